/*
 * Runs the sign-in screen. It reads an email (with an optional tag after ':') and a password, logs
 * in and links the account on a background task, and then reacts to notifications that arrive
 * through onNotification: it shows errors, asks for a two-factor code or phone verification, or
 * opens the main screen. A single loginState value gates new attempts, because linkAccount only
 * starts from IDDLE and dismissCurrentDialog puts the state back there. One tracked dialog is kept
 * in currentDialog and is swapped or dismissed as the flow moves on, while two static flags stop
 * error and client-too-old alerts from stacking. Password reset and invitation requests run on
 * their own AsyncTasks, sign-up runs through fragments, and static helpers let other screens start
 * a login or show the two-factor dialog.
 */
package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.SessionManager;
import com.renlenix.database.AccountStore;
import com.renlenix.fragments.SignUpEmailFragment;
import com.renlenix.fragments.SignUpFragment;
import com.renlenix.fragments.SignUpPasswordFragment;
import com.renlenix.fragments.VerifyPhoneNumberFragment;
import com.renlenix.fragments.VerifySmsCodeFragment;
import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.spotbroslib.volley.CustomHttpClient;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.Base64Utils;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.NotificationListener;
import com.renlenix.utils.PhoneUtils;
import com.renlenix.utils.SessionUtils;
import com.renlenix.utils.StringUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.TypefaceUtils;
import com.renlenix.utils.Validator;
import com.renlenix.utils.ViewUtils;

import lib.core.adapter.EmailAdapter;
import lib.core.event.EventCenter;
import lib.core.net.auth.EmailRules;
import lib.core.net.model.command.policy.AttemptPolicy;
import lib.core.net.model.command.response.account.AccountInfo;
import lib.core.net.model.command.response.parser.ResponseParser;
import lib.core.net.model.command.response.password.PasswordResetError;
import lib.core.net.model.config.ServerConfig;
import lib.core.net.model.data.DataMap;
import lib.core.net.model.message.ErrorInfo;
import lib.core.net.model.message.ServerMessage;
import lib.core.net.model.result.error.ErrorResponse;
import lib.core.net.util.HttpUtil;
import lib.core.net.util.TextUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class LoginActivity extends BaseActivity implements NotificationListener
{
	/**
	 * Static, so it is shared by every instance of this screen. It is set only after the
	 * client-too-old alert actually shows and is cleared when that alert is dismissed or when
	 * onStart runs, so at most one such alert is up at a time.
	 */
	private static boolean clientTooOldDialogShown;
	/**
	 * Static guard for showAlertWithTitle. It is true while one of its alerts is on screen, and
	 * any further call made meanwhile shows nothing.
	 */
	private static boolean errorDialogShown;

	private Button startSessionButton;
	private Button createAccountButton;
	private TextView forgotPasswordTextView;
	private AutoCompleteTextView emailEditText;
	private EditText passwordEditText;
	private TextView contactUsTextView;
	/**
	 * Built when the activity is constructed, so it posts to that thread's looper. onNotification
	 * routes every callback through it so that dialog and view work runs there.
	 */
	private Handler handler = new Handler();
	/**
	 * Gate for login attempts. linkAccount returns at once unless this is IDDLE, and cancel
	 * listeners and notification cases read it to decide whether to finish, relabel the progress
	 * dialog or clear the password.
	 */
	private LoginState loginState = LoginState.IDDLE;

	private SessionManager sessionManager;
	private PasswordResetTask passwordResetTask;
	private InvitationRequestTask invitationTask;
	/**
	 * The one dialog this screen tracks. Each new progress or result dialog replaces it, and
	 * dismissCurrentDialog closes it and resets loginState.
	 */
	private AlertDialog currentDialog;

	/**
	 * These three are filled by the MoronRedirection notification. gmailUri is read later, when
	 * the positive button of that dialog is tapped, so it has to outlive the handler call.
	 */
	private CharSequence moronMessage;
	private String moronRedirectAddress;
	private Uri gmailUri;

	private int linkRetryCount = 0;

	/**
	 * The day window is [7, 20) in local hours. Hour 7 and hour 19 pick the day background, while
	 * hour 6 and hour 20 pick the night one.
	 */
	private static final int DAY_START_HOUR = 7;
	private static final int DAY_END_HOUR = 20;

	/**
	 * Static so that the static two-factor helpers can share it. showTwoFactorCodeSent stores the
	 * account parsed from the event, and showTwoFactorCodeError passes the same object on to the
	 * dialog.
	 */
	private static AccountInfo pendingAccount;

	/**
	 * onCreateInternal treats an intent with this action plus both EXTRA_USERNAME and
	 * EXTRA_PASSWORD as a request to fill the fields and log in right away. startLogin builds such
	 * an intent.
	 */
	public static final String ACTION_LOGIN = "com.renlenix.spotbroslib.ACTION_LOGIN";
	public static final String EXTRA_USERNAME = "Username";
	public static final String EXTRA_PASSWORD = "Password";
	public static final String EXTRA_DONT_RESET_CON = "DontResetCon";
	public static final String EXTRA_INPUT_PARAMETERS = "InputParameters";
	/**
	 * For the SHOW_ keys, onCreateInternal checks only whether the extra is present and ignores
	 * its value. Any list of arguments comes separately under EXTRA_INPUT_PARAMETERS.
	 */
	public static final String SHOW_PWD_CHANGED_DIALOG = "ShowPwdChangedDialog";
	public static final String SHOW_ACTIVATION_CODE_DIALOG = "ShowActivationCodeDialog";
	public static final String SHOW_ACCOUNT_DISABLED_DIALOG = "ShowAccountDisabledDialog";
	public static final String SHOW_DOMAIN_NOT_WHITELISTED_DIALOG = "ShowDomainNotWhitelistedDialog";
	public static final String SHOW_CLIENT_OLD_DIALOG = "ShowClientOldDialog";
	public static final String SHOW_DEVICE_BANED_DIALOG = "ShowDeviceBanedDialog";
	public static final String SHOW_INVALID_LICENSE_DIALOG = "ShowInvalidLicenseDialog";
	public static final String SHOW_CHANNEL_LIMIT_DIALOG = "ShowChannelLimitDialog";
	public static final String SHOW_GENERIC_LOGOUT_ERROR_DIALOG = "ShowGenericLogoutErrorDialog";
	public static final String SHOW_ACCOUNT_BLOCKED_DUE_TO_MAX_ATTEMPTS_DIALOG = "ShowAccountBlockedDueToMaxAttemptsDialog";
	public static final String SHOW_WRONG_PASSWORD_WITH_ATTEMPTS_DIALOG = "ShowWrongPasswordWithAttemptsDialog";
	public static final String SHOW_MORON_REDIRECTION_DIALOG = "ShowMoronRedirectionDialog";
	public static final String SHOW_USER_BLOCKED_DIALOG = "ShowUserBlockedDialog";
	public static final String SHOW_PHONE_VALIDATION_MANDATORY_DIALOG = "ShowPhoneValidationMandatoryDialog";

	/**
	 * The outcome of an invitation request, matched case-insensitively from the server's CID
	 * string in InvitationRequestTask.doInBackground. Any code it does not recognise becomes
	 * ERROR.
	 */
	private enum InvitationResult
	{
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
		InvitationNotSent
	}

	/**
	 * Result of a password reset. In handleResult only NO_CONNECTION gets its own text, and every
	 * other value shows the success message.
	 */
	private enum PasswordResetResult
	{
		EMAIL_SENT, NO_SB_USER, NO_CONNECTION
	}

	/**
	 * IDDLE allows a new attempt. LINKING_ACCOUNT and TRYING_LOGIN_BEFORE_REGISTER mean a progress
	 * dialog is up, and cancelling it finishes the activity. ERROR_AND_REGISTER marks the
	 * user-not-found dialog, and CLIENT_TOO_OLD blocks attempts until a dialog dismissal resets
	 * the state.
	 */
	private enum LoginState
	{
		ERROR_AND_REGISTER, LINKING_ACCOUNT, IDDLE, CLIENT_TOO_OLD, TRYING_LOGIN_BEFORE_REGISTER
	}

	/**
	 * A non-null tag is saved as the session id. A null tag, meaning the email had no ':' part,
	 * clears the session cache instead.
	 */
	private void updateSession(String sessionId)
	{
		if (sessionId != null)
		{
			SessionUtils.saveSession(sessionId, null);
		}
		else
		{
			SessionUtils.clearSessionCache();
		}
	}

	/**
	 * When offline, this shows the connection error, puts loginState back to IDDLE and returns
	 * false so the caller stops before any dialog or task starts.
	 */
	private boolean checkInternetConnection()
	{
		if (getAppContext().getSessionManager().isOffline())
		{
			loginState = LoginState.IDDLE;
			showErrorDialogWithTitle(getString(R.string.error_internet_connection));
			return false;
		}

		return true;
	}

	/**
	 * Returns early while the activity is finishing, and then loginState is left as it was.
	 * Exceptions from dismissing a dialog whose window is already gone are swallowed so that
	 * notification handling can go on.
	 */
	private void dismissCurrentDialog()
	{
		try
		{
			if (isFinishing())
			{
				return;
			}

			if (currentDialog != null)
			{
				currentDialog.dismiss();
				currentDialog = null;
			}

			loginState = LoginState.IDDLE;
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Binds the views and wires their listeners. It must run after setContentView, because every
	 * field below comes from findViewById.
	 */
	private void initViews()
	{
		forgotPasswordTextView = (TextView) findViewById(R.id.forgotPasswordTextView);

		TypefaceUtils.applyFont(forgotPasswordTextView, TypefaceUtils.Fonts.Font.Medium);
		ViewUtils.linkText(forgotPasswordTextView, forgotPasswordTextView.getText().toString(), new ViewUtils.Links.LinkClickListener()
		{
			@Override
			public void onClick()
			{
				// The forgot-password link needs a well-formed email. A bad one shows the format
				// alert, and a good one asks for confirmation before any reset request is sent.
				EmailAndTag eat = getEmailInput();
				final String email = eat.getEmail();
				final String tag = eat.getTag();
				boolean isEmptyOrMalformedEmail = !Validator.isValidEmail(email);

				if (isEmptyOrMalformedEmail)
				{
					showAlertWithTitle(LoginActivity.this,
							getString(R.string.error_email_format_pwd_reset_title),
							getString(R.string.error_email_format_pwd_reset_message));
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.AlertDialog))
							.setMessage(getString(R.string.text_check_email, email, getString(R.string.app_name)))
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// The login state, account data and session cache are cleared
									// before updateSession, so the tag (or nothing) becomes the
									// only session data when PasswordResetTask starts.
									AppConfig.resetLoginState();
									SessionUtils.clearAccountData();
									SessionUtils.clearSessionCache();

									updateSession(tag);
									passwordResetTask = new PasswordResetTask(email);
									passwordResetTask.execute();
								}
							}).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});

					// The dialog cannot be cancelled, so the user has to pick OK or Cancel. Cancel
					// does nothing apart from closing the dialog.
					builder.setCancelable(false);
					builder.show();
				}
			}
		});

		emailEditText = (AutoCompleteTextView) findViewById(R.id.emailEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		contactUsTextView = (TextView) findViewById(R.id.contactUsText);

		if (AppConfig.isContactUsEnabled())
		{
			contactUsTextView.setVisibility(View.VISIBLE);
			String youTxt = getText(R.string.having_problems_contact_us).toString();
			contactUsTextView.setText(Html.fromHtml("<a href=\"mailto:support@mail.example\">" + youTxt + "</a>"));
			// Without LinkMovementMethod, the anchor built by Html.fromHtml would show as a link
			// but would not respond to taps.
			contactUsTextView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		startSessionButton = (Button) findViewById(R.id.startSessionButton);
		startSessionButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A manual attempt that is not the first one: the email and the password must both
				// be filled in, and login state is reset before logging in.
				linkAccount(false, true, false);
			}
		});

		// The label and the create-account button always get the same visibility, so both show or
		// both hide with the sign-up setting.
		int visibility = AppConfig.isSignUpEnabled() ? View.VISIBLE : View.GONE;
		TextView newToRenlenixTextView = (TextView) findViewById(R.id.newToRenlenixText);
		newToRenlenixTextView.setVisibility(visibility);
		createAccountButton = (Button) findViewById(R.id.createAccountButton);
		createAccountButton.setVisibility(visibility);
		createAccountButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Local account data is reset only when no local account exists yet, so an
				// existing account survives opening sign-up.
				if (!AccountStore.hasLocalAccount())
				{
					resetLocalAccountData();
				}

				showSignUpFragment();
			}
		});

		// Supplies autocomplete suggestions for the email field.
		emailEditText.setAdapter(new EmailAdapter(this, android.R.layout.simple_list_item_1));
	}

	/**
	 * Puts the account into a fresh state: the account mode and the session API account type are
	 * both set to 1, debug mode is reinitialised, and the login state, account data and session
	 * cache are cleared.
	 */
	private void resetLocalAccountData()
	{
		AccountStore.setAccountMode(1);
		RenlenixApplication.initDebugMode();
		AppConfig.resetLoginState();
		SessionUtils.clearAccountData();
		SessionUtils.clearSessionCache();
		getAppContext().getSessionApi().setAccountType(1);
	}

	/**
	 * Returns a two-item list, display name then store link, for the three known channel names,
	 * and an empty list for any other name. The link suffix is Spanish only when the default
	 * display language is "español".
	 */
	private List<String> getAppInfoForChannel(String channelName)
	{
		List<String> result = new ArrayList<String>();
		String language = Locale.getDefault().getDisplayLanguage();

		switch (channelName)
		{
			case "RENLENIX":
				result.add("Classic Messenger");
				result.add(language.equals("español") ? "market://details?id=com.example.classic&gl=es"
						: "market://details?id=com.example.classic&gl=en");
				break;
			case "IXNOLIN":
				result.add("Business Messenger");
				result.add(language.equals("español") ? "market://details?id=com.example.business&gl=es"
						: "market://details?id=com.example.business&gl=en");
				break;
			case "IXNOLIN_DEFENSE":
				result.add("Secure Messenger");
				result.add(language.equals("español") ? "market://details?id=com.example.secure&hl=es"
						: "market://details?id=com.example.secure&hl=en");
				break;
			default:
				break;
		}

		return result;
	}

	/**
	 * Builds the wrong-password text from [attemptsLeft, maxAttempts] given as numeric strings.
	 * For ["2","5"]: if AttemptPolicy reports used attempts, it passes 5-2=3; otherwise it passes
	 * 2. Null input, or any length other than 2, keeps the plain credentials message.
	 */
	private String buildCredentialsErrorMessage(Object[] parameters)
	{
		String errorMessage = getString(R.string.msg_err_credentials);

		if (parameters != null && parameters.length == 2)
		{
			// Both entries are cast to String and parsed, so the caller has to supply numeric
			// strings.
			int attemptsLeft = Integer.parseInt((String) parameters[0]);
			int maxAttempts = Integer.parseInt((String) parameters[1]);

			if (AttemptPolicy.reportsUsedAttempts())
			{
				if (maxAttempts > 0)
				{
					int countedAttempts = maxAttempts - attemptsLeft;
					errorMessage = getWrongPasswordMessage(countedAttempts);
				}
				else if (maxAttempts == 0 && attemptsLeft == 0)
				{
					errorMessage = getWrongPasswordMessage(maxAttempts);
				}
			}
			else if (attemptsLeft >= 0)
			{
				// A negative attemptsLeft keeps the plain credentials message.
				errorMessage = getWrongPasswordMessage(attemptsLeft);
			}
		}

		return errorMessage;
	}

	/**
	 * A positive count gives the message that includes the number. Zero or a negative count gives
	 * the maximum-attempts ban message.
	 */
	private String getWrongPasswordMessage(int attemptsLeft)
	{
		return attemptsLeft > 0 ? getString(R.string.msg_err_invalid_pwd_with_attempts, attemptsLeft) : getString(R.string.msg_err_ban_max_attempts);
	}

	private EmailAndTag getEmailInput()
	{
		// Spaces and newlines are removed wherever they occur, not only at the ends, and
		// lowercasing uses the default locale.
		String input = emailEditText.getText().toString().replace(" ", "").replace("\n", "").trim().toLowerCase();
		String tag = null;

		// Text after ':' is a tag, not part of the address
		int i = input.indexOf(':');

		if (i != -1)
		{
			tag = input.substring(i + 1);
			input = input.substring(0, i);
		}

		return new EmailAndTag(input, tag);
	}

	/**
	 * Reached when the user is not found during a first attempt. An empty email passes
	 * validateEmail, so the register page still opens.
	 */
	private void startRegistration()
	{
		if (!validateEmail())
		{
			return;
		}

		// An asynchronous login goes out and the registration page opens in the browser at once,
		// without waiting for the login result.
		performLogin(false);
		openRegisterUrl();
	}

	private void openRegisterUrl()
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.register_url))));
	}

	/**
	 * Turns a logout error event into a message. The first parameter is a numeric error type; if
	 * it is missing, the generic text is kept, and if it does not parse, the default branch is
	 * used. The password field is cleared in every branch that runs.
	 */
	private String getLogoutErrorMessage(List<String> params)
	{
		String errorMessage = getString(R.string.msg_err_generic_logout_error);

		if (params != null && params.size() > 0)
		{
			// The value -1 stays when parsing fails, so the switch falls to the default branch.
			int logoutErrorType = -1;

			try
			{
				logoutErrorType = Integer.parseInt(params.get(0));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			switch (logoutErrorType)
			{
				// Remote wipe
				case 1048605:
					clearPasswordField();
					errorMessage = getString(R.string.msg_err_remote_wipe);
					break;
				// Account belongs to another app channel
				case 1048606:
					clearPasswordField();

					// With no channel name in the parameters, this case keeps the generic message
					// and shows no download dialog.
					if (params.size() > 1)
					{
						final List<String> appInfo = getAppInfoForChannel(params.get(1));
						String message = getString(R.string.msg_err_invalid_channel_type, appInfo.get(0));
						AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog)).setMessage(message);
						builder.setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.get(1))));
							}
						});
						builder.setNeutralButton(getString(R.string.cancel_download), null);
						builder.setCancelable(true);
						// The dialog is shown here and tracked, and null is returned so that
						// callers such as the GenericLogoutError case know not to show a second
						// alert.
						currentDialog = builder.show();
						errorMessage = null;
					}

					break;
				// Channel blocked for lack of use
				case 1048611:
					clearPasswordField();

					if (params.size() > 1)
					{
						String channel = params.get(1);
						errorMessage = getString(R.string.msg_err_channel_blocked_lack_use, channel);
					}

					break;
				default:
					clearPasswordField();
			}
		}

		return errorMessage;
	}

	private void clearPasswordField()
	{
		passwordEditText.setText("");
	}

	/**
	 * Hashes the password and builds the credential from it and the email. An empty password
	 * returns false with no login call. With linkAccount true the tag is stored and a blocking
	 * login runs, succeeding only when it returns 1; otherwise the login is fired asynchronously
	 * and true is returned.
	 */
	private boolean performLogin(boolean linkAccount)
	{
		EmailAndTag eat = getEmailInput();
		String email = eat.getEmail();
		String tag = eat.getTag();
		String password = passwordEditText.getText().toString();
		String passwordBase64 = Base64Utils.hashPassword(password);
		String fullPassword = password.length() == 0 ? null : Base64Utils.buildCredential(email, passwordBase64);
		boolean success = fullPassword != null;

		if (success)
		{

			if (linkAccount)
			{
				updateSession(tag);

				// This is a blocking call. linkAccount makes it from its background task.
				int calledLogin = appContext.getAccountSettings().loginSync(email, passwordBase64, fullPassword);
				success = 1 == calledLogin;
			}
			else
			{
				appContext.getAccountSettings().loginAsync(email, passwordBase64, fullPassword);
			}
		}

		return success;
	}

	/**
	 * Puts up a cancellable progress dialog. Cancelling it finishes the activity while an attempt
	 * is in flight.
	 */
	private void showLinkingDialog()
	{
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(getString(R.string.text_linking_account));

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{

			@Override
			public void onCancel(DialogInterface dialogInterface)
			{
				switch (loginState)
				{
					case LINKING_ACCOUNT:
					case TRYING_LOGIN_BEFORE_REGISTER:
						finish();
						break;
					default:
						break;
				}
			}
		});

		// When dialogs are suppressed for this screen, the dialog is not shown but is still
		// tracked as currentDialog, so later message updates and dismissals still reach it.
		if (!ViewUtils.isDialogSuppressed("com.renlenix.spotbroslib.LoginActivity"))
		{
			dialog.show();
		}

		// Any dialog tracked before is dismissed so that only the new one remains.
		if (currentDialog != null)
		{
			currentDialog.dismiss();
		}

		currentDialog = dialog;
	}

	/**
	 * Helper for other screens. The intent it builds matches the ACTION_LOGIN branch of
	 * onCreateInternal, which fills the fields and calls linkAccount with the given dontResetCon.
	 */
	public static void startLogin(Context context, String username, String password, boolean dontResetCon)
	{
		Intent intent = new Intent(ACTION_LOGIN);
		intent.setClass(context, LoginActivity.class);
		intent.putExtra(EXTRA_USERNAME, username);
		intent.putExtra(EXTRA_PASSWORD, password);
		intent.putExtra(EXTRA_DONT_RESET_CON, dontResetCon);
		context.startActivity(intent);
	}

	/**
	 * Starts a login-and-link attempt. With manual input it validates the fields and connectivity,
	 * then logs in, links and fetches the session off the UI thread. Without manual input it only
	 * fetches the session. Successes are reported later through onNotification.
	 */
	private void linkAccount(final boolean isFirstAttempt, final boolean manualInput, final boolean dontResetCon)
	{
		// This attach runs on every call, before the state guard, so notifications reach this
		// instance even when the attempt is refused.
		sessionManager.attach(this);

		// An attempt already running, or a state such as CLIENT_TOO_OLD, makes this call a no-op.
		if (loginState != LoginState.IDDLE)
		{
			return;
		}

		if (manualInput)
		{
			boolean inputValidated = validateEmailAndPassword(isFirstAttempt);

			if (!inputValidated)
			{
				return;
			}

			if (!checkInternetConnection())
			{
				return;
			}
		}

		// The state leaves IDDLE before the dialog is built, so a second tap cannot start a
		// parallel attempt.
		loginState = LoginState.LINKING_ACCOUNT;

		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialogInterface)
			{
				switch (loginState)
				{
					case LINKING_ACCOUNT:
					case TRYING_LOGIN_BEFORE_REGISTER:
						finish();
						break;
					default:
						break;
				}
			}
		});

		currentDialog = dialog;

		// A first attempt switches to TRYING_LOGIN_BEFORE_REGISTER. onNotification relies on that
		// state to send a user-not-found result to registration rather than to an error.
		if (isFirstAttempt)
		{
			loginState = LoginState.TRYING_LOGIN_BEFORE_REGISTER;
			dialog.setMessage(getString(R.string.text_link_before_register));
		}
		else
		{
			loginState = LoginState.LINKING_ACCOUNT;
			dialog.setMessage(getString(R.string.text_linking_account));
		}

		if (!ViewUtils.isDialogSuppressed("com.renlenix.spotbroslib.LoginActivity"))
		{
			currentDialog.show();
		}

		// The steps are login, then link, then fetch the session, and each runs only if the one
		// before it succeeded. Any false result short-circuits to the failure path in
		// onPostExecute.
		new AsyncTask<Void, Void, Boolean>()
		{
			@Override
			protected Boolean doInBackground(Void... params)
			{
				boolean result = false;

				if (manualInput)
				{
					appContext.getSessionApi().clearSession();

					// dontResetCon keeps the stored login state, account data and session cache.
					// The sign-up and two-factor flows pass true so that data prepared for this
					// attempt is not wiped.
					if (!dontResetCon)
					{
						AppConfig.resetLoginState();
						SessionUtils.clearAccountData();
						SessionUtils.clearSessionCache();
					}

					result = performLogin(true);

					if (!result)
					{
						return false;
					}

					result = getAppContext().getAccountSettings().linkAccountSync(true);

					if (!result)
					{
						return false;
					}
				}

				// Automatic attempts (manualInput false) go straight to this step.
				result = appContext.getSessionApi().fetchSession(true);
				return result;
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				super.onPostExecute(result);

				// Only failure is handled here: the dialog is closed and new attempts are allowed
				// again. On success the progress dialog stays up until a notification closes it.
				if (!result)
				{
					dismissCurrentDialog();
					loginState = LoginState.IDDLE;
				}
			}
		}.execute();
	}

	/**
	 * Opens the email step of sign-up with the current email pre-filled. A valid address entered
	 * there starts an InvitationRequestTask in the UI language.
	 */
	private void showSignUpEmailFragment()
	{
		Bundle args = new Bundle();
		String email = getEmailInput().getEmail();
		args.putString("com.renlenix.spotbroslib.email", email);
		SignUpEmailFragment signUpEmailFragment = new SignUpEmailFragment();
		signUpEmailFragment.setListener(new SignUpEmailFragment.SignUpEmailListener()
		{
			@Override
			public void onEmailEntered(String email)
			{
				// Unlike login, this step checks the address with the platform email pattern, not
				// with Validator.
				boolean isValidEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches();

				if (!isValidEmail)
				{
					showErrorNotice(getString(R.string.error_email_format), true);
				}
				else
				{
					final String language = getString(R.string.text_language);
					invitationTask = new InvitationRequestTask(email, language);
					invitationTask.execute();
				}
			}
		});

		signUpEmailFragment.setArguments(args);
		getSupportFragmentManager().j().o("signUpEmail")
				.g(R.id.fragmentContainer, signUpEmailFragment, "signUpEmail").q();
	}

	/**
	 * Opens the first sign-up step, passing the email only when it is non-empty. When an email is
	 * submitted there, the password step opens.
	 */
	private void showSignUpFragment()
	{
		Bundle args = new Bundle();
		String email = getEmailInput().getEmail();

		if (!TextUtil.isEmpty(email))
		{
			args.putString("com.renlenix.spotbroslib.email", email);
		}

		SignUpFragment signUpFragment = new SignUpFragment();
		signUpFragment.setListener(new SignUpFragment.SignUpListener()
		{
			@Override
			public void onEmailSubmitted(String email)
			{
				showSignUpPasswordFragment(email);
			}

			@Override
			public void onCancel()
			{
				// Nothing to do
			}
		});

		signUpFragment.setArguments(args);
		getSupportFragmentManager().j().o("signUpEmail")
				.g(R.id.fragmentContainer, signUpFragment, "signUpEmail").q();
	}

	/**
	 * The password step ends by copying the credentials into the login fields and calling
	 * linkAccount with dontResetCon true. The same field-reading path as a manual login is used,
	 * but the reset is skipped.
	 */
	private void showSignUpPasswordFragment(String email)
	{
		Bundle args = new Bundle();
		args.putString("com.renlenix.spotbroslib.email", email);
		SignUpPasswordFragment signUpPasswordFragment = new SignUpPasswordFragment();
		signUpPasswordFragment.setListener(new SignUpPasswordFragment.SignUpPasswordListener()
		{
			@Override
			public void onCredentialsEntered(String email, String password)
			{
				emailEditText.setText(email);
				passwordEditText.setText(password);
				linkAccount(false, true, true);
			}
		});

		signUpPasswordFragment.setArguments(args);
		getSupportFragmentManager().j().o("signUpPassword")
				.g(R.id.fragmentContainer, signUpPasswordFragment, "signUpPassword").q();
	}

	/**
	 * Builds an AccountInfo from the second list entry, which holds serialized DataMap text. With
	 * fewer than two entries, or a parse failure that is logged, it returns null, and the
	 * two-factor message then leaves out the sent-to lines.
	 */
	public static AccountInfo createAccountFromList(List<String> parameters)
	{
		AccountInfo pendingAccount = null;

		if (parameters.size() > 1)
		{
			String metadata = parameters.get(1);

			try
			{
				DataMap pairArray = new DataMap(metadata);
				pendingAccount = new AccountInfo(pairArray);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return pendingAccount;
	}

	/**
	 * Picks the day or night background by the local hour. The bitmap is decoded scaled to the
	 * screen size and set on the content view, and the input fields get a matching background.
	 */
	private void applyLoginBackground()
	{
		int bgResId;
		boolean day;

		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);

		if (hour >= DAY_START_HOUR && hour < DAY_END_HOUR)
		{
			bgResId = R.drawable.login_bg_day;
			day = true;
		}
		else
		{
			bgResId = R.drawable.login_bg_night;
			day = false;
		}

		// Get screen metrics:
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mScreenHeight = metrics.heightPixels;
		int mScreenWidth = metrics.widthPixels;
		Bitmap bmp = BitmapUtils.decodeScaledBitmap(getResources(), bgResId, mScreenWidth, mScreenHeight, 2);
		BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), bmp);
		View view = findViewById(android.R.id.content);
		// setBackground exists from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16)
		{
			view.setBackground(bgDrawable);
		}
		else
		{
			view.setBackgroundDrawable(bgDrawable);
		}

		int textEditsBgResId = day ? R.drawable.login_textedits_background : R.drawable.login_textedits_background_night;
		findViewById(R.id.fields_layout).setBackgroundResource(textEditsBgResId);
	}

	/**
	 * Shows the first error found and returns false. When isFirstAttempt is true, the empty-email
	 * and empty-password checks are skipped and only the format check on the email applies.
	 */
	private boolean validateEmailAndPassword(boolean isFirstAttempt)
	{
		String email = getEmailInput().getEmail();

		if (!isFirstAttempt && email.equals(""))
		{
			showErrorDialog(getString(R.string.error_email));
		}
		else if (!Validator.isValidEmail(email))
		{
			showErrorDialog(getString(R.string.error_email_format));
		}
		else if (!isFirstAttempt && passwordEditText.getText().toString().equals(""))
		{
			showErrorDialog(getString(R.string.error_password));
		}
		else
		{
			return true;
		}

		return false;
	}

	/**
	 * Only a non-empty, malformed email is rejected, so an empty field passes.
	 */
	private boolean validateEmail()
	{
		String email = getEmailInput().getEmail();

		if (!TextUtils.isEmpty(email) && !Validator.isValidEmail(email))
		{
			showErrorDialog(getString(R.string.error_email_format));
			return false;
		}

		return true;
	}

	/**
	 * Sets up the views, then acts on the stored account state: it links again automatically,
	 * shows a warning, blocks as client-too-old, or else reads the launching intent for an error
	 * to show or a login request.
	 */
	@Override
	protected void onCreateInternal(Bundle savedInstanceState)
	{
		getSupportActionBar().C();
		setContentView(R.layout.login_layout);

		initViews();
		applyLoginBackground();

		sessionManager = appContext.getSessionManager();
		// The state is read before attach. linkAccount attaches again anyway.
		int initialState = appContext.getAccountSettings().getAccountState();
		sessionManager.attach(this);
		AppLog.log("onCreateInternal - initialState: " + initialState);

		switch (initialState)
		{
			// Automatic relink. showLinkingDialog then replaces the dialog linkAccount just showed
			// with one that has the linking text, while loginState stays
			// TRYING_LOGIN_BEFORE_REGISTER.
			case 2:
				linkAccount(true, false, false);
				showLinkingDialog();
				break;
			case 9:
				showErrorDialogWithTitle(getString(R.string.msg_warning_recovery_unaccessible_db));
				// The state is set to -1 once the warning is shown, so the next creation does not
				// show it again.
				getAppContext().getAccountSettings().setAccountState(-1);
				break;
			case 8:
				// While the state is CLIENT_TOO_OLD, linkAccount refuses to run until a dismissal
				// through dismissCurrentDialog resets it.
				loginState = LoginState.CLIENT_TOO_OLD;
				showErrorDialogWithTitle(getString(R.string.msg_error_client_to_old));
				break;
			default:
				Intent intent = getIntent();

				if (intent != null)
				{
					List<String> parameters = null;

					if (intent.hasExtra(EXTRA_INPUT_PARAMETERS))
					{
						parameters = intent.getStringArrayListExtra(EXTRA_INPUT_PARAMETERS);
					}

					// The extras are checked in this fixed order and only the first match is
					// handled, so an intent that carries several SHOW_ keys shows one dialog.
					if (intent.hasExtra(SHOW_PWD_CHANGED_DIALOG))
					{
						showErrorDialogWithTitle(getString(R.string.msg_err_credentials));
					}
					else if (intent.hasExtra(SHOW_ACTIVATION_CODE_DIALOG))
					{
						showErrorDialogWithTitle(getString(R.string.msg_err_credentials_activation_code));
					}
					else if (intent.hasExtra(SHOW_ACCOUNT_DISABLED_DIALOG))
					{
						showErrorDialogWithTitle(getString(R.string.msg_err_company_disabled));
					}
					else if (intent.hasExtra(SHOW_DOMAIN_NOT_WHITELISTED_DIALOG))
					{
						showErrorDialogWithTitle(getString(R.string.msg_err_domain_not_whitelisted, getString(R.string.app_name)));
					}
					else if (intent.hasExtra(SHOW_CLIENT_OLD_DIALOG))
					{
						showErrorDialogWithTitle(getString(R.string.msg_error_client_to_old));
					}
					else if (intent.hasExtra(SHOW_DEVICE_BANED_DIALOG))
					{
						showErrorDialogWithTitle(getString(R.string.msg_err_device_baned));
					}
					else if (intent.hasExtra(SHOW_INVALID_LICENSE_DIALOG))
					{
						showErrorDialogWithTitle(getString(R.string.msg_err_invalid_license));
					}
					else if (intent.hasExtra(SHOW_CHANNEL_LIMIT_DIALOG))
					{
						showErrorDialogWithTitle(getString(R.string.msg_err_channel_limit));
					}
					else if (intent.hasExtra(SHOW_USER_BLOCKED_DIALOG))
					{
						showErrorDialogWithTitle(getString(R.string.msg_error_client_blocked));
					}
					else if (intent.hasExtra(SHOW_GENERIC_LOGOUT_ERROR_DIALOG))
					{
						showErrorDialogWithTitle(getLogoutErrorMessage(parameters));
					}
					else if (intent.hasExtra(SHOW_ACCOUNT_BLOCKED_DUE_TO_MAX_ATTEMPTS_DIALOG))
					{
						showErrorDialogWithTitle(getString(R.string.msg_err_ban_max_attempts));
					}
					else if (intent.hasExtra(SHOW_WRONG_PASSWORD_WITH_ATTEMPTS_DIALOG))
					{
						// Expects EXTRA_INPUT_PARAMETERS to hold [attemptsLeft, maxAttempts] as
						// strings.
						String errorMessage = buildCredentialsErrorMessage(parameters.toArray());
						showErrorDialogWithTitle(errorMessage);
					}
					else if (intent.hasExtra(SHOW_MORON_REDIRECTION_DIALOG))
					{
						// Passing null makes getLogoutErrorMessage return the generic logout text.
						showErrorDialogWithTitle(getLogoutErrorMessage(null));
					}
					else if (intent.getAction() != null && intent.getAction().equals(ACTION_LOGIN) && intent.hasExtra(EXTRA_USERNAME) && intent.hasExtra(EXTRA_PASSWORD))
					{
						String username = intent.getStringExtra(EXTRA_USERNAME);
						String password = intent.getStringExtra(EXTRA_PASSWORD);
						boolean dontResetCon = intent.getBooleanExtra(EXTRA_DONT_RESET_CON, false);
						emailEditText.setText(username);
						passwordEditText.setText(password);
						linkAccount(false, true, dontResetCon);
					}
				}
		}
	}

	protected void showMessageAlert(Context context, String message)
	{
		showAlertWithTitle(context, null, message);
	}

	/**
	 * Shows a themed, non-cancelable alert with an accept button that does nothing beyond closing
	 * it. The static errorDialogShown flag keeps at most one such alert up, shared across
	 * instances.
	 */
	protected void showAlertWithTitle(Context context, String title, String message)
	{
		if (!errorDialogShown)
		{
			AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialog)).setTitle(title).setMessage(message)
					.setPositiveButton(getString(R.string.btn_accept), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Do nothing
						}
					}).setCancelable(false).create();

			alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					errorDialogShown = false;
				}
			});

			try
			{
				alertDialog.show();
				// The flag is set only after show() returns without throwing. A failed show leaves
				// it false so that later alerts still appear.
				errorDialogShown = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			alertDialog.setMessage(message);
		}
	}

	/**
	 * Shows the non-cancelable update alert. Its accept button opens the app's store page through
	 * a market URI and falls back to the web store URL when no activity can handle that scheme.
	 */
	protected void showClientTooOldDialog(Context context)
	{
		if (!clientTooOldDialogShown)
		{
			AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(getString(R.string.msg_error_client_to_old)).setPositiveButton(getString(R.string.btn_accept), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{
					try
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + RenlenixApplication.getAppContext().getPackageName())));
					}
					catch (ActivityNotFoundException e)
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RenlenixApplication.getAppContext().getString(R.string.store_url))));
					}
				}
			}).setCancelable(false).create();

			alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{

				@Override
				public void onDismiss(DialogInterface dialog)
				{
					clientTooOldDialogShown = false;
				}
			});

			try
			{
				alertDialog.show();
				clientTooOldDialogShown = true;

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			alertDialog.setMessage(getString(R.string.msg_error_client_to_old));
		}
	}

	/**
	 * Callback from the session layer. The work is posted to the handler, and is skipped once the
	 * activity is finishing.
	 */
	@Override
	public void onNotification(final EventCenter.Event event, final int eventId, final List<String> params)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (isFinishing())
				{
					return;
				}

				// This first switch handles a few event ids. The switch on the event type below
				// runs afterwards in every case, so one notification can trigger both.
				switch (eventId)
				{
					case 318767104:
					case 285212683:
						dismissCurrentDialog();

						switch (event)
						{
							case EventFailed:

								showErrorDialogWithTitle(getString(R.string.msg_generic_failure_try_again));
								break;
							default:
								break;
						}

						break;
					case 285212684:
						dismissCurrentDialog();

						switch (event)
						{
							// AccountLinked marks contacts as loaded and opens MainActivity with
							// CLEAR_TOP and SINGLE_TOP, reusing an existing instance, before
							// finishing this screen.
							case AccountLinked:
								getAppContext().getAccountSettings().setContactsLoaded(true);

								showErrorDialog(getString(R.string.msg_refresh_contact_list));
								Intent intent = new Intent(LoginActivity.this, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
								finish();
								break;
							default:
								break;
						}

						break;
					default:
						break;
				}

				switch (event)
				{
					case EventFailed:
						dismissCurrentDialog();
						AppLog.logError("EventFailed notification should not ever happen here!");
						break;
					// These two cases only relabel the tracked progress dialog and leave
					// loginState alone.
					case CalculatingPBDK:
						if (currentDialog != null)
						{
							currentDialog.setMessage(getString(R.string.calculating_pbdk_message));
						}
						break;
					case FinishedCalculatingPBDK:
						if (currentDialog != null)
						{
							currentDialog.setMessage(getString(R.string.please_wait_message));
						}
						break;
					case AccountDisabled:
						dismissCurrentDialog();
						clearPasswordField();
						showErrorDialogWithTitle(getString(R.string.msg_err_company_disabled));
						break;
					case InvalidActivationCode:
						dismissCurrentDialog();
						clearPasswordField();
						showErrorDialogWithTitle(getString(R.string.msg_err_credentials_activation_code));
						break;
					case DeviceBaned:
						dismissCurrentDialog();
						clearPasswordField();
						showErrorDialogWithTitle(getString(R.string.msg_err_device_baned));
						break;
					case UserBlocked:
						dismissCurrentDialog();
						clearPasswordField();
						showMessageAlert(LoginActivity.this, getString(R.string.msg_error_client_blocked));
						break;
					case ClientTooOld:
						dismissCurrentDialog();
						clearPasswordField();
						showClientTooOldDialog(LoginActivity.this);
						break;
					case ServiceUnderMaintenance:
						dismissCurrentDialog();
						showMessageAlert(LoginActivity.this, getString(R.string.msg_error_service_maintenance));
						break;
					case AccountNeedActivation:
						dismissCurrentDialog();
						// The email and the typed password go to the profile-completion screen, so
						// this must run before anything clears the password field.
						Intent intent = new Intent("com.renlenix.spotbroslib.ACTION_COMPLETE_PROFILE");
						intent.setClass(LoginActivity.this, NewAccountActivity.class);
						intent.putExtra("com.renlenix.spotbroslib.NEW_ACCOUNT_EMAIL", getEmailInput().getEmail());
						intent.putExtra("com.renlenix.spotbroslib.PASSWORD_OLD", passwordEditText.getText().toString());
						startActivity(intent);
						finish();
						break;
					case Error:
					case Offline:
						// Error and Offline matter only while a linking attempt is running. At
						// other times they are ignored.
						if (loginState == LoginState.LINKING_ACCOUNT)
						{
							int currentState = getAppContext().getAccountSettings().getAccountState();

							switch (currentState)
							{
								// Account state 2 keeps the progress dialog open. When offline,
								// its text switches to the will-retry-later message.
								case 2:
									if (currentDialog != null && currentDialog.isShowing())
									{
										if (getAppContext().getSessionManager().isOffline())
										{
											currentDialog.setMessage(getString(R.string.error_connection_down_will_retry_later));
										}
										else
										{
											linkRetryCount++;
											if (linkRetryCount > 1)
											{
												linkRetryCount = 0;
											}
										}
									}
									break;
								// State 7 ends the attempt with the credentials error and clears
								// the password.
								case 7:
									dismissCurrentDialog();
									clearPasswordField();
									showErrorDialogWithTitle(getString(R.string.msg_err_credentials));
									break;
								default:
									dismissCurrentDialog();
							}
						}
						break;
					case RetryingLinkAccount:
						if (loginState == LoginState.TRYING_LOGIN_BEFORE_REGISTER)
						{
							if (currentDialog != null)
							{
								currentDialog.setMessage(getString(R.string.text_link_before_register));
								// This break leaves the whole switch, so the LINKING_ACCOUNT check
								// below runs only when the state is different or no dialog is
								// tracked.
								break;
							}
						}

						if (loginState == LoginState.LINKING_ACCOUNT && currentDialog != null)
						{
							currentDialog.setMessage(getString(R.string.text_linking_account));
						}
						break;
					case DomainNotWhitelisted:
						dismissCurrentDialog();
						clearPasswordField();
						showErrorDialogWithTitle(getString(R.string.msg_err_domain_not_whitelisted));
						break;
					case UserDoesNotExist:
						// During a first attempt a missing user goes to registration. Otherwise a
						// not-found dialog with only a Cancel button is shown.
						if (loginState == LoginState.TRYING_LOGIN_BEFORE_REGISTER)
						{
							dismissCurrentDialog();
							startRegistration();
						}
						else
						{
							dismissCurrentDialog();
							String errorMessage = getString(R.string.msg_err_credentials);
							// This is set after dismissCurrentDialog, which has just reset the
							// state to IDDLE. In that order the Cancel handler sees
							// ERROR_AND_REGISTER and clears the password.
							loginState = LoginState.ERROR_AND_REGISTER;
							AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this).setMessage(errorMessage);
							builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialogInterface, int which)
								{
									switch (loginState)
									{
										case ERROR_AND_REGISTER:
											clearPasswordField();
											break;
										default:
									}

									loginState = LoginState.IDDLE;
								}
							});
							builder.setCancelable(false);
							currentDialog = builder.show();
						}
						break;
					case InvalidCredentialsWithAttemptsInfo:
						// Null params become a null array, which buildCredentialsErrorMessage
						// turns into the plain credentials message.
						Object[] errorParams = params != null ? params.toArray() : null;
						String errorMessage = buildCredentialsErrorMessage(errorParams);
						dismissCurrentDialog();
						clearPasswordField();
						showErrorDialogWithTitle(errorMessage);
						break;
					case AccountBlockedDueToMaxAttempts:
						dismissCurrentDialog();
						clearPasswordField();
						showErrorDialogWithTitle(getString(R.string.msg_err_ban_max_attempts));
						break;
					case InvalidLicense:
						dismissCurrentDialog();
						clearPasswordField();
						showErrorDialogWithTitle(getString(R.string.msg_err_invalid_license));
						break;
					case ChannelLimitReached:
						dismissCurrentDialog();
						clearPasswordField();
						showErrorDialogWithTitle(getString(R.string.msg_err_channel_limit));
						break;
					case MoronRedirection:
						// The "español" display language gets the Spanish message and store link.
						// Every other language gets the English ones.
						String language = Locale.getDefault().getDisplayLanguage();

						switch (language)
						{
							case "español":
								moronMessage = (Html.fromHtml("El email <b>" + emailEditText.getText().toString() + "</b> no corresponde con ningún usuario.<br><br>" + getString(R.string.msg_err_fucking_moron)));
								gmailUri = Uri.parse("market://details?id=com.google.android.gm&hl=es");
								break;
							case "English":
							default:
								moronMessage = (Html.fromHtml("Email <b>" + emailEditText.getText().toString() + "</b> does not match with any of our users.<br><br>" + getString(R.string.msg_err_fucking_moron)));
								gmailUri = Uri.parse("market://details?id=com.google.android.gm&hl=en");
								break;
						}

						// The first parameter, when present, is stored as the redirect address.
						// The field keeps its value across events.
						if (params != null && params.size() > 0)
						{
							moronRedirectAddress = params.get(0);
						}

						dismissCurrentDialog();
						clearPasswordField();

						// With a known redirect address, a themed dialog offers a store link and a
						// Correct button. Without one, a plain error alert shows the message.
						if (moronRedirectAddress != null)
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.AlertDialog)).setMessage(moronMessage);

							builder.setPositiveButton(getString(R.string.go_to_gmail), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									startActivity(new Intent(Intent.ACTION_VIEW, gmailUri));
								}
							});

							builder.setNeutralButton(getString(R.string.correct), null);

							builder.setCancelable(true);

							currentDialog = builder.show();
						}
						else
						{
							// toString() keeps the text of the HTML-built message but drops its
							// bold styling.
							showErrorDialogWithTitle(moronMessage.toString());
						}

						break;
					case GenericLogoutError:
						AppLog.log("GenericLogoutError with params " + params);
						dismissCurrentDialog();
						String message = getLogoutErrorMessage(params);

						// A null message means getLogoutErrorMessage already showed its own
						// dialog.
						if (message != null)
						{
							showErrorDialogWithTitle(message);
						}
						break;
					case TwoFactorAuthCodeSent:
						dismissCurrentDialog();

						TwoFactorCodeListener listener = new TwoFactorCodeListener()
						{
							@Override
							public void onCodeEntered(String twoFactorAuthCode)
							{
								AccountStore.setTwoFactorCode(twoFactorAuthCode);
								// The entered code is stored first, and linking runs again with
								// dontResetCon true so that the login-state, account-data and
								// session-cache reset before logging in is skipped.
								linkAccount(false, true, true);
							}
						};

						// showTwoFactorCodeSent also parses params into pendingAccount so the
						// dialog can say where the code was sent.
						showTwoFactorCodeSent(LoginActivity.this, params, listener, true);
						break;
					case TwoFactorAuthCodeInvalid:
						dismissCurrentDialog();

						// "unknown" is the value getTwoFactorInvalidMessage checks for to pick the
						// message without an attempts count. params[0] replaces it when present.
						String invalidCodeAndAttemptsLeft = "unknown";

						if (params != null && params.size() > 0)
						{
							invalidCodeAndAttemptsLeft = params.get(0);
						}

						listener = new TwoFactorCodeListener()
						{
							@Override
							public void onCodeEntered(String twoFactorAuthCode)
							{
								AccountStore.setTwoFactorCode(twoFactorAuthCode);
								linkAccount(false, true, true);
							}
						};

						showTwoFactorCodeError(LoginActivity.this, invalidCodeAndAttemptsLeft, listener, true);
						break;
					case PhoneValidationMandatory:
						AppLog.log("PhoneValidationMandatory with params " + params);

						dismissCurrentDialog();

						// Expects params[0] to be the phone number and params[1] a list of country
						// prefixes that StringUtils.parseIntegerList reads. With fewer than two
						// entries, nothing is shown.
						if (params.size() > 1)
						{
							String phoneNumber = params.get(0);
							List<Integer> countryPrefixes = StringUtils.parseIntegerList(params.get(1));

							if (!AccountStore.hasLocalAccount())
							{
								resetLocalAccountData();
							}

							PhoneVerificationActivity.showPhoneNumberFragment(LoginActivity.this, phoneNumber, countryPrefixes, new VerifyPhoneNumberFragment.VerifyPhoneNumberListener()
							{
								@Override
								public void onPhoneNumberSubmitted(String phoneNumber, String signedPhoneNumber)
								{
									PhoneVerificationActivity.showSmsCodeFragment(LoginActivity.this, phoneNumber, signedPhoneNumber, new VerifySmsCodeFragment.VerifySmsCodeListener()
									{
										@Override
										public void onVerified()
										{
											getSupportFragmentManager().S0();
											getSupportFragmentManager().S0();
											// After the SMS code is verified, the two fragment
											// calls above run and then linking starts again with a
											// full reset.
											linkAccount(false, true, false);
										}

										@Override
										public void onError(String errorMessage)
										{
											ErrorMessageUtils.showError(LoginActivity.this, errorMessage);
										}
									}, R.id.fragmentContainer);
								}

								@Override
								public void onCancel()
								{
								}

								@Override
								public void onError(String errorMessage)
								{
									ErrorMessageUtils.showError(LoginActivity.this, errorMessage);
								}
							}, R.id.fragmentContainer);
						}
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Shows a non-cancelable dialog with a digits-only field. The OK button stays open on empty
	 * input, and a non-empty code closes the dialog and goes to the listener. The Cancel button,
	 * added only when dismissOnCancel is true, just closes it.
	 */
	public static void showTwoFactorDialog(Context context, AccountInfo accountInfo, String twoFactorCodeInvalidAndAttemptsLeft, final TwoFactorCodeListener listener, boolean dismissOnCancel)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final EditText codeEditText = new EditText(context);
		codeEditText.setGravity(Gravity.CENTER);
		codeEditText.setKeyListener(new DigitsKeyListener());
		builder.setMessage(buildTwoFactorMessage(context, accountInfo, twoFactorCodeInvalidAndAttemptsLeft));
		builder.setTitle(context.getString(R.string.Two_factor_authentication));
		builder.setView(codeEditText);
		builder.setCancelable(false);
		// The null listener is replaced after show(), when the button exists. Installing the click
		// handler on the button directly stops the dialog from closing by itself, so empty input
		// keeps it open.
		builder.setPositiveButton(android.R.string.ok, null);

		if (dismissOnCancel)
		{
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});
		}

		final AlertDialog dialog = builder.show();

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				String code = codeEditText.getText().toString();

				if (!TextUtil.isEmpty(code))
				{
					dialog.dismiss();

					if (listener != null)
					{
						listener.onCodeEntered(code);
					}
				}
			}
		});
	}

	public interface TwoFactorCodeListener
	{
		void onCodeEntered(String code);
	}

	/**
	 * The literal "unknown" gives the plain invalid-code message. Any other value is formatted
	 * into the message as the attempts text.
	 */
	public static String getTwoFactorInvalidMessage(Context context, String twoFactorCodeInvalidAndAttemptsLeft)
	{
		String message;

		if ("unknown".equals(twoFactorCodeInvalidAndAttemptsLeft))
		{
			message = context.getString(R.string.msg_err_two_factor_auth_code_invalid);
		}
		else
		{
			message = context.getString(R.string.msg_err_two_factor_auth_code_invalid_with_attempts, twoFactorCodeInvalidAndAttemptsLeft);
		}

		return message;
	}

	/**
	 * The message starts with a newline. With no invalid-code text it gives the description, then
	 * one line per verified email or phone, the phone formatted by PhoneUtils. Otherwise it gives
	 * only the invalid-code line, for example "\n" + message + "\n".
	 */
	public static String buildTwoFactorMessage(Context context, AccountInfo pendingAccount, String twoFactorCodeInvalidAndAttemptsLeft)
	{
		String message = "\n";

		if (twoFactorCodeInvalidAndAttemptsLeft == null)
		{
			String appName = context.getString(R.string.app_name);
			message += context.getString(R.string.Two_factor_authentication_description, appName);
			message += "\n";

			if (pendingAccount != null && pendingAccount.getEmail() != null && pendingAccount.getEmail().isVerified())
			{
				message += "\n";
				message += context.getString(R.string.msg_err_two_factor_auth_code_sent_email, pendingAccount.getEmail().getValue());
			}

			if (pendingAccount != null && pendingAccount.getPhone() != null && pendingAccount.getPhone().isVerified())
			{
				message += "\n";
				message += context.getString(R.string.msg_err_two_factor_auth_code_sent_sms, PhoneUtils.formatPhoneNumber(pendingAccount.getPhone().getValue()));
			}
		}
		else
		{
			message += getTwoFactorInvalidMessage(context, twoFactorCodeInvalidAndAttemptsLeft);
			message += "\n";
		}

		return message;
	}

	public static void showTwoFactorCodeError(Context context, String twoFactorCodeInvalidAndAttemptsLeft, TwoFactorCodeListener listener, boolean dismissOnCancel)
	{
		// Reuses the account saved by the last showTwoFactorCodeSent, which may be null if none
		// was sent in this process.
		showTwoFactorDialog(context, pendingAccount, twoFactorCodeInvalidAndAttemptsLeft, listener, dismissOnCancel);
	}

	public static void showTwoFactorCodeSent(Context context, List<String> params, TwoFactorCodeListener listener, boolean dismissOnCancel)
	{
		// The parsed account is stored in the static field before the dialog shows, so a later
		// invalid-code dialog can reach the same object.
		pendingAccount = createAccountFromList(params);
		showTwoFactorDialog(context, pendingAccount, null, listener, dismissOnCancel);
	}

	/**
	 * Holds the result of getEmailInput, the email part and the optional tag.
	 */
	class EmailAndTag
	{
		private String email;
		private String tag;

		public EmailAndTag(String email, String tag)
		{
			this.email = email;
			this.tag = tag;
		}

		public String getTag()
		{
			return tag;
		}

		public String getEmail()
		{
			return email;
		}

		public void setTag(String tag)
		{
			this.tag = tag;
		}

		public void setEmail(String email)
		{
			this.email = email;
		}
	}

	/**
	 * Asks for a password reset. Emails accepted by EmailRules.usesPublicApi go over an HTTP
	 * request that is parsed into a ServerMessage; others go through the session's password reset
	 * API with this task as observer. Every path ends in handleResult or in an error shown on the
	 * UI thread.
	 */
	private class PasswordResetTask extends AsyncTask<Void, Void, Void> implements ResponseListener
	{
		private String email;
		private String language;
		private ProgressDialog progressDialog;

		public PasswordResetTask(String email)
		{
			this.email = email;
			// language is not set here. onPreExecute fills it, and it runs before doInBackground
			// reads it.
			progressDialog = new ProgressDialog(LoginActivity.this);
			progressDialog.setMessage(getString(R.string.text_sending_pass_reset_request));
			progressDialog.setCancelable(false);
		}

		@Override
		public void onProgress(TaskProgressData progress)
		{

		}

		/**
		 * Closes the progress dialog and shows a non-cancelable OK dialog, which becomes
		 * currentDialog.
		 */
		private void handleResult(PasswordResetResult resultAPI)
		{
			progressDialog.dismiss();
			String resultMessage;
			switch (resultAPI)
			{
				case NO_CONNECTION:
					resultMessage = getString(R.string.msg_disconnected_try_later);
					break;
				case EMAIL_SENT:
				default:
					resultMessage = getString(R.string.password_reset_request_succeeded);
					break;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this)
					.setMessage(resultMessage)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{

						}
					});
			builder.setCancelable(false);
			currentDialog = builder.show();
		}

		private void requestPasswordReset(String email)
		{
			try
			{
				// Uses the first configured server address and sends only a hash of the email.
				String urlString = "https://" + (String) ServerConfig.getServerAddresses().get(0)
						+ "/public-api/commands/command-api.php?command=passwordReset&email_hash=" + Base64Utils.hashEmail(email);
				String response = HttpUtil.request(urlString, null);
				AppLog.log("response: " + response);
				DataMap metadata = new DataMap(response);
				ServerMessage responseResult = new ResponseParser().parse(metadata);

				if (responseResult != null)
				{
					// The parsed reply goes through onResponse, the same handler the listener path
					// uses, so both paths share the result handling.
					onResponse(responseResult);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						handleResult(PasswordResetResult.NO_CONNECTION);
					}
				});
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			if (EmailRules.usesPublicApi(email))
			{
				requestPasswordReset(email);
			}
			else
			{
				// The request gets a map whose "observer" entry is this task, and the callbacks
				// below receive the outcome.
				HashMap<String, Object> observerMap = new HashMap<String, Object>()
				{{
					put("observer", PasswordResetTask.this);
				}};
				getAppContext().getSessionApi().getPasswordResetApi().requestPasswordReset(email, language, observerMap);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{

		}

		/**
		 * Replies come off the UI thread, so each callback hops over before touching dialogs. Only
		 * one event type is handled here, as success.
		 */
		@Override
		public void onEvent(final ServerMessage event)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					switch (event.getType())
					{
						case 285212904:
							AppLog.log("Password reset response received");
							handleResult(PasswordResetResult.EMAIL_SENT);
							break;
						default:
							break;
					}
				}
			});
		}

		/**
		 * For this event id, error code -2 means no connection. Any other error, or a null
		 * errorInfo, is shown as success.
		 */
		@Override
		public void onErrorEvent(EventCenter.Event type, final int eventId, final ErrorInfo errorInfo)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					switch (eventId)
					{
						case 285212903:
							AppLog.log("Password reset error response received");
							ErrorResponse errorResponse = errorInfo;

							// -2 means the request never reached the server
							if (errorResponse != null && errorResponse.getErrorCode() == -2)
							{
								handleResult(PasswordResetResult.NO_CONNECTION);
							}
							else
							{
								handleResult(PasswordResetResult.EMAIL_SENT);
							}

							break;
						default:
							break;
					}
				}
			});
		}

		@Override
		public void onResponse(final ServerMessage event)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					switch (event.getType())
					{
						case 536871065:
							AppLog.log("Password reset response received");
							handleResult(PasswordResetResult.EMAIL_SENT);
							break;
						case 536871066:
							AppLog.log("Password reset error response received");
							int error = ((PasswordResetError) event).getError().getCode();
							String errorMessageRaw = ((PasswordResetError) event).getError().getMessage();
							String method = ((PasswordResetError) event).getError().getMethod();

							// An error object with code 0 counts as success.
							if (error == 0)
							{
								handleResult(PasswordResetResult.EMAIL_SENT);
							}
							else
							{
								// handleResult is skipped on this path, so the progress dialog is
								// dismissed here before ErrorMessageUtils shows the error.
								progressDialog.dismiss();
								String errorMessage = ErrorMessageUtils.buildErrorMessage(LoginActivity.this, error, errorMessageRaw, method);
								ErrorMessageUtils.showError(LoginActivity.this, errorMessage);
							}

							break;
						default:
							break;
					}
				}
			});
		}

		/**
		 * Runs on the UI thread before the background work: it shows the progress dialog, tracks
		 * it as currentDialog and reads the language string.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			currentDialog = progressDialog;
			currentDialog.show();
			language = getString(R.string.text_language);
		}

	}

	/**
	 * Posts the sign-up email and language to the invite endpoint and maps the CID field of the
	 * reply to an InvitationResult. onPostExecute shows the outcome on the UI thread.
	 */
	private class InvitationRequestTask extends AsyncTask<Void, Void, InvitationResult> implements ResponseListener
	{
		private String language;
		private ProgressDialog progressDialog;
		private String email;

		public InvitationRequestTask(String email, String language)
		{
			this.email = email;
			this.language = language;
			progressDialog = new ProgressDialog(LoginActivity.this);
			progressDialog.setMessage(getString(R.string.text_sending_invitation_request));
			progressDialog.setCancelable(false);
		}

		@Override
		public void onProgress(TaskProgressData progress)
		{
		}

		/**
		 * Sent and resent invitations go straight to the password step with no dialog. Every other
		 * result shows a message, and for INVITATION_EXISTS the OK button then opens the password
		 * step as well.
		 */
		private void handleResult(final InvitationResult result)
		{
			progressDialog.dismiss();
			String resultMessage;
			switch (result)
			{
				case USER_EXISTS:
					resultMessage = getString(R.string.invitation_request_result_msg_user_exists);
					break;
				case INVITATION_EXISTS:
					resultMessage = getString(R.string.invitation_request_result_msg_invitation_exists);
					break;
				case EMAIL_IN_PROBLEMATIC_DOMAIN:
					resultMessage = getString(R.string.invitation_request_result_msg_problematic_domain);
					break;
				case INVITATION_RESENT:
				case INVITATION_SENT:
					showSignUpPasswordFragment(email);
					return;
				case INVITED_FROM_ANOTHER_COMPANY:
					resultMessage = getString(R.string.invitation_request_result_msg_invited_from_another_company);
					break;
				case EMAIL_BLACKLISTED:
					resultMessage = getString(R.string.invitation_request_result_msg_email_blacklisted);
					break;
				case EMAIL_LINKED_TO_OTHER_ADMIN:
					resultMessage = getString(R.string.invitation_request_result_msg_email_linked_to_other_admin);
					break;
				default:
					resultMessage = getString(R.string.invitation_request_result_msg_error);
					break;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this)
					.setMessage(resultMessage)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if (result == InvitationResult.INVITATION_EXISTS)
							{
								showSignUpPasswordFragment(email);
							}
						}
					});

			builder.setCancelable(false);
			currentDialog = builder.show();
		}

		@Override
		protected InvitationResult doInBackground(Void... params)
		{
			String baseUrl = AppConfig.getServerUrl();
			InvitationResult result;

			try
			{
				// The email is URL-encoded, but the language string is appended as it is.
				String urlString = baseUrl + "/commands/getAppInvite.php?key=YOUR_INVITE_API_KEY&email=" + URLEncoder.encode(email, "UTF-8") + "&lang=" + language;
				HttpClient client = new CustomHttpClient();
				HttpPost post = new HttpPost(urlString);
				HttpResponse response = client.execute(post);
				int responseCode = response.getStatusLine().getStatusCode();

				// Any status other than 200, and any exception below, gives ERROR.
				if (responseCode == 200)
				{
					String responseString = EntityUtils.toString(response.getEntity());
					DataMap metadata = new DataMap();
					metadata.parse(responseString);
					String code = metadata.getString("CID");

					// Codes are compared ignoring case, so "invitation_sent" also matches.
					if (code.compareToIgnoreCase("INVITATION_SENT") == 0)
					{
						result = InvitationResult.INVITATION_SENT;
					}
					else if (code.compareToIgnoreCase("INVITATION_RESENT") == 0)
					{
						result = InvitationResult.INVITATION_RESENT;
					}
					else if (code.compareToIgnoreCase("ERROR") == 0)
					{
						result = InvitationResult.ERROR;
					}
					else if (code.compareToIgnoreCase("INVITED_FROM_ANOTHER_COMPANY") == 0)
					{
						result = InvitationResult.INVITED_FROM_ANOTHER_COMPANY;
					}
					else if (code.compareToIgnoreCase("EMAIL_BLACKLISTED") == 0)
					{
						result = InvitationResult.EMAIL_BLACKLISTED;
					}
					else if (code.compareToIgnoreCase("EMAIL_LINKED_TO_OTHER_ADMIN") == 0)
					{
						result = InvitationResult.EMAIL_LINKED_TO_OTHER_ADMIN;
					}
					else if (code.compareToIgnoreCase("InvitationNotSent") == 0)
					{
						result = InvitationResult.InvitationNotSent;
					}
					else if (code.compareToIgnoreCase("USER_EXISTS") == 0)
					{
						result = InvitationResult.USER_EXISTS;
					}
					else if (code.compareToIgnoreCase("INVITATION_EXISTS") == 0)
					{
						result = InvitationResult.INVITATION_EXISTS;
					}
					else if (code.compareToIgnoreCase("EMAIL_IN_PROBLEMATIC_DOMAIN") == 0)
					{
						result = InvitationResult.EMAIL_IN_PROBLEMATIC_DOMAIN;
					}
					else
					{
						result = InvitationResult.ERROR;
					}
				}
				else
				{
					result = InvitationResult.ERROR;
				}
			}
			catch (Exception e)
			{
				result = InvitationResult.ERROR;
			}

			return result;

		}

		/**
		 * Runs on the UI thread, so handleResult can change dialogs and fragments directly.
		 */
		@Override
		protected void onPostExecute(InvitationResult result)
		{
			handleResult(result);
		}

		/**
		 * These listener callbacks only log. The result comes from doInBackground alone.
		 */
		@Override
		public void onEvent(final ServerMessage event)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					switch (event.getType())
					{
						case 285212858:
							AppLog.log("Get account invitation response received");
							break;
						default:
							break;
					}
				}
			});
		}

		@Override
		public void onErrorEvent(EventCenter.Event type, final int eventId, ErrorInfo errorInfo)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					switch (eventId)
					{
						case 285212857:
							AppLog.log("Get account invitation error response received");
							break;
						default:
							break;
					}
				}
			});
		}

		@Override
		public void onResponse(ServerMessage event)
		{
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			currentDialog = progressDialog;
			currentDialog.show();
		}

	}

	/**
	 * Both tasks are cancelled on destroy, so their onPostExecute is not called on a destroyed
	 * activity.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (passwordResetTask != null)
		{
			passwordResetTask.cancel(true);
			passwordResetTask = null;
		}

		if (invitationTask != null)
		{
			invitationTask.cancel(true);
			invitationTask = null;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The orientation is set on every resume, which keeps this screen in portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Writes "FirstAdded" as true to the default preferences the first time, when it is not
		// yet set.
		if (!PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext()).getBoolean("FirstAdded", false))
		{
			PreferenceManager.getDefaultSharedPreferences(RenlenixApplication.getAppContext()).edit().putBoolean("FirstAdded", true).commit();
		}

		// Resetting the static flag here lets a new start show the client-too-old alert again,
		// even if an earlier one was never dismissed.
		clientTooOldDialogShown = false;
	}
}
