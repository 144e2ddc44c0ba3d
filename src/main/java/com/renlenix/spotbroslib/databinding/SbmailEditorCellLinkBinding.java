/*
 * Wraps the sbmail_editor_cell_link layout: a LinearLayout root with one required EmojiEditText.
 * Both inflate overloads route through bind, which finds that child or throws with its resource
 * name. An instance therefore always holds a non-null textView.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SbmailEditorCellLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiEditText textView;

  private SbmailEditorCellLinkBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiEditText textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorCellLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the root is attached below only when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView;
      // This is the only lookup, so a missing view here is the only way to reach the exception.
      EmojiEditText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds. A non-LinearLayout root throws
      // ClassCastException here.
      return new SbmailEditorCellLinkBinding((LinearLayout) rootView, textView);
    }
    // getResourceName renders R.id.textView as a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
