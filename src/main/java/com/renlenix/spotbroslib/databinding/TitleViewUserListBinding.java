/*
 * Gives typed access to a layout whose RelativeLayout root holds an image button, a
 * ConstraintLayout, an emoji-capable title, a subtitle and a LinearLayout. inflate builds the tree
 * and hands it to bind, which checks five ids in order and either returns a binding or throws
 * naming the first one missing.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class TitleViewUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final EmojiTextView title;

  @NonNull
  public final LinearLayout tapHereLayout;

  /**
   * A separate view from backButton; both are required, so the layout must contain each.
   */
  @NonNull
  public final ConstraintLayout navigationBackButton;

  @NonNull
  public final TextView subtitle;

  private TitleViewUserListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull EmojiTextView title,
      @NonNull LinearLayout tapHereLayout, @NonNull ConstraintLayout navigationBackButton,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.tapHereLayout = tapHereLayout;
    this.navigationBackButton = navigationBackButton;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step so it happens only on request; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.titleview_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewUserListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the first missing view.
    int id;
    missingId: {
      // Field and id names differ: backButton comes from chatActionBarArrow and title from
      // etTitle, so match by id when changing the layout.
      id = R.id.chatActionBarArrow;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EmojiTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.llTapHere;
      LinearLayout tapHereLayout = ViewBindings.findChildViewById(rootView, id);
      if (tapHereLayout == null) {
        break missingId;
      }

      id = R.id.navigationBackButtonChatRoom;
      ConstraintLayout navigationBackButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationBackButton == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout; another root type throws ClassCastException after
      // all lookups pass.
      return new TitleViewUserListBinding((RelativeLayout) rootView, backButton, title, tapHereLayout,
          navigationBackButton, subtitle);
    }
    // If only tvSubtitle is missing, the four earlier lookups succeed and the message names
    // tvSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
