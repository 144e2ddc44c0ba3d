package com.renlenix.ui.fragments.main.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.journeyapps.barcodescanner.ScanContract
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseFragment
import com.renlenix.database.AppSettings
import com.renlenix.database.UserSession
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.FragmentSettingsBinding
import com.renlenix.ui.activities.ContactUsActivity
import com.renlenix.ui.activities.EditMyProfileActivity
import com.renlenix.ui.activities.LoginActivity
import com.renlenix.ui.activities.ShowTermsActivity
import com.renlenix.ui.activities.UpdatePasswordActivity
import com.renlenix.ui.activities.UpdateYourPhoneActivity
import com.renlenix.ui.activities.UserManualActivity
import com.renlenix.ui.activities.ViewFragmentSettingsActivity
import com.renlenix.ui.viewmodels.MainViewModel
import com.renlenix.utils.ContactPhoneReader
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.QrCodeUtils

/**
 * The Settings tab: the user's profile, password and phone, the settings pages (each opened in
 * ViewFragmentSettingsActivity by its [SettingsPage]), authorizing a device by its QR code, terms,
 * help and logout. The contacts display row has no screen in the code.
 */
class SettingsFragment : BaseFragment() {

    companion object {
        /** The pages ViewFragmentSettingsActivity shows, passed as its "type" extra. */
        enum class SettingsPage {
            Biometric,
            Notification,
            App_interface,
            Reply_automatic
        }
    }

    private var binding: FragmentSettingsBinding? = null

    /** The QR code of the device to authorize, as the scanner read it, goes to the server. */
    private val scanDevice = registerForActivityResult(ScanContract()) { result ->
        val token = result.contents ?: return@registerForActivityResult
        ViewModelProvider(requireActivity())[MainViewModel::class.java].activateQRAuthToken(token)
            .observe(viewLifecycleOwner) { answer ->
                val error = answer.error
                val message = if (answer.success || error == null) getString(R.string.done)
                    else DialogUtils.errorMessage(requireContext(), error.codeValue, error.messageText, error.payloadData)
                DialogUtils.showMessage(requireContext(), message, null, true)
            }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSettingsBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.sectionEditAccount.root.setOnClickListener {
            startActivity(Intent(requireContext(), EditMyProfileActivity::class.java))
        }
        binding.containerImage.iconEditSetting.setOnClickListener {
            startActivity(Intent(requireContext(), EditMyProfileActivity::class.java))
        }
        binding.sectionPasswordAccount.root.setOnClickListener {
            startActivity(Intent(requireContext(), UpdatePasswordActivity::class.java))
        }
        binding.sectionPhone.root.setOnClickListener {
            startActivity(Intent(requireContext(), UpdateYourPhoneActivity::class.java)
                .putExtra("type", EditMyProfileActivity.EditType.UpdatePhone))
        }
        binding.sectionNotificationAccount.root.setOnClickListener { openPage(SettingsPage.Notification) }
        binding.sectionAppInterfaceAccount.root.setOnClickListener { openPage(SettingsPage.App_interface) }
        binding.sectionBiometricAccount.root.setOnClickListener { openPage(SettingsPage.Biometric) }
        binding.sectionOutOfTheOfficeReplyAccount.root.setOnClickListener { openPage(SettingsPage.Reply_automatic) }
        binding.sectionAuthorizeADevice.root.setOnClickListener { scanDevice.launch(QrCodeUtils.createScanOptions()) }
        binding.sectionTermsOfUseAccount.root.setOnClickListener {
            // The company's terms when it gives their address; the bundled ones otherwise.
            val intent = Intent(requireContext(), ShowTermsActivity::class.java)
                .putExtra(ShowTermsActivity.EXTRA_HIDE_BUTTONS, true)
            AppSettings.getCompanyPolicy()?.termsUrl?.let { intent.putExtra(ShowTermsActivity.EXTRA_INPUT_URL, it) }
            startActivity(intent)
        }
        binding.sectionContactUsAccount.root.setOnClickListener {
            startActivity(Intent(requireContext(), ContactUsActivity::class.java))
        }
        binding.sectionUserManual.root.setOnClickListener {
            startActivity(Intent(requireContext(), UserManualActivity::class.java))
        }
        binding.sectionLogoutLogIn.root.setOnClickListener { logout() }
        binding.sectionAppVersionAccount.summaryTextView.text = RenleNixApplication.getAppVersionName()
        binding.accountSettings.title.setText(R.string.account_preference_title)
        binding.settingPreference.title.setText(R.string.settings)
        binding.privacyPreference.title.setText(R.string.privacy_preference_title)
        binding.aboutPreference.title.text = getString(R.string.custom_about_app, getString(R.string.app_name))

        return binding.root
    }

    /** The user's name, e-mail and phone, read again when the tab shows (after the profile or phone screen). */
    override fun onResume() {
        super.onResume()
        val binding = binding ?: return
        val me = UserSession(null)
        binding.containerImage.nameUserSetting.text = me.displayName
        binding.containerImage.nickUserSetting.text = me.email
        // The profile keeps the phone as "34-600111222".
        binding.sectionPhone.preferenceSummary.text = if (me.phoneNumber.isNullOrEmpty()) getString(R.string.set_phone_number)
            else ContactPhoneReader.formatInternational("+" + me.phoneNumber!!.replace("-", ""))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun openPage(page: SettingsPage) {
        val intent = Intent(requireContext(), ViewFragmentSettingsActivity::class.java)
        intent.putExtra("type", page)
        startActivity(intent)
    }

    private fun logout() {
        AppContainer.getInstance().getSession().logout()
        val intent = Intent(requireContext(), LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        requireActivity().finish()
    }
}
