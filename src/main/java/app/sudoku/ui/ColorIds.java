package app.sudoku.ui;

/**
 * Static ints that are not final, so none is a compile-time constant: they cannot be switch case
 * labels, and any code may reassign them.
 */
public abstract class ColorIds {
    public static int colorPrimary = 2131034141;
    public static int colorAccent = 2131034142;
    public static int colorSurface = 2131034143;
    public static int colorOnSurface = 2131034144;
    public static int colorBoardLine = 2131034145;
    public static int colorBoardHighlight = 2131034146;
    public static int colorTextMuted = 2131034147;
    public static int colorBackground = 2131034148;

    public static int colorDivider = 2131034231;
    public static int colorError = 2131034232;
    public static int colorSuccess = 2131034233;

    public static int colorNoAds = 2131034904;

    public static int colorCellGiven = 2131034912;
    public static int colorCellEntered = 2131034913;
    public static int colorCellNote = 2131034914;
}
