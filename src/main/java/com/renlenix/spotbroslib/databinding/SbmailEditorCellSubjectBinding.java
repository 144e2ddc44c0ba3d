/*
 * Binds the sbmail_editor_cell_subject layout: a RelativeLayout root with one EmojiEditText child
 * under R.id.textView. inflate always inflates detached and adds the root to parent only when
 * attachToParent is true. Both inflate overloads and direct callers end in bind, which either
 * returns the binding or throws a NullPointerException naming the missing id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class SbmailEditorCellSubjectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite its name, this field holds an editable EmojiEditText, not a read-only text view.
   */
  @NonNull
  public final EmojiEditText textView;

  private SbmailEditorCellSubjectBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiEditText textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorCellSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater build the root's layout
    // params for that parent.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellSubjectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.textView;
      EmojiEditText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes the lookup and then fails this cast with
      // ClassCastException.
      return new SbmailEditorCellSubjectBinding((RelativeLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
