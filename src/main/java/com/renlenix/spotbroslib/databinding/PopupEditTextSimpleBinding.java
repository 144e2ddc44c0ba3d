/*
 * Wraps the popup_edit_text_simple_generic layout: a RelativeLayout root with two buttons, an
 * EmojiEditText and a title text view. The inflate overloads create the tree and pass it to bind.
 * bind looks up the four ids in order, throwing on the first one that is missing, and builds the
 * instance only after all are found. Unlike some sibling bindings, it keeps no container field for
 * the root.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupEditTextSimpleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnAccept;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final EmojiEditText editTextValue;

  @NonNull
  public final AppCompatTextView txtTitlePopUp;

  /**
   * Private so that instances exist only after bind has found all four views. The three
   * AppCompatTextView parameters share a type, so their order must match the call in bind.
   */
  private PopupEditTextSimpleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnAccept, @NonNull AppCompatTextView btnCancel,
      @NonNull EmojiEditText editTextValue, @NonNull AppCompatTextView txtTitlePopUp) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.editTextValue = editTextValue;
    this.txtTitlePopUp = txtTitlePopUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEditTextSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEditTextSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from this class's name. attachToRoot is false, and
    // attaching happens below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_edit_text_simple_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEditTextSimpleBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out with id naming the missing view. Because lookups run in the order
    // accept, cancel, edit text, title, the first absent one in that order is the one reported.
    missingId: {
      id = R.id.btnAccept;
      AppCompatTextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.editTextValue;
      EmojiEditText editTextValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextValue == null) {
        break missingId;
      }

      id = R.id.txtTitlePopUp;
      AppCompatTextView txtTitlePopUp = ViewBindings.findChildViewById(rootView, id);
      if (txtTitlePopUp == null) {
        break missingId;
      }

      // The cast is done only after all lookups succeed. A root that is not a RelativeLayout
      // therefore throws ClassCastException rather than the missing-view exception.
      return new PopupEditTextSimpleBinding((RelativeLayout) rootView, btnAccept, btnCancel,
          editTextValue, txtTitlePopUp);
    }
    // getResourceName turns the failed id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
