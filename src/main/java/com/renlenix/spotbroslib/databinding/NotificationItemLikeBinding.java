/*
 * Binds one row of the like-notification layout, notification_item_like, to seven views. These are
 * the boxLike container, the two likeDislike texts, the notification text, the profile picture, a
 * separator and the update time. Callers inflate through inflate, which can take a parent so the
 * row receives that parent's layout params. bind resolves every view before any instance exists.
 * The fields are final and public, so a held binding lets callers write straight to the row's
 * views.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationItemLikeBinding implements ViewBinding {
  /**
   * Top of the row; bind casts the incoming view to LinearLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxLike;

  @NonNull
  public final AppCompatTextView likeDislike;

  @NonNull
  public final AppCompatTextView likeDislikeMessage;

  @NonNull
  public final AppCompatTextView notificationTextView;

  @NonNull
  public final AppCompatImageView profilePictureImageView;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final AppCompatTextView updateTimeTextView;

  private NotificationItemLikeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxLike, @NonNull AppCompatTextView likeDislike,
      @NonNull AppCompatTextView likeDislikeMessage, @NonNull AppCompatTextView notificationTextView,
      @NonNull AppCompatImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull AppCompatTextView updateTimeTextView) {
    this.rootView = rootView;
    this.boxLike = boxLike;
    this.likeDislike = likeDislike;
    this.likeDislikeMessage = likeDislikeMessage;
    this.notificationTextView = notificationTextView;
    this.profilePictureImageView = profilePictureImageView;
    this.separatorLine = separatorLine;
    this.updateTimeTextView = updateTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container applies layout params to the root. Use the three-argument form
    // when the row goes into a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind gets the row's root; attaching happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_item_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemLikeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.boxLike;
      // boxLike is typed RelativeLayout while the root is a LinearLayout. Each lookup's declared
      // type must match the layout's element, or the assignment throws ClassCastException.
      RelativeLayout boxLike = ViewBindings.findChildViewById(rootView, id);
      if (boxLike == null) {
        break missingId;
      }

      id = R.id.likeDislike;
      AppCompatTextView likeDislike = ViewBindings.findChildViewById(rootView, id);
      if (likeDislike == null) {
        break missingId;
      }

      id = R.id.likeDislikeMessage;
      AppCompatTextView likeDislikeMessage = ViewBindings.findChildViewById(rootView, id);
      if (likeDislikeMessage == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      AppCompatTextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      // Declared as AppCompatImageView, so the element with this id must be that class or a
      // subclass of it.
      AppCompatImageView profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.updateTimeTextView;
      AppCompatTextView updateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeTextView == null) {
        break missingId;
      }

      // All seven checks passed, from boxLike to updateTimeTextView, and the constructor receives
      // the views in that same order.
      return new NotificationItemLikeBinding((LinearLayout) rootView, boxLike, likeDislike,
          likeDislikeMessage, notificationTextView, profilePictureImageView, separatorLine,
          updateTimeTextView);
    }
    // getResourceName turns the failed id into its full resource name, of the form
    // package:id/boxLike for a missing boxLike.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
