/*
 * Runs a two-step phone change flow inside one fragment container: a first step that takes the new
 * number, then an SMS code check. The intent extras choose the starting step and supply two
 * strings that are passed on to the first fragment. When that fragment calls onPhoneUpdated, the
 * returned key and number are stored on the activity and the SMS fragment replaces the first one.
 * onVerified writes the number to the local database and finishes with RESULT_OK. The current
 * step, key and number are kept in the saved-state bundle, and fragments are added only on a fresh
 * start.
 */
package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentTransaction
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseActivity
import com.renlenix.base.ThemeUtils
import com.renlenix.desktop.comms.v2API.generated.events.PhoneValidationPullErrorDefaultR
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivityUpdateYourPhoneBinding
import com.renlenix.ui.activities.EditMyProfileActivity.EditType
import com.renlenix.ui.fragments.UpdateYourPhoneFragment
import com.renlenix.ui.fragments.VerifySmsFragment
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.ContactPhoneReader
import com.renlenix.utils.DialogUtils

/**
 * Each fragment is built with this activity as its listener, so the fragments report their results
 * back through the overrides below.
 */
class UpdateYourPhoneActivity : BaseActivity(), UpdateYourPhoneFragment.PhoneUpdateListener,
    VerifySmsFragment.VerifyListener {

    private lateinit var binding: ActivityUpdateYourPhoneBinding

    private var titleView: TextView? = null

    /**
     * The step on screen, read by showFragment. It is assigned from the "type" extra, by
     * onPhoneUpdated or on restore, so the activity must be started with that extra.
     */
    private lateinit var typeFragment: EditType
    /**
     * goingFrom and apiKeyFrom come from the intent, default to "" when their key is absent, and
     * are forwarded to the first fragment under the same keys.
     */
    private lateinit var goingFrom: String
    private lateinit var apiKeyFrom: String

    private val updatePhoneFragmentTag = "updatePhoneSettings"
    private val requestSmsFragmentTag = "updatePhoneSettings"

    /**
     * These stay null until the first step reports back, and they are carried across recreation
     * through onSaveInstanceState.
     */
    private var apiKey : String? = null
    private var phoneNumber : String? = null

    /**
     * This runs before init in onCreate2 because createActionBarView assigns titleView, which both
     * add methods use to set the title.
     */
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

    private fun init() {
        readIntentExtras()
        showFragment()
    }

    /**
     * Any EditType other than the two handled here leaves the transaction uncommitted, so nothing
     * is shown.
     */
    private fun showFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        when (typeFragment) {
            EditType.UpdatePhone -> {
                addUpdatePhoneFragment(transaction)
            }
            EditType.RequestSmsValidationPhone -> {
                addRequestSmsFragment(transaction)
            }
            else -> {}
        }
    }

    /**
     * This uses add rather than replace because it only runs on a fresh start, when the container
     * is still empty.
     */
    private fun addUpdatePhoneFragment(transaction: FragmentTransaction) {
        val fragment = UpdateYourPhoneFragment(this)

        var bundle = Bundle()
        bundle.putString(GOING_FROM_EXTRA, goingFrom)
        bundle.putString(API_KEY_EXTRA, apiKeyFrom)
        fragment.arguments = bundle

        titleView?.text = getString(R.string.text_title_fragment_update_your_phone)
        transaction.add(
            R.id.fragment_generico_verification_phone,
            fragment,
            updatePhoneFragmentTag
        ).commit()
    }

    /**
     * replace removes the phone-entry fragment from the container. Arguments are attached only
     * when both apiKey and phoneNumber are non-null, so either one missing leaves the fragment
     * without arguments.
     */
    private fun addRequestSmsFragment(transaction: FragmentTransaction) {
        val fragment = VerifySmsFragment(this)

        apiKey?.let { key ->
            phoneNumber?.let { phone ->
                val bundle = Bundle().apply {
                    putString("api_key", key)
                    putString("phone_number", phone)
                }
                fragment.arguments = bundle
            }
        }

        titleView?.text = getString(R.string.text_title_fragment_update_your_phone)
        transaction.replace(
            R.id.fragment_generico_verification_phone,
            fragment,
            requestSmsFragmentTag
        ).commit()
    }

    private fun readIntentExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            // This is an unchecked cast, so the "type" extra must hold an EditType value.
            typeFragment = bundle["type"] as EditType
            goingFrom = bundle.getString(GOING_FROM_EXTRA, "")
            apiKeyFrom = bundle.getString(API_KEY_EXTRA, "")
        }
    }

    @SuppressLint("InflateParams")
    private fun createActionBarView() : View {
        // It is inflated with no parent because the view becomes the action bar's custom view, and
        // the lint warning for that is suppressed above.
        val actionBarView = layoutInflater.inflate(R.layout.view_action_bar, null)
        titleView = actionBarView.findViewById(R.id.title)

        // The !! requires view_action_bar to contain ib_backpressed.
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

    /**
     * The SMS fragment calls this once the code is accepted. It relies on phoneNumber having been
     * set by onPhoneUpdated or restored from saved state.
     */
    override fun onVerified() {
        // The profile row keeps the confirmed number as the server does ("34-600111222").
        AppContainer.getInstance().database.updateOwnPhoneKey(ContactPhoneReader.toCountryNationalString(phoneNumber))
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The values are stored before showFragment runs because addRequestSmsFragment reads them to
     * build the SMS fragment's arguments.
     */
    override fun onPhoneUpdated(apiKey: String?, phoneNumber : String?) {
        this.apiKey = apiKey
        this.phoneNumber = phoneNumber
        typeFragment = EditType.RequestSmsValidationPhone
        showFragment()
    }

    /**
     * The dialog only shows the server's code, message and payload through DialogUtils and then
     * dismisses. The current step stays on screen, so the user can retry.
     */
    override fun onPhoneValidationError(dataError: PhoneValidationPullErrorDefaultR) {
        var builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2).apply {
            setMessage(DialogUtils.errorMessage(this@UpdateYourPhoneActivity, dataError.data.code, dataError.data.message, dataError.data.payload))
            setPositiveButton(R.string.btn_accept) { dialogInterface, i ->
               dialogInterface.dismiss()
            }
        }
        builder.create().show()
    }

    override fun onError(errorMessage: String?) {
        DialogUtils.showErrorDialog(this, errorMessage, null, true)
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        binding = ActivityUpdateYourPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar()
        setupStatusBar()
        if (savedInstanceState == null) {
            init()
        } else {
            // Restored fragments are already in the container; only the flow state is reloaded.
            readIntentExtras()
            // The saved flag overrides the intent's type, so a recreated activity whose intent
            // said UpdatePhone still resumes on the SMS step.
            if (savedInstanceState.getBoolean("sms_step", false)) {
                typeFragment = EditType.RequestSmsValidationPhone
            }
            apiKey = savedInstanceState.getString("api_key")
            phoneNumber = savedInstanceState.getString("phone_number")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized check prevents an exception when no extras were ever read and
        // typeFragment was never assigned.
        outState.putBoolean("sms_step", ::typeFragment.isInitialized && typeFragment == EditType.RequestSmsValidationPhone)
        outState.putString("api_key", apiKey)
        outState.putString("phone_number", phoneNumber)
    }

    override fun onResume() {
        // The flag is cleared before super.onResume(), so the base class reads the cleared value
        // during its own resume handling.
        needsRefresh = false
        super.onResume()
    }

    /**
     * The extra names serve both as intent keys and as argument keys for the first fragment.
     * actionKey and tokenKey return the same two constants.
     */
    companion object {
        val GOING_FROM_EXTRA = "GOING"
        val API_KEY_EXTRA = "APIKEY"

        fun actionKey(): String = GOING_FROM_EXTRA

        fun tokenKey(): String = API_KEY_EXTRA
    }
}
