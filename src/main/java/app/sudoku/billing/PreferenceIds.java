/*
 * Holds one mutable static id for a preference XML screen.
 */
package app.sudoku.billing;

import app.sudoku.ui.R;

public abstract class PreferenceIds {
    /**
     * The no-ads preference screen, appended to the settings while ads show.
     */
    public static int preferencesXml = R.xml.no_ads;
}
