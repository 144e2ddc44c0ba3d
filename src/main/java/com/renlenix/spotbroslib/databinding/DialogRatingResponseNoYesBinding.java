/*
 * Binds the dialog_rating_response_no_yes layout, exposing a LinearLayout root plus eight required
 * children: six TextViews, an ImageView and a nested LinearLayout. inflate produces the root view
 * and passes it to bind. bind resolves every child by ID and builds the object only if all eight
 * are present; otherwise it throws, naming the first one that is absent. References are final and
 * set once in the private constructor.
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

public final class DialogRatingResponseNoYesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelDialog;

  @NonNull
  public final TextView btnNeverDialog;

  @NonNull
  public final TextView btnOkDialog;

  @NonNull
  public final TextView btnSuggestionDialog;

  @NonNull
  public final ImageView iconDialog;

  @NonNull
  public final LinearLayout layoutResponseYes;

  @NonNull
  public final TextView msgDialog;

  @NonNull
  public final TextView titleDialog;

  /**
   * Reachable only through bind, so every argument has already been checked non-null.
   */
  private DialogRatingResponseNoYesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelDialog, @NonNull TextView btnNeverDialog,
      @NonNull TextView btnOkDialog, @NonNull TextView btnSuggestionDialog,
      @NonNull ImageView iconDialog, @NonNull LinearLayout layoutResponseYes,
      @NonNull TextView msgDialog, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnCancelDialog = btnCancelDialog;
    this.btnNeverDialog = btnNeverDialog;
    this.btnOkDialog = btnOkDialog;
    this.btnSuggestionDialog = btnSuggestionDialog;
    this.iconDialog = iconDialog;
    this.layoutResponseYes = layoutResponseYes;
    this.msgDialog = msgDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingResponseNoYesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingResponseNoYesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that LayoutInflater returns the layout root instead of
    // the parent, while the parent, if any, still shapes its layout params. The manual addView
    // that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rating_response_no_yes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingResponseNoYesBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so on a null result the break leaves id pointing at the
    // missing view. The order below decides which view is reported when several are missing; for
    // example, btn_cancel_dialog is reported ahead of title_dialog.
    missingId: {
      id = R.id.btn_cancel_dialog;
      TextView btnCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDialog == null) {
        break missingId;
      }

      id = R.id.btn_never_dialog;
      TextView btnNeverDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnNeverDialog == null) {
        break missingId;
      }

      id = R.id.btn_ok_dialog;
      TextView btnOkDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDialog == null) {
        break missingId;
      }

      id = R.id.btn_Suggestion_dialog;
      TextView btnSuggestionDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnSuggestionDialog == null) {
        break missingId;
      }

      id = R.id.icon_dialog;
      ImageView iconDialog = ViewBindings.findChildViewById(rootView, id);
      if (iconDialog == null) {
        break missingId;
      }

      id = R.id.layoutResponseYes;
      LinearLayout layoutResponseYes = ViewBindings.findChildViewById(rootView, id);
      if (layoutResponseYes == null) {
        break missingId;
      }

      id = R.id.msg_dialog;
      TextView msgDialog = ViewBindings.findChildViewById(rootView, id);
      if (msgDialog == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new DialogRatingResponseNoYesBinding((LinearLayout) rootView, btnCancelDialog,
          btnNeverDialog, btnOkDialog, btnSuggestionDialog, iconDialog, layoutResponseYes,
          msgDialog, titleDialog);
    }
    // getResourceName yields the full package:type/entry name for the ID left by the failed step,
    // and that name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
