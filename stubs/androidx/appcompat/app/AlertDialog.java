/*
 * Stand-in for AndroidX appcompat's AlertDialog, which is not served here: its Builder is the
 * framework's.
 */
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {
    /**
     * create gives a framework AlertDialog here, while AppCompat's Builder gives its own
     * AppCompatDialog subclass.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
