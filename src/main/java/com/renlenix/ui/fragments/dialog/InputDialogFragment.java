/*
 * Shows an AlertDialog holding one EditText configured by an input mode, and returns the typed
 * text to a host activity that implements OnInputResultListener. The result also carries the
 * pressed button id, a request code and a string list. newInstanceFull writes every option into
 * the arguments, and onCreate reads them and builds the EditText, which has to exist before
 * onCreateDialog places it in the dialog. onClick reports the result. The neutral cancel button
 * and cancelling by back press exist only when the cancelable flag is set.
 */
package com.renlenix.ui.fragments.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.renlenix.spotbroslib.R;

import java.util.ArrayList;

public class InputDialogFragment extends androidx.fragment.app.DialogFragment implements DialogInterface.OnClickListener {
    private static final String KEY_REQUEST_CODE = "com.renlenix.fragments.dialog.REQUEST_CODE";
    private static final String KEY_TITLE = "com.renlenix.fragments.dialog.TITLE";
    private static final String KEY_MESSAGE = "com.renlenix.fragments.dialog.MESSAGE";
    private static final String KEY_INPUT_TYPE = "com.renlenix.fragments.dialog.INPUT_TYPE";
    private static final String KEY_POSITIVE_BUTTON_TEXT = "com.renlenix.fragments.dialog.POSITIVE_BUTTON_TEXT";
    private static final String KEY_CANCELABLE = "com.renlenix.fragments.dialog.CANCELABLE";
    private static final String KEY_USER_INFO = "com.renlenix.fragments.dialog.ARG_USER_INFO";
    /**
     * Input modes read in onCreate; INPUT_MODE_NORMAL and any unknown value leave the EditText's
     * default input type.
     */
    public static final int INPUT_MODE_NORMAL = 0;
    public static final int INPUT_MODE_PASSWORD = 1;
    public static final int INPUT_MODE_EMAIL = 2;
    public static final int INPUT_MODE_HIDDEN = 3;
    public static final int INPUT_MODE_TEXT = 4;
    private OnInputResultListener resultListener;
    private int reqCode;
    private CharSequence title;
    private CharSequence message;
    private int inputType;
    private CharSequence posText;
    private EditText inputField;
    private boolean cancelable;
    /**
     * Returned unchanged with each result, next to the request code.
     */
    private ArrayList<String> userInfo;

    public interface OnInputResultListener {
        /**
         * buttonId is the DialogInterface button constant: BUTTON_POSITIVE for the confirm button,
         * or BUTTON_NEUTRAL for cancel.
         */
        public void onInputResult(int requestCode, int buttonId, CharSequence result, ArrayList<String> userInfo);
    }

    public static InputDialogFragment newInstanceWithInput(int requestCode, final CharSequence titleText, final CharSequence messageText, final int inputType, final CharSequence positiveButtonText, final boolean cancelable) {
        return newInstanceFull(requestCode, titleText, messageText, inputType, positiveButtonText, cancelable, null);
    }

    public static InputDialogFragment newInstanceFull(int requestCode, final CharSequence titleText, final CharSequence messageText, final int inputType, final CharSequence positiveButtonText, final boolean cancelable, ArrayList<String> userInfo) {
        final InputDialogFragment f = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_REQUEST_CODE, requestCode);
        args.putCharSequence(KEY_TITLE, titleText);
        args.putCharSequence(KEY_MESSAGE, messageText);
        args.putInt(KEY_INPUT_TYPE, inputType);
        args.putCharSequence(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        // A null list is stored as null and comes back as null in onInputResult.
        args.putStringArrayList(KEY_USER_INFO, userInfo);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnInputResultListener) {
            resultListener = (OnInputResultListener) activity;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is reported for every button, including cancel, so listeners have to check
        // buttonId; the value passed is the Editable returned by getText.
        if (resultListener != null) {
            resultListener.onInputResult(reqCode, which, inputField.getText(), userInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity supplies the default button text and the EditText's context, so onCreate
        // requires the fragment to be attached.
        Activity activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            reqCode = args.getInt(KEY_REQUEST_CODE);
            title = args.getCharSequence(KEY_TITLE);
            message = args.getCharSequence(KEY_MESSAGE);
            inputType = args.getInt(KEY_INPUT_TYPE);
            cancelable = args.getBoolean(KEY_CANCELABLE);
            userInfo = args.getStringArrayList(KEY_USER_INFO);
            String okText = activity.getString(android.R.string.ok);
            posText = args.getCharSequence(KEY_POSITIVE_BUTTON_TEXT);
            // An empty or missing positive text falls back to the framework's OK string.
            if (TextUtils.isEmpty(posText))
                posText = okText;
        }
        inputField = new EditText(activity);
        // Without arguments inputType stays 0, so the field keeps normal mode.
        switch (inputType) {
            case INPUT_MODE_PASSWORD:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case INPUT_MODE_EMAIL:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case INPUT_MODE_HIDDEN:
                // Hidden mode keeps the field but removes it from the layout, so the dialog works
                // as a plain message with buttons and reports whatever text the hidden field
                // holds.
                inputField.setVisibility(View.GONE);
                break;
            case INPUT_MODE_TEXT:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialog))
                .setTitle(title)
                .setMessage(message)
                .setView(inputField)
                .setPositiveButton(posText, this)
                .setCancelable(cancelable);
        // DialogFragment applies its own cancelable flag to the dialog, so the fragment flag is
        // set to the same value as the builder flag.
        setCancelable(cancelable);
        if (cancelable)
            builder.setNeutralButton(android.R.string.cancel, this);
        dialog = builder.create();
        // Only password mode sets exactly this combination of input type flags; in that mode the
        // field requests focus and the window resizes for the soft keyboard.
        if (inputField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            dialog = builder.create();
            inputField.requestFocus();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    public static InputDialogFragment newSimpleInstance(int reqCode, CharSequence title) {
        // The given text becomes the message with a null title, normal input, the default OK
        // button and cancelable set to true.
        return newInstanceWithInput(reqCode, null, title, INPUT_MODE_NORMAL, null, true);
    }
}
