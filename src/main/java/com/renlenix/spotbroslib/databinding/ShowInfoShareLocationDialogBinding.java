/*
 * Binds the dialog that explains location sharing, exposing its learn-more, accept and cancel
 * buttons and its message text. inflate turns the layout into views and passes the root to bind.
 * bind resolves the four children in order and either returns a fully filled binding or throws,
 * naming the first missing id.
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

public final class ShowInfoShareLocationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the layout id's spelling, bntLearnMore, because bind looks it up as
   * R.id.bntLearnMore.
   */
  @NonNull
  public final AppCompatTextView bntLearnMore;

  @NonNull
  public final AppCompatTextView btnAccept;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView msg;

  private ShowInfoShareLocationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView bntLearnMore, @NonNull AppCompatTextView btnAccept,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView msg) {
    this.rootView = rootView;
    this.bntLearnMore = bntLearnMore;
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
  public static ShowInfoShareLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowInfoShareLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true, addView appends the
    // root as the parent's last child, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_show_info_share_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowInfoShareLocationDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // The first null lookup breaks out with id still holding that view's id. For example, a
    // missing btnCancel leaves id as R.id.btnCancel, and msg is never searched.
    missingId: {
      id = R.id.bntLearnMore;
      AppCompatTextView bntLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (bntLearnMore == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout, so a different root type fails here with
      // ClassCastException.
      return new ShowInfoShareLocationDialogBinding((LinearLayout) rootView, bntLearnMore, btnAccept,
          btnCancel, msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
