/*
 * Robolectric tests, run with native graphics so that bitmaps hold real pixels. They cover the
 * GameUtils split and join helpers, ScoreBadge text, how the board maps a touch to a cell and
 * draws inside uneven padding, ShadowDrawable geometry and pixels, and MaterialButton corners,
 * insets and checked strokes. Canvases that override draw calls record or check what a drawable
 * asks for, while draw renders a drawable into a fresh bitmap so its pixels can be read. Each
 * button test builds its own activity and attribute set, so the tests share no state.
 */
package app.sudoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import app.button.MaterialButtonHelper;
import app.shadow.ShadowDrawable;
import app.sudoku.ui.LayoutIds;
import app.sudoku.ui.ViewIds;
import app.sudoku2.Game;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pt.caldalin.easysudoku.customviews.BoardView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    /** Records the last text and circle drawn. */
    static class RecordingCanvas extends Canvas {
        /**
         * Null until drawText runs; it holds the last string drawn.
         */
        String text;
        /**
         * The x and y of the last drawText, as a two-element array.
         */
        float[] at;

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            this.text = text;
            at = new float[] {x, y};
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Asserts instead of recording. With 100 by 60 bounds, the circle must be centred at
            // (50, 30) with a radius of 30, half the height.
            assertArrayEquals(new float[] {50, 30, 30}, new float[] {cx, cy, radius}, 0f);
        }
    }

    /**
     * Every badge here gets size 30 and 100 by 60 bounds, so the circle check in RecordingCanvas
     * holds for each call.
     */
    private static RecordingCanvas badge(int value) {
        ScoreBadge badge = new ScoreBadge(value, 30f, Color.BLUE);
        badge.setBounds(0, 0, 100, 60);
        RecordingCanvas canvas = new RecordingCanvas();
        badge.draw(canvas);
        return canvas;
    }

    /**
     * Bounds are set to the bitmap size first, so the drawable fills it exactly.
     */
    private static Bitmap draw(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static MaterialButton button(AttributeSet attrs) {
        // setup takes the activity through its lifecycle, so the button is created with a themed
        // activity context.
        return new MaterialButton(Robolectric.buildActivity(Activity.class).setup().get(), attrs);
    }

    private static MaterialButton button(int attr, String value) {
        return button(Robolectric.buildAttributeSet().addAttribute(attr, value).build());
    }

    /**
     * An example of the String.split difference: String.split("a;;", ";") would give only "a",
     * while GameUtils.split keeps both trailing empty fields.
     */
    @Test
    public void splitKeepsTrailingEmptiesAndJoinRestoresThem() {
        assertArrayEquals(new String[] {"a", "", ""}, GameUtils.split("a;;", ";"));
        // Empty input gives one empty field, not an empty array.
        assertArrayEquals(new String[] {""}, GameUtils.splitSemicolon(""));
        String[] fields = {"", "1*", "(2,3*)", ""};
        String joined = GameUtils.joinSemicolon(fields);
        assertEquals(";1*;(2,3*);", joined);
        // Leading and trailing empty fields survive the round trip, so four fields are joined by
        // three separators.
        assertArrayEquals(fields, GameUtils.split(joined, ";"));
        assertEquals("a, b", GameUtils.join(new String[] {"a", "b"}, ", "));
    }

    @Test
    public void scoreBadgePrefixesPlusAboveZero() {
        RecordingCanvas canvas = badge(5);
        assertEquals("+5", canvas.text);
        // The text is anchored at x 50, the centre, and y 40, ten below the circle's centre at 30.
        assertArrayEquals(new float[] {50, 40}, canvas.at, 0f);
        // Zero and negative values get no prefix; the minus sign comes from the number itself.
        assertEquals("0", badge(0).text);
        assertEquals("-2", badge(-2).text);
    }

    @Test
    public void boardDrawsWhereItIsTouchedWithUnevenPadding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoardView board = new BoardView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.paddingLeft, "40px")
                .addAttribute(android.R.attr.paddingRight, "40px").build());
        // new Game() generates a puzzle, which gives the board something to draw.
        board.setSudokuGame(new Game());
        // The 300 by 300 size is set directly without a measure pass, so onDraw sees exactly these
        // bounds.
        board.layout(0, 0, 300, 300);
        final List<RectF> rects = new ArrayList<>();
        final List<float[]> lines = new ArrayList<>();
        // Backed by a real bitmap, but rectangles and lines are captured instead of drawn, because
        // the overrides don't call super.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                rects.add(new RectF(left, top, right, bottom));
            }

            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[] {startX, startY, stopX, stopY});
            }
        };
        board.onDraw(canvas);
        // The cells fill 220 by 298 pixels inside the padding (1 pixel at least on top and bottom).
        float width = 220 / 9f, height = 298 / 9f;
        // Touches the middle of the top row's last column: x = 40 + 8.5 × 24.44 ≈ 247.8 and y = 1
        // + 33.11 / 2 ≈ 17.6.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40 + 8.5f * width, 1 + height / 2, 0));
        // Index 8 is row 0, column 8 in row-major order.
        assertEquals(8, board.getSelectedCell());
        // Clears the records so that only the drawing made after the selection is checked.
        rects.clear();
        lines.clear();
        board.onDraw(canvas);
        // The selection border goes round cell 8, and the box last round the board.
        RectF border = rects.get(rects.size() - 2);
        // The right edge 260 is 40 + 220, and the bottom is 1 + 33.11. A 0.01 tolerance absorbs
        // the float division.
        assertArrayEquals(new float[] {40 + 8 * width, 1, 260, 1 + height},
                new float[] {border.left, border.top, border.right, border.bottom}, 0.01f);
        // The bottom edge 299 is 300 less the 1 pixel bottom margin.
        assertEquals(new RectF(40, 1, 260, 299), rects.get(rects.size() - 1));
        for (float[] line : lines) {
            // Vertical lines, with equal x, must end at y 299, and all other lines at x 260, so no
            // grid line reaches into the right padding or below the board.
            assertTrue(line[0] == line[2] ? line[3] == 299 : line[2] == 260);
        }
    }

    @Test
    public void shadowSizesAndNativeDrawing() {
        // The bounds checks below are offsets by these two sizes: 9 in from each side for the
        // content and 17 for the edge rectangle.
        ShadowDrawable shadow = new ShadowDrawable(2f, 8, 8, Color.RED);
        assertEquals(9, shadow.shadowSize);
        assertEquals(17, shadow.totalRadius);
        // Drawn once into a bitmap for the pixel checks, and once onto a plain canvas to check its
        // matrix.
        Bitmap bitmap = draw(shadow, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        shadow.draw(canvas);
        // draw must undo any transform it applies, or later drawing on the same canvas would be
        // shifted.
        assertTrue("the canvas stays where it was", canvas.getMatrix().isIdentity());
        assertEquals(new RectF(9, 9, 91, 91), shadow.contentBounds);
        assertEquals(new RectF(17, 17, 83, 83), shadow.edgeRect);
        // The centre is filled with the solid colour at full opacity.
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        // The corner at (0, 0) lies outside the rounded shadow and stays transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        int edge = Color.alpha(bitmap.getPixel(50, 95));
        // y 95 lies inside the bottom 9 pixel shadow band, so its alpha must be partial, above 0
        // and below 0x37.
        assertTrue("edge alpha " + edge, edge > 0 && edge < 0x37);
    }

    @Test
    public void cornerRadiusFromTheLayoutReachesTheShape() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated with no parent, so the root's layout params are ignored but the button's own
        // attributes still apply.
        MaterialButton newGame = LayoutInflater.from(activity).inflate(LayoutIds.layoutActivityMain, null)
                .findViewById(ViewIds.buttonNewGame);
        // Only the background drawable is drawn, at 100 by 100, independent of the button's own
        // size.
        Bitmap bitmap = draw(newGame.getBackground(), 100, 100);
        // Below the 6px top inset, the 12px corner leaves the edge clear and the shape is tinted.
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 7)));
        // On the same row, 50 pixels in and clear of the corner, the fill colour shows.
        assertEquals(0xFF1E88E5, bitmap.getPixel(50, 7));
        assertEquals(0xFF1E88E5, bitmap.getPixel(50, 50));
    }

    @Test
    public void insetsShiftPaddingAndMask() {
        MaterialButton plain = button(Robolectric.buildAttributeSet().build());
        // Only insetBottom differs from the plain button, so comparing the two isolates the
        // inset's effect on padding.
        MaterialButton inset = button(android.R.attr.insetBottom, "6px");
        MaterialButtonHelper helper = inset.materialButtonHelper;
        // The bottom inset is added on top of the normal padding: 6 pixels more than the plain
        // button.
        assertEquals(plain.getPaddingBottom() + 6, inset.getPaddingBottom());
        int top = inset.getPaddingTop();
        // setInsetTop replaces the earlier top inset rather than adding to it: 10 and then 4 give
        // top + 4, not top + 14.
        helper.setInsetTop(10);
        assertEquals(top + 10, inset.getPaddingTop());
        helper.setInsetTop(4);
        assertEquals(top + 4, inset.getPaddingTop());
        // Changing the top inset leaves the bottom inset as it was.
        assertEquals(plain.getPaddingBottom() + 6, inset.getPaddingBottom());
        // For a height of 48 and a width of 200, the mask runs from the top inset 4 down to 48 − 6
        // = 42.
        helper.updateMaskBounds(48, 200);
        assertEquals(new Rect(0, 4, 200, 42), helper.rippleMask.getBounds());
    }

    @Test
    public void checkedStrokeUsesColorSurface() {
        // A 2px stroke width, so the checked stroke has a width to compare.
        MaterialButton button = button(R.attr.strokeWidth, "2px");
        TypedValue surface = new TypedValue();
        // Resolves colorSurface, following references, to get the colour the checked stroke should
        // take.
        assertTrue(button.getContext().getTheme().resolveAttribute(R.attr.colorSurface, surface, true));
        // The checked-stroke shape is layer 0 of the pair inside the ripple's inset content.
        LayerDrawable pair = (LayerDrawable) ((InsetDrawable)
                ((LayerDrawable) button.getBackground()).getDrawable(0)).getDrawable();
        MaterialShapeDrawable inner = (MaterialShapeDrawable) pair.getDrawable(0);
        // The shape is fetched before checking, so these asserts show that setChecked updates the
        // same instance in place.
        button.materialButtonHelper.setChecked(true);
        assertEquals(surface.data, inner.strokeColor.getDefaultColor());
        assertEquals(2f, inner.strokeWidth, 0f);
        button.materialButtonHelper.setChecked(false);
        // When unchecked, the stroke colour is transparent, so the stroke disappears while the
        // shape stays.
        assertEquals(Color.TRANSPARENT, inner.strokeColor.getDefaultColor());
    }
}
