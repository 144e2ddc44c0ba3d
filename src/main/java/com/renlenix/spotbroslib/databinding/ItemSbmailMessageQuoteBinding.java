/*
 * Binds the item_sbmail_message_quote layout, a ConstraintLayout root with one required
 * EmojiTextView that bind finds by ID and holds in a final field.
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

public final class ItemSbmailMessageQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiTextView txtQuote;

  private ItemSbmailMessageQuoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiTextView txtQuote) {
    this.rootView = rootView;
    this.txtQuote = txtQuote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbmailMessageQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbmailMessageQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the ConstraintLayout root instead of the parent, while the parent
    // still supplies layout params. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sbmail_message_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbmailMessageQuoteBinding bind(@NonNull View rootView) {
    // A missing txtQuote throws NullPointerException whose message includes the ID's resource
    // name. A root that is not a ConstraintLayout fails at the cast below with ClassCastException.
    int id = R.id.txtQuote;
    EmojiTextView txtQuote = ViewBindings.findChildViewById(rootView, id);
    if (txtQuote == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemSbmailMessageQuoteBinding((ConstraintLayout) rootView, txtQuote);
  }
}
