/*
 * Int constants named for the board padding and for three line and border widths.
 */
package app.sudoku.ui;

public abstract class DimenIds {
    public static int dimenBoardPadding = 2131165354;

    public static int dimenSelectionBorderWidth = 2131099841;
    public static int dimenGridLineWidth = 2131099842;
    public static int dimenBlockLineWidth = 2131100483;
}
