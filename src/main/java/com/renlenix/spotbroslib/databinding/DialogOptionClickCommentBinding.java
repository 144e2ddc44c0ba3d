/*
 * Binds the dialog_option_click_comment layout, a LinearLayout root, to its copy and
 * deleteForEveryOne rows, an EmojiTextView title, a separator view and an AppCompatTextView label.
 * Either inflate overload builds the tree and passes it to bind. bind checks five ids in order and
 * builds the binding only when all are present.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogOptionClickCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * copy and deleteForEveryOne are the LinearLayout rows themselves, so setting visibility on one
   * affects the row and everything inside it.
   */
  @NonNull
  public final LinearLayout copy;

  @NonNull
  public final LinearLayout deleteForEveryOne;

  @NonNull
  public final EmojiTextView optionTitle;

  /**
   * Declared as plain View, so a view of any class under this id satisfies bind and no cast can
   * fail for it.
   */
  @NonNull
  public final View separatorShowUserToMap;

  @NonNull
  public final AppCompatTextView txtDeleted;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private DialogOptionClickCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout copy, @NonNull LinearLayout deleteForEveryOne,
      @NonNull EmojiTextView optionTitle, @NonNull View separatorShowUserToMap,
      @NonNull AppCompatTextView txtDeleted) {
    this.rootView = rootView;
    this.copy = copy;
    this.deleteForEveryOne = deleteForEveryOne;
    this.optionTitle = optionTitle;
    this.separatorShowUserToMap = separatorShowUserToMap;
    this.txtDeleted = txtDeleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionClickCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionClickCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.dialog_option_click_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionClickCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one is reported by its resource name.
    int id;
    // Each lookup first stores its id, so the first missing view in this order is the one
    // reported. If copy, deleteForEveryOne and optionTitle exist but separatorShowUserToMap does
    // not, the message names separatorShowUserToMap and txtDeleted is never searched.
    missingId: {
      id = com.renlenix.spotbroslib.R.id.copy;
      LinearLayout copy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.deleteForEveryOne;
      LinearLayout deleteForEveryOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteForEveryOne == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.optionTitle;
      EmojiTextView optionTitle = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.separatorShowUserToMap;
      View separatorShowUserToMap = ViewBindings.findChildViewById(rootView, id);
      if (separatorShowUserToMap == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.txtDeleted;
      AppCompatTextView txtDeleted = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDeleted == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogOptionClickCommentBinding((LinearLayout) rootView, copy, deleteForEveryOne,
          optionTitle, separatorShowUserToMap, txtDeleted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
