/*
 * Binds the message-paragraph item layout, whose ConstraintLayout root holds one EmojiTextView, so
 * callers get that text view as a typed field. inflate builds the tree and calls bind; bind finds
 * the text view by id and throws a NullPointerException naming that id if it is absent.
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

public final class SbmailMessageParagraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiTextView txtParagraph;

  private SbmailMessageParagraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiTextView txtParagraph) {
    this.rootView = rootView;
    this.txtParagraph = txtParagraph;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailMessageParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailMessageParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates item_sbmail_message_paragraph; the parent only supplies layout params, and
    // attaching is done below when asked.
    View root = inflater.inflate(R.layout.item_sbmail_message_paragraph, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailMessageParagraphBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.txtParagraph;
      EmojiTextView txtParagraph = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtParagraph == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after the lookup, so a missing
      // txtParagraph is reported before any root type error.
      return new SbmailMessageParagraphBinding((ConstraintLayout) rootView, txtParagraph);
    }
    // Uses the resource name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
