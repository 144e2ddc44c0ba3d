package com.renlenix.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Turns the text of a view into a link that calls back when tapped.
 */
public class ClickableSpanHelper {

    private ClickableSpanHelper() {
    }

    public static class LinkSpan extends ClickableSpan {

        public interface OnLinkClickListener {
            void onLinkClicked();
        }

        private final OnLinkClickListener listener;

        public LinkSpan(OnLinkClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onLinkClicked();
            }
        }
    }

    /** Shows the text as one link, underlined in the link color. */
    public static void makeClickable(TextView view, String text, LinkSpan.OnLinkClickListener listener) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new LinkSpan(listener), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
