/*
 * Robolectric tests of the Game, Cell, Candidates and SudokuGrid rules: generated puzzles against
 * the solver's solution, grid text and Bundle round trips, 6 by 6 grids with 2 by 3 blocks,
 * duplicate detection and clearing, state moving from 0 to 1 to 2, candidate updates, and toggles.
 * A grid is written as 81 semicolon-joined fields. A bare digit is a given, a starred digit is an
 * entered value, and a parenthesised list holds candidates. Starred marks are toggled ones that
 * resetCandidates keeps; unstarred marks come from add or updateCandidates.
 */
package app.sudoku2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sudoku.SudokuGrid;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private static String[] blank() {
        // 81 empty strings, a blank 9 by 9 grid in text form.
        String[] cells = new String[81];
        Arrays.fill(cells, "");
        return cells;
    }

    private static Game load(String[] cells) {
        Game game = new Game(9, true);
        // loadGrid fills the cells from the semicolon-joined text.
        game.loadGrid(String.join(";", cells));
        return game;
    }

    private static String marks(Game game, int index) {
        return game.getCell(index).getCandidates().formatCandidates();
    }

    /**
     * Every row, column and block, blockHeight by blockWidth, holds each digit once.
     */
    private static void assertEveryUnitHoldsEachDigit(int[][] solution, int blockHeight, int blockWidth) {
        // blocksAcross is the number of blocks side by side: 3 for a 9 grid with 3-wide blocks,
        // and 2 for a 6 grid with 3-wide blocks.
        int size = solution.length, blocksAcross = size / blockWidth;
        // + binds tighter than <<, so for size 9 this is (1 << 10) − 2 = 1022.
        int allDigits = (1 << size + 1) - 2; // bits 1 to size
        for (int i = 0; i < size; i++) {
            int rowMask = 0, colMask = 0, blockMask = 0;
            for (int j = 0; j < size; j++) {
                rowMask |= 1 << solution[i][j];
                colMask |= 1 << solution[j][i];
                // For unit i as a block, the top-left cell is row i / blocksAcross × blockHeight,
                // column i % blocksAcross × blockWidth, and j walks inside the block. For example,
                // in a 9 grid block 5 starts at (3, 6), and j = 4 is (4, 7).
                blockMask |= 1 << solution[i / blocksAcross * blockHeight + j / blockWidth]
                        [i % blocksAcross * blockWidth + j % blockWidth];
            }
            // A missing digit leaves a bit clear and a repeated one adds no new bit, so either way
            // the masks don't match.
            assertEquals(allDigits, rowMask);
            assertEquals(allDigits, colMask);
            assertEquals(allDigits, blockMask);
        }
    }

    @Test
    public void generatedPuzzleAgreesWithValidSolution() {
        Game game = new Game();
        int[][] solution = game.solver.solution;
        String digits = game.getSolverString();
        assertEquals(81, digits.length());
        assertEveryUnitHoldsEachDigit(solution, 3, 3);
        int blanks = 0;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // The solver string is row-major: the character at i × 9 + j is solution[i][j].
                assertEquals((char) ('0' + solution[i][j]), digits.charAt(i * 9 + j));
                Cell cell = game.getCellAt(i, j);
                if (cell.isEmpty()) {
                    blanks++;
                    // Blanks are editable, while givens equal the solution and can't be edited.
                    assertTrue(cell.isEditable());
                } else {
                    assertEquals(solution[i][j], cell.getValue());
                    assertFalse(cell.isEditable());
                }
            }
        }
        // 54 blanks out of 81 cells leave 27 givens.
        assertEquals(54, blanks);
        int missing = 0;
        // getValueCount is how many of a digit are still to place, so the nine counts add up to
        // the 54 blanks.
        for (int v = 1; v <= 9; v++) missing += game.getValueCount(v);
        assertEquals(54, missing);
    }

    @Test
    public void gridRoundTripsThroughTextAndBundle() {
        String[] cells = blank();
        cells[0] = "5";
        cells[1] = "3*";
        cells[2] = "(1,2*)";
        cells[80] = "9";
        String data = String.join(";", cells);
        Game game = load(cells);
        // Encoding reproduces the input text exactly, stars and candidate lists included.
        assertEquals(data, game.encodeGrid());
        assertFalse(game.getCell(0).isEditable());
        assertTrue(game.getCell(1).isEditable());
        assertEquals(9, game.getCellAt(8, 8).getValue());

        game.setState(1);
        game.setGameId(7);
        game.setModifiedTime(99);
        game.setCreatedTime(55);
        game.setSelectedCell(12);
        Bundle bundle = new Bundle();
        // The Bundle round trip carries the state, id, times and selection along with the grid.
        game.saveState(bundle);
        Game restored = new Game(bundle);
        assertEquals(data, restored.encodeGrid());
        assertEquals(1, restored.state);
        assertEquals(7, restored.gameId);
        assertEquals(99, restored.getModifiedTime());
        assertEquals(55, restored.createdTime);
        assertEquals(12, restored.getSelectedCell());
        // Counts are rebuilt on restore. 5 is placed once, as a given, so 8 remain; 1 appears only
        // as a candidate, so all 9 remain.
        assertEquals(8, (int) restored.getValueCount(5));
        assertEquals(9, (int) restored.getValueCount(1));

        Game generated = new Game();
        bundle = new Bundle();
        generated.saveState(bundle);
        Game again = new Game(bundle);
        // The solver string survives two Bundle round trips, so a restored game saves it again.
        assertEquals(generated.getSolverString(), again.getSolverString());
        bundle = new Bundle();
        again.saveState(bundle);
        assertEquals(generated.getSolverString(), new Game(bundle).getSolverString());
    }

    @Test
    public void sixCellGridsCheckAndFillTwoRowBlocks() {
        // Blocks are 2 rows high and 3 columns wide.
        SudokuGrid empty = new SudokuGrid(6, true);
        empty.cells[0][2] = 5;
        empty.cells[2][0] = 4;
        // (1, 0) shares the block of rows 0 to 1, columns 0 to 2 with the 5 at (0, 2), so 5 is
        // refused there.
        assertFalse(empty.canPlace(1, 0, 5));
        // The 4 at (2, 0) is in a different row, column and block from (0, 1), so 4 is allowed.
        assertTrue(empty.canPlace(0, 1, 4));

        // A 6 grid built with false gets a full solution, checked here with blocks 2 rows high and
        // 3 columns wide.
        assertEveryUnitHoldsEachDigit(new SudokuGrid(6, false).solution, 2, 3);
    }

    @Test
    public void duplicatesAreInvalidAndClearInvalidRemovesOnlyEnteredOnes() {
        String[] cells = blank();
        cells[0] = "5";   // row duplicate with the entered 5 at (0, 8)
        cells[8] = "5*";
        cells[30] = "4";  // box duplicate of two given 4s at (3, 3) and (4, 4)
        cells[40] = "4";
        cells[35] = "6";  // column duplicate with the entered 6 at (8, 8)
        cells[80] = "6*";
        cells[20] = "7*";
        Game game = load(cells);
        for (int i = 0; i < 81; i++) {
            // Both cells of each clash are invalid, givens as well as entered values. The lone
            // entered 7 at cell 20 stays valid.
            boolean duplicate = i == 0 || i == 8 || i == 30 || i == 40 || i == 35 || i == 80;
            assertEquals("cell " + i, !duplicate, game.getCell(i).isValid());
        }
        game.refresh();
        assertEquals(8, (int) game.getValueCount(5)); // the invalid entered 5 is not counted
        // Both given 4s count even though they clash: 9 − 2 = 7.
        assertEquals(7, (int) game.getValueCount(4)); // invalid givens still count

        // Only invalid entered values are erased. Afterwards cells 0 and 35 have no clash, while
        // the two given 4s still clash and stay invalid.
        game.clearInvalid();
        assertEquals(0, game.getCell(8).getValue());
        assertEquals(0, game.getCell(80).getValue());
        assertEquals(7, game.getCell(20).getValue());
        assertEquals(4, game.getCell(30).getValue());
        assertTrue(game.getCell(0).isValid());
        assertTrue(game.getCell(35).isValid());
        assertFalse(game.getCell(30).isValid());
        assertEquals(1, game.state);
    }

    @Test
    public void stateIsInProgressUntilSolvedThenTimeFreezes() {
        Game game = new Game();
        // touch moves a new game to state 1.
        game.touch();
        assertEquals(1, game.state);
        int[][] solution = game.solver.solution;
        for (int i = 0; i < 81; i++) {
            Cell cell = game.getCell(i);
            // Fills every blank with its solution digit; toggleValue on an empty cell sets it.
            if (cell.isEmpty()) cell.toggleValue(solution[i / 9][i % 9]);
        }
        // This touch finds a full, valid grid and sets state 2.
        game.touch();
        assertEquals(2, game.state);
        assertTrue(game.isWon());
        int time = game.getModifiedTime();
        game.setModifiedTime(time + 100);
        // Once the game is won, setModifiedTime is ignored, so the finish time stays fixed.
        assertEquals(time, game.getModifiedTime());
    }

    @Test
    public void candidatesUpdateAndResetKeepStarredMarks() {
        String[] cells = blank();
        cells[0] = "5";      // row and box of cells 1 and 2
        cells[6] = "4";      // row only
        cells[10] = "8";     // box of both, column of cell 1
        cells[64] = "9";     // column of cell 1 only
        cells[1] = "(5*,7)";
        Game game = load(cells);
        // On the given cell 0, the mark set with set(3, false) survives updateCandidates as 3*,
        // while the added 2 is dropped.
        game.getCell(0).getCandidates().set(3, false);
        game.getCell(0).getCandidates().add(2);
        game.updateCandidates();
        // Cell 1 loses 4 from its row, 8 from its box and column, and 9 from its column. The
        // starred 5 is kept despite the 5 in its row and box, and 7 comes back as a computed mark.
        assertEquals("1,2,3,5*,6,7", marks(game, 1));
        // Cell 2 loses 5, 4 and 8 from its row and box. The 9 sits only in column 1, so it stays.
        assertEquals("1,2,3,6,7,9", marks(game, 2));
        assertEquals("3*", marks(game, 0));
        assertEquals(1, game.state);

        // Only starred marks survive a reset: cell 1 keeps 5*, and cell 2 empties.
        game.resetCandidates();
        assertEquals("5*", marks(game, 1));
        assertEquals("", marks(game, 2));
        // Cells 1 and 2 share a row and a block, so eliminating 5 from cell 2's units also clears
        // the starred 5 in cell 1.
        game.getCell(2).eliminateFromUnits(5);
        assertEquals("", marks(game, 1));
    }

    @Test
    public void toggleRules() {
        Cell cell = new Cell(0, 0);
        // A new digit replaces the old one, the same digit again clears it, and 0 clears any
        // value.
        cell.toggleValue(5);
        assertEquals(5, cell.getValue());
        cell.toggleValue(3);
        assertEquals(3, cell.getValue());
        cell.toggleValue(3);
        assertEquals(0, cell.getValue());
        cell.toggleValue(5);
        cell.toggleValue(0);
        assertEquals(0, cell.getValue());

        Candidates marks = new Candidates();
        // toggle removes a present mark, even an added one, and adds an absent mark with a star.
        marks.add(1);
        marks.toggle(1);
        marks.toggle(2);
        assertEquals("2*", marks.formatCandidates());
        // add doesn't unstar a mark that is already starred.
        marks.add(2);
        assertEquals("2*", marks.formatCandidates());
        marks.toggle(2);
        assertFalse(marks.isNotEmpty());
        marks.toggle(3);
        marks.add(4);
        // toggle(0) clears every mark, starred or not.
        marks.toggle(0);
        assertFalse(marks.isNotEmpty());
    }
}
