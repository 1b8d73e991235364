/*
 * Stand-in for Material's MaterialButton, which is not served here: a framework Button that, like
 * the real one, owns an app.button.MaterialButtonHelper loaded from its attributes and takes the
 * background the helper builds.
 */
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import app.button.MaterialButtonHelper;

import com.google.android.material.R;
import com.google.android.material.shape.ShapeAppearanceModel;

public class MaterialButton extends Button {
    public final MaterialButtonHelper materialButtonHelper;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        materialButtonHelper = new MaterialButtonHelper(this, new ShapeAppearanceModel());
        // This reads only the view's own attributes, without the materialButtonStyle theme default
        // and default style that Material applies.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialButton);
        materialButtonHelper.loadFromAttributes(a);
        a.recycle();
    }

    public void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        setBackgroundTintList(tint);
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        setBackgroundTintMode(tintMode);
    }
}
