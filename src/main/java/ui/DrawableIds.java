/*
 * Holds one mutable static drawable resource id for the dialog icon.
 */
package ui;

import app.sudoku.ui.R;

public abstract class DrawableIds {
    public static int dialogIcon = R.drawable.dialog_icon;
}
