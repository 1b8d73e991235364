package app.util;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class LazyKt {
    /**
     * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer].
     *
     * The returned instance uses itself to synchronize on. Do not synchronize from external code on
     * the returned instance as it may cause accidental deadlock.
     */
    public static Lazy lazy(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // Mask 2 marks the lock as left out, so the returned lazy synchronizes on itself.
        return new SynchronizedLazy(initializer, null, 2, null);
    }
}
