/*
 * Collects an account profile (email, name, last name, gender, country, phone, password and
 * acceptance of the terms) and sends it as an account update. onCreateContent builds the views,
 * picks a country from the device locale, then fills the fields from the local database's
 * bootstrap row. onStart rearranges the layout for ACTION_COMPLETE_PROFILE. A click on the next
 * button validates the form, packs it into AccountData and hands it to the retained
 * RegistrationFragment, which calls LegacyApiBridge.updateAccount with itself as observer and
 * later either starts login or shows an error. Each pause writes the form back to the local
 * profile.
 */
package com.renlenix.ui.activities;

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

import com.renlenix.api.core.BackendListener;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.BaseActivity;
import com.renlenix.data.common.EventCodes;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.events.AcceptInvitationErrorDefaultR;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.EntityNameAdapter;
import com.renlenix.ui.dialogs.ProgressDialogCompat;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.InputValidator;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.StringUtils2;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.TextNormalizer;
import com.renlenix.data.modelData.finalEntities.AccountEmails;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Listens for clicks only from nextButton, which initViews registers as the sole click target; the
 * retained RegistrationFragment reaches into nextButton, emailEditText and passwordEditText
 * directly.
 */
public class NewAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The intent action decides whether onStart shows the complete-profile layout, whether the
     * last name is validated and whether a click submits anything at all.
     */
    public static final String ACTION_COMPLETE_PROFILE = "com.renlenix.spotbroslib.ACTION_COMPLETE_PROFILE";
    public static final String EXTRA_NEW_ACCOUNT_EMAIL = "com.renlenix.spotbroslib.NEW_ACCOUNT_EMAIL";
    public static final String EXTRA_PASSWORD_OLD = "com.renlenix.spotbroslib.PASSWORD_OLD";

    private Spinner countrySpinner;
    private Spinner genderSpinner;
    private EditText phoneEditText;
    private AutoCompleteTextView emailEditText;
    private TextView passwordTextView;
    private EditText passwordEditText;
    private EditText nameEditText;
    private EditText lastNameEditText;
    private TextView noteView;
    private CheckBox acceptTermsCheckBox;
    private TextView acceptTermsTextView;
    private Button nextButton;
    private View emailRow;
    private View passwordRow;
    private View phoneRow;
    private View emailSeparator;
    private View nameSeparator;
    private View passwordSeparator;
    private View lastNameRowSeparator;
    private View lastNameRow;
    private View acceptTermsLayout;
    private View registerButtonLayout;

    /**
     * Three parallel resource arrays indexed by the same spinner position: countryCodes holds the
     * three-letter codes matched against the locale, countryNames feeds the spinner and
     * countryCodeNumbers holds the numeric strings that are stored and sent. They must have the
     * same length and order.
     */
    private String[] countryCodes;
    private String[] countryNames;
    private String[] countryCodeNumbers;

    /**
     * Stays -1 while no country is chosen; validateForm rejects -1, so submitAccount can index
     * countryCodeNumbers safely, and saveProfile stores null for it.
     */
    private int selectedCountryIndex;

    /**
     * Read from EXTRA_PASSWORD_OLD; it is null when the intent lacks that extra, and
     * AccountData.isComplete then fails, so register throws.
     */
    private String oldPassword;

    /**
     * Holds "" for no choice, "M" or "F". The gender spinner listener, fillFromCursor and onStart
     * all write it, using the same position mapping 0, 1 and 2.
     */
    private String gender;

    private ProgressDialogCompat dialog;

    /**
     * Created with the activity, so it runs posted work on the looper of the thread that
     * constructed it; onEngineEvent relies on this to reach the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Filled from integer resources in onCreateContent and zero until then; validateForm treats
     * both bounds as inclusive.
     */
    private int minUserNameLength;
    private int maxUserNameLength;
    private int minLastNameLength;
    private int maxLastNameLength;
    private View phoneRowSeparator;

    /**
     * Hash written to the local profile on pause. It starts as "", is loaded from column 30 of the
     * bootstrap row and is recomputed from email and password by saveProfile.
     */
    private String savedPasswordHash;

    /**
     * Obtained through getOrCreate, so after a recreation this points at the same retained
     * instance that may still be waiting for a backend reply.
     */
    private RegistrationFragment registrationFragment;

    private boolean unusedFlag;
    private int unusedCounter;

    public NewAccountActivity() {
        gender = "";
        savedPasswordHash = "";
        unusedFlag = false;
        unusedCounter = 0;
    }

    /**
     * Must run after setContentView and before selectCountry and fillFromCursor, which both need
     * the country arrays, the spinners and the email field that are set up here.
     */
    private void initViews() {
        emailRow = findViewById(R.id.emailRow);
        passwordRow = findViewById(R.id.passwordRow);
        passwordTextView = (TextView) findViewById(R.id.passwordTextView);
        noteView = (TextView) findViewById(R.id.noteView);
        emailSeparator = findViewById(R.id.emailSeparator);
        nameSeparator = findViewById(R.id.nameSeparator);
        passwordSeparator = findViewById(R.id.passwordSeparator);
        lastNameRowSeparator = findViewById(R.id.lastNameRowSeparator);
        lastNameRow = findViewById(R.id.lastNameRow);
        phoneRow = findViewById(R.id.phoneRow);
        phoneRowSeparator = findViewById(R.id.phoneRowSeparator);

        countryCodes = RenleNixApplication.getAppContext().getResources()
                .getStringArray(R.array.country_codes);
        countryNames = RenleNixApplication.getAppContext().getResources()
                .getStringArray(R.array.countries);
        countryCodeNumbers = RenleNixApplication.getAppContext().getResources()
                .getStringArray(R.array.country_code_numbers);
        countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
        // Both overrides style a row only when convertView is null, that is, when a new row view
        // is inflated; recycled rows already carry the font and text style.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, countryNames) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                if (convertView == null) {
                    FontUtils.applyFont(view);
                    ViewUtils.applyTextStyle(view);
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (convertView == null) {
                    FontUtils.applyFont(view);
                    ViewUtils.applyTextStyle(view);
                }
                return view;
            }
        };
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(arrayAdapter);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Keeps selectedCountryIndex in step with the user's choice by going through the
                // same method used for programmatic selection.
                selectCountryIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        genderSpinner = (Spinner) findViewById(R.id.genderSpinner);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the empty choice and clears gender, so validateForm then shows
                // error_gender. Any position from 2 up maps to "F".
                if (position == 0) {
                    gender = "";
                } else if (position == 1) {
                    gender = "M";
                } else {
                    gender = "F";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        ArrayAdapter<String> genderSpinnerArray = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                RenleNixApplication.getAppContext().getResources()
                        .getStringArray(R.array.gender)) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                if (convertView == null) {
                    FontUtils.applyFont(view);
                    ViewUtils.applyTextStyle(view);
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (convertView == null) {
                    FontUtils.applyFont(view);
                    ViewUtils.applyTextStyle(view);
                }
                return view;
            }
        };
        genderSpinnerArray.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderSpinnerArray);

        phoneEditText = (EditText) findViewById(R.id.phoneNumberEditText);

        emailEditText = (AutoCompleteTextView) findViewById(R.id.emailEditText);
        // validateForm and fillFromCursor detach this adapter while they set the text, so a
        // programmatic setText does not filter it and pop up suggestions.
        emailEditText.setAdapter(new EntityNameAdapter(this,
                android.R.layout.simple_list_item_1));

        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        lastNameEditText = (EditText) findViewById(R.id.lastNameEditText);
        acceptTermsTextView = (TextView) findViewById(R.id.acceptTermsAndConditionsTextView);
        ViewUtils.setLinkText(acceptTermsTextView,
                getString(R.string.terms_and_conditions_read_terms_and_conditions),
                new ViewUtils.LinkText.ClickCallback() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(NewAccountActivity.this,
                                ShowTermsActivity.class);
                        // Request code 0 is the one onActivityResult checks to set or clear the
                        // terms checkbox.
                        startActivityForResult(intent, 0);
                    }
                });

        acceptTermsCheckBox = (CheckBox) findViewById(R.id.acceptTermsAndConditionsCheckBox);
        nextButton = (Button) findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);

        acceptTermsLayout = findViewById(R.id.acceptTermsLayout);
        registerButtonLayout = findViewById(R.id.registerButtonLayout);
    }

    private void noOp() {
    }

    /**
     * With null, matches the device locale's three-letter country against countryCodes.
     * getISO3Country can throw MissingResourceException, which leaves isoCode null, so nothing
     * matches and the spinner is left alone. Example: if the locale code sits at position 7, both
     * the spinner and selectedCountryIndex move to 7. A non-null argument is matched against
     * countryCodeNumbers instead.
     */
    private void selectCountry(String countryCode) {
        int i;
        if (countryCode == null) {
            String isoCode = null;
            try {
                isoCode = Locale.getDefault().getISO3Country();
            } catch (MissingResourceException e) {
            }

            // Reset first so a failed lookup leaves -1, which validateForm reports as
            // error_country.
            selectedCountryIndex = -1;
            for (i = 0; i < countryCodes.length; i++) {
                if (countryCodes[i].equals(isoCode)) {
                    selectedCountryIndex = i;
                    break;
                }
            }

            if (selectedCountryIndex >= 0) {
                selectCountryIndex(selectedCountryIndex);
            }
        } else {
            for (i = 0; i < countryCodeNumbers.length; i++) {
                if (countryCodeNumbers[i].equals(countryCode)) {
                    selectedCountryIndex = i;
                    break;
                }
            }

            selectCountryIndex(selectedCountryIndex);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing main-screen instance in the task and removes
     * the activities above it; finish then drops this form from the back stack.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so the user sees one
     * message at a time. As a side effect it rewrites the phone and email fields with spaces and
     * newlines removed, for example "12 34\n" becomes "1234", and submitAccount then reads these
     * cleaned values.
     */
    private boolean validateForm() {
        boolean flag = true;
        phoneEditText.setText(phoneEditText.getText().toString()
                .replace(" ", "").replace("\n", "").trim());

        // The adapter is removed around setText so rewriting the field does not trigger the
        // suggestion dropdown; it is put back right after.
        ArrayAdapter<?> emailAdapter = (ArrayAdapter<?>) emailEditText.getAdapter();
        emailEditText.setAdapter(null);
        emailEditText.setText(emailEditText.getText().toString()
                .replace(" ", "").replace("\n", "").trim());
        emailEditText.setAdapter(emailAdapter);

        String activityAction = getIntent().getAction();
        if (emailEditText.getText().toString().equals("")) {
            showValidationError(getString(R.string.error_email));
            return false;
        }
        if (!InputValidator.isValidEmail(emailEditText.getText().toString())) {
            showValidationError(getString(R.string.error_email_format));
            return false;
        }
        // The length is taken after TextNormalizer.normalize, the same form submitAccount sends.
        // With a minimum of 2, a name that normalizes to "A" is rejected.
        if (TextNormalizer.normalize(nameEditText.getText().toString()).length() < minUserNameLength
                || TextNormalizer.normalize(nameEditText.getText().toString()).length() > maxUserNameLength) {
            showValidationError(getString(R.string.error_no_name, minUserNameLength, maxUserNameLength));
            return false;
        }
        // The last name is only required for ACTION_COMPLETE_PROFILE, the one layout where onStart
        // shows the last-name row.
        if (activityAction.equals(ACTION_COMPLETE_PROFILE) && !isLastNameValid()) {
            showValidationError(getString(R.string.error_last_name_length, minLastNameLength, maxLastNameLength));
            return false;
        }
        if (gender == null || gender.length() == 0) {
            showValidationError(getString(R.string.error_gender));
            return false;
        }
        if (selectedCountryIndex == -1) {
            showValidationError(getString(R.string.error_country));
            return false;
        }
        // The phone is checked only when LegacyApiBridge.isLoggedIn(): it must be 4 to 20 digits
        // inclusive, so "1234" passes, while "123" and "12a4" fail.
        if (LegacyApiBridge.isLoggedIn()) {
            if (phoneEditText.getText().toString().length() < 4
                    || phoneEditText.getText().toString().length() > 20
                    || !InputValidator.isDigitsOnly(phoneEditText.getText().toString())) {
                showValidationError(getString(R.string.error_phone));
                return false;
            }
        }
        if (passwordEditText.getText().toString().equals("")) {
            showValidationError(getString(R.string.error_password));
            return false;
        }
        // This rule shows its own dialog with the required length of 9 instead of going through
        // showValidationError.
        if (LegacyApiBridge.isLoggedIn()
                && !TextNormalizer.hasMinimumLength(passwordEditText.getText().toString(), 9)) {
            new AlertDialog.Builder(this).setMessage(
                    getString(R.string.error_password_length, 9))
                    .setPositiveButton(getString(R.string.btn_accept), null)
                    .create().show();
            return false;
        }
        if (!acceptTermsCheckBox.isChecked()) {
            showValidationError(getString(R.string.error_accept_terms));
            return false;
        }
        return flag;
    }

    /**
     * Clearing the field after dismissal makes a second call a no-op.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * AccountData is built only after validateForm passes, so selectedCountryIndex is at least 0
     * here and the email and phone have already been stripped of spaces.
     */
    private void submitAccount() {
        if (!validateForm()) {
            return;
        }

        AccountData account = new AccountData();
        account.email = emailEditText.getText().toString();
        account.name = TextNormalizer.normalize(nameEditText.getText().toString());
        account.lastName = TextNormalizer.normalize(lastNameEditText.getText().toString());
        account.oldPassword = oldPassword;
        account.password = passwordEditText.getText().toString();
        account.gender = gender;
        account.countryCode = countryCodeNumbers[selectedCountryIndex];
        account.phone = phoneEditText.getText().toString();

        // register throws NullPointerException if any AccountData field is null, for example
        // oldPassword when the intent had no EXTRA_PASSWORD_OLD.
        registrationFragment.register(account);
    }

    /**
     * Shows again the email and password rows and the email, name and password separators, which
     * the complete-profile layout partly hides.
     */
    private void resetState() {
        emailRow.setVisibility(View.VISIBLE);
        passwordRow.setVisibility(View.VISIBLE);
        emailSeparator.setVisibility(View.VISIBLE);
        nameSeparator.setVisibility(View.VISIBLE);
        passwordSeparator.setVisibility(View.VISIBLE);
    }

    /**
     * The spinner is moved before the field is stored; the spinner's own listener calls back into
     * this method with the same position.
     */
    private void selectCountryIndex(int position) {
        countrySpinner.setSelection(position);
        selectedCountryIndex = position;
    }

    /**
     * The loop has no break, so if a code appears twice the last match wins; with no match
     * selectedCountryIndex keeps its previous value. Example: code "34" stored at index 5 selects
     * 5.
     */
    private void selectCountryByCode(String countryCode) {
        for (int i = 0; i < countryCodeNumbers.length; i++) {
            if (countryCodeNumbers[i].equals(countryCode)) {
                selectedCountryIndex = i;
                selectCountryIndex(i);
            }
        }
    }

    /**
     * Runs on every pause. A null savedPasswordHash skips the save. A password field that is empty
     * at a pause clears it to "".
     */
    private void saveProfile() {
        String email;

        if (savedPasswordHash == null) {
            return;
        }

        email = emailEditText.getText().toString().trim();
        // The password is hashed even when empty. The stored hash is a second hash built from the
        // trimmed email and this first hash, so changing either one changes savedPasswordHash.
        String passwordHash = HashUtils.hashPassword(passwordEditText.getText().toString());
        if (passwordEditText.getText().toString().length() == 0) {
            savedPasswordHash = "";
        } else {
            savedPasswordHash = com.renlenix.desktop.utils.HashUtils.hashPassword(email, passwordHash);
        }

        // The country is stored as an Integer parsed from countryCodeNumbers, which throws
        // NumberFormatException if an entry isn't numeric, and as null while no country is chosen.
        getServices().getDatabase().updateLocalProfile(
                TextNormalizer.normalize(nameEditText.getText().toString()), "   ", email,
                passwordHash, savedPasswordHash, phoneEditText.getText().toString(),
                selectedCountryIndex < 0 ? null : Integer.valueOf(countryCodeNumbers[selectedCountryIndex]),
                gender, null);
    }

    /** The device's first account address, or "" when it has none. */
    private String defaultEmail() {
        List<String> emails = new AccountEmails(this).getEmailAddresses();
        return emails.isEmpty() ? "" : emails.get(0);
    }

    /**
     * Reads the bootstrap row by column position (1 name, 3 email, 4 gender, 5 phone, 12 country
     * number, 30 saved hash). An empty cursor is closed and the method returns, leaving the
     * locale-chosen country. Because it runs after selectCountry(null), a stored country that
     * matches overrides the locale guess.
     */
    private void fillFromCursor() {
        Cursor cursor = getServices().getDatabase().queryBootstrapRow();
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        String email = cursor.getString(3);
        ArrayAdapter<?> emailAdapter = (ArrayAdapter<?>) emailEditText.getAdapter();
        emailEditText.setAdapter(null);
        // A null or blank stored email falls back to the device's first account address from
        // defaultEmail.
        emailEditText.setText(email == null || TextUtils.isEmpty(email.trim()) ?
                defaultEmail() : email);
        emailEditText.setAdapter(emailAdapter);

        // A null column becomes "", because saveProfile skips saving altogether while this field
        // is null.
        savedPasswordHash = cursor.getString(30);
        if (savedPasswordHash == null) {
            savedPasswordHash = "";
        }

        String name = cursor.getString(1);
        nameEditText.setText(name != null ?
                name : "");

        String phone = cursor.getString(5);
        phoneEditText.setText(phone);

        // The column is read as an int and turned back into text so it can be compared with the
        // string entries of countryCodeNumbers.
        selectCountryByCode(Integer.valueOf(cursor.getInt(12)).toString());


        // Maps the stored gender to spinner positions in the same way the spinner listener maps
        // positions back; any non-empty value other than "M" selects position 2.
        gender = cursor.getString(4);

        if (gender == null || gender.length() == 0) {
            genderSpinner.setSelection(0);
        } else {
            if (gender.equals("M")) {
                genderSpinner.setSelection(1);
            } else {
                genderSpinner.setSelection(2);
            }
        }

        cursor.close();
    }

    /**
     * Both bounds are inclusive and apply to the normalized text, so an all-blank last name fails
     * whenever the minimum is above zero.
     */
    private boolean isLastNameValid() {
        String lastName = TextNormalizer.normalize(lastNameEditText.getText().toString());
        return lastName.length() >= minLastNameLength && lastName.length() <= maxLastNameLength;
    }

    public void openLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * A database status of 6 sends the user straight to the main screen without building the form,
     * so initViews never runs and the view fields stay null. This is why onDestroy checks
     * countrySpinner for null. Otherwise the order matters: the layout, then the fragment, then
     * the views, then the locale country, then the stored values.
     */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        if (getServices().getDatabase().getStatus() == 6) {
            openMainActivity();
            return;
        }

        selectedCountryIndex = -1;

        setContentView(R.layout.new_account_layout);

        Intent activityIntent = getIntent();
        oldPassword = activityIntent.getStringExtra(EXTRA_PASSWORD_OLD);

        // After a configuration change this returns the retained fragment, so a request sent
        // before the change still reports to the new activity once onAttach runs.
        registrationFragment = RegistrationFragment.getOrCreate(getSupportFragmentManager());

        initViews();
        selectCountry(null);
        fillFromCursor();

        minUserNameLength = getResources().getInteger(R.integer.sb_user_name_min_length);
        maxUserNameLength = getResources().getInteger(R.integer.sb_user_name_max_length);
        minLastNameLength = getResources().getInteger(R.integer.sb_user_last_name_min_length);
        maxLastNameLength = getResources().getInteger(R.integer.sb_user_last_name_max_length);

        // When the feature flag is on, the phone row, its separator and the note are hidden.
        if (LegacyApiBridge.isFeatureEnabled()) {
            phoneRow.setVisibility(View.GONE);
            phoneRowSeparator.setVisibility(View.GONE);
            noteView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the app state says an update is required; otherwise it opens the store
     * URL with a VIEW intent and closes this screen.
     */
    public void openStore() {
        if (getServices().getAppState().updateRequired) {
            startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(getString(R.string.store_url))));
            finish();
        }
    }

    /**
     * The OK listener is empty; the dialog closes itself when its button is pressed.
     */
    @Override
    public void showError(String error) {
        new AlertDialog.Builder(this).setMessage(error).setPositiveButton(
                android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    /**
     * Only request code 0, from the terms screen, is handled. RESULT_OK ticks the checkbox, and
     * any other result, including leaving with back, clears it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    acceptTermsCheckBox.setChecked(true);
                } else {
                    acceptTermsCheckBox.setChecked(false);
                }
                break;
        }
    }

    /**
     * Starts the login screen before the default back handling, so leaving this form lands on
     * login instead of whatever was below it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LoginActivity.class));
        super.onBackPressed();
        finish();
    }

    /**
     * Only ACTION_COMPLETE_PROFILE submits; under any other action a click on the next button does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (getIntent().getAction().equals(ACTION_COMPLETE_PROFILE)) {
            submitAccount();
        }
    }

    /**
     * Exceptions from dismissing the progress dialog are swallowed so teardown continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countrySpinner != null) {
            countrySpinner.setClickable(false);
            phoneEditText.setKeyListener(null);
        }
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Engine events may arrive off the UI thread, so the work is posted to handler. Only
     * ClientTooOld is acted on, by closing the progress dialog and showing the error; every other
     * type is ignored.
     */
    @Override
    public void onEngineEvent(final EventCodes.EventType eventType, int errorCode, List<String> errorList) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                switch (eventType) {
                    case ClientTooOld:
                        NewAccountActivity.this.dismissDialog();
                        NewAccountActivity.this.showError(
                                NewAccountActivity.this.getString(
                                        R.string.msg_error_client_to_old));
                        return;

                    default:
                        return;
                }
            }
        });
    }

    /**
     * Saves the form on every pause, so values typed before leaving the screen are in the local
     * profile when fillFromCursor runs next time.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveProfile();
    }

    /**
     * The status is checked again on every resume, so if the database reaches status 6 while the
     * form is in the background, the form gives way to the main screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        getServices().getAppState().setForegroundActivity(this);
        if (getServices().getDatabase().getStatus() == 6) {
            openMainActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent activityIntent = getIntent();
        // Runs on every start, so returning to the activity applies this layout again.
        if (activityIntent.getAction().equals(ACTION_COMPLETE_PROFILE)) {
            setTitle(R.string.complete_your_profile);
            emailSeparator.setVisibility(View.GONE);
            emailRow.setVisibility(View.GONE);
            acceptTermsLayout.setVisibility(View.VISIBLE);
            passwordTextView.setText(R.string.new_password);
            nameSeparator.setVisibility(View.GONE);
            lastNameRowSeparator.setVisibility(View.VISIBLE);
            lastNameRow.setVisibility(View.VISIBLE);
            registerButtonLayout.setBackgroundColor(Color.TRANSPARENT);
            nextButton.setText(R.string.complete_profile);
            // Defaults to "M" with the matching spinner position, so the gender check passes
            // unless the user picks the empty position again.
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
     * Carries the validated form values to RegistrationFragment.register. isComplete checks only
     * for null, so empty strings pass.
     */
    class AccountData {
        public String email;
        public String lastName;
        public String name;
        public String oldPassword;
        public String password;
        public String gender;
        public String countryCode;
        public String phone;

        public boolean isComplete() {
            return this.email != null
                    && this.name != null
                    && this.lastName != null
                    && this.oldPassword != null
                    && this.password != null
                    && this.gender != null
                    && this.countryCode != null
                    && this.phone != null;
        }
    }

    /**
     * Headless fragment added without a container and retained across activity recreation, so it
     * outlives the activity that sent the request. It holds the host only between onAttach and
     * onDetach; each backend callback checks for a null host and drops results that arrive while
     * no activity is attached.
     */
    public static class RegistrationFragment
            extends Fragment implements BackendListener {
        // constants
        private static final String TAG = "RetainedFragment";

        // data objects
        private NewAccountActivity activity;

        public RegistrationFragment() {
            // setRetainInstance(true) keeps this same instance, and with it the observer passed to
            // the backend, across configuration changes.
            this.setRetainInstance(true);
        }

        public static RegistrationFragment getOrCreate(FragmentManager manager) {
            // Looked up by TAG so only one instance exists per fragment manager. commit is
            // asynchronous, so a new fragment has no activity until the transaction runs and
            // onAttach is called.
            RegistrationFragment fragment = (RegistrationFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RegistrationFragment();
                manager.beginTransaction().add(fragment, TAG).commit();
            }

            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Only a NewAccountActivity host is stored; under any other host the field stays null
            // and register sends nothing.
            if (activity instanceof NewAccountActivity) {
                this.activity = (NewAccountActivity) activity;
            }
        }

        @Override
        public void onDetach() {
            this.activity = null;
            super.onDetach();
        }

        /**
         * Disables the next button and shows the activating text until onRegisterResult restores
         * it. The fragment goes to the backend as the "observer" entry of the extra map, which is
         * how onResponse, onApiEvent and onRequestFailed receive the outcome. Without an attached
         * activity no request is sent.
         */
        public void register(AccountData account) {
            if (!account.isComplete()) {
                throw new NullPointerException();
            }

            if (this.activity != null) {
                this.activity.nextButton.setText(R.string.activating_account);
                this.activity.nextButton.setEnabled(false);

                LegacyApiBridge.getInstance()
                        .updateAccount(
                                account.email,
                                account.name,
                                account.lastName,
                                account.oldPassword,
                                account.password,
                                account.gender,
                                account.countryCode,
                                account.phone,
                                new HashMap<String, Object>() {{
                                    put("observer", RegistrationFragment.this);
                                }});
            }
        }

        /**
         * Always runs on the UI thread through runOnUiThread. The button is restored before
         * branching, so it is usable again after a failure; a null success counts as a failure.
         */
        private void onRegisterResult(Boolean success, int error, String mainMessage, String additionalMsg) {
            if (this.activity == null) {
                return;
            }
            this.activity.nextButton.setText(R.string.next);
            this.activity.nextButton.setEnabled(true);
            if (success != null && success.booleanValue()) {
                loginWithNewAccount();
            } else {
                showRegisterError(error, mainMessage, additionalMsg);
            }
        }

        /**
         * Picks the message by error code: 4013 while logged in shows the phone-in-use text, 16
         * with the feature flag on shows a dialog built from the additional payload, and
         * everything else shows mainMessage.
         */
        private void showRegisterError(int error, String mainMessage, String additionalMsg) {
            if (LegacyApiBridge.isLoggedIn()
                    && error == 4013) {
                this.activity.showRequestError(this.activity.getString(
                        R.string.msg_error_phonekey_in_use), true);
            } else if (LegacyApiBridge.isFeatureEnabled()
                    && error == 16) {
                String message = DialogUtils.formatMessage(getActivity(), additionalMsg);
                new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.btn_accept), null)
                        .create().show();
            } else {
                this.activity.showRequestError(mainMessage, true);
            }
        }

        private void loginWithNewAccount() {
            // Credentials are read back from the fields, not from the AccountData sent, so the
            // fields must still hold the submitted values. The account logs in on the server
            // that made it, so the connectivity stays as it is.
            LoginActivity.startLogin(this.activity,
                    this.activity.emailEditText.getText().toString(),
                    this.activity.passwordEditText.getText().toString(),
                    true);
            // Finishing after starting login keeps the form out of the back stack.
            this.activity.finish();
        }

        /**
         * Only request id 285212853 is handled. It reports the event's errno and description, or
         * -1 with a generic retry message when no event came back; other request ids are ignored.
         */
        @Override
        public void onRequestFailed(EventCodes.EventType eventType, final int requestId,
                                   final EventWithRequest eventWithRequest) {
            if (this.activity == null) {
                return;
            }

            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // registration request failed
                    if (requestId == 285212853) {
                        Logger2.debug("Register error response received");
                        InternalFailedEvent internalFailedEvent = eventWithRequest;
                        if (internalFailedEvent != null) {
                            onRegisterResult(
                                    Boolean.FALSE,
                                    internalFailedEvent.getErrno(),
                                    eventWithRequest.getDescription(),
                                    null);
                        } else {
                            onRegisterResult(
                                    Boolean.FALSE,
                                    -1,
                                    getString(R.string.msg_generic_failure_try_again),
                                    null);
                        }
                    }
                }
            });
        }

        @Override
        public void onProgress(TaskProgressData taskProgressData) {
            // Does nothing
        }

        /**
         * Event type 536870936 counts as success. 536870937 is cast to
         * AcceptInvitationErrorDefaultR and its code, message and payload feed the error path.
         * Other types are ignored.
         */
        @Override
        public void onResponse(final BaseEvent baseEvent) {
            if (this.activity == null) {
                return;
            }

            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (baseEvent.getEventType()) {
                        case 536870936:
                            Logger2.debug("Register response received");
                            onRegisterResult(Boolean.TRUE, -1, null, null);
                            break;
                        case 536870937:
                            Logger2.debug("Register error response received");
                            AcceptInvitationErrorDefaultR acceptInvitationErrorDefaultR =
                                    (AcceptInvitationErrorDefaultR) baseEvent;
                            onRegisterResult(
                                    Boolean.FALSE,
                                    acceptInvitationErrorDefaultR.getData().getCode(),
                                    acceptInvitationErrorDefaultR.getData().getMessage(),
                                    acceptInvitationErrorDefaultR.getData().getPayload());
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * Event type 285212854 is a second success signal; like a success through onResponse, it
         * ends in loginWithNewAccount.
         */
        @Override
        public void onApiEvent(final BaseEvent baseEvent) {
            if (this.activity == null) {
                return;
            }

            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (baseEvent.getEventType() == 285212854) {
                        Logger2.debug("Register response received");
                        onRegisterResult(Boolean.TRUE, -1, null, null);
                    }
                }
            });
        }
    }
}
