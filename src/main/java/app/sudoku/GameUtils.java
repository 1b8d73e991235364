/*
 * Splits and joins delimited strings without losing empty fields, and finds or starts the game to
 * play. loadOrCreateGame loads an existing game through GameHistory, and falls back to creating
 * and inserting a new one when the id is 0 or less, or when no row is found.
 */
package app.sudoku;

import android.app.Activity;

import java.util.Arrays;

import app.sudoku2.Game;

public abstract class GameUtils {
    public static String[] splitSemicolon(final String str) {
        return split(str, ";");
    }
    
    public static String[] split(final String str, final String delimiter) {
        // A sentinel field keeps trailing empty fields, which split() would drop
        final String[] split = (str + delimiter + "0").split(delimiter);
        // Example: "a;;b;" becomes "a;;b;;0", which splits into a, "", b, "", 0; dropping the
        // sentinel leaves a, "", b, "". The delimiter is used as a regular expression by
        // String.split.
        return Arrays.copyOf(split, split.length - 1);
    }
    
    public static String joinSemicolon(final String[] arr) {
        return join(arr, ";");
    }
    
    /**
     * Every element is followed by the delimiter, and the last one is then cut off; for example,
     * {"a","b"} builds "a;b;" and returns "a;b".
     */
    public static String join(final String[] arr, final String delimiter) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < arr.length; i++)
            s.append(arr[i]).append(delimiter);
        // Drop the trailing delimiter
        return s.delete(s.length() - delimiter.length(), s.length()).toString();
    }
    
    public static Game loadOrCreateGame(final Activity c, final int gameId) {
        Game g;
        if (gameId > 0) {
            g = GameHistory.loadGame(c, gameId);
        } else {
            g = new Game();
            GameHistory.insertGame(c, g);
        }
        if (null == g) { // Not found: start a new game
            // The recursive call takes the creation branch, which always gives a non-null Game, so
            // it recurses at most once.
            return loadOrCreateGame(c, 0);
        }
        return g;
    }
    
}
