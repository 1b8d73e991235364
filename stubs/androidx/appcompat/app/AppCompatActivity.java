/*
 * Stand-in for AndroidX appcompat's AppCompatActivity, which is not served here: the framework
 * Activity, its FragmentManager as the support one, and Up in the action bar reaching
 * onSupportNavigateUp.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {
    /**
     * This returns the framework FragmentManager, while AppCompat returns androidx.fragment's
     * FragmentManager.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }
}
