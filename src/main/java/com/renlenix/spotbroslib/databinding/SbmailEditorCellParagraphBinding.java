/*
 * Binds the sbmail_editor_cell_paragraph layout, whose only required child is an emoji-capable
 * edit field. Inflating always goes through bind, and bind throws when that field is absent. The
 * editText field is therefore always set once an instance exists.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SbmailEditorCellParagraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiEditText editText;

  private SbmailEditorCellParagraphBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorCellParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only provides layout parameters, because attachToRoot is false; attachToParent
    // true additionally adds the view, and then parent must be non-null.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellParagraphBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit field is looked up under the ID textView even though its type is EmojiEditText,
      // so the layout and this lookup must change together.
      id = R.id.textView;
      EmojiEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new SbmailEditorCellParagraphBinding((LinearLayout) rootView, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
