package app.util;

import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ExceptionUtils {
    /**
     * Adds the specified exception to the list of exceptions that were
     * suppressed in order to deliver this exception.
     */
    public static void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Self-suppression is skipped because the platform's addSuppressed throws when an
        // exception is added to itself.
        if (cause != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(cause, exception);
        }
    }
}
