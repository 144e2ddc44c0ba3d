/*
 * Binds R.layout.sbmail_editor_cell_audio, a LinearLayout holding a duration TextView and a
 * ProgressBar. inflate builds the layout and passes its root to bind. bind looks up both children
 * by id, throws an error naming the first one that is absent, and otherwise wraps them together
 * with the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class SbmailEditorCellAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ProgressBar progressBar;

  private SbmailEditorCellAudioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorCellAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sbmail_editor_cell_audio, parent, false);
    // A true attachToParent requires a non-null parent. Attaching after inflation keeps the root
    // passed to bind as the layout's own LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellAudioBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookup order decides the error message: if both views are missing, the message names
      // durationTextView, because the block exits at the first failure.
      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new SbmailEditorCellAudioBinding((LinearLayout) rootView, durationTextView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
