/*
 * A closed int range with step 1, built on Kotlin's IntProgression. Emptiness, membership,
 * equality, hashing and text all read only getFirst() and getLast().
 */
package ranges;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    public static final Companion companion = new Companion(null);
    /**
     * The bounds 1 and 0 make getFirst() > getLast(), so this range is empty and contains nothing.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges are equal whatever their bounds, so 5..1 equals 1..0; otherwise
            // both ends must match.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                int first = getFirst();
                IntRange intRange = (IntRange) other;
                if (first != intRange.getFirst() || getLast() != intRange.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean contains(int i) {
        // An empty range contains nothing, since no i can be at least first and at most last when
        // first > last.
        return getFirst() <= i && i <= getLast();
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            // Every empty range hashes to -1, which keeps hashCode consistent with equals; for
            // example, 2..5 gives 2*31+5 = 67.
            return -1;
        }
        return (getFirst() * 31) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        // Empty ranges print their bounds too, such as 1..0.
        return getFirst() + ".." + getLast();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
