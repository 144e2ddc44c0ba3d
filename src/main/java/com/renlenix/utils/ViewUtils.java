package com.renlenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ViewUtils {

    /** The hour and minute shown beside a chat message, as 24-hour HH:mm. */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /** A date with its time, in the device locale's short style. */
    public static final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    /**
     * Converts density-independent pixels to pixels for the screen of the given context.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Hides the soft keyboard of the activity's focused view, if it shows. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The theme's primary text colour on a text view, or on every text view under a layout. */
    public static void applyTextStyle(View view) {
        if (view instanceof TextView) {
            TypedArray a = view.getContext().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            if (a.hasValue(0)) {
                ((TextView) view).setTextColor(a.getColorStateList(0));
            }
            a.recycle();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextStyle(group.getChildAt(i));
            }
        }
    }

    /** The app's regular font family on a text view. */
    public static void setFontFamily(TextView textView) {
        FontUtils.applyFont(textView);
    }

    /** The theme's text style on a text view. */
    public static void setTextStyle(TextView textView) {
        applyTextStyle(textView);
    }

    /** The app's font on a view, or on every text view under a layout. */
    public static void applyStyle(View view) {
        FontUtils.applyFont(view);
    }

    /** Lays the view out in the direction of the user's locale. */
    public static void applyLayout(View view) {
        view.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }

    /** A text that reads as a link: a tap on it calls the callback. */
    public static class LinkText {
        public interface ClickCallback {
            void onClick();
        }
    }

    public static void setLinkText(TextView textView, String text, LinkText.ClickCallback callback) {
        SpannableString link = new SpannableString(text);
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                callback.onClick();
            }
        }, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(link);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** A root view inflated without a parent fills the window it is set on. */
    public static void setupRootView(View rootView) {
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Pads the root view by the system bars, so its content is drawn between them. */
    public static void applyWindowInsets(View rootView) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
