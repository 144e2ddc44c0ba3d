package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

/**
 * An immutable container for the {@linkplain View views} of the layout {@code R.layout.layout_generic_edit_text}.
 * All views are non-null.
 */
public final class GenericEditTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * View {@code R.id.iconLeftText}.
     */
    @NonNull
    public final ImageView icon;

    /**
     * View {@code R.id.separator_line}.
     */
    @NonNull
    public final View separator;

    /**
     * View {@code R.id.textContCharacter}.
     */
    @NonNull
    public final TextView contentCharacter;

    /**
     * View {@code R.id.textDescriptionHelp}.
     */
    @NonNull
    public final TextView descriptionHelp;

    /**
     * View {@code R.id.textEditGeneric}.
     */
    @NonNull
    public final EditText editText;

    /**
     * Private, so every instance comes from bind, which checks each view for null first. This is
     * what keeps "all views are non-null" true.
     */
    private GenericEditTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull View separator, @NonNull TextView contentCharacter,
            @NonNull TextView descriptionHelp, @NonNull EditText editText) {
        this.rootView = rootView;
        this.icon = icon;
        this.separator = separator;
        this.contentCharacter = contentCharacter;
        this.descriptionHelp = descriptionHelp;
        this.editText = editText;
    }

    /**
     * Creates a new {@code GenericEditTextBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @param parent the parent to attach the inflated layout's hierarchy.
     * @param attachToRoot whether to attach the inflated layout's hierarchy to the {@code parent}.
     * @return a new instance of {@code GenericEditTextBinding}.
     */
    @NonNull
    public static GenericEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing false makes inflate return the layout's own root, which is the view bind
        // expects. The parent still supplies layout params, and attaching is done separately
        // below.
        View view = inflater.inflate(R.layout.layout_generic_edit_text, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return GenericEditTextBinding.bind(view);
    }

    /**
     * Creates a new {@code GenericEditTextBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @return a new instance of {@code GenericEditTextBinding}.
     */
    @NonNull
    public static GenericEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout attributes are not resolved
        // against any container.
        return GenericEditTextBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenericEditTextBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so a failure reports the view that was missing.
        // Lookups stop at the first missing view, in the order written here.
        int id = R.id.iconLeftText;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.separator_line;
            View separator = ViewBindings.findChildViewById(view, id);
            if (separator != null) {
                id = R.id.textContCharacter;
                TextView contentCharacter = ViewBindings.findChildViewById(view, id);
                if (contentCharacter != null) {
                    id = R.id.textDescriptionHelp;
                    TextView descriptionHelp = ViewBindings.findChildViewById(view, id);
                    if (descriptionHelp != null) {
                        id = R.id.textEditGeneric;
                        EditText editText = ViewBindings.findChildViewById(view, id);
                        if (editText != null) {
                            // The root is cast only after all five children were found. A root
                            // that is not a LinearLayout throws ClassCastException here, not the
                            // missing-view error.
                            return new GenericEditTextBinding((LinearLayout) view, icon, separator, contentCharacter, descriptionHelp, editText);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that view's resource id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
