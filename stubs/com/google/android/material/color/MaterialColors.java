/*
 * Stand-in for Material's MaterialColors, which is not served here.
 */
package com.google.android.material.color;

import android.util.TypedValue;
import android.view.View;

public final class MaterialColors {
    /**
     * The colour a theme attribute of the view's theme holds.
     */
    public static int getColor(View view, int colorAttributeResId) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(colorAttributeResId, value, true)) {
            throw new IllegalArgumentException("The theme sets no colour attribute " + colorAttributeResId);
        }
        return value.data;
    }
}
