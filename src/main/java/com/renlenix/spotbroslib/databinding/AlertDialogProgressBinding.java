/*
 * Binds the progress dialog layout, whose RelativeLayout root holds a frame for custom content, a
 * text label, a progress bar and two text views for the count and percentage. inflate builds the
 * tree, attaching it only on request, and then delegates to bind. bind looks up the five children
 * in a fixed order. It either returns a binding holding all of them or throws an exception that
 * names the first id it could not find. The fields are final, so a binding keeps pointing at the
 * same views for its whole life.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class AlertDialogProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found through the platform id android.R.id.custom rather than an id from this library, so the
   * layout must declare that platform id.
   */
  @NonNull
  public final FrameLayout customContainer;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressNumber;

  @NonNull
  public final TextView progressPercent;

  private AlertDialogProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout customContainer, @NonNull TextView progressText,
      @NonNull ProgressBar progressBar, @NonNull TextView progressNumber,
      @NonNull TextView progressPercent) {
    this.rootView = rootView;
    this.customContainer = customContainer;
    this.progressText = progressText;
    this.progressBar = progressBar;
    this.progressNumber = progressNumber;
    this.progressPercent = progressPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither given layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand lets one path serve both
    // cases, but attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_progress_holo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // Because this id is the platform's own, a failure here is reported under the android
      // package name, not this library's.
      id = android.R.id.custom;
      FrameLayout customContainer = ViewBindings.findChildViewById(rootView, id);
      if (customContainer == null) {
        break missingId;
      }

      // The id is set before each lookup, so the exception below names exactly the view that broke
      // the chain; later views are never checked.
      id = R.id.custom_progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_number;
      TextView progressNumber = ViewBindings.findChildViewById(rootView, id);
      if (progressNumber == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point; the cast still requires the root to be a
      // RelativeLayout.
      return new AlertDialogProgressBinding((RelativeLayout) rootView, customContainer,
          progressText, progressBar, progressNumber, progressPercent);
    }
    // Reached only through a break, when id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
