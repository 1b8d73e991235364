/*
 * Stand-in for AndroidX preference's PreferenceScreen, which is not served here: the entries
 * shown, in order.
 */
package androidx.preference;

import java.util.ArrayList;
import java.util.List;

public class PreferenceScreen {
    public final List<Preference> preferences = new ArrayList<>();

    public Preference findPreference(CharSequence key) {
        for (Preference p : preferences) {
            if (key.toString().equals(p.key)) {
                return p;
            }
        }
        return null;
    }
}
