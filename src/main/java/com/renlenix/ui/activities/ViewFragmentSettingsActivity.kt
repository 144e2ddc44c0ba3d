/*
 * Shows one settings page, chosen by the intent's "type" extra, in a single container, and sets
 * the custom action bar title to match. onCreate2 builds the action bar first so titleView exists,
 * then init reads the extras and shows the page. showFragment removes whatever fragment is in the
 * container and adds the new one in the same transaction. Only the notification page gets an
 * argument, the shadow-campaign flag passed on from the intent.
 */
package com.renlenix.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.renlenix.base.BaseActivity
import com.renlenix.base.ThemeUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ViewFragmentSettingsBinding
import com.renlenix.ui.fragments.BiometricAccessFragment
import com.renlenix.ui.fragments.NotificationSettingsFragment
import com.renlenix.ui.fragments.OutOfOfficeFragment
import com.renlenix.ui.fragments.main.settings.SettingsFragment.Companion.SettingsPage
import com.renlenix.ui.fragments.main.settings.appInterface.AppInterfaceFragment
import com.renlenix.utils.ActivityOrFragmentsUtils

class ViewFragmentSettingsActivity : BaseActivity() {

    private lateinit var binding: ViewFragmentSettingsBinding

    /**
     * This is assigned only from the "type" extra, so the activity must be started with one.
     * shadowCampaign stays false unless the intent supplies the flag.
     */
    private lateinit var typeFragment: SettingsPage
    private var shadowCampaign : Boolean = false

    private var titleView: TextView? = null

    private val biometricTag = "biometricSettings"
    private val notificationsTag = "notificationsSettings"
    private val appInterfaceTag = "appinterfaceSettings"

    private val fragmentSlot = 2

    private fun init()
    {
        readIntentExtras()
        showFragment()
    }

    private fun showFragment()
    {
        val transaction = supportFragmentManager.beginTransaction()
        // Removing and adding in one transaction leaves the container holding exactly the new
        // fragment. That includes recreation, because onCreate2 calls init whether or not there is
        // saved state, so the restored fragment is swapped for a new one.
        supportFragmentManager.findFragmentById(R.id.fragment_generico)?.let { transaction.remove(it) }
        when (typeFragment) {
            SettingsPage.Biometric -> {
                val fragment = BiometricAccessFragment()
                titleView?.text = getString(R.string.text_title_fragment_biometric)
                transaction.add(
                    R.id.fragment_generico,
                    fragment,
                    biometricTag
                ).commit()
            }
            SettingsPage.Notification -> {
                val fragment = NotificationSettingsFragment()

                val bundle = Bundle()
                // The flag is forwarded under the same key name that readIntentExtras reads from
                // the intent.
                bundle.putBoolean("intent_frag_noti_shadow_campaign", shadowCampaign)

                fragment.arguments = bundle

                titleView?.text = getString(R.string.text_title_fragment_notifications)
                transaction.add(
                    R.id.fragment_generico,
                    fragment,
                    notificationsTag
                ).commit()
            }
            SettingsPage.App_interface -> {
                val fragment = AppInterfaceFragment()
                titleView?.text = getString(R.string.text_title_fragment_appinterface)
                transaction.add(
                    R.id.fragment_generico,
                    fragment,
                    appInterfaceTag
                ).commit()
            }
            SettingsPage.Reply_automatic -> {
                val fragment = OutOfOfficeFragment()
                titleView?.text = getString(R.string.text_title_fragment_outOfTheOfficeReply)
                transaction.add(
                    R.id.fragment_generico,
                    fragment,
                    appInterfaceTag
                ).commit()
            }
            else -> {}
        }
    }

    private fun readIntentExtras()
    {
        val bundle = intent.extras
        if (bundle != null) {
            // This is an unchecked cast, so the extra must hold a SettingsPage value. Values
            // outside the four handled cases leave the transaction uncommitted.
            this.typeFragment = bundle["type"] as SettingsPage
            this.shadowCampaign = bundle.getBoolean(
                "intent_frag_noti_shadow_campaign",
                false)
        }
    }

    private fun createActionBarView() : View {
        val actionBarView = layoutInflater.inflate(R.layout.view_action_bar, null)
        titleView = actionBarView.findViewById(R.id.title)

        val ibBackPressed = actionBarView.findViewById<ImageButton>(R.id.ib_backpressed)!!
        AppCompatResources.getDrawable(this, R.drawable.arrow_back_24)
            .let {
                ibBackPressed.setImageDrawable(it)
                ibBackPressed.visibility = View.VISIBLE
                ibBackPressed.setOnClickListener { v ->
                    onBackPressed()
                }
            }

        return actionBarView
    }

    private fun setupActionBar() {
        val actionBar = supportActionBar
        actionBar?.apply {
            customView = createActionBarView()
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            show()
        }
    }

    private fun setupStatusBar() {
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }

    /**
     * setupActionBar must come before init, because the title set in showFragment goes through
     * titleView.
     */
    override fun onCreate2(savedInstanceState: Bundle?) {
        binding = ViewFragmentSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()
        setupStatusBar()
        init()
    }
}
