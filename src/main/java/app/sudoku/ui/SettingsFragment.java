/*
 * Builds the settings screen from a base preference resource and, unless ads are disabled, appends
 * the ad preferences. Once the no-ads purchase is recorded, the no-ads entry gets a summary and a
 * click listener that starts a "no_ads" purchase. adsSettingListener is registered with AdManager
 * in onCreatePreferences and cleared in onDestroyView. Each change it reports rebuilds the screen
 * and shows a toast.
 */
package app.sudoku.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.sudoku.AdStateListener;
import app.sudoku.AdManager;
import app.sudoku.AppSettings;

import app.sudoku.billing.NoAdsStrings;
import app.sudoku.billing.PreferenceIds;
import app.sudoku.billing.PurchaseManager;

public class SettingsFragment extends PreferenceFragmentCompat {
    public final Preference.OnPreferenceClickListener noAdsClickListener = new NoAdsPreferenceListener();

    public final AdStateListener adsSettingListener = new AdStateListener() {
        @Override
        public void onAdsSettingChanged() {
            // Rebuilding from the root adds or drops the ad preferences to match the new setting.
            SettingsFragment.this.setupPreferences(null);
            Toast.makeText(SettingsFragment.this.getContext(), NoAdsStrings.toastMessage, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setupPreferences(rootKey);
        AdManager.setListener(adsSettingListener);
    }

    public void setupPreferences(String rootKey) {
        // setPreferencesFromResource replaces the whole screen, so repeated calls do not stack
        // entries; addPreferencesFromResource then appends to it.
        setPreferencesFromResource(PreferenceTitleIds.xmlPreferences, rootKey);
        if (!AppSettings.isAdsDisabled(requireContext())) {
            addPreferencesFromResource(PreferenceIds.preferencesXml);
            if (PurchaseManager.instance().isNoAdsPurchased()) {
                Preference preference = getPreferenceScreen().findPreference(AppSettings.getPreferenceKey(requireContext(), NoAdsStrings.key));
                // If no preference has that key, the entry is left as it is.
                if (preference != null) {
                    preference.setSummary(NoAdsStrings.summary);
                    preference.setOnPreferenceClickListener(noAdsClickListener);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away, so a later ads change does not rebuild this
        // fragment's screen.
        AdManager.setListener(null);
        super.onDestroyView();
    }

    public class NoAdsPreferenceListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            PurchaseManager.instance().purchase(SettingsFragment.this.getContext(), "no_ads");
            return true;
        }
    }
}
