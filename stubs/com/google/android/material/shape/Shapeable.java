/*
 * Stand-in for Material's Shapeable, which is not served here.
 */
package com.google.android.material.shape;

/**
 * Lacks Material's getShapeAppearanceModel().
 */
public interface Shapeable {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
