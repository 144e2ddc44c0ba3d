package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.AspectRatioImageView;

/**
 * A view binding for the layout defined in {@code res/layout/sbmail_editor_cell_picture.xml}.
 * <p>
 * Use {@link #inflate(LayoutInflater)}, {@link #inflate(LayoutInflater, ViewGroup, boolean)} or
 * {@link #bind(View)} to create instances.
 */
public final class SbmailEditorCellPictureBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final AspectRatioImageView pictureView;

  @androidx.annotation.NonNull
  public final ProgressBar loadingBar;

  /**
   * Private, so every instance comes from bind, where both children were found non-null.
   */
  private SbmailEditorCellPictureBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull AspectRatioImageView pictureView,
      @androidx.annotation.NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.pictureView = pictureView;
    this.loadingBar = loadingBar;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static SbmailEditorCellPictureBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @param parent The parent used for the layout parameters, and to attach to if requested.
   * @param attachToParent {@code true} if the inflated layout should be attached to the specified parent, {@code false} otherwise.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static SbmailEditorCellPictureBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, so bind receives
    // the layout root. Parent only supplies layout params.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_picture, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attaching is requested with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view to a new instance of this binding.
   *
   * @param rootView The root view of the layout.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static SbmailEditorCellPictureBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Leaving this block by break keeps id on the lookup that returned null, and the error message
    // below names that ID.
    missingId: {
      id = R.id.imageView;
      // A child with this ID but of another class throws ClassCastException on this assignment,
      // not the missing-view error.
      AspectRatioImageView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The root cast runs only after both children are found. A root that is not a FrameLayout
      // throws ClassCastException even though nothing is missing.
      return new SbmailEditorCellPictureBinding((FrameLayout) rootView, pictureView, loadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
