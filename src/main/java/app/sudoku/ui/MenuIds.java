package app.sudoku.ui;

/**
 * Not constant expressions, so matching menu ids needs if/else, not switch.
 */
public abstract class MenuIds {
    public static int menuIdHistory = 2131296265;

    public static int menuIdSettings = 2131296306;
    public static int menuIdShare = 2131296330;
}
