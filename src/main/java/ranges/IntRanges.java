package ranges;

import p6.a_2;
import p6.e_2;

public abstract class IntRanges extends e_2 {
    /**
     * Ties return the first argument, and equal ints cannot be told apart.
     */
    public static int max(int a, int b) {
        return a >= b ? a : b;
    }

    public static int min(int a, int b) {
        return a <= b ? a : b;
    }

    public static long minLong(long a, long b) {
        return a <= b ? a : b;
    }

    public static a_2 downTo(int from, int to) {
        return a_2.h.a(from, to, -1);
    }
}
