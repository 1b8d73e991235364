/*
 * Two mutable static menu resource ids, main and game, read by reference.
 */
package ui;

import app.sudoku.ui.R;

/**
 * Options menus. Non-final, like the app.sudoku.ui Ids classes.
 */
public abstract class MenuIds {
    public static int main = R.menu.main;
    public static int game = R.menu.game;
}
