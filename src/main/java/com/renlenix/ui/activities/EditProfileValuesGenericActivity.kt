/*
 * Lets the user edit one text value, chosen by the edit type passed in the launching intent, and
 * then either saves it through the view model, writes it to preferences, or hands it back to the
 * caller as a result. Setup runs in a fixed order: the custom action bar is built first so the
 * title and save button exist, then the intent extras are read, the length limits are loaded, the
 * editor is configured for the type, the character counter is attached and the view model is
 * observed. Pressing save sends the text to a per-type submit method, which checks the length
 * range and whether the value changed before acting. Network saves show a progress dialog that
 * only the view model observers hide, and those observers also set the result and close the
 * screen.
 */
package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider

import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.ThemeUtils
import com.renlenix.database.AppSettings
import com.renlenix.database.PreferencesProvider
import com.renlenix.database.UserSession
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.EditProfileValuesBinding
import com.renlenix.ui.activities.EditMyProfileActivity.EditType as TypeEditText
import com.renlenix.ui.viewmodels.EditMyProfileValuesGenericViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.TextNormalizer

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point whose setup runs from onCreateActivity, a hook declared by the base class.
 */
@AndroidEntryPoint
class EditProfileValuesGenericActivity : EditProfileValuesGenericActivityBase() {
    companion object {
        /**
         * Remaining-character counts at or above this are hidden. With a maximum of 2000, typing
         * the first character leaves 1999, and the counter stays blank until fewer than 1000
         * remain.
         */
        private const val COUNTER_LIMIT = 1000
    }

    private lateinit var binding: EditProfileValuesBinding
    private lateinit var viewModel: EditMyProfileValuesGenericViewModel

    /**
     * Minimum and maximum lengths for each kind of value, read from integer resources in
     * loadLengthLimits. Each submit method returns without doing anything while its pair is still
     * null, so the limits must be loaded before save can work.
     */
    private var userNameMinLength: Int? = null
    private var userNameMaxLength: Int? = null
    private var lastNameMinLength: Int? = null
    private var lastNameMaxLength: Int? = null
    private var spotDescMinLength: Int? = null
    private var spotDescMaxLength: Int? = null
    private var replyAutomaticMinLength: Int? = null
    private var replyAutomaticMaxLength: Int? = null
    private var renameFileMinLength: Int? = null
    private var renameFileMaxLength: Int? = null
    private var renameCollectionMinLength: Int? = null
    private var renameCollectionMaxLength: Int? = null

    /**
     * Taken from the TYPE extra and read by almost every method. It must be assigned in
     * readIntentExtras before configureInputForType runs, or the first read throws.
     */
    private lateinit var typeEditText: TypeEditText

    /**
     * Both come from the custom action bar view and stay null when there is no support action bar.
     * In that case the title updates and the save listener are skipped through safe calls.
     */
    private var titleView: TextView? = null
    private var actionButton: ImageButton? = null

    /**
     * The value being edited, as passed in. A null here never equals the typed text, so the
     * unchanged-value check never cancels.
     */
    private var originalText: String? = null
    /**
     * Group or list identifiers from the extras, defaulting to empty strings, so they are non-null
     * whenever extras were present. The force unwraps in onSaveClicked rely on this.
     */
    private var otherValue: String? = null
    private var groupOrListCode: String? = null
    /**
     * 0 selects group wording in the help text; any other value selects list wording.
     */
    private var createGroupOrBroadcastList: Int? = null
    /**
     * Mirrors the editor after every change. The save path reads the editor directly instead.
     */
    private var enteredText: String = ""

    /**
     * The binding is inflated and set as content before the action bar and colors are applied.
     * init runs last because the per-type setup writes into the title view and save button that
     * the action bar creates.
     */
    override fun onCreateActivity(bundle: Bundle?) {
        binding = EditProfileValuesBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[EditMyProfileValuesGenericViewModel::class.java]
        setContentView(binding.root)

        setupActionBar()
        applyStatusBarColor()
        init()
    }

    /* ------------------------- Initialization ------------------------- */

    private fun init() {
        // Extras come first so typeEditText is set. Limits are loaded before configureInputForType
        // because the length filters and counters use the max values.
        readIntentExtras()
        loadLengthLimits()
        configureInputForType()
        // The watcher is attached after configureInputForType fills in the original text, so that
        // text does not fire onTextChanged and the counter keeps showing the full maximum.
        setupTextWatcher()
        observeViewModel()
    }

    /**
     * If the intent has no extras, nothing is assigned and typeEditText stays uninitialized. The
     * TYPE cast throws if that extra is missing or holds another type. The type is also copied
     * into the view model.
     */
    private fun readIntentExtras() {
        intent.extras?.let { bundle ->
            typeEditText = bundle.get("TYPE") as TypeEditText
            viewModel.editType = typeEditText
            originalText = bundle["GENERIC_TEXT_EDIT"]?.toString()
            otherValue = bundle.getString("other_value_group_or_list", "").toString()
            groupOrListCode = bundle.getString("sbcode_group_or_list", "").toString()
            createGroupOrBroadcastList = bundle.getInt("create_group_or_broadcast_list", 0)
        }
    }

    /**
     * Each limit is read as a fixed integer resource, so none of the pairs is null after this
     * call.
     */
    private fun loadLengthLimits() {
        userNameMinLength = resources.getInteger(
            R.integer.sb_user_name_min_length
        )
        userNameMaxLength = resources.getInteger(
            R.integer.sb_user_name_max_length
        )

        lastNameMinLength = resources.getInteger(
            R.integer.sb_user_last_name_min_length
        )
        lastNameMaxLength = resources.getInteger(
            R.integer.sb_user_last_name_max_length
        )

        spotDescMinLength = resources.getInteger(
            R.integer.sb_spot_desc_min_length
        )
        spotDescMaxLength = resources.getInteger(
            R.integer.sb_spot_desc_max_length
        )

        replyAutomaticMinLength = resources.getInteger(
            R.integer.sb_reply_automatic_min_length
        )
        replyAutomaticMaxLength = resources.getInteger(
            R.integer.sb_reply_automatic_max_length
        )

        renameFileMinLength = resources.getInteger(
            R.integer.sb_rename_file_min_length
        )
        renameFileMaxLength = resources.getInteger(
            R.integer.sb_rename_file_max_length
        )

        // Collection renaming takes its minimum from the file-rename resource and its maximum from
        // the spot-name resource.
        renameCollectionMinLength = resources.getInteger(
            R.integer.sb_rename_file_min_length
        )
        renameCollectionMaxLength = resources.getInteger(
            R.integer.sb_spot_name_max_length
        )
    }

    @SuppressLint("InflateParams")
    private fun createActionBarView(): View {
        val view = layoutInflater.inflate(
            R.layout.view_action_bar,
            null,
        )

        titleView = view.findViewById(R.id.title)

        val backButton = view.findViewById<ImageButton>(R.id.ib_backpressed)!!
        actionButton = view.findViewById(R.id.ib_action)

        backButton.setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                R.drawable.arrow_back_24
            )
        )
        backButton.visibility = View.VISIBLE
        // Back goes through onBackPressed; no result is set here.
        backButton.setOnClickListener { onBackPressed() }

        actionButton?.visibility = View.VISIBLE

        return view
    }

    private fun setupTextWatcher() {
        // The maximum is chosen once, when the watcher is built. Types not listed, such as
        // ReplyAutomatic, use the automatic-reply maximum.
        val maxLength = when (typeEditText) {
            // Names, group names, tag trackers and new collections share the user-name maximum.
            TypeEditText.Name,
            TypeEditText.NameGroup,
            TypeEditText.TagTracker,
            TypeEditText.NewCollection -> userNameMaxLength

            TypeEditText.Lastname -> lastNameMaxLength
            TypeEditText.AboutMe,
            TypeEditText.DescriptionGroup -> spotDescMaxLength

            TypeEditText.RenameFiles -> renameFileMaxLength
            TypeEditText.RenameCollection -> renameCollectionMaxLength

            else -> replyAutomaticMaxLength
        }

        binding.textEditGeneric.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (maxLength != null) {
                    // Counts from the end of the changed span (start plus count), not from the
                    // total length. Example: with max 30, a 10-character text and one letter typed
                    // at the end give start 10 and count 1, so 30 - 11 = 19 remain.
                    val remaining = maxLength - (count + start)

                    // Vibrates once the count reaches zero: with max 30, typing the 30th character
                    // at the end gives 30 - (29 + 1) = 0. A negative start plus count would push
                    // remaining above the max and would also vibrate.
                    if (remaining <= 0 || remaining > maxLength) {
                        val vibrator =
                            getSystemService(VIBRATOR_SERVICE) as Vibrator

                        // API 26 and later use a 200 ms one-shot effect at amplitude 255, the
                        // highest allowed value. Older versions fall back to the deprecated
                        // duration-only call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(
                                VibrationEffect.createOneShot(
                                    200,
                                    255
                                )
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            vibrator.vibrate(200)
                        }
                    }

                    // Example: with max 30 and 19 remaining, the counter shows 19. A remaining
                    // count of 1000 or more shows nothing.
                    if (remaining < COUNTER_LIMIT) {
                        binding.textContCharacter.text = remaining.toString()
                    } else {
                        binding.textContCharacter.text = ""
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                enteredText = s.toString()
            }
        })
    }

    /* ------------------------- Save handling ------------------------- */

    private fun onSaveClicked() {
        // Reads the editor at click time and dispatches by type. Types not listed do nothing on
        // save.
        val newValue = binding.textEditGeneric.text.toString()

        when (typeEditText) {
            TypeEditText.Name -> submitName(newValue)
            TypeEditText.Lastname -> submitLastName(newValue)
            TypeEditText.AboutMe -> submitAboutMe(newValue)
            TypeEditText.ReplyAutomatic -> submitReplyAutomatic(newValue)
            // These force unwraps hold because both values default to empty strings in
            // readIntentExtras.
            TypeEditText.NameGroup -> submitNameGroup(newValue, groupOrListCode!!, otherValue!!)
            TypeEditText.DescriptionGroup ->
                submitDescriptionGroup(newValue, groupOrListCode!!, otherValue!!)

            TypeEditText.NewCollection -> submitNewCollection(newValue)
            TypeEditText.RenameFiles -> submitRenameFile(newValue)
            TypeEditText.RenameCollection -> submitRenameCollection(newValue)
            TypeEditText.TagTracker -> submitTagTracker(newValue)
            else -> Unit
        }
    }

    /**
     * Each submit method only picks the min and max for its type and passes them on. NameGroup,
     * TagTracker and NewCollection reuse the user-name pair.
     */
    private fun submitName(value: String) {
        val min = userNameMinLength ?: return
        val max = userNameMaxLength ?: return
        updateProfileField(value, min, max)
    }

    private fun submitNameGroup(value: String, groupCode: String, other: String) {
        val min = userNameMinLength ?: return
        val max = userNameMaxLength ?: return
        updateGroupField(value, min, max, groupCode, other)
    }

    private fun submitTagTracker(value: String) {
        val min = userNameMinLength ?: return
        val max = userNameMaxLength ?: return
        saveTagTracker(value, min, max)
    }

    private fun submitLastName(value: String) {
        val min = lastNameMinLength ?: return
        val max = lastNameMaxLength ?: return
        updateProfileField(value, min, max)
    }

    private fun submitAboutMe(value: String) {
        val min = spotDescMinLength ?: return
        val max = spotDescMaxLength ?: return
        updateProfileField(value, min, max)
    }

    private fun submitDescriptionGroup(value: String, groupCode: String, other: String) {
        val min = spotDescMinLength ?: return
        val max = spotDescMaxLength ?: return
        updateGroupField(value, min, max, groupCode, other)
    }

    private fun submitNewCollection(value: String) {
        val min = userNameMinLength ?: return
        val max = userNameMaxLength ?: return
        finishWithNewName(value, min, max)
    }

    private fun submitRenameFile(value: String) {
        val min = renameFileMinLength ?: return
        val max = renameFileMaxLength ?: return
        finishWithNewFileName(value, min, max)
    }

    private fun submitRenameCollection(value: String) {
        val min = renameCollectionMinLength ?: return
        val max = renameCollectionMaxLength ?: return
        finishWithoutName(value, min, max)
    }

    /**
     * Unlike the other types, this one has no unchanged-value or network check and does not go
     * through the view model. It stores the flag and message in preferences, tells the service,
     * and closes with RESULT_OK. showLengthError has no branch for this type, so the error message
     * is built here, using the about-me length text.
     */
    private fun submitReplyAutomatic(value: String) {
        val min = replyAutomaticMinLength ?: return
        val max = replyAutomaticMaxLength ?: return

        if (isLengthValid(value, min, max)) {
            PreferencesProvider.accessor(RenleNixApplication.appContext)
                .edit()
                .putBoolean("OUT_OF_OFFICE_STATUS", true)
                .putString("OUT_OF_OFFICE_MESSAGE", value)
                .apply()

            com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge.getService().setOutOfTheOffice(true, value)
            setResult(RESULT_OK)
            finish()
        } else {
            showErrorMessage(getString(R.string.sb_error_aboutme_length, min, max))
        }
    }

    /* ------------------------- Validation helpers ------------------------- */

    private fun isLengthValid(text: String, min: Int, max: Int): Boolean =
        text.length in min..max

    /**
     * Chooses the message by type and formats min and max into it. RenameCollection reuses the
     * new-collection message. Types without a branch, including TagTracker and ReplyAutomatic,
     * show nothing, so an out-of-range tag tracker is rejected without a message.
     */
    private fun showLengthError(min: Int, max: Int) {
        when (typeEditText) {
            TypeEditText.Name,
            TypeEditText.NameGroup -> showErrorMessage(
                getString(R.string.error_no_name, min, max)
            )

            TypeEditText.Lastname -> showErrorMessage(
                getString(R.string.error_last_name_length, min, max)
            )

            TypeEditText.AboutMe,
            TypeEditText.DescriptionGroup -> showErrorMessage(
                getString(R.string.sb_error_aboutme_length, min, max)
            )

            TypeEditText.NewCollection -> showErrorMessage(
                getString(R.string.sb_error_new_collection_length, min, max)
            )

            TypeEditText.RenameFiles -> showErrorMessage(
                getString(R.string.sb_error_rename_file_length, min, max)
            )

            TypeEditText.RenameCollection -> showErrorMessage(
                getString(R.string.sb_error_new_collection_length, min, max)
            )

            else -> Unit
        }
    }

    /* ------------------------- Field update helpers ------------------------- */

    private fun updateProfileField(value: String, min: Int, max: Int) {
        // The range is inclusive: with min 1 and max 30, an empty string is rejected, 30
        // characters are accepted and 31 are not.
        if (!isLengthValid(value, min, max)) {
            showLengthError(min, max)
            return
        }

        // Saving an unchanged value closes with RESULT_CANCELED instead of contacting the server.
        if (originalText == value) {
            cancelAndFinish()
            return
        }

        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            // Only the view model observers hide this dialog, so it stays up until one of them
            // fires.
            showProgressDialog(getString(R.string.updating_profile), true)
            viewModel.updateProfile(value, typeEditText)
        } else {
            showNoConnectionMessage()
        }
    }

    /**
     * Same checks in the same order as updateProfileField, but the update also carries the group
     * or list code and the other value.
     */
    private fun updateGroupField(
        value: String,
        min: Int,
        max: Int,
        groupCode: String,
        other: String
    ) {
        if (!isLengthValid(value, min, max)) {
            showLengthError(min, max)
            return
        }

        if (originalText == value) {
            cancelAndFinish()
            return
        }

        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            showProgressDialog(getString(R.string.updating_profile), true)
            viewModel.updateGroupOrList(value, typeEditText, groupCode, other)
        } else {
            showNoConnectionMessage()
        }
    }

    /**
     * Same length and unchanged checks as the other save paths, followed by a network check before
     * the tracker update.
     */
    private fun saveTagTracker(value: String, min: Int, max: Int) {
        if (!isLengthValid(value, min, max)) {
            showLengthError(min, max)
            return
        }

        if (originalText == value) {
            cancelAndFinish()
            return
        }

        // This local shadows the field of the same name and holds groupOrListCode, which is what
        // the tracker update receives.
        val otherValue = groupOrListCode ?: return

        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            showProgressDialog(getString(R.string.updating_profile), true)
            viewModel.updateTagTracker(value, otherValue)
        } else {
            showNoConnectionMessage()
        }
    }

    /**
     * Returns the value to the caller under NEWNAME without any server call. finishWithoutName and
     * finishWithNewFileName do the same.
     */
    private fun finishWithNewName(value: String, min: Int, max: Int) {
        if (!isLengthValid(value, min, max)) {
            showLengthError(min, max)
            return
        }

        if (originalText == value) {
            cancelAndFinish()
            return
        }

        val result = Intent().apply { putExtra("NEWNAME", value) }
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Despite its name, this also returns the value under NEWNAME.
     */
    private fun finishWithoutName(value: String, min: Int, max: Int) {
        if (!isLengthValid(value, min, max)) {
            showLengthError(min, max)
            return
        }

        if (originalText == value) {
            cancelAndFinish()
            return
        }

        val result = Intent().apply { putExtra("NEWNAME", value) }
        setResult(RESULT_OK, result)
        finish()
    }

    private fun finishWithNewFileName(value: String, min: Int, max: Int) {
        if (!isLengthValid(value, min, max)) {
            showLengthError(min, max)
            return
        }

        if (originalText == value) {
            cancelAndFinish()
            return
        }

        val result = Intent().apply { putExtra("NEWNAME", value) }
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Called by every unchanged-value check; no data intent is attached.
     */
    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /* ------------------------- ViewModel observers ------------------------- */

    private fun observeViewModel() {
        // All four observers use this activity as their lifecycle owner.
        observeSaveRequests()
        observeUpdateResult()
        observeProfileUpdates()
        observeErrors()
    }

    /**
     * A true groupLoading value ends a group or list save: the dialog is hidden and the group or
     * list code is returned under CHANGE. A false value does nothing, so the dialog remains.
     */
    private fun observeUpdateResult() {
        viewModel.groupLoading.observe(
            this
        ) { success ->
            if (success) {
                hideProgressDialog()
                val intent = Intent().apply {
                    putExtra("CHANGE", groupOrListCode)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * A true userLoading value triggers the local profile check. It rereads the editor instead of
     * using the submitted value, so any text edited in the meantime is what gets checked.
     */
    private fun observeSaveRequests() {
        viewModel.userLoading.observe(this) { shouldSave ->
            if (!shouldSave) return@observe

            val dbhelper = viewModel.getCurrentUserProfile()
            val newValue = binding.textEditGeneric.text.toString()

            validateAndSaveProfile(dbhelper, newValue)
        }
    }

    /**
     * Compares the normalized session values with copies in which only the edited field is
     * replaced, so at most one of name, last name and about-me can differ.
     */
    private fun validateAndSaveProfile(userSession: UserSession, newValue: String) {
        val userSessionFirstName =
            TextNormalizer.normalize(userSession.firstName)
        val userSessionLastName = TextNormalizer.normalize(userSession.lastName)
        val userSessionAboutMe = TextNormalizer.normalize(userSession.aboutMe)

        val userSettings = AppSettings.getCompanyPolicy()

        var name = TextNormalizer.normalize(userSession.firstName)
        var lastName = TextNormalizer.normalize(userSession.lastName)
        var aboutMe = TextNormalizer.normalize(userSession.aboutMe)

        when (typeEditText) {
            TypeEditText.Name -> name = TextNormalizer.normalize(newValue)
            TypeEditText.Lastname -> lastName = TextNormalizer.normalize(newValue)
            TypeEditText.AboutMe -> aboutMe = TextNormalizer.normalize(newValue)

            else -> Unit
        }

        // If about-me changed and the policy is anything other than JUST_ABOUT, the dialog is
        // hidden and the method returns without touching the session, setting a result or closing.
        if ((userSessionAboutMe != aboutMe) && (userSettings.userProfileUpdates != "JUST_ABOUT")) {
            hideProgressDialog()
            return
        }

        // A changed first or last name hides the dialog and shows a non-cancellable policy notice.
        // OK writes the change into the session, but the screen stays open with no result set.
        // Example: editing Name from Ana to Anna always ends here.
        if ((userSessionFirstName != name) || (userSessionLastName != lastName)) {
            hideProgressDialog()
            AlertDialog.Builder(
                this@EditProfileValuesGenericActivity,
                R.style.AlertDialogCornerRodious2
            )
                .setMessage(getString(R.string.error_message_profile_updates_disabled_by_policy_just_about))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    applyProfileCacheChange(userSession, name, lastName, aboutMe)
                }.setCancelable(false).show()
            return
        }

        // Here first and last name are unchanged after normalization. The about-me passed is the
        // normalized edited value, so an AboutMe edit writes the new text into the session.
        applyProfileCacheChange(userSession, name, lastName, aboutMe)

        // Reached when nothing differs, or when only about-me differs under JUST_ABOUT. The edit
        // type itself is returned under CHANGE, whereas the group path returns a code.
        val intent = Intent().apply {
            putExtra("CHANGE", typeEditText)
        }
        hideProgressDialog()
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Writes only the field that matches the edit type onto the session object; other types leave
     * it untouched.
     */
    private fun applyProfileCacheChange(
        userSession: UserSession,
        name: String,
        lastName: String,
        aboutMe: String
    ) {
        when (typeEditText) {
            TypeEditText.Name -> userSession.firstName = name
            TypeEditText.Lastname -> userSession.lastName = lastName
            TypeEditText.AboutMe -> userSession.aboutMe = aboutMe
            else -> Unit
        }
    }

    /**
     * Any tagTrackerResult emission, null included, hides the dialog and closes with RESULT_OK.
     * Only a non-null value is attached under CHANGE.
     */
    private fun observeProfileUpdates() {
        viewModel.tagTrackerResult.observe(
            this
        ) { updatedProfile ->
            hideProgressDialog()
            val intent = Intent()
            updatedProfile?.let { intent.putExtra("CHANGE", it) }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Null events are ignored. Only the three request codes listed hide the dialog and show an
     * alert built from the code, server message and payload; any other code is ignored and the
     * dialog stays.
     */
    private fun observeErrors() {
        viewModel.profileResult.observe(this) { errorEvent ->
            if (errorEvent == null) return@observe

            val code = errorEvent.codeValue
            val serverMessage = errorEvent.serverMessageValue
            val payload = errorEvent.payloadValue

            when (errorEvent.requestEventValue) {
                536871021,
                536871027,
                536871045 -> {
                    hideProgressDialog()
                    val message = DialogUtils.getErrorMessage(
                        this@EditProfileValuesGenericActivity, code, serverMessage, payload
                    )
                    DialogUtils.showAlertDialog(
                        this@EditProfileValuesGenericActivity, message, null, true
                    )
                }
            }
        }
    }

    /**
     * Without an action bar the button is null, and save cannot be triggered.
     */
    private fun setupSaveButton() {
        actionButton?.setOnClickListener { onSaveClicked() }
    }

    /**
     * Each per-type method sets the title, help text, hint and length filter; after that, the
     * original value is placed in the editor.
     */
    private fun configureInputForType() {
        when (typeEditText) {
            TypeEditText.Name -> configureNameUi()
            TypeEditText.Lastname -> configureLastNameUi()
            TypeEditText.AboutMe -> configureAboutMeUi()
            TypeEditText.ReplyAutomatic -> configureReplyAutomaticUi()
            TypeEditText.NameGroup -> configureNameGroupUi()
            TypeEditText.DescriptionGroup -> configureDescriptionUi()
            TypeEditText.NewCollection -> configureNewCollectionUi()
            TypeEditText.RenameFiles -> configureRenameFileUi()
            TypeEditText.RenameCollection -> configureRenameCollectionUi()
            TypeEditText.TagTracker -> configureTagTrackerUi()
            else -> Unit
        }

        // For a new collection, the passed value becomes the hint, replacing the one just set, and
        // the field starts empty. Every other type starts with the value filled in.
        if (TypeEditText.NewCollection == typeEditText) {
            binding.textEditGeneric.hint = originalText
        } else {
            binding.textEditGeneric.setText(originalText)
        }

        showKeyboard()
        setupSaveButton()
    }

    /* ------------------------- UI configuration per type ------------------------- */

    private fun configureNameUi() {
        titleView?.text = getString(R.string.name)
        binding.textDescriptionHelp.text = getString(
            R.string.text_edit_profile_description_help_name
        )
        binding.textEditGeneric.hint = getString(
            R.string.text_edit_profile_hint_name
        )

        userNameMaxLength?.let {
            // Assigning filters replaces any filters from the layout, and LengthFilter blocks
            // input beyond the max. The counter starts at the full maximum.
            binding.textEditGeneric.filters = arrayOf(InputFilter.LengthFilter(it))
            binding.textContCharacter.text = it.toString()
        }
    }

    private fun configureLastNameUi() {
        titleView?.text = getString(R.string.last_name)
        binding.textDescriptionHelp.text = getString(
            R.string.text_edit_profile_description_help_last_name
        )
        binding.textEditGeneric.hint = getString(
            R.string.text_edit_profile_hint_last_name
        )

        lastNameMaxLength?.let {
            binding.textEditGeneric.filters = arrayOf(InputFilter.LengthFilter(it))
            binding.textContCharacter.text = it.toString()
        }
    }

    private fun configureAboutMeUi() {
        titleView?.text = getString(R.string.aboutme)
        binding.textDescriptionHelp.text = getString(
            R.string.text_edit_profile_description_help_about_me
        )
        binding.textEditGeneric.hint = getString(
            R.string.text_edit_profile_hint_about_me
        )

        // Only the filter is set here, so the counter keeps whatever the layout holds until the
        // first edit. The same applies to the group description.
        spotDescMaxLength?.let {
            binding.textEditGeneric.filters = arrayOf(InputFilter.LengthFilter(it))
        }
    }

    private fun configureReplyAutomaticUi() {
        titleView?.text = getString(
            R.string.text_title_fragment_outOfTheOfficeReply
        )
        binding.textDescriptionHelp.text = getString(
            R.string.text_edit_profile_description_help_reply_automatic
        )

        replyAutomaticMaxLength?.let {
            binding.textEditGeneric.filters = arrayOf(InputFilter.LengthFilter(it))
            binding.textContCharacter.text = it.toString()
        }
    }

    private fun configureNameGroupUi() {
        titleView?.text = getString(R.string.name)

        // 0 shows group wording; any other value shows list wording.
        val helpRes = if (createGroupOrBroadcastList == 0) {
            R.string.text_edit_group_name_help
        } else {
            R.string.text_edit_list_name_help
        }
        binding.textDescriptionHelp.text = getString(helpRes)

        binding.textEditGeneric.hint = getString(
            R.string.text_edit_group_hint_name
        )

        userNameMaxLength?.let {
            binding.textEditGeneric.filters = arrayOf(InputFilter.LengthFilter(it))
            binding.textContCharacter.text = it.toString()
        }
    }

    private fun configureDescriptionUi() {
        titleView?.text = getString(R.string.description)

        val descHelpRes = if (createGroupOrBroadcastList == 0) {
            R.string.text_edit_group_description_help
        } else {
            R.string.text_edit_list_description_help
        }
        binding.textDescriptionHelp.text = getString(descHelpRes)

        binding.textEditGeneric.hint = getString(
            R.string.description
        )

        spotDescMaxLength?.let {
            binding.textEditGeneric.filters = arrayOf(InputFilter.LengthFilter(it))
        }
    }

    private fun configureNewCollectionUi() {
        titleView?.text = getString(
            R.string.title_new_name_collection
        )
        binding.textDescriptionHelp.text = getString(
            R.string.title_new_name_collection_description
        )
        binding.textEditGeneric.hint = getString(
            R.string.name_collection_default
        )

        userNameMaxLength?.let {
            binding.textEditGeneric.filters = arrayOf(InputFilter.LengthFilter(it))
            binding.textContCharacter.text = it.toString()
        }
    }

    private fun configureRenameFileUi() {
        titleView?.text = getString(
            R.string.title_activity_rename_file
        )
        binding.textDescriptionHelp.text = getString(
            R.string.text_help_activity_rename_file
        )
        binding.textEditGeneric.hint = getString(
            R.string.text_hint_activity_rename_file
        )

        renameFileMaxLength?.let {
            binding.textEditGeneric.filters = arrayOf(InputFilter.LengthFilter(it))
            binding.textContCharacter.text = it.toString()
        }
    }

    private fun configureRenameCollectionUi() {
        titleView?.text = getString(
            R.string.title_activity_rename_Collection
        )
        binding.textDescriptionHelp.text = getString(
            R.string.text_help_activity_rename_collection
        )
        binding.textEditGeneric.hint = getString(
            R.string.text_hint_activity_rename_Collection
        )

        renameCollectionMaxLength?.let {
            binding.textEditGeneric.filters = arrayOf(InputFilter.LengthFilter(it))
            binding.textContCharacter.text = it.toString()
        }
    }

    private fun configureTagTrackerUi() {
        titleView?.text = getString(
            R.string.tag_tracker
        )
        binding.textDescriptionHelp.text = getString(
            R.string.txt_edit_tag_tracker
        )

        binding.textEditGeneric.hint = getString(
            R.string.text_hint_activity_rename_tag_tracker
        )

        userNameMaxLength?.let {
            binding.textEditGeneric.filters = arrayOf(InputFilter.LengthFilter(it))
            binding.textContCharacter.text = it.toString()
        }
    }

    /**
     * Focus is requested first so the soft keyboard attaches to the editor. Flag 0 asks for no
     * special show behavior.
     */
    private fun showKeyboard() {
        binding.textEditGeneric.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.showSoftInput(binding.textEditGeneric, 0)
    }

    /* ------------------------- Theme / layout ------------------------- */

    private fun setupActionBar() {
        // With no support action bar nothing is built, and titleView and actionButton stay null.
        // Home-as-up is off because the custom view has its own back button.
        supportActionBar?.apply {
            setCustomView(createActionBarView())
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowCustomEnabled(true)
            show()
        }
    }

    private fun applyStatusBarColor() {
        // The header and the status bar both take the theme's primary color.
        binding.headerLayout.setBackgroundColor(ThemeUtils.getColorPrimary(this))

        ActivityOrFragmentsUtils.setStatusBarColor(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }
}
