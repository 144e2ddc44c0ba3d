/*
 * Wraps the item_sbmail_message_title layout, a ConstraintLayout root with one EmojiTextView
 * title. The inflate overloads inflate the layout and call bind, which either returns a binding
 * with txtTitle set or throws a NullPointerException naming the missing ID.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSbmailMessageTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiTextView txtTitle;

  private ItemSbmailMessageTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiTextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbmailMessageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbmailMessageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, the root is added to the non-null
    // parent explicitly afterwards.
    View root = inflater.inflate(R.layout.item_sbmail_message_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbmailMessageTitleBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the labeled block either returns the binding or breaks with id set to
    // txtTitle for the error message.
    missingId: {
      id = R.id.txtTitle;
      EmojiTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemSbmailMessageTitleBinding((ConstraintLayout) rootView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
