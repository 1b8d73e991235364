/*
 * Stand-in for Material's RippleUtils, which is not served here.
 */
package com.google.android.material.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class RippleUtils {
    /**
     * A ripple needs a colour: none becomes transparent.
     */
    public static ColorStateList sanitizeRippleDrawableColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
