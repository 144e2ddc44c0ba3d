package com.renlenix.ui.fragments.main.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseFragment
import com.renlenix.spotbroslib.databinding.FragmentSettingsBinding
import com.renlenix.ui.activities.ContactUsActivity
import com.renlenix.ui.activities.EditMyProfileActivity
import com.renlenix.ui.activities.LoginActivity
import com.renlenix.ui.activities.UserManualActivity
import com.renlenix.ui.activities.ViewFragmentSettingsActivity

/**
 * The Settings tab: the user's profile, the settings pages (each opened in
 * ViewFragmentSettingsActivity by its [SettingsPage]), help and logout.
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

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSettingsBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.sectionEditAccount.root.setOnClickListener {
            startActivity(Intent(requireContext(), EditMyProfileActivity::class.java))
        }
        binding.containerImage.iconEditSetting.setOnClickListener {
            startActivity(Intent(requireContext(), EditMyProfileActivity::class.java))
        }
        binding.sectionNotificationAccount.root.setOnClickListener { openPage(SettingsPage.Notification) }
        binding.sectionAppInterfaceAccount.root.setOnClickListener { openPage(SettingsPage.App_interface) }
        binding.sectionBiometricAccount.root.setOnClickListener { openPage(SettingsPage.Biometric) }
        binding.sectionOutOfTheOfficeReplyAccount.root.setOnClickListener { openPage(SettingsPage.Reply_automatic) }
        binding.sectionContactUsAccount.root.setOnClickListener {
            startActivity(Intent(requireContext(), ContactUsActivity::class.java))
        }
        binding.sectionUserManual.root.setOnClickListener {
            startActivity(Intent(requireContext(), UserManualActivity::class.java))
        }
        binding.sectionLogoutLogIn.root.setOnClickListener { logout() }
        binding.sectionAppVersionAccount.summaryTextView.text = RenleNixApplication.getAppVersionName()

        return binding.root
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
