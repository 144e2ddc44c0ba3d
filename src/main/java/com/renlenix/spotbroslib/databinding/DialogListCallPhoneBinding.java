/*
 * Binds the call-phone dialog layout to final fields: a cancel box, three phone boxes, three
 * separators and three phone text views. inflate builds the layout and passes its root to bind.
 * bind looks the ten children up one by one in a fixed order, then either constructs the binding
 * or throws an error that names the first id it could not find. All ten views are required, so a
 * layout that lacks any of them, even the third phone slot, cannot be bound at all.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class DialogListCallPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxCancel;

  @NonNull
  public final LinearLayout boxPhone1;

  @NonNull
  public final LinearLayout boxPhone2;

  @NonNull
  public final LinearLayout boxPhone3;

  @NonNull
  public final View separatorPhone1;

  @NonNull
  public final View separatorPhone2;

  @NonNull
  public final View separatorPhone3;

  @NonNull
  public final AppCompatTextView txtPhone1;

  @NonNull
  public final AppCompatTextView txtPhone2;

  @NonNull
  public final AppCompatTextView txtPhone3;

  private DialogListCallPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxCancel, @NonNull LinearLayout boxPhone1,
      @NonNull LinearLayout boxPhone2, @NonNull LinearLayout boxPhone3,
      @NonNull View separatorPhone1, @NonNull View separatorPhone2, @NonNull View separatorPhone3,
      @NonNull AppCompatTextView txtPhone1, @NonNull AppCompatTextView txtPhone2,
      @NonNull AppCompatTextView txtPhone3) {
    this.rootView = rootView;
    this.boxCancel = boxCancel;
    this.boxPhone1 = boxPhone1;
    this.boxPhone2 = boxPhone2;
    this.boxPhone3 = boxPhone3;
    this.separatorPhone1 = separatorPhone1;
    this.separatorPhone2 = separatorPhone2;
    this.separatorPhone3 = separatorPhone3;
    this.txtPhone1 = txtPhone1;
    this.txtPhone2 = txtPhone2;
    this.txtPhone3 = txtPhone3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListCallPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's XML layout params. Callers that need those
    // params use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListCallPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent generate the root's layout
    // params while still returning the root itself. attachToParent set to true needs a non-null
    // parent for the addView call below.
    View root = inflater.inflate(R.layout.dialog_list_call_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListCallPhoneBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookup order matters only for the error. If boxCancel and boxPhone1 are found but boxPhone2
    // is not, id still holds R.id.boxPhone2 when the break lands. The message then names
    // boxPhone2, and the later views are never looked up.
    missingId: {
      id = R.id.boxCancel;
      LinearLayout boxCancel = ViewBindings.findChildViewById(rootView, id);
      if (boxCancel == null) {
        break missingId;
      }

      id = R.id.boxPhone1;
      LinearLayout boxPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (boxPhone1 == null) {
        break missingId;
      }

      id = R.id.boxPhone2;
      LinearLayout boxPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (boxPhone2 == null) {
        break missingId;
      }

      id = R.id.boxPhone3;
      LinearLayout boxPhone3 = ViewBindings.findChildViewById(rootView, id);
      if (boxPhone3 == null) {
        break missingId;
      }

      id = R.id.separatorPhone1;
      View separatorPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (separatorPhone1 == null) {
        break missingId;
      }

      id = R.id.separatorPhone2;
      View separatorPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (separatorPhone2 == null) {
        break missingId;
      }

      id = R.id.separatorPhone3;
      View separatorPhone3 = ViewBindings.findChildViewById(rootView, id);
      if (separatorPhone3 == null) {
        break missingId;
      }

      id = R.id.txtPhone1;
      AppCompatTextView txtPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone1 == null) {
        break missingId;
      }

      id = R.id.txtPhone2;
      AppCompatTextView txtPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone2 == null) {
        break missingId;
      }

      id = R.id.txtPhone3;
      AppCompatTextView txtPhone3 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone3 == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogListCallPhoneBinding((LinearLayout) rootView, boxCancel, boxPhone1,
          boxPhone2, boxPhone3, separatorPhone1, separatorPhone2, separatorPhone3, txtPhone1,
          txtPhone2, txtPhone3);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/txtPhone3" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
