/*
 * Lets the user confirm a phone number with a six-digit SMS code. The code is either typed on the
 * on-screen pin keyboard or filled in automatically when the SMS Retriever delivers a message.
 * onCreate reads the api key and phone number from the arguments, registers with the
 * LegacyApiBridge event service and starts the retriever. A completed code is sent as a
 * PhoneValidationPushRequest, and the reply comes back through onEvent, which reposts it to the
 * handler before calling VerifyListener. onDestroy undoes both the registration and the SMS code
 * listener.
 */
package com.renlenix.ui.fragments;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.common.eventbus.Subscribe;
import com.renlenix.application.SmsReceiver;
import com.renlenix.base.BaseFragment;
import com.renlenix.base.ThemeUtils;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneValidationPushErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneValidationPushRequest;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.VerificationCodeView;
import com.renlenix.ui.views.VerificationPinKeyboard;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.ContactPhoneReader;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A fragment to verify the SMS code
 */
public class VerifySmsFragment extends BaseFragment {

    public interface VerifyListener {
        void onVerified();
        void onError(String errorMessage);
    }

    public static final String VERIFY_SMS_ACTION = "verifySmsCode";
    /**
     * Argument keys read in onCreate; without the phone number, verifyCode never sends anything.
     */
    public static final String API_KEY_ARG = "api_key";
    public static final String PHONE_NUMBER_ARG = "phone_number";

    private Button cancelButton;
    private Button nextButton;
    private Button verifyButton;
    private VerificationCodeView codeView;
    private VerificationPinKeyboard pinKeyboard;

    private String apiKey;
    private String phoneNumber;
    /**
     * True only while fillCode writes digits, so pin keyboard presses are ignored during that
     * time.
     */
    private boolean isAutoFilling;
    private VerifyListener listener;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment; onEvent
     * uses it to run replies on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * The framework recreates the fragment through this constructor; the listener must then be
     * supplied through setListener.
     */
    public VerifySmsFragment() {
    }

    /**
     * Returns the first run of six consecutive digits anywhere in the text: "Code: 482913." gives
     * 482913, and "12345678" gives 123456. Returns null if no such run exists.
     */
    public static String extractSixDigitCode(String sms) {
        Pattern pattern = Pattern.compile("(\\d{6})");
        Matcher matcher = pattern.matcher(sms);
        if (matcher.find()) {
            String sixDigitCode = matcher.group(0);
            return sixDigitCode;
        } else {
            return null;
        }
    }

    private void bindCodeViews(View v) {
        codeView = v.findViewById(R.id.code2);
        setupCodeListener();

        nextButton = (Button) v.findViewById(R.id.nextBtn);
        setupNextButton();

        verifyButton = (Button) v.findViewById(R.id.verifyBtn);
        // BlendModeColorFilter exists from Android Q on; older versions fall back to the
        // PorterDuff mode filter. Both tint the background with the theme's primary color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            verifyButton
                    .getBackground()
                    .setColorFilter(
                            new BlendModeColorFilter(
                                    ThemeUtils.getColorPrimary(requireContext()),
                                    BlendMode.SRC_ATOP));
        } else {
            verifyButton
                    .getBackground()
                    .setColorFilter(
                            ThemeUtils.getColorPrimary(requireContext()), PorterDuff.Mode.SRC_IN);
        }
        setupVerifyButton();

        cancelButton = v.findViewById(R.id.cancelBtn);
        setupCancelButton();
    }

    private void setupTitles(View v) {
        pinKeyboard = (VerificationPinKeyboard) v.findViewById(R.id.keyboard);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView instructions = (TextView) v.findViewById(R.id.instructions);
        // The same internationally formatted number fills both the title and the instructions.
        String formattedPhone = ContactPhoneReader.formatInternational(phoneNumber);
        title.setText(
                getString(
                        R.string.verify_sms_code_fragment_title,
                        formattedPhone));
        instructions.setText(
                getString(
                        R.string.verify_sms_code_fragment_explanation,
                        formattedPhone));
    }

    private void onPinKeyPressed (VerificationCodeView codeView, int key) {
        if (!isAutoFilling) {
            // Non-negative keys are digits; any negative key deletes the last digit.
            if (key >= 0) {
                codeView.addDigit(key);
            } else {
                codeView.removeDigit();
            }
        }
    }

    private void onCancelClicked(View v) {
        if(getActivity() != null) {
            // Cancel acts like the back button, leaving the outcome to the activity.
            getActivity().onBackPressed();
        }
    }

    private void handlePushEvent(BaseEvent event) {
        switch (event.getEventType()) {
            // Type 536871142 is handled as success, and 536871143 is cast to
            // PhoneValidationPushErrorDefaultR; any other type arriving on the shared service is
            // ignored.
            case 536871142:
                if(listener != null) {
                    listener.onVerified();
                }
                break;
            case 536871143:
                PhoneValidationPushErrorDefaultR model = (PhoneValidationPushErrorDefaultR) event;
                if(listener != null) {
                    // DialogUtils turns the error's code, message and payload into the text handed
                    // to onError.
                    listener.onError(
                            DialogUtils.errorMessage(getActivity(),
                                    model.getData().getCode(),
                                    model.getData().getMessage(),
                                    model.getData().getPayload()
                            )
                    );
                }
                break;
            default:
                break;
        }
    }

    private void fillCode(String sms) {
        String code = extractSixDigitCode(sms);
        if(code != null) {
            // Clearing first makes an arriving code replace partly typed digits instead of
            // appending to them, while the flag keeps keyboard presses from mixing in.
            isAutoFilling = true;
            codeView.clearCode();
            for (int i = 0; i < code.length(); i++) {
                String ch = code.substring(i, i + 1);
                // Each character is a single digit, so parseInt only sees values 0 to 9.
                codeView.addDigit(Integer.parseInt(ch));
            }

            isAutoFilling = false;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_verification_sms_code, container, false);
        setupViews(v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEvent receive the reply to PhoneValidationPushRequest; onDestroy
        // unregisters.
        LegacyApiBridge.getService().register(this);

        if(getArguments() != null) {
            apiKey = getArguments().getString(API_KEY_ARG);
            phoneNumber = getArguments().getString(PHONE_NUMBER_ARG);
        }
        ViewUtils.hideKeyboard(getActivity());
        // The retriever starts before the view exists; fillCode runs only after the retriever
        // reports success and an SMS arrives.
        startSmsRetriever();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LegacyApiBridge.getService().unregister(this);
        // Clearing the static code listener stops a later SMS from calling fillCode on this
        // destroyed fragment.
        SmsReceiver.setCodeListener(null);
    }

    public VerifySmsFragment(VerifyListener listener) {
        this.listener = listener;
    }

    private void attachKeyboard(
            final VerificationCodeView codeView, VerificationPinKeyboard pinKeyboard) {
        // The lambda captures this codeView, so the keyboard keeps writing to the view bound at
        // creation.
        pinKeyboard.setOnKeyPressListener(key -> onPinKeyPressed(codeView, key));
    }

    private void onNextClicked(View v) {
        submitCode();
    }

    private void onVerifyClicked(View v) {
        submitCode();
    }

    private void onRetrieverStarted(Void aVoid) {
        // The code listener is set only after the retriever has started; on failure the fragment
        // just logs, and manual entry remains.
        SmsReceiver.setCodeListener(sms -> fillCode(sms));
    }

    private static void onRetrieverFailed(Exception e) {
        AppLog.debug("Fail");
    }

    private void setupCancelButton() {
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void setupCodeListener() {
        codeView.setOnCodeEnteredListener(
                new VerificationCodeView.OnCodeEnteredListener() {
                    @Override
                    public void onDigitEntered(int index, @NonNull String digit) {
                        AppLog.debug("Entered digit at position " + index);
                        // Next stays disabled until every digit is in, and each new digit turns it
                        // off again.
                        nextButton.setEnabled(false);
                    }

                    @Override
                    public void onCodeEntered(@NonNull String code) {
                        AppLog.debug("code entered");
                        nextButton.setEnabled(true);
                        // A complete code is submitted at once, so Next and Verify only send the
                        // current code again.
                        verifyCode(code);
                    }
                });
    }

    private void setupNextButton() {
        nextButton.setOnClickListener(this::onNextClicked);
        nextButton.setEnabled(false);
    }

    private void setupVerifyButton() {
        verifyButton.setOnClickListener(this::onVerifyClicked);
    }

    private void submitCode() {
        verifyCode(codeView.getCode());
    }

    private void verifyCode(String code) {
        // Nothing is sent when the phone number or the code is null or empty.
        if(!DisplayFormatUtils.isNullOrEmpty(phoneNumber) && !DisplayFormatUtils.isNullOrEmpty(code)) {
            String standardizedNumber = ContactPhoneReader.toCountryNationalString(phoneNumber);
            // The double-brace initializer builds an anonymous subclass of the request so the api
            // key can be set in the same expression.
            LegacyApiBridge.getService().sendEvent(new PhoneValidationPushRequest(standardizedNumber, code) {{
                        setApiKey(VerifySmsFragment.this.apiKey);
                    }});
        }
    }

    private void setupViews(View v) {
        setupTitles(v);
        bindCodeViews(v);
    }

    private void startSmsRetriever() {
        if(getActivity() != null) {
            // Needs an attached activity; without one no retriever runs, and only typed codes
            // work.
            Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();
            task.addOnSuccessListener(this::onRetrieverStarted);
            task.addOnFailureListener(VerifySmsFragment::onRetrieverFailed);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after createContentView, by which point setupTitles and bindCodeViews have bound
        // both views.
        attachKeyboard(this.codeView, this.pinKeyboard);
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        // Events from the service may arrive on another thread; posting moves handlePushEvent onto
        // the handler's thread, where the listener callbacks run.
        handler.post(() -> handlePushEvent(event));
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }
}
