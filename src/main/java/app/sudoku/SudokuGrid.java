/*
 * Builds a random Sudoku of side size, or an empty grid. generate fills the independent diagonal
 * blocks with shuffled digits, completes the grid by backtracking, saves that grid as solution,
 * and then blanks cells one at a time. A blank is kept only while the remaining grid still passes
 * the solvability check, which runs on a copy. canPlace and its helpers read the shared cells
 * array, where 0 marks an empty cell.
 */
package app.sudoku;

import android.util.Size;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.sudoku2.Grid;

public class SudokuGrid {
    public SudokuGrid(final Grid g, boolean emptyGrid) {
        this(g.getSize(), emptyGrid);
        // The new cell array is passed to g.setValues after the grid is built, so an empty grid is
        // always passed here when emptyGrid is true.
        g.setValues(this.cells);
    }
    
    public SudokuGrid(final int size, boolean emptyGrid) {
        this.size = size;
        // The block width is the rounded-up square root and the height is size divided by it. For
        // example, 9 gives 3 by 3 and 6 gives 3 wide by 2 tall.
        int width = (int)Math.ceil(Math.sqrt(size));
        this.blockSize = new Size(width, size / width);
        this.cells = new int[size][size];
        this.clearCells();
        if (!emptyGrid)
            generate();
    }
    
    /**
     * Walks down each column before moving to the next. When row runs past the end, it wraps to
     * the top of the next column, and passing the last column means every cell is filled. A
     * placement is undone when the rest of the grid cannot be completed.
     */
    public final boolean backtrack(int row, int col) {
        if (row == size) {
            row = 0;
            if (++col == size)
                return true;
        }
    
        // Filled cells, such as the seeded diagonal blocks, are skipped and never changed.
        if (cells[row][col] != 0)
            return backtrack(row + 1, col);
    
        for (int num = 1; num <= size; num++) {
            if (canPlace(row, col, num)) {
                cells[row][col] = num;
                if (backtrack(row + 1, col))
                    return true;
                cells[row][col] = 0;
            }
        }
        return false;
    }
    
    public final boolean isSolvable(final int[][] grid) {
        return solveGrid(grid);
    }
    
    /**
     * Blocks on the diagonal share no row, column or block, so each can get a free shuffle without
     * conflicts. For 9 these are the blocks at (0,0), (3,3) and (6,6).
     */
    public final void fillDiagonalBlocks() {
        int row = 0, col = 0;
        while (row < size && col < size) {
            fillBlock(row, col);
            row += blockSize.getHeight();
            col += blockSize.getWidth();
        }
    }
    
    public final void fillBlock(int rowStart, int colStart) {
        int[] nums = shuffledDigits();
        int idx = 0;
        for (int i = 0; i < blockSize.getHeight(); i++)
            for (int j = 0; j < blockSize.getWidth(); j++)
                cells[rowStart + i][colStart + j] = nums[idx++];
    }
    
    /**
     * The solution must be copied before removeCells, because removal writes zeros into cells.
     */
    public final void generate() {
        fillDiagonalBlocks();
        solve();
        // Save the solution
        solution = copyGrid(cells);
        // Then, remove some cells to create the puzzle
        removeCells();
    }
    
    public final int[] shuffledDigits() {
        List<Integer> nums = new ArrayList<>(size);
        for (int i = 1; i <= size; i++)
            nums.add(i);
        Collections.shuffle(nums);
        int[] digits = new int[nums.size()];
        int i = 0;
        for (Integer num: nums)
            digits[i++] = num;
        return digits;
    }
    
    /**
     * Returns the solution as a flat string of digits, row by row.
     */
    public String toDigitString() {
        // Requires solution to be set, which only happens when generate has run.
        StringBuilder st = new StringBuilder(1);
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++)
                st.append(solution[row][col]);
        }
        return st.toString();
    }
    
    public final int[][] copyGrid(final int[][] grid) {
        final int[][] copy = new int[size][size];
        for (int row = 0; row < size; row++)
            System.arraycopy(grid[row], 0, copy[row], 0, size);
        return copy;
    }
    
    public final boolean stillSolvable(final int[][] grid) {
        return isSolvable(grid);
    }
    
    public final boolean blockContains(int blockRow, int blockCol, int num) {
        for (int i = 0; i < blockSize.getHeight(); i++)
            for (int j = 0; j < blockSize.getWidth(); j++)
                if (cells[blockRow + i][blockCol + j] == num)
                    return true;
        return false;
    }
    
    public final boolean columnContains(int col, int num) {
        for (int row = 0; row < size; row++)
            if (cells[row][col] == num)
                return true;
        return false;
    }
    
    public final boolean rowContains(int row, int num) {
        for (int col = 0; col < size; col++)
            if (cells[row][col] == num)
                return true;
        return false;
    }
    
    public final boolean canPlace(int row, int col, int num) {
        // The block origin is the row and column rounded down to a block edge; for example, in a 9
        // grid, row 5 and column 7 give the block at (3,6).
        return !rowContains(row, num) && !columnContains(col, num) &&
               !blockContains(row - row % blockSize.getHeight(), col - col % blockSize.getWidth(), num);
    }
    
    
    public final void removeCells() {
        // Division binds tighter than the shift, so this is two thirds of the cells: for 9, 81/3 =
        // 27, shifted left gives 54 blanks, which leaves 27 clues.
        int cellsToRemove = (size * size) / 3 << 1;
        Random rand = new SecureRandom();
        while (cellsToRemove > 0) {
            int row = rand.nextInt(size);
            int col = rand.nextInt(size);
            if (cells[row][col] != 0) {
                int backup = cells[row][col];
                cells[row][col] = 0;
                // The check gets a copy, so anything it writes does not touch the puzzle in cells.
                if (stillSolvable(copyGrid(cells)))
                    cellsToRemove--;
                else cells[row][col] = backup;
            }
        }
    }
    
    
    public final void solve() {
        backtrack(0, 0);
    }
    
    /**
     * Finds the first empty cell in row-major order and tries each digit that canPlace accepts,
     * recursing through isSolvable. It returns false when no digit works there, and true when no
     * empty cell remains.
     */
    public final boolean solveGrid(int[][] grid) {
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (grid[row][col] == 0) {
                    for (int num = 1; num <= size; num++) {
                        if (canPlace(row, col, num)) {
                            grid[row][col] = num;
                            if (isSolvable(grid))
                                return true;
                            grid[row][col] = 0;
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }
    
    public final void clearCells() {
        for (int row = 0; row < size; row++)
            for (int col = 0; col < size; col++)
                cells[row][col] = 0; // Empty cell
    }
    
    public final int size;
    /**
     * Only blockSize's width and height are used, as block dimensions.
     */
    public Size blockSize; // Like a rect (but with ints); May differ from actual block size if size is not a perfect square like 9, 16, 25.
    public final int[][] cells;
    /**
     * Null until generate has run; an empty grid never gets a solution.
     */
    public int[][] solution = null;
}
