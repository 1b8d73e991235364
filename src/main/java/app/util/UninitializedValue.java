/*
 * The private constructor keeps INSTANCE unique, so a comparison with == identifies the
 * uninitialized state.
 */
package app.util;

/**
 * The value a SynchronizedLazy holds until its initializer has run.
 */
public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
