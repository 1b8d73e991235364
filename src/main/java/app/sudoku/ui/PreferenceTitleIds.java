package app.sudoku.ui;

public abstract class PreferenceTitleIds {
    /**
     * Passed to setPreferencesFromResource in SettingsFragment as the base preference screen.
     */
    public static int stringPreferenceTitle = 2132017159;
}
