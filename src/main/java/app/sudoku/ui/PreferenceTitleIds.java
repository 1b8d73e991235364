/*
 * Holds the resource that SettingsFragment loads as the base of its settings screen.
 */
package app.sudoku.ui;

public abstract class PreferenceTitleIds {
    public static int xmlPreferences = 2132017159;
}
