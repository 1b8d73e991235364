package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * Iterates an int progression. The last value must be first plus a whole number of steps, or the
 * equality test in nextInt() never matches. Example: 1, 7, 3 gives 1, 4, 7.
 */
public final class IntProgressionIterator extends IntIterator {
    public final int finalElement;
    public boolean hasNext;
    public int next;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        this.hasNext = step > 0 ? first <= last : first >= last;
        // When empty, next is set to finalElement, so the first call to nextInt() throws instead of
        // returning a value.
        this.next = this.hasNext ? first : last;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // On the last value the flag is cleared instead of stepping, so value + step is never
        // computed past the end.
        if (value == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = value + this.step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
