/*
 * Reads and writes app flags in the default SharedPreferences. The five board and assist switches
 * are copied once into a cached snapshot, while start hints, the reset-dialog flag and the ads
 * flag are read or written directly on every call. Writers use apply, so the new value is visible
 * at once in memory and reaches disk later. saveChanges has to run after the switches are edited
 * for getInstance to build a fresh snapshot.
 */
package app.sudoku;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, in the default SharedPreferences that the settings screen writes. The board
 * and assist switches are read once into the instance getInstance keeps; saveChanges drops it, so
 * the settings screen's edits take effect from the next getInstance on.
 */
public final class AppSettings {
    /**
     * Null until the first getInstance call, and null again after each saveChanges.
     */
    public static AppSettings instance = null;

    public final boolean highlightEnabled;
    public final boolean highlightSameValue;
    public final boolean fillSameValue;
    public final boolean autoRemoveCandidates;
    public final boolean assistEnabled;

    public AppSettings(final SharedPreferences p) {
        // The defaults are the android:defaultValue of each switch on the settings screen.
        highlightEnabled = p.getBoolean("highlight", true);
        highlightSameValue = p.getBoolean("highlightSameValue", true);
        fillSameValue = p.getBoolean("fillSameValue", false);
        autoRemoveCandidates = p.getBoolean("autoRemoveCandidates", true);
        assistEnabled = p.getBoolean("assist", true);
    }

    public static SharedPreferences preferences(final Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    /**
     * Builds the snapshot only on first use. Later calls return the same object even if the
     * preferences have changed since, until saveChanges clears it.
     */
    public static AppSettings getInstance(final Context c) {
        if (null == instance)
            instance = new AppSettings(preferences(c));
        return instance;
    }

    public static void saveChanges() {
        instance = null;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public boolean isHighlightSameValue() {
        return highlightSameValue;
    }

    public boolean isFillSameValue() {
        return fillSameValue;
    }

    public boolean isAutoRemoveCandidates() {
        return autoRemoveCandidates;
    }

    public boolean isAssistEnabled() {
        return assistEnabled;
    }

    /**
     * Returns 0 when no hint count has ever been stored.
     */
    public static int getStartHints(final Context c) {
        return preferences(c).getInt("startHints", 0);
    }

    public static void setStartHints(final Context c, int hints) {
        preferences(c).edit().putInt("startHints", hints).apply();
    }

    /**
     * True while the flag is absent or false. markResetDialogShown sets it for good, short of
     * clearing the preferences.
     */
    public static boolean shouldShowResetDialog(final Context c) {
        return !preferences(c).getBoolean("resetDialogShown", false);
    }

    public static void markResetDialogShown(final Context c) {
        preferences(c).edit().putBoolean("resetDialogShown", true).apply();
    }

    /**
     * A missing flag reads as false, so ads show by default. setAdsOn and setAdsOff write the two
     * states.
     */
    public static boolean isAdsDisabled(final Context c) {
        return preferences(c).getBoolean("adsDisabled", false);
    }

    public static void setAdsOn(final Context c) {
        preferences(c).edit().putBoolean("adsDisabled", false).apply();
    }

    public static void setAdsOff(final Context c) {
        preferences(c).edit().putBoolean("adsDisabled", true).apply();
    }

    /**
     * Resolves a string resource id through the given context, so a key can be looked up from its
     * resource.
     */
    public static String getPreferenceKey(final Context c, int keyRes) {
        return c.getString(keyRes);
    }
}
