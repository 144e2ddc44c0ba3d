/*
 * Builds the app-interface settings screen. It inflates one layout, then wires six preference
 * rows: four checkbox rows bound to stored settings, one row that opens a font-size dialog, and
 * one that opens the chat-background screen. Each checkbox row loads its saved value during setup
 * and writes a new value through its update method whenever the row or the box is clicked.
 * Landscape, attachment-preview and enter-to-send are saved through appState().userSettings()
 * followed by applyAndSync(), while chat markers are saved through AppSettings.
 */
package com.renlenix.ui.fragments.main.settings.appInterface

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.renlenix.base.BaseFragment
import com.renlenix.database.AppSettings
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AppInterfaceSettingsBinding
import com.renlenix.spotbroslib.databinding.SectionPreferenceLayoutSelectorCheckboxBinding
import com.renlenix.spotbroslib.databinding.SectionPreferencesLayoutPhoneBinding
import com.renlenix.ui.activities.ChangeBackgroundActivity
import com.renlenix.utils.ActivityOrFragmentsUtils

class AppInterfaceFragment: BaseFragment() {

    private lateinit var viewModel : AppInterfaceViewModel
    /**
     * Assigned in onCreateContentView before any setup method runs; every setup method reads its
     * row from it, so calling one earlier would throw an uninitialized-property error.
     */
    private lateinit var binding: AppInterfaceSettingsBinding

    /**
     * Each row binding stays null until its setup method assigns it from binding.
     */
    private var landscapeModeItem: SectionPreferenceLayoutSelectorCheckboxBinding? = null
    private var previewAttachmentsItem: SectionPreferenceLayoutSelectorCheckboxBinding? = null
    private var enterSendItem : SectionPreferenceLayoutSelectorCheckboxBinding? = null
    private var displayMarkersItem: SectionPreferenceLayoutSelectorCheckboxBinding? = null
    private var fontSizeItem : SectionPreferenceLayoutSelectorCheckboxBinding? = null
    private var chatBackgroundItem : SectionPreferencesLayoutPhoneBinding? = null

    /**
     * Info dialog whose only button dismisses it; the chat-background row shows it when the
     * company policy blocks background changes.
     */
    private fun showDisabledPhoneDialog() {
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        dialog.setMessage(R.string.disabled_phone_number)
        dialog.setPositiveButton(
            R.string.dlg_invite_onstart_positive
        ) { dialog, which ->
            dialog!!.dismiss()
        }
        dialog.create().show()
    }

    /**
     * Changes no app setting itself: the positive button opens the system display settings and
     * then dismisses, while cancel only dismisses.
     */
    private fun showFontSizeDialog(){
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        dialog.setMessage(R.string.text_font_size_setting)
        dialog.setPositiveButton(
            R.string.text_font_size_setting_botton
        ) { dialog, which ->
            val intent = Intent(Settings.ACTION_DISPLAY_SETTINGS)
            startActivity(intent)
            dialog!!.dismiss()
        }
        dialog.setNegativeButton(R.string.btn_cancel) { dialog, which ->
            dialog!!.dismiss()
        }
        dialog.create().show()
    }

    // A row click (true) toggles the box; a box click (false) keeps the state the box already switched to.
    private fun updateMarkers(item: SectionPreferenceLayoutSelectorCheckboxBinding, illegalState: Boolean) {
        if(item.checkBoxSetting.isChecked){
            item.checkBoxSetting.isChecked = !illegalState
        } else {
            item.checkBoxSetting.isChecked = illegalState
        }
        // Saved through AppSettings directly, unlike the other three checkbox rows, so no
        // applyAndSync() follows.
        AppSettings.setDisplayMarkersOnChats(item.checkBoxSetting.isChecked)
    }

    /**
     * Same rule as updateMarkers: true flips the box, and false keeps the value the box already
     * toggled itself to; the saved value then matches the box. Example: box unchecked and row
     * tapped gives checked and setChatEnterSend(true).
     */
    private fun updateEnterSend(item: SectionPreferenceLayoutSelectorCheckboxBinding, illegalState: Boolean) {
        if(item.checkBoxSetting.isChecked) {
            if(illegalState) {
                item.checkBoxSetting.isChecked = false
                appState().userSettings().setChatEnterSend(false)
            } else {
                item.checkBoxSetting.isChecked = true
                appState().userSettings().setChatEnterSend(true)
            }
        } else {
            if(illegalState) {
                item.checkBoxSetting.isChecked = true
                appState().userSettings().setChatEnterSend(true)
            } else {
                item.checkBoxSetting.isChecked = false
                appState().userSettings().setChatEnterSend(false)
            }
        }
        // Commits after exactly one setter call, whichever of the four branches ran.
        appState().userSettings().applyAndSync()
    }

    /**
     * Mirrors updateEnterSend for the allow-landscape setting. Example: box checked and row tapped
     * clears the box and saves false.
     */
    private fun updateLandscapeMode(item: SectionPreferenceLayoutSelectorCheckboxBinding, illegalState: Boolean){
        if(item.checkBoxSetting.isChecked) {
            if(illegalState) {
                item.checkBoxSetting.isChecked = false
                appState().userSettings().setAllowLandscape(false)
            } else {
                item.checkBoxSetting.isChecked = true
                appState().userSettings().setAllowLandscape(true)
            }
        } else {
            if(illegalState) {
                item.checkBoxSetting.isChecked = true
                appState().userSettings().setAllowLandscape(true)
            } else {
                item.checkBoxSetting.isChecked = false
                appState().userSettings().setAllowLandscape(false)
            }
        }
        appState().userSettings().applyAndSync()
    }

    /**
     * Mirrors updateEnterSend for attachment previews. Example: a box tap that turned the box off
     * keeps it off and saves false.
     */
    private fun updatePreviewAttachments(item: SectionPreferenceLayoutSelectorCheckboxBinding, illegalState: Boolean){
        if(item.checkBoxSetting.isChecked) {
            if(illegalState) {
                item.checkBoxSetting.isChecked = false
                appState().userSettings().setPreviewChatAttachments(false)
            } else {
                item.checkBoxSetting.isChecked = true
                appState().userSettings().setPreviewChatAttachments(true)
            }
        } else {
            if(illegalState) {
                item.checkBoxSetting.isChecked = true
                appState().userSettings().setPreviewChatAttachments(true)
            } else {
                item.checkBoxSetting.isChecked = false
                appState().userSettings().setPreviewChatAttachments(false)
            }
        }
        appState().userSettings().applyAndSync()
    }

    /**
     * This row has no checkbox; its click is gated by the company policy's filtration control
     * mode.
     */
    private fun setupChatBackground() {
        chatBackgroundItem = binding.changeChatBackgroundSection
        chatBackgroundItem?.apply {
            preferenceTitle.text = getString(R.string.sb_change_chat_bkg)
            preferenceSummary.text = getString(R.string.sb_change_chat_bkg_summary)
            container.setOnClickListener {
                // Without a company policy the click does nothing
                val companyPolicy = AppSettings.getCompanyPolicy()
                if (companyPolicy != null) {
                    val limitationMode = companyPolicy.filtrationControlMode
                    // Only a non-empty mode other than WATERMARK opens the background picker. An
                    // empty mode or WATERMARK shows the disabled dialog instead.
                    if(!DisplayFormatUtils.isNullOrEmpty(limitationMode) && limitationMode != "WATERMARK")
                        startActivity(Intent(activity, ChangeBackgroundActivity::class.java))
                    else
                        showDisabledPhoneDialog()
                }
            }
        }
    }

    private fun setupDisplayMarkers() {
        displayMarkersItem = binding.displayMarkersChatsSection
        displayMarkersItem?.apply {
            preferenceTitle.text = getString(R.string.display_markers_chats)
            preferenceSummary.text = getString(R.string.display_markers_chats_summary)
            checkBoxSetting.buttonTintList =  ActivityOrFragmentsUtils.createDefaultColorStateList(requireContext())
            // The row and the box pass different flags because a tap on the box has already
            // toggled it before this listener code runs.
            rootLayout.setOnClickListener {
                updateMarkers(this , true)
            }
            checkBoxSetting.setOnClickListener {
                updateMarkers(this , false)
            }
            // Loaded after the listeners are attached; setting isChecked in code fires no click
            // listener, so nothing is written back. Requires AppSettings to return a non-null
            // value, since !! throws on null.
            checkBoxSetting.isChecked = AppSettings.isDisplayMarkersOnChats()!!
        }
    }

    private fun setupEnterSend() {
        enterSendItem = binding.enterSendSection
        enterSendItem?.apply {
            preferenceTitle.text = getString(R.string.enter_send)
            preferenceSummary.text = getString(R.string.enter_send_summary)
            checkBoxSetting.buttonTintList =  ActivityOrFragmentsUtils.createDefaultColorStateList(requireContext())
            rootLayout.setOnClickListener {
                // Same row-versus-box flag split as the markers row.
                updateEnterSend(this , true)
            }
            checkBoxSetting.setOnClickListener {
                updateEnterSend(this , false)
            }

            // Initial state comes from userSettings, the same store that updateEnterSend writes
            // to.
            checkBoxSetting.isChecked = appState().userSettings().isChatEnterSend()
        }
    }

    private fun setupFontSize() {
        fontSizeItem = binding.fontSizeSection
        fontSizeItem?.apply {
            preferenceTitle.text = getString(R.string.font_size)
            preferenceSummary.text = getString(R.string.font_size_summary)
            // The checkbox is hidden because this row only opens the font-size dialog.
            checkBoxSetting.visibility = View.GONE
            checkBoxSetting.buttonTintList =  ActivityOrFragmentsUtils.createDefaultColorStateList(requireContext())
            rootLayout.setOnClickListener {
                showFontSizeDialog()
            }
        }
    }

    private fun setupLandscapeMode() {
        landscapeModeItem = binding.landscapeModeSection
        landscapeModeItem?.apply {
            preferenceTitle.text = getString(R.string.landscape_mode)
            preferenceSummary.text = getString(R.string.landscape_mode_summary)
            checkBoxSetting.buttonTintList =  ActivityOrFragmentsUtils.createDefaultColorStateList(requireContext())
            rootLayout.setOnClickListener {
                // Same row-versus-box flag split as the markers row.
                updateLandscapeMode(this , true)
            }
            checkBoxSetting.setOnClickListener {
                updateLandscapeMode(this , false)
            }

            // Loaded after the listeners, so this assignment triggers no save.
            checkBoxSetting.isChecked = appState().userSettings().isAllowLandscape()
        }
    }

    private fun setupPreviewAttachments() {
        previewAttachmentsItem = binding.previewChatMessageAttachmentsSection
        previewAttachmentsItem?.apply {
            preferenceTitle.text = getString(R.string.preview_chat_message_attachments)
            preferenceSummary.text = getString(R.string.preview_chat_message_attachments_summary)
            checkBoxSetting.buttonTintList =  ActivityOrFragmentsUtils.createDefaultColorStateList(requireContext())
            rootLayout.setOnClickListener {
                updatePreviewAttachments(this , true)
            }
            checkBoxSetting.setOnClickListener {
                updatePreviewAttachments(this , false)
            }

            // Loaded after the listeners, so this assignment triggers no save.
            checkBoxSetting.isChecked = appState().userSettings().isPreviewChatAttachments()
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflater must be non-null here. binding has to exist before the setup calls below,
        // because each of them reads a section from it.
        binding = AppInterfaceSettingsBinding.inflate(inflater!!, container, false)
        // The ViewModel is scoped to this fragment through its own ViewModelProvider.
        viewModel = ViewModelProvider(this).get(AppInterfaceViewModel::class.java)

        // Each row is set up independently, so this order only decides which row is wired first.
        setupLandscapeMode()
        setupPreviewAttachments()
        setupEnterSend()
        setupDisplayMarkers()
        setupFontSize()
        setupChatBackground()
        return  binding.root
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle to start.
         */
        fun newInstance() = AppInterfaceFragment()
    }


}
