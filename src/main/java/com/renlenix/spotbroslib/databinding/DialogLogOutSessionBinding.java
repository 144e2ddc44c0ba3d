/*
 * Gives typed access to the text views of the dialog_log_out_session layout, whose root is a
 * LinearLayout. inflate creates the tree under an optional parent and passes its root to bind.
 * bind looks up each required view by id and hands them to the private constructor. If any lookup
 * comes back null, bind throws a NullPointerException naming the first missing id, so an existing
 * binding always has every field set.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLogOutSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelSession;

  @NonNull
  public final TextView btnContinueSession;

  @NonNull
  public final TextView msgInfoErrorPassword;

  @NonNull
  public final TextView titleText;

  private DialogLogOutSessionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelSession, @NonNull TextView btnContinueSession,
      @NonNull TextView msgInfoErrorPassword, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnCancelSession = btnCancelSession;
    this.btnContinueSession = btnContinueSession;
    this.msgInfoErrorPassword = msgInfoErrorPassword;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogOutSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root by hand, so root stays the layout's own
   * LinearLayout. If attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static DialogLogOutSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_log_out_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in the order btnCancelSession, btnContinueSession, msgInfoErrorPassword,
   * title_text. A view further down is searched only once all earlier ones were found.
   */
  @NonNull
  public static DialogLogOutSessionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnCancelSession;
      TextView btnCancelSession = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSession == null) {
        break missingId;
      }

      id = R.id.btnContinueSession;
      TextView btnContinueSession = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueSession == null) {
        break missingId;
      }

      id = R.id.msgInfoErrorPassword;
      TextView msgInfoErrorPassword = ViewBindings.findChildViewById(rootView, id);
      if (msgInfoErrorPassword == null) {
        break missingId;
      }

      // The resource id is title_text while the field is titleText, so a search for either
      // spelling alone finds only one of them.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout.
      return new DialogLogOutSessionBinding((LinearLayout) rootView, btnCancelSession,
          btnContinueSession, msgInfoErrorPassword, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
