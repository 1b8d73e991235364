/*
 * Checks the small runtime helpers: a lazy value, Pair, the Result encoding, addSuppressed,
 * IntRange and a descending IntProgressionIterator. Each test pins exact behavior through
 * hard-coded expectations, including hash values, so a change to any of these helpers' formulas
 * shows up here.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.ranges.IntProgression;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ranges.IntProgressionIterator;
import ranges.IntRange;
import ranges.IntRanges;

/**
 * Run by Robolectric: Kotlin's addSuppressed looks up android.os.Build, which android-all puts on
 * the plain class path, where its static initializer fails and breaks later Robolectric tests.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void lazyComputesOnceAndRetriesAfterThrow() {
        AtomicInteger calls = new AtomicInteger();
        // The supplier throws on its first call only, so the first getValue fails and the second
        // returns "v2".
        Lazy lazy = LazyKt.lazy(() -> {
            if (calls.incrementAndGet() == 1) throw new IllegalStateException("first");
            return "v" + calls.get();
        });
        assertFalse(lazy.isInitialized());
        assertThrows(IllegalStateException.class, lazy::getValue);
        // A throwing initializer must leave the lazy uninitialized so that the next getValue calls
        // the supplier again.
        assertFalse(lazy.isInitialized());
        assertEquals("v2", lazy.getValue());
        assertEquals("v2", lazy.getValue());
        // Two calls in total prove that the successful value is cached, because the third getValue
        // did not run the supplier.
        assertEquals(2, calls.get());
        assertTrue(lazy.isInitialized());
    }

    @Test
    public void pairEqualityAndHash() {
        assertEquals(new Pair("a", null), new Pair("a", null));
        assertEquals(new Pair("a", 2).hashCode(), new Pair("a", 2).hashCode());
        assertNotEquals(new Pair(1, 2), new Pair(2, 1));
        assertNotEquals(new Pair(1, 2), new Pair(1, 3));
        assertNotEquals(new Pair(null, 2), new Pair(1, 2));
        // The expected hashes fit 31 times the first element's hash plus the second's, with null
        // counting as 0: 31*1+0 is 31, and 31*1+2 is 33.
        assertEquals(31, new Pair(1, null).hashCode());
        assertEquals(31 + 2, new Pair(1, 2).hashCode());
    }

    @Test
    public void resultSuccessAndFailure() {
        RuntimeException e = new RuntimeException("x");
        Object failure = new Result.Failure(e);
        // A success is the plain value itself, null included, so only a Result.Failure wrapper
        // counts as a failure.
        assertTrue(Result.isSuccess(null));
        assertTrue(Result.isSuccess("v"));
        assertFalse(Result.isFailure("v"));
        assertNull(Result.exceptionOrNull("v"));
        assertTrue(Result.isFailure(failure));
        assertFalse(Result.isSuccess(failure));
        assertSame(e, Result.exceptionOrNull(failure));
        assertEquals(failure, new Result.Failure(e));
        assertEquals(failure.hashCode(), new Result.Failure(e).hashCode());
        // Failure equality follows the wrapped exception, and Throwable compares by identity, so a
        // new exception with the same message makes the Failure unequal.
        assertNotEquals(failure, new Result.Failure(new RuntimeException("x")));
    }

    @Test
    public void addSuppressedSkipsSelf() {
        Exception cause = new Exception("cause");
        Exception other = new Exception("other");
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so this
        // call must skip the case instead of throwing.
        ExceptionUtils.addSuppressed(cause, cause);
        ExceptionUtils.addSuppressed(cause, other);
        assertEquals(1, cause.getSuppressed().length);
        assertSame(other, cause.getSuppressed()[0]);
    }

    @Test
    public void intRangeContainsEqualityHashAndText() {
        IntRange r = new IntRange(2, 5);
        assertTrue(r.contains(2) && r.contains(5));
        assertFalse(r.contains(1) || r.contains(6));
        assertFalse(IntRange.EMPTY.contains(0) || IntRange.EMPTY.contains(1));
        // Any range whose first value is above its last equals EMPTY and hashes to -1, whatever
        // its bounds.
        assertEquals(IntRange.EMPTY, new IntRange(7, 3));
        assertEquals(-1, new IntRange(7, 3).hashCode());
        assertNotEquals(IntRange.EMPTY, r);
        assertNotEquals(r, new IntRange(2, 6));
        assertNotEquals(r, new IntRange(3, 5));
        assertEquals(r, new IntRange(2, 5));
        // 67 is 31*2+5, the first bound times 31 plus the last.
        assertEquals(67, r.hashCode());
        assertEquals("2..5", r.toString());
        // EMPTY prints as 1..0, so its bounds are 1 and 0.
        assertEquals("1..0", IntRange.EMPTY.toString());
    }

    @Test
    public void downToIteratesEveryValueThenStops() {
        // Iterates from 4 down to 1 with step -1, so the values appended are 4, 3, 2 and 1.
        IntProgressionIterator it = iterator(IntRanges.downTo(4, 1));
        StringBuilder seen = new StringBuilder();
        while (it.hasNext()) seen.append(it.nextInt());
        assertEquals("4321", seen.toString());
        assertThrows(NoSuchElementException.class, it::nextInt);
        // downTo with a start below its end yields an empty progression, so hasNext is false from
        // the start.
        IntProgressionIterator empty = iterator(IntRanges.downTo(1, 4));
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::nextInt);
    }

    /**
     * Builds the iterator from the progression's first, last and step, so the test drives
     * IntProgressionIterator directly.
     */
    private static IntProgressionIterator iterator(IntProgression p) {
        return new IntProgressionIterator(p.getFirst(), p.getLast(), p.getStep());
    }
}
