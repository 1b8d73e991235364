/*
 * Reads and writes rows of the history table for single games. Each method opens its own
 * GameDbHelper database and closes it before returning, so no connection is shared between calls.
 * insertGame writes a new puzzle and stores the row id back on the Game. loadGame rebuilds a Game
 * from a row through a Bundle. A static cache maps list positions to game ids.
 */
package app.sudoku;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.sudoku2.Game;

/**
 * Accesses the game history database
 */
public abstract class GameHistory {
    /**
     * Maps a position in the newest-first list to a game id, with -1 for a miss. Entries stay
     * until clearCache is called, even after rows are added or deleted.
     */
    public static final Map<Integer, Integer> cache = new HashMap<>();
    
    
    public static void clearCache() {
        cache.clear();
    }
    
    /**
     * Drops and recreates the table, which deletes every saved game.
     */
    public static void resetHistory(final Context context) {
        final SQLiteDatabase db = new GameDbHelper(context).getWritableDatabase();
        GameDbHelper.recreateSchema(db);
        db.close();
    }
    
    public static int countTable(final Context context, final String tableName) {
        return countRows(context, tableName);
    }
    
    /**
     * The size is always stored as 9. The modified, data and selected_cell columns keep their
     * defaults ('' and -1) until the game is saved. SQLiteDatabase.insert returns -1 on failure,
     * and that value is then stored as the game id.
     */
    public static void insertGame(final Context c, final Game g) {
        final ContentValues values = new ContentValues();
        values.put("size", 9);
        values.put("created", Clock.nowSeconds());
        values.put("initial_data", g.encodeGrid());
        values.put("solved", g.getSolverString());
        values.put("state", 0);
        final SQLiteDatabase db = new GameDbHelper(c).getWritableDatabase();
        final long rowId = db.insert("history", null, values);
        db.close();
        g.setGameId(rowId);
    }
    
    /**
     * Returns null when no row has this id; GameUtils.loadOrCreateGame then starts a new game
     * instead.
     */
    public static Game loadGame(final Activity c, int gameId) {
        final SQLiteDatabase db = new GameDbHelper(c).getReadableDatabase();
        final Cursor gameCursor =
        db.query("history", null, "id = ?", new String[] {String.valueOf(gameId)}, null, null, null);
        Game g = null;
        if (null != gameCursor && gameCursor.getCount() > 0) {
            gameCursor.moveToFirst();
            String data = gameCursor.getString(gameCursor.getColumnIndex("data"));
            // An empty data column means the player has not saved any progress yet, so the
            // untouched puzzle in initial_data is used instead.
            if (data.isEmpty())
                data = gameCursor.getString(gameCursor.getColumnIndex("initial_data"));
            Bundle b = new Bundle();
            b.putInt("gridSideCells", gameCursor.getInt(gameCursor.getColumnIndex("size")));
            b.putString("gameSt", data);
            b.putInt("modifiedTime", gameCursor.getInt(gameCursor.getColumnIndex("modified")));
            b.putInt("selectedCell", gameCursor.getInt(gameCursor.getColumnIndex("selected_cell")));
            b.putInt("state", gameCursor.getInt(gameCursor.getColumnIndex("state")));
            b.putInt("gameId", gameCursor.getInt(gameCursor.getColumnIndex("id")));
            b.putString("solved", gameCursor.getString(gameCursor.getColumnIndex("solved")));
            g = new Game(b);
        }
        gameCursor.close();
        db.close();
        return g;
    }
    
    /**
     * Rows are sorted by id, newest first, so the first row whose state is not 2 is the latest
     * such game. The result is 0 when there is none.
     */
    public static int latestUnfinishedGameId(final Context context) {
        final SQLiteDatabase db = new GameDbHelper(context).getReadableDatabase();
        final Cursor c =
        db.query("history", new String[] {"id"}, "state != ?", new String[] {String.valueOf(2)},
                 null, null, "id DESC");
        int gameId = 0;
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            gameId = c.getInt(c.getColumnIndex("id"));
        }
        c.close();
        db.close();
        return gameId;
    }
    
    public static void saveSelectedCell(final Context context, final Game game, final int cell) {
        final ContentValues values = game.toContentValues();
        // An empty value set from the game means nothing is written, not even the cell.
        if (values.size() > 0) {
            values.put("selected_cell", cell);
            final SQLiteDatabase db = new GameDbHelper(context).getWritableDatabase();
            db.update("history", values, "id=?", new String [] {game.getGameIdString()});
            db.close();
        }
    }
    
    /**
     * Returns 0 when the selected cell is not a valid index or the row is missing. Otherwise the
     * result is the single digit at index cell of the stored solution string; for example, cell 10
     * reads the eleventh character.
     */
    public static int getSolvedCell(final Context context, final Game g) {
        final int cell = g.getSelectedCell();
        if (!g.isValidIndex(cell))
            return 0;
        final SQLiteDatabase db = new GameDbHelper(context).getReadableDatabase();
        final Cursor c =
        db.query("history", new String[] {"solved"}, "id = ?", new String[] {g.getGameIdString()}, null, null, null);
        int value = 0;
        if (null != c && c.getCount() > 0) {
            c.moveToFirst();
            final String solved = c.getString(0);
            value = Integer.parseInt(solved.substring(cell, cell + 1));
        }
        c.close();
        db.close();
        return value;
    }

    public static void deleteGame(final Context context, final Game game) {
        if (0 == game.getModifiedTime()) { // Delete only games that were never modified
            final SQLiteDatabase db = new GameDbHelper(context).getWritableDatabase();
            db.delete("history", "id=?", new String [] {game.getGameIdString()});
            db.close();
        }
    }
    
    /**
     * Converts a position into the related game_id, by using the ORDER BY DESC id
     *
     * @param context the context
     * @param position the position in history
     * @return the gameId in that position, or -1 if not found
     */
    public static Integer getIdAtPosition(final Context context, int position) {
        // On a miss the whole id column is read in descending order and the cursor moves to the
        // position, so position 0 is the newest game. An out-of-range position stores -1 in the
        // cache, so it is not queried again until the cache is cleared.
        if (!cache.containsKey(position)) {
            final SQLiteDatabase db = new GameDbHelper(context).getReadableDatabase();
            final Cursor c =
            db.query("history", new String[] {"id"}, null, null, null, null, "id DESC");
            int gameId = -1;
            if (null != c && c.getCount() > position) {
                c.moveToPosition(position);
                gameId = c.getInt(c.getColumnIndex("id"));
            }
            c.close();
            db.close();
            cache.put(position, gameId);
        }
        return cache.get(position);
    }
    
    public static int countRows(Context context, String tableName) {
        final SQLiteDatabase db = new GameDbHelper(context).getReadableDatabase();
        // The table name is quoted as an identifier, it cannot be bound as an argument
        final Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM \"" + tableName.replace("\"", "\"\"") + "\"", null);
        cursor.moveToFirst();
        int result = cursor.getInt(0);
        cursor.close();
        db.close();
        return result;
    }
}
