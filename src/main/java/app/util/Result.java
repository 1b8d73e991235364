package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A discriminated union that encapsulates successful outcome with a value
 * or a failure with an arbitrary [Throwable] exception.
 */
public abstract class Result implements Serializable {
    /**
     * Success values are passed around unwrapped; only a Failure instance marks a failure.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Represents different computation failures.
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            // Two failures are equal when they hold equal exceptions, not only when they are the
            // same object.
            return (other instanceof Failure) && Intrinsics.areEqual(exception, ((Failure)other).exception);
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }

    /**
     * Returns `true` if this instance represents successful outcome.
     * In this case [isFailure] returns `false`.
     */
    public static final boolean isSuccess(Object result) {
        // Any value that is not a Failure counts as success, null included.
        return !(result instanceof Failure);
    }

    /**
     * Returns `true` if this instance represents failed outcome.
     * In this case [isSuccess] returns `false`.
     */
    public static final boolean isFailure(Object result) {
        return result instanceof Failure;
    }

    /**
     * Returns the encapsulated exception if this instance represents [failure][isFailure] or `null`
     * if it is [success][isSuccess].
     */
    public static final Throwable exceptionOrNull(Object result) {
        // Success, including a null value, gives null here.
        return (result instanceof Failure) ? ((Failure)result).exception : null;
    }

    /**
     * Companion object for [Result] class.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }
    
    /**
     * Returns an instance that encapsulates the given [value] as successful value.
     */
    public static Object wrap(Object value) {
        // The value is returned as is, so passing a Failure here yields a failed result.
        return value;
    }
}
