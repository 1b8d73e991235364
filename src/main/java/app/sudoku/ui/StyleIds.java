/*
 * Int constants named for the styles of the app, buttons, text, cells, dialogs and other widgets,
 * grouped by blank lines into runs of mostly consecutive values.
 */
package app.sudoku.ui;

public abstract class StyleIds {
    public static int styleAppDefault = 2131820545;

    /**
     * styleButton through styleKeypad run without a gap in value, even across the blank line.
     */
    public static int styleButton = 2131820555;
    public static int styleButtonOutlined = 2131820556;
    public static int styleCard = 2131820557;
    public static int styleDialog = 2131820558;
    public static int styleTextTitle = 2131820559;

    public static int styleTextBody = 2131820560;
    public static int styleToolbar = 2131820561;
    public static int styleKeypad = 2131820562;

    /**
     * The board and three cell styles, plus styleSwitch, run as consecutive values from 2131820597
     * to 2131820601.
     */
    public static int styleBoard = 2131820597;
    public static int styleCellGiven = 2131820598;
    public static int styleCellEntered = 2131820599;

    public static int styleCellNote = 2131820600;
    public static int styleSwitch = 2131820601;

    public static int styleChip = 2131820608;

    public static int styleDivider = 2131820633;
    public static int styleBadge = 2131820640;

    public static int styleThumbnail = 2131820655;

    public static int styleHeader = 2131820762;
    public static int styleFooter = 2131820799;

    public static int styleEmpty = 2131820816;
    public static int styleProgress = 2131820824;
}
