/*
 * Int constants named for board, grid, selection and digit colors, grouped into runs of
 * consecutive values split by blank lines.
 */
package app.sudoku.ui;

public abstract class ColorIds {
    public static int colorPrimary = 2131034141;
    public static int colorBlockFill = 2131034142;
    public static int colorSelectedEmpty = 2131034143;
    public static int colorLineHighlight = 2131034144;
    public static int colorRelated = 2131034145;
    public static int colorSelection = 2131034146;
    public static int colorAltFill = 2131034147;
    public static int colorBoardBackground = 2131034148;

    public static int colorDivider = 2131034231;
    public static int colorGridLine = 2131034232;
    public static int colorSelectionBorder = 2131034233;

    public static int colorBlockLine = 2131034904;

    /**
     * These three values are consecutive, so their order here matches their numeric order: error,
     * given, entered.
     */
    public static int colorDigitError = 2131034912;
    public static int colorDigitGiven = 2131034913;
    public static int colorDigitEntered = 2131034914;
}
