/*
 * Binds the incoming-call screen from new_incoming_layout_activity, exposing its accept, hang-up
 * and message buttons, avatar, name and status texts, lock image and text, and progress bar.
 * inflate builds the tree and always routes it through bind. bind checks nine children in a fixed
 * order and builds the binding only when every one is present. Fields are final and set once in
 * the private constructor, so a binding always points at one view tree.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;

public final class IncomingLayoutActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView acceptAudioCallImageView;
    @NonNull
    public final ImageView avatarImageView;
    @NonNull
    public final ImageView callMessageImageView;
    @NonNull
    public final TextView callStatusTextView;
    @NonNull
    public final TextView contactNameTextView;
    @NonNull
    public final ImageView hangupCallImageView;
    @NonNull
    public final TextView lockDescriptionTextView;
    @NonNull
    public final ImageView lockImageView;
    @NonNull
    public final ProgressBar progressBar;

    private IncomingLayoutActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView acceptAudioCallImageView, @NonNull ImageView avatarImageView, @NonNull ImageView callMessageImageView, @NonNull TextView callStatusTextView, @NonNull TextView contactNameTextView, @NonNull ImageView hangupCallImageView, @NonNull TextView lockDescriptionTextView, @NonNull ImageView lockImageView, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootView;
        this.acceptAudioCallImageView = acceptAudioCallImageView;
        this.avatarImageView = avatarImageView;
        this.callMessageImageView = callMessageImageView;
        this.callStatusTextView = callStatusTextView;
        this.contactNameTextView = contactNameTextView;
        this.hangupCallImageView = hangupCallImageView;
        this.lockDescriptionTextView = lockDescriptionTextView;
        this.lockImageView = lockImageView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static IncomingLayoutActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static IncomingLayoutActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the parent supplies only layout params. addView below does the
        // attaching, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.new_incoming_layout_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncomingLayoutActivityBinding bind(@NonNull View rootView) {
        View rootView2 = rootView;
        // i is reassigned before each lookup and left unchanged on failure, so the throw reports
        // the first absent view. For example, with the first three views found and
        // callStatusTextView missing, the message names R.id.callStatusTextView.
        int i = R.id.acceptAudioCallImageView;
        ImageView acceptAudioCallImageView = (ImageView) ViewBindings.findChildViewById(rootView2, i);
        if (acceptAudioCallImageView != null) {
            i = R.id.avatarImageView;
            ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView2, i);
            if (avatarImageView != null) {
                i = R.id.callMessageImageView;
                ImageView callMessageImageView = (ImageView) ViewBindings.findChildViewById(rootView2, i);
                if (callMessageImageView != null) {
                    i = R.id.callStatusTextView;
                    TextView callStatusTextView = (TextView) ViewBindings.findChildViewById(rootView2, i);
                    if (callStatusTextView != null) {
                        i = R.id.contactNameTextView;
                        TextView contactNameTextView = (TextView) ViewBindings.findChildViewById(rootView2, i);
                        if (contactNameTextView != null) {
                            i = R.id.hangupCallImageView;
                            ImageView hangupCallImageView = (ImageView) ViewBindings.findChildViewById(rootView2, i);
                            if (hangupCallImageView != null) {
                                i = R.id.lockDescriptionTextView;
                                TextView lockDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                if (lockDescriptionTextView != null) {
                                    // The lookup uses the resource ID R.id.lockImageVIew, and its
                                    // result is stored in the lockImageView field.
                                    i = R.id.lockImageVIew;
                                    ImageView lockImageView = (ImageView) ViewBindings.findChildViewById(rootView2, i);
                                    if (lockImageView != null) {
                                        i = R.id.progressBar;
                                        // Each result is cast to the field's type. A view with a
                                        // matching ID but a different class throws
                                        // ClassCastException instead of the missing-view
                                        // exception.
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView2, i);
                                        if (progressBar != null) {
                                            return new IncomingLayoutActivityBinding((ConstraintLayout) rootView2, acceptAudioCallImageView, avatarImageView, callMessageImageView, callStatusTextView, contactNameTextView, hangupCallImageView, lockDescriptionTextView, lockImageView, progressBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The failure is reported as a NullPointerException carrying the resource name, so callers
        // never receive a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
