package com.renlenix.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of boxes showing a six-digit verification code as it is entered. The listener hears each
 * digit and the whole code once the last box is filled.
 */
public class VerificationCodeView extends LinearLayout {

    public interface OnCodeEnteredListener {
        void onCodeEntered(@NonNull String code);

        void onDigitEntered(int position, @NonNull String digit);
    }

    private static final int CODE_LENGTH = 6;

    private final List<View> containers = new ArrayList<>();
    private final List<TextView> digits = new ArrayList<>();
    private final StringBuilder code = new StringBuilder();
    private OnCodeEnteredListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        int margin = size / 8;
        for (int i = 0; i < CODE_LENGTH; i++) {
            FrameLayout box = new FrameLayout(context);
            // Each box is framed, so the six show before a digit is typed.
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(Math.max(1, margin / 3), Color.GRAY);
            box.setBackground(frame);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            TextView digit = new TextView(context);
            digit.setGravity(Gravity.CENTER);
            digit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.addView(digit, new FrameLayout.LayoutParams(size, size));
            addView(box, params);
            containers.add(box);
            digits.add(digit);
        }
    }

    public List<View> getContainers() {
        return containers;
    }

    public void setOnCodeEnteredListener(OnCodeEnteredListener listener) {
        this.listener = listener;
    }

    /** The digits entered so far. */
    public String getCode() {
        return code.toString();
    }

    /** Appends a digit (0-9); ignored once every box is filled. */
    public void addDigit(int digit) {
        if (code.length() >= CODE_LENGTH || digit < 0 || digit > 9) {
            return;
        }
        int position = code.length();
        String value = String.valueOf(digit);
        code.append(value);
        digits.get(position).setText(value);
        if (listener != null) {
            listener.onDigitEntered(position, value);
            if (code.length() == CODE_LENGTH) {
                listener.onCodeEntered(code.toString());
            }
        }
    }

    /** Removes the last digit entered. */
    public void removeDigit() {
        if (code.length() > 0) {
            code.deleteCharAt(code.length() - 1);
            digits.get(code.length()).setText("");
        }
    }

    public void clearCode() {
        code.setLength(0);
        for (TextView digit : digits) {
            digit.setText("");
        }
    }
}
