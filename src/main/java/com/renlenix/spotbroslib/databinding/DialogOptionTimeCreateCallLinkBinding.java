/*
 * Wraps a dialog layout offering four duration choices (24 hours, 1 week, 1 month, 3 months), a
 * user name label and a separator, holding direct references to each. Both inflate overloads build
 * the view tree and call bind, which checks that all ten required children exist under the root
 * before it constructs the object. Instances come only from bind, so a caller that holds one can
 * use every field without a null check. If any required child is missing, bind throws naming that
 * view's ID.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class DialogOptionTimeCreateCallLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout boxSelect1Week;

    @NonNull
    public final LinearLayout boxSelect1month;

    @NonNull
    public final LinearLayout boxSelect24hours;

    @NonNull
    public final LinearLayout boxSelect3months;

    @NonNull
    public final EmojiTextView nameUser;

    @NonNull
    public final AppCompatTextView select1month;

    @NonNull
    public final AppCompatTextView select1week;

    @NonNull
    public final AppCompatTextView select24hours;

    @NonNull
    public final AppCompatTextView select3months;

    @NonNull
    public final View separatorShowUserToMap;

    /**
     * Only bind calls this constructor, after every argument has passed its null check, so the
     * fields are never null.
     */
    private DialogOptionTimeCreateCallLinkBinding(@NonNull LinearLayout rootView,
                                                  @NonNull LinearLayout boxSelect1Week, @NonNull LinearLayout boxSelect1month,
                                                  @NonNull LinearLayout boxSelect24hours,
                                                  @NonNull LinearLayout boxSelect3months,
                                                  @NonNull EmojiTextView nameUser,
                                                  @NonNull AppCompatTextView select1month,
                                                  @NonNull AppCompatTextView select1week,
                                                  @NonNull AppCompatTextView select24hours,
                                                  @NonNull AppCompatTextView select3months,
                                                  @NonNull View separatorShowUserToMap) {
        this.rootView = rootView;
        this.boxSelect1Week = boxSelect1Week;
        this.boxSelect1month = boxSelect1month;
        this.boxSelect24hours = boxSelect24hours;
        this.boxSelect3months = boxSelect3months;
        this.nameUser = nameUser;
        this.select1month = select1month;
        this.select1week = select1week;
        this.select24hours = select24hours;
        this.select3months = select3months;
        this.separatorShowUserToMap = separatorShowUserToMap;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOptionTimeCreateCallLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOptionTimeCreateCallLinkBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used only to build the root's layout parameters; attachment
        // happens on the next line when requested, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.dialog_option_time_create_call_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOptionTimeCreateCallLinkBinding bind(@NonNull View rootView) {
        int id;
        // The checks run in field order (the four boxes, nameUser, the four select views, then the
        // separator), and the first null ends the block, so only one missing view is ever reported
        // even if several are absent.
        missingId: {
            id = R.id.boxSelect1Week;
            LinearLayout boxSelect1Week = ViewBindings.findChildViewById(rootView, id);
            if (boxSelect1Week == null) {
                break missingId;
            }

            id = R.id.boxSelect1month;
            LinearLayout boxSelect1month = ViewBindings.findChildViewById(rootView, id);
            if (boxSelect1month == null) {
                break missingId;
            }

            id = R.id.boxSelect24hours;
            LinearLayout boxSelect24hours = ViewBindings.findChildViewById(rootView, id);
            if (boxSelect24hours == null) {
                break missingId;
            }

            id = R.id.boxSelect3months;
            LinearLayout boxSelect3months = ViewBindings.findChildViewById(rootView, id);
            if (boxSelect3months == null) {
                break missingId;
            }

            id = R.id.nameUser;
            EmojiTextView nameUser = ViewBindings.findChildViewById(rootView, id);
            if (nameUser == null) {
                break missingId;
            }

            id = R.id.select1month;
            // The assignment narrows the found view to AppCompatTextView, so a view with this ID
            // but a different class in the layout fails with a ClassCastException rather than the
            // missing-view exception.
            AppCompatTextView select1month = ViewBindings.findChildViewById(rootView, id);
            if (select1month == null) {
                break missingId;
            }

            id = R.id.select1week;
            AppCompatTextView select1week = ViewBindings.findChildViewById(rootView, id);
            if (select1week == null) {
                break missingId;
            }

            id = R.id.select24hours;
            AppCompatTextView select24hours = ViewBindings.findChildViewById(rootView, id);
            if (select24hours == null) {
                break missingId;
            }

            id = R.id.select3months;
            AppCompatTextView select3months = ViewBindings.findChildViewById(rootView, id);
            if (select3months == null) {
                break missingId;
            }

            id = R.id.separatorShowUserToMap;
            View separatorShowUserToMap = ViewBindings.findChildViewById(rootView, id);
            if (separatorShowUserToMap == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so a layout whose root is some
            // other class fails here after all ten lookups have succeeded.
            return new DialogOptionTimeCreateCallLinkBinding((LinearLayout) rootView, boxSelect1Week,
                    boxSelect1month, boxSelect24hours, boxSelect3months, nameUser, select1month,
                    select1week, select24hours, select3months, separatorShowUserToMap);
        }
        // id still holds the last ID tried, which is the one that returned null; getResourceName
        // converts it to package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
