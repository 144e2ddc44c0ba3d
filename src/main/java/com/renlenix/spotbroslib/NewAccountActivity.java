/*
 * Runs the sign-up and profile-completion screen: it fills the form from the locally stored
 * account and the device locale, checks the input, and hands the collected values to a retained
 * fragment that sends the registration request and reacts to the reply. Form values move from the
 * views into a RegistrationData object in submitForm, then to the account service; replies arrive
 * on the fragment's listener methods, which move to the UI thread and either start login or show
 * an error. The fragment reaches the screen only through its activity field, set in onAttach and
 * cleared in onDetach, so replies arriving while no screen is attached are dropped. On pause the
 * current input is written back to the local database, and create and resume both jump to the main
 * screen when the database reports state 6.
 */
package com.renlenix.spotbroslib;

import com.renlenix.ui.activities.ShowTermsActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.StringUtils;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.Validator;

import core.lib.adapters.EmailSuggestionAdapter;
import core.lib.api.client.events.ErrorInfo;
import core.lib.api.client.events.ServiceEvent;
import core.lib.api.client.modules.account.events.ErrorEvent;
import core.lib.api.client.modules.config.FeatureFlags;
import core.lib.dialogs.ProgressAlertDialog;
import core.lib.network.NetworkState;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public class NewAccountActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent action that switches the screen to profile completion; onStart, onClick and
     * validateForm all compare the intent's action against it, and only with this action does the
     * Next button submit.
     */
    public static final String ACTION_COMPLETE_PROFILE = "com.renlenix.spotbroslib.ACTION_COMPLETE_PROFILE";
    public static final String NEW_ACCOUNT_EMAIL = "com.renlenix.spotbroslib.NEW_ACCOUNT_EMAIL";
    /**
     * Extra key read in onCreateContent into oldPassword, which is sent with the registration; a
     * missing extra leaves oldPassword null, and RegistrationData.isComplete then fails.
     */
    public static final String PASSWORD_OLD = "com.renlenix.spotbroslib.PASSWORD_OLD";

    /**
     * Parallel arrays loaded from resources in initViews: the same index names a country, its ISO3
     * code matched against the locale, and its numeric code sent with the registration, so the
     * three arrays must keep the same length and order.
     */
    private String[] countryNames;
    private String[] countryCodes;
    private String[] countryCodeNumbers;
    /**
     * Token stored with the saved account; loadSavedAccount replaces a null value with an empty
     * string and saveDraft recomputes it from the email and password hash each time the screen
     * pauses.
     */
    private String cachedToken = "";
    /**
     * Progress dialog that dismissProgressDialog closes and clears; onDestroy also dismisses it if
     * it is still set.
     */
    private ProgressAlertDialog progressDialog;
    /**
     * Created in the constructor, so it is bound to the thread that constructs the activity;
     * onTaskCallback posts through it before touching dialogs.
     */
    private Handler mainHandler;
    private int pendingCount;
    /**
     * Index shared by the three country arrays; -1 means no country chosen, which validateForm
     * rejects and saveDraft stores as a null code.
     */
    private int selectedCountryIndex;

    /**
     * Length bounds read from integer resources in onCreateContent; validateForm compares the
     * normalized text length against them inclusively.
     */
    private int minNameLength;
    private int maxNameLength;
    private int minLastNameLength;
    private int maxLastNameLength;
    /**
     * Holds "", "M" or "F" as set by GenderSpinnerListener, or the string loadSavedAccount read
     * from storage; an empty value fails validation.
     */
    private String gender;
    private Spinner countrySpinner;
    private Spinner genderSpinner;
    private EditText phoneEditText;
    private AutoCompleteTextView emailAutoComplete;
    private EditText passwordEditText;
    private EditText nameEditText;
    private EditText lastNameEditText;
    private TextView termsTextView;
    private CheckBox termsCheckBox;
    private Button nextButton;
    private View acceptTermsLayout;
    private View registerButtonLayout;
    private View emailRow;
    private View passwordRow;
    private TextView passwordLabel;
    private TextView noteView;
    private View phoneRow;
    private View phoneRowSeparator;
    private View emailSeparator;
    private View nameSeparator;
    private View passwordSeparator;
    private View lastNameRow;
    private View lastNameSeparator;

    private String oldPassword;
    private boolean busy;
    /**
     * Fragment that outlives configuration changes and observes the registration request; fetched
     * or created in onCreateContent.
     */
    private RetainedRegistrationFragment registrationFragment;

    // Retained Fragment to provide support for system initiated destruction (orientation change, kill, etc)
    public static class RetainedRegistrationFragment extends Fragment implements ResponseListener {
        /**
         * Tag under which getOrCreate looks up an existing instance, so a recreated activity
         * reconnects to the same fragment.
         */
        private static final String TAG = "RetainedFragment";

        /**
         * The screen currently attached, or null between onDetach and the next onAttach; every
         * callback checks it before touching views.
         */
        private NewAccountActivity activity;

        /**
         * Retaining the instance keeps this object, which register passes to the service as
         * observer, alive when the activity is recreated.
         */
        public RetainedRegistrationFragment() {
            setRetainInstance(true);
        }

        /**
         * Returns the fragment already registered under TAG and adds a new one only when none is
         * found, so repeated calls from a recreated activity share one instance.
         */
        public static RetainedRegistrationFragment getOrCreate(FragmentManager fragmentManager) {
            RetainedRegistrationFragment fragment = (RetainedRegistrationFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RetainedRegistrationFragment();
                fragmentManager.beginTransaction().add(fragment, TAG).q();
            }
            return fragment;
        }

        /**
         * Marks the button busy and sends the account service request with this fragment as
         * observer; any null field in registrationData throws NullPointerException before anything
         * is sent, and with no attached activity the call does nothing.
         */
        public void register(RegistrationData registrationData) {
            if (!registrationData.isComplete()) {
                throw new NullPointerException();
            }

            if (activity != null){
                // The button stays disabled until onRegistrationResult re-enables it, which blocks
                // a second submission while the request is pending.
                activity.nextButton.setText(R.string.activating_account);
                activity.nextButton.setEnabled(false);


                activity.getServiceProvider().getApi().getAccountService().registerUser(
                        registrationData.email,
                        registrationData.name,
                        registrationData.lastName,
                        registrationData.oldPassword,
                        registrationData.password,
                        registrationData.gender,
                        registrationData.countryCode,
                        registrationData.phone,
                        // Registers this fragment as the observer of the request
                        new HashMap<String, Object>() {{
                            put("observer", RetainedRegistrationFragment.this);
                        }}
                );
            }
        }

        /**
         * Restores the button, then routes to login on success or to handleError otherwise;
         * success is a Boolean, so a null value is treated as failure.
         */
        private void onRegistrationResult(Boolean success, int errorCode, String errorMessage, String errorDetails) {
            if (activity == null) {
                return;
            }

            activity.nextButton.setText(R.string.next);
            activity.nextButton.setEnabled(true);

            if (success != null && success) {
                launchLoginAndFinish();
            } else {
                handleError(errorCode, errorMessage, errorDetails);
            }
        }

        /**
         * Picks the message by mode and error code: 4013 in phone mode shows a fixed string, 16 in
         * email-only mode shows a dialog whose text ErrorMessageUtils derives from errorDetails,
         * and every other case shows errorMessage as given. For example, code 16 with phone mode
         * on and email-only mode off falls through to the last branch.
         */
        private void handleError(int errorCode, String errorMessage, String errorDetails) {
            if (FeatureFlags.isPhoneMode() && (errorCode == 4013)) {
                activity.showErrorMessage(activity.getString(R.string.msg_error_phonekey_in_use), true);
            } else if (FeatureFlags.isEmailOnlyMode() && (errorCode == 16)) {
                String errorMsgDetails = ErrorMessageUtils.getMessage(getActivity(), errorDetails);
                new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                        .n(errorMsgDetails)
                        .C(getString(R.string.btn_accept), null)
                        .a()
                        .show();
            } else {
                activity.showErrorMessage(errorMessage, true);
            }
        }
        /**
         * Hands the email and password still in the form fields to LoginActivity, then closes this
         * screen; it relies on activity being non-null, which onRegistrationResult checked first.
         */
        private void launchLoginAndFinish() {
            LoginActivity.startLogin(
                    activity,
                    activity.emailAutoComplete.getText().toString(),
                    activity.passwordEditText.getText().toString(),
                    false);

            activity.finish();
        }

        @Override
        public void onProgress(TaskProgressData value) {
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (activity instanceof NewAccountActivity) {
                this.activity = (NewAccountActivity) activity;
            }
        }

        @Override
        public void onDetach() {
            this.activity = null;
            super.onDetach();
        }

        @Override
        public void onEvent(final ServiceEvent event) {
            Activity currentActivity = activity;
            if (currentActivity == null) {
                return;
            }

            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only opcode 285212854 is handled, as a successful registration; every other
                    // opcode is ignored.
                    switch (event.getOpcode()) {
                        case 285212854:
                            // ok response, proceed to login
                            AppLog.debug("Register response received");
                            // The -1 code and null texts stand for no error; the success path
                            // never reads them.
                            RetainedRegistrationFragment.this.onRegistrationResult(true, -1, null, null);
                            break;
                    }
                }
            });
        }

        @Override
        public void onError(NetworkState.TaskCallbackItem type, final int errorCode, final ErrorInfo error) {
            Activity currentActivity = activity;
            if (currentActivity == null) {
                return;
            }

            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (errorCode) {
                        case 285212853:
                            AppLog.debug("Register error response received");
                            if (error != null) {
                                RetainedRegistrationFragment.this.onRegistrationResult(
                                        false,
                                        error.getCode(),
                                        error.getMessage(),
                                        null);
                            } else {
                                RetainedRegistrationFragment.this.onRegistrationResult(
                                        false,
                                        -1,
                                        RetainedRegistrationFragment.this.getString(R.string.msg_generic_failure_try_again),
                                        null);
                            }
                            break;
                    }
                }
            });
        }

        // Handle onResponse event in an uniform way
        @Override
        public void onResponse(final ServiceEvent event) {
            Activity currentActivity = activity;
            if (currentActivity == null) {
                return;
            }

            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Two opcodes are handled: 536870936 as success and 536870937 as failure,
                    // whose event carries the code, message and details; any other opcode is
                    // ignored.
                    switch (event.getOpcode()) {
                        case 536870936:
                            // ok response, proceed to login
                            AppLog.debug("Register response received");
                            RetainedRegistrationFragment.this.onRegistrationResult(true, -1, null, null);
                            break;
                        case 536870937:
                            AppLog.debug("Register error response received");
                            // Events with this opcode must be ErrorEvent instances, otherwise the
                            // cast throws ClassCastException.
                            ErrorEvent errorUpdate = (ErrorEvent) event;
                            onRegistrationResult(
                                    false,
                                    errorUpdate.getError().getCode(),
                                    errorUpdate.getError().getMessage(),
                                    errorUpdate.getError().getDetails());
                            break;
                    }
                }
            });
        }
    }

    // Utility class to hold all data required for registration
    class RegistrationData {
        public String email;
        public String name;
        public String lastName;
        public String oldPassword;
        public String password;
        public String gender;
        public String countryCode;
        public String phone;

        /**
         * True only when all eight fields are non-null; empty strings pass, so content checks are
         * left to validateForm.
         */
        public boolean isComplete() {
            return email != null &&
                    name != null &&
                    lastName != null &&
                    oldPassword != null &&
                    password != null &&
                    gender != null &&
                    countryCode != null &&
                    phone != null;
        }
    }

    /**
     * Sets the defaults the rest of the screen relies on: an empty token and gender, and a handler
     * for posting back to the constructing thread.
     */
    public NewAccountActivity() {
        cachedToken = "";
        mainHandler = new Handler();
        pendingCount = 0;
        gender="";
    }

    /**
     * Nulling the field after dismiss makes a second call a no-op.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }



    /**
     * Builds RegistrationData from the form only after validateForm passes. Names are normalized
     * with StringUtils the same way validateForm measured them, and the country code comes from
     * countryCodeNumbers at selectedCountryIndex, which validation has already confirmed is not
     * -1.
     */
    private void submitForm() {
        if (!validateForm()) {
            return;
        }

        RegistrationData registrationData = new RegistrationData();
        registrationData.email = emailAutoComplete.getText().toString();
        registrationData.name = StringUtils.normalize(nameEditText.getText().toString());
        registrationData.lastName = StringUtils.normalize(lastNameEditText.getText().toString());
        registrationData.oldPassword = oldPassword;
        registrationData.password = passwordEditText.getText().toString();
        registrationData.gender = gender;
        registrationData.countryCode = countryCodeNumbers[selectedCountryIndex];
        registrationData.phone = phoneEditText.getText().toString();
        registrationFragment.register(registrationData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                // Show Terms Activity
                if (resultCode == RESULT_OK){
                    termsCheckBox.setChecked(true);
                }else{
                    termsCheckBox.setChecked(false);
                }
                break;
        }
    }

    /**
     * Shows the email and password rows with their separators, including the email row and
     * separators that onStart hides for profile completion.
     */
    private void showOptionalRows(){
        emailRow.setVisibility(View.VISIBLE);
        passwordRow.setVisibility(View.VISIBLE);
        emailSeparator.setVisibility(View.VISIBLE);
        nameSeparator.setVisibility(View.VISIBLE);
        passwordSeparator.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up every view and loads the three country arrays; it must run before selectCountry and
     * loadSavedAccount, which index those arrays and set spinner selections.
     */
    private void initViews(){
        emailRow = findViewById(R.id.emailRow);
        passwordRow = findViewById(R.id.passwordRow);
        passwordLabel = (TextView) findViewById(R.id.passwordTextView);
        noteView = (TextView) findViewById(R.id.noteView);
        emailSeparator = (View) findViewById(R.id.emailSeparator);
        nameSeparator = (View) findViewById(R.id.nameSeparator);
        passwordSeparator = (View) findViewById(R.id.passwordSeparator);
        lastNameSeparator = (View) findViewById(R.id.lastNameRowSeparator);
        lastNameRow = (View) findViewById(R.id.lastNameRow);
        phoneRow = (View) findViewById(R.id.phoneRow);
        phoneRowSeparator = (View) findViewById(R.id.phoneRowSeparator);

        countryCodes = RenlenixApplication.getAppContext().getResources().getStringArray(R.array.country_codes);
        countryNames = RenlenixApplication.getAppContext().getResources().getStringArray(R.array.countries);
        countryCodeNumbers = RenlenixApplication.getAppContext().getResources().getStringArray(R.array.country_code_numbers);


        countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
        // The country adapter lists countryNames, so a spinner position is directly an index into
        // countryCodes and countryCodeNumbers as well.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, countryNames){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // Style is applied only when the adapter created a fresh view; a recycled
                // convertView already carries it, so restyling is skipped.
                if(convertView == null){
                    ViewUtils.applyStyle(view);
                    ViewUtils.applyTextStyle(view);
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if(convertView == null){
                    ViewUtils.applyStyle(view);
                    ViewUtils.applyTextStyle(view);
                }

                return view;
            }
        };
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(spinnerArrayAdapter);
        // The listener writes each selection, including ones made by setCountryIndex, back into
        // selectedCountryIndex.
        countrySpinner.setOnItemSelectedListener(new CountrySpinnerListener());

        genderSpinner = (Spinner) findViewById(R.id.genderSpinner);
        genderSpinner.setOnItemSelectedListener(new GenderSpinnerListener());
        // Array order must match GenderSpinnerListener's mapping: position 0 is no choice, 1 is
        // "M", and any later position is "F".
        final String[] genderSpinnerArray = RenlenixApplication.getAppContext().getResources().getStringArray(R.array.gender);
        ArrayAdapter<String> genderSpinnerArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, genderSpinnerArray){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                if(convertView == null){
                    ViewUtils.applyStyle(view);
                    ViewUtils.applyTextStyle(view);
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if(convertView == null){
                    ViewUtils.applyStyle(view);
                    ViewUtils.applyTextStyle(view);
                }
                return view;
            }
        };
        genderSpinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderSpinnerArrayAdapter);
        phoneEditText = (EditText) findViewById(R.id.phoneNumberEditText);
        emailAutoComplete = (AutoCompleteTextView) findViewById(R.id.emailEditText);
        // Suggestion adapter for the email field; validateForm and loadSavedAccount detach it
        // briefly while they set text.
        emailAutoComplete.setAdapter(new EmailSuggestionAdapter(this, android.R.layout.simple_list_item_1));
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        lastNameEditText = (EditText) findViewById(R.id.lastNameEditText);
        termsTextView = (TextView) findViewById(R.id.acceptTermsAndConditionsTextView);
        // Tapping the link opens the terms screen with request code 0, whose result
        // onActivityResult turns into the checkbox state.
        ViewUtils.addLink(termsTextView, getString(R.string.terms_and_conditions_read_terms_and_conditions), new ViewUtils.LinkActions.LinkClickListener() {
            @Override
            public void onClick() {
                Intent showTermsIntent = new Intent(NewAccountActivity.this, ShowTermsActivity.class);
                startActivityForResult(showTermsIntent, 0);
            }
        });
        termsCheckBox = (CheckBox) findViewById(R.id.acceptTermsAndConditionsCheckBox);
        nextButton = (Button)findViewById(R.id.nextButton);
        // Next clicks go to this activity's onClick.
        nextButton.setOnClickListener(this);
        acceptTermsLayout = (View) findViewById(R.id.acceptTermsLayout);
        registerButtonLayout = (View) findViewById(R.id.registerButtonLayout);
    }


    /**
     * Measures the last name after StringUtils.normalize against inclusive bounds: with min 2 and
     * max 30, a normalized length of 2 or 30 passes while 1 or 31 fails.
     */
    private boolean isLastNameValid(){
        String lastName = StringUtils.normalize(lastNameEditText.getText().toString());
        return (lastName.length() >= minLastNameLength) && (lastName.length() <= maxLastNameLength);
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, since each later check sits
     * in an else branch, so one error dialog is shown at most. Phone and email are cleaned in the
     * fields first, so the user sees the trimmed text and submitForm reads it.
     */
    private boolean validateForm(){
        boolean retVal = true;

        // remove whitespace and new line
        phoneEditText.setText(phoneEditText.getText().toString().replace(" ", "").replace("\n", "").trim());

        // removes the adapter to disable auto completion while the text is set
        ArrayAdapter adapter = (ArrayAdapter) emailAutoComplete.getAdapter();
        emailAutoComplete.setAdapter(null);
        emailAutoComplete.setText(emailAutoComplete.getText().toString().replace(" ", "").replace("\n", "").trim());
        emailAutoComplete.setAdapter(adapter);

        // The action decides whether the last-name check applies; only profile completion requires
        // it.
        String mAction= getIntent().getAction();

        if (emailAutoComplete.getText().toString().equals("")){
            showErrorDialog(getString(R.string.error_email));
            retVal= false;
        }
        else {
            if (!Validator.isValidEmail(emailAutoComplete.getText().toString())){
                showErrorDialog(getString(R.string.error_email_format));
                retVal= false;
            }
            else{
                // Same inclusive rule as isLastNameValid: with min 2, a one-character normalized
                // name fails and the dialog quotes both bounds.
                if (StringUtils.normalize(nameEditText.getText().toString()).length() < minNameLength || StringUtils.normalize(nameEditText.getText().toString()).length() > maxNameLength) {
                    showErrorDialog(getString(R.string.error_no_name, minNameLength, maxNameLength));
                    retVal= false;
                } else if (mAction.equals(ACTION_COMPLETE_PROFILE) && !isLastNameValid()){
                    showErrorDialog(getString(R.string.error_last_name_length, minLastNameLength, maxLastNameLength));
                    retVal= false;
                } else if (gender == null || gender.length() == 0){
                    showErrorDialog(getString(R.string.error_gender));
                    retVal= false;
                } else if (selectedCountryIndex == -1){
                    showErrorDialog(getString(R.string.error_country));
                    retVal= false;
                } else if (FeatureFlags.isPhoneMode() && (phoneEditText.getText().toString().length() < 4 || phoneEditText.getText().toString().length() > 20 || !Validator.isValidPhone(phoneEditText.getText().toString()))) {
                    showErrorDialog(getString(R.string.error_phone));
                    retVal= false;
                } else if (passwordEditText.getText().toString().equals("")){
                    showErrorDialog(getString(R.string.error_password));
                    retVal= false;
                } else if (FeatureFlags.isPhoneMode() && !StringUtils.hasMinLength(passwordEditText.getText().toString(), 9)){
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.error_password_length, 9))
                            .setPositiveButton(getString(R.string.btn_accept), null)
                            .create()
                            .show();
                    retVal= false;
                } else if (!termsCheckBox.isChecked()){
                    showErrorDialog(getString(R.string.error_accept_terms));
                    retVal= false;
                }
            }
        }

        return retVal;
    }

    /**
     * Fills the form from the first row of the stored account cursor, closing the cursor on both
     * the empty and the filled path. It runs after selectCountry(null), so a stored country
     * overrides the one taken from the locale.
     */
    private void loadSavedAccount() {
        final Cursor fromCursor = services.getDatabase().getAccountCursor(false);

        if (!fromCursor.moveToFirst()) {
            fromCursor.close();
            return;
        }

        // Column 3 feeds the email field; a null or blank value falls back to
        // DefaultsUtils.getDefaultEmail.
        final String savedEmail = fromCursor.getString(3);

        // Removes the adapter so that setting the text shows no suggestions, then sets it again.
        ArrayAdapter adapter = (ArrayAdapter) emailAutoComplete.getAdapter();
        emailAutoComplete.setAdapter(null);
        emailAutoComplete.setText(savedEmail == null || TextUtils.isEmpty(savedEmail.trim()) ? DefaultsUtils.getDefaultEmail() : savedEmail);
        emailAutoComplete.setAdapter(adapter);

        // Keeps the stored token; an empty one when none is stored.
        this.cachedToken = fromCursor.getString(30);
        if (this.cachedToken == null) {
            this.cachedToken = "";
        }

        // A null stored name is shown as empty text.
        String name = fromCursor.getString(1);
        nameEditText.setText( name != null ? name : "");

        phoneEditText.setText(fromCursor.getString(5));

        // The stored integer code is turned back into its string form to match entries in
        // countryCodeNumbers; no match leaves the locale-based selection in place.
        selectCountryByCode(Integer.valueOf(fromCursor.getInt(12)).toString());

        // Maps the stored gender onto spinner positions: empty or null to 0, "M" to 1, and any
        // other value to 2.
        gender = fromCursor.getString(4);
        if (gender == null || gender.length() == 0) {
            genderSpinner.setSelection(0);
        } else if (gender.equals("M")) {
            genderSpinner.setSelection(1);
        } else {
            genderSpinner.setSelection(2);
        }

        fromCursor.close();
    }

    /**
     * Writes the current form to the local account store on every pause and returns early when no
     * token is held. The password is hashed with HashUtils, and the token is rebuilt from the
     * trimmed email and that hash.
     */
    private void saveDraft() {
        if (cachedToken == null) {
            return;
        }

        String email = emailAutoComplete.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        String passwordHash = HashUtils.hashPassword(password);

        // A blank password clears the token.
        if (password.length() == 0) {
            cachedToken = "";
        } else {
            cachedToken = com.renlenix.desktop.utils.HashUtils.hashPassword(email, passwordHash);
        }

        // Arguments in order: normalized name, a three-space string, email, password hash, token,
        // raw phone text, the numeric country code or null when none is selected, and gender; the
        // selected countryCodeNumbers entry must parse as an integer or Integer.valueOf throws
        // NumberFormatException.
        services.getDatabase().saveAccount(
                StringUtils.normalize(nameEditText.getText().toString()),
                "   ",
                email,
                passwordHash,
                cachedToken,
                phoneEditText.getText().toString(),
                selectedCountryIndex < 0 ? null : Integer.valueOf(countryCodeNumbers[selectedCountryIndex]),
                gender);
    }

    /**
     * Clear-top plus single-top reuses an existing main screen and drops anything above it, then
     * this screen finishes.
     */
    private void goToMain() {
        Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeIntent);
        finish();
    }

    public void goToLogin() {
        startActivity(new Intent(NewAccountActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onTaskCallback(NetworkState.TaskCallbackItem taskId, int value, List<String> error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (taskId) {
                    case ClientTooOld:
                        dismissProgressDialog();
                        showAlert(getString(R.string.msg_error_client_to_old));
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LoginActivity.class));
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        String mAction= getIntent().getAction();
        if (mAction.equals(ACTION_COMPLETE_PROFILE)){
            submitForm();
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {

        if (services.getDatabase().getState() == 6){
            goToMain();
        }else{
            // Starts with no country chosen until the locale or the stored account matches one.
            selectedCountryIndex = -1;
            setContentView(R.layout.new_account_layout);

            oldPassword = getIntent().getStringExtra(PASSWORD_OLD);

            // Restore or create the retained fragment to handle service requests
            registrationFragment = RetainedRegistrationFragment.getOrCreate(getSupportFragmentManager());

            initViews();
            selectCountry(null);  // Deduce the country from the device locale
            loadSavedAccount();

            minNameLength = getResources().getInteger(R.integer.sb_user_name_min_length);
            maxNameLength = getResources().getInteger(R.integer.sb_user_name_max_length);
            minLastNameLength = getResources().getInteger(R.integer.sb_user_last_name_min_length);
            maxLastNameLength = getResources().getInteger(R.integer.sb_user_last_name_max_length);

            if (FeatureFlags.isEmailOnlyMode()){
                phoneRow.setVisibility(View.GONE);
                phoneRowSeparator.setVisibility(View.GONE);
                noteView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countrySpinner != null) {
            countrySpinner.setClickable(false);
            phoneEditText.setKeyListener(null);
        }
        // Dismiss the progress dialog if it is still showing.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ignorePlease) {}
    }

    @Override
    public void onPause() {
        super.onPause();
        saveDraft();
    }

    @Override
    public void onResume() {
        super.onResume();

        services.getClient().setListener(this);
        if (services.getDatabase().getState() == 6){
            goToMain();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String mAction= getIntent().getAction();

        if (mAction.equals(ACTION_COMPLETE_PROFILE)){
            setTitle(R.string.complete_your_profile);
            emailSeparator.setVisibility(View.GONE);
            emailRow.setVisibility(View.GONE);
            acceptTermsLayout.setVisibility(View.VISIBLE);
            passwordLabel.setText(R.string.new_password);
            nameSeparator.setVisibility(View.GONE);
            lastNameSeparator.setVisibility(View.VISIBLE);
            lastNameRow.setVisibility(View.VISIBLE);
            registerButtonLayout.setBackgroundColor(Color.TRANSPARENT);
            nextButton.setText(R.string.complete_profile);
            if (gender == null || gender.length() == 0) {
                gender = "M";
                genderSpinner.setSelection(1);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sends the user to the page named by the store_url string and closes the screen, but only
     * when the client flags that an update is required.
     */
    public void openStore(){
        if (services.getClient().updateRequired){
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.store_url)));
            startActivity(intent);
            finish();
        }

    }


    private void reserved(){}

    // Country-related
    private void setCountryIndex(int newIndex) {
        countrySpinner.setSelection(newIndex);
        selectedCountryIndex = newIndex;
    }

    /**
     * With null, matches the device locale's ISO3 code against countryCodes; if the locale has no
     * ISO3 code the exception leaves locale null, nothing matches, the index stays -1 and the
     * spinner is untouched. With a code, searches countryCodeNumbers and applies the first match,
     * or the previous index when none matches.
     */
    private void selectCountry(String countryCode) {
        if (countryCode == null) {
            String locale = null;
            // The device's ISO3 country code; it may be unavailable.
            try {
                locale = Locale.getDefault().getISO3Country();
            } catch (MissingResourceException ex) {
            }

            // select the locale ISO3
            selectedCountryIndex = -1;
            for (int i = 0; i < countryCodes.length; i++) {
                if (countryCodes[i].equals(locale)) {
                    selectedCountryIndex = i;
                    break;
                }
            }

            if (selectedCountryIndex >= 0) {
                // Select the country number code
                setCountryIndex(selectedCountryIndex);
            }

        } else {
            for (int i = 0; i < countryCodeNumbers.length; i++) {
                if (countryCodeNumbers[i].equals(countryCode)) {
                    selectedCountryIndex = i;
                    break;
                }
            }

            setCountryIndex(selectedCountryIndex);
        }
    }

    /**
     * Unlike selectCountry, the loop does not stop at a match, so when a numeric code appears
     * twice the last matching index wins; with no match neither the spinner nor the index changes.
     */
    private void selectCountryByCode(String countryCode) {
        for (int i = 0; i < countryCodeNumbers.length; i++) {
            if (countryCodeNumbers[i].equals(countryCode)) {
                selectedCountryIndex = i;
                setCountryIndex(selectedCountryIndex);
            }
        }
    }


    /**
     * Keeps selectedCountryIndex equal to the spinner position for both user picks and
     * programmatic selections.
     */
    class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            NewAccountActivity.this.setCountryIndex(position);
        }
    }

    // Maps the gender spinner position to "", "M" or "F"
    class GenderSpinnerListener implements AdapterView.OnItemSelectedListener {

        /**
         * Clearing the selection leaves gender unchanged.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            if (position == 0) {
                NewAccountActivity.this.gender = "";
            } else if (position == 1) {
                NewAccountActivity.this.gender = "M";
            } else {
                NewAccountActivity.this.gender = "F";
            }
        }
    }
}
