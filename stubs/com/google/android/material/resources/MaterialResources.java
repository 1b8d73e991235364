/*
 * Stand-in for Material's MaterialResources, which is not served here.
 */
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class MaterialResources {
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return attributes.hasValue(index) ? attributes.getColorStateList(index) : null;
    }
}
