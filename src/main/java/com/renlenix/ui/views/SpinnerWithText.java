/*
 * A label in a LinearLayout inflated from spinner_with_text, whose TextView is hidden when its
 * text is empty and whose text is kept across state save and restore in a Bundle.
 */
package com.renlenix.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class SpinnerWithText extends LinearLayout {
    private TextView textView;

    public SpinnerWithText(Context context) {
        this(context, null);
    }

    public SpinnerWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerWithText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        inflate(context, R.layout.spinner_with_text, this);
        textView = (TextView) findViewById(R.id.spinnerText);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable in) {
        // Expects the Bundle built by onSaveInstanceState; the parent's own state travels inside
        // it under "superState".
        Bundle bundle = (Bundle) in;

        super.onRestoreInstanceState(bundle.getParcelable("superState"));

        setText(bundle.getString("text"));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();

        bundle.putParcelable("superState", superState);
        bundle.putString("text", textView.getText().toString());

        return bundle;
    }

    public void clearText() {
        setText("");
    }

    public void setText(String text) {
        textView.setText(text);
        // Null or empty text sets GONE, so the label takes no space at all instead of leaving a
        // blank gap.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setText(int resId) {
        setText(getResources().getString(resId));
    }
}
