/*
 * Binds the dialog_option_videoconferenc_call_links_group layout: a LinearLayout root with four
 * required children, namely two LinearLayouts, an EmojiTextView and a plain View. bind checks them
 * in field order inside a labeled block and builds the binding only when all four exist; otherwise
 * it throws with the name of the first id it did not find. The inflate overloads inflate the
 * layout unattached, optionally add it to a parent and then route it through bind.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogOptionVideoconferencCallLinksGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout createCallLink;

  @NonNull
  public final LinearLayout joinMulticonference;

  @NonNull
  public final EmojiTextView nameUser;

  @NonNull
  public final View separatorShowUserToMap;

  private DialogOptionVideoconferencCallLinksGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout createCallLink, @NonNull LinearLayout joinMulticonference,
      @NonNull EmojiTextView nameUser, @NonNull View separatorShowUserToMap) {
    this.rootView = rootView;
    this.createCallLink = createCallLink;
    this.joinMulticonference = joinMulticonference;
    this.nameUser = nameUser;
    this.separatorShowUserToMap = separatorShowUserToMap;
  }

  @NonNull
  public static DialogOptionVideoconferencCallLinksGroupBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.createCallLink;
      LinearLayout createCallLink = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (createCallLink == null) {
        break missingId;
      }

      id = R.id.joinMulticonference;
      LinearLayout joinMulticonference = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (joinMulticonference == null) {
        break missingId;
      }

      id = R.id.nameUser;
      EmojiTextView nameUser = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameUser == null) {
        break missingId;
      }

      id = R.id.separatorShowUserToMap;
      // Kept as a plain View with no cast, so a widget of any type under this id is accepted; only
      // its presence is checked.
      View separatorShowUserToMap = ViewBindings.findChildViewById(rootView, id);
      if (separatorShowUserToMap == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type fails here with ClassCastException,
      // after all children were already found.
      return new DialogOptionVideoconferencCallLinksGroupBinding((LinearLayout) rootView,
          createCallLink, joinMulticonference, nameUser, separatorShowUserToMap);
    }
    // For example, if joinMulticonference is absent, id still holds R.id.joinMulticonference when
    // the block is left, so the message names that id, and nameUser and separatorShowUserToMap are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogOptionVideoconferencCallLinksGroupBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionVideoconferencCallLinksGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_option_videoconferenc_call_links_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
