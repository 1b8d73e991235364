/*
 * Holds one int constant named for the settings menu item.
 */
package app.sudoku.ui;

public abstract class MenuIds {
    public static int menuIdSettings = 2131296306;
}
