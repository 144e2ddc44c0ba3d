/*
 * Binds the four children of the message_details_user layout, a separator view, a name, a picture
 * and a time label, to typed fields under a RelativeLayout root. inflate builds the tree, attaches
 * it only on request and passes it to bind, which finds each child by ID or throws for the first
 * one missing.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageDetailsUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final EmojiTextView name;

  @NonNull
  public final AppCompatImageView picture;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Private; bind passes the root and the four children only once all four lookups have succeeded.
   */
  private MessageDetailsUserBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomSeparator, @NonNull EmojiTextView name,
      @NonNull AppCompatImageView picture, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.name = name;
    this.picture = picture;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailsUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent-derived LayoutParams, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is a fresh view kept off the parent until the flag below asks for it to be
    // added; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.message_details_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bottomSeparator is typed as plain View, so any view class under that ID is accepted; the other
   * children must match their declared types or the assignment throws ClassCastException.
   */
  @NonNull
  public static MessageDetailsUserBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.name;
      EmojiTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.picture;
      AppCompatImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new MessageDetailsUserBinding((RelativeLayout) rootView, bottomSeparator, name,
          picture, time);
    }
    // The message carries the full resource name of the ID being looked up when the block was
    // left; for example, if name is present but picture is not, picture is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
