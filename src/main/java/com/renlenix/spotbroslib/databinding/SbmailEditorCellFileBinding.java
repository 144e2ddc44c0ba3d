package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

/**
 * An immutable container for the {@linkplain View views} of the layout {@code R.layout.sbmail_editor_cell_file}.
 * All views are non-null.
 */
public final class SbmailEditorCellFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * View {@code R.id.filenameTextView}.
     */
    @NonNull
    public final TextView filenameText;

    /**
     * View {@code R.id.progressBar}.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * View {@code R.id.thumbnailTypeIcon}.
     */
    @NonNull
    public final ImageView thumbnailTypeIcon;

    /**
     * Private, so the only way in is bind, which rejects any missing view.
     */
    private SbmailEditorCellFileBinding(@NonNull LinearLayout rootView,
            @NonNull TextView filenameText, @NonNull ProgressBar progressBar,
            @NonNull ImageView thumbnailTypeIcon) {
        this.rootView = rootView;
        this.filenameText = filenameText;
        this.progressBar = progressBar;
        this.thumbnailTypeIcon = thumbnailTypeIcon;
    }

    /**
     * Creates a new {@code SbmailEditorCellFileBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @param parent the parent to attach the inflated layout's hierarchy.
     * @param attachToRoot whether to attach the inflated layout's hierarchy to the {@code parent}.
     * @return a new instance of {@code SbmailEditorCellFileBinding}.
     */
    @NonNull
    public static SbmailEditorCellFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // inflate is told not to attach, so it returns the cell's root for bind. attachToRoot is
        // then honoured by a separate addView.
        View view = inflater.inflate(R.layout.sbmail_editor_cell_file, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return SbmailEditorCellFileBinding.bind(view);
    }

    /**
     * Creates a new {@code SbmailEditorCellFileBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @return a new instance of {@code SbmailEditorCellFileBinding}.
     */
    @NonNull
    public static SbmailEditorCellFileBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout attributes are not applied to any
        // container.
        return SbmailEditorCellFileBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SbmailEditorCellFileBinding bind(@NonNull View view) {
        // Each lookup overwrites id, so the exception below names the first of the three views
        // that is absent.
        int id = R.id.filenameTextView;
        TextView filenameText = ViewBindings.findChildViewById(view, id);
        if (filenameText != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
                id = R.id.thumbnailTypeIcon;
                ImageView thumbnailTypeIcon = ViewBindings.findChildViewById(view, id);
                if (thumbnailTypeIcon != null) {
                    // Checked last: a root that is not a LinearLayout fails with
                    // ClassCastException even when all children exist.
                    return new SbmailEditorCellFileBinding((LinearLayout) view, filenameText, progressBar, thumbnailTypeIcon);
                }
            }
        }
        // Only reached after a null lookup. id is the resource id of that view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
