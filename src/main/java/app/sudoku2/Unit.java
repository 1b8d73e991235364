/*
 * Groups the cells of one row, column or box, filled once through addCell, and works over all of
 * them: it checks whether a value is present, removes a mark from every cell, and flags
 * duplicates.
 */
package app.sudoku2;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Unit {

    public final Cell[] cells;
    public int count = 0;

    public Unit(int size) {
        this.cells = new Cell[size];
    }

    /**
     * Slots fill in call order, and a call past size throws ArrayIndexOutOfBoundsException. The
     * other methods expect every slot to be filled, since a null slot throws in their loops.
     */
    public synchronized void addCell(Cell cell) {
        cells[count] = cell;
        count++;
    }

    public boolean containsValue(int value) {
        for (Cell cell: cells) {
            if (cell.getValue() == value) {
                return true;
            }
        }
        return false;
    }

    public void removeCandidate(int value) {
        for (Cell cell: cells) {
            cell.getCandidates().removeWhere(value, true);
        }
    }

    // Marks cells sharing a value as invalid; returns true if there are none
    public boolean checkDuplicates() {
        // With three cells holding the same value, the first stays in the map and each later one
        // marks both itself and that first cell, so all three end up invalid.
        Map<Integer, Cell> map = new HashMap<>(1);
        boolean noDuplicates = true;
        for (Cell cell: cells) {
            Integer value = cell.getValue();
            if (value != 0) {
                Cell found = map.get(value);
                if (found != null) {
                    cell.setValid(false);
                    found.setValid(false);
                    noDuplicates = false;
                } else {
                    map.put(value, cell);
                }
            }
        }
        return noDuplicates;
    }

    @Override
    @NonNull
    public String toString() {
        return "{" + Arrays.toString(cells) + "}";
    }
}
