/*
 * Binds the search_box layout, which holds one SimpleSearchView inside a LinearLayout root.
 * inflate builds the layout and passes it to bind, which throws if the search view is absent.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.SimpleSearchView;

public final class SearchBoxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SimpleSearchView searchView;

    private SearchBoxBinding(@NonNull LinearLayout rootView, @NonNull SimpleSearchView searchView) {
        this.rootLayout = rootView;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent supplies only layout params. When attachToParent is true,
        // addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.search_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBoxBinding bind(@NonNull View rootView) {
        // With a single lookup, i only ever holds R.id.search_view, and that is the name the
        // exception reports.
        int i = R.id.search_view;
        SimpleSearchView searchView = (SimpleSearchView) ViewBindings.findChildViewById(rootView, i);
        if (searchView != null) {
            // The root is cast to LinearLayout here, so a root of another type throws
            // ClassCastException.
            return new SearchBoxBinding((LinearLayout) rootView, searchView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
