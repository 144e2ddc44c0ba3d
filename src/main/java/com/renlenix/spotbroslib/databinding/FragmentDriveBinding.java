/*
 * Binds the views of the fragment_drive layout to typed fields, with a CoordinatorLayout as the
 * root. These include an app bar with a collapsing toolbar, a progress bar, a recycler view inside
 * a nested scroll view, and three text views. The inflate overloads inflate the layout and hand
 * the root to bind, which finds the nine children by id in a fixed order. bind throws on the first
 * child that is missing, so a returned binding always has every field set.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renlenix.spotbroslib.R;

public final class FragmentDriveBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and returned through getRoot.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * Field names are camel-case forms of the ids, which are not all spelled the same way;
     * collapsingToolbar, for example, comes from R.id.collapsing_toolbar.
     */
    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final LinearLayout headerProgressDrive;

    @NonNull
    public final ProgressBar progressbarMemory;

    @NonNull
    public final RecyclerView rvCollections;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView textAutodelete;

    @NonNull
    public final TextView textCurrentSizeSave;

    @NonNull
    public final TextView textMaxSizeSave;

    /**
     * Called only from bind, after all nine lookups have succeeded, so every argument is non-null.
     */
    private FragmentDriveBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appbarLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull LinearLayout headerProgressDrive, @NonNull ProgressBar progressbarMemory,
            @NonNull RecyclerView rvCollections, @NonNull NestedScrollView scrollView,
            @NonNull TextView textAutodelete, @NonNull TextView textCurrentSizeSave,
            @NonNull TextView textMaxSizeSave) {
        this.root = root;
        this.appbarLayout = appbarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.headerProgressDrive = headerProgressDrive;
        this.progressbarMemory = progressbarMemory;
        this.rvCollections = rvCollections;
        this.scrollView = scrollView;
        this.textAutodelete = textAutodelete;
        this.textCurrentSizeSave = textCurrentSizeSave;
        this.textMaxSizeSave = textMaxSizeSave;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without generated LayoutParams, so the sizes declared on
        // it in the layout are not applied until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so that attaching, when requested, is done separately through
        // addView below.
        View root = inflater.inflate(R.layout.fragment_drive, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDriveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // A missing view breaks out with id naming it. For example, if progressbar_memory is
        // absent, the first three lookups have succeeded, and the error path receives
        // R.id.progressbar_memory.
        missingId: {
            id = R.id.appbarLayout;
            AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarLayout == null) {
                break missingId;
            }

            // The ids mix snake case and camel case, so a rename in the layout must also be made
            // here, in the R.id reference.
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.header_progress_drive;
            LinearLayout headerProgressDrive = ViewBindings.findChildViewById(rootView, id);
            if (headerProgressDrive == null) {
                break missingId;
            }

            id = R.id.progressbar_memory;
            ProgressBar progressbarMemory = ViewBindings.findChildViewById(rootView, id);
            if (progressbarMemory == null) {
                break missingId;
            }

            id = R.id.rvCollections;
            RecyclerView rvCollections = ViewBindings.findChildViewById(rootView, id);
            if (rvCollections == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.text_autodelete;
            TextView textAutodelete = ViewBindings.findChildViewById(rootView, id);
            if (textAutodelete == null) {
                break missingId;
            }

            id = R.id.text_current_size_save;
            TextView textCurrentSizeSave = ViewBindings.findChildViewById(rootView, id);
            if (textCurrentSizeSave == null) {
                break missingId;
            }

            id = R.id.text_max_size_save;
            TextView textMaxSizeSave = ViewBindings.findChildViewById(rootView, id);
            if (textMaxSizeSave == null) {
                break missingId;
            }

            // Reached only after all nine views were found. The cast throws ClassCastException if
            // the inflated root is not a CoordinatorLayout.
            return new FragmentDriveBinding((CoordinatorLayout) rootView, appbarLayout,
                    collapsingToolbar, headerProgressDrive, progressbarMemory, rvCollections,
                    scrollView, textAutodelete, textCurrentSizeSave, textMaxSizeSave);
        }
        // Looks up the resource name of the failing id, so the exception message shows a readable
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
