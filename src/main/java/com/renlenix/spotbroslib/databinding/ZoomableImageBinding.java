/*
 * Binds a FrameLayout that holds a zoomable image and a spinner shown over it. inflate builds the
 * tree, attaching it only on request, and passes it to bind. bind finds the two children in order
 * and either returns a binding or throws naming the first missing id.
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
import com.renlenix.ui.views.TouchImageView;

public final class ZoomableImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TouchImageView, so the layout must place that class under image_view or the lookup
   * fails with a cast error.
   */
  @NonNull
  public final TouchImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  private ZoomableImageBinding(@NonNull FrameLayout rootView, @NonNull TouchImageView imageView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomableImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the frame gets no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is manual and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zoomable_image_with_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomableImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // The id is set before each lookup, so if only the spinner is missing, id holds R.id.spinner
      // at the throw.
      id = R.id.image_view;
      TouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, and another root type throws ClassCastException.
      return new ZoomableImageBinding((FrameLayout) rootView, imageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
