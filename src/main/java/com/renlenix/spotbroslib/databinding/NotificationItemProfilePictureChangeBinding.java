/*
 * Binds the notification_item_profile_picture_change layout to its root LinearLayout and seven
 * children: a RelativeLayout, three AppCompatTextViews, a LinearLayout, an AppCompatImageView and
 * a plain View. inflate builds the tree from the layout resource and passes its root to bind. bind
 * resolves the seven ids in order and either returns a holder with every field filled, whose
 * fields never change, or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class NotificationItemProfilePictureChangeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is also the view under which bind looks up every child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxPictureChange;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatTextView notificationTextView;

  @NonNull
  public final LinearLayout profilePictureBoxContainer;

  @NonNull
  public final AppCompatImageView profilePictureImageView;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final AppCompatTextView updateTimeTextView;

  /**
   * Private, so the only way in is bind, after all seven lookups have returned non-null views.
   */
  private NotificationItemProfilePictureChangeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxPictureChange, @NonNull AppCompatTextView descriptionTextView,
      @NonNull AppCompatTextView notificationTextView,
      @NonNull LinearLayout profilePictureBoxContainer,
      @NonNull AppCompatImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull AppCompatTextView updateTimeTextView) {
    this.rootView = rootView;
    this.boxPictureChange = boxPictureChange;
    this.descriptionTextView = descriptionTextView;
    this.notificationTextView = notificationTextView;
    this.profilePictureBoxContainer = profilePictureBoxContainer;
    this.profilePictureImageView = profilePictureImageView;
    this.separatorLine = separatorLine;
    this.updateTimeTextView = updateTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent and no attach, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static NotificationItemProfilePictureChangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemProfilePictureChangeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params; attaching, if wanted, is done just below so
    // the returned binding wraps the layout root.
    View root = inflater.inflate(R.layout.notification_item_profile_picture_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemProfilePictureChangeBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.boxPictureChange;
      RelativeLayout boxPictureChange = ViewBindings.findChildViewById(rootView, id);
      if (boxPictureChange == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      AppCompatTextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.profilePictureBoxContainer;
      LinearLayout profilePictureBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureBoxContainer == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      AppCompatImageView profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      // Because the variable is a plain View, this step can fail only when the id is absent, never
      // on the view's type.
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.updateTimeTextView;
      AppCompatTextView updateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new NotificationItemProfilePictureChangeBinding((LinearLayout) rootView,
          boxPictureChange, descriptionTextView, notificationTextView, profilePictureBoxContainer,
          profilePictureImageView, separatorLine, updateTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the resource name of the id that was not found, not its
    // number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
