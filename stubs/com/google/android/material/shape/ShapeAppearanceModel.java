/*
 * Stand-in for Material's ShapeAppearanceModel, which is not served here: a rounded rectangle's
 * corner size, in pixels.
 */
package com.google.android.material.shape;

/**
 * Stores one shared corner size; Material keeps four.
 */
public class ShapeAppearanceModel {
    public final float cornerSize;

    public ShapeAppearanceModel() {
        this(0);
    }

    public ShapeAppearanceModel(float cornerSize) {
        this.cornerSize = cornerSize;
    }

    public ShapeAppearanceModel withCornerSize(float cornerSize) {
        return new ShapeAppearanceModel(cornerSize);
    }
}
