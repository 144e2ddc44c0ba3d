/*
 * Binds the notification_item_layout tree, a LinearLayout root with five named children, into one
 * object of final view references. inflate creates the tree and delegates to bind, which resolves
 * the children in field order and throws a NullPointerException carrying the first missing id's
 * name instead of returning a partial instance.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.boxNotification, the one field here whose name does not match its id.
   */
  @NonNull
  public final RelativeLayout notificationBox;

  @NonNull
  public final TextView notificationTextView;

  @NonNull
  public final ImageView profilePictureImageView;

  /**
   * Typed as plain View, so any view class placed at R.id.separatorLine satisfies this lookup.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView updateTimeTextView;

  private NotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout notificationBox, @NonNull TextView notificationTextView,
      @NonNull ImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull TextView updateTimeTextView) {
    this.rootView = rootView;
    this.notificationBox = notificationBox;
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
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent for layout params but never lets LayoutInflater attach, so root is
   * always the new view; a true attachToParent needs a non-null parent for addView.
   */
  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout passes all five lookups and then fails on the cast at the
   * return.
   */
  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.boxNotification;
      RelativeLayout notificationBox = ViewBindings.findChildViewById(rootView, id);
      if (notificationBox == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      TextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      ImageView profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.updateTimeTextView;
      TextView updateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeTextView == null) {
        break missingId;
      }

      return new NotificationItemBinding((LinearLayout) rootView, notificationBox,
          notificationTextView, profilePictureImageView, separatorLine, updateTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
