/*
 * Exposes the views of the new-login notification item: deviceName, deviceIp and deviceLocation
 * text views, message and notification texts, a profile image, a separator and an update time. The
 * layout is R.layout.notification_item_newlogin, and its top element must be a LinearLayout.
 * inflate creates it and delegates to bind. bind looks up nine children in a fixed order and
 * throws on the first one missing, naming its id. The finished binding only stores final
 * references and never changes them.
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

public final class NewLoginNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxNewLogin;

  @NonNull
  public final AppCompatTextView deviceIp;

  @NonNull
  public final AppCompatTextView deviceLocation;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final AppCompatTextView notificationTextView;

  @NonNull
  public final AppCompatImageView profilePictureImageView;

  /**
   * Typed as plain View, so bind does no cast for it and accepts a view of any class with this id.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final AppCompatTextView updateTimeTextView;

  /**
   * Private, because bind is the only path to an instance, which keeps every field non-null.
   */
  private NewLoginNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxNewLogin, @NonNull AppCompatTextView deviceIp,
      @NonNull AppCompatTextView deviceLocation, @NonNull AppCompatTextView deviceName,
      @NonNull AppCompatTextView messageTextView,
      @NonNull AppCompatTextView notificationTextView,
      @NonNull AppCompatImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull AppCompatTextView updateTimeTextView) {
    this.rootView = rootView;
    this.boxNewLogin = boxNewLogin;
    this.deviceIp = deviceIp;
    this.deviceLocation = deviceLocation;
    this.deviceName = deviceName;
    this.messageTextView = messageTextView;
    this.notificationTextView = notificationTextView;
    this.profilePictureImageView = profilePictureImageView;
    this.separatorLine = separatorLine;
    this.updateTimeTextView = updateTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout return type narrows ViewBinding's View, so callers can use layout methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static NewLoginNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflation gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below so that bind receives the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.notification_item_newlogin, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginNotificationBinding bind(@NonNull View rootView) {
    // Keeps the id last tried; each break statement leaves it set to the missing view's id.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.boxNewLogin;
      // The cast fails with ClassCastException if a view that is not a RelativeLayout carries this
      // id.
      RelativeLayout boxNewLogin = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxNewLogin == null) {
        break missingId;
      }

      id = R.id.deviceIp;
      AppCompatTextView deviceIp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceIp == null) {
        break missingId;
      }

      id = R.id.deviceLocation;
      AppCompatTextView deviceLocation = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceLocation == null) {
        break missingId;
      }

      id = R.id.deviceName;
      AppCompatTextView deviceName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      AppCompatTextView messageTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      AppCompatTextView notificationTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      AppCompatImageView profilePictureImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      // No cast here, matching the field's plain View type.
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.updateTimeTextView;
      AppCompatTextView updateTimeTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (updateTimeTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new NewLoginNotificationBinding((LinearLayout) rootView, boxNewLogin, deviceIp,
          deviceLocation, deviceName, messageTextView, notificationTextView,
          profilePictureImageView, separatorLine, updateTimeTextView);
    }
    // If, say, deviceLocation is absent, id still holds R.id.deviceLocation, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
