/*
 * Stand-in for AndroidX preference's PreferenceFragmentCompat, which is not served here: a
 * framework Fragment that inflates preference XML and shows each entry as a row with its title and
 * summary, tagged with its key. A switch or check box row toggles its boolean in the default
 * SharedPreferences; a row's click listener runs on tap.
 */
package androidx.preference;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

public abstract class PreferenceFragmentCompat extends Fragment {
    public PreferenceScreen screen = new PreferenceScreen();
    public LinearLayout list = null;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        showPreferences();
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onDestroyView() {
        list = null;
        super.onDestroyView();
    }

    public final Context requireContext() {
        if (getContext() == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return getContext();
    }

    public PreferenceScreen getPreferenceScreen() {
        return screen;
    }

    /**
     * rootKey is ignored here, unlike AndroidX, which shows the nested screen with that key and
     * throws if none exists.
     */
    public void setPreferencesFromResource(int preferencesResId, String rootKey) {
        screen = new PreferenceScreen();
        addPreferencesFromResource(preferencesResId);
    }

    public void addPreferencesFromResource(int preferencesResId) {
        try (XmlResourceParser parser = getResources().getXml(preferencesResId)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().endsWith("Preference")) {
                    screen.preferences.add(new Preference(requireContext(), parser));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read preferences " + preferencesResId, e);
        }
        showPreferences();
    }

    public final void showPreferences() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (final Preference p : screen.preferences) {
            final LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setTag(p.key);
            final TextView title = p.checkable ? new Switch(getContext()) : new TextView(getContext());
            title.setText(p.title);
            title.setTextSize(18);
            row.addView(title);
            if (p.summary != null) {
                TextView summary = new TextView(getContext());
                summary.setText(p.summary);
                row.addView(summary);
            }
            if (p.checkable) {
                ((Switch) title).setChecked(prefs.getBoolean(p.key, p.defaultValue));
                ((Switch) title).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        prefs.edit().putBoolean(p.key, checked).apply();
                    }
                });
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs first here, and a true answer keeps the switch unchanged,
                    // while AndroidX toggles a two-state preference before it asks the listener.
                    if (p.clickListener != null && p.clickListener.onPreferenceClick(p)) {
                        return;
                    }
                    if (p.checkable) {
                        ((Switch) title).toggle();
                    }
                }
            });
            list.addView(row);
        }
    }
}
