/*
 * Robolectric tests of how GameHistory stores games. Inserting assigns an id, and loading restores
 * the grid, state, selection and solver string. saveSelectedCell writes only games that have been
 * touched, and deleteGame removes a game only while it is unmodified. The tests also cover
 * unfinished-game lookup, the newest-first position cache, solved digits, reset, and recreating
 * the database when it finds version 7. setUp clears the static cache, so positions cached by one
 * test don't leak into the next.
 */
package app.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.sudoku2.Cell;
import app.sudoku2.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameHistoryTest {
    private Activity activity;

    @Before
    public void setUp() {
        GameHistory.clearCache();
        // Built but not set up; the activity serves only as a Context for the database.
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    private Game inserted() {
        Game game = new Game();
        // insertGame writes the new gameId back into the game, and the tests use it to reload the
        // game.
        GameHistory.insertGame(activity, game);
        return game;
    }

    private int count() {
        return GameHistory.countTable(activity, "history");
    }

    @Test
    public void savesLoadsAndDeletesOnlyUnmodifiedGames() {
        Game game = inserted();
        assertTrue(game.gameId > 0);
        Game loaded = GameHistory.loadGame(activity, (int) game.gameId);
        assertEquals(game.encodeGrid(), loaded.encodeGrid());
        assertEquals(game.gameId, loaded.gameId);
        // A freshly inserted game loads in state 0 with no selected cell, -1.
        assertEquals(0, loaded.state);
        assertEquals(-1, loaded.getSelectedCell());
        assertEquals(game.getSolverString(), loaded.getSolverString());
        // An id that was never assigned gives null, not an exception.
        assertNull(GameHistory.loadGame(activity, (int) game.gameId + 1));

        GameHistory.saveSelectedCell(activity, loaded, 40); // a new game stores nothing
        assertEquals(-1, GameHistory.loadGame(activity, (int) game.gameId).getSelectedCell());
        // Enters 1 in the first empty cell. The loop has no bound, because a generated puzzle
        // always has blanks.
        for (int i = 0; ; i++) {
            Cell cell = loaded.getCell(i);
            if (cell.isEmpty()) {
                cell.toggleValue(1);
                break;
            }
        }
        // touch puts the game in state 1, so the next save writes the grid, the selection and the
        // time.
        loaded.touch();
        GameHistory.saveSelectedCell(activity, loaded, 40);
        Game saved = GameHistory.loadGame(activity, (int) game.gameId);
        assertEquals(loaded.encodeGrid(), saved.encodeGrid());
        assertEquals(40, saved.getSelectedCell());
        assertEquals(1, saved.state);
        // The modified time set by touch survives the round trip exactly.
        assertEquals(loaded.getModifiedTime(), saved.getModifiedTime());

        // A modified game is kept, so the count stays at 1.
        GameHistory.deleteGame(activity, saved);
        assertEquals(1, count());
        Game fresh = inserted();
        assertEquals(2, count());
        // An untouched game is deleted, and loading it afterwards gives null.
        GameHistory.deleteGame(activity, fresh);
        assertEquals(1, count());
        assertNull(GameHistory.loadGame(activity, (int) fresh.gameId));
    }

    @Test
    public void latestUnfinishedAndPositionsNewestFirst() {
        // Returns 0 while no unfinished game exists.
        assertEquals(0, GameHistory.latestUnfinishedGameId(activity));
        Game first = inserted();
        Game second = inserted();
        assertEquals(second.gameId, GameHistory.latestUnfinishedGameId(activity));
        // State 2 marks the game finished. Saving stores that state, so the lookup falls back to
        // the first game.
        second.setState(2);
        GameHistory.saveSelectedCell(activity, second, 0);
        assertEquals(first.gameId, GameHistory.latestUnfinishedGameId(activity));

        // Positions run newest first whatever the state: 0 is second, 1 is first, and a position
        // past the end gives -1.
        assertEquals(second.gameId, (long) GameHistory.getIdAtPosition(activity, 0));
        assertEquals(first.gameId, (long) GameHistory.getIdAtPosition(activity, 1));
        assertEquals(-1, (int) GameHistory.getIdAtPosition(activity, 2));
        // The third game doesn't appear at position 0 until clearCache drops the cached list.
        Game third = inserted();
        assertEquals(second.gameId, (long) GameHistory.getIdAtPosition(activity, 0)); // cached
        GameHistory.clearCache();
        assertEquals(third.gameId, (long) GameHistory.getIdAtPosition(activity, 0));
    }

    @Test
    public void solvedCellCountAndReset() {
        Game game = inserted();
        // Cell 10 is row 1, column 1 on a board 9 cells wide, so the solved digit is
        // solution[1][1].
        game.setSelectedCell(10);
        assertEquals(game.solver.solution[1][1], GameHistory.getSolvedCell(activity, game));
        // 81 is past the last index, 80, so there is no solved digit and 0 comes back.
        game.setSelectedCell(81);
        assertEquals(0, GameHistory.getSolvedCell(activity, game));
        inserted();
        assertEquals(2, count());
        // resetHistory empties the whole table, not just one game.
        GameHistory.resetHistory(activity);
        assertEquals(0, count());
    }

    @Test
    public void olderDatabaseIsRecreated() {
        // Creates a database under the same file name at version 7, with a differently shaped
        // history table holding one row.
        SQLiteOpenHelper old = new SQLiteOpenHelper(activity, "games.db", null, 7) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE history (x TEXT)");
                db.execSQL("INSERT INTO history VALUES ('old')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        old.getWritableDatabase();
        // Closed, so GameHistory opens the file itself and finds version 7.
        old.close();
        // The old row is gone, which shows the table was recreated rather than kept.
        assertEquals(0, count());
        Game game = inserted();
        assertTrue(game.gameId > 0);
        assertNotNull(GameHistory.loadGame(activity, (int) game.gameId));
    }
}
