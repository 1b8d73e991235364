package ranges;

import p6.a_2;

public final class IntRange extends a_2 {
    public static final Companion companion = new Companion(null);
    /**
     * The bounds 1 and 0 make b() > c(), so this range is empty and contains nothing.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their bounds. hashCode keeps this by giving
            // every empty range -1.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                int first = b();
                IntRange intRange = (IntRange) other;
                if (first != intRange.b() || c() != intRange.c()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean contains(int i) {
        return b() <= i && i <= c();
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Example: bounds 2 and 5 give 2 * 31 + 5 = 67.
        return (b() * 31) + c();
    }

    @Override
    public boolean isEmpty() {
        return b() > c();
    }

    @Override
    public String toString() {
        // An empty range still prints its own bounds, such as "1..0" for EMPTY.
        return b() + ".." + c();
    }

    public static final class Companion {
        public Companion(m6.e_2 marker) {
            this();
        }

        public Companion() {
        }
    }
}
