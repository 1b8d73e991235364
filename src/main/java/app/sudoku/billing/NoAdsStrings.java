/*
 * Groups the key, summary and toast texts of the no-ads entry as mutable static string resource
 * ids.
 */
package app.sudoku.billing;

import app.sudoku.ui.R;

/**
 * String ids of the no-ads preference entry.
 */
public abstract class NoAdsStrings {
    public static int key = R.string.noAdsKey;
    public static int summary = R.string.noAdsSummary;
    public static int toastMessage = R.string.noAdsToast;
}
