/*
 * Static helpers for min, max and a descending step -1 progression; for example, downTo(3, 1)
 * gives 3, 2, 1.
 */
package ranges;

import kotlin.ranges.IntProgression;

public abstract class IntRanges {
    public static int max(int a, int b) {
        return a >= b ? a : b;
    }

    public static int min(int a, int b) {
        return a <= b ? a : b;
    }

    public static long minLong(long a, long b) {
        return a <= b ? a : b;
    }

    public static IntProgression downTo(int from, int to) {
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }
}
