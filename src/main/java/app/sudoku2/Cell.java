package app.sudoku2;

import android.content.Context;
import android.graphics.Point;

import androidx.annotation.NonNull;

import app.sudoku.AppSettings;

import java.util.Set;

/**
 * A board square, with its candidate marks and the row, column and box units it belongs to. It
 * stays unlinked until attachUnits runs, and eliminateFromUnits needs all three units.
 */
public class Cell {
    public final Point position;
    public final Candidates candidates = new Candidates();
    public Unit row = null;
    public Unit column = null;
    public Unit box = null;

    public int value;
    public boolean editable;
    public boolean valid;

    public Cell(int row, int col) {
        this(row, col, 0);
    }

    public Cell(int row, int col, int value) {
        // A cell created without a value is flagged editable; a cell created with a non-zero value
        // is not.
        this(row, col, value, value == 0);
    }

    public Cell(int row, int col, int value, boolean editable) {
        // Point holds x = column and y = row. getIndex and Game.indexToPoint rely on this order.
        position = new Point(col, row);
        this.value = value;
        this.editable = editable;
        valid = true;
    }

    /**
     * Each unit gets this cell appended in call order. A unit accepts only as many cells as its
     * size, so linking a cell twice into the same units overflows them.
     */
    public void attachUnits(Unit row, Unit col, Unit box) {
        this.row = row;
        this.column = col;
        this.box = box;

        row.addCell(this);
        column.addCell(this);
        box.addCell(this);
    }

    /**
     * Accepts what formatValue writes. "(1,2*)" parses candidates, sets editable and leaves the
     * value as it is. "5*" is value 5, editable. "5" is value 5, not editable. "" is empty and
     * editable. The value goes through toggleValue, so a cell already holding 5 ends up empty.
     */
    public void setFromString(String text) {
        if (text.contains("(") && text.contains(")")) {
            final int start = text.indexOf('(');
            final int end = text.indexOf(')');
            candidates.parse(text.substring(start + 1, end));
            editable = true;
        } else {
            editable = text.contains("*") || text.isEmpty();
            String str = text.replace('*', ' ').trim();
            toggleValue(!str.isEmpty() ? Integer.parseInt(str) : 0);
        }
    }

    public void fillCandidates() {
        candidates.addAll();
    }

    public Unit getColumn() {
        return this.column;
    }

    public Point getPosition() {
        return this.position;
    }

    /**
     * Row-major index. For example, row 2, column 3 on a side of 9 gives 3 + 2 * 9 = 21.
     */
    public int getIndex(int gridSide) {
        return position.x + position.y * gridSide;
    }

    public Candidates getCandidates() {
        return this.candidates;
    }

    public Set getCandidateValues() {
        return this.candidates.getValues();
    }

    public Unit getRow() {
        return this.row;
    }

    public Unit getBox() {
        return this.box;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public boolean isEmpty() {
        return this.value == 0;
    }

    public boolean isValid() {
        return this.valid;
    }

    /**
     * Removes both plain and starred marks of value from every cell in the three units, including
     * this one.
     */
    public final void eliminateFromUnits(int value) {
        row.removeCandidate(value);
        column.removeCandidate(value);
        box.removeCandidate(value);
    }

    /**
     * Output is "5*" for an editable value, "5" for a plain one, "(1,2*)" for an editable empty
     * cell with marks, and "" otherwise.
     */
    public String formatValue() {
        StringBuilder builder = new StringBuilder(1);
        if (value > 0) {
            builder.append(value);
            if (editable) builder.append("*");
        } else if (editable) {
            String output = candidates.formatCandidates();
            if (!output.isEmpty())
                builder.append("(").append(output).append(")");
        }
        return builder.toString();
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Setting the current value again clears it. Passing 0 always leaves the cell empty.
     */
    public void toggleValue(int value) {
        this.value = this.value == value ? 0 : value;
    }

    public void toggleAndPropagate(int value, Context context) {
        toggleValue(value);
        // True only when the toggle set the value rather than clearing it.
        if (value == this.value && AppSettings.getInstance(context).isAutoRemoveCandidates()) {
            eliminateFromUnits(this.value);
        }
    }

    @Override
    @NonNull
    public String toString() {
        // Gives "0" for an empty cell. Otherwise the value is followed by "R" if not editable and
        // "E" if invalid, for example "5RE".
        String output = String.valueOf(value);
        if (!"0".contentEquals(output)) {
            output += editable ? "" : "R";
            output += !valid ? "E" : "";
        }
        return output;
    }
}
