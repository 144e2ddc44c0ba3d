/*
 * Renders and edits the biometric lock settings screen, which has an on/off check box row
 * (autoLockSection) and a time-window row (timeToIdenSection). When the view is created,
 * refreshState uses the company policy to decide whether the user may choose at all. A policy
 * value of ALWAYS, ONE_MIN, FIVETEEN_MINS or ONE_HOUR locks both rows into a dimmed, read-only
 * look; otherwise the rows reflect the mode saved in AppSettings. The biometricConfigured field
 * written there is read later by the click listeners. User choices, from the check box or from the
 * single-choice time dialog, go into AppSettings.setBiometricControlMode and back into the summary
 * text through getTimeLabel.
 */
package com.renlenix.ui.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.BaseFragment
import com.renlenix.database.AppSettings
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.R.string as StringResources
import com.renlenix.spotbroslib.databinding.BiometricSettingsFragmentBinding
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.BiometricLock

/**
 * Mode values are compared as plain strings ("OPTIONAL", "ALWAYS", "ONE_MIN", "FIVETEEN_MINS",
 * "ONE_HOUR"), so every when branch below must keep the exact same spellings that AppSettings
 * stores.
 */
class BiometricAccessFragment : BaseFragment() {

    /**
     * Null outside the view lifecycle: it is set in onCreateContentView and cleared in
     * onDestroyView, so the fragment keeps no references to destroyed views.
     */
    private var binding : BiometricSettingsFragmentBinding? = null
    /**
     * Cached result of isBiometricConfigured from the last refreshState; true means the company
     * policy dictates the mode and both rows reject user changes.
     */
    private var biometricConfigured: Boolean = false


    /* ------------------------------------------------------------- */
    /* Biometric  UI State                                           */
    /* ------------------------------------------------------------- */

    private fun showAlwaysState() {
        // Gives the time row its active colours and persists ALWAYS; it is called whenever the
        // check box ends up checked. Re-enabling rootLayout lets its click listener open the time
        // dialog again, and the stored ALWAYS makes that dialog preselect index 0.
        getBinding()?.apply {

            timeToIdenSection?.apply {
                rootLayout.isEnabled = true
                preferenceTitle.setTextColor(resources.getColor(R.color.primary_text_color, null))
                 preferenceSummary.setTextColor(resources.getColor(R.color.secondary_info_color, null))
                preferenceSummary.text = getTimeLabel("ALWAYS")
                preferenceSummary.isEnabled = true
                rootLayout.alpha = 1.0f

                // Saving the mode and then calling setLastTimeBiometricNow mirrors what
                // applyTimeSelection does for index 0.
                AppSettings.setBiometricControlMode("ALWAYS")
                AppSettings.setLastTimeBiometricNow()
            }
        }
    }

    /**
     * [isOptional] is true when the check box itself was clicked (it has already toggled),
     * false when the row was clicked and the check box still has to be toggled here.
     */
    private fun onBiometricToggle(isOptional: Boolean) {

        getBinding()?.apply {

            autoLockSection?.let { section->
                if(BiometricLock.checkEnrollment()){
                    // Example with a biometric enrolled: a row tap while the box is unchecked sets
                    // it checked and calls showAlwaysState, while a tap on the box itself that
                    // left it unchecked calls showOptionalState.
                    val isChecked = section.checkBoxSetting.isChecked
                    if(isOptional){
                        if(isChecked){
                            showAlwaysState()
                        }else{
                            showOptionalState()
                        }
                    }else{
                        if(isChecked){
                            section.checkBoxSetting.isChecked = false
                            showOptionalState()
                        }else{
                            section.checkBoxSetting.isChecked = true
                            showAlwaysState()
                        }
                    }
                }else{
                    // With no enrollment, a direct check box tap is undone so the box keeps its
                    // earlier value; a row tap never changed it, so there is nothing to undo.
                    if(isOptional){
                        section.checkBoxSetting.isChecked = !section.checkBoxSetting.isChecked
                    }
                    // The dialog is not cancelable, so the user must pick a button. The positive
                    // button opens the system security settings so a biometric can be enrolled,
                    // and the neutral button just closes the dialog. No mode is saved on this
                    // path.
                    val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
                    dialogBuilder.apply {
                        setCancelable(false)
                        setTitle(StringResources.biometric_access_control)
                        // The message string is formatted with the app name as its argument.
                        val appName = RenleNixApplication.appContext.getString(StringResources.biometric_add_biometric_system, getString(StringResources.app_name))
                        setMessage(appName)
                        setPositiveButton(StringResources.settings) { _, _ ->
                            startActivity(Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS))
                        }
                        setNeutralButton(StringResources.dlg_new_version_available_negative) { dialog: DialogInterface, _ ->
                            dialog.dismiss()
                        }
                    }
                    val alert = dialogBuilder.create()
                    alert.show()

                }

            }

        }
    }

    private fun showEnabledState() {

        // Policy-controlled look: the check box is forced checked but made disabled and
        // unclickable, and the row is dimmed to 0.7 alpha, so the user sees the lock is on but
        // cannot switch it off.
        getBinding()?.apply {
            autoLockSection?.let {section->

                section.preferenceTitle.text = getString(StringResources.biometric_request_identidication)
                section.preferenceSummary.text = getString(StringResources.biometric_request_identidication_explain)

                section.checkBoxSetting.apply {

                    buttonTintList = ActivityOrFragmentsUtils.createDefaultColorStateList(requireContext())

                    isChecked = true
                    isClickable = false
                    isEnabled = false
                }

                section.preferenceTitle.setTextColor(resources.getColor(R.color.primary_info_color, null))

                section.preferenceSummary.setTextColor(resources.getColor(R.color.primary_info_color, null))

                section.rootLayout.alpha = 0.7f
            }

        }

        getBinding()?.apply {


            timeToIdenSection?.apply {

                preferenceTitle.text = getString(StringResources.biometric_access_time_select)
                // The label comes from the policy value, not from the locally saved mode; nothing
                // is written to AppSettings in this state.
                preferenceSummary.text = getTimeLabel(getSavedTimeMode())

                // The time row reuses the same row layout as the check box row, so its check box
                // is hidden.
                checkBoxSetting.visibility = View.GONE

                // Disabling the root view keeps touch clicks from reaching the listener set in
                // bindClickListeners, so the time dialog cannot open in this state.
                rootLayout.isEnabled = false

                preferenceTitle.setTextColor(
                    resources.getColor(
                        R.color.primary_info_color,
                        null
                    )
                )
                preferenceSummary.setTextColor(
                    resources.getColor(
                        R.color.primary_info_color,
                        null
                    )
                )
                preferenceSummary.isEnabled = false
                rootLayout.alpha = 0.7f
            }
        }
    }

    /**
     * Counterpart of showAlwaysState: it dims and disables the time row, shows the OPTIONAL label
     * and stores OPTIONAL, which showDefaultState later reads as the unchecked state. Unlike
     * showAlwaysState, it does not call setLastTimeBiometricNow.
     */
    private fun showOptionalState() {

        getBinding()?.apply {
            timeToIdenSection?.apply {

                rootLayout.isEnabled = false

                preferenceTitle.setTextColor(
                    resources.getColor(
                        R.color.primary_info_color,
                        null
                    )
                )
                preferenceSummary.setTextColor(
                    resources.getColor(
                        R.color.primary_info_color,
                        null
                    )
                )
                preferenceSummary.text = getTimeLabel("OPTIONAL")
                preferenceSummary.isEnabled = false
                rootLayout.alpha = 0.7f

                AppSettings.setBiometricControlMode("OPTIONAL")
            }
        }
    }
        /* ------------------------------------------------------------- */
        /* State Helpers                                                 */
        /* ------------------------------------------------------------- */

        private fun isBiometricConfigured() : Boolean{

            // A missing policy or an empty userBiometricControl leaves the choice to the user.
            // Only the four listed values count as policy-set, so "OPTIONAL" or any unrecognised
            // string also returns false.
            if(AppSettings.getCompanyPolicy() == null) return false
            if (AppSettings.getCompanyPolicy().userBiometricControl.isNotEmpty()) {
                return when (AppSettings.getCompanyPolicy().userBiometricControl) {
                    "ONE_HOUR", "FIVETEEN_MINS", "ONE_MIN", "ALWAYS" -> {

                        true
                    }
                    else -> false
                }
            }else return false
        }

    private fun getSavedTimeMode() : String {

        // Falls back to "OPTIONAL" when the policy gives no value. It is only called from
        // showEnabledState, after isBiometricConfigured has already confirmed one of the four
        // known values.
        if(AppSettings.getCompanyPolicy() == null) return "OPTIONAL"
         if (AppSettings.getCompanyPolicy().userBiometricControl.isNotEmpty()) {
            return AppSettings.getCompanyPolicy().userBiometricControl
        }else return "OPTIONAL"
    }

        /**
         * Maps the saved mode to the preselected row of the time dialog, in the same order used by
         * buildTimeOptions and applyTimeSelection. ALWAYS, OPTIONAL, empty and unknown values all
         * fall to 0, so a saved "FIVETEEN_MINS" preselects index 2, while "OPTIONAL" preselects
         * the ALWAYS row.
         */
        private fun getBiometricModeIndex(): Int {
            val mode = AppSettings.getBiometricControlMode()
            if(mode.isEmpty()) return 0
            return when (mode) {
                "ONE_HOUR" -> 3
                "FIVETEEN_MINS" -> 2
                "ONE_MIN" -> 1
                else -> 0
            }
        }

        /**
         * OPTIONAL and any unrecognised mode share the generic biometric_access_time label.
         */
        private fun getTimeLabel(modeName : String): String {
            return when (modeName) {
                "ONE_HOUR" -> getString(StringResources.text_dialog_biometric_time_after1hr)
                "FIVETEEN_MINS" -> getString(StringResources.text_dialog_biometric_time_after15min)
                "ONE_MIN" -> getString(StringResources.text_dialog_biometric_time_after1min)
                "OPTIONAL" -> getString(StringResources.biometric_access_time)
                "ALWAYS" -> getString(StringResources.text_dialog_biometric_time_always)
                else -> getString(StringResources.biometric_access_time)
            }
        }

        /* ------------------------------------------------------------- */
        /* UI State Rendering                                            */
        /* ------------------------------------------------------------- */

        private fun refreshState() {
            // Stored in the field so that the click listeners, which run later, act on the same
            // decision that was used to render the rows.
            biometricConfigured = isBiometricConfigured()

            if (biometricConfigured) {
                showEnabledState()
            } else {
                showDefaultState()
            }
        }

        /* ------------------------------------------------------------- */
        /* Dialog Logic                                                  */
        /* ------------------------------------------------------------- */

        private fun buildTimeOptions(): List<CharSequence> {
            // The order must match the indices in getBiometricModeIndex and applyTimeSelection: 0
            // always, 1 one minute, 2 fifteen minutes, 3 one hour. The dialog itself displays
            // R.array.biometric_time, and showTimeDialog uses this list only for its size in the
            // bounds check.
            val items = mutableListOf<CharSequence>()
            items.add(getString(StringResources.text_dialog_biometric_time_always))
            items.add(getString(StringResources.text_dialog_biometric_time_after1min))
            items.add(getString(StringResources.text_dialog_biometric_time_after15min))
            items.add(getString(StringResources.text_dialog_biometric_time_after1hr))
            return items
        }

        /* ------------------------------------------------------------- */
        /* Listeners                                                     */
        /* ------------------------------------------------------------- */

        private fun bindClickListeners() {

            getBinding()?.apply {

                autoLockSection?.apply {

                    // The check box has already toggled itself when this listener runs, which is
                    // why it passes true to onBiometricToggle.
                    checkBoxSetting.setOnClickListener {
                        if (!biometricConfigured) {
                            onBiometricToggle(true)
                        } else {
                            showMessage(StringResources.biometric_disabled_choose_option)
                        }
                    }

                    // A row tap leaves the box unchanged, so onBiometricToggle(false) flips it
                    // there; while a policy is in force, the user only gets a message.
                    rootLayout.setOnClickListener {
                        if (!biometricConfigured) {
                            onBiometricToggle(false)
                        } else {
                            showMessage(StringResources.biometric_disabled_choose_option)
                        }
                    }
                }

            }

            getBinding()?.apply {
                // Attached in every state; whether it fires depends on the rootLayout.isEnabled
                // value set by the state methods.
                timeToIdenSection?.rootLayout?.setOnClickListener {
                    showTimeDialog()
                }
            }

        }

        private fun showTimeDialog() {

            val items = buildTimeOptions()
            // Preselects the row for the currently saved mode, so reopening the dialog shows the
            // last choice.
            val checkedItem = getBiometricModeIndex()

            val builder = ActivityOrFragmentsUtils.createThemedDialogBuilder(requireContext())
                .setSingleChoiceItems(
                    R.array.biometric_time,
                    checkedItem
                ) { dialog, which ->

                    if (which < 0 || which >= items.size) return@setSingleChoiceItems

                    // Out-of-range values of which return early and leave the dialog open; a valid
                    // pick is applied first and the dialog is closed afterwards.
                    applyTimeSelection(which)

                    dialog.dismiss()
                }

                builder.create().show()
            }

            /**
             * Saves the chosen mode and updates the summary from the same mode string, then calls
             * setLastTimeBiometricNow after any index. For example, which = 1 stores "ONE_MIN" and
             * shows the one-minute label. It does nothing when the view has been destroyed.
             */
            private fun applyTimeSelection(which: Int) {

                getBinding()?.timeToIdenSection?.let {section->

                    when (which) {

                        0 -> {
                            AppSettings.setBiometricControlMode("ALWAYS")
                            section.preferenceSummary.text = getTimeLabel("ALWAYS")
                        }

                        1 -> {
                            AppSettings.setBiometricControlMode("ONE_MIN")
                            section.preferenceSummary.text = getTimeLabel("ONE_MIN")
                        }

                        2 -> {
                            AppSettings.setBiometricControlMode("FIVETEEN_MINS")
                            section.preferenceSummary.text = getTimeLabel("FIVETEEN_MINS")

                        }

                        3 -> {
                            AppSettings.setBiometricControlMode("ONE_HOUR")
                            section.preferenceSummary.text = getTimeLabel("ONE_HOUR")

                        }
                    }
                    AppSettings.setLastTimeBiometricNow()
                }
            }

            /* ------------------------------------------------------------- */
            /* Initial Setup                                                 */
            /* ------------------------------------------------------------- */

            private fun setupView() {
                // refreshState runs first so that biometricConfigured is set before any listener
                // can read it; both steps rely on the binding that onCreateContentView assigns
                // just before.
                refreshState()
                bindClickListeners()
            }

            /**
             * User-controlled look driven by the saved mode. For example, "OPTIONAL" leaves the
             * box unchecked and the time row dimmed and disabled, while "ONE_MIN" checks the box
             * and keeps the row at full alpha with the one-minute label.
             */
            private fun showDefaultState() {

                val savedMode = AppSettings.getBiometricControlMode()
                getBinding()?.apply {

                    autoLockSection?.let { section->

                        section.preferenceTitle.text = getString(StringResources.biometric_request_identidication)
                        section.preferenceSummary.text = getString(StringResources.biometric_request_identidication_explain)

                        section.checkBoxSetting.apply {
                            buttonTintList = ActivityOrFragmentsUtils.createDefaultColorStateList(requireContext())
                            section.rootLayout.alpha = 1f
                            // Any saved value other than exactly OPTIONAL counts as on.
                            isChecked = savedMode != "OPTIONAL"

                        }
                    }


                }

                getBinding()?.apply {
                    timeToIdenSection?.apply {

                        preferenceTitle.text = getString(StringResources.biometric_access_time_select)
                        preferenceSummary.text = getTimeLabel(savedMode)

                        checkBoxSetting.visibility = View.GONE
                        // Alpha is reset to full first; the OPTIONAL branch below dims it again.
                        rootLayout.alpha = 1f

                        if (savedMode == "OPTIONAL") {
                            rootLayout.isEnabled = false

                            preferenceTitle.setTextColor(
                                resources.getColor(
                                    R.color.primary_info_color,
                                    null
                                )
                            )
                            preferenceSummary.setTextColor(
                                resources.getColor(
                                    R.color.primary_info_color,
                                    null
                                )
                            )
                            preferenceSummary.isEnabled = false
                            rootLayout.alpha = 0.7f
                        }
                    }
                }
            }

            /* ------------------------------------------------------------- */
            /* Lifecycle                                                     */
            /* ------------------------------------------------------------- */

            override fun onCreateContentView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
            ): View? {
              // The binding must be assigned before setupView, because every state and listener
              // method reads it through getBinding and silently does nothing when it is null.
              binding = BiometricSettingsFragmentBinding.inflate(inflater,container,false)
                setupView()
                return getBinding()?.root
            }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on, getBinding returns null and every view update becomes a no-op until the
        // view is created again.
        binding = null
    }

    /**
     * Single access point for the binding; callers use safe calls because it may be null.
     */
    private fun getBinding(): BiometricSettingsFragmentBinding? = binding
}
