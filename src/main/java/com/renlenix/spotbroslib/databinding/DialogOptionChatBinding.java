/*
 * Wraps the chat options dialog layout: a name label, three menu rows for call, send message and
 * show profile, and a separator view. Both inflate overloads end in bind, which resolves the five
 * child views by id in order and throws a NullPointerException naming the first absent id. Callers
 * reach the menus through the public fields and the LinearLayout root through getRoot.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class DialogOptionChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout callMenu;

  @NonNull
  public final EmojiTextView name;

  @NonNull
  public final LinearLayout sendMessageMenu;

  @NonNull
  public final View separatorSendMessage;

  @NonNull
  public final LinearLayout showProfileMenu;

  private DialogOptionChatBinding(@NonNull LinearLayout root, @NonNull LinearLayout callMenu,
      @NonNull EmojiTextView name, @NonNull LinearLayout sendMessageMenu,
      @NonNull View separatorSendMessage, @NonNull LinearLayout showProfileMenu) {
    this.root = root;
    this.callMenu = callMenu;
    this.name = name;
    this.sendMessageMenu = sendMessageMenu;
    this.separatorSendMessage = separatorSendMessage;
    this.showProfileMenu = showProfileMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogOptionChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root parent's layout parameters;
    // attaching happens by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_option_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionChatBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in id.
    int id;
    // For example, if callMenu and name resolve but sendMessageMenu does not, id still holds
    // R.id.sendMessageMenu when the break runs, so the message names that id and
    // separatorSendMessage and showProfileMenu are never looked up.
    missingId: {
      id = R.id.callMenu;
      LinearLayout callMenu = ViewBindings.findChildViewById(rootView, id);
      if (callMenu == null) {
        break missingId;
      }

      id = R.id.name;
      EmojiTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sendMessageMenu;
      LinearLayout sendMessageMenu = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageMenu == null) {
        break missingId;
      }

      id = R.id.separatorSendMessage;
      // The separator is kept as a plain View, so any widget type with this id satisfies the
      // lookup.
      View separatorSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (separatorSendMessage == null) {
        break missingId;
      }

      id = R.id.showProfileMenu;
      LinearLayout showProfileMenu = ViewBindings.findChildViewById(rootView, id);
      if (showProfileMenu == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top element is not a LinearLayout fails here with a
      // ClassCastException.
      return new DialogOptionChatBinding((LinearLayout) rootView, callMenu, name, sendMessageMenu,
          separatorSendMessage, showProfileMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
