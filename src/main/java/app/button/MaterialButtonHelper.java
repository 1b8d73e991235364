/*
 * Keeps the styling state of a MaterialButton (insets, corner radius, tint, stroke, ripple color,
 * checked and toggle flags) and builds the button's layered background from it. loadFromAttributes
 * fills the fields from a styled attribute array. It then either builds the internal background
 * or, when the layout gives its own background, only applies the support tint and marks the
 * background as overwritten. The built background stacks a transparent outer shape under a tinted
 * fill shape, inset by the inset values and combined with a ripple. Later setters find those
 * layers again through layerDrawable and change them in place instead of rebuilding. Once
 * backgroundOverwritten is true, padding and shape changes no longer rebuild the background.
 */
package app.button;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class MaterialButtonHelper {
    /**
     * Chooses the platform RippleDrawable over RippleDrawableCompat; createBackground,
     * setRippleColor and getLayerShapeDrawable all branch on it, so the layer layout each expects
     * must agree.
     */
    public static final boolean USE_RIPPLE_DRAWABLE = Build.VERSION.SDK_INT >= 21;
    /**
     * On API 22 and below, applyShapeAppearance rebuilds the whole background instead of reshaping
     * the existing layers.
     */
    public static final boolean HAS_INSET_BUG = Build.VERSION.SDK_INT <= 22;

    @NonNull
    public final MaterialButton button;

    /**
     * Shape used for every shape layer and ripple mask that createBackground builds.
     */
    public ShapeAppearanceModel shapeAppearance;
    /**
     * Mask of the last built background: a white MaterialShapeDrawable with the platform ripple, a
     * RippleDrawableCompat otherwise; updateMaskBounds resizes it.
     */
    @Nullable
    public Drawable rippleMask;
    @Nullable
    public ColorStateList rippleColor;
    @Nullable
    public ColorStateList backgroundTint;
    @Nullable
    public PorterDuff.Mode backgroundTintMode;
    @Nullable
    public ColorStateList strokeColor;
    public int strokeWidth;
    public int cornerRadius;

    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    /**
     * Tells an explicit corner radius apart from the default 0, so the first setCornerRadius call
     * always applies.
     */
    public boolean cornerRadiusSet = false;

    public boolean checked = false;
    public boolean toggleable;
    public int elevation;
    /**
     * Set by applySupportBackgroundTint; once true, updatePadding and applyShapeAppearance stop
     * rebuilding the internal background.
     */
    public boolean backgroundOverwritten = false;
    /**
     * Holds the RippleDrawable itself with the platform ripple, or the unwrapped three-layer
     * LayerDrawable otherwise; the layer lookups below depend on that layout.
     */
    public LayerDrawable layerDrawable;
    public boolean toggleCheckedStateOnClick = true;

    public MaterialButtonHelper(
            @NonNull MaterialButton button, @NonNull ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * The corner radius is read only when present, so otherwise the corners of the given shape are
     * kept. SRC_IN is the fallback mode handed to the tint-mode parser.
     */
    public void loadFromAttributes(@NonNull TypedArray a) {
        insetLeft = a.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        insetRight = a.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        insetTop = a.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        insetBottom = a.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        if (a.hasValue(R.styleable.MaterialButton_cornerRadius)) {
            cornerRadius = a.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, -1);
            setShapeAppearance(shapeAppearance.withCornerSize(cornerRadius));
            cornerRadiusSet = true;
        }
        strokeWidth = a.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
        backgroundTintMode =
                ViewUtils.parseTintMode(
                        a.getInt(R.styleable.MaterialButton_backgroundTintMode, -1),
                        PorterDuff.Mode.SRC_IN);
        backgroundTint =
                MaterialResources.getColorStateList(
                        button.getContext(), a, R.styleable.MaterialButton_backgroundTint);

        strokeColor =
                MaterialResources.getColorStateList(
                        button.getContext(), a, R.styleable.MaterialButton_strokeColor);
        rippleColor =
                MaterialResources.getColorStateList(
                        button.getContext(), a, R.styleable.MaterialButton_rippleColor);

        toggleable = a.getBoolean(R.styleable.MaterialButton_android_checkable, false);
        elevation = a.getDimensionPixelSize(R.styleable.MaterialButton_elevation, 0);
        toggleCheckedStateOnClick =
                a.getBoolean(R.styleable.MaterialButton_toggleCheckedStateOnClick, true);

        // Padding is captured before the background is set, since assigning a drawable can change
        // the view's padding; the captured values plus the insets are applied afterwards. Example:
        // top padding 12 and insetTop 6 give a final top padding of 18.
        final int paddingStart = ViewCompat.getPaddingStart(button);
        final int paddingTop = button.getPaddingTop();
        final int paddingEnd = ViewCompat.getPaddingEnd(button);
        final int paddingBottom = button.getPaddingBottom();
        // A background from the layout wins: only the support tint is applied and the helper marks
        // itself overwritten instead of building its own layers.
        if (a.hasValue(R.styleable.MaterialButton_android_background)) {
            applySupportBackgroundTint();
        } else {
            updateInternalBackground();
        }

        ViewCompat.setPaddingRelative(
                button,
                paddingStart + insetLeft,
                paddingTop + insetTop,
                paddingEnd + insetRight,
                paddingBottom + insetBottom);
    }

    /**
     * Tints only the fill layer; does nothing while no background is built or layerDrawable has no
     * layers.
     */
    public void setTintColor(int color) {
        final MaterialShapeDrawable internalShapeDrawable = getShapeDrawable();
        if (internalShapeDrawable != null) {
            internalShapeDrawable.setTint(color);
        }
    }

    /**
     * Routes the tint through the button's support tint and records that the background came from
     * elsewhere.
     */
    public void applySupportBackgroundTint() {
        backgroundOverwritten = true;
        button.setSupportBackgroundTintList(backgroundTint);
        button.setSupportBackgroundTintMode(backgroundTintMode);
    }

    /**
     * Only the outer layer's stroke color depends on checked, so restroking is enough and no
     * rebuild is needed.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateStroke();
    }

    public void setToggleable(boolean toggleable) {
        this.toggleable = toggleable;
    }

    /**
     * Skips only when a radius was already set to the same value; a first call with 0 still
     * applies because cornerRadiusSet is false.
     */
    public void setCornerRadius(int radius) {
        if (!cornerRadiusSet || cornerRadius != radius) {
            cornerRadius = radius;
            cornerRadiusSet = true;

            setShapeAppearance(shapeAppearance.withCornerSize(radius));
        }
    }

    /**
     * Keeps the current top inset and changes only the bottom one.
     */
    public void setInsetBottom(int bottom) {
        updatePadding(insetTop, bottom);
    }

    /**
     * Keeps the current bottom inset and changes only the top one.
     */
    public void setInsetTop(int top) {
        updatePadding(top, insetBottom);
    }

    /**
     * Compared by reference, so an equal but distinct list still updates. The color goes onto the
     * existing ripple in place; if the background is neither ripple type, only the field changes
     * and the next createBackground uses it.
     */
    public void setRippleColor(@Nullable ColorStateList rippleColor) {
        if (this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor;

            if (USE_RIPPLE_DRAWABLE && (button.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) button.getBackground())
                        .setColor(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
            } else if (!USE_RIPPLE_DRAWABLE
                    && (button.getBackground() instanceof RippleDrawableCompat)) {
                ((RippleDrawableCompat) button.getBackground())
                        .setTintList(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
            }
        }
    }

    /**
     * Tints the existing fill layer in place; the stored value also feeds any later rebuild.
     */
    public void setBackgroundTintList(@Nullable ColorStateList tint) {
        if (backgroundTint != tint) {
            backgroundTint = tint;

            if (getShapeDrawable() != null) {
                DrawableCompat.setTintList(getShapeDrawable(), backgroundTint);
            }
        }
    }

    /**
     * A null mode is stored but not pushed to the drawable, so the layer keeps its previous mode
     * until rebuilt.
     */
    public void setBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
        if (backgroundTintMode != tintMode) {
            backgroundTintMode = tintMode;

            if (getShapeDrawable() != null && backgroundTintMode != null) {
                DrawableCompat.setTintMode(getShapeDrawable(), backgroundTintMode);
            }
        }
    }

    public void setToggleCheckedStateOnClick(boolean toggleCheckedStateOnClick) {
        this.toggleCheckedStateOnClick = toggleCheckedStateOnClick;
    }

    /**
     * Restrokes the existing layers only when the reference changes.
     */
    public void setStrokeColor(@Nullable ColorStateList strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;

            updateStroke();
        }
    }

    /**
     * Restrokes the existing layers only when the width changes.
     */
    public void setStrokeWidth(int width) {
        if (strokeWidth != width) {
            strokeWidth = width;

            updateStroke();
        }
    }

    /**
     * Moves top and bottom padding by the change in inset so content keeps its distance from the
     * drawn background. Example: top padding 18, old insetTop 6 and new top 4 give padding 16.
     * Start and end padding stay as they are.
     */
    public final void updatePadding(int top, int bottom) {
        final int paddingStart = ViewCompat.getPaddingStart(button);
        final int paddingTop = button.getPaddingTop();
        final int paddingEnd = ViewCompat.getPaddingEnd(button);
        final int paddingBottom = button.getPaddingBottom();
        final int oldInsetTop = insetTop;
        final int oldInsetBottom = insetBottom;

        // The insets must be stored before the rebuild, because wrapWithInsets reads these fields.
        insetBottom = bottom;
        insetTop = top;

        if (!backgroundOverwritten) {
            updateInternalBackground();
        }

        ViewCompat.setPaddingRelative(
                button,
                paddingStart,
                paddingTop + top - oldInsetTop,
                paddingEnd,
                paddingBottom + bottom - oldInsetBottom);
    }

    /**
     * Replaces the button's background, then gives the new fill layer the elevation and the
     * button's current drawable state, which a fresh drawable does not have.
     */
    public final void updateInternalBackground() {
        button.setInternalBackground(createBackground());
        MaterialShapeDrawable materialShapeDrawableBackground = getShapeDrawable();

        if (materialShapeDrawableBackground != null) {
            materialShapeDrawableBackground.setElevation(elevation);

            materialShapeDrawableBackground.setState(button.getDrawableState());
        }
    }

    /**
     * Outer shape is added first so it is drawn beneath the fill. The fill carries backgroundTint
     * and a stroke in strokeColor; the outer one is transparent with a stroke in colorSurface when
     * checked, transparent otherwise.
     */
    public final Drawable createBackground() {
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        shapeDrawable.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(shapeDrawable, backgroundTint);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(shapeDrawable, backgroundTintMode);
        }
        shapeDrawable.setStroke(strokeWidth, strokeColor);

        MaterialShapeDrawable shapeDrawableOuter = new MaterialShapeDrawable(shapeAppearance);
        shapeDrawableOuter.setTint(Color.TRANSPARENT);
        shapeDrawableOuter.setStroke(
                strokeWidth, checked ? MaterialColors.getColor(button, R.attr.colorSurface) :
                        Color.TRANSPARENT);

        // With the platform ripple only the content is inset and the mask is a separate white
        // shape whose coverage bounds the ripple; otherwise the compat ripple is a third layer and
        // the whole stack is inset.
        if (USE_RIPPLE_DRAWABLE) {
            rippleMask = new MaterialShapeDrawable(shapeAppearance);
            DrawableCompat.setTint(rippleMask, Color.WHITE);
            layerDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(rippleColor),
                    wrapWithInsets(new LayerDrawable(new Drawable[]{shapeDrawableOuter, shapeDrawable}))
                    , rippleMask);

            return layerDrawable;
        } else {
            rippleMask = new RippleDrawableCompat(shapeAppearance);
            DrawableCompat.setTintList(rippleMask, RippleUtils.sanitizeRippleDrawableColor(rippleColor));
            layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawableOuter, shapeDrawable, rippleMask});
            return wrapWithInsets(layerDrawable);
        }
    }

    public final InsetDrawable wrapWithInsets(Drawable background) {
        return new InsetDrawable(background, insetLeft, insetTop, insetRight, insetBottom);
    }

    @Nullable
    public MaterialShapeDrawable getShapeDrawable() {
        return getLayerShapeDrawable(false);
    }

    @Nullable
    public final MaterialShapeDrawable getInnerShapeDrawable() {
        return getLayerShapeDrawable(true);
    }

    /**
     * Index 0 is the transparent outer shape, returned for inner true, and index 1 the tinted
     * fill; null while no background with layers exists.
     */
    @Nullable
    public final MaterialShapeDrawable getLayerShapeDrawable(boolean inner) {
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // With a ripple background the shape layers live inside its inset-wrapped content layer.
        LayerDrawable wrapper;
        if (USE_RIPPLE_DRAWABLE) {
            wrapper = (LayerDrawable)
                    ((InsetDrawable) (layerDrawable.getDrawable(0))).getDrawable();
        } else {
            wrapper = layerDrawable;
        }

        return (MaterialShapeDrawable) wrapper.getDrawable(inner ? 0 : 1);
    }

    /**
     * Returns the last layer of layerDrawable, which is the ripple mask in both layouts: layer 1
     * of the RippleDrawable, or layer 2 of the compat stack.
     */
    @Nullable
    public Shapeable getStrokeDrawable() {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return (Shapeable)
                    (layerDrawable.getNumberOfLayers() > 2
                            ? layerDrawable.getDrawable(2)
                            : layerDrawable.getDrawable(1));
        }
        return null;
    }

    public ColorStateList getRippleColor() {
        return rippleColor;
    }

    public ShapeAppearanceModel getShapeAppearance() {
        return shapeAppearance;
    }

    @Nullable
    public ColorStateList getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    @Nullable
    public ColorStateList getBackgroundTintList() {
        return backgroundTint;
    }

    @Nullable
    public PorterDuff.Mode getBackgroundTintMode() {
        return backgroundTintMode;
    }

    public int getInsetBottom() {
        return insetBottom;
    }

    public int getInsetTop() {
        return insetTop;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean isBackgroundOverwritten() {
        return backgroundOverwritten;
    }

    public boolean isToggleable() {
        return toggleable;
    }

    public boolean isToggleCheckedStateOnClick() {
        return toggleCheckedStateOnClick;
    }

    /**
     * Stores the shape, then brings the existing background in line with it.
     */
    public void setShapeAppearance(@NonNull ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        applyShapeAppearance(shapeAppearance);
    }

    /**
     * On API 22 and below with an internal background, the whole background is rebuilt from the
     * shapeAppearance field and the padding captured just before is put back, so the rebuild
     * cannot shift content. Otherwise the fill, outer and mask layers are reshaped in place.
     */
    public final void applyShapeAppearance(@NonNull ShapeAppearanceModel shapeAppearance) {
        if (HAS_INSET_BUG && !backgroundOverwritten) {
            final int paddingStart = ViewCompat.getPaddingStart(button);
            final int paddingTop = button.getPaddingTop();
            final int paddingEnd = ViewCompat.getPaddingEnd(button);
            final int paddingBottom = button.getPaddingBottom();
            updateInternalBackground();
            ViewCompat.setPaddingRelative(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            if (getShapeDrawable() != null) {
                getShapeDrawable().setShapeAppearanceModel(shapeAppearance);
            }
            if (getInnerShapeDrawable() != null) {
                getInnerShapeDrawable().setShapeAppearanceModel(shapeAppearance);
            }
            if (getStrokeDrawable() != null) {
                getStrokeDrawable().setShapeAppearanceModel(shapeAppearance);
            }
        }
    }

    /**
     * The platform ripple's mask is not inside the InsetDrawable, so its bounds are inset here.
     * Height comes before width. Example: width 200, height 48, insetTop and insetBottom 6, side
     * insets 0 give bounds (0, 6, 200, 42).
     */
    public void updateMaskBounds(int height, int width) {
        if (rippleMask != null) {
            rippleMask.setBounds(
                    insetLeft, insetTop, width - insetRight, height - insetBottom);
        }
    }

    /**
     * The outer layer is only restroked when the fill layer exists, since both come from the same
     * built background.
     */
    public final void updateStroke() {
        MaterialShapeDrawable shapeDrawable = getShapeDrawable();
        MaterialShapeDrawable innerShapeDrawable = getInnerShapeDrawable();
        if (shapeDrawable != null) {
            shapeDrawable.setStroke(strokeWidth, strokeColor);
            if (innerShapeDrawable != null) {
                innerShapeDrawable.setStroke(
                        strokeWidth, checked ? MaterialColors.getColor(button, R.attr.colorSurface) :
                                Color.TRANSPARENT);
            }
        }
    }
}
