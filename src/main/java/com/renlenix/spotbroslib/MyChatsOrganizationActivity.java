/*
 * Lets the user choose one of three chat organization modes, shown as checked text views with one
 * summary line. Each choice goes through selectOption, which moves the check mark, updates the
 * summary and saves the option in user preferences straight away. The first creation reads the
 * stored option, while a recreated screen takes it from the saved instance state. The privacy mode
 * is hidden when the device feature flag is off.
 */
package com.renlenix.spotbroslib;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.renlenix.base.ToolbarActivity;
import com.renlenix.utils.UserPreferences;

import lib.messaging.events.NetworkState.TaskCallbackItem;

import java.util.List;

public class MyChatsOrganizationActivity extends ToolbarActivity implements View.OnClickListener {
	public static final int OPTION_CONTACTS_SPOTS = 1;
	public static final int OPTION_PRIVACY = 2;
	public static final int OPTION_ALL_TOGETHER = 3;
	
	private static final String SELECTED_OPTION_KEY = "selectedOption";
	
	private int selectedOption;
	private CheckedTextView contactsSpotsOption;
	private CheckedTextView privacyOption;
	private CheckedTextView allTogetherOption;
	private TextView summaryView;
	
	/**
	 * Maps an option constant to its view; any other value, including the initial 0, gives null.
	 */
	private CheckedTextView getOptionView(int option) {
		switch(option) {
		case OPTION_CONTACTS_SPOTS:
			return contactsSpotsOption;
		case OPTION_PRIVACY:
			return privacyOption;
		case OPTION_ALL_TOGETHER:
			return allTogetherOption;
		default:
			return null;
		}
	}
	
	private void selectOption(int newOption) {
		// On the first call selectedOption is still 0, which has no view, so there is nothing to
		// uncheck.
		CheckedTextView oldOptionView = getOptionView(selectedOption);
		if(oldOptionView!=null)
			oldOptionView.setChecked(false);
		CheckedTextView selectedOptionView = getOptionView(newOption);
		selectedOptionView.setChecked(true);
		int summaryRes = 0;
		switch(newOption) {
		case OPTION_CONTACTS_SPOTS:
			summaryRes = R.string.pref_mychats_org__contacts_spots__summary;
			break;
		case OPTION_PRIVACY:
			summaryRes = R.string.pref_mychats_org__private_public__summary;
			break;
		case OPTION_ALL_TOGETHER:
			summaryRes = R.string.pref_mychats_org__alltogether__summary;
			break;
		}
		// An option without a summary leaves the previous text in place.
		if(summaryRes!=0)
			summaryView.setText(summaryRes);
		// Stores and saves the new option on every call, including restores after recreation.
		selectedOption = newOption;
		UserPreferences prefs = app.getPreferences();
        prefs.setChatsOrganization(selectedOption);
        prefs.save();
	}
	
	@Override
	public void onEventResult(TaskCallbackItem state, int spotId, List<String> insertedIds) {
	}

	@Override
	protected void onCreateContent(Bundle bundle) {
		setContentView(R.layout.mychats_organization_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.Y(true);
		actionBar.m0(true);
		contactsSpotsOption = (CheckedTextView)findViewById(R.id.option_contacts_spots);
		contactsSpotsOption.setOnClickListener(this);
		privacyOption = (CheckedTextView)findViewById(R.id.option_privacy);
		privacyOption.setOnClickListener(this);
		allTogetherOption = (CheckedTextView)findViewById(R.id.option_alltogether);
		allTogetherOption.setOnClickListener(this);
		summaryView = (TextView)findViewById(R.id.summary);
		// Only the first creation reads preferences; a recreated screen is set in
		// onRestoreInstanceState.
		if(bundle==null)
			selectOption(app.getPreferences().getChatsOrganization());
		if(!DeviceFeatures.Flags.isPrivacyOptionAvailable()) {
			privacyOption.setVisibility(View.GONE);
			findViewById(R.id.option_privacy_separator).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View view) {
		UserPreferences prefs = app.getPreferences();
		int which = view.getId();
		if(which==R.id.option_contacts_spots) {
			selectOption(OPTION_CONTACTS_SPOTS);
			// Marks the organization as changed only for user taps, not for the initial load or a
			// restore.
			prefs.setOrganizationChanged(true);
		} else if(which==R.id.option_privacy) {
			selectOption(OPTION_PRIVACY);
			prefs.setOrganizationChanged(true);
		} else if(which==R.id.option_alltogether) {
			selectOption(OPTION_ALL_TOGETHER);
			prefs.setOrganizationChanged(true);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        finish();
	        return true;
	    }
	    // Other menu items are reported as not handled.
	    return false;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Falls back to the privacy option when the bundle has no saved value.
		selectOption(savedInstanceState.getInt(SELECTED_OPTION_KEY, OPTION_PRIVACY));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(SELECTED_OPTION_KEY, selectedOption);
		super.onSaveInstanceState(outState);
	}
	
}
