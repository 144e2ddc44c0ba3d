/*
 * Binds the notificacion_item_mention layout: a LinearLayout root holding nine required children,
 * which are text views, two image views, a RelativeLayout and a plain View. inflate creates the
 * view tree and passes it to bind. bind looks up each child by id in a fixed order and either
 * builds the binding or throws, naming the first absent id. Callers reach the root only through
 * getRoot.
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

public final class MentionNotificationItemBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxMention;

  /**
   * Filled from the view whose id is descriptionTextViewForMention, so this field name and the
   * layout id differ.
   */
  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatImageView iconAlternative;

  @NonNull
  public final AppCompatTextView nameGroup;

  @NonNull
  public final AppCompatTextView newMessage;

  @NonNull
  public final AppCompatTextView notificationTextView;

  @NonNull
  public final AppCompatImageView profilePictureImageView;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final AppCompatTextView updateTimeTextView;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private MentionNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxMention, @NonNull AppCompatTextView descriptionTextView,
      @NonNull AppCompatImageView iconAlternative, @NonNull AppCompatTextView nameGroup,
      @NonNull AppCompatTextView newMessage, @NonNull AppCompatTextView notificationTextView,
      @NonNull AppCompatImageView profilePictureImageView, @NonNull View separatorLine,
      @NonNull AppCompatTextView updateTimeTextView) {
    this.rootView = rootView;
    this.boxMention = boxMention;
    this.descriptionTextView = descriptionTextView;
    this.iconAlternative = iconAlternative;
    this.nameGroup = nameGroup;
    this.newMessage = newMessage;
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
  public static MentionNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and only on
    // request.
    View root = inflater.inflate(R.layout.notificacion_item_mention, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionNotificationItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.boxMention;
      RelativeLayout boxMention = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxMention == null) {
        break missingId;
      }

      // A missing view here is reported under the name descriptionTextViewForMention, not
      // descriptionTextView.
      id = R.id.descriptionTextViewForMention;
      AppCompatTextView descriptionTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconAlternative;
      AppCompatImageView iconAlternative = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconAlternative == null) {
        break missingId;
      }

      id = R.id.nameGroup;
      AppCompatTextView nameGroup = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameGroup == null) {
        break missingId;
      }

      id = R.id.newMessage;
      AppCompatTextView newMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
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
      // Taken as a plain View with no cast, so any view class with this id is accepted.
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.updateTimeTextView;
      AppCompatTextView updateTimeTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (updateTimeTextView == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all nine lookups succeed. A root of
      // another type gives ClassCastException instead of the missing-view exception.
      return new MentionNotificationItemBinding((LinearLayout) rootView, boxMention,
          descriptionTextView, iconAlternative, nameGroup, newMessage, notificationTextView,
          profilePictureImageView, separatorLine, updateTimeTextView);
    }
    // id names the lookup that failed; for example, a layout without updateTimeTextView passes
    // eight checks and reports R.id.updateTimeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
