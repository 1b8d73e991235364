/*
 * Holds an immutable pair of values with value-based equality and hashing. Either value may be
 * null.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements java.io.Serializable {
    public Pair(Object f, Object s) {
        first = f;
        second = s;
    }
    
    public final Object getFirst() {
        return first;
    }
    
    public final Object getSecond() {
        return second;
    }
    
    public final Object component1() {
        return first;
    }
    
    public final Object component2() {
        return second;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof Pair))
            return false;
        final Pair s = (Pair)other;
        // Each side is compared with Intrinsics.areEqual, which treats two nulls as equal and
        // otherwise uses equals.
        if (!Intrinsics.areEqual(first, s.first))
            return false;
        if (!Intrinsics.areEqual(second, s.second))
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        // A null side counts as 0; for example, a pair of 1 and null hashes to 1 * 31 + 0 = 31.
        return (null == first ? 0 : first.hashCode()) * 31 + (null == second ? 0 : second.hashCode());
    }

    /**
     * Returns a string representation of the value of this object.
     */
    @Override
    public String toString() {
        // Each side is shown through string concatenation, so a pair of 1 and null prints as "(1,
        // null)".
        return "(" + first + ", " + second + ")";
    }
    
    public final Object first;
    public final Object second;
}
