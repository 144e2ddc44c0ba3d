/*
 * Wraps the inflated admin member-options dialog layout and exposes its eight named child views as
 * final fields, so callers do not repeat findViewById lookups. Both inflate methods build the view
 * tree from dialog_admin_group_member_options_v2 and pass it to bind. bind looks up every child,
 * and an instance is created only when all eight are found. getRoot returns the top LinearLayout
 * that a dialog or parent uses as its content.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdminMemberOptionsBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; bind fills it by casting the view it receives
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout banUser;

  @NonNull
  public final LinearLayout callUser;

  @NonNull
  public final LinearLayout makeAdmin;

  @NonNull
  public final EmojiTextView nameUser;

  @NonNull
  public final LinearLayout sendMessage;

  @NonNull
  public final View separatorMakeAdmin;

  @NonNull
  public final View separatorViewProfile;

  @NonNull
  public final LinearLayout viewProfileUser;

  private AdminMemberOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout banUser,
      @NonNull LinearLayout callUser, @NonNull LinearLayout makeAdmin,
      @NonNull EmojiTextView nameUser, @NonNull LinearLayout sendMessage,
      @NonNull View separatorMakeAdmin, @NonNull View separatorViewProfile,
      @NonNull LinearLayout viewProfileUser) {
    this.rootView = rootView;
    this.banUser = banUser;
    this.callUser = callUser;
    this.makeAdmin = makeAdmin;
    this.nameUser = nameUser;
    this.sendMessage = sendMessage;
    this.separatorMakeAdmin = separatorMakeAdmin;
    this.separatorViewProfile = separatorViewProfile;
    this.viewProfileUser = viewProfileUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminMemberOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root and the root is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminMemberOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so bind always receives the layout's
    // own root. The parent is still passed so its layout params apply to the root. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_admin_group_member_options_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminMemberOptionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.banUser;
      // findChildViewById searches the views under rootView for this id. A null result means the
      // inflated layout has no view with it.
      LinearLayout banUser = ViewBindings.findChildViewById(rootView, id);
      if (banUser == null) {
        break missingId;
      }

      id = R.id.callUser;
      LinearLayout callUser = ViewBindings.findChildViewById(rootView, id);
      if (callUser == null) {
        break missingId;
      }

      id = R.id.makeAdmin;
      LinearLayout makeAdmin = ViewBindings.findChildViewById(rootView, id);
      if (makeAdmin == null) {
        break missingId;
      }

      id = R.id.nameUser;
      EmojiTextView nameUser = ViewBindings.findChildViewById(rootView, id);
      if (nameUser == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      LinearLayout sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.separatorMakeAdmin;
      View separatorMakeAdmin = ViewBindings.findChildViewById(rootView, id);
      if (separatorMakeAdmin == null) {
        break missingId;
      }

      id = R.id.separatorViewProfile;
      View separatorViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (separatorViewProfile == null) {
        break missingId;
      }

      id = R.id.viewProfileUser;
      LinearLayout viewProfileUser = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileUser == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new AdminMemberOptionsBinding((LinearLayout) rootView, banUser, callUser, makeAdmin,
          nameUser, sendMessage, separatorMakeAdmin, separatorViewProfile, viewProfileUser);
    }
    // id still holds the lookup that failed, because each step assigns it before searching. For
    // example, a missing callUser reports the resource name of R.id.callUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
