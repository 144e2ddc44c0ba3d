package com.renlenix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * A numeric keypad for verification codes: digits 1-9, then delete and 0. The listener gets the
 * digit pressed, or -1 for delete.
 */
public class VerificationPinKeyboard extends GridLayout {

    public interface OnKeyPressListener {
        void onKeyPressed(int key);
    }

    public static final int KEY_DELETE = -1;

    private static final String DELETE_LABEL = "\u232B";

    private OnKeyPressListener listener;

    public VerificationPinKeyboard(Context context) {
        this(context, null);
    }

    public VerificationPinKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        int[] keys = {1, 2, 3, 4, 5, 6, 7, 8, 9, KEY_DELETE, 0};
        for (int key : keys) {
            Button button = new Button(context);
            button.setText(key == KEY_DELETE ? DELETE_LABEL : String.valueOf(key));
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onKeyPressed(key);
                }
            });
            addView(button);
        }
    }

    public void setOnKeyPressListener(OnKeyPressListener listener) {
        this.listener = listener;
    }
}
