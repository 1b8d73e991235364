/*
 * Creates and upgrades the SQLite file "games.db", which holds a single history table of games, at
 * schema version 8. Upgrading from any version 1 through 7 drops the table and builds it again, so
 * saved games are lost. GameHistory also calls recreateSchema directly to wipe the history.
 */
package app.sudoku;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameDbHelper extends SQLiteOpenHelper {
    public GameDbHelper(Context c) {
        super(c, "games.db", null, 8);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        createSchema(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Every older version listed falls through to a full rebuild; no rows are migrated.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            recreateSchema(db);
            break;
        }
    }

    public static void recreateSchema(SQLiteDatabase db) {
        dropSchema(db);
        createSchema(db);
    }

    public static void createSchema(SQLiteDatabase db) {
        createTables(db);
    }

    public static void dropSchema(SQLiteDatabase db) {
        dropHistoryTable(db);
    }

    public static void dropHistoryTable(SQLiteDatabase db) {
        dropTable(db, "history");
    }

    public static void createTables(SQLiteDatabase db) {
        // Every column is NOT NULL with a default, so an insert may omit any of them. For example,
        // selected_cell starts at -1 and the text columns start as empty strings.
        db.execSQL("CREATE TABLE history ("
            + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "size INTEGER NOT NULL DEFAULT 9,"
            + "selected_cell INTEGER NOT NULL DEFAULT -1,"
            + "created TEXT NOT NULL DEFAULT '',"
            + "initial_data TEXT NOT NULL DEFAULT '',"
            + "modified TEXT NOT NULL DEFAULT '',"
            + "data TEXT NOT NULL DEFAULT ''," // data = user_data
            + "state INTEGER NOT NULL DEFAULT 0,"
            + "solved TEXT NOT NULL DEFAULT ''"
            + ");");

        // Indexes on size and state support lookups that filter on those columns.
        db.execSQL("CREATE INDEX idx_size ON history (size);");
        db.execSQL("CREATE INDEX idx_state ON history (state);");
    }
    
    public static void dropTable(SQLiteDatabase db, final String table) {
        // The table name is joined into the SQL as it stands; the only caller in this code passes
        // "history".
        db.execSQL("DROP TABLE IF EXISTS " + table);
    }
}
