/*
 * Binds the image viewer layout, exposing under a FrameLayout root a TouchImageView, a ProgressBar
 * and a TextView with id couldNotLoadImageTextView. inflate builds R.layout.image_viewer_activity
 * and passes the root to bind. bind resolves the three views in order and either returns a binding
 * with all of them set or throws naming the first missing id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.TouchImageView;

public final class ImageViewerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView couldNotLoadImageTextView;

  /**
   * Typed as TouchImageView from com.renlenix.ui.views. The view with id imageView in the layout
   * must be of that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TouchImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  private ImageViewerActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView couldNotLoadImageTextView, @NonNull TouchImageView imageView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.couldNotLoadImageTextView = couldNotLoadImageTextView;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the caller must pass a non-null parent, because addView is called
   * on it directly.
   */
  @NonNull
  public static ImageViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_viewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A failed lookup breaks out with id set to that view's id. For example, if only progressBar
    // is missing, the first two checks pass and the message names progressBar.
    missingId: {
      id = R.id.couldNotLoadImageTextView;
      TextView couldNotLoadImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (couldNotLoadImageTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      TouchImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root is cast to FrameLayout only at
      // this point.
      return new ImageViewerActivityBinding((FrameLayout) rootView, couldNotLoadImageTextView,
          imageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
