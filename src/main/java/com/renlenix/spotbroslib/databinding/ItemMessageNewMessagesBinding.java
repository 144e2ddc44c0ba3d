/*
 * Binds the item_message_new_messages layout, plus one text view, and exposes its LinearLayout
 * root both through getRoot and as the rootLayout field. inflate creates the layout and passes the
 * root to bind. bind casts the root, looks up txtUnread, and throws with that view's resource name
 * if it is absent.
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

public final class ItemMessageNewMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; both are set from the one view passed to bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView txtUnread;

  private ItemMessageNewMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull AppCompatTextView txtUnread) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.txtUnread = txtUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageNewMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageNewMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_new_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNewMessagesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is taken by cast rather than by id lookup, because findChildViewById skips
      // rootView itself. A root that is not a LinearLayout throws ClassCastException here, before
      // any lookup runs.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.txtUnread;
      // Only rootView's descendants are searched, so txtUnread must sit below the root.
      AppCompatTextView txtUnread = ViewBindings.findChildViewById(rootView, id);
      if (txtUnread == null) {
        break missingId;
      }

      return new ItemMessageNewMessagesBinding((LinearLayout) rootView, rootLayout, txtUnread);
    }
    // Only txtUnread can be missing, so when this line runs the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
