/*
 * Two int constants named for fade-in and fade-out animations, with consecutive values.
 */
package app.sudoku.ui;

public abstract class AnimationIds {
    public static int animFadeIn = 2131558400;
    public static int animFadeOut = 2131558401;
}
