/*
 * Binds the notification_badge layout: a ConstraintLayout root holding a counter TextView, a
 * CardView and an ImageView. Callers inflate or bind once and then work through the public fields.
 * The root appears twice, as getRoot and as contentLayout. bind checks the three children in order
 * and throws on the first absent id, so a built binding never has a null field.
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

public final class NotificationBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeCounter;

  @NonNull
  public final CardView chatNumMessagesCarView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout contentLayout;

  private NotificationBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeCounter, @NonNull CardView chatNumMessagesCarView,
      @NonNull ImageView image, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.badgeCounter = badgeCounter;
    this.chatNumMessagesCarView = chatNumMessagesCarView;
    this.image = image;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, since attachToRoot is false. Any attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.notification_badge, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBadgeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order is badge_counter, chatNumMessagesCarView, image; the id variable always holds the one
    // being checked when a break happens.
    missingId: {
      id = R.id.badge_counter;
      TextView badgeCounter = ViewBindings.findChildViewById(rootView, id);
      if (badgeCounter == null) {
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

      // contentLayout is not looked up but is the root cast, done only after all three children
      // were found. A root of another type with all ids present throws ClassCastException, not the
      // missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new NotificationBadgeBinding((ConstraintLayout) rootView, badgeCounter,
          chatNumMessagesCarView, image, contentLayout);
    }
    // getResourceName returns the full package:id/name form, for example ending in
    // ":id/badge_counter" when the counter is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
