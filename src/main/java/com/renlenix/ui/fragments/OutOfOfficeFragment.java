/*
 * Edits the out-of-office auto-reply: an on/off status row and a message row. Both values are read
 * from preferences when the view is built. The status checkbox enables or dims the message row.
 * Tapping the enabled message row opens a generic text editor; after an OK result the stored
 * message is re-read. When the view is destroyed, the current status and message are written to
 * preferences and sent to the service.
 */
package com.renlenix.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.base.AppContainer;
import com.renlenix.base.BaseFragment;
import com.renlenix.database.PreferencesProvider;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.databinding.AutoReplySettingsFragmentBinding;
import com.renlenix.spotbroslib.databinding.SectionEditTextLayoutGenericBinding;
import com.renlenix.spotbroslib.databinding.SectionPreferenceLayoutSelectorCheckboxBinding;
import com.renlenix.ui.activities.EditMyProfileActivity;
import com.renlenix.ui.activities.EditProfileValuesGenericActivity;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.MapIconBuilder;

public class OutOfOfficeFragment extends BaseFragment {

    private AutoReplySettingsFragmentBinding binding;
    private SectionPreferenceLayoutSelectorCheckboxBinding statusRow;
    private SectionEditTextLayoutGenericBinding messageRow;

    /**
     * Current message text. It is loaded in setupMessageSection, refreshed after editing, and
     * passed to the editor as its starting text.
     */
    private String message;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AutoReplySettingsFragmentBinding.inflate(inflater, container, false);

        RelativeLayout root = binding.getRoot();
        setupStatusSection();
        setupMessageSection();

        // Runs after both setups, so the message row matches the stored status when first shown.
        updateViews(statusRow.checkBoxSetting.isChecked());
        return root;
    }

    /**
     * Row-tap handler: the checkbox has not changed, so it is flipped by hand and the message row
     * is restyled to match.
     */
    private void toggleStatus(View view){
        if( statusRow.checkBoxSetting.isChecked() ){
            statusRow.checkBoxSetting.setChecked(false);
            updateViews(false);
        }
        else {
            statusRow.checkBoxSetting.setChecked(true);
            updateViews(true);
        }
    }

    /**
     * Checkbox-tap handler: the checkbox has already toggled itself when this runs, so its current
     * value is the new state.
     */
    private void onStatusChanged(View view){
        if( statusRow.checkBoxSetting.isChecked() )
            updateViews(true);
        else
            updateViews(false);
    }

    /**
     * With on true, the row uses full opacity, the secondary text color and a primary-tinted edit
     * icon. With on false, it is dimmed to alpha 0.7, uses the info color, and disables the
     * content layout so its click listener does not open the editor.
     */
    private void updateViews(boolean on){
        if( on){
            messageRow.preferenceTitle.setTextColor(getResources().getColor(R.color.secondary_text_color));
            messageRow.preferenceSummary.setTextColor(getResources().getColor(R.color.secondary_text_color));
            messageRow.preferenceSummary.setEnabled(true);
            messageRow.contentLayout.setEnabled(true);
            messageRow.contentLayout.setAlpha(1);

            MapIconBuilder
                    .withContext(requireContext())
                    .withColorResource(R.color.primary_text_color)
                    .withDrawableResource(R.drawable.ic_edit_profile_settings)
                    .tint2()
                    .applyToImageButton(messageRow.iconArrowEnter);
        }
        else{
            messageRow.preferenceTitle.setTextColor(getResources().getColor(R.color.primary_info_color));
            messageRow.preferenceSummary.setTextColor(getResources().getColor(R.color.primary_info_color));
            messageRow.preferenceSummary.setEnabled(false);
            messageRow.contentLayout.setEnabled(false);
            messageRow.contentLayout.setAlpha(0.7f);

            MapIconBuilder
                    .withContext(requireContext())
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_edit_profile_settings)
                    .tint2()
                    .applyToImageButton(messageRow.iconArrowEnter);
        }
    }

    private void setupStatusSection(){
        statusRow = binding.sectionOutOfTheOfficeReply;
        if(statusRow != null){
            statusRow.preferenceTitle.setText(R.string.out_of_the_office);
            statusRow.preferenceSummary.setText(R.string.out_of_the_office_message);

            statusRow.checkBoxSetting.setButtonTintList(ActivityOrFragmentsUtils.Companion.createDefaultColorStateList(requireContext()));
            statusRow.rootLayout.setOnClickListener( view -> toggleStatus(view));
            statusRow.checkBoxSetting.setOnClickListener( view -> onStatusChanged(view));

            // The status defaults to false when it was never saved.
            boolean status = PreferencesProvider
                    .accessor(RenleNixApplication.getAppContext())
                    .getBoolean("OUT_OF_OFFICE_STATUS", false);
            statusRow.checkBoxSetting.setChecked(status);
        }
    }

    private void setupMessageSection(){
        messageRow = binding.sectionOutOfTheOfficeReplyMessage;
        if( messageRow != null ){
            messageRow.preferenceHelp.setVisibility(View.GONE);
            messageRow.preferenceSrc.setVisibility(View.GONE);
            messageRow.preferenceTitle.setText(R.string.sbmail_viewer);

            // May be null when no message has been stored; the summary text and hint then stay
            // empty.
            message = PreferencesProvider
                    .accessor(RenleNixApplication.getAppContext())
                    .getString("OUT_OF_OFFICE_MESSAGE", null);
            messageRow.preferenceSummary.setText(message);
            // The hint keeps the last message, so onDestroyView can fall back to it if the summary
            // text is empty.
            messageRow.preferenceSummary.setHint(message);

            messageRow.contentLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the editor in auto-reply mode with the current message. The result
                        // is matched by request code 5 in onActivityResult.
                        Intent intent = new Intent(requireContext(), EditProfileValuesGenericActivity.class);
                        intent.putExtra("TYPE", EditMyProfileActivity.EditType.ReplyAutomatic);
                        intent.putExtra("GENERIC_TEXT_EDIT", message);
                        startActivityForResult(intent, 5);
                    }
                }
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to an OK result for request 5. The new text is read from the
        // OUT_OF_OFFICE_MESSAGE preference, not from the returned intent.
        if( requestCode == 5 && resultCode == Activity.RESULT_OK){
            String newMessage = PreferencesProvider
                    .accessor(RenleNixApplication.getAppContext())
                    .getString("OUT_OF_OFFICE_MESSAGE", null);
            binding.sectionOutOfTheOfficeReplyMessage.preferenceSummary.setText(newMessage);
            message = newMessage;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves on view teardown by reading the row views, which the binding fields still
        // reference after super.onDestroyView.
        boolean status = statusRow.checkBoxSetting.isChecked();
        String messageText = messageRow.preferenceSummary.getText().toString();

        // Example: with "Away" stored and the summary text empty, the hint "Away" is saved. If
        // nothing was ever stored, the hint is null and "" is saved.
        if( messageText.equals("") ) {
            // No message was ever stored, so the hint may be null
            CharSequence hint = messageRow.preferenceSummary.getHint();
            messageText = hint == null ? "" : hint.toString();
        }
        else
            messageRow.preferenceSummary.setHint(messageText);

        // apply() writes the preferences asynchronously; the call returns before the write
        // finishes.
        PreferencesProvider
                .accessor(RenleNixApplication.getAppContext())
                .edit()
                .putBoolean("OUT_OF_OFFICE_STATUS", status)
                .putString("OUT_OF_OFFICE_MESSAGE", messageText)
                .apply();
        // Sends the same status and text to the service, so the local and remote values match
        // after leaving the screen.
        LegacyApiBridge.getService().setOutOfTheOffice(status, messageText);
    }
}
