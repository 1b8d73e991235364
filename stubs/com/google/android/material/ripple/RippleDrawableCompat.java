/*
 * Stand-in for Material's RippleDrawableCompat, which is not served here; only API levels below
 * 21 use it: a shape drawn in its tint.
 */
package com.google.android.material.ripple;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class RippleDrawableCompat extends MaterialShapeDrawable {
    public RippleDrawableCompat(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }
}
