package app.sudoku.ui;

/**
 * Non-final, so any code may overwrite it at runtime.
 */
public abstract class DimenIds {
    public static int dimenBoardPadding = 2131165354;
}
