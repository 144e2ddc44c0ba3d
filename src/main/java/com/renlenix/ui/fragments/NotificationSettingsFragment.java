/*
 * Lets the user change notification settings: contact and group sounds, and on/off rows for
 * contact, group and comment notifications, notification text, muting and campaign notifications.
 * createContentView builds each row from the view binding and sets its checkbox from the
 * container's settings object. Clicks write one flag back through enableNotification or
 * disableNotification, then call applyAndSync. Ringtone picks are saved through their own
 * callbacks. While resumed, the fragment listens for settings changes and reloads the ringtone
 * pickers on the UI thread. An optional argument scrolls the list to its bottom once it is laid
 * out.
 */
package com.renlenix.ui.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.databinding.NotificationsSettingsFragmentBinding;
import com.renlenix.spotbroslib.databinding.SectionPreferenceLayoutSelectorCheckboxBinding;
import com.renlenix.ui.views.preferences.RingtonePickerPreference;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.UserSettings;

public class NotificationSettingsFragment extends BaseFragment implements UserSettings.SettingsListener {

	/**
	 * Boolean argument key. When true, createContentView records it and onViewCreated scrolls the
	 * settings list to its bottom once laid out.
	 */
	public static final String SHADOW_CAMPAIGN_ARG = "intent_frag_noti_shadow_campaign";
	
	/**
	 * Selects which setting enableNotification and disableNotification write. Each constant maps
	 * to one setter, and muteIxnolin is handled by the final else branch in both methods.
	 */
	private enum NotificationType {
		contact, group, comment, textNotification, muteIxnolin, campaign
	}

	private NotificationsSettingsFragmentBinding binding;
	private RingtonePickerPreference contactRingtonePicker, groupRingtonePicker;
	private SectionPreferenceLayoutSelectorCheckboxBinding contactRow, groupRow, commentRow, textRow, muteRow, campaignRow;
	/**
	 * Gates the ringtone callbacks, which save only while this is true. refreshSwitches and
	 * onResume set it to false around loadRingtones, so any picker callback fired during that
	 * reload returns without writing settings.
	 */
	private boolean suppressListeners = true;
	/**
	 * Copied from the arguments in createContentView, which runs before onViewCreated reads it.
	 */
	private boolean scrollToCampaign = false;
	
	/**
	 * Requires a picker with this id inside rootView. The picker is tagged with type "contact" and
	 * reports changes to onContactRingtoneChanged.
	 */
	private void setupContactRingtone(View rootView) {
		contactRingtonePicker = rootView.findViewById(R.id.contactsNotificationSoundRingtonePreference);
		contactRingtonePicker.setSummary(getContext().getString(R.string.message_sound_summary));
		contactRingtonePicker.setType("contact");
		contactRingtonePicker.setPreferenceListener(this::onContactRingtoneChanged);
	}
	
	private void setupGroupRingtone(View rootView) {
		groupRingtonePicker = rootView.findViewById(R.id.groupNotificationSoundRingtonePreference);
		groupRingtonePicker.setSummary(getContext().getString(R.string.message_sound_groups_summary));
		groupRingtonePicker.setType("group");
		groupRingtonePicker.setPreferenceListener(this::onGroupRingtoneChanged);
	}

	private void setupContactRow(){
		contactRow = binding.sectionActivateOrDesactivateNotification;
		contactRow.preferenceTitle.setText(R.string.notifications);
		contactRow.preferenceSummary.setText(R.string.individual_notifications_summary);

		// The whole row and the checkbox get separate handlers. The checkbox has already flipped
		// itself when its click listener runs, but a row tap leaves it untouched; onRowToggled
		// uses the flag to tell the two apart.
		contactRow.checkBoxSetting.setButtonTintList(ActivityOrFragmentsUtils.Companion.createDefaultColorStateList(requireContext()));
		contactRow.rootLayout.setOnClickListener(this::onContactRowClicked);
		contactRow.checkBoxSetting.setOnClickListener(this::onContactSwitchChanged);

		// The initial state comes from the stored setting. setChecked does not fire click
		// listeners, so this does not write anything back.
		boolean status = getContainer().getSettings().isUmNotificationEnabled();
		contactRow.checkBoxSetting.setChecked(status);
	}

	private void setupGroupRow(){
		groupRow = binding.sectionActivateOrDesactivateGroupNotification;
		groupRow.preferenceTitle.setText(R.string.notifications);
		groupRow.preferenceSummary.setText(R.string.individual_notifications_groups_summary);

		groupRow.checkBoxSetting.setButtonTintList(ActivityOrFragmentsUtils.Companion.createDefaultColorStateList(requireContext()));
		groupRow.rootLayout.setOnClickListener(this::onGroupRowClicked);
		groupRow.checkBoxSetting.setOnClickListener(this::onGroupSwitchChanged);

		// The row reads the Gm flag, while writes for this row go through
		// setGroupNotificationEnabled.
		boolean status = getContainer().getSettings().isGmNotificationEnabled();
		groupRow.checkBoxSetting.setChecked(status);
	}

	private void setupTextRow(){
		textRow = binding.sectionTextOnNotification;
		textRow.preferenceTitle.setText(R.string.show_notifications_text);
		textRow.preferenceSummary.setText(R.string.show_notifications_text_summary);

		textRow.checkBoxSetting.setButtonTintList(ActivityOrFragmentsUtils.Companion.createDefaultColorStateList(requireContext()));
		textRow.rootLayout.setOnClickListener(this::onTextRowClicked);
		textRow.checkBoxSetting.setOnClickListener(this::onTextSwitchChanged);

		boolean status = getContainer().getSettings().isRemoveTextOnNotifications();
		// Inverted: a checked row means text is shown, so a stored removeText of true leaves the
		// row unchecked.
		textRow.checkBoxSetting.setChecked(!status);
	}

	private void setupCommentRow(){
		// This method also sets its own section header, while the contact and group headers are
		// set in their setup...Section methods.
		binding.commentNotificationsPreference.title.setText(R.string.cap_comment_notifications);
		commentRow = binding.sectionActivateOrDesactivateCommentNotification;
		commentRow.preferenceTitle.setText(R.string.notifications);
		commentRow.preferenceSummary.setText(R.string.individual_notifications_comments_summary);

		commentRow.checkBoxSetting.setButtonTintList(ActivityOrFragmentsUtils.Companion.createDefaultColorStateList(requireContext()));
		commentRow.rootLayout.setOnClickListener(this::onCommentRowClicked);
		commentRow.checkBoxSetting.setOnClickListener(this::onCommentSwitchChanged);

		boolean status = getContainer().getSettings().isChatsFlag();
		commentRow.checkBoxSetting.setChecked(status);
	}

	private void setupMuteRow(){
		muteRow = binding.sectionMuteIxnolinNotification;
		muteRow.preferenceTitle.setText(R.string.mute_renlenix);
		muteRow.preferenceSummary.setText(R.string.mute_renlenix_summary);

		muteRow.checkBoxSetting.setButtonTintList(ActivityOrFragmentsUtils.Companion.createDefaultColorStateList(requireContext()));
		muteRow.rootLayout.setOnClickListener(this::onMuteRowClicked);
		muteRow.checkBoxSetting.setOnClickListener(this::onMuteSwitchChanged);

		boolean status = getContainer().getSettings().isMuteRenlenix();
		muteRow.checkBoxSetting.setChecked(status);
	}

	private void setupCampaignRow(){
		campaignRow = binding.sectionMuteIxnolinCampaignNotification;
		campaignRow.preferenceTitle.setText(R.string.mute_campaign_notification);
		campaignRow.preferenceSummary.setText(R.string.individual_notifications_campaigns_summary);

		campaignRow.checkBoxSetting.setButtonTintList(ActivityOrFragmentsUtils.Companion.createDefaultColorStateList(requireContext()));
		campaignRow.rootLayout.setOnClickListener(this::onCampaignRowClicked);
		campaignRow.checkBoxSetting.setOnClickListener(this::onCampaignSwitchChanged);

		// The campaign row's state is kept in the autoRefresh setting, which is read here and
		// written by enableNotification and disableNotification.
		boolean status = getContainer().getSettings().isAutoRefresh();
		campaignRow.checkBoxSetting.setChecked(status);
	}

	/**
	 * Sets the picker before the row; both need the binding to be inflated already.
	 */
	private void setupContactsSection(View rootView){
		binding.contactsNotificationsPreference.title.setText(R.string.cap_contacts_nofitications);
		setupContactRingtone(rootView);
		setupContactRow();
	}

	private void setupGroupsSection(View rootView){
		binding.groupNotificationsPreference.title.setText(R.string.cap_group_notifications);
		setupGroupRingtone(rootView);
		setupGroupRow();
	}

	private void setupOtherSection(){
		binding.otherNotificationsPreference.title.setText(R.string.text_title_other_notifications_settings);

		setupTextRow();
		setupMuteRow();
		setupCampaignRow();
	}

	/**
	 * Only stores the setting and unchecks the row; the caller syncs. Any type not listed above,
	 * that is muteIxnolin, falls to the last branch. For textNotification, "disable" turns text
	 * removal on.
	 */
	private void disableNotification(SectionPreferenceLayoutSelectorCheckboxBinding row, NotificationType type){
		if(type == NotificationType.contact){
			getContainer().getSettings().setUmNotificationEnabled(false);
		}
		else if(type == NotificationType.group){
			getContainer().getSettings().setGroupNotificationEnabled(false);
		}
		else if(type == NotificationType.comment){
			getContainer().getSettings().setChatsFlag(false);
		}
		else if( type == NotificationType.textNotification ){
			getContainer().getSettings().setRemoveTextOnNotifications(true);
		}
		else if( type == NotificationType.campaign ){
			getContainer().getSettings().setAutoRefresh(false);
		}
		else
			getContainer().getSettings().setMuteRenlenix(false);

		row.checkBoxSetting.setChecked(false);
	}

	/**
	 * Mirror of disableNotification. For textNotification, enabling clears text removal, and
	 * muteIxnolin (the last branch) sets mute to true. It only stores the value and checks the
	 * row; onRowToggled calls applyAndSync afterwards.
	 */
	private void enableNotification(SectionPreferenceLayoutSelectorCheckboxBinding row, NotificationType type){
		if(type == NotificationType.contact){
			getContainer().getSettings().setUmNotificationEnabled(true);
		}
		else if(type == NotificationType.group){
			getContainer().getSettings().setGroupNotificationEnabled(true);
		}
		else if(type == NotificationType.comment){
			getContainer().getSettings().setChatsFlag(true);
		}
		else if( type == NotificationType.textNotification ){
			getContainer().getSettings().setRemoveTextOnNotifications(false);
		}
		else if( type == NotificationType.campaign ){
			getContainer().getSettings().setAutoRefresh(true);
		}
		else
			getContainer().getSettings().setMuteRenlenix(true);

		row.checkBoxSetting.setChecked(true);
	}
	
	/**
	 * Always returns true, including when the save is skipped because suppressListeners is false.
	 */
	private boolean onContactRingtoneChanged(Uri uri) {
		if ( !suppressListeners) 
			return true;

		// A null uri is saved as a null sound string; loadRingtones later turns that back into a
		// null Uri.
		getContainer().getSettings().setUmNotificationSound(uri == null ? null : uri.toString());
		getContainer().getSettings().applyAndSync();
		return true;
	}
	
	private boolean onGroupRingtoneChanged(Uri uri) {
		if ( !suppressListeners) 
			return true;

		getContainer().getSettings().setGroupNotificationSound(uri == null ? null : uri.toString());
		getContainer().getSettings().applyAndSync();
		return true;
	}
	
	/**
	 * Reload path for settings-change notifications. Only the ringtone pickers are refreshed; the
	 * checkbox rows keep their current state.
	 */
	private void refreshSwitches() {
		suppressListeners = false;
		loadRingtones();
		suppressListeners = true;
	}

	/**
	 * A row tap (switchChanged false) sees the old checkbox value and flips it, while a checkbox
	 * tap sees the already-flipped value and applies it. Example: a checked row is tapped,
	 * isChecked is true, so disableNotification runs. A checked box is tapped, the box is now
	 * false, so disableNotification also runs. Both paths end with a single applyAndSync.
	 */
	private void onRowToggled(SectionPreferenceLayoutSelectorCheckboxBinding row, boolean switchChanged, NotificationType type){
		if( !switchChanged ){
			if( row.checkBoxSetting.isChecked() ) //checked
				disableNotification(row, type);
			else
				enableNotification(row, type);
		}
		else {
			if( row.checkBoxSetting.isChecked() ) //checked
				enableNotification(row, type);
			else
				disableNotification(row, type);
		}
		getContainer().getSettings().applyAndSync();
	}
	
	/**
	 * Uri.parse throws NullPointerException for a null string, so an unset sound is caught and
	 * handed to the picker as a null Uri. Each picker is loaded separately, so a missing contact
	 * sound does not stop the group sound loading.
	 */
	private void loadRingtones() {
		Uri uri;
		try {
			uri = Uri.parse(getContainer().getSettings().getUmNotificationSound());
		}
		catch (NullPointerException e) {
			uri = null;
			e.printStackTrace();
		}
		contactRingtonePicker.setRingtoneUri(uri);
		try {
			uri = Uri.parse(getContainer().getSettings().getGmNotificationSound());
		}
		catch (NullPointerException e) {
			uri = null;
			e.printStackTrace();
		}
		groupRingtonePicker.setRingtoneUri(uri);
	}

	/**
	 * The binding must be assigned before any setup method runs. The scroll argument is read here
	 * so onViewCreated can act on it, and sections are filled in screen order.
	 */
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = NotificationsSettingsFragmentBinding.inflate(inflater, container, false);
		ScrollView root = binding.getRoot();

		if( getArguments() != null)
			scrollToCampaign = getArguments().getBoolean(SHADOW_CAMPAIGN_ARG);

		setupContactsSection(root);
		setupGroupsSection(root);
		setupCommentRow();
		setupOtherSection();

		return root;
	}
	
	/**
	 * Stops any sound a picker is playing and unregisters, so onSettingsChanged is not called
	 * while paused. onResume registers again, keeping add and remove paired.
	 */
	@Override
	public void onPause() {

		super.onPause();
		
		contactRingtonePicker.stopRingtone();
		groupRingtonePicker.stopRingtone();

		getContainer().getSettings().removeListener(this);
	}
	
	@Override
	public void onResume() {

		super.onResume();
		
		// Same gated reload as refreshSwitches, so the stored sounds show whenever the screen
		// returns.
		suppressListeners = false;
		loadRingtones();
		suppressListeners = true;
		
		getContainer().getSettings().addListener(this);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if( scrollToCampaign ){
			// Posting defers the scroll until after the pending layout pass, when the scroll
			// view's content height is known.
			binding.scrollView.post(this::scrollToBottom);
		}
	}

	private void scrollToBottom(){
		binding.scrollView.fullScroll(View.FOCUS_DOWN);
	}

	/* CALLBACKS FROM ROWS */
	private void onCampaignRowClicked(View view){ onRowToggled(campaignRow, false, NotificationType.campaign); }
	/**
	 * Each row has a pair of handlers. ...RowClicked passes false and ...SwitchChanged passes
	 * true, which is the flag onRowToggled branches on.
	 */
	private void onCampaignSwitchChanged(View view){ onRowToggled(campaignRow, true, NotificationType.campaign); }

	private void onCommentRowClicked(View view){ onRowToggled(commentRow, false, NotificationType.comment); }
	private void onCommentSwitchChanged(View view){ onRowToggled(commentRow, true, NotificationType.comment); }

	private void onTextRowClicked(View view){ onRowToggled(textRow, false, NotificationType.textNotification); }
	private void onTextSwitchChanged(View view){ onRowToggled(textRow, true, NotificationType.textNotification); }

	private void onContactRowClicked(View view){ onRowToggled(contactRow, false, NotificationType.contact); }
	private void onContactSwitchChanged(View view){ onRowToggled(contactRow, true, NotificationType.contact); }
	private void onGroupRowClicked(View view){ onRowToggled(groupRow, false, NotificationType.group); }
	private void onGroupSwitchChanged(View view){ onRowToggled(groupRow,true, NotificationType.group); }

	private void onMuteRowClicked(View view){ onRowToggled(muteRow, false, NotificationType.muteIxnolin); }
	private void onMuteSwitchChanged(View view){ onRowToggled(muteRow, true, NotificationType.muteIxnolin); }

	/**
	 * Moves to the UI thread before touching the pickers, which are views. The listener is
	 * registered only between onResume and onPause, so getActivity is set while it can be called.
	 */
	@Override
	public void onSettingsChanged(UserSettings settings) {
		getActivity().runOnUiThread(this::refreshSwitches);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
}
