/*
 * Wraps a view from notification_newsfeed_badge, whose ConstraintLayout root holds a counter
 * TextView, a CardView and an ImageView. The inflate overloads feed bind, which looks up those
 * three children by ID and throws on the first missing one. bind also reuses the root itself as
 * the container field.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class NotificationNewsfeedBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeCounterNewsfeed;

  @NonNull
  public final CardView chatNumMessagesCarView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  private NotificationNewsfeedBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeCounterNewsfeed, @NonNull CardView chatNumMessagesCarView,
      @NonNull ImageView image, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.badgeCounterNewsfeed = badgeCounterNewsfeed;
    this.chatNumMessagesCarView = chatNumMessagesCarView;
    this.image = image;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationNewsfeedBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout parameters, and adds the view
   * manually when attachToParent is true. A true flag requires a non-null parent.
   */
  @NonNull
  public static NotificationNewsfeedBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_newsfeed_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationNewsfeedBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup uses the snake-case ID badge_counter_newsfeed while the field is camel case,
      // so a rename in the layout must be matched here, not in the field name.
      id = R.id.badge_counter_newsfeed;
      TextView badgeCounterNewsfeed = ViewBindings.findChildViewById(rootView, id);
      if (badgeCounterNewsfeed == null) {
        break missingId;
      }

      id = R.id.chatNumMessagesCarView;
      CardView chatNumMessagesCarView = ViewBindings.findChildViewById(rootView, id);
      if (chatNumMessagesCarView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // container is the root cast to ConstraintLayout, not a searched child, so it is the same
      // object getRoot returns. The cast runs only after all three lookups succeed, and a root of
      // another type throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new NotificationNewsfeedBadgeBinding((ConstraintLayout) rootView, badgeCounterNewsfeed,
          chatNumMessagesCarView, image, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
