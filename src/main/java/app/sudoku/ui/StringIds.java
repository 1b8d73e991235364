/*
 * Holds one int constant named for the history screen title.
 */
package app.sudoku.ui;

public abstract class StringIds {
    public static int stringHistoryTitle = 2131099816;
}
