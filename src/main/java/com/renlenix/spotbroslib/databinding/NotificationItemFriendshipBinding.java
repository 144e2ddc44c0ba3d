/*
 * Wraps the notification_item_friendship layout, a LinearLayout root holding a friendship box, a
 * profile picture, a separator line and four text views. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and pass it to bind. bind looks up seven
 * children by ID, in the order of the fields, and builds the binding only when all are present. A
 * missing child stops the lookups and yields a NullPointerException carrying that view's resource
 * name.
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

public final class NotificationItemFriendshipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxFriendShip;

  @NonNull
  public final AppCompatTextView notificationTextView;

  @NonNull
  public final AppCompatImageView profilePictureImageView;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final AppCompatTextView updateTimeTextView;

  @NonNull
  public final AppCompatTextView userCompany;

  @NonNull
  public final AppCompatTextView userName;

  private NotificationItemFriendshipBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxFriendShip, @NonNull AppCompatTextView notificationTextView,
      @NonNull AppCompatImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull AppCompatTextView updateTimeTextView, @NonNull AppCompatTextView userCompany,
      @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.boxFriendShip = boxFriendShip;
    this.notificationTextView = notificationTextView;
    this.profilePictureImageView = profilePictureImageView;
    this.separatorLine = separatorLine;
    this.updateTimeTextView = updateTimeTextView;
    this.userCompany = userCompany;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemFriendshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemFriendshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attachment is deferred to addView
    // below, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.notification_item_friendship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemFriendshipBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the break path reports the ID that just failed. With
    // profilePictureImageView and userName both missing, only profilePictureImageView is named,
    // since lookups stop at the first null.
    missingId: {
      id = R.id.boxFriendShip;
      RelativeLayout boxFriendShip = ViewBindings.findChildViewById(rootView, id);
      if (boxFriendShip == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      AppCompatTextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      AppCompatImageView profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      // separatorLine is typed as plain View, so it matches whatever view class the layout uses
      // for that ID.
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

      id = R.id.userCompany;
      AppCompatTextView userCompany = ViewBindings.findChildViewById(rootView, id);
      if (userCompany == null) {
        break missingId;
      }

      id = R.id.userName;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after every child is found. A root of another
      // type gives ClassCastException rather than the missing-view error.
      return new NotificationItemFriendshipBinding((LinearLayout) rootView, boxFriendShip,
          notificationTextView, profilePictureImageView, separatorLine, updateTimeTextView,
          userCompany, userName);
    }
    // The numeric ID is turned into its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
