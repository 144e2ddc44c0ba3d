/*
 * Binds a row layout of three views to final fields: a profile image, an emoji-capable name text
 * and a reaction text. inflate passes its new root to bind, which checks each id in turn and
 * throws on the first one that is not found.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemReactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgProfile;

  @NonNull
  public final EmojiTextView nameUser;

  @NonNull
  public final AppCompatTextView reactionUser;

  /**
   * Private, so the only way in is bind, which guarantees none of the arguments is null.
   */
  private ItemReactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgProfile, @NonNull EmojiTextView nameUser,
      @NonNull AppCompatTextView reactionUser) {
    this.rootView = rootView;
    this.imgProfile = imgProfile;
    this.nameUser = nameUser;
    this.reactionUser = reactionUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; when asked, the view is added afterwards, so the row root, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.item_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReactionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order imgProfile, nameUser, reactionUser. If both text views are missing,
    // the message names nameUser because it is checked first.
    missingId: {
      id = R.id.imgProfile;
      AppCompatImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.nameUser;
      EmojiTextView nameUser = ViewBindings.findChildViewById(rootView, id);
      if (nameUser == null) {
        break missingId;
      }

      id = R.id.reactionUser;
      AppCompatTextView reactionUser = ViewBindings.findChildViewById(rootView, id);
      if (reactionUser == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ItemReactionsBinding((ConstraintLayout) rootView, imgProfile, nameUser,
          reactionUser);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
