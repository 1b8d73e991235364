/*
 * Holds one game's grid, solution holder, timestamps, selected cell and state, and carries them
 * between the grid and storage. encodeGrid and loadGrid turn the cells into a string in row-major
 * order and back again through GameUtils. saveState and restoreState carry that string, the other
 * fields and the solution digits through a Bundle, and toContentValues exports them as a row.
 * touch, and the mutators that call it, refresh modifiedTime, rebuild the grid's value counts and
 * recompute the state, which is 0 for new, 1 in progress and 2 won.
 */
package app.sudoku2;

import android.content.ContentValues;
import android.graphics.Point;
import android.os.Bundle;

import app.sudoku.Clock;
import app.sudoku.GameUtils;
import app.sudoku.SudokuGrid;

import java.text.DateFormat;
import java.util.Date;

public final class Game {
    // The board
    public Grid grid = null;
    public SudokuGrid solver = null;
    public long gameId;
    public int gridSize;

    /**
     * Seconds since the epoch. formatTime multiplies by 1000 to get milliseconds, and shows 0 as
     * "*".
     */
    public int createdTime;
    public int modifiedTime;
    public int selectedCell;
    public int state;

    public Game() {
        this(9);
    }

    public Game(int gridSize) {
        this(gridSize, false);
    }

    /**
     * Unlike the Bundle constructor, this one does not call initialize on the grid; the grid and
     * the emptyGrid flag go straight to SudokuGrid.
     */
    public Game(int gridSize, boolean emptyGrid) {
        createdTime = 0;
        modifiedTime = 0;
        selectedCell = -1;
        gameId = 0;
        state = 0;
        this.gridSize = gridSize;

        this.grid = new Grid(gridSize);
        solver = new SudokuGrid(this.grid, emptyGrid);
    }

    /**
     * initialize builds empty cells so that loadGrid in restoreState has cells to fill; the solver
     * only holds the solution that the state carries.
     */
    public Game(Bundle inState) {
        gridSize = 0;
        createdTime = 0;
        modifiedTime = 0;
        selectedCell = -1;
        gameId = 0;
        state = 0;

        // Bundle.getInt gives 0 for a missing key, and restoreState reads the same key again.
        gridSize = inState.getInt("gridSideCells");

        this.grid = new Grid(gridSize);
        this.grid.initialize();
        solver = new SudokuGrid(gridSize, true);
        this.restoreState(inState);
    }

    public String encodeGrid() {
        // Create a string-array with values from all grid cells
        String[] values = new String[gridSize * gridSize];
        for (int row = 0; row < gridSize; ++row) {
            for (int col = 0; col < gridSize; ++col) {
                values[row * gridSize + col] = this.grid.getCellText(row, col);
            }
        }

        // Return all cell values as a single string
        return GameUtils.joinSemicolon(values);
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setModifiedTime(int val) {
        // Once the game is won, the modified time is frozen.
        if (!this.isWon()) {
            this.modifiedTime = val;
        }
    }

    public void setSelectedCell(int selectedCell) {
        this.selectedCell = selectedCell;
    }

    public void touch() {
        updateState(true);
    }

    /**
     * The time is stamped before the state is recomputed, so the move that wins still records its
     * time and later calls leave it alone. Counts are rebuilt in both modes because computeState
     * reads them.
     */
    public void updateState(boolean updateStatus) {
        if (updateStatus && !isWon()) {
            modifiedTime = Clock.nowSeconds();
        }
        grid.resetCounts();
        if (updateStatus) {
            state = computeState();
        }
    }

    public void refresh() {
        updateState(false);
    }

    public void validateGrid() {
        this.grid.validateAll();
    }

    public void clearInvalid() {
        this.grid.clearInvalid();
        touch();
    }

    public void resetCandidates() {
        this.grid.resetCandidates();
        touch();
    }

    // 1 = in progress, 2 = won
    public int computeState() {
        // Each count starts at gridSize and drops once for each non-conflicting cell holding that
        // value, so a count above zero means the value is still short. For example, on a 9x9 grid,
        // 5 placed 8 times leaves count 1 and state 1. isGridSolved comes second because empty
        // cells count as valid, and fixed cells are counted even when they clash.
        for (int value = 1; value <= gridSize; ++value) {
            if (this.getValueCount(value) > 0) {
                return 1;
            }
        }
        return this.isGridSolved() ? 2 : 1;
    }

    public void loadGrid(String data) {
        String[] values = GameUtils.splitSemicolon(data);
        for (int row = 0; row < gridSize; ++row) {
            for (int col = 0; col < gridSize; ++col) {
                // values is indexed in row-major order, as encodeGrid writes it. Fewer than
                // gridSize*gridSize pieces raises ArrayIndexOutOfBoundsException.
                this.grid.getCell(row, col).setFromString(values[row * gridSize + col]);
            }
        }
        this.validateGrid();
    }

    public void updateCandidates() {
        grid.updateCandidates();
        touch();
    }

    public Cell getCell(int index) {
        if (isValidIndex(index)) {
            final Point point = this.indexToPoint(index);
            return this.grid.getCell(point.y, point.x);
        }
        return null;
    }

    public Cell getCellAt(int row, int col) {
        return this.grid.getCell(row, col);
    }

    public final Point indexToPoint(int index) {
        Point point = new Point();
        point.x = index % gridSize;
        // Float division followed by a cast truncates, which for a non-negative index matches
        // integer division. On a 9x9 grid, index 20 gives x 2 and y 2.
        point.y = (int) (index / (float) gridSize);
        return point;
    }

    public int getCellIndex(Cell cell) {
        return this.grid.getIndex(cell);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A new game, with state 0, yields an empty ContentValues.
        if (state > 0) {
            values.put("modified", modifiedTime);
            values.put("data", encodeGrid());
            values.put("state", state);
        }
        return values;
    }

    public String formatCreatedTime() {
        return formatTime(createdTime);
    }

    public String formatTime(int value) {
        // A value of 0 means unset and shows as "*". Any other value is converted from seconds to
        // milliseconds and shown in the default locale's short date and time format.
        if (value == 0) {
            return "*";
        }
        Date date = new Date(value * 1000L);
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        return dateFormat.format(date);
    }

    public String getGameIdString() {
        return String.valueOf(gameId);
    }

    public int getModifiedTime() {
        return this.modifiedTime;
    }

    public String getModifiedTimeText() {
        return formatTime(modifiedTime);
    }

    public Integer getValueCount(int value) {
        return this.grid.getCount(value);
    }

    public Integer getValueCountFromText(CharSequence text) {
        // Text that isn't a plain integer throws NumberFormatException.
        return this.getValueCount(Integer.parseInt(text.toString()));
    }

    public int getSelectedCell() {
        return this.selectedCell;
    }

    public String getSolverString() {
        return this.solver.toDigitString();
    }

    public int getGridSize() {
        return gridSize;
    }

    public boolean isWon() {
        return state == 2;
    }

    public boolean isNew() {
        return state == 0;
    }

    public boolean isGridSolved() {
        return this.grid.isSolved();
    }

    public boolean isValidIndex(int index) {
        return index >= 0 && index < gridSize * gridSize;
    }

    public void restoreState(Bundle inState) {
        gridSize = inState.getInt("gridSideCells");
        modifiedTime = inState.getInt("modifiedTime");
        createdTime = inState.getInt("createdTime");
        state = inState.getInt("state");
        selectedCell = inState.getInt("selectedCell");
        // saveState stores the id as an int, so it is read back as an int and widened to long.
        gameId = inState.getInt("gameId");
        // The solution comes as the digit string that getSolverString writes.
        String solved = inState.getString("solved", "");
        solver.solution = new int[gridSize][gridSize];
        for (int i = 0; i < solved.length(); i++) {
            // Each character is a digit offset from '0', filling the rows in order; on a 9x9 grid,
            // character 10 lands at row 1, column 1. A missing key gives "", which leaves the
            // fresh array at its default zeros.
            solver.solution[i / gridSize][i % gridSize] = solved.charAt(i) - '0';
        }

        // loadGrid validates before resetCounts, because counting skips editable cells marked
        // invalid.
        this.loadGrid(inState.getString("gameSt"));
        this.grid.resetCounts();
        this.validateGrid();
    }

    public void saveState(Bundle outState) {
        outState.putInt("gridSideCells", this.gridSize);
        // getSize returns the length of the cell array's first dimension, which equals gridSize.
        outState.putInt("gridCells", this.grid.getSize());
        outState.putInt("gameId", (int) gameId);
        outState.putInt("modifiedTime", this.modifiedTime);
        outState.putInt("createdTime", this.createdTime);
        outState.putInt("selectedCell", this.selectedCell);
        outState.putInt("state", this.state);
        outState.putString("gameSt", encodeGrid());
        // A game built without a generated puzzle has no solution to carry.
        if (this.solver.solution != null) {
            outState.putString("solved", getSolverString());
        }
    }

}
