/*
 * Stores the time of the first start in preferences and compares it with the current epoch second
 * to decide whether the trial has run out. start has to have run at least once, or isTrialExpired
 * always returns false.
 */
package app.sudoku;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Times in epoch seconds, and the trial period that runs from the first start of a game.
 */
public abstract class Clock {
    /**
     * Thirty days in seconds: 30 × 86,400 = 2,592,000.
     */
    public static final int TRIAL_SECONDS = 30 * 24 * 60 * 60;

    public static int nowSeconds() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /**
     * Records the first start only; later starts leave it as it is.
     */
    public static void start(final Activity activity) {
        final SharedPreferences p = AppSettings.preferences(activity);
        if (!p.contains("firstStart"))
            p.edit().putInt("firstStart", nowSeconds()).apply();
    }

    public static boolean isTrialExpired(final Context c) {
        final SharedPreferences p = AppSettings.preferences(c);
        // Expired from exactly TRIAL_SECONDS after the first start. For example, a first start at
        // second 1,000,000 expires from second 3,592,000 on.
        return p.contains("firstStart") && nowSeconds() - p.getInt("firstStart", 0) >= TRIAL_SECONDS;
    }
}
