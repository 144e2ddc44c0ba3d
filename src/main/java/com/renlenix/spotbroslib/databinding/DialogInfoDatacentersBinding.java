package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

/**
 * An immutable container for the {@linkplain View views} of the layout {@code R.layout.dialog_info_datacenters}.
 * All views are non-null.
 */
public final class DialogInfoDatacentersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * View {@code R.id.btnCancel}.
     */
    @NonNull
    public final AppCompatTextView cancelButton;

    /**
     * View {@code R.id.listNodes}.
     */
    @NonNull
    public final LinearLayout nodesList;

    /**
     * View {@code R.id.title}.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private, so every instance is built by bind after its three null checks.
     */
    private DialogInfoDatacentersBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView cancelButton, @NonNull LinearLayout nodesList,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.nodesList = nodesList;
        this.titleText = titleText;
    }

    /**
     * Creates a new {@code DialogInfoDatacentersBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @param parent the parent to attach the inflated layout's hierarchy.
     * @param attachToRoot whether to attach the inflated layout's hierarchy to the {@code parent}.
     * @return a new instance of {@code DialogInfoDatacentersBinding}.
     */
    @NonNull
    public static DialogInfoDatacentersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // inflate is asked not to attach, so it returns the dialog layout's root. Attaching is
        // left to the explicit addView.
        View view = inflater.inflate(R.layout.dialog_info_datacenters, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return DialogInfoDatacentersBinding.bind(view);
    }

    /**
     * Creates a new {@code DialogInfoDatacentersBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @return a new instance of {@code DialogInfoDatacentersBinding}.
     */
    @NonNull
    public static DialogInfoDatacentersBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: nothing is attached, and the root's layout attributes are not applied.
        return DialogInfoDatacentersBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInfoDatacentersBinding bind(@NonNull View view) {
        // Each lookup overwrites id first. If btnCancel and title were both missing, only
        // btnCancel is reported.
        int id = R.id.btnCancel;
        AppCompatTextView cancelButton = ViewBindings.findChildViewById(view, id);
        if (cancelButton != null) {
            id = R.id.listNodes;
            LinearLayout nodesList = ViewBindings.findChildViewById(view, id);
            if (nodesList != null) {
                id = R.id.title;
                AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    // The root cast comes after the children are found. A root that is not a
                    // ConstraintLayout throws ClassCastException, not the missing-view error.
                    return new DialogInfoDatacentersBinding((ConstraintLayout) view, cancelButton, nodesList, titleText);
                }
            }
        }
        // id is the resource id of the first view that was not found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
