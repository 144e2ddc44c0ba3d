/*
 * Wraps an editor video cell layout holding an aspect-ratio image view and a progress bar inside a
 * FrameLayout root. bind looks up the image view, then the progress bar, and builds the binding
 * only when both exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.AspectRatioImageView;

public final class SbmailEditorCellVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AspectRatioImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  private SbmailEditorCellVideoBinding(@NonNull FrameLayout root,
      @NonNull AspectRatioImageView imageView, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SbmailEditorCellVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root parent's layout parameters;
    // attaching happens by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellVideoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.imageView;
      AspectRatioImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when the image view was found, so if both are missing the message names
      // imageView's id, not progressBar's.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top element is not a FrameLayout fails here with a
      // ClassCastException.
      return new SbmailEditorCellVideoBinding((FrameLayout) rootView, imageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
