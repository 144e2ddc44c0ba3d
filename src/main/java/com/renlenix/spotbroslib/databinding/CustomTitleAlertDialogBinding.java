/*
 * Wraps the custom_title_alert_dialog layout, whose ConstraintLayout root must contain a TextView
 * with the ID title. Both inflate overloads end in bind, which finds that view or throws
 * NullPointerException with its ID.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class CustomTitleAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  private CustomTitleAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title) {
    this.rootLayout = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CustomTitleAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTitleAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; when attaching is requested,
    // addView below does it.
    View root = inflater.inflate(R.layout.custom_title_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTitleAlertDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its ID for the error message.
    int id;
    missingId: {
      // Other layouts in this package use the same title ID. The lookup searches only the views
      // under rootView, so only this layout's title is found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new CustomTitleAlertDialogBinding((ConstraintLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
