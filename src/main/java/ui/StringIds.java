/*
 * Mutable static string resource ids in two groups: the banner and return-ad strings first, then
 * the texts of the exit, game-done and reset dialogs.
 */
package ui;

import app.sudoku.ui.R;

/**
 * String ids the activities read. Non-final, like the app.sudoku.ui Ids classes.
 */
public abstract class StringIds {
    public static int gameBanner = R.string.gameBanner;
    public static int historyBanner = R.string.historyBanner;
    public static int mainBanner = R.string.mainBanner;
    public static int returnToMenuAd = R.string.returnToMenuAd;

    /**
     * The confirm and cancel labels go with exitMessage; after them come title and message pairs
     * for the game-done and reset dialogs.
     */
    public static int exitMessage = R.string.exitMessage;
    public static int exitConfirm = R.string.exitConfirm;
    public static int exitCancel = R.string.exitCancel;
    public static int gameDoneTitle = R.string.gameDoneTitle;
    public static int gameDoneMessage = R.string.gameDoneMessage;
    public static int resetDialogTitle = R.string.resetDialogTitle;
    public static int resetDialogMessage = R.string.resetDialogMessage;
}
