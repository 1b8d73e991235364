/*
 * Two mutable static int ids given as literal numbers, unlike the R references in the other Ids
 * classes.
 */
package app.sudoku.ui;

/**
 * Non-final, like the other Ids classes.
 */
public abstract class IntegerIds {
    public static int integerBoardCells = 2131296265;
    public static int integerBlockWidth = 2131296330;
}
