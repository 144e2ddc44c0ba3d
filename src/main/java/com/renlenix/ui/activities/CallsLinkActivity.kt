/*
 * Requests a call link from a view model using values passed in the launching intent, shows the
 * returned number and link, and lets the user copy or share an invitation text built from them.
 * onCreateActivity reads the extras before init, so the request that init sends already carries
 * them. The request is sent only when a network is active, which also sets the connected flag that
 * copy and share check. The view model's LiveData drives the screen: link details hide the
 * spinner, set the buttons to full alpha and fill the text views, while an error event shows a
 * dialog.
 */
package com.renlenix.ui.activities

import com.renlenix.base.BaseActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.BaseDialogs
import com.renlenix.base.ThemeUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivityCallsLinkBinding
import com.renlenix.ui.viewmodels.CallsLinkViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.DialogUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CallsLinkActivity : BaseActivity() {
    /**
     * This and the next two fields come from intent extras and stay null when the extra or the
     * whole bundle is missing; all three are passed unchanged to requestCallLink.
     */
    private var bktTime: String? = null

    private var sbCode: String? = null

    private var chatName: String? = null

    private lateinit var binding: ActivityCallsLinkBinding

    /**
     * Set true only when a network was active at load time and never reset, so copy and share stay
     * disabled for the life of the activity if the screen opened offline.
     */
    private var connected: Boolean = false

    private lateinit var viewModel: CallsLinkViewModel

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        binding = ActivityCallsLinkBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[CallsLinkViewModel::class.java]
        setContentView(binding.root)

        // Must run before init, because loadCallLink reads bktTime, sbCode and chatName to build
        // the request.
        readIntentExtras()
        init()
        observeViewModel()
        setupClickListeners()
        setupWindow()
    }

    private fun readIntentExtras() {
        intent.extras?.let {
            bktTime = it.getString("intent_bkt_time", null)
            sbCode = it.getString("sbcode", null)
            chatName = it.getString("nameChat", null)
        }
    }

    private fun setupActionBar() {
        supportActionBar?.apply {
            customView = createActionBarView()
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            show()
        }
    }

    /**
     * Inflated with no parent. Each findViewById uses !!, so view_action_bar must contain title,
     * ib_backpressed and ib_action or this throws.
     */
    private fun createActionBarView(): View =
        layoutInflater.inflate(R.layout.view_action_bar, null).apply {
            findViewById<TextView>(R.id.title)!!.text =
                getString(R.string.create_call_link)

            findViewById<ImageButton>(R.id.ib_backpressed)!!.apply {
                setImageDrawable(
                    AppCompatResources.getDrawable(
                        this@CallsLinkActivity,
                        R.drawable.arrow_back_24
                    )
                )
                visibility = View.VISIBLE
                setOnClickListener { onBackPressed() }
            }

            findViewById<ImageButton>(R.id.ib_action)!!.visibility = View.GONE
        }

    private fun init() {
        setupActionBar()
        loadCallLink()
    }

    private fun loadCallLink() {
        val cm =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetworkInfo is null when there is no active network; comparing with == true turns
        // that null into false.
        val isConnected = cm.activeNetworkInfo?.isConnected == true

        if (isConnected) {
            connected = true
            viewModel.requestCallLink(bktTime, sbCode, chatName)
        } else {
            // Offline, no request is sent and connected stays false, so the spinner keeps showing
            // and copy and share do nothing.
            showMessage(getString(R.string.error_check_internet_connection))
        }
    }

    private fun observeViewModel() {
        observeLinkDetails()
        observeStatus()
    }

    private fun observeLinkDetails() {
        // The Pair is destructured with first as the number and second as the link; null values
        // are ignored.
        viewModel.linkDetails.observe(this) { linkDetails: Pair<String, String>? ->
            linkDetails?.let { (number, link) ->
                hideLoadingIndicator()
                // Restoring alpha to 1 is what lets the click listeners act, since they check for
                // exactly 1.0.
                resetButtonAlphas()
                showLinkDetails(number, link)
            }
        }
    }

    private fun observeStatus() {
        viewModel.apiEvents.observe(this) {
            it?.let {
                hideLoadingIndicator()
                val code = it.codeValue
                val msg = it.serverMessageValue
                val payload = it.payloadValue

                // Only CREATE_MEET_WEB_ROOM_ERROR opens a dialog; any other event only hides the
                // spinner.
                when (it.requestEventValue) {
                    CallsLinkViewModel.CREATE_MEET_WEB_ROOM_ERROR -> {
                        val errorMessage = DialogUtils.buildErrorMessage(
                            this,
                            code,
                            msg,
                            payload
                        )
                        DialogUtils.showDialog(
                            this,
                            errorMessage,
                            null,
                            true
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    private fun setupClickListeners() = binding.run {
        // A tap does nothing unless the tapped view's alpha is exactly 1.0, which
        // resetButtonAlphas sets once link details arrive.
        tvCopyInvitation.setOnClickListener { if (it.alpha == 1.0f) copyLink() }
        ivCopyInvitation.setOnClickListener { if (it.alpha == 1.0f) copyLink() }
        tvShareInvitation.setOnClickListener { if (it.alpha == 1.0f) shareLink() }
        ivShareInvitation.setOnClickListener { if (it.alpha == 1.0f) shareLink() }
    }

    private fun copyLink() {
        if (connected) {
            // With a chat name, the group template gets the name, link and number; with a null
            // name, the plain template gets only the link and number. Both read from the text
            // views, not from the view model.
            val invitationLink = chatName?.let {
                getString(
                    R.string.MeetRoomLinkTextGroup,
                    it,
                    binding.tvLink.text.toString(),
                    binding.tvNumber.text.toString()
                )
            } ?: getString(
                R.string.MeetRoomLinkText,
                binding.tvLink.text.toString(),
                binding.tvNumber.text.toString()
            )

            // The clip's label is the copied_done string, and the clipboard is reached through the
            // application context rather than this activity.
            val clip =
                ClipData.newPlainText(getString(R.string.copied_done), invitationLink)
            (RenleNixApplication.getAppContext().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                clip
            )

            showMessage(getString(R.string.MeetRoomLinkCopy))

        }
    }

    private fun shareLink() {
        if (connected) {
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                val invitationLink = chatName?.let {
                    getString(
                        R.string.MeetRoomLinkTextGroup,
                        it,
                        binding.tvLink.text.toString(),
                        binding.tvNumber.text.toString()
                    )
                } ?: getString(
                    R.string.MeetRoomLinkText,
                    binding.tvLink.text.toString(),
                    binding.tvNumber.text.toString()
                )
                putExtra(Intent.EXTRA_TEXT, invitationLink)
                setType("text/plain")
            }

            // Checking for a handler before startActivity avoids an ActivityNotFoundException when
            // no installed app accepts ACTION_SEND with text/plain; in that case a message is
            // shown instead.
            if (packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
                startActivity(intent)
            } else {
                BaseDialogs.showMessage(
                    RenleNixApplication.getAppContext(),
                    R.string.could_not_find_application,
                    false
                )
            }
        }
    }

    // Show link details in the UI
    private fun showLinkDetails(number: String, link: String) = binding.run {
        // These views only become visible here, after the first non-null link details arrive.
        ivCreateLink.visibility = View.VISIBLE
        tvLink.visibility = View.VISIBLE
        ivLockOpen.visibility = View.VISIBLE
        tvNumber.visibility = View.VISIBLE
        tvLink.text = link
        tvNumber.text = number
    }

    // Reset all button alpha values to 1.0
    private fun resetButtonAlphas() = binding.run {
        ivCopyInvitation.alpha = 1f
        tvCopyInvitation.alpha = 1f
        ivShareInvitation.alpha = 1f
        tvShareInvitation.alpha = 1f
    }

    /**
     * Colours the status bar with the theme's primary colour and uses white icons.
     */
    private fun setupWindow() =
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            iconColorRes = R.color.white
        )

    private fun hideLoadingIndicator() {
        // Called on both success and error events, so the spinner goes away whatever the request's
        // outcome.
        binding.progressBarLadingPinUrl.visibility = View.GONE
    }
}
