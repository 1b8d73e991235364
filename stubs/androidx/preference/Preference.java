/*
 * Stand-in for AndroidX preference's Preference, which is not served here: one entry of a
 * preference XML, with its key, title, summary, default and click listener.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class Preference {
    public static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public final Context context;
    public final String key;
    public final CharSequence title;
    public CharSequence summary;
    /**
     * A SwitchPreference or CheckBoxPreference: a boolean in the default SharedPreferences.
     */
    public final boolean checkable;
    public final boolean defaultValue;
    public OnPreferenceClickListener clickListener = null;

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public Preference(Context context, XmlResourceParser parser) {
        this.context = context;
        CharSequence k = text(parser, "key");
        key = k == null ? null : k.toString();
        title = text(parser, "title");
        summary = text(parser, "summary");
        checkable = parser.getName().endsWith("SwitchPreference") || parser.getName().endsWith("CheckBoxPreference");
        defaultValue = parser.getAttributeBooleanValue(ANDROID, "defaultValue", false);
    }

    public final CharSequence text(XmlResourceParser parser, String name) {
        int res = parser.getAttributeResourceValue(ANDROID, name, 0);
        return res != 0 ? context.getText(res) : parser.getAttributeValue(ANDROID, name);
    }

    /**
     * This only stores the text, while AndroidX's setSummary also refreshes the shown row, which
     * this stub redraws only when showPreferences builds the rows again.
     */
    public void setSummary(int summaryRes) {
        summary = context.getText(summaryRes);
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        clickListener = listener;
    }
}
