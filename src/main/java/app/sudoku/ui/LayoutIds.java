/*
 * Int constants named for layouts. HistoryAdapter inflates layoutHistoryItem for each history row,
 * and HistoryViewHolder expects the ViewIds views inside that layout.
 */
package app.sudoku.ui;

public abstract class LayoutIds {
    public static int layoutActivityMain = 2131427356;
    public static int layoutActivityGame = 2131427357;
    public static int layoutActivityHistory = 2131427358;

    public static int layoutDialog = 2131427362;
    public static int layoutKeypad = 2131427363;

    public static int layoutSettings = 2131427381;
    public static int layoutHistoryItem = 2131427382;

    public static int layoutEmpty = 2131427461;
}
