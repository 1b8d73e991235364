/*
 * Draws a square sudoku board as an Android view and turns touches and digit entries into changes
 * on a Game. The constructors read styled attributes into paints, the board size and padding. The
 * first onDraw, while layoutDirty is set, turns the view size into cell and block pixel sizes.
 * Each draw then layers the background, the shaded blocks, the selection highlights, the digits or
 * candidates and the grid lines. Touches map a pixel to a row-major cell index that is kept in
 * selectedCell and selectedIndex and passed to the Game. enterValue edits the selected cell,
 * revalidates the game, and on a win stops input and calls the GameDoneListener.
 */
package pt.caldalin.easysudoku.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.sudoku.AppSettings;

import app.sudoku2.Candidates;
import app.sudoku2.Cell;
import app.sudoku2.Game;

import java.util.Set;

import app.sudoku.ui.AttrIds;
import app.sudoku.ui.ColorIds;
import app.sudoku.ui.DimenIds;
import app.sudoku.ui.IntegerIds;

public class BoardView extends View
{
    /**
     * Insets of the cell area inside the view, each at least 1 pixel; every drawing coordinate
     * starts from its left and top. readAttributes sets it once, from the view padding at
     * construction.
     */
    public final Rect boardPadding = new Rect();
    public final Paint gridPaint = new Paint();
    /**
     * Copies gridPaint while it still has default settings; loadLinePaints later sets the real
     * colour, width and style.
     */
    public final Paint blockLinePaint = new Paint(gridPaint);
    public final Paint cellLinePaint = new Paint(gridPaint);
    public final Paint backgroundPaint = new Paint();
    /**
     * These fill paints copy backgroundPaint before any colour is set; loadCellColors gives each
     * one its own colour and FILL style.
     */
    public final Paint blockFillPaint = new Paint(backgroundPaint);
    public final Paint altFillPaint = new Paint(backgroundPaint);
    public final Paint selectionPaint = new Paint(backgroundPaint);
    public final Paint lineHighlightPaint = new Paint(backgroundPaint);
    public final Paint relatedPaint = new Paint(backgroundPaint);
    public final Paint selectedFillPaint = new Paint(backgroundPaint);
    public final Paint errorPaint = new Paint(backgroundPaint);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fixedNotePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint userValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fixedValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cells per row and per column; it stays 0 until loadBoardSize runs.
     */
    public int cellCount = 0;
    /**
     * Block width and height in cells. The height is cellCount / blockWidth, so 9 cells with width
     * 3 give 3x3 blocks, and 6 cells with width 3 give 3x2 blocks.
     */
    public Point blockSize;
    public Cell selectedCell = null;
    /**
     * Row-major index of selectedCell in the game, or -1 when nothing is selected.
     */
    public int selectedIndex = -1;
    public float padding; // total padding
    public PointF boardSize = null; // dimensions of total board area (cells only)
    public PointF blockPixelSize = null; // dimensions of block area
    public PointF cellSize = null; // dimensions of individual cells
    public boolean layoutDirty = true; // if true, need to re-layout.
    /**
     * Zero means the value is not yet computed. It is filled on the first text draw from
     * valuePaint as (descent + ascent) / 2 and then reused. The ascent is negative, so the result
     * is usually negative. For example, an ascent of -40 and a descent of 10 give -15, which moves
     * text 15 px down onto the cell centre.
     */
    public float textBaseline = 0f; // baseline to center text
    /**
     * Gates touch handling and enterValue; enterValue clears it when the game is won.
     */
    public boolean writeAllowed = true;
    public Game game = null;
    public GameDoneListener onGameDoneListener = null;

    /**
     * Callback that enterValue fires when a move leaves the game won.
     */
    public interface GameDoneListener
    {
        public void onGameDone();
    }


    /**
     * Chains to the three-argument constructor with defStyle 0, which in turn reaches the
     * four-argument one that reads attributes.
     */
    public
    BoardView (Context context, AttributeSet attrs)
    {
        this (context, attrs, 0);
    }


    /**
     * Fetches AppSettings for this view's context; drawSelection calls it once for each option it
     * checks.
     */
    private AppSettings
    getHelperPreferencesInstance ()
    {
        return AppSettings.getInstance (this.getContext ());
    } //fim de getHelperPreferencesInstance


    /**
     * A given (non-editable) cell can still be selected and highlighted, but this returns false
     * for it, so enterValue ignores it.
     */
    public final boolean
    hasSelection ()
    {
        return (selectedCell != null) && selectedCell.isEditable ();
    } //fim de hasSelection


    /**
     * Maps view pixels to the index col + row * cellCount, measured from the view padding. It
     * returns -1 before the metrics exist, left of or above the padding, or past the last column
     * or row. Example: padding 1 and 50 px cells, a touch at (126, 76) gives sx 125 and sy 75, so
     * ix 2 and iy 1, and the index is 2 + 1 * 9 = 11.
     */
    public final int
    indexAt (float x,
             float y)
    {
        int sx = (int) (x - getPaddingLeft ());
        int sy = (int) (y - getPaddingTop ());

        // cellSize is null until the first computeMetrics, so this test must come before the
        // divisions below.
        if ((cellSize == null) || (sx < 0) || (sy < 0)) return -1;

        int ix = (int) (sx / cellSize.x);
        int iy = (int) (sy / cellSize.y);

        // Guards the right and bottom edges, where the quotient can reach cellCount or more.
        if ((ix >= cellCount) || (iy >= cellCount)) return -1;
        else return ix + iy * cellCount;
    } //fim de indexAt


    /**
     * Derives every pixel size from the current view size. The board is the view minus
     * boardPadding, a cell is the board / cellCount, and a block is the cell size times blockSize.
     * Example: a 452 px view with 1 px padding per side gives a 450 px board, 50 px cells and 150
     * px blocks. It also gives 40 px value text, and 11.5 px note text, because the cast applies
     * only to cellSize.x before the 0.23 factor.
     */
    public final void
    computeMetrics ()
    {
        boardSize = new PointF (
                getWidth () - boardPadding.left - boardPadding.right,
                getHeight () - boardPadding.top - boardPadding.bottom
        );
        cellSize = new PointF (boardSize.x / cellCount, boardSize.y / cellCount);
        blockPixelSize = new PointF (cellSize.x * blockSize.x, cellSize.y * blockSize.y);

        float textSize = cellSize.x * 0.8f;

        valuePaint.setTextSize ((int) textSize);
        userValuePaint.setTextSize ((int) textSize);
        notePaint.setTextSize ((int) cellSize.x * 0.23f);

        // Halve the line widths on small boards
        if (cellSize.x < 50)
        {
            // The width is truncated to whole pixels before the shift, so a 3 px width becomes 1
            // and a 2.5 px width becomes 1.
            cellLinePaint.setStrokeWidth ((int) cellLinePaint.getStrokeWidth () >> 1);
            blockLinePaint.setStrokeWidth ((int) blockLinePaint.getStrokeWidth () >> 1);
        }

        fixedValuePaint.setTextSize ((int) textSize);
        // fixedNotePaint draws invalid editable values in drawCell, not notes, so it gets the full
        // value size.
        fixedNotePaint.setTextSize ((int) textSize);

        // Clearing the flag lets onDraw skip this work on later frames.
        layoutDirty = false;
    } //fim de computeMetrics


    /**
     * Draws each candidate in a 3x3 mini grid inside the cell. Digit v goes to column (v-1) % 3
     * and row (v-1) / 3, so 5 gives i 4 and sits in the middle, and 9 sits bottom right.
     */
    public final void
    drawNotes (Canvas canvas,
               int col,
               int row,
               Cell cell)
    {
        Candidates candidates = cell.getCandidates ();

        // Only in the layout editor preview is addAll called on the candidates before they are
        // drawn.
        if (isInEditMode ())
        {
            candidates.addAll ();
        } //fim de if

        if (candidates.isNotEmpty ())
        {
            Set<Integer> values = candidates.getValues ();
            float ascent = notePaint.ascent ();
            float spanHoriz = cellSize.x / 3f;
            float spanVert = cellSize.y / 50f;

            for (int value : values)
            {
                // The baseline comes from valuePaint, not notePaint, so notes share the offset
                // used for full digits.
                if (textBaseline == 0) textBaseline = (valuePaint.descent () + valuePaint.ascent ()) / 2;
                float ox = boardPadding.left + cellSize.x * col;
                float oy = boardPadding.top + cellSize.y * row - textBaseline;
                int i = value - 1;
                int px = i % 3;
                int py = i / 3;
                // Each column steps a third of the cell width, plus a tenth-cell left margin. The
                // row step also uses the width-based third, which matches the height only for
                // square cells.
                float dx = px * spanHoriz + cellSize.x / 10;
                float dy = py * spanHoriz;
                String note = Integer.toString (value);

                // Starting from the cell top minus textBaseline, minus ascent puts the text top at
                // the cell top. The line then adds a fiftieth of the cell height and the row step,
                // and subtracts 1 px and a quarter cell height (cellSize.y / 12 * 3).
                canvas.drawText (note, ox + dx, oy + spanVert - ascent + dy - 1 - cellSize.y / 12 * 3, notePaint);
            } //fim de for
        } //fim de if
    } //fim de drawNotes


    /**
     * Draws only the inner cell lines, i from 1 to cellCount - 1, one vertical and one horizontal
     * each time: 8 of each for 9 cells. The outer border comes from drawBlockLines.
     */
    public final void
    drawGridLines (Canvas canvas)
    {
        // Draw cell lines
        int len = cellCount;

        for (int i = 1; i < len; i++)
        {
            float x = cellSize.x * i + boardPadding.left;
            canvas.drawLine (
                    x,
                    boardPadding.top,
                    x,
                    boardPadding.top + boardSize.y,
                    gridPaint
            );
            float y = cellSize.y * i + boardPadding.top;
            canvas.drawLine (
                    boardPadding.left,
                    y,
                    boardPadding.left + boardSize.x,
                    y,
                    gridPaint
            );
        } //fim de for
    } //fim de drawGridLines


    /**
     * A value of 0 means the cell is empty, and its candidates are drawn instead of a digit.
     */
    public final void
    drawCell (Canvas canvas,
              int col,
              int row,
              Cell cell)
    {
        int value = cell.getValue ();

        if (value == 0)
        {
            drawNotes (canvas, col, row, cell);
        } //fim de if
        else
        {
            // Paint choice: a valid given uses userValuePaint, an invalid given fixedValuePaint, a
            // valid editable value valuePaint, and an invalid editable value fixedNotePaint.
            Paint paintToUse = new Paint (cell.isValid () ? userValuePaint : fixedValuePaint);

            // The editable check overrides the given-cell choice made above, so a cell's
            // editability decides between the two pairs of paints.
            if (cell.isEditable ())
            {
                paintToUse = new Paint (cell.isValid () ? valuePaint : fixedNotePaint);
            } //fim de if

            if (textBaseline == 0) textBaseline = (valuePaint.descent () + valuePaint.ascent ()) / 2;
            // The value paints are CENTER aligned, so x is the cell centre. Example: column 2 with
            // 50 px cells and 1 px padding gives 1 + 100 + 25 = 126.
            float cx = boardPadding.left + cellSize.x * col + cellSize.x / 2;
            // With textBaseline -15, row 1 gives 1 + 50 + 25 + 15 = 91, which centres the glyph
            // vertically.
            float cy = boardPadding.top + cellSize.y * row + cellSize.y / 2 - textBaseline;

            canvas.drawText (String.valueOf (value), cx, cy, paintToUse);
        } //fim de else
    } //fim de drawCell


    /**
     * Walks the cells row by row; it passes (col, row) to drawCell but (row, col) to getCellAt.
     * Nothing is drawn while game is null.
     */
    public final void
    drawCells (Canvas canvas)
    {
        if (game != null)
        {
            for (int row = 0; row < cellCount; row++)
            {
                for (int col = 0; col < cellCount; col++)
                {
                    drawCell (canvas, col, row, game.getCellAt (row, col));
                } //fim de for
            } //fim de for
        } //fim de if
    } //fim de drawCells


    /**
     * Shades alternate blocks in a checkerboard with blockFillPaint; blockCol counts cells, not
     * blocks.
     */
    public final void
    drawBlockBackground (Canvas canvas)
    {
        RectF r = new RectF ();
        int blockRow = 0;

        while (blockSize.y * blockRow < cellCount)
        {
            r.setEmpty ();
            r.top = boardPadding.top + blockRow * blockPixelSize.y;
            r.bottom = r.top + blockPixelSize.y;
            // the row counter is advanced first, so the shaded blocks alternate from row to row
            blockRow++;

            // Trace for 9 cells in 3x3 blocks. Block row 0 becomes 1 and starts at column 3,
            // stepping 6, so only block column 1 is shaded. Block row 1 becomes 2 and starts at 0,
            // shading columns 0 and 6. Block row 2 starts at 3 again.
            for (int blockCol = blockRow % 2 * blockSize.x; blockCol < cellCount; blockCol += (blockSize.x << 1))
            {
                r.left = boardPadding.left + blockCol * cellSize.x;
                r.right = r.left + blockPixelSize.x;
                canvas.drawRect (r, blockFillPaint);
            } //fim de for
        } //fim de while
    } //fim de drawBlockBackground


    /**
     * Draws the interior block borders every blockSize cells, at cells 3 and 6 on a 3x3 board. It
     * then draws the outer box with the same paint, so the board edge matches the block lines.
     */
    public final void
    drawBlockLines (Canvas canvas)
    {
        for (int y = blockSize.y; y < cellCount; y += blockSize.y)
        {
            canvas.drawLine (
                boardPadding.left,
                boardPadding.top + y * cellSize.y,
                boardPadding.left + boardSize.x,
                boardPadding.top + y * cellSize.y,
                blockLinePaint
            );
        } //fim de for

        for (int x = blockSize.x; x < cellCount; x += blockSize.x)
        {
            canvas.drawLine (
                boardPadding.left + x * cellSize.x,
                boardPadding.top,
                boardPadding.left + x * cellSize.x,
                boardPadding.top + boardSize.y,
                blockLinePaint
            );
        } //fim de for

        // box
        canvas.drawRect (
            boardPadding.left,
            boardPadding.top,
            boardPadding.left + boardSize.x,
            boardPadding.top + boardSize.y,
            blockLinePaint
        );
    } //fim de drawBlockLines


    /**
     * Inverse of the packing in indexAt: x is the column and y the row. Index 11 with 9 cells
     * gives (2, 1). For non-negative indexes the float division then cast equals integer division.
     */
    public final Point
    indexToPoint (int index)
    {
        Point ret = new Point ();

        ret.x = index % cellCount;
        ret.y = (int) ((float) index / cellCount);

        return ret;
    } //fim de indexToPoint

    /**
     * game must be set. A point off the board gives index -1, which is passed to getCell
     * unchanged.
     */
    public final Cell
    cellAt (float x,
            float y)
    {
        int index = indexAt (x, y);

        return game.getCell (index);
    } //fim de cellAt


    /**
     * Fills the block, the row and the column of the given cell, whose position is (column, row).
     * The parameter hides the field of the same name. Example: the cell at (4, 7) in 3x3 blocks
     * lies in block (1, 2), so the rectangle covers columns 3-5 and rows 6-8.
     */
    public final void
    highlightPeers (Canvas canvas,
                    Cell selectedCell,
                    Paint highlightPaint)
    {
        if (selectedCell != null)
        {
            Point xy = selectedCell.getPosition ();
            int x = xy.x;
            int y = xy.y;
            int block_x = x / blockSize.x;
            int block_y = y / blockSize.y;
            RectF r = new RectF ();

            // highlight the block
            r.top = boardPadding.top + block_y * blockPixelSize.y;
            r.bottom = r.top + blockPixelSize.y;
            r.left = boardPadding.left + block_x * blockPixelSize.x;
            r.right = r.left + blockPixelSize.x;

            canvas.drawRect (r, highlightPaint);

            // highlight the row and the column
            int rowStart = y * cellCount;

            // Each pass paints one cell of the row, i + rowStart, and one of the column, x +
            // cellCount * i, so the selected cell itself is painted twice when i reaches it.
            for (int i = 0; i < cellCount; i++)
            {
                drawIndex (canvas, i + rowStart, highlightPaint);
                drawIndex (canvas, xy.x + cellCount * i, highlightPaint);
            } //fim de for
        } //fim de if
    } //fim de highlightPeers


    /**
     * Fills every cell holding the value; fillCell uses selectedFillPaint only for cells that
     * report empty. A value of 0 or a missing game draws nothing.
     */
    public final void
    fillValueCells (Canvas canvas,
                    int value)
    {
        if ((value > 0) && (game != null))
        {
            for (int row = 0; row < cellCount; row++)
            {
                for (int col = 0; col < cellCount; col++)
                {
                    Cell cell = game.getCellAt (row, col);

                    if (cell.getValue () == value)
                    {
                        fillCell (canvas, cell, selectionPaint, selectedFillPaint);
                    } //fim de if
                } //fim de for
            } //fim de for
        } //fim de if
    } //fim de fillValueCells


    /**
     * Called from the constructor. It makes the view clickable, so the base onTouchEvent keeps
     * receiving the gesture, and loads all settings from one TypedArray. The TypedArray is
     * recycled only after the last load because it must not be read afterwards.
     */
    public final void
    readAttributes (AttributeSet attributeSet,
                    int defStyle)
    {
        setClickable (true);
        setFocusable (true);

        TypedArray a = getContext ()
                .obtainStyledAttributes (
                        attributeSet,
                        AttrIds.boardStyleableAttrs,
                        defStyle,
                        0
                );
        Resources r = getContext ().getResources ();

        // Margin that onMeasure subtracts from the measured side.
        padding = a.getDimension (AttrIds.boardMargin, 0);

        loadBoardSize (a, r);
        loadLinePaints (a, r);
        loadCellColors (a, r);
        loadTextPaints (a, r);

        a.recycle ();

        // The layout editor preview gets a fresh Game so the board has something to draw.
        if (isInEditMode ()) setSudokuGame (new Game ());

        boardPadding.set (
                Math.max (getPaddingLeft (), 1),
                Math.max (getPaddingTop (), 1),
                Math.max (getPaddingRight (), 1),
                Math.max (getPaddingBottom (), 1)
        );
    } //fim de readAttributes


    /**
     * Each fill paint takes its XML attribute colour, or the resource colour when the attribute is
     * absent, and uses FILL style.
     */
    public final void
    loadCellColors (TypedArray a,
                    Resources r)
    {
        int default_color = a.getColor (AttrIds.attrDefault, r.getColor (ColorIds.colorBoardBackground));

        backgroundPaint.setColor (default_color);

        int fill_color = a.getColor (AttrIds.blockFillColor, r.getColor (ColorIds.colorBlockFill));

        blockFillPaint.setColor (fill_color);
        blockFillPaint.setStyle (Paint.Style.FILL);
        fill_color = a.getColor (AttrIds.altFillColor, r.getColor (ColorIds.colorAltFill));
        altFillPaint.setColor (fill_color);
        altFillPaint.setStyle (Paint.Style.FILL);
        fill_color = a.getColor (AttrIds.selectionColor, r.getColor (ColorIds.colorSelection));
        selectionPaint.setColor (fill_color);
        selectionPaint.setStyle (Paint.Style.FILL);
        fill_color = a.getColor (AttrIds.lineHighlightColor, r.getColor (ColorIds.colorLineHighlight));
        lineHighlightPaint.setColor (fill_color);
        lineHighlightPaint.setStyle (Paint.Style.FILL);
        fill_color = a.getColor (AttrIds.relatedColor, r.getColor (ColorIds.colorRelated));
        relatedPaint.setColor (fill_color);
        relatedPaint.setStyle (Paint.Style.FILL);
        fill_color = a.getColor (AttrIds.selectedFillColor, r.getColor (ColorIds.colorSelectedEmpty));
        selectedFillPaint.setColor (fill_color);
        selectedFillPaint.setStyle (Paint.Style.FILL);
        fill_color = a.getColor (AttrIds.errorColor, r.getColor (ColorIds.colorPrimary));
        errorPaint.setColor (fill_color);
        errorPaint.setStyle (Paint.Style.FILL);
    } //fim de loadCellColors


    /**
     * blockSize.y uses integer division, so 9 cells with width 3 give 3 rows per block. A
     * blockWidth of 0 throws ArithmeticException here.
     */
    public final void
    loadBoardSize (TypedArray a,
                   Resources r)
    {
        cellCount = a.getInteger (AttrIds.cellCount, r.getInteger (IntegerIds.integerBoardCells));

        int blockWidth = a.getInteger (AttrIds.blockWidth, r.getInteger (IntegerIds.integerBlockWidth));

        blockSize = new Point (blockWidth, cellCount / blockWidth);
    } //fim de loadBoardSize


    /**
     * gridPaint and cellLinePaint widths are truncated to whole pixels, while blockLinePaint keeps
     * a fractional width. cellLinePaint copies gridPaint only after gridPaint gets STROKE style,
     * so the selection border is drawn as an outline.
     */
    public final void
    loadLinePaints (TypedArray a,
                    Resources r)
    {
        int gridPaintColor = a.getColor (AttrIds.gridLineColor, r.getColor (ColorIds.colorGridLine));
        float gridPaintWidth = a.getDimension (AttrIds.gridLineWidth, r.getDimension (DimenIds.dimenGridLineWidth));
        gridPaint.setColor (gridPaintColor);
        gridPaint.setStrokeWidth ((int) gridPaintWidth);
        gridPaint.setStyle (Paint.Style.STROKE);

        int blockPaintColor = a.getColor (AttrIds.blockLineColor, r.getColor (ColorIds.colorBlockLine));
        float blockPaintWidth = a.getDimension (AttrIds.blockLineWidth, r.getDimension (DimenIds.dimenBlockLineWidth));

        blockLinePaint.setColor (blockPaintColor);
        blockLinePaint.setStrokeWidth (blockPaintWidth);
        blockLinePaint.setStyle (Paint.Style.STROKE);

        int cellPaintColor = a.getColor (AttrIds.cellLineColor, r.getColor (ColorIds.colorSelectionBorder));
        float cellPaintWidth = a.getDimension (AttrIds.cellLineWidth, r.getDimension (DimenIds.dimenSelectionBorderWidth));
        cellLinePaint.set (gridPaint);
        cellLinePaint.setStrokeWidth ((int) cellPaintWidth);
        cellLinePaint.setColor (cellPaintColor);
    } //fim de loadLinePaints


    /**
     * valuePaint and notePaint share one colour, and userValuePaint and fixedValuePaint are bold.
     * notePaint keeps the default LEFT alignment because drawNotes positions notes from the cell's
     * left edge.
     */
    public final void
    loadTextPaints (TypedArray a,
                    Resources r)
    {
        int noteColor = a.getColor (AttrIds.noteColor, r.getColor (ColorIds.colorDigitEntered));
        int userColor = a.getColor (AttrIds.userValueColor, r.getColor (ColorIds.colorDigitGiven));
        int fixedColor = a.getColor (AttrIds.fixedValueColor, r.getColor (ColorIds.colorDigitError));

        valuePaint.setColor (noteColor);
        valuePaint.setTextAlign (Paint.Align.CENTER);
        notePaint.setColor (noteColor);
        userValuePaint.setColor (userColor);
        userValuePaint.setTypeface (Typeface.DEFAULT_BOLD);
        userValuePaint.setTextAlign (Paint.Align.CENTER);
        fixedNotePaint.setTextAlign (Paint.Align.CENTER);
        fixedNotePaint.setColor (fixedColor);
        fixedValuePaint.setColor (fixedColor);
        fixedValuePaint.setTypeface (Typeface.DEFAULT_BOLD);
        fixedValuePaint.setTextAlign (Paint.Align.CENTER);
    } //fim de loadTextPaints


    /**
     * Fills the cell's rectangle with zeroPaint when the cell is empty and with fillPaint
     * otherwise; a null cell draws nothing.
     */
    public final void
    fillCell (Canvas canvas,
              Cell cell,
              Paint fillPaint,
              Paint zeroPaint)
    {
        if (cell != null)
        {
            boolean empty = cell.isEmpty ();
            Point xy = cell.getPosition ();
            PointF corner = new PointF (
                    xy.x * cellSize.x + boardPadding.left,
                    xy.y * cellSize.y + boardPadding.top
            );
            PointF opposite = new PointF (corner.x, corner.y);

            opposite.offset (cellSize.x, cellSize.y);
            canvas.drawRect (
                    corner.x,
                    corner.y,
                    opposite.x,
                    opposite.y,
                    empty ? zeroPaint : fillPaint
            );
        } //fim de if
    } //fim de fillCell


    /**
     * Returns the index, not the Cell, or -1 when nothing is selected.
     */
    public int
    getSelectedCell ()
    {
        return selectedIndex;
    } //fim de getSelectedCell


    /**
     * The draw order sets the layers. Highlights go under the digits, and the grid and block lines
     * go on top of the fills.
     */
    @Override
    public void
    onDraw (Canvas canvas)
    {
        super.onDraw (canvas);
        // Every draw method reads cellSize and boardSize, so the metrics must exist before
        // drawing.
        if (layoutDirty) computeMetrics ();
        canvas.drawPaint (backgroundPaint);
        drawBlockBackground (canvas);
        drawSelection (canvas);
        drawCells (canvas);
        drawGridLines (canvas);
        drawBlockLines (canvas);
    } //fim de onDraw


    /**
     * Makes the view square, using the smaller spec size minus the margin, but never below 100 px.
     * Example: 1080x1920 with a 32 px margin gives 1048. A 50 px spec gives max(100, 50) - 32 =
     * 68, which is raised to 100. The spec mode is not checked.
     */
    @Override
    public void
    onMeasure (int widthMeasureSpec,
               int heightMeasureSpec)
    {
        int minimumRect = 100; // don't let the board get less than 100x100 pixels

        int w = Math.min (
                View.MeasureSpec.getSize (widthMeasureSpec),
                View.MeasureSpec.getSize (heightMeasureSpec)
        );
        int d = (int) Math.max (minimumRect, Math.max (minimumRect, w) - padding);

        setMeasuredDimension (d, d);
    } //fim de onMeasure


    /**
     * Runs only while writeAllowed. Down, move and up select the cell under the finger, and any
     * other action clears the selection. game must be non-null here, because setSelectedCell is
     * called on it every time. performClick runs for every event, moves included.
     */
    @Override
    public boolean
    onTouchEvent (MotionEvent motionEvent)
    {
        if (writeAllowed)
        {
            float x = motionEvent.getX ();
            float y = motionEvent.getY ();
            PointF pos = new PointF (x, y);

            switch (motionEvent.getAction ())
            {
                case MotionEvent.ACTION_DOWN:
                    selectedCell = null;
                    selectedCell = cellAt (pos.x, pos.y);

                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    selectedCell = cellAt (pos.x, pos.y);
                    break;
                default:
                    selectedCell = null;
                    break;
            } //fim de switch

            // An off-board point still yields whatever getCell(-1) returned, and its index is
            // looked up from the game.
            selectedIndex = selectedCell == null ? -1 : game.getCellIndex (selectedCell);

            game.setSelectedCell (selectedIndex);
            postInvalidate ();
            performClick ();
        } //fim de if

        // The base class returns true for a clickable view, which keeps the following move and up
        // events coming.
        return super.onTouchEvent (motionEvent);
    } //fim de onTouchEvent


    /**
     * Lets callers turn input back on after a win or lock the board.
     */
    public void
    setWriteAllowed (boolean state)
    {
        writeAllowed = state;
    } //fim de setWriteAllowed


    public void
    setOnGameDoneListener (GameDoneListener listener)
    {
        this.onGameDoneListener = listener;
    } //fim de setOnGameDoneListener


    /**
     * Runs before drawCells so the digits stay on top. Same-value peers go first in relatedPaint,
     * then the selected cell's peers in lineHighlightPaint over them, then the selected cell fill.
     * Same-value filling depends only on its own setting. The border is drawn last whenever there
     * is a selection.
     */
    public final void
    drawSelection (Canvas canvas)
    {
        if ((selectedCell != null) && (game != null))
        {
            if (getHelperPreferencesInstance ().isHighlightEnabled ())
            {
                if (getHelperPreferencesInstance ().isHighlightSameValue ()) highlightValueCells (canvas, selectedCell.getValue ());
                highlightPeers (canvas, selectedCell, lineHighlightPaint);
                fillCell (canvas, selectedCell, selectionPaint, selectedFillPaint);
            } //fim de if

            if (getHelperPreferencesInstance ().isFillSameValue ()) fillValueCells (canvas, selectedCell.getValue ());

            drawSelectionBorder (canvas);
        } //fim de if
    } //fim de drawSelection


    /**
     * Outlines the selected cell with cellLinePaint; callers must ensure selectedCell is non-null.
     */
    public final void
    drawSelectionBorder (Canvas canvas)
    {
        Point xy = selectedCell.getPosition ();
        PointF corner = new PointF (
                xy.x * cellSize.x + boardPadding.left,
                xy.y * cellSize.y + boardPadding.top
        );
        PointF opposite = new PointF (corner.x, corner.y);

        opposite.offset (cellSize.x, cellSize.y);
        canvas.drawRect (
                corner.x,
                corner.y,
                opposite.x,
                opposite.y,
                cellLinePaint
        );
    } //fim de drawSelectionBorder


    /**
     * Negative indexes are skipped; larger ones are not checked.
     */
    public final void
    drawIndex (Canvas canvas,
               int index,
               Paint paint)
    {
        if (index >= 0) fillPoint (canvas, indexToPoint (index), paint);
    } //fim de drawIndex


    /**
     * Same rectangle as fillCell, but for a (column, row) point with no empty check.
     */
    public final void
    fillPoint (Canvas canvas,
               Point xy,
               Paint fillPaint)
    {
        PointF corner = new PointF (
                xy.x * cellSize.x + boardPadding.left,
                xy.y * cellSize.y + boardPadding.top
        );
        PointF opposite = new PointF (corner.x, corner.y);

        opposite.offset (cellSize.x, cellSize.y);
        canvas.drawRect (
                corner.x,
                corner.y,
                opposite.x,
                opposite.y,
                fillPaint
        );
    } //fim de fillPoint


    /**
     * Highlights the peers of each cell holding the value, so with nine 5s placed, nine row,
     * column and block sets are painted. An empty cell (0) highlights nothing here.
     */
    public final void
    highlightValueCells (Canvas canvas,
                         int cellValue)
    {
        if ((cellValue > 0) && (game != null))
        {
            for (int row = 0; row < cellCount; row++)
            {
                for (int col = 0; col < cellCount; col++)
                {
                    Cell cell = game.getCellAt (row, col);

                    if (cell.getValue () == cellValue) highlightPeers (canvas, cell, relatedPaint);
                } //fim de for
            } //fim de for
        } //fim de if
    } //fim de highlightValueCells


    /**
     * Works only on an editable selection while input is allowed. The game is touched, validated
     * and refreshed before isWon is asked, so the win check sees the new entry. writeAllowed is
     * cleared before the callback, so the listener and later touches find the board locked.
     */
    public void
    enterValue (int value,
                boolean shouldPencil)
    {
        if (hasSelection () && writeAllowed)
        {
            applyEntry (value, shouldPencil);
            game.touch ();
            game.validateGrid ();
            game.refresh ();

            if (game.isWon ())
            {
                writeAllowed = false;

                if (onGameDoneListener != null) onGameDoneListener.onGameDone ();
            } //fim de if

            // Unlike the postInvalidate calls elsewhere, invalidate must run on the UI thread.
            invalidate ();
        } //fim de if
    } //fim de enterValue


    /**
     * The pencil toggles the candidate, and a normal entry calls toggleAndPropagate with the
     * context. selectedCell must be non-null, which enterValue ensures through hasSelection.
     */
    public final void
    applyEntry (int value,
                boolean usePencil)
    {
        if (usePencil) selectedCell.getCandidates ().toggle (value);
        else selectedCell.toggleAndPropagate (value, getContext ());
    } //fim de applyEntry


    /**
     * Stores only the index. selectedCell is resolved from it when setSudokuGame runs, so calling
     * this first restores a selection for the new game.
     */
    public void
    setSelectedCell (int selection)
    {
        this.selectedIndex = selection;
    } //fim de setSelectedCell


    /**
     * game must not be null. The selection is looked up from selectedIndex, which may be -1.
     */
    public void
    setSudokuGame (Game game)
    {
        this.game = game;
        this.selectedCell = game.getCell (selectedIndex);
        postInvalidate ();
    } //fim de setSudokuGame


    public Game
    getSudokuGame ()
    {
        return game;
    } //fim de getSudokuGame


    public BoardView (Context context, AttributeSet attrs, int defStyle)
    {
        this (context, attrs, defStyle, 0);
    } //fim de BoardView


    /**
     * readAttributes runs after super so that the context and the view padding are available to
     * it.
     */
    public BoardView (Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super (context, attrs, defStyle, defStyleRes);
        readAttributes (attrs, defStyle);
    } //fim de BoardView
}
