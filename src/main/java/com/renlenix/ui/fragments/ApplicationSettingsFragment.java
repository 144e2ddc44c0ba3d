/*
 * Shows the settings of one app, identified by the code given to newInstance and kept in the
 * fragment arguments, with a single checkable row that mutes that app's push notifications. The
 * row starts checked when the settings report push as disabled for the code, and each toggle
 * writes straight back through disablePushSetting or enablePushSetting.
 */
package com.renlenix.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.ListItemWithIconCheckableView;
import com.renlenix.utils.FontUtils;

public class ApplicationSettingsFragment extends BaseFragment
{
    private static final String ARG_APP_SB_CODE = "AppSBCode";

    /**
     * The code goes into the arguments bundle, which is kept when the fragment is recreated, so
     * both callbacks read it back from there.
     */
    public static ApplicationSettingsFragment newInstance (String sbCode)
    {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_APP_SB_CODE, sbCode);

        ApplicationSettingsFragment fragment = new ApplicationSettingsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.application_settings_fragment, container, false);

        boolean isMuted = appContainer.getSettings().isPushDisabled(getArguments().getString(ARG_APP_SB_CODE), false);

        ListItemWithIconCheckableView listItemWithIconCheckableView = view.findViewById(R.id.menu_mute_chat);
        // The initial state is set before the listener is attached, so showing the stored value
        // does not trigger a settings write.
        listItemWithIconCheckableView.setChecked(isMuted);
        listItemWithIconCheckableView.setAutoToggle(true);
        listItemWithIconCheckableView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String appSbCode = getArguments().getString(ARG_APP_SB_CODE);
                if (isChecked) {
                    appContainer.getSettings().disablePushSetting(appSbCode);
                } else {
                    appContainer.getSettings().enablePushSetting(appSbCode);
                }
            }
        });

        return view;
    }

    @Override
    public void onStart ()
    {
        super.onStart();
        // Done in onStart, when getView() already returns the created view.
        FontUtils.applyFont(getView(), FontUtils.FontStyle.Regular);
    }

}
