/*
 * Binds the progress_dialog_holo layout, a body LinearLayout holding a message text and a progress
 * bar under a FrameLayout root. inflate creates the tree and always hands the root to bind. bind
 * needs all three children and throws otherwise.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final LinearLayout bodyLinearLayout;
    @NonNull
    public final TextView messageTextView;
    @NonNull
    public final ProgressBar progressBar;

    private ProgressDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout body, @NonNull TextView message, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootView;
        this.bodyLinearLayout = body;
        this.messageTextView = message;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives only layout params, because attach is false. A true attachToParent then
        // needs a non-null parent for addView below.
        View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.progress_dialog_holo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        // i tracks the ID being looked up, so if message is missing the exception names
        // R.id.message.
        int i = com.renlenix.spotbroslib.R.id.body;
        LinearLayout body = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (body != null) {
            i = com.renlenix.spotbroslib.R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (message != null) {
                i = com.renlenix.spotbroslib.R.id.progress;
                ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                if (progress != null) {
                    // The root is cast to FrameLayout only after all three children are found. So
                    // a wrong root type surfaces as ClassCastException only when the layout is
                    // otherwise complete.
                    return new ProgressDialogBinding((FrameLayout) rootView, body, message, progress);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
