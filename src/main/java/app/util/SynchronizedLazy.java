package app.util;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy implements Lazy, Serializable {
    public SynchronizedLazy(Function0 initializer, Object lock) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        // A null lock means the instance synchronizes on itself.
        this.lock = lock != null ? lock : this;
    }

    public boolean isInitialized() {
        // UninitializedValue.INSTANCE is the sentinel, so null is a valid computed value.
        return value != UninitializedValue.INSTANCE;
    }

    @Override
    public Object getValue() {
        // Fast path: one volatile read, no locking once the value is set.
        Object current = value;
        if (current != UninitializedValue.INSTANCE) {
            return current;
        }

        synchronized(lock) {
            // Checked again under the lock because another thread may have finished initializing
            // while this one waited.
            Object latest = value;
            if (latest != UninitializedValue.INSTANCE) {
                return latest;
            }
            else {
                Function0 pending = initializer;
                Intrinsics.checkNotNull(pending);
                // If invoke throws, the value stays unset and the initializer is kept, so the next
                // call retries.
                Object computed = pending.invoke();
                value = computed;
                // The initializer is never needed again; dropping it releases what it captured.
                initializer = null;

                return computed;
            }
        }
    }

    /**
     * Returns the string representation of this [Lazy] instance.
     *
     * If the value has already been computed, the returned string contains a string
     * representation of that value. Otherwise, it just indicates that the value
     * has not been computed yet.
     */
    @Override
    public String toString() {return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";}

    // Bit 2 of the mask means the lock argument was left out
    public SynchronizedLazy(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public Function0 initializer;
    public volatile Object value;
    public final Object lock;
}
