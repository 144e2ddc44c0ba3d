/*
 * Drives the sign-in screen. It reads an email and password from the form, checks them, stores
 * derived credentials in the local database and asks the session service to log in on a background
 * thread. Later progress arrives as notifications from the client state, which onNotification
 * posts to the main thread and turns into dialogs, field resets or a switch to another activity.
 * The field currentState gates new attempts, since only IDDLE lets attemptLogin start one, and
 * dismissCurrentDialog returns it to IDDLE. The static currentDialog holds whichever progress or
 * result dialog is on screen. Static helpers build the two-factor code dialog with keypad and SMS
 * auto-fill for any caller through CodeCallback, inner tasks send password reset and invitation
 * requests, and sign-up runs from an email fragment to a password fragment that hands the new
 * credentials back to attemptLogin.
 */
package com.renlenix.ui.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.brand.AppBrand;
import app.events.NotificationListener;
import app.messages.ContactMessage;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.renlenix.api.core.BackendListener;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.application.SmsReceiver;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ClientState;
import com.renlenix.data.common.EventCodes;
import com.renlenix.data.volley.PinningHttpClient;
import com.renlenix.database.AppSettings;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.api.V2ApiEventParser;
import com.renlenix.desktop.comms.v2API.generated.events.PasswordReset2ErrorDefaultR;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.HttpHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.EntityNameAdapter;
import com.renlenix.ui.fragments.EnterPasswordFragment;
import com.renlenix.ui.fragments.SignUpEmailFragment;
import com.renlenix.ui.views.VerificationCodeView;
import com.renlenix.ui.views.VerificationPinKeyboard;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.ClickableSpanHelper;
import com.renlenix.utils.ContactPhoneReader;
import com.renlenix.utils.DebugCommands;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.InputValidator;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.TaskProgressData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * Registers itself as a NotificationListener with the client state in onCreateInternal and again
 * at each attemptLogin, so onNotification receives every login event raised while the screen is
 * alive.
 */
public class LoginActivity extends BaseActivity implements NotificationListener {

    /**
     * Intent action used by startLogin; onCreateInternal auto-fills the fields and logs in only
     * when the action matches and both extraUsername and extraPassword are present.
     */
    public static final String actionLogin = "com.renlenix.spotbroslib.ACTION_LOGIN";
    public static final String extraUsername = "Username";
    public static final String extraPassword = "Password";
    public static final String extraDontResetCon = "DontResetCon";
    /**
     * Each of these flags is tested by presence only, its value is never read, and
     * onCreateInternal checks them in a fixed if/else order, so when an intent carries several
     * flags only the first one in that order gets its alert.
     */
    public static final String extraShowUserBlockedDialog = "ShowUserBlockedDialog";
    public static final String extraShowPwdChangedDialog = "ShowPwdChangedDialog";
    public static final String extraShowActivationCodeDialog = "ShowActivationCodeDialog";
    public static final String extraShowAccountDisabledDialog = "ShowAccountDisabledDialog";
    public static final String extraShowDomainNotWhitelistedDialog = "ShowDomainNotWhitelistedDialog";
    public static final String extraShowClientOldDialog = "ShowClientOldDialog";
    public static final String extraShowDeviceBannedDialog = "ShowDeviceBanedDialog";
    public static final String extraShowAccountBlockedDueToMaxAttemptsDialog = "ShowAccountBlockedDueToMaxAttemptsDialog";
    public static final String extraShowWrongPasswordWithAttemptsDialog = "ShowWrongPasswordWithAttemptsDialog";
    public static final String extraShowMoronRedirectionDialog = "ShowMoronRedirectionDialog";
    public static final String extraShowInvalidLicenseDialog = "ShowInvalidLicenseDialog";
    public static final String extraShowChannelLimitDialog = "ShowChannelLimitDialog";
    public static final String extraShowGenericLogoutErrorDialog = "ShowGenericLogoutErrorDialog";
    public static final String extraShowPhoneValidationMandatoryDialog = "ShowPhoneValidationMandatoryDialog";
    /**
     * String list that onCreateInternal forwards to getLogoutErrorMessage for the generic logout
     * flag, or as an Object array to getWrongPasswordMessage for the wrong-password flag.
     */
    public static final String extraInputParameters = "InputParameters";
    /**
     * Extra keys put on the UpdateYourPhoneActivity intent when the server reports that phone
     * validation is mandatory: the screen being returned to and the api key from the first
     * notification parameter.
     */
    public static final String extraGoing = "GOING";
    public static final String extraApiKey = "APIKEY";
    /**
     * Hours on the 24-hour clock bounding the daytime background: an hour below 7 or at 20 or
     * above counts as night, so 6 and 20 are night while 7 and 19 are day.
     */
    private static final int dayStartHour = 7;
    private static final int dayEndHour = 20;
    /**
     * Static two-factor state shared by every caller of the static dialog helpers;
     * showTwoFactorDialog replaces both the dialog and the code view each time it builds a new
     * dialog, and the SMS listener and keypad always write into the latest code view.
     */
    private static AlertDialog twoFactorDialog;
    private static VerificationCodeView verificationCodeView;
    /**
     * Set while startSmsRetriever types a received code into the view, so onPinKeyPressed ignores
     * keypad presses until the injected digits are done.
     */
    private static boolean codeEntryInProgress;
    /**
     * Static, so one dialog slot is shared across instances; progress dialogs, invitation and
     * reset results and some error dialogs are all stored here, and dismissCurrentDialog dismisses
     * and clears it.
     */
    private static AlertDialog currentDialog = null;
    /**
     * Guards that let showClientTooOldDialog and showTitledDialog show at most one dialog each;
     * they are set after a successful show and cleared by the dialog's dismiss listener.
     */
    private static boolean clientTooOldDialogShown = false;
    private static boolean errorDialogShown = false;
    /**
     * Contact details from the last code-sent event, kept so showTwoFactorInvalidCode can rebuild
     * the dialog with the same info.
     */
    private static ContactMessage pendingTwoFactorInfo;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so onNotification uses it to move handling off the caller's thread.
     */
    private final Handler mainHandler = new Handler();
    private SignUpEmailFragment signUpEmailFragment = null;
    private ClientState serviceConnection;
    /**
     * Login progress; attemptLogin returns early unless this is IDDLE, which stops a double tap or
     * an IME action from starting two logins at once.
     */
    private LoginState currentState = LoginState.IDDLE;
    private Button startSessionButton;
    private AutoCompleteTextView emailField;
    private EditText passwordField;
    private TextView forgotPasswordView;
    /**
     * Background tasks kept so onDestroy can cancel them with interruption and drop the
     * references.
     */
    private InvitationTask invitationTask;
    private PasswordResetTask passwordResetTask;
    /**
     * Filled by the MoronRedirection notification: the store link for the positive button, the
     * email from the first parameter and the styled message text.
     */
    private Uri redirectUri;
    private String redirectEmail;
    private CharSequence redirectMessage;
    private TextView contactUsView;
    private Button createAccountButton;


    /**
     * Only the second list element is read, as the JSON text for a ContactMessage; the first is
     * ignored here. Fewer than two elements, or any exception while parsing, gives null after
     * printing the stack trace, and getTwoFactorMessage then leaves out the email and phone lines.
     */
    public static ContactMessage parseTwoFactorInfo(List<String> params) {

        if (params.size() > 1) {

            String codeInfo = params.get(1);

            try {

                return new ContactMessage(new JsonBuffer(codeInfo));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    /**
     * Builds an explicit intent with actionLogin and the username, password and keep-connectivity
     * flag as extras; onCreateInternal copies the first two into the form and calls
     * attemptLogin(false, true, dontResetCon) with the third.
     */
    public static void startLogin(Context context, String username, String password, boolean dontResetCon) {

        Intent intent = new Intent(LoginActivity.actionLogin);

        intent.setClass(context, LoginActivity.class);

        intent.putExtra(LoginActivity.extraUsername, username);
        intent.putExtra(LoginActivity.extraPassword, password);
        intent.putExtra(LoginActivity.extraDontResetCon, dontResetCon);

        context.startActivity(intent);

    }

    /**
     * Starts the SMS Retriever and installs an SmsReceiver listener only once the start succeeds.
     * The listener pulls the first six-digit run from each message and types it digit by digit
     * into the current static code view, whose own listener then reports the full code. If the
     * start fails, any listener left from before is cleared so no old dialog gets filled.
     */
    private static void startSmsRetriever(Context context) {

        // Start listening for a matching SMS message.
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();

        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {

                SmsReceiver.setListener(new SmsReceiver.Listener() {
                    @Override
                    public void onMessageReceived(String message) {

                        String code = extractSmsCode(message);

                        if (code != null) {
                            // The flag brackets the injection so keypad presses that land at the
                            // same moment are dropped rather than mixed into the code.
                            setCodeEntryInProgress(true);

                            // Cleared first so a received code replaces any digits the user had
                            // already typed instead of being appended to them.
                            verificationCodeView.clearCode();

                            for (int i = 0; i < code.length(); i++) {
                                // Takes one character at a time; extractSmsCode only returns runs
                                // of six digits, so each parseInt gets a single digit from 0 to 9.
                                String s = code.substring(i, i + 1);
                                verificationCodeView.addDigit(Integer.parseInt(s));
                            }

                            setCodeEntryInProgress(false);
                        }

                    }
                });
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failed to start retriever
                Logger2.debug("Fail");
                // Leaves no listener behind that could write into a view from an earlier dialog.
                SmsReceiver.setListener(null);
            }

        });

    }

    /**
     * Sets up the layout, then reacts first to the stored login state and then to the launching
     * intent. initViews must run before applyLoginBackground and before any alert or auto-login,
     * since those use the views it looks up.
     */
    @Override
    protected void onCreateInternal(Bundle savedInstanceState) {

        getSupportActionBar().hide();

        setContentView(R.layout.login_layout);

        initViews();

        applyLoginBackground();

        serviceConnection = appServices.getClientState();

        // Stored state 2 resumes a login from the saved credentials, 8 and 9 show alerts, and all
        // three return so the intent is ignored. State 10 shows the before-register progress and
        // then, like any other value, falls through to the intent checks.
        int ret = appServices.getDatabase().getLoginState();

        serviceConnection.addListener(this);

        Logger2.debug("onCreateInternal - initialState: " + ret);

        switch (ret) {
            case 2:
                // Passes bUseInputData false, so the background step skips validation and storing
                // and only asks the session to log in with what is already saved.
                attemptLogin(true, false, false);
                currentDialog = createProgressDialog();
                currentDialog.setMessage(getString(R.string.text_linking_account));
                currentDialog.show();
                return;
            case 8:
                currentState = LoginState.CLIENT_TOO_OLD;
                showAlert(getString(R.string.msg_error_client_to_old));
                return;
            case 9:
                showAlert(getString(R.string.msg_warning_recovery_unaccessible_db));
                // After the warning the local account is removed by passing -1 to deleteAccount.
                getServices().getDatabase().deleteAccount(-1);
                return;
            case 10:
                currentDialog = createProgressDialog();
                currentDialog.setMessage(getString(R.string.text_link_before_register));
                currentDialog.show();
                currentState = LoginState.AUTH_TOKEN_LINKING_ACCOUNT;
                break;
        }

        Intent intent = getIntent();

        String appName = getString(R.string.app_name);

        if (intent != null) {


            // Read only when the extra exists; otherwise null, which both message helpers accept.
            ArrayList<String> params = intent.hasExtra(extraInputParameters) ? intent.getStringArrayListExtra(extraInputParameters) : null;

            if (intent.hasExtra(extraShowPwdChangedDialog)) {

                showAlert(getString(R.string.msg_err_credentials));

            } else if (intent.hasExtra(extraShowActivationCodeDialog)) {

                showAlert(getString(R.string.msg_err_credentials_activation_code));

            } else if (intent.hasExtra(extraShowAccountDisabledDialog)) {

                showAlert(getString(R.string.msg_err_company_disabled));

            } else if (intent.hasExtra(extraShowDomainNotWhitelistedDialog)) {

                showAlert(getString(R.string.msg_err_domain_not_whitelisted, getString(R.string.app_name)));

            } else if (intent.hasExtra(extraShowClientOldDialog)) {

                showAlert(getString(R.string.msg_error_client_to_old));

            } else if (intent.hasExtra(extraShowDeviceBannedDialog)) {

                showAlert(getString(R.string.msg_err_device_baned));

            } else if (intent.hasExtra(extraShowInvalidLicenseDialog)) {

                showAlert(getString(R.string.msg_err_invalid_license));

            } else if (intent.hasExtra(extraShowChannelLimitDialog)) {

                showAlert(getString(R.string.msg_err_channel_limit, appName));

            } else if (intent.hasExtra(extraShowUserBlockedDialog)) {

                showAlert(getString(R.string.msg_error_client_blocked));

            } else if (intent.hasExtra(extraShowGenericLogoutErrorDialog)) {

                String msg = getLogoutErrorMessage(params);

                showAlert(msg);

            } else if (intent.hasExtra(extraShowAccountBlockedDueToMaxAttemptsDialog)) {

                showAlert(getString(R.string.msg_err_ban_max_attempts));

            } else if (intent.hasExtra(extraShowWrongPasswordWithAttemptsDialog)) {

                // The list is turned into an Object array because getWrongPasswordMessage takes
                // one and casts each entry back to String.
                String msg = getWrongPasswordMessage(params != null ? params.toArray() : null);

                showAlert(msg);

            } else if (intent.hasExtra(extraShowMoronRedirectionDialog)) {

                // With null parameters getLogoutErrorMessage skips the error-code switch and
                // returns the generic logout message without touching the password field.
                String msg = getLogoutErrorMessage(null);

                showAlert(msg);

            } else if (intent.getAction() != null && intent.getAction().equals(actionLogin)) {

                // Both extras must be present; with either missing the screen just shows the empty
                // form.
                if (intent.hasExtra(extraUsername) && intent.hasExtra(extraPassword)) {

                    String username = intent.getStringExtra(extraUsername);
                    String password = intent.getStringExtra(extraPassword);
                    boolean dontResetCon = intent.getBooleanExtra(extraDontResetCon, false);

                    emailField.setText(username);
                    passwordField.setText(password);

                    attemptLogin(false, true, dontResetCon);


                }

            }

        }
    }

    /**
     * Chooses day or night art from the device's local hour, then shows it one of two ways. For
     * the brands where AppBrand.isMzGuild or isIxnolinDefense is true, the resource goes into a
     * dedicated ImageView. For every other brand a bitmap is decoded to fit the display size and
     * set as the content background while that view is hidden.
     */
    private void applyLoginBackground() {


        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        boolean night = hour < dayStartHour || hour >= dayEndHour;

        int backgroundId = night ? R.drawable.login_bg_night : R.drawable.login_bg_day;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        BitmapDrawable bitmapDrawable;
        ImageView mzView = findViewById(R.id.mzBackground);

        if (AppBrand.isMzGuild() || AppBrand.isIxnolinDefense()) {
            mzView.setVisibility(View.VISIBLE);
            try {
                // An OutOfMemoryError while loading the image is caught, so the screen opens
                // without the picture instead of crashing.
                mzView.setImageResource(backgroundId);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else {
            // Decoding against the screen's pixel width and height keeps the bitmap near display
            // size rather than the resource's full size.
            Bitmap loginBackground = BitmapUtils.decodeResourceWithinBounds(getResources(), backgroundId, displayMetrics.widthPixels, displayMetrics.heightPixels, 2);

            bitmapDrawable = new BitmapDrawable(getResources(), loginBackground);

            findViewById(android.R.id.content).setBackground(bitmapDrawable);
            mzView.setVisibility(View.GONE);
        }

        // Only for the brand where AppBrand.isRenlenix is true do the input fields get a
        // background that follows the same day or night choice.
        if (AppBrand.isRenlenix()) {

            int fieldsBackground = night ? R.drawable.login_textedits_background_night : R.drawable.login_textedits_background;

            findViewById(R.id.fields_layout).setBackgroundResource(fieldsBackground);

        }

    }

    /**
     * Request code 20 matches the phone update started from the PhoneValidationMandatory
     * notification; any result other than cancelled retries the login from the form with default
     * connectivity reset.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 20) {

            if (resultCode != RESULT_CANCELED) {
                attemptLogin(false, true, false);
            }

        }
    }

    /**
     * Back always finishes the activity, so it never pops the sign-up fragments one at a time; the
     * email fragment's onDestroy is called directly first when one was ever created.
     */
    @Override
    public void onBackPressed() {

        if (signUpEmailFragment != null) {
            signUpEmailFragment.onDestroy();
        }

        finish();
    }

    /**
     * Checks the form for a login and shows one error message per failure. The email is the
     * normalized part before any colon, as read by readCredentialsFromInput. With
     * bTryAccountLinking false, an empty email gives the empty-email error, an invalid one the
     * format error, and a valid one with an empty password field the password error. With linking
     * true the password is not checked and an empty email falls to the format check. The result is
     * true only on the valid paths.
     */
    private boolean validateEmailInput(boolean bTryAccountLinking) {

        // Get email from actual email field.
        String email = readCredentialsFromInput().getUsername();

        // Check if email is valid.
        if (!bTryAccountLinking && email.equals("")) {
            showMessage(getString(R.string.error_email));
        } else {
            if (!InputValidator.isValidEmail(email)) {
                showMessage(getString(R.string.error_email_format));
            } else {
                // Check if password is valid.
                if (bTryAccountLinking) {

                    // Valid case.
                    return true;

                } else {

                    String password = passwordField.getText().toString();

                    // Check if empty.
                    if (password.equals(""))
                        showMessage(getString(R.string.error_password));
                    else {
                        // Valid case.
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * An empty email passes, since only a non-empty email that fails InputValidator is rejected
     * with the format message.
     */
    private boolean validateEmailFormat() {

        // Get email from actual email field.
        String email = readCredentialsFromInput().getUsername();

        // Check if email is valid.
        if (!TextUtils.isEmpty(email)) {
            if (!InputValidator.isValidEmail(email)) {
                showMessage(getString(R.string.error_email_format));
                return false;
            }
        }

        return true;
    }

    /**
     * Text typed after a colon in the email field is run as a DebugCommands command; with none,
     * the stored preferences are applied instead.
     */
    private void initSession(String credentials) {

        if (credentials != null) {
            DebugCommands.runCommand(credentials, null);
        } else {
            DebugCommands.applyPreferences();
        }

    }

    /**
     * Starts one login and tracks it with currentState and a progress dialog, doing the slow work
     * in an AsyncTask. With bUseInputData the form is validated and connectivity checked first.
     * The background step then logs out the old session, resets connectivity preferences unless
     * told to keep them, stores and links the credentials, clears the link flags and asks the
     * session to log in. A false result at any step dismisses the dialog and returns to IDDLE. On
     * success the dialog stays until a notification such as AccountLinked or an error arrives.
     */
    private void attemptLogin(boolean bTryLinkBeforeRegister, boolean bUseInputData, boolean dontResetConnectivityParams) {

        Logger2.debug("bTryLinkBeforeRegister: " + bTryLinkBeforeRegister + ", usingInputData: " + bUseInputData + ", dontResetConnectivityParams: " + dontResetConnectivityParams);

        // The listener is added on every attempt as well as in onCreateInternal.
        serviceConnection.addListener(this);

        // Check for valid status.
        if (currentState != LoginState.IDDLE) {
            return;
        }

        if (bUseInputData) {

            // Validate email input.
            if (!validateEmailInput(bTryLinkBeforeRegister)) {
                return;
            }

            // Check Internet connection.
            if (!checkInternetConnection()) {
                return;
            }

        }

        // Update actual status.
        currentState = LoginState.LINKING_ACCOUNT;

        // Configure and show waiting dialog.
        currentDialog = createProgressDialog();
        if (bTryLinkBeforeRegister) {
            currentState = LoginState.TRYING_LOGIN_BEFORE_REGISTER;
            currentDialog.setMessage(getString(R.string.text_link_before_register));
        } else {
            currentDialog.setMessage(getString(R.string.text_linking_account));
        }
        currentDialog.show();

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {

                final boolean useInputData = bUseInputData;

                if (useInputData) {
                    // Log out the previous session
                    appServices.getSession().logout();

                    // Apply the default connectivity parameters, unless asked to keep the current ones
                    if (!dontResetConnectivityParams) {
                        // The brand setup is reset first and the default preferences are then
                        // reapplied over it; the keep-connectivity path, used after sign-up and
                        // two-factor entry, skips all three calls.
                        AppBrand.initialize();
                        DebugCommands.resetPreferences();
                        DebugCommands.applyPreferences();
                    }

                    // Store the credentials from the input fields.
                    if (!storeCredentials(true)) {
                        return false;
                    }

                    // Reset the link flags
                    if (!getServices().getDatabase().resetLinkFlags(true)) {
                        return false;
                    }
                }

                // Request the login
                if (appServices.getSession().login(true) == false) {
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {

                super.onPostExecute(aBoolean);

                // Only failure is handled here; success leaves the dialog and state for the
                // notifications to resolve.
                if (!aBoolean) {

                    // Dismiss current dialog and reset current status.
                    dismissCurrentDialog();
                    currentState = LoginState.IDDLE;

                }

            }
        }.execute();

    }

    /**
     * When the client reports offline, the state goes back to IDDLE and an alert is shown;
     * attemptLogin calls it before it changes the state, so nothing else needs undoing.
     */
    private boolean checkInternetConnection() {

        // Check connection.
        if (getServices().getClientState().isOffline()) {
            currentState = LoginState.IDDLE;
            showAlert(getString(R.string.error_internet_connection));
            return false;
        }

        return true;
    }

    /**
     * Does nothing at all while the activity is finishing, so the state is not reset then.
     * Otherwise it dismisses and forgets any current dialog and always returns the state to IDDLE,
     * even with no dialog. Any exception, such as one from dismissing a dialog whose window is
     * gone, is swallowed.
     */
    private void dismissCurrentDialog() {
        try {

            if (isFinishing()) {
                return;
            }

            if (currentDialog != null) {
                currentDialog.dismiss();
                currentDialog = null;
            }

            currentState = LoginState.IDDLE;
        } catch (Exception e) {
            // Do nothing.
        }
    }

    /**
     * The dialog can be cancelled with back but not by touching outside it, and a cancel goes to
     * onProgressCancelled, which closes the screen while a link is in progress.
     */
    private ProgressDialog createProgressDialog() {

        final ProgressDialog ret = new ProgressDialog(this);
        ret.setCancelable(true);
        ret.setCanceledOnTouchOutside(false);
        ret.setOnCancelListener(di -> onProgressCancelled(di));
        return ret;
    }

    /**
     * Returns the first run of six consecutive digits anywhere in the message, with no word
     * boundaries: for "code 1234567" it returns "123456". A message with no such run gives null,
     * and the SMS listener then leaves the code view untouched.
     */
    public static String extractSmsCode(String message) {
        Pattern p = Pattern.compile("(\\d{6})");
        Matcher m = p.matcher(message);
        if (m.find()) {
            return m.group(0);
        } else {
            return null;
        }
    }

    /**
     * Looks up the form views and wires the forgot-password link, the login button, the IME done
     * action, the create-account button and email suggestions.
     */
    private void initViews() {

        forgotPasswordView = (TextView) findViewById(R.id.forgotPasswordTextView);
        FontUtils.applyFont(forgotPasswordView, FontUtils.FontStyle.Medium);

        emailField = (AutoCompleteTextView) findViewById(R.id.emailEditText);
        emailField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordField = (EditText) findViewById(R.id.passwordEditText);
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);

        contactUsView = (TextView) findViewById(R.id.contactUsText);
        // The contact line is shown only for the brands where AppBrand.isIxnolin or isMzGuild is
        // true, each with its own mail link; LinkMovementMethod is what makes the HTML anchor
        // clickable.
        if (AppBrand.isIxnolin() || AppBrand.isMzGuild()) {
            contactUsView.setVisibility(View.VISIBLE);
            String text = getText(R.string.having_problems_contact_us).toString();
            CharSequence styledText;
            if (AppBrand.isIxnolin()) {
                styledText = Html.fromHtml("<a href=\"mailto:support@brand-one.example\">" + text + "</a>");
            } else {
                styledText = Html.fromHtml("<a href=\"mailto:contact@brand-two.example\">" + text + "</a>");
            }
            contactUsView.setText(styledText);

            contactUsView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Forgot-password flow: the email must pass InputValidator or a titled error is shown.
        // Otherwise a confirmation dialog names the address, and continuing resets brand and
        // connectivity preferences, runs any colon command on top of those defaults and starts a
        // PasswordResetTask. The order matters because the reset request reads the server address
        // from the configuration these calls set up.
        ClickableSpanHelper.LinkSpan.OnLinkClickListener listener = new ClickableSpanHelper.LinkSpan.OnLinkClickListener() {
            @Override
            public void onLinkClicked() {

                LoginCredentials credentials = readCredentialsFromInput();
                final String username = credentials.getUsername();
                // This is the text after a colon in the email field, used as a debug command
                // string, not the password field.
                final String password = credentials.getPassword();

                if (!InputValidator.isValidEmail(username)) {
                    showTitledDialog(
                            LoginActivity.this,
                            getString(R.string.error_email_format_pwd_reset_title),
                            getString(R.string.error_email_format_pwd_reset_message)
                    );
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.AlertDialog))
                        .setMessage(
                                getString(R.string.text_check_email, username, getString(R.string.app_name)))
                        .setPositiveButton(getResources().getString(
                                R.string.dlg_continue_button),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        AppBrand.initialize();
                                        // Apply connection preferences to start anew.
                                        DebugCommands.resetPreferences();
                                        DebugCommands.applyPreferences();

                                        initSession(password);
                                        passwordResetTask = new PasswordResetTask(username);
                                        passwordResetTask.execute();
                                    }
                                })
                        .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });

                // Not cancellable, so only Continue or Cancel closes the confirmation.
                builder.setCancelable(false);

                builder.show();


            }
        };

        ClickableSpanHelper.makeClickable(forgotPasswordView, forgotPasswordView.getText().toString(), listener);

        startSessionButton = (Button) findViewById(R.id.startSessionButton);
        startSessionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always uses the form with default connectivity reset.
                attemptLogin(false, true, false);
            }
        });

        TextView newToAppText = (TextView) findViewById(R.id.newToRenlenixText);
        // Registration controls are visible only when AppBrand.isRenlenix is true and isMzGuild is
        // false; both views share the same visibility value.
        int registerEnabled = AppBrand.isRenlenix() && !AppBrand.isMzGuild() ? View.VISIBLE : View.GONE;
        newToAppText.setVisibility(registerEnabled);

        createAccountButton = (Button) findViewById(R.id.createAccountButton);
        createAccountButton.setVisibility(registerEnabled);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any server API version other than one is switched to version one by
                // clearLocalData before the email fragment opens.
                if (!AppSettings.isApiVersionOne()) {
                    clearLocalData();
                }
                showSignUpEmailFragment();
            }
        });

        // Only the done action starts a login and is consumed; other actions return false so the
        // system handles them.
        passwordField.setOnEditorActionListener((view, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE) {
                attemptLogin(false, true, false);
                return true;
            }
            return false;
        });

        emailField.setAdapter(new EntityNameAdapter(this, android.R.layout.simple_list_item_1));

    }

    /**
     * Forces server API version one and rebuilds what depends on it, in this order: stored
     * setting, desktop comms setup, brand setup, default preferences, and finally the session's
     * own version.
     */
    private void clearLocalData() {
        AppSettings.setServerApiVersion(1);
        RenleNixApplication.configureDesktopComms();
        AppBrand.initialize();

        DebugCommands.resetPreferences();
        DebugCommands.applyPreferences();

        getServices().getSession().setApiVersion(1);
    }

    /**
     * Maps a channel type from a logout error to a list holding a display label and a store link,
     * choosing a Spanish or English variant by comparing the default locale's display language.
     * That name is written in the locale's own language, so a Spanish locale yields "español". Any
     * type outside the four listed gives an empty list.
     */
    private List<String> getChannelInfo(String channelType) {

        List<String> ret = new ArrayList<>();

        Locale local = Locale.getDefault();
        String language = local.getDisplayLanguage();

        switch (channelType) {
            case "RENLENIX":
                ret.add("Chat App");
                if (language.equals("español")) {
                    ret.add("market://details?id=com.renlenix.activities&gl=es");
                } else {
                    ret.add("market://details?id=com.renlenix.activities&gl=en");
                }
                break;
            case "MZ":
                ret.add("Community App");
                if (language.equals("español")) {
                    ret.add("market://details?id=com.renlenix.mzguild&gl=es");
                } else {
                    ret.add("market://details?id=com.renlenix.mzguild&gl=en");
                }
                break;
            case "IXNOLIN":
                ret.add("Business App");
                if (language.equals("español")) {
                    ret.add("market://details?id=com.renlenix.enterprise&gl=es");
                } else {
                    ret.add("market://details?id=com.renlenix.enterprise&gl=en");
                }
                break;
            case "IXNOLIN_DEFENSE":
                ret.add("Secure App");
                if (language.equals("español")) {
                    ret.add("market://details?id=com.renlenix.defense&hl=es");
                } else {
                    ret.add("market://details?id=com.renlenix.defense&hl=en");
                }
                break;
        }

        return ret;
    }

    /**
     * Expects exactly two strings, the failed attempts and the total; any other count gives the
     * plain credentials message. Non-numeric strings throw NumberFormatException from this method.
     */
    private String getWrongPasswordMessage(Object[] params) {

        String ret = getString(R.string.msg_err_credentials);

        if (params == null || (params.length != 2)) {
            return ret;
        }

        String strRemaining = (String) params[0];
        String strRemainingTotal = (String) params[1];

        int remaining = Integer.parseInt(strRemaining);
        int remainingTotal = Integer.parseInt(strRemainingTotal);

        // When the legacy bridge reports a logged-in session, the second number is a total and the
        // first a count of failures. A total of zero or less keeps the plain credentials message.
        if (LegacyApiBridge.isLoggedIn()) {
            if (remainingTotal > 0) {
                if (remaining <= 0) {
                    ret = getAttemptsMessage(remainingTotal);
                } else {
                    // The count left is the total minus the failures: failures 2 of total 5 gives
                    // 3 remaining, while failures of 0 or less show the full total of 5.
                    remaining = remainingTotal - remaining;
                    ret = getAttemptsMessage(remaining);
                }
            }
        } else {
            // Otherwise the first number, the failed attempts, is shown as such, and a negative
            // value keeps the plain message.
            if (remaining >= 0) {
                ret = getString(R.string.msg_err_invalid_pwd_failed_attempts, remaining);
            }
        }

        return ret;
    }

    /**
     * A positive count is shown as attempts left; zero or less gives the max-attempts ban message,
     * so failures 5 of total 5 ends here with the ban text.
     */
    private String getAttemptsMessage(int remaining) {

        if (remaining > 0) {
            return getString(R.string.msg_err_invalid_pwd_with_attempts, remaining);
        } else {
            return getString(R.string.msg_err_ban_max_attempts);
        }
    }

    /**
     * The literal "unknown" gives the plain invalid-code text; any other value is formatted into
     * the message with attempts, which is what the TwoFactorAuthCodeInvalid handler passes for
     * numeric or unparsable codes.
     */
    public static String getTwoFactorInvalidMessage(Context context, String errorCode) {

        String ret;

        if (!"unknown".equals(errorCode)) {
            ret = context.getString(R.string.msg_err_two_factor_auth_code_invalid_with_attempts, errorCode);
        } else {
            ret = context.getString(R.string.msg_err_two_factor_auth_code_invalid);
        }

        return ret;
    }

    /**
     * With an error code, the message is only the invalid-code text and the contact info is
     * ignored. Otherwise it is the description followed by one line for each of email and phone
     * that the info holds, the phone given a plus prefix. Each part starts with a newline and the
     * spacer adds another, so info with email only yields newline, description, newline, newline,
     * email line.
     */
    public static String getTwoFactorMessage(Context context, ContactMessage info, String errorCode) {

        String message;
        String spacer = "\n";

        if (errorCode != null) {

            String invalidCode = "\n" + getTwoFactorInvalidMessage(context, errorCode);

            message = invalidCode + spacer;

        } else {

            String description = "\n" + context.getString(R.string.Two_factor_authentication_description, context.getString(R.string.app_name));

            message = description + spacer;

            if (info != null && info.getEmail() != null && info.getEmail().hasValue()) {

                String email = "\n" + context.getString(R.string.msg_err_two_factor_auth_code_sent_email, info.getEmail().getValue());

                message += email;

            }

            if (info != null && info.getPhone() != null && info.getPhone().hasValue()) {

                String phone = "\n" + context.getString(R.string.msg_err_two_factor_auth_code_sent_sms,
                        ContactPhoneReader.addPlusPrefix(info.getPhone().getValue()));

                message += phone;

            }

        }

        return message;

    }

    private LoginCredentials readCredentialsFromInput() {

        LoginCredentials ret;

        String username = emailField.getText().toString().replace(" ", "").replace("\n", "").trim().toLowerCase();
        String password = null;
        int colonIndex = username.indexOf(':');

        if (colonIndex != -1) {
            password = username.substring(colonIndex + 1);
            username = username.substring(0, colonIndex);
        }

        ret = new LoginCredentials(username, password);

        return ret;
    }

    /**
     * Account creation through the web page: only the email format is checked, the credentials are
     * saved locally without linking, then the register URL opens in a browser.
     */
    private void onCreateAccountClicked() {

        if (!validateEmailFormat()) {
            return;
        }

        storeCredentials(false);

        openRegisterPage();

    }

    /**
     * Reuses the same email fragment instance across clicks and sets a fresh listener and
     * arguments each time. The email key is set only when the form holds a non-empty email. A
     * successful email step opens the password fragment; a failure leaves the email fragment on
     * screen.
     */
    private void showSignUpEmailFragment() {
        LoginCredentials credentials = readCredentialsFromInput();

        String email = credentials.getUsername();

        Bundle args = new Bundle();
        if (!DisplayFormatUtils.isNullOrEmpty(email)) {
            args.putString("com.renlenix.spotbroslib.email", email);
        }

        if (signUpEmailFragment == null) {
            signUpEmailFragment = new SignUpEmailFragment();
        }

        SignUpEmailFragment.SignUpListener listener = new SignUpEmailFragment.SignUpListener() {
            @Override
            public void onSucceeded(String _email) {
                showSignUpPasswordFragment(_email);
            }

            @Override
            public void onFailed() {

            }
        };

        signUpEmailFragment.setListener(listener);


        signUpEmailFragment.setArguments(args);

        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack("signUpEmail")
                .replace(R.id.fragmentContainer, signUpEmailFragment, "signUpEmail")
                .commit();

    }

    /**
     * Builds a new password fragment for the given email; once the user enters a password, the
     * fields are filled and attemptLogin runs with the form data while keeping the current
     * connectivity settings, which may have been switched by clearLocalData.
     */
    private void showSignUpPasswordFragment(String email) {

        Bundle args = new Bundle();

        args.putString("com.renlenix.spotbroslib.email", email);

        EnterPasswordFragment enterPasswordFragment = new EnterPasswordFragment();

        EnterPasswordFragment.EnterPasswordListener listener = new EnterPasswordFragment.EnterPasswordListener() {
            @Override
            public void onPasswordEntered(String username, String password) {

                emailField.setText(username);
                passwordField.setText(password);

                attemptLogin(false, true, true);

            }
        };

        enterPasswordFragment.setListener(listener);

        enterPasswordFragment.setArguments(args);

        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // unlike commit, at the price of losing the transaction on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack("signUpPassword")
                .replace(R.id.fragmentContainer, enterPasswordFragment, "signUpPassword")
                .commitAllowingStateLoss();

    }

    private void openRegisterPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.register_url)));
        startActivity(intent);
    }

    /**
     * Chooses the text for a logout error from its parameters. The first entry is parsed as an
     * error code, and a parse failure leaves -1, which takes the default branch. Every coded
     * branch clears the password field. A channel-type error with a second entry shows its own
     * dialog offering a download and returns null, so callers must skip their own alert. A null or
     * empty list returns the generic message untouched.
     */
    private String getLogoutErrorMessage(List<String> params) {

        String msg = getString(R.string.msg_err_generic_logout_error);

        if (params != null && params.size() > 0) {
            int errorCode = -1;

            try {
                errorCode = Integer.parseInt(params.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (errorCode) {
                case StateMachineEvents.REMOTE_WIPE:
                    clearPasswordField();
                    msg = getString(R.string.msg_err_remote_wipe);
                    break;
                case StateMachineEvents.INVALID_CHANNEL_TYPE:
                    clearPasswordField();
                    if (params.size() > 1) {
                        String messageType = params.get(1);
                        final List<String> channelInfo = getChannelInfo(messageType);
                        // The label from getChannelInfo is the first entry and the store link the
                        // second, which the download button opens.
                        msg = getString(R.string.msg_err_invalid_channel_type, channelInfo.get(0));
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                                .setMessage(msg);
                        builder.setPositiveButton(getString(R.string.download),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channelInfo.get(1))));
                                    }
                                });
                        builder.setNeutralButton(getString(R.string.cancel_download), null);
                        builder.setCancelable(true);
                        currentDialog = builder.show();
                        msg = null;
                    }
                    break;
                case StateMachineEvents.CHANNEL_BLOCKED_FOR_LACK_OF_USE:
                    clearPasswordField();
                    if (params.size() > 1) {
                        String apiId = params.get(1);
                        // The second entry is formatted straight into the blocked-for-lack-of-use
                        // message.
                        msg = getString(R.string.msg_err_channel_blocked_lack_use, apiId);
                    }
                    break;
                default:
                    clearPasswordField();
                    break;
            }

        }

        return msg;
    }

    /**
     * Derives and stores credentials from the form. The password field is hashed to hex, and a
     * second hash of the username with that hex becomes the auth code. An empty password makes the
     * auth code null and returns false before anything is stored. With form data, any colon
     * command is applied and the account is linked, succeeding only when linkAccount returns 1.
     * Otherwise the credentials are saved without linking and true is returned.
     */
    private boolean storeCredentials(boolean usingInputData) {

        // Get credentials.
        LoginCredentials credentials = readCredentialsFromInput();
        String username = credentials.getUsername();
        String credentialsAtUsername = credentials.getPassword();
        String passwordPlain = passwordField.getText().toString();
        String passwordHashedHex = HashUtils.hashPassword(passwordPlain);
        // Two different HashUtils classes are used: the imported one for the password alone, and
        // the fully qualified desktop one for the username and hash pair.
        String authCodeBase64 =
                (passwordPlain.length() == 0) ? null : com.renlenix.desktop.utils.HashUtils.hashPassword(username, passwordHashedHex);

        // Without a password there is nothing to store.
        if (authCodeBase64 == null) {
            return false;
        }

        boolean ret = false;

        if (usingInputData) {

            // Apply custom connectivity and then save local data.
            initSession(credentialsAtUsername);

            // The colon command runs before linking so any connectivity it sets is in place for
            // the link request.
            ret = 1 == appServices.getDatabase().linkAccount(username, authCodeBase64, null, 2);

        } else {

            // Save local data.
            appServices.getDatabase().saveCredentials(username, passwordHashedHex, authCodeBase64);

            ret = true;

        }

        return ret;
    }

    /**
     * Parses the contact info from the parameters, keeps it in pendingTwoFactorInfo for later
     * invalid-code retries and opens the dialog with no error code.
     */
    public static void showTwoFactorCodeSent(Context context, List<String> params, CodeCallback callback, boolean canCancel) {

        ContactMessage info = parseTwoFactorInfo(params);

        pendingTwoFactorInfo = info;

        showTwoFactorDialog(context, info, null, callback, canCancel);

    }

    /**
     * Builds and shows the two-factor dialog. Any dialog still showing is dismissed and its SMS
     * listener cleared first. The retriever then starts asynchronously and installs its listener
     * only once the start succeeds. The inflated code view becomes the static verificationCodeView
     * used by the keypad and SMS paths. A full code, typed or received, dismisses the dialog and
     * reaches the callback only when one is given.
     */
    public static void showTwoFactorDialog(Context context, ContactMessage info, String errorCode, CodeCallback callback, boolean canCancel) {

        if (twoFactorDialog != null && twoFactorDialog.isShowing()) {
            twoFactorDialog.dismiss();
            SmsReceiver.setListener(null);
        }

        startSmsRetriever(context);

        // Build dialog and alert window
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialog));

        // Inflate custom view
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.verify_sms_code, null, false);

        verificationCodeView = layout.findViewById(R.id.code2);

        // Each digit container gets a light grey background before the dialog is shown.
        for (View container : verificationCodeView.getContainers()) {
            container.setBackgroundColor(Color.LTGRAY);
        }

        verificationCodeView.setOnCodeEnteredListener(new VerificationCodeView.OnCodeEnteredListener() {
            @Override
            public void onCodeEntered(@NonNull String code) {
                Logger2.debug("code entered");
                if (callback != null) {
                    if (twoFactorDialog != null && twoFactorDialog.isShowing()) {
                        twoFactorDialog.dismiss();
                    }
                    callback.onCodeEntered(code);
                }
            }

            @Override
            public void onDigitEntered(int position, @NonNull String digit) {
                Logger2.debug("Entered digit at position " + position);
            }
        });
        final VerificationPinKeyboard verificationPinKeyboard = layout.findViewById(R.id.keyboard);
        // The keypad sends non-negative values for digits and negative ones for delete, which
        // onPinKeyPressed routes to the static code view.
        verificationPinKeyboard.setOnKeyPressListener(digit -> LoginActivity.onPinKeyPressed(digit));

        // Add default controls
        builder.setMessage(getTwoFactorMessage(context, info, errorCode));
        builder.setTitle(context.getString(R.string.Two_factor_authentication));
        builder.setView(layout);
        // Not cancellable by back or outside touches; only the buttons close it, and Cancel exists
        // only when canCancel is true.
        builder.setCancelable(false);
        // A null listener here is replaced after show, because only the shown dialog exposes its
        // button for a View click listener.
        builder.setPositiveButton(android.R.string.ok, null);
        if (canCancel) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Clearing the listener stops a late SMS from writing into a dismissed dialog.
                    SmsReceiver.setListener(null);
                }
            });
        }

        // Show AlertDialog
        twoFactorDialog = builder.show();

        // The message view exists only after show; it is limited to 4 lines with vertical
        // scrolling so a long message leaves room for the code and keypad.
        TextView textView = twoFactorDialog.findViewById(android.R.id.message);

        textView.setMaxLines(4);
        textView.setScroller(new Scroller(context));
        textView.setVerticalScrollBarEnabled(true);
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        // Overriding the button's own listener bypasses AlertDialog's auto-dismiss, so OK with an
        // empty code leaves the dialog open.
        Button button = twoFactorDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept only when a code was entered
                String code = verificationCodeView.getCode();
                if (!DisplayFormatUtils.isNullOrEmpty(code)) {
                    twoFactorDialog.dismiss();
                    if (callback != null) {
                        callback.onCodeEntered(code);
                    }
                }
            }
        });

    }

    /**
     * Rebuilds the dialog with the saved contact info and the given error code, which makes the
     * message show only the invalid-code text.
     */
    public static void showTwoFactorInvalidCode(Context context, String code, CodeCallback callback, boolean canCancel) {

        showTwoFactorDialog(context, pendingTwoFactorInfo, code, callback, canCancel);
    }

    public static boolean isCodeEntryInProgress() {
        return codeEntryInProgress;
    }

    public static void setCodeEntryInProgress(boolean b) {
        codeEntryInProgress = b;
    }

    /**
     * Ignored entirely while an SMS code is being injected; otherwise a key of 0 or more adds that
     * digit and a negative key, such as -1, removes the last one.
     */
    private static void onPinKeyPressed(int keyCode) {

        if (!LoginActivity.isCodeEntryInProgress()) {

            if (keyCode >= 0) {
                LoginActivity.verificationCodeView.addDigit(keyCode);
            } else {
                LoginActivity.verificationCodeView.removeDigit();
            }

        }

    }

    /**
     * Cancelling the progress dialog while a link is pending closes the screen; in IDDLE or
     * CLIENT_TOO_OLD it does nothing, and ERROR_AND_REGISTER has no case, so nothing happens for
     * it either.
     */
    private void onProgressCancelled(DialogInterface dialog) {

        switch (currentState) {
            case LINKING_ACCOUNT:
            case AUTH_TOKEN_LINKING_ACCOUNT:
            case TRYING_LOGIN_BEFORE_REGISTER: {

                // Cancel operation and finish activity.
                finish();

            }
            case CLIENT_TOO_OLD:
            case IDDLE:
                // Do nothing.
                break;
        }

    }

    /**
     * Shows at most one titled error dialog at a time through the static errorDialogShown flag.
     * The flag is set only after show succeeds and cleared on dismiss, so a failed show leaves it
     * false and the next call can try again. The Accept button has an empty handler and simply
     * closes the dialog.
     */
    protected void showTitledDialog(Context activity, String title, String errorMsg) {

        if (!errorDialogShown) {

            AlertDialog ad =
                    new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialog))
                            .setTitle(title)
                            .setMessage(errorMsg)
                            .setPositiveButton(getString(R.string.btn_accept), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .setCancelable(false)
                            .create();

            ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    errorDialogShown = false;
                }
            });

            try {
                ad.show();
                errorDialogShown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            ad.setMessage(errorMsg);

        }
    }

    /**
     * Same dialog with no title, sharing the one-at-a-time guard.
     */
    protected void showMessageDialog(Context activity, String errorMsg) {

        showTitledDialog(activity, null, errorMsg);

    }

    /**
     * Shows the update-required dialog once until dismissed. Accept opens the store entry for this
     * package and, when no activity handles that URI and ActivityNotFoundException is thrown,
     * falls back to the store_url resource.
     */
    protected void showClientTooOldDialog(Context activity) {

        if (!clientTooOldDialogShown) {

            AlertDialog ad =
                    new AlertDialog.Builder(activity)
                            .setMessage(getString(R.string.msg_error_client_to_old))
                            .setPositiveButton(getString(R.string.btn_accept), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + RenleNixApplication.getAppContext().getPackageName())));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RenleNixApplication.getAppContext().getString(R.string.store_url))));
                                    }

                                }
                            })
                            .setCancelable(false)
                            .create();

            ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clientTooOldDialogShown = false;
                }
            });

            try {
                ad.show();
                clientTooOldDialogShown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            ad.setMessage(getString(R.string.msg_error_client_to_old));

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Portrait is requested on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records the FirstAdded preference once, synchronously with commit; it is never set back
        // to false here.
        if (!PreferenceManager.getDefaultSharedPreferences(RenleNixApplication.getAppContext()).getBoolean("FirstAdded", false)) {
            PreferenceManager.getDefaultSharedPreferences(RenleNixApplication.getAppContext()).edit().putBoolean("FirstAdded", true).commit();
        }

        // Reset on each start, so a returning user can see the update-required dialog again.
        clientTooOldDialogShown = false;
    }

    /**
     * Cancels both tasks with thread interruption and clears the SMS listener, so no callback
     * reaches views of this destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (passwordResetTask != null) {
            passwordResetTask.cancel(true);
            passwordResetTask = null;
        }
        if (invitationTask != null) {
            invitationTask.cancel(true);
            invitationTask = null;
        }

        SmsReceiver.setListener(null);
    }

    /**
     * May be called on any thread, so the handling is posted to the main thread and skipped if the
     * activity is finishing by then. Most failure cases dismiss the current dialog, which returns
     * the state to IDDLE, clear the password field and show a fixed alert.
     */
    @Override
    public void onNotification(EventCodes.EventType notificationType, int eventType, List<String> params) {

        Logger2.debug("notificationType: " + notificationType + ", eventType: " + eventType + ", params: " + params);

        // The handling is done asynchronously on the main application thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (LoginActivity.this.isFinishing()) {
                    // Activity being finished. Do nothing more.
                    return;
                }

                switch (notificationType) {
                    case ServiceUnderMaintenance: {

                        dismissCurrentDialog();

                        // The maintenance message uses the guarded dialog, so it will not stack on
                        // an open error dialog.
                        showMessageDialog(LoginActivity.this, getString(R.string.msg_error_service_maintenance));
                        break;
                    }
                    // Only the text of an open progress dialog changes; with none, the event is
                    // dropped.
                    case CalculatingPBDK:
                        if (currentDialog != null) {
                            currentDialog.setMessage(getString(R.string.calculating_pbdk_message));
                        }
                        break;
                    case FinishedCalculatingPBDK:
                        if (currentDialog != null) {
                            currentDialog.setMessage(getString(R.string.please_wait_message));
                        }
                        break;
                    case EventFailed:

                        // Dismissing here resets the state to IDDLE so the user can try again.
                        dismissCurrentDialog();

                        Logger2.error("EventFailed notification should not ever happen here!");

                        break;
                    // Restores the progress text that matches the current state; IDDLE and the
                    // other states leave the dialog as it is.
                    case RetryingLinkAccount:

                        if (currentState == LoginState.TRYING_LOGIN_BEFORE_REGISTER) {

                            if (currentDialog != null) {
                                currentDialog.setMessage(getString(R.string.text_link_before_register));
                            }

                        } else if (currentState == LoginState.LINKING_ACCOUNT) {

                            if (currentDialog != null) {
                                currentDialog.setMessage(getString(R.string.text_linking_account));
                            }

                        } else if (currentState == LoginState.AUTH_TOKEN_LINKING_ACCOUNT) {

                            if (currentDialog != null) {
                                currentDialog.setMessage(getString(R.string.text_link_before_register));
                            }

                        }

                        break;
                    case AuthTokenLinkingAccount:

                        // A dialog is created only when none exists, so an open one is reused with
                        // new text; the state is left as it was.
                        if (currentDialog == null) {
                            currentDialog = createProgressDialog();
                        }

                        currentDialog.setMessage(getString(R.string.text_link_before_register));
                        currentDialog.show();

                        break;
                    case AccountLinked:

                        // Marks the account as linked, then opens the main screen with CLEAR_TOP
                        // and SINGLE_TOP, which reuse an existing main instance and drop
                        // activities above it, and closes this screen.
                        dismissCurrentDialog();

                        getServices().getDatabase().setAccountLinked(true);

                        // Show a message.
                        showMessage(getString(R.string.msg_refresh_contact_list));

                        Intent intent = new Intent(LoginActivity.this, MainActivityV2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                        finish();

                        break;
                    case UserBlocked: {

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // Show an alert.
                        showMessageDialog(LoginActivity.this, getString(R.string.msg_error_client_blocked));
                        break;
                    }
                    // Uses the guarded update dialog instead of a plain alert, so only one can be
                    // open.
                    case ClientTooOld:

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // Show an alert.
                        showClientTooOldDialog(LoginActivity.this);

                        break;

                    // Same pattern as the cases around it: reset the dialog and state, clear the
                    // password field, show a fixed message.
                    case InvalidActivationCode: {

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // Show an alert.
                        showAlert(getString(R.string.msg_err_credentials_activation_code));
                        break;
                    }
                    case AccountDisabled: {

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // Show an alert.
                        showAlert(getString(R.string.msg_err_company_disabled));
                        break;
                    }
                    case DomainNotWhitelisted: {

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // Show an alert.
                        showAlert(getString(R.string.msg_err_domain_not_whitelisted, getString(R.string.app_name)));
                        break;
                    }
                    case AccountBlockedDueToMaxAttempts: {

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // Show an alert.
                        showAlert(getString(R.string.msg_err_ban_max_attempts));
                        break;
                    }
                    case DeviceBaned: {

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // Show an alert.
                        showAlert(getString(R.string.msg_err_device_baned));
                        break;
                    }
                    case InvalidLicense: {

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // Show an alert.
                        showAlert(getString(R.string.msg_err_invalid_license));
                        break;
                    }
                    // The app name is read first because the channel-limit message is formatted
                    // with it.
                    case ChannelLimitReached: {

                        String appName = getString(R.string.app_name);

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // Show an alert.
                        showAlert(getString(R.string.msg_err_channel_limit, appName));
                        break;
                    }
                    case GenericLogoutError: {

                        Logger2.debug("GenericLogoutError with params " + String.valueOf(params));

                        dismissCurrentDialog();

                        String errorMsg = getLogoutErrorMessage(params);

                        // Null means getLogoutErrorMessage already opened its own download dialog,
                        // so no alert is added.
                        if (errorMsg != null) {
                            // Show an alert.
                            showAlert(errorMsg);
                        }

                        break;
                    }
                    case InvalidCredentialsWithAttemptsInfo: {

                        // The message is built from the two attempt numbers before the password
                        // field is cleared.
                        String message = getWrongPasswordMessage(params != null ? params.toArray() : null);

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // Show an alert.
                        showAlert(message);
                        break;
                    }
                    // Hands the normalized email and the raw password field text to
                    // NewAccountActivity, reading both before finish.
                    case AccountNeedActivation: {

                        // Update the UI state.
                        dismissCurrentDialog();

                        // Initiate registration activity.
                        final Intent activate = new Intent("com.renlenix.spotbroslib.ACTION_COMPLETE_PROFILE");
                        activate.setClass(LoginActivity.this, NewAccountActivity.class);
                        activate.putExtra("com.renlenix.spotbroslib.NEW_ACCOUNT_EMAIL", readCredentialsFromInput().getUsername());
                        activate.putExtra("com.renlenix.spotbroslib.PASSWORD_OLD", passwordField.getText().toString());

                        startActivity(activate);

                        finish();

                        break;
                    }
                    // Rereads the stored login state to resync the screen. State 2 moves to
                    // AUTH_TOKEN_LINKING_ACCOUNT with the linking message, and 10 moves to
                    // LINKING_ACCOUNT with the before-register message, each reusing or creating
                    // the progress dialog. State 7 shows the credentials error, and any other
                    // value just dismisses the dialog; both return at once.
                    case ApiConnectedWithService:
                    case Offline: {

                        Logger2.debug("Update UI state with DB state: " + appServices.getDatabase().getLoginState());
                        Logger2.debug("m_currentStatus: " + String.valueOf(currentState));

                        int ret = getServices().getDatabase().getLoginState();

                        switch (ret) {
                            case 2:

                                currentState = LoginState.AUTH_TOKEN_LINKING_ACCOUNT;

                                // Configure and show dialog.
                                if (currentDialog == null) {
                                    currentDialog = createProgressDialog();
                                }
                                currentDialog.setMessage(getString(R.string.text_linking_account));
                                currentDialog.show();

                                break;

                            case 10:

                                currentState = LoginState.LINKING_ACCOUNT;

                                // Configure and show a dialog.
                                if (currentDialog == null) {
                                    currentDialog = createProgressDialog();
                                }
                                currentDialog.setMessage(getString(R.string.text_link_before_register));
                                currentDialog.show();

                                break;

                            case 7:

                                dismissCurrentDialog();

                                // Clear password field
                                clearPasswordField();

                                // Show an alert.
                                showAlert(getString(R.string.msg_err_credentials));
                                return;

                            default:

                                dismissCurrentDialog();
                                return;

                        }

                        // Reached only for states 2 and 10; when the client is offline the open
                        // dialog says the connection is down and will be retried.
                        if (currentDialog != null && currentDialog.isShowing()) {
                            if (getServices().getClientState().isOffline()) {
                                // change message
                                currentDialog.setMessage(getString(R.string.error_connection_down_will_retry_later));
                                break;
                            }
                        }

                        break;
                    }
                    case MoronRedirection: {

                        Locale local = Locale.getDefault();
                        String language = local.getDisplayLanguage();

                        // The display name "español" gets the Spanish texts; any other gets the English ones.
                        switch (language) {
                            case "español":
                                redirectMessage = Html.fromHtml("El email <b>" + emailField.getText().toString() + "</b> no corresponde con ningún usuario.<br><br>" + getString(R.string.msg_err_fucking_moron));
                                redirectUri = Uri.parse("market://details?id=com.google.android.gm&hl=es");
                                break;
                            case "English":
                            default:
                                redirectMessage = Html.fromHtml("Email <b>" + emailField.getText().toString() + "</b> does not match with any of our users.<br><br>" + getString(R.string.msg_err_fucking_moron));
                                redirectUri = Uri.parse("market://details?id=com.google.android.gm&hl=en");
                                break;
                        }

                        // With no parameters the email from an earlier event stays in place,
                        // because the field is only ever overwritten here.
                        if (params != null && params.size() > 0) {

                            redirectEmail = params.get(0);

                        }

                        dismissCurrentDialog();

                        // Clear password field
                        clearPasswordField();

                        // With an email, a dialog offers a button that opens the stored store
                        // link; without one, the styled message is shown as plain text, since
                        // toString drops the markup.
                        if (redirectEmail != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.AlertDialog))
                                    .setMessage(redirectMessage);
                            builder.setPositiveButton(getString(R.string.go_to_gmail),
                                    (dialog, whichButton) -> {
                                        // Open the redirection link.
                                        startActivity(new Intent(Intent.ACTION_VIEW, redirectUri));
                                    });
                            builder.setNeutralButton(getString(R.string.correct), null);

                            builder.setCancelable(true);
                            currentDialog = builder.show();
                        } else {
                            showAlert(redirectMessage.toString());
                        }

                        break;
                    }
                    case TwoFactorAuthCodeSent: {

                        dismissCurrentDialog();

                        // The callback clears the SMS listener, stores the code as the double
                        // factor key and retries the login from the form while keeping the current
                        // connectivity settings.
                        showTwoFactorCodeSent(LoginActivity.this, params, new CodeCallback() {

                            @Override
                            public void onCodeEntered(String code) {

                                // Reset to null for future use
                                SmsReceiver.setListener(null);

                                AppSettings.setDoubleFactorKey(code);

                                attemptLogin(false, true, true);
                            }

                        }, true);

                        break;
                    }
                    case TwoFactorAuthCodeInvalid: {

                        dismissCurrentDialog();

                        // The first parameter becomes the code when it parses to 0 or more, or
                        // when it is not a number at all; a negative number keeps "unknown". So
                        // "3" gives "3", "-1" gives "unknown" and "abc" gives "abc".
                        String errorCode = "unknown";

                        if (params != null && params.size() > 0) {

                            String errorCodeParam = params.get(0);

                            try {
                                if (Integer.parseInt(errorCodeParam) >= 0) {
                                    errorCode = errorCodeParam;
                                }
                            } catch (Exception e) {
                                errorCode = errorCodeParam;
                            }
                        }

                        showTwoFactorInvalidCode(LoginActivity.this, errorCode, new CodeCallback() {

                            @Override
                            public void onCodeEntered(String code) {

                                // Reset to null for future use
                                SmsReceiver.setListener(null);

                                AppSettings.setDoubleFactorKey(code);

                                attemptLogin(false, true, true);

                            }
                        }, true);
                        break;
                    }
                    case PhoneValidationMandatory: {

                        Logger2.debug("PhoneValidationMandatory with params " + String.valueOf(params));

                        dismissCurrentDialog();

                        // Needs at least two parameters and uses the first as the api key; with
                        // fewer, the dialog is dismissed and nothing else happens.
                        if (params.size() > 1) {

                            String apiKey = params.get(0);

                            if (!AppSettings.isApiVersionOne()) {
                                clearLocalData();
                            }

                            Intent requestPhoneIntent = new Intent(LoginActivity.this, UpdateYourPhoneActivity.class);
                            requestPhoneIntent.putExtra("type", EditMyProfileActivity.EditType.UpdatePhone);
                            requestPhoneIntent.putExtra(extraGoing, "login");
                            requestPhoneIntent.putExtra(extraApiKey, apiKey);

                            // Request code 20 brings the result back to onActivityResult, which
                            // retries the login unless the user cancelled.
                            startActivityForResult(requestPhoneIntent, 20);
                        }

                        break;
                    }
                    case Error: {

                        // Only event code 536871306 is acted on here; every other Error event is
                        // ignored.
                        if (eventType == 536871306) {

                            dismissCurrentDialog();

                            // Show an alert.
                            showAlert(getString(R.string.msg_err_credentials_auth_token));
                        }

                        break;
                    }
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Receives the full two-factor code, whether typed, entered with the OK button or filled from
     * an SMS.
     */
    public interface CodeCallback {
        void onCodeEntered(String code);
    }

    /**
     * Only IDDLE lets attemptLogin start; the three linking states make a progress cancel close
     * the screen.
     */
    private enum LoginState {
        ERROR_AND_REGISTER,
        LINKING_ACCOUNT,
        IDDLE,
        CLIENT_TOO_OLD,
        TRYING_LOGIN_BEFORE_REGISTER,
        AUTH_TOKEN_LINKING_ACCOUNT
    }

    /**
     * showResult only singles out NO_CONNECTION; every other value shows the request-succeeded
     * text.
     */
    private enum PasswordResetResult {
        EMAIL_SENT,
        NO_SB_USER,
        NO_CONNECTION
    }

    /**
     * Values matched case-insensitively from the CID text of the invitation reply;
     * InvitationNotSent is its own value, separate from INVITATION_NOT_SENT.
     */
    private enum InvitationResult {
        INVITATION_SENT,
        INVITATION_RESENT,
        INVITATION_NOT_SENT,
        INVITED_FROM_ANOTHER_COMPANY,
        EMAIL_LINKED_TO_OTHER_ADMIN,
        EMAIL_BLACKLISTED,
        EMAIL_IN_PROBLEMATIC_DOMAIN,
        INVITATION_EXISTS,
        USER_EXISTS,
        ERROR,
        InvitationNotSent,
    }

    /**
     * Get invitation tasks
     */

    private class InvitationTask extends AsyncTask<Void, Void, InvitationResult> implements BackendListener {

        private final String email;
        private final String language;
        private final ProgressDialog progressDialog;

        /**
         * Creates its non-cancellable progress dialog up front, using the activity as the context,
         * so it must be built on the main thread.
         */
        public InvitationTask(String email, String language) {
            super();
            this.email = email;
            this.language = language;
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage(getString(R.string.text_sending_invitation_request));
            progressDialog.setCancelable(false);
        }

        /**
         * Posts an invitation request for the email and language through PinningHttpClient to a
         * path under AppBrand.getAuthToken(). A 200 reply is parsed as JSON and its CID text is
         * mapped to a result, with unknown text giving ERROR. Any other status or any exception
         * also gives ERROR.
         */
        @Override
        protected InvitationResult doInBackground(Void... params) {

            String baseUri = AppBrand.getAuthToken() + "/commands/getIxnoLinInvite.php";
            String credentials = "?key=INVITE_API_KEY_PLACEHOLDER&email=" + email + "&lang=" + language;
            String url = baseUri + credentials;
            InvitationResult ret;
            try {

                HttpClient httpClient = new PinningHttpClient();
                HttpPost httpPost = new HttpPost(url);

                HttpResponse httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String response = EntityUtils.toString(httpResponse.getEntity());

                    JsonBuffer jb = new JsonBuffer();
                    jb.setSource(response);
                    String cid = jb.getText("CID");

                    ret = cid.compareToIgnoreCase("INVITATION_SENT") == 0 ? InvitationResult.INVITATION_SENT : (
                            cid.compareToIgnoreCase("INVITATION_RESENT") == 0 ? InvitationResult.INVITATION_RESENT : (
                                    cid.compareToIgnoreCase("ERROR") == 0 ? InvitationResult.ERROR : (
                                            cid.compareToIgnoreCase("INVITED_FROM_ANOTHER_COMPANY") == 0 ? InvitationResult.INVITED_FROM_ANOTHER_COMPANY : (
                                                    cid.compareToIgnoreCase("EMAIL_BLACKLISTED") == 0 ? InvitationResult.EMAIL_BLACKLISTED : (
                                                            cid.compareToIgnoreCase("EMAIL_LINKED_TO_OTHER_ADMIN") == 0 ? InvitationResult.EMAIL_LINKED_TO_OTHER_ADMIN : (
                                                                    cid.compareToIgnoreCase("InvitationNotSent") == 0 ? InvitationResult.InvitationNotSent : (
                                                                            cid.compareToIgnoreCase("USER_EXISTS") == 0 ? InvitationResult.USER_EXISTS : (
                                                                                    cid.compareToIgnoreCase("INVITATION_EXISTS") == 0 ? InvitationResult.INVITATION_EXISTS : (
                                                                                            cid.compareToIgnoreCase("EMAIL_IN_PROBLEMATIC_DOMAIN") == 0 ? InvitationResult.EMAIL_IN_PROBLEMATIC_DOMAIN : InvitationResult.ERROR
                                                                                    )
                                                                            )
                                                                    )
                                                            )
                                                    )
                                            )
                                    )
                            )
                    );

                } else {
                    ret = InvitationResult.ERROR;
                }

            } catch (Exception e) {
                ret = InvitationResult.ERROR;
            }

            return ret;
        }

        /**
         * Runs on the main thread before the request, storing the task's dialog as the activity's
         * current dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            currentDialog = progressDialog;
            currentDialog.show();
        }

        @Override
        protected void onPostExecute(final InvitationResult result) {
            showResult(result);
        }

        /**
         * Sent or resent invitations go straight to the password fragment. An existing invitation
         * shows its message and opens the password fragment on OK. Every other result only shows a
         * message, with ERROR and both not-sent values getting the generic error text.
         */
        private void showResult(InvitationResult result) {
            progressDialog.dismiss();

            String message;
            AlertDialog.Builder builder;

            switch (result) {
                case INVITATION_SENT:
                case INVITATION_RESENT:

                    showSignUpPasswordFragment(email);
                    return;

                case USER_EXISTS:
                    message = getString(R.string.invitation_request_result_msg_user_exists);
                    break;

                case INVITATION_EXISTS:
                    message = getString(R.string.invitation_request_result_msg_invitation_exists);
                    break;

                case EMAIL_IN_PROBLEMATIC_DOMAIN:
                    message = getString(R.string.invitation_request_result_msg_problematic_domain);
                    break;

                case INVITED_FROM_ANOTHER_COMPANY:
                    message = getString(R.string.invitation_request_result_msg_invited_from_another_company);
                    break;

                case EMAIL_BLACKLISTED:
                    message = getString(R.string.invitation_request_result_msg_email_blacklisted);
                    break;

                case EMAIL_LINKED_TO_OTHER_ADMIN:
                    message = getString(R.string.invitation_request_result_msg_email_linked_to_other_admin);
                    break;

                default:
                    message = getString(R.string.invitation_request_result_msg_error);
                    break;
            }

            builder = new AlertDialog.Builder(LoginActivity.this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (result == InvitationResult.INVITATION_EXISTS) {
                                showSignUpPasswordFragment(email);
                            }
                        }
                    });

            builder.setCancelable(false);
            currentDialog = builder.show();
        }

        /**
         * These listener methods only log for particular codes and change nothing; the task's
         * result comes from doInBackground.
         */
        @Override
        public void onRequestFailed(EventCodes.EventType eventType, int eventCode, EventWithRequest data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (eventCode == 285212857) {
                        Logger2.debug("Get account invitation error response received");
                    }
                }
            });
        }

        @Override
        public void onProgress(TaskProgressData data) {

        }

        @Override
        public void onApiEvent(BaseEvent data) {

        }

        @Override
        public void onResponse(final BaseEvent data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data.getEventType() == 285212858) {
                        Logger2.debug("Get account invitation response received");
                    }
                }
            });
        }
    }

    /**
     * Password reset tasks
     */

    private class PasswordResetTask extends AsyncTask<Void, Void, Void> implements BackendListener {

        private final String email;
        private final ProgressDialog progressDialog;
        private String language;

        /**
         * As with the invitation task, the non-cancellable progress dialog is made when the task
         * is constructed, on the thread that builds it.
         */
        public PasswordResetTask(String email) {
            super();
            this.email = email;
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage(getString(R.string.text_sending_pass_reset_request));
            progressDialog.setCancelable(false);
        }

        /**
         * A blocking request whose results reach the screen through onApiEvent on the main thread,
         * not through onPostExecute, which does nothing.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // A blocking request. Results reach the UI through onApiEvent, not onPostExecute,
            // which does nothing.
            sendResetRequest(email);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            currentDialog = progressDialog;
            currentDialog.show();
            // The language text is read on the main thread before the background work starts.
            language = getString(R.string.text_language);
        }

        @Override
        protected void onPostExecute(final Void result) {
        }

        /**
         * Always dismisses the task's own progress dialog, then shows a non-cancellable result
         * dialog that becomes the current dialog.
         */
        private void showResult(PasswordResetResult result) {
            progressDialog.dismiss();


            String message;

            switch (result) {

                case NO_CONNECTION:

                    message = getString(R.string.msg_disconnected_try_later);
                    break;

                default:

                    message = getString(R.string.password_reset_request_succeeded);

                    break;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.AlertDialog))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });

            builder.setCancelable(false);
            currentDialog = builder.show();
        }

        /**
         * The reply is parsed into an event by V2ApiEventParser and passed to onApiEvent on this
         * background thread, which posts its own work to the main thread. A null event shows
         * nothing, so the progress dialog stays open. Any exception, from the fetch or the parse,
         * shows the no-connection result on the main thread.
         */
        private void sendResetRequest(String email) {

            String responseBody;

            try {
                // Uses the configured web server (set just before), and only a hash of the email is sent.
                responseBody = HttpHelper.fetchString(ServerConfig.getServerUrl()
                        + "/public-api/commands/command-api.php?command=passwordReset&email_hash=" + HashUtils.hashEmail(email), null);

                Logger2.debug("response: " + responseBody);
                V2ApiEventParser parser = new V2ApiEventParser();
                JsonBuffer jsonBuffer = new JsonBuffer(responseBody);
                BaseEvent baseEvent = parser.parseEvent(jsonBuffer);
                if (baseEvent != null) {
                    onApiEvent(baseEvent);
                }

            } catch (Exception e) {
                e.printStackTrace();
                LoginActivity.this.runOnUiThread(() -> showResult(PasswordResetResult.NO_CONNECTION));
            }
        }


        /**
         * Acts only on event code 285212903: an InternalFailedEvent with errno -2 is shown as no
         * connection, and any other failure with that code, even a null event, is shown as email
         * sent.
         */
        @Override
        public void onRequestFailed(EventCodes.EventType eventType, int eventCode, EventWithRequest data) {
            LoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (eventCode == 285212903) {
                        Logger2.debug("Password reset error response received");


                        InternalFailedEvent internalFailedEvent = (InternalFailedEvent) data;

                        if (internalFailedEvent != null && internalFailedEvent.getErrno() == -2) {
                            showResult(PasswordResetResult.NO_CONNECTION);
                            return;
                        }

                        // Set result
                        showResult(PasswordResetResult.EMAIL_SENT);
                    }
                }
            });
        }

        /**
         * Only event type 285212904 is reported, as email sent; other responses are ignored.
         */
        @Override
        public void onResponse(final BaseEvent data) {
            LoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (data.getEventType() == 285212904) {
                        Logger2.debug("Password reset response received");

                        // Set result
                        showResult(PasswordResetResult.EMAIL_SENT);
                    }
                }
            });
        }

        @Override
        public void onProgress(TaskProgressData data) {

        }

        /**
         * Event type 536871065 reports success. For 536871066, an error code of 0 also counts as
         * sent, while any other code dismisses the progress dialog and shows the server's own
         * message through DialogUtils. All other types are ignored.
         */
        @Override
        public void onApiEvent(BaseEvent data) {
            LoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (data.getEventType()) {
                        case 536871065:
                            Logger2.debug("Password reset response received");
                            showResult(PasswordResetResult.EMAIL_SENT);
                            break;
                        case 536871066: {
                            Logger2.debug("Password reset error response received");
                            PasswordReset2ErrorDefaultR errorResponse = (PasswordReset2ErrorDefaultR) data;
                            String message = errorResponse.getData().getMessage();
                            int errorCode = errorResponse.getData().getCode();
                            errorResponse.getData().getPayload();
                            if (errorCode == 0) {
                                showResult(PasswordResetResult.EMAIL_SENT);
                                break;
                            }
                            progressDialog.dismiss();
                            DialogUtils.showDialog(LoginActivity.this, message, null, false);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Pair returned by readCredentialsFromInput: the normalized email and the text after a colon,
     * which is used as a command string and is never the password field.
     */
    class LoginCredentials {

        private String username;
        private String password;

        public LoginCredentials(String username, String password) {
            this.username = username;
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Empties only the password field; the email stays so the user can retry.
     */
    private void clearPasswordField() {
        String empty = "";
        passwordField.setText(empty);
    }

}
