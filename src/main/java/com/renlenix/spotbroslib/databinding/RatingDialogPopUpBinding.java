/*
 * Binds the dialog_pop_up_rating layout to typed fields: three text views, an image view and a
 * nested LinearLayout, all found below a LinearLayout root. Callers inflate through inflate or
 * pass an existing root to bind. bind finds the five children by id in a fixed order and either
 * constructs the binding or throws with the resource name of the first child it could not find.
 * Field names are camelCase while most looked-up ids are snake_case, such as btn_cancel_dialog for
 * btnCancelDialog.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RatingDialogPopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelDialog;

  @NonNull
  public final TextView btnOkDialog;

  @NonNull
  public final ImageView iconDialog;

  @NonNull
  public final LinearLayout layoutResponseYes;

  @NonNull
  public final TextView titleDialog;

  /**
   * Fields are assigned only here; bind guarantees non-null arguments, so no checks are repeated.
   */
  private RatingDialogPopUpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelDialog, @NonNull TextView btnOkDialog,
      @NonNull ImageView iconDialog, @NonNull LinearLayout layoutResponseYes,
      @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnCancelDialog = btnCancelDialog;
    this.btnOkDialog = btnOkDialog;
    this.iconDialog = iconDialog;
    this.layoutResponseYes = layoutResponseYes;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingDialogPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view as the layout root for bind.
   * Attachment is a separate addView that needs a non-null parent.
   */
  @NonNull
  public static RatingDialogPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pop_up_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogPopUpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Order matters only for the error: with btn_ok_dialog and title_dialog both absent, id holds
    // btn_ok_dialog when the break fires, so that name is reported.
    missingId: {
      id = R.id.btn_cancel_dialog;
      TextView btnCancelDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDialog == null) {
        break missingId;
      }

      id = R.id.btn_ok_dialog;
      TextView btnOkDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOkDialog == null) {
        break missingId;
      }

      id = R.id.icon_dialog;
      ImageView iconDialog = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDialog == null) {
        break missingId;
      }

      id = R.id.layoutResponseYes;
      LinearLayout layoutResponseYes = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutResponseYes == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      return new RatingDialogPopUpBinding((LinearLayout) rootView, btnCancelDialog, btnOkDialog,
          iconDialog, layoutResponseYes, titleDialog);
    }
    // The id is resolved through the root view's Resources, so the message shows a readable name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
