/*
 * Draws a soft shadow around a rounded rectangle, then the rectangle itself in the given color.
 * The constructor derives the shadow size and the combined corner-plus-shadow radius and prepares
 * the gradient paints. onBoundsChange sizes the body and center rectangles. draw paints one corner
 * arc and edge strip rotated to each of the four corners, fills the center, and draws the body
 * shifted up and left.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShadowDrawable extends Drawable {

    public static final int lightShadowColor = Color.parseColor("#03000000");
    public static final int darkShadowColor = Color.parseColor("#37000000");
    public final int cornerRadius;
    public final float shadowRadius;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final Paint cornerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final Paint edgeShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF bounds = new RectF();
    public final RectF contentBounds = new RectF();
    public final int totalRadius;
    public final RectF cornerRect = new RectF();
    public final RectF edgeRect = new RectF();
    public int shadowSize;

    /**
     * shadowRadius is assigned first because computeShadowSize reads it. Example: radius 2,
     * cornerRadius 8, maxShadowSize 10 (halved to 5) give shadowSize (int)(5 × 1.8 + 0.5 + 2) = 11
     * and totalRadius 19, so cornerRect is 38 by 38 at the origin.
     */
    public ShadowDrawable(float radius, int cornerRadius, int maxShadowSize, int sColor) {
        this.shadowRadius = radius;
        this.cornerRadius = cornerRadius;
        computeShadowSize(maxShadowSize >> 1);
        totalRadius = cornerRadius + shadowSize;
        cornerRect.set(0, 0, totalRadius << 1, totalRadius << 1);
        updateShadowPaints(sColor);
    }

    /**
     * Scales the color's own alpha by alpha/255 and keeps its RGB. Example: color alpha 128 and
     * alpha 102 give 51.
     */
    public static int withAlpha(int color, int alpha) {
        int colorAlpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb((alpha * colorAlpha) / 255, red, green, blue);
    }

    /**
     * Each pass draws the top-left corner arc and the strip after it; translating and rotating by
     * 90°, 180° and 270° repeats this at the other corners, with the strip length taken from the
     * width or height of that side. The solid edgeRect, inside all strips, is filled last.
     */
    public final void drawShadow(Canvas canvas) {
        if (shadowSize > 0) {
            int saveCount = canvas.save();
            drawCornerShadow(canvas, bounds.right);
            canvas.restoreToCount(saveCount);
            saveCount = canvas.save();
            canvas.translate(bounds.right, 0);
            canvas.rotate(90f);
            drawCornerShadow(canvas, bounds.bottom);
            canvas.restoreToCount(saveCount);
            saveCount = canvas.save();
            canvas.translate(bounds.right, bounds.bottom);
            canvas.rotate(180f);
            drawCornerShadow(canvas, bounds.right);
            canvas.restoreToCount(saveCount);
            saveCount = canvas.save();
            canvas.translate(bounds.left, bounds.bottom);
            canvas.rotate(270f);
            drawCornerShadow(canvas, bounds.bottom);
            canvas.restoreToCount(saveCount);
        }
        canvas.drawRect(edgeRect, shadowPaint);
    }

    public final void drawCornerArc(Canvas canvas) {
        // The 180° to 270° sweep is the top-left quadrant, centered at (totalRadius, totalRadius)
        // like the radial gradient.
        canvas.drawArc(cornerRect, 180f, 90f, true, cornerShadowPaint);
    }

    public final void drawCornerShadow(Canvas canvas, float bottom) {
        drawCornerArc(canvas);
        drawEdgeShadow(canvas, bottom - totalRadius);
    }

    public final void drawEdgeShadow(Canvas canvas, float bottom) {

        // Strip of height totalRadius; its gradient runs dark at y = totalRadius to light at y =
        // 0, so it fades outward.
        canvas.drawRect(totalRadius, 0, bottom, totalRadius, edgeShadowPaint);
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(getBounds());

        contentBounds.set(getBounds());
        // The body sits inside the shadow band; edgeRect is inset further, by the full
        // totalRadius.
        contentBounds.inset(shadowSize, shadowSize);

        edgeRect.set(this.bounds);
        edgeRect.inset(totalRadius, totalRadius);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawShadow(canvas);
        // Shifts the body left by shadowRadius and up by a quarter of shadowSize (11 gives 2),
        // then shifts back so the canvas is left as found.
        canvas.translate(-shadowRadius, -(shadowSize >> 2));
        canvas.drawRoundRect(contentBounds, cornerRadius, cornerRadius, backgroundPaint);
        canvas.translate(shadowRadius, shadowSize >> 2);
    }

    public final void updateShadowPaints(int sColor) {

        int sAlpha = Color.alpha(sColor);
        // Alpha is raised to at least 102 so a faint body color still casts a visible shadow.
        if (sAlpha < 102) sAlpha = 102;

        int darkColor = withAlpha(darkShadowColor, sAlpha);
        int lightColor = withAlpha(lightShadowColor, sAlpha);

        int[] colors = new int[]{darkColor, darkColor, lightColor};
        // The gradients stay dark out to cornerRadius/totalRadius of the radius, then fade to
        // light; 8/19 gives about 0.42.
        float stop = (float) cornerRadius / totalRadius;
        float[] stops = new float[]{0, stop, 1};
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(sColor);
        // Shaders are only needed when shadowSize is positive, the same case in which drawShadow
        // draws corners and strips.
        if (shadowSize > 0) {
            cornerShadowPaint.setStyle(Paint.Style.FILL);
            cornerShadowPaint.setShader(new RadialGradient(
                    totalRadius, totalRadius, totalRadius, colors, stops, Shader.TileMode.CLAMP
            ));
            edgeShadowPaint.setStyle(Paint.Style.FILL);
            edgeShadowPaint.setShader(new LinearGradient(0, totalRadius, 0, 0, colors, stops,
                    Shader.TileMode.CLAMP
            ));
        }
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(darkColor);
    }

    public final void computeShadowSize(int maxShadowSize) {
        this.shadowSize = (int) (maxShadowSize * 1.8f + .5d + shadowRadius);
    }

    /**
     * Only the body paint takes the alpha; the shadow paints keep theirs.
     */
    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Only the body paint takes the color filter; the shadow paints are unaffected.
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
