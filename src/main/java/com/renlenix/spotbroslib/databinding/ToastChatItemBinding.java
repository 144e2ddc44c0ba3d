/*
 * Binds the toast_chat_item layout: an icon and a text view inside a RelativeLayout root. inflate
 * builds the root detached and appends it to parent on request. bind looks up the icon and then
 * the text by id, throwing a NullPointerException with the resource name of whichever is missing
 * first.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ToastChatItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  /**
   * Holds the root itself, the same object getRoot returns, so it never needs a lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView toastText;

  private ToastChatItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView toastIcon, @NonNull RelativeLayout container,
      @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.container = container;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastChatItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The ids ivToastIcon and tvToast differ from the field names toastIcon and toastText; the
      // layout must keep these ids for the lookups to succeed.
      id = R.id.ivToastIcon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      // The cast runs before the text lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when tvToast is missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvToast;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ToastChatItemBinding((RelativeLayout) rootView, toastIcon, container, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
