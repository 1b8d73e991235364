package app.sudoku.ui;

/**
 * Non-final fields: read at runtime, unusable as switch case labels.
 */
public abstract class StringIds {
    public static int stringHistoryTitle = 2131099816;
    public static int stringGameDifficulty = 2131099841;
    public static int stringGameTime = 2131099842;

    public static int stringNoAds = 2131100483;
}
