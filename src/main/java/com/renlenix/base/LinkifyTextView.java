package com.renlenix.base;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose web addresses, mail addresses and phone numbers become clickable links.
 */
public class LinkifyTextView extends TextView {

    public LinkifyTextView(Context context) {
        this(context, null);
    }

    public LinkifyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LinkifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        setLinksClickable(true);
    }
}
