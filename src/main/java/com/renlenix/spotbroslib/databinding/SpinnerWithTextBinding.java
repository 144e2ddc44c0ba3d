package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

/**
 * An immutable container for the {@linkplain View views} of the layout {@code R.layout.spinner_with_text}.
 * All views are non-null.
 */
public final class SpinnerWithTextBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * View {@code R.id.spinnerText}.
     */
    @NonNull
    public final TextView spinnerText;

    /**
     * The root here is the parent the layout was inflated into, not a view from the layout itself,
     * hence the plain View type.
     */
    private SpinnerWithTextBinding(@NonNull View rootView, @NonNull TextView spinnerText) {
        this.rootView = rootView;
        this.spinnerText = spinnerText;
    }

    /**
     * Inflates and initializes a new {@code SpinnerWithTextBinding} {@linkplain View view binding}
     * into the provided parent.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater an inflater instance to inflate the layout.
     * @param parent the parent to attach the inflated layout.
     * @return a new instance of {@code SpinnerWithTextBinding}.
     */
    @NonNull
    public static SpinnerWithTextBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout is attached to parent while inflating, and the return value of inflate is
        // ignored. bind works on parent itself, so parent cannot be null.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.spinner_with_text, parent);
        return SpinnerWithTextBinding.bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerWithTextBinding bind(@NonNull View view) {
        int id = R.id.spinnerText;
        TextView spinnerText = ViewBindings.findChildViewById(view, id);
        // Throws with the resource name when spinnerText is absent under the given view.
        if (spinnerText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SpinnerWithTextBinding(view, spinnerText);
    }
}
