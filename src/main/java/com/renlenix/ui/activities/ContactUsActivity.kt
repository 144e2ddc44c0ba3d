/*
 * Shows a contact form where the user picks an issue type and writes a description of up to 1000
 * characters, then sends it to the view model after a confirmation dialog. The current issue type
 * is not kept in a field; it lives in the summary text view, and the picker's preselection and the
 * send mapping both compare that text against string resources. A send goes from the next button
 * to an "ask" dialog, then to a network check, then to the view model. The outcome comes back
 * through two observed events: one opens an acknowledgement dialog and the other opens an error
 * dialog.
 */
package com.renlenix.ui.activities

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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
import androidx.lifecycle.ViewModelProvider
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivityContactUsBinding
import com.renlenix.ui.viewmodels.ContactUsViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.DialogUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point; dependencies are injected before the create hook runs, and setup happens in
 * onCreateActivity rather than onCreate.
 */
@AndroidEntryPoint
class ContactUsActivity : ContactUsActivityBase() {

    /**
     * Assigned first thing in onCreateActivity; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityContactUsBinding
    /**
     * Obtained from ViewModelProvider scoped to this activity, so the same instance survives
     * configuration changes.
     */
    private lateinit var viewModel: ContactUsViewModel

    /**
     * Stays null until createActionBarView inflates the custom bar.
     */
    private var actionBarTitle: TextView? = null
    /**
     * Stays false unless the launching intent carries a true "SUGGEST" extra; it only decides
     * which issue type is shown first.
     */
    private var suggestMode: Boolean = false
    /**
     * Mirrors the description text after every edit; sendIssueResponse reads the edit text
     * directly instead.
     */
    private var descriptionText: String = ""

    // =========================
    // LIFECYCLE
    // =========================

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        // The binding and view model must exist before init, which reads views and subscribes to
        // view model events.
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ContactUsViewModel::class.java]

        setContentView(binding.root)

        // Runs after setContentView so the layout is attached; init comes last because it depends
        // on the binding.
        setupActionBar()
        setStatusBarColor()
        init()
    }

    // =========================
    // INITIALIZATION
    // =========================

    private fun init() {
        // Must precede setupIssueTypeField, since suggestMode picks the initial summary text
        // there.
        readIntentExtras()
        setupIssueTypeField()
        setupDescriptionField()
        setupDescriptionInput()

        // Events
        binding.nextButton.setOnClickListener(::sendIssueResponse)

        // viewModel init
        viewModel.confirmEvent().observe(this)
        { confirm ->
            if (confirm) {
                // Only a true value opens the dialog; a false event is ignored. The accept button
                // just dismisses it.
                val confirmDialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                confirmDialog.setMessage(R.string.confirm_send_issue)
                confirmDialog.setPositiveButton(R.string.btn_accept) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                confirmDialog.create().show()
            }
        }


        // Unpacks the failed request, and a null request event type is passed on as 0.
        viewModel.errorEvent().observe(this) { requestError : RequestErrorApiEvent ->
            val statusCode: Int = requestError.getCodeValue()
            val msgError = requestError.getServerMessageValue()
            val msgPayload: String? = requestError.getPayloadValue()
            val requestEvent: Int? = requestError.getRequestEventTypeValue()

            // The message built here, from the status code, server message and payload, is what
            // the dialog shows.
            val emailFailed = DialogUtils.buildErrorMessage(
                this,
                statusCode,
                msgError,
                msgPayload,
                requestEvent ?: 0
            )

            DialogUtils.showDialog(
                this,
                emailFailed,
                null,
                true
            )
        }

    }


    /**
     * Called from the text watcher's afterTextChanged, so it runs after every edit.
     */
    fun setDescriptionText(newValue: String) {
        descriptionText = newValue
    }

    // =========================
    // VIEW SETUP
    // =========================

    private fun setupDescriptionInput() {
        // Caps typed or pasted input at 1000 characters. The counter math below and the initial
        // "1000" in setupDescriptionField use the same number and must change together.
        binding.sectionDescriptionIssue.editText.filters = arrayOf(
            InputFilter.LengthFilter(1000)
        )

        binding.sectionDescriptionIssue.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Derived from the total length of the text, wherever the edit happens: typing
                    // one character after 10 gives 11, so 989 remain.
                    val charsRemaining = 1000 - s.length

                    // Vibrates once the text reaches the 1000-character cap, e.g. a length of 1000
                    // gives 0.
                    if (charsRemaining <= 0 || charsRemaining > 1000) {
                        // Looked up on each qualifying edit rather than cached.
                        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        // VibrationEffect exists from API 26. The pulse is a one-shot of 200 ms at
                        // amplitude 255, and older devices use the legacy 200 ms vibrate call.
                        if (Build.VERSION.SDK_INT >= 26) {
                            vibrator.vibrate(
                                VibrationEffect.createOneShot(
                                    200,
                                    255
                                )
                            )
                        } else {
                            vibrator.vibrate(200)
                        }
                    }

                    // A count of exactly 1000 happens only when the text is empty, such as after
                    // the field is cleared; the counter is then left blank.
                    if (charsRemaining < 1000) {
                        // For example, a length of 10 shows "990".
                        binding.sectionDescriptionIssue.contentCharacter.setText(charsRemaining.toString())
                    } else {
                        binding.sectionDescriptionIssue.contentCharacter.setText("")
                    }
                }

                // Pushes the full current text into descriptionText on every change.
                override fun afterTextChanged(s: Editable) {
                    setDescriptionText(s.toString())
                }
            })
    }

    private fun showIssueTypeDialog(issueTypeOptions: Array<CharSequence>) {
        // Preselects from the current summary: the problem text maps to 0, the suggestion text to
        // 1, and anything else to 2. This follows the option order in showIssueTypePicker.
        val selectedItem =
            if (binding.sectionTypeIssue.preferenceSummary.text == getString(R.string.problem_app)) 0 else if (binding.sectionTypeIssue.preferenceSummary.text == getString(
                    R.string.issue_suggestion
                )
            ) 1 else 2

        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious).apply {
            // The preselected index captured when the dialog opened is passed along, so each tap
            // is compared against the opening choice.
            setSingleChoiceItems(issueTypeOptions, selectedItem) { di, option ->
                onIssueTypeSelected(issueTypeOptions, selectedItem, di, option)
            }
            val dialog: Dialog = create()
            dialog.show()
        }
    }

    /**
     * A tap on the already selected option fails the check, so the dialog stays open and nothing
     * changes. For example, with a suggestion summary (1), tapping 0 sets the problem text and
     * dismisses the dialog.
     */
    private fun onIssueTypeSelected(
        dialogOptions: Array<CharSequence>,
        selectedItem: Int,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        if (which >= 0 && which < dialogOptions.size && selectedItem != which) {
            when (which) {
                0 -> binding.sectionTypeIssue.preferenceSummary.text = getString(R.string.problem_app)
                1 -> binding.sectionTypeIssue.preferenceSummary.text = getString(R.string.issue_suggestion)
                2 -> binding.sectionTypeIssue.preferenceSummary.text = getString(R.string.issue_others)
            }
            dialogInterface.dismiss()
        }
    }

    /**
     * Does nothing if the theme supplies no action bar.
     */
    private fun setupActionBar() {
        supportActionBar?.apply {
            setCustomView(createActionBarView())
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowCustomEnabled(true)
            show()
        }
    }

    private fun createActionBarView(): View {
        // Inflated without a parent, so it is attached through setCustomView instead.
        val actionBarView = layoutInflater.inflate(R.layout.view_action_bar, null)
        actionBarTitle = actionBarView.findViewById(R.id.title)


        actionBarTitle?.text = getString(R.string.contact_us_title)

        // Set back button
        actionBarView.findViewById<ImageButton>(R.id.ib_backpressed)!!.apply {
            setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this@ContactUsActivity, R.drawable.arrow_back_24))

            visibility = View.VISIBLE
            // The custom back arrow behaves like the system back action.
            setOnClickListener {
                navigateBack(it)
            }
        }

        return actionBarView
    }

    // =========================
    // EVENT HANDLERS
    // =========================

    private fun navigateBack(view: View) {
        onBackPressed()
    }

    /**
     * Both values are read from the views at click time, so the issue type comes from whatever the
     * summary currently shows.
     */
    private fun sendIssueResponse(view: View) {
        val descriptionIssue: String = binding.sectionDescriptionIssue.editText.text.toString()
        val typeIssue: String = binding.sectionTypeIssue.preferenceSummary.text.toString()

        // Only a fully empty description is rejected with a message. Whitespace-only text passes.
        if (descriptionIssue.isNotEmpty()) {
            // Starts from "OTHER", so summary text that matches no resource is sent as OTHER. For
            // example, the suggestion text becomes "SUGGESTION".
            var type = "OTHER"
            if (typeIssue == getString(R.string.problem_app)) {
                type = "ERROR"
            } else if (typeIssue == getString(R.string.issue_suggestion)) {
                type = "SUGGESTION"
            } else if (typeIssue == getString(R.string.issue_others)) {
                type = "OTHER"
            }

            // The type and description are captured in the accept lambda, so edits made while the
            // dialog is open are not sent.
            val confirmDialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            confirmDialog.setMessage(R.string.ask_send_issue)
            confirmDialog.setPositiveButton(R.string.btn_accept) { dialog: DialogInterface, which: Int ->
                confirmSendIssue(type, descriptionIssue, dialog, which)
            }

            confirmDialog.setNeutralButton(R.string.btn_cancel) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
            }
            confirmDialog.create().show()
        } else {
            showMessage(getString(R.string.description_cannot_be_emtpy))
        }
    }

    /**
     * If the intent has no extras, suggestMode keeps its false default.
     */
    private fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            suggestMode = extras.getBoolean("SUGGEST", false)
        }
    }

    private fun setupIssueTypeField() {
        binding.sectionTypeIssue.preferenceTitle.text = getText(R.string.incidence_type)

        binding.sectionTypeIssue.iconArrowEnter.visibility = View.VISIBLE
        binding.sectionTypeIssue.preferenceSrc.visibility = View.VISIBLE
        binding.sectionTypeIssue.preferenceSrc.setImageDrawable(
            androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_icon_description_create_group_or_list)
        )
        binding.sectionTypeIssue.separatorLine.visibility = View.VISIBLE

        // This only sets the starting value; later changes come from onIssueTypeSelected.
        if (suggestMode) {
            binding.sectionTypeIssue.preferenceSummary.text = getText(R.string.issue_suggestion)
        } else {
            binding.sectionTypeIssue.preferenceSummary.text = getText(R.string.problem_app)
        }

        binding.sectionTypeIssue.preferenceHelp.text = getText(R.string.type_of_message)
        // The row and its arrow icon both open the same picker.
        binding.sectionTypeIssue.contentLayout.setOnClickListener(::onIssueTypeFieldClicked)
        binding.sectionTypeIssue.iconArrowEnter.setOnClickListener(::onIssueTypeIconClicked)
        binding.sectionTypeIssue.iconArrowEnter.setImageDrawable(
            androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_arrow_forward_ios_setting)
        )
    }

    private fun setupDescriptionField() {
        binding.sectionDescriptionIssue.icon.visibility = View.VISIBLE
        binding.sectionDescriptionIssue.separator.visibility = View.VISIBLE
        binding.sectionDescriptionIssue.contentCharacter.visibility = View.VISIBLE
        // Matches the cap at first. After text is typed and cleared, the watcher blanks the
        // counter instead of restoring "1000".
        binding.sectionDescriptionIssue.contentCharacter.text = "1000"
        binding.sectionDescriptionIssue.editText.visibility = View.VISIBLE
        binding.sectionDescriptionIssue.icon.setImageDrawable(
            androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_icon_mail)
        )

        binding.sectionDescriptionIssue.separator.setBackgroundColor(
            ThemeUtils.getColorPrimary(this)
        )
        binding.sectionDescriptionIssue.descriptionHelp.text = getText(R.string.describe_issue)
        binding.sectionDescriptionIssue.editText.hint =
            getText(R.string.your_message_here_hint)
        // Tapping the counter moves focus into the description and raises the keyboard.
        binding.sectionDescriptionIssue.contentCharacter.setOnClickListener(::focusDescription)
    }

    /**
     * Focus is requested first because the input method only shows for a view that has focus.
     */
    private fun focusDescription(view: View) {
        binding.sectionDescriptionIssue.editText.requestFocus()
        binding.sectionDescriptionIssue.contentCharacter.let(::showKeyboard)
    }

    private fun setStatusBarColor() {
        // The status bar takes the theme's primary color; the helper also applies window insets.
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }

    /**
     * The order here defines the indices 0, 1 and 2 used by showIssueTypeDialog and
     * onIssueTypeSelected.
     */
    private fun showIssueTypePicker() {
        val issueTypeOptions: Array<CharSequence> = arrayOf(
            getString(R.string.problem_app),
            getString(R.string.issue_suggestion),
            getString(R.string.issue_others)
        )

        showIssueTypeDialog(
            issueTypeOptions = issueTypeOptions
        )
    }

    // =========================
    // EVENT LISTENERS
    // =========================

    private fun onIssueTypeFieldClicked(view: View) {
        showIssueTypePicker()
    }

    private fun onIssueTypeIconClicked(view: View) {
        showIssueTypePicker()
    }

    private fun confirmSendIssue(
        type: String,
        descriptionIssue: String,
        di: DialogInterface,
        i: Int
    ) {
        // With no connection a message is shown and nothing is sent. In both branches the ask
        // dialog is dismissed afterwards.
        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            viewModel.sendIssue(type, descriptionIssue)
        } else {
            showNoConnectionMessage()
        }
        di.dismiss()
    }

    // =========================
    // UTILITY
    // =========================


    private fun showKeyboard(view: View?) {
        // Always targets the description edit text with no flags (0), which is why
        // focusDescription requests focus first.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.sectionDescriptionIssue.editText, 0)
    }
}
