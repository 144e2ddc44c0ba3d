/*
 * Shows up to two shortcuts that affect push delivery. One is a data saver row, shown when the
 * active network is metered and background data is restricted. The other is a battery row, shown
 * when the app is not exempt from battery optimizations. Tapping either row calls the hosting
 * activity, which must implement SettingsActionListener. Both checks run again in every onStart,
 * and if neither row applies, the screen closes itself.
 */
package com.renlenix.ui.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.preferences.DummyPreference;

public class PushNotificationsFragment extends BaseFragment {

    private DummyPreference dataSaverPreference;
    private DummyPreference batterySaverPreference;

    /**
     * The hosting activity must implement this; both click handlers cast getActivity() to it.
     */
    public interface SettingsActionListener {
        void openDataSaverSettings();
        void openBatterySettings();
    }

    /**
     * Returns true only when the battery row is shown, that is when the package is not ignoring
     * battery optimizations. Taps on the row go to openBatterySettings.
     */
    private boolean setupBatterySaver(){
        boolean show = false;
        PowerManager pm = (PowerManager)getContext().getSystemService(Context.POWER_SERVICE);

        if( !pm.isIgnoringBatteryOptimizations(getContext().getPackageName()) ){
            // Offer to exempt the app from battery optimizations
            batterySaverPreference.setVisibility(View.VISIBLE);
            batterySaverPreference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
                @Override
                public boolean onPreferenceChanged(String name) { return false; }

                @Override
                public void onClicked() { ((SettingsActionListener)getActivity()).openBatterySettings(); }
            });
            show = true;
        }
        else{
            batterySaverPreference.setVisibility(View.GONE);
        }

        return show;
    }

    /**
     * Shows the row only for a metered active network whose background status is
     * RESTRICT_BACKGROUND_STATUS_ENABLED. A whitelisted or disabled status, or an unmetered
     * network, hides it. Returns whether it is shown.
     */
    private boolean setupDataSaver(){
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean show = false;

        if (cm.isActiveNetworkMetered()) { // Checking for metered network
            // Check status of Data Saver in Actual Device
            int status = cm.getRestrictBackgroundStatus();
            if (status == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                //We can enable this in settings
                dataSaverPreference.setVisibility(View.VISIBLE);
                dataSaverPreference.setDummyPreferenceListener(new DummyPreference.DummyPreferenceListener() {
                    @Override
                    public boolean onPreferenceChanged(String name) { return false; }

                    @Override
                    public void onClicked() { ((SettingsActionListener)getActivity()).openDataSaverSettings(); }
                });
                show = true;
            }
            else{
                dataSaverPreference.setVisibility(View.GONE);
            }
        }
        else {
            dataSaverPreference.setVisibility(View.GONE);
        }
        return show;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.push_notifications_settings_fragment, container, false);
        // The title text view sits inside the included title layout, so it is found through that
        // container.
        TextView title = root
                .findViewById(R.id.pushNotificationsSettingsPreferenceTitle)
                .findViewById(R.id.titleTextView);
        title.setText(R.string.push_notifications_preference_title);

        dataSaverPreference = root.findViewById(R.id.dataSaverPreference);
        batterySaverPreference = root.findViewById(R.id.batterySaverPreference);
        // The summary string is formatted with the app name.
        batterySaverPreference.setSummary(getString(R.string.battery_optimizations_setting_summary, getString(R.string.app_name)));
        return root;
    }

    @Override
    public void onStart() {
        // Visibility is recomputed on every start, so both conditions are checked again when the
        // screen becomes visible, such as after returning from system settings.
        super.onStart();

        boolean data = setupDataSaver();
        boolean battery = setupBatterySaver();

        // With neither row shown, the screen has nothing to offer and leaves through the
        // activity's back handling.
        if( !battery && !data ){
            getActivity().onBackPressed();
        }
    }
}
