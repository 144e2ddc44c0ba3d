/*
 * Wraps the dialog_conversation layout: a root LinearLayout plus seven child views, five
 * LinearLayouts, one ImageView and one EmojiTextView. Callers get an instance from either inflate
 * overload, or from bind on a tree that is already inflated. bind checks the seven ids in field
 * order and builds the object only if all are present, so a caller never gets a partly filled
 * binding.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class DialogConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeChatMenu;

  @NonNull
  public final ImageView leaveGroup;

  @NonNull
  public final LinearLayout leaveMenu;

  @NonNull
  public final LinearLayout muteNotificationsMenu;

  @NonNull
  public final EmojiTextView name;

  @NonNull
  public final LinearLayout showProfileMenu;

  @NonNull
  public final LinearLayout unMuteNotificationsMenu;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which keeps the NonNull
   * annotations on the fields true.
   */
  private DialogConversationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeChatMenu, @NonNull ImageView leaveGroup,
      @NonNull LinearLayout leaveMenu, @NonNull LinearLayout muteNotificationsMenu,
      @NonNull EmojiTextView name, @NonNull LinearLayout showProfileMenu,
      @NonNull LinearLayout unMuteNotificationsMenu) {
    this.rootView = rootView;
    this.closeChatMenu = closeChatMenu;
    this.leaveGroup = leaveGroup;
    this.leaveMenu = leaveMenu;
    this.muteNotificationsMenu = muteNotificationsMenu;
    this.name = name;
    this.showProfileMenu = showProfileMenu;
    this.unMuteNotificationsMenu = unMuteNotificationsMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens separately below, so the
    // binding always wraps the layout root.
    View root = inflater.inflate(R.layout.dialog_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConversationBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.closeChatMenu;
      LinearLayout closeChatMenu = ViewBindings.findChildViewById(rootView, id);
      if (closeChatMenu == null) {
        break missingId;
      }

      id = R.id.leaveGroup;
      ImageView leaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroup == null) {
        break missingId;
      }

      id = R.id.leaveMenu;
      LinearLayout leaveMenu = ViewBindings.findChildViewById(rootView, id);
      if (leaveMenu == null) {
        break missingId;
      }

      id = R.id.muteNotificationsMenu;
      LinearLayout muteNotificationsMenu = ViewBindings.findChildViewById(rootView, id);
      if (muteNotificationsMenu == null) {
        break missingId;
      }

      id = R.id.name;
      EmojiTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.showProfileMenu;
      LinearLayout showProfileMenu = ViewBindings.findChildViewById(rootView, id);
      if (showProfileMenu == null) {
        break missingId;
      }

      id = R.id.unMuteNotificationsMenu;
      LinearLayout unMuteNotificationsMenu = ViewBindings.findChildViewById(rootView, id);
      if (unMuteNotificationsMenu == null) {
        break missingId;
      }

      // The root is cast only after the lookups, so a wrong root type shows up only when all seven
      // children exist.
      return new DialogConversationBinding((LinearLayout) rootView, closeChatMenu, leaveGroup,
          leaveMenu, muteNotificationsMenu, name, showProfileMenu, unMuteNotificationsMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a tree without leaveMenu gets past closeChatMenu and leaveGroup, then reports the
    // resource name of leaveMenu.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
