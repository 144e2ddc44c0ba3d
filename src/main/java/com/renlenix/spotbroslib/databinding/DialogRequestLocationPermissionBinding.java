/*
 * Wraps the dialog_request_location_permission layout in typed fields: a LinearLayout root holding
 * accept, cancel and message text views. Both inflate overloads end in bind, which looks up each
 * child by ID and throws if any is absent, so a constructed binding holds all three views.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRequestLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnAccept;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView msg;

  private DialogRequestLocationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnAccept, @NonNull AppCompatTextView btnCancel,
      @NonNull AppCompatTextView msg) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.msg = msg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_request_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestLocationPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a null result that breaks out still leaves id
    // naming the missing view. Only the first missing view in the order btnAccept, btnCancel, msg
    // is reported.
    missingId: {
      id = R.id.btnAccept;
      AppCompatTextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.msg;
      AppCompatTextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type fails with
      // ClassCastException instead of the missing-view error.
      return new DialogRequestLocationPermissionBinding((LinearLayout) rootView, btnAccept,
          btnCancel, msg);
    }
    // The ID is turned back into its full resource name so the exception message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
