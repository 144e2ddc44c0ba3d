package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

/**
 * An immutable container for the {@linkplain View views} of the layout {@code R.layout.bar_search_chats_fragment_generic}.
 * All views are non-null.
 */
public final class SearchChatsBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * View {@code R.id.boxEditText}.
     */
    @NonNull
    public final FrameLayout editTextBox;

    /**
     * The root view of the layout.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * View {@code R.id.cvSearch}.
     */
    @NonNull
    public final CardView searchCard;

    /**
     * View {@code R.id.etSearch}.
     */
    @NonNull
    public final TextView searchText;

    /**
     * View {@code R.id.icon}.
     */
    @NonNull
    public final ImageView searchIcon;

    /**
     * container and rootView are always the same object. bind casts the root once and passes it
     * for both.
     */
    private SearchChatsBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout editTextBox, @NonNull ConstraintLayout container,
            @NonNull CardView searchCard, @NonNull TextView searchText,
            @NonNull ImageView searchIcon) {
        this.rootView = rootView;
        this.editTextBox = editTextBox;
        this.container = container;
        this.searchCard = searchCard;
        this.searchText = searchText;
        this.searchIcon = searchIcon;
    }

    /**
     * Creates a new {@code SearchChatsBarBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @param parent the parent to attach the inflated layout's hierarchy.
     * @param attachToRoot whether to attach the inflated layout's hierarchy to the {@code parent}.
     * @return a new instance of {@code SearchChatsBarBinding}.
     */
    @NonNull
    public static SearchChatsBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing false returns the bar's own root for bind. parent only provides layout params
        // until the separate addView.
        View view = inflater.inflate(R.layout.bar_search_chats_fragment_generic, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return SearchChatsBarBinding.bind(view);
    }

    /**
     * Creates a new {@code SearchChatsBarBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @return a new instance of {@code SearchChatsBarBinding}.
     */
    @NonNull
    public static SearchChatsBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, nothing is attached and the root's layout attributes are not applied.
        return SearchChatsBarBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchChatsBarBinding bind(@NonNull View view) {
        int id = R.id.boxEditText;
        FrameLayout editTextBox = ViewBindings.findChildViewById(view, id);
        if (editTextBox != null) {
            // The root is cast right after the first lookup. A root of the wrong type throws
            // ClassCastException before cvSearch, etSearch and icon are checked.
            ConstraintLayout container = (ConstraintLayout) view;
            id = R.id.cvSearch;
            CardView searchCard = ViewBindings.findChildViewById(view, id);
            if (searchCard != null) {
                id = R.id.etSearch;
                TextView searchText = ViewBindings.findChildViewById(view, id);
                if (searchText != null) {
                    // icon is a generic id. The lookup searches only below this root, and if
                    // several descendants carry it, the first one reached in child order is bound.
                    id = R.id.icon;
                    ImageView searchIcon = ViewBindings.findChildViewById(view, id);
                    if (searchIcon != null) {
                        return new SearchChatsBarBinding((ConstraintLayout) view, editTextBox, container, searchCard, searchText, searchIcon);
                    }
                }
            }
        }
        // Reached only after a null lookup. id still names the missing view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
