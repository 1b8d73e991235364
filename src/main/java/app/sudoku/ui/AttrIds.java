/*
 * Names positions in three int arrays, so code can read an entry as
 * boardStyleableAttrs[AttrIds.noteColor] instead of by a bare index. Each field holds an index,
 * not an id: noteColor = 17 selects the eighteenth entry of the board array.
 */
package app.sudoku.ui;

public abstract class AttrIds {
    // Indices into boardStyleableAttrs
    public static int altFillColor;
    /**
     * altFillColor has no initializer, so it is 0, as are buttonIndex0 and cardIndex0.
     */
    public static int attrDefault = 1;
    public static int blockFillColor = 2;
    public static int blockLineColor = 3;
    public static int blockLineWidth = 4;
    public static int blockWidth = 5;
    public static int boardMargin = 6;
    public static int cellCount = 7;
    public static int cellLineColor = 8;
    public static int cellLineWidth = 10;
    public static int errorColor = 11;
    public static int fixedValueColor = 12;
    public static int gridLineColor = 13;
    public static int gridLineWidth = 15;
    public static int lineHighlightColor = 16;
    public static int noteColor = 17;
    public static int relatedColor = 18;
    public static int selectedFillColor = 19;
    public static int selectionColor = 20;
    public static int userValueColor = 22;

    // Indices into buttonStyleableAttrs
    public static int buttonIndex0;
    public static int buttonIndex1 = 1;
    public static int buttonIndex2 = 2;

    // Indices into cardStyleableAttrs
    public static int cardIndex0;
    public static int cardIndex1 = 1;
    public static int cardIndex2 = 2;

    /**
     * Twenty-three entries at positions 0 to 22, where userValueColor = 22 is the last. Positions
     * 9, 14 and 21 have no named field in this class.
     */
    public static int[] boardStyleableAttrs = {2130903118, 2130903119, 2130903120, 2130903121, 2130903122, 2130903123, 2130903124,
            2130903125, 2130903425, 2130903580, 2130903747, 2130903749, 2130903750, 2130903752, 2130903828, 2130903996,
            2130903997, 2130903998, 2130904042, 2130904177, 2130904179, 2130904180, 2130904181};

    /**
     * Three entries, read at positions buttonIndex0 to buttonIndex2, which hold 0, 1 and 2.
     */
    public static int[] buttonStyleableAttrs = {2130903598, 2130903602, 2130903834};

    /**
     * Same shape as the button array: cardIndex0 to cardIndex2 select its three entries.
     */
    public static int[] cardStyleableAttrs = {2130903349, 2130903350, 2130903351};
}
