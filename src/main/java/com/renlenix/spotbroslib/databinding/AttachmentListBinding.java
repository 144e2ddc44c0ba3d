/*
 * Wraps the LinearLayout root of R.layout.list_attachment_message_view in a ViewBinding: inflate
 * inflates the layout, optionally adds it to a parent and passes it to bind, which casts the view
 * and stores that one object as both the private root returned by getRoot and the public rootView
 * field.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

public final class AttachmentListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout rootView;

    private AttachmentListBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout rootView) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AttachmentListBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // Throws ClassCastException unless view is a LinearLayout; no child lookups are made, so
        // any LinearLayout binds.
        LinearLayout root = (LinearLayout) view;
        return new AttachmentListBinding(root, root);
    }

    @NonNull
    public static AttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_attachment_message_view, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
