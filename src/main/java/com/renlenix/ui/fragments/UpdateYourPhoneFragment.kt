/*
 * Collects a phone number for verification and submits it with an API token, then passes the
 * result back through a PhoneUpdateListener. createContentView calls setupViews, which reads the
 * country whitelist and the arguments. initFromArguments picks the token, then initPicker
 * registers on the event bus, offers the credential hint picker and limits the country picker to
 * the whitelist. The Next button parses the number and asks for confirmation. registerUser then
 * sends the command, and the reply comes back as a bus event that onPhoneEvent hands to the
 * listener or host activity.
 */
package com.renlenix.ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.brand.AppBrand
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.common.eventbus.Subscribe
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.hbb20.CCPCountry
import com.renlenix.base.BaseFragment2
import com.renlenix.base.ThemeUtils
import com.renlenix.database.AppSettings
import com.renlenix.database.ChatDatabase
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.comms.v2API.generated.events.PhoneValidationPullCommand
import com.renlenix.desktop.comms.v2API.generated.events.PhoneValidationPullErrorDefaultR
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.VerificationPhoneBinding
import com.renlenix.ui.activities.UpdateYourPhoneActivity
import com.renlenix.utils.ContactPhoneReader
import com.renlenix.utils.ViewUtils
import java.util.Locale

/**
 * The listener is nullable; onPhoneEvent falls back to the host activity when it is null, and
 * drops the callback if the activity does not implement the interface.
 */
class UpdateYourPhoneFragment(private val listener: PhoneUpdateListener?) : BaseFragment2() {

    // The system re-creates the fragment with this after a rotation or a process restore. The
    // listener is then taken from the host activity, which is the listener
    // UpdateYourPhoneActivity passes.
    constructor() : this(null)

    private lateinit var binding: VerificationPhoneBinding

    /**
     * Decides where the token comes from in initFromArguments: "login" and "main" use
     * fallbackToken, and any other value, or null, uses the current session's apiKey.
     */
    private var action: String? = null
    private var fallbackToken: String? = null

    /**
     * Sent as the command's apiKey and passed back in onPhoneUpdated; registerUser sends nothing
     * while it is null or empty.
     */
    private var token: String? = null
    /**
     * The full number with a leading plus, set in onNextClicked; the success event is ignored
     * until it is set.
     */
    private var phoneNumber: String? = null

    private var rootView: View? = null
    private var dialog: androidx.appcompat.app.AlertDialog? = null
    private var apiClient: GoogleApiClient? = null
    /**
     * Created with the fragment, so posted bus callbacks run on that thread's looper instead of
     * the thread that delivered the event.
     */
    private val handler = Handler()
    /**
     * Set only when initPicker registers on the bus, so onDestroy never unregisters a fragment
     * that was not registered.
     */
    private var isBusRegistered = false

    /**
     * Lets onActivityResult tell the hint picker's result apart from others.
     */
    private val hintRequestCode: Int = 1000

    /**
     * Filled by buildCountryMaps; both are lateinit, so reading them before initPicker runs would
     * throw.
     */
    private lateinit var countryCodeToNames: HashMap<Int, MutableList<String>>
    private lateinit var countryNameToCode: HashMap<String, Int>


    interface PhoneUpdateListener {
        fun onPhoneUpdated(token: String?, phoneNumber: String?)
        fun onPhoneValidationError(err: PhoneValidationPullErrorDefaultR)

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With a null region, parse accepts only numbers in international form with a leading
        // plus. For example, "+34612345678" gives prefix 34 and national number "612345678".
        // Anything else throws, and the fields stay as they were.
        if (requestCode == hintRequestCode) {
            awaitingActivityResult = false
            if (resultCode == Activity.RESULT_OK) {
                val credential: Credential? = data?.getParcelableExtra(Credential.EXTRA_KEY)
                val phone = credential?.id

                val phoneNumberUtil = PhoneNumberUtil.getInstance()
                try {
                    val numberProto: Phonenumber.PhoneNumber = phoneNumberUtil.parse(phone, null)
                    val prefix: Int = numberProto.countryCode
                    val number: String = numberProto.nationalNumber.toString()

                    binding.countryCodePicker.setCountryForPhoneCode(prefix)
                    binding.phoneNumberEditText.setText(number)

                } catch (e: NumberParseException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Several countries can share one dialing code, so each code maps to a list of name codes. In
     * the reverse map each name keeps a single code.
     */
    private fun buildCountryMaps() {
        val countries = CCPCountry.getLibraryMasterCountriesEnglish()

        countryCodeToNames = HashMap()
        countryNameToCode = HashMap()

        for (country in countries) {
            val countryName: String = country.name
            val codeStr: String = country.phoneCode
            // The library's phone codes are numeric strings; a non-numeric one would throw
            // NumberFormatException here.
            val code = codeStr.toInt()

            var names = countryCodeToNames[code]
            if (names == null) {
                names = ArrayList()
                countryCodeToNames[code] = names
            }
            // For example, every country whose phone code is 1 lands in the same list under key 1.
            names.add(country.nameCode)

            countryNameToCode[countryName] = code

        }

    }
    /**
     * Keeps the whitelist's order; dialing codes with no known country are skipped silently.
     */
    private fun addCountryNames(list: List<Int>, outCountries:MutableList<String>) {
        for (countryCode in list){
            val names = countryCodeToNames[countryCode]
            if (names != null) outCountries.addAll(names)
        }
    }

    private fun applyCustomCountries(list: List<Int>) {
        val customCountries = mutableListOf<String>()
        addCountryNames(list, customCountries)
        // The picker takes its allowed countries as one comma-separated string of name codes.
        binding.countryCodePicker.setCustomMasterCountries(customCountries.joinToString(","))
        // Runs after the list is set, so the picker's selection is checked against the allowed
        // countries.
        selectDefaultCountry(customCountries)
        binding.countryCodePicker.setCountryPreference(null)
    }

    private fun selectDefaultCountry(customCountries: MutableList<String>) {
        // The selection is lowercased before it is compared with the allowed name codes.
        val currentSelection = binding.countryCodePicker.getSelectedCountryNameCode().lowercase(Locale.getDefault())
        // A valid selection is left alone. Otherwise "es" is chosen when allowed, else the first
        // allowed country; an empty list changes nothing.
        if (!customCountries.contains(currentSelection)) {
            if (customCountries.contains("es")) {
                binding.countryCodePicker.setCountryForNameCode("es")
            }else if (customCountries.size > 0) {
                binding.countryCodePicker.setCountryForNameCode(customCountries[0])
            }
        }

    }

    private fun requestPhoneHint() {
        val hintRequest = HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()

        apiClient?.let {
            val intent = Auth.CredentialsApi.getHintPickerIntent(it, hintRequest)
            try {
                this.startIntentSenderForResult(intent.intentSender, hintRequestCode, null, 0, 0, 0, null)
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }

    private fun setupViews(){

        var countryWhiteList = ArrayList<Int>()
        val companyPolicy = AppSettings.getCompanyPolicy()
        // Without a company policy the whitelist stays empty, and initPicker still passes it to
        // applyCustomCountries.
        if (companyPolicy != null) countryWhiteList = companyPolicy.phonePrefixWhitelist as ArrayList<Int>

        action = arguments?.get(UpdateYourPhoneActivity.actionKey()) as String?
        fallbackToken = arguments?.get(UpdateYourPhoneActivity.tokenKey()) as String?

        initFromArguments(countryWhiteList)

        // BlendModeColorFilter exists only from API 29, so older devices use the PorterDuff
        // overload.
        if (Build.VERSION.SDK_INT >= 29) {
            binding.nextButton.background.setColorFilter(BlendModeColorFilter(ThemeUtils.getColorPrimary(requireContext()), BlendMode.SRC_ATOP))
        }else{
            binding.nextButton.background.setColorFilter(ThemeUtils.getColorPrimary(requireContext()), PorterDuff.Mode.SRC_IN)
        }

        binding.nextButton.setOnClickListener{
            onNextClicked()
        }
    }

    /**
     * With action "login" or "main" and no fallback token, nothing is set up and no message is
     * shown. The bus is not registered and token stays null, so registerUser later sends nothing.
     */
    private fun initFromArguments(countryWhiteList: ArrayList<Int>) {
        if (action == null) {
            val sess = services().getApiClient()
            if (sess != null) {
                token = sess.apiKey
                initPicker(countryWhiteList)
            } else {
                showMessage(R.string.msg_disconnected_try_later)
            }

        } else {
            when (action) {
                "login", "main" -> {
                    if (fallbackToken != null) {
                        token = fallbackToken
                        initPicker(countryWhiteList)
                    }
                }
                else -> {
                    val sess = services().getApiClient()
                    if (sess != null) {
                        token = sess.apiKey
                        initPicker(countryWhiteList)
                    } else {
                        showMessage(R.string.msg_disconnected_try_later)
                    }
                }
            }
        }

    }

    /**
     * Order matters: the bus is registered before any command can be sent, and apiClient is built
     * before requestPhoneHint, which does nothing without it. buildCountryMaps must run before
     * applyCustomCountries reads the maps.
     */
    private fun initPicker(countryWhiteList: List<Int>?) {

        // Registers for the events handled in onPhoneEvent. onDestroy unregisters only when this
        // was reached.
        services().getEventBus().register(this)
        isBusRegistered = true

        apiClient = GoogleApiClient.Builder(requireContext())
            .addApi(Auth.CREDENTIALS_API)
            .build()

        ViewUtils.hideKeyboard(activity)

        buildCountryMaps()

        requestPhoneHint()

        if (countryWhiteList != null) applyCustomCountries(countryWhiteList)

        // Linking the edit text lets the picker combine the selected country code with the typed
        // digits into fullNumberWithPlus.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneNumberEditText)

    }

    /**
     * Offline, only a dialog is shown. When the picker yields no full number, the click does
     * nothing.
     */
    private fun onNextClicked() {
        if (!services().getClientState().isOffline()) {
            binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneNumberEditText)
            if (binding.countryCodePicker.fullNumberWithPlus != null) {
                // Stored in the field so the confirm dialog, registerUser's userInfo and the
                // success callback all use the same full number.
                this.phoneNumber = binding.countryCodePicker.fullNumberWithPlus
                val countryNationalNumber = ContactPhoneReader.toCountryNationalString(phoneNumber)

                // An empty result from toCountryNationalString is treated as an invalid number.
                if (!DisplayFormatUtils.isNullOrEmpty(countryNationalNumber)){
                    showConfirmDialog(countryNationalNumber)
                }else{
                    showInvalidNumberDialog()
                }
            }
        } else {
            showDisconnectedDialog()
        }
    }

    private fun showInvalidNumberDialog() {
        AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogCornerRodious2
        )
            .setMessage(getString(R.string.verify_phone_number_invalid_number))
            .setPositiveButton(android.R.string.ok, null )
            .show()
    }

    private fun showDisconnectedDialog() {
        AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogCornerRodious2
        )
            .setMessage(getString(R.string.msg_disconnected_try_later))
            .setPositiveButton(android.R.string.ok, null )
            .show()
    }

    /**
     * Continue submits the national-format string; Edit only closes the dialog, keeping the typed
     * number for correction.
     */
    private fun showConfirmDialog(countryNationalNumber: String?) {
        val formattedPhoneNumber: String = ContactPhoneReader.formatInternational(phoneNumber)
        AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogCornerRodious2
        )
            .setMessage(
                getString(
                    R.string.verify_phone_number_dialog_text,
                    formattedPhoneNumber
                )
            )
            .setPositiveButton(
                R.string.dlg_continue_button
            ) { dialog: DialogInterface, _: Int ->
                //user is certain about phone number
                registerUser(countryNationalNumber)
                dialog.dismiss()
            }
            .setNeutralButton(R.string.edit) { dialog: DialogInterface, _: Int ->
                //user wants to edit phone number
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Both guards return silently, with no message to the user.
     */
    private fun registerUser(phoneNumber: String?) {
        if (DisplayFormatUtils.isNullOrEmpty(phoneNumber)) return
        if (DisplayFormatUtils.isNullOrEmpty(token)) return

        // The command carries the national-format number from the dialog, while userInfo["phone"]
        // below carries the full number with plus.
        val command = PhoneValidationPullCommand(phoneNumber, AppBrand.getPlatformName())
        command.apiKey = token

        if (command.userInfo == null) command.userInfo = HashMap()
        command.userInfo["phone"] = this.phoneNumber

        // The reply comes back asynchronously as a bus event handled in onPhoneEvent.
        LegacyApiBridge.getService().sendEvent(command)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before setupViews, which reads and configures its views.
        binding = VerificationPhoneBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the flag keeps a second onDestroy call from unregistering twice.
        if (isBusRegistered) {
            services().getEventBus().unregister(this)
            isBusRegistered = false
        }
    }

    /**
     * Receives every BaseEvent posted on the bus, but only the two event types below lead to a
     * callback.
     */
    @Subscribe
    fun onPhoneEvent(event: BaseEvent){
        handler.post {
            when (event.eventType){
                536871139 -> {
                    // The success event's own contents are not read; the token and number come
                    // from this fragment's fields.
                    phoneNumber?.let { (listener ?: activity as? PhoneUpdateListener)?.onPhoneUpdated(token, it) }
                }
                536871140 -> {
                    val errEvent = event as PhoneValidationPullErrorDefaultR
                    (listener ?: activity as? PhoneUpdateListener)?.onPhoneValidationError(errEvent)
                }
            }
        }
    }
}
