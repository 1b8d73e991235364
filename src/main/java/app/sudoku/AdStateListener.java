/*
 * A single callback with no arguments; it carries only the signal that something changed.
 */
package app.sudoku;

/**
 * Told by AdManager when the store's products change the ads setting.
 */
public interface AdStateListener {
    void onAdsSettingChanged();
}
