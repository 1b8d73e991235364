/*
 * Holds a square of cells and the rows, columns and boxes each cell belongs to, plus a count per
 * value of how many placements remain. Cells come from initialize (all empty) or setValues (given
 * digits); both end in linkUnits, which must run before any unit or candidate work. validateAll
 * re-marks duplicates in every unit, and updateCounts reads those marks, so validation must come
 * before a count rebuild. updateCandidates fills pencil marks from the values each unit holds.
 */
package app.sudoku2;

import java.util.HashMap;
import java.util.Map;

public class Grid {
    public final int size;
    public final Cell[][] cells;
    /**
     * Maps each value from 1 to size to how many more times it can be placed. Each count starts at
     * size and drops once per non-conflicting cell holding that value.
     */
    public final Map<Integer, Integer> valueCounts = new HashMap<>();
    public Unit[] rows;
    public Unit[] columns;
    public Unit[] boxes;

    public Grid(int size) {
        this.size = size;
        this.cells = new Cell[size][size];
        this.rows = new Unit[size];
        this.columns = new Unit[size];
        this.boxes = new Unit[size];
        initCounts();
    }

    public static void markDuplicatesIn(Unit[] units) {
        for (Unit unit : units) {
            unit.checkDuplicates();
        }
    }

    /**
     * Only editable cells marked invalid count as conflicting.
     */
    public static boolean isNotConflicting(Cell cell) {
        // Fixed cells always count, even when a duplicate marks them invalid.
        return !cell.isEditable() || cell.isValid();
    }

    public void initialize() {
        for (int i = 0; i < size; ++i) {
            for (int j = 0; j < size; ++j) {
                this.cells[i][j] = new Cell(i, j);
            }
        }
        linkUnits();
    }

    public void clearInvalid() {
        for (int i = 0; i < size; ++i) {
            for (int j = 0; j < size; ++j) {
                Cell cell = getCell(i, j);
                if (cell.isEditable() && !cell.isValid()) {
                    // toggleValue(0) always leaves 0, whatever the current value, so each invalid
                    // editable cell is emptied and fixed cells are kept. Validation runs again
                    // afterwards because clearing a value can make its former partners valid.
                    cell.toggleValue(0);
                }
            }
        }
        validateAll();
    }

    public void resetCandidates() {
        for (int i = 0; i < size; ++i) {
            for (int j = 0; j < size; ++j) {
                Cell cell = getCell(i, j);
                cell.getCandidates().reset();
            }
        }
    }

    public void updateCandidates() {
        for (int i = 0; i < size; ++i) {
            for (int j = 0; j < size; ++j) {
                Cell cell = getCell(i, j);
                if (cell.isEmpty()) {
                    // fillCandidates keeps starred marks and adds the missing digits as plain
                    // ones. removeCandidate then drops only plain marks, so starred marks survive
                    // here.
                    cell.fillCandidates();
                    Candidates candidates = cell.getCandidates();
                    // After the fill, the key set holds at least 1..size, so the loop reaches
                    // every digit.
                    int maxValue = cell.getCandidateValues().size();
                    for (int k = 1; k <= maxValue; ++k) {
                        if (cell.getRow().containsValue(k) ||
                                cell.getColumn().containsValue(k) ||
                                cell.getBox().containsValue(k)) {
                            candidates.removeCandidate(k);
                        }
                    }
                } else {
                    // A filled cell loses its plain marks, but its starred ones stay.
                    cell.getCandidates().reset();
                }
            }
        }
    }

    public Cell getCell(int row, int col) {
        return this.cells[row][col];
    }

    public int getIndex(Cell cell) {
        return cell.getIndex(size);
    }

    public Integer getCount(int value) {
        return this.valueCounts.get(value);
    }

    public int getSize() {
        return cells.length;
    }

    public final void initCounts() {
        for (int i = 1; i <= size; ++i) {
            this.valueCounts.put(i, size);
        }
    }

    public final Unit[] createUnits() {
        Unit[] units = new Unit[size];
        for (int i = 0; i < size; i++) {
            units[i] = new Unit(size);
        }
        return units;
    }

    public final void linkUnits() {
        // Fresh units are needed each time, because addCell fills a fixed array by a running count
        // and reusing old units would overflow it.
        rows = createUnits();
        columns = createUnits();
        boxes = createUnits();
        for (int i = 0; i < size; ++i) {
            for (int j = 0; j < size; ++j) {
                // On a 9x9 grid, cell (4, 7) goes to box 4/3*3 + 7/3 = 3 + 2 = 5.
                cells[i][j].attachUnits(rows[i], columns[j], boxes[i / 3 * 3 + j / 3]);
            }
        }
    }

    /**
     * Empty cells stay valid, so an empty grid also passes this check.
     */
    public boolean isSolved() {
        for (int i = 0; i < size; ++i) {
            for (int j = 0; j < size; ++j) {
                if (!getCell(i, j).isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void markAllValid() {
        for (int i = 0; i < size; ++i) {
            for (int j = 0; j < size; ++j) {
                getCell(i, j).setValid(true);
            }
        }
    }

    public String getCellText(int row, int col) {
        return this.getCell(row, col).formatValue();
    }

    public void setValues(int[][] values) {
        boolean hasValues = false;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                cells[i][j] = new Cell(i, j, values[i][j]);
                hasValues = values[i][j] > 0 || hasValues;
            }
        }
        linkUnits();
        // Counts are decremented from their current values here, not reset to size first.
        updateCounts();
    }

    public final void updateCounts() {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                Cell cell = this.getCell(i, j);
                if (!isNotConflicting(cell)) continue;
                Integer value = cell.getValue();
                if (value != 0) {
                    Integer count = valueCounts.get(value);
                    if (count != null) {
                        // Counts are clamped at zero, so extra placements don't push them
                        // negative, and values with no entry are skipped. With size 9, a 3 in four
                        // non-conflicting cells gives count 5.
                        valueCounts.put(value, count > 0 ? count - 1 : count);
                    }
                }
            }
        }
    }

    public void resetCounts() {
        initCounts();
        updateCounts();
    }

    public void validateAll() {
        // checkDuplicates only ever marks cells invalid, so every cell is reset first. Without
        // this, a cell whose clash was removed would stay marked.
        markAllValid();
        markDuplicatesIn(rows);
        markDuplicatesIn(columns);
        markDuplicatesIn(boxes);
    }

}
