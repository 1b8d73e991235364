/*
 * Draws a filled, partly transparent circle with a signed number centred on it, as a Drawable
 * sized by its bounds. The circle's diameter is the smaller side of the bounds, and the text is
 * white at the given size.
 */
package app.sudoku;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ScoreBadge extends Drawable {
    public final Paint circlePaint;
    public final Paint textPaint;
    public final int value;
    
    public ScoreBadge(int value, float textSize, int colour) {
        this.value = value;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(colour);
        circlePaint.setStyle(Paint.Style.FILL);
        // 200 of 255 keeps the circle slightly see-through.
        circlePaint.setAlpha(200);
        
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    @Override
    public void draw(Canvas canvas) {
        int outerWidth = getBounds().width();
        int outerHeight = getBounds().height();
        
        // Draw the circle
        int smallestDimension = Math.min(outerWidth, outerHeight);
        int radius = smallestDimension / 2;
        canvas.drawCircle(outerWidth / 2, outerHeight / 2, radius, circlePaint);
        
        // The "+" prefix is added only for values above 0; 5 draws "+5", 0 draws "0", -2 draws "-2".
        String displayNumber = (0 < value) ? "+" : "";
        displayNumber += value;
        
        // drawText places the baseline at y, so moving it down by a third of the text size puts
        // the digits close to the vertical centre.
        canvas.drawText(displayNumber, outerWidth / 2, (outerHeight / 2) + (textPaint.getTextSize() / 3f), textPaint);
    }
    
    @Override
    public void setAlpha(int alpha) { /* unused */ }
    
    @Override
    public void setColorFilter(ColorFilter colorFilter) { /* unused */ }
    
    @Override
    public int getOpacity() {
        // Reports UNKNOWN, since the circle does not fill its bounds and is drawn with partial
        // alpha.
        return PixelFormat.UNKNOWN;
    }
}
