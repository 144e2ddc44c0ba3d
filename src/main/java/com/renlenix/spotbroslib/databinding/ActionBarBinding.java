/*
 * Holds the views of the view_action_bar layout so callers can reach the action button, back
 * button and title without their own lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind is also called directly on an existing root. It finds each child under
 * the root and throws instead of returning a partly filled binding.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ActionBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final EmojiTextView titleTextView;

    private ActionBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull ImageButton actionButton, @NonNull ImageButton backButton, @NonNull EmojiTextView titleTextView) {
        this.rootLayout = rootView;
        this.containerLayout = container;
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout params without adding the
        // view. Attaching happens below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.view_action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        View rootView2 = rootView;
        // This cast runs before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException before any missing-view check.
        RelativeLayout container = (RelativeLayout) rootView2;
        // i always holds the ID of the last lookup, so the exception names the first view missing.
        // For example, if ib_action is found but ib_backpressed is not, i is left at
        // R.id.ib_backpressed.
        int i = R.id.ib_action;
        ImageButton actionButton = (ImageButton) ViewBindings.findChildViewById(rootView2, i);
        if (actionButton != null) {
            i = R.id.ib_backpressed;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView2, i);
            if (backButton != null) {
                i = R.id.title;
                EmojiTextView titleTextView = (EmojiTextView) ViewBindings.findChildViewById(rootView2, i);
                if (titleTextView != null) {
                    return new ActionBarBinding((RelativeLayout) rootView2, container, actionButton, backButton, titleTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
