package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.AppResources;

import m1.b_2;
import m1.c_2;

/**
 * Holds the views of the message info user item. All four child views are required, and bind
 * builds an instance only once each one is found.
 */
public final class SbmailMessageInfoUserBinding implements b_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProfilePicture;

  @NonNull
  public final AppCompatTextView tvCreateComment;

  @NonNull
  public final AppCompatTextView tvNameUser;

  @NonNull
  public final LinkifyTextView txtSbmail;

  private SbmailMessageInfoUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProfilePicture, @NonNull AppCompatTextView tvCreateComment,
      @NonNull AppCompatTextView tvNameUser, @NonNull LinkifyTextView txtSbmail) {
    this.rootView = rootView;
    this.ivProfilePicture = ivProfilePicture;
    this.tvCreateComment = tvCreateComment;
    this.tvNameUser = tvNameUser;
    this.txtSbmail = txtSbmail;
  }

  @Override
  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }

  @NonNull
  public static SbmailMessageInfoUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailMessageInfoUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, which bind expects. Passing
    // parent still lets it supply layout params.
    View root = inflater.inflate(AppResources.Layout2.item_sbmail_message_info_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailMessageInfoUserBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = AppResources.Id.ivProfilePicture;
      // If a view with this id has another type, the cast throws ClassCastException before the
      // null check is reached.
      AppCompatImageView ivProfilePicture = (AppCompatImageView) c_2.a(rootView, id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = AppResources.Id.tvCreateComment;
      AppCompatTextView tvCreateComment = (AppCompatTextView) c_2.a(rootView, id);
      if (tvCreateComment == null) {
        break missingId;
      }

      id = AppResources.Id.tvNameUser;
      AppCompatTextView tvNameUser = (AppCompatTextView) c_2.a(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = AppResources.Id.txtSbmail;
      LinkifyTextView txtSbmail = (LinkifyTextView) c_2.a(rootView, id);
      if (txtSbmail == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a ConstraintLayout.
      return new SbmailMessageInfoUserBinding((ConstraintLayout) rootView, ivProfilePicture,
          tvCreateComment, tvNameUser, txtSbmail);
    }
    // Reports the first id in lookup order whose view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
