/*
 * Gives typed access to the profile_view_v2 layout's root and five ID-tagged descendants: a
 * content layout, an image frame, an EmojiTextView, a LinkifyTextView and an ImageView. inflate
 * builds the tree and passes it to bind. bind resolves each ID in order and either returns a
 * filled instance or throws naming the first ID it could not find.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind takes it by casting the root rather than by an ID
   * lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout frameImage;

  @NonNull
  public final EmojiTextView nameText;

  @NonNull
  public final LinkifyTextView nameCompanyText;

  @NonNull
  public final ImageView thumbnailImageView;

  private ProfileViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout content, @NonNull FrameLayout frameImage,
      @NonNull EmojiTextView nameText, @NonNull LinkifyTextView nameCompanyText,
      @NonNull ImageView thumbnailImageView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.content = content;
    this.frameImage = frameImage;
    this.nameText = nameText;
    this.nameCompanyText = nameCompanyText;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but never attached by the inflater, so bind
    // always receives the layout root; passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException before any missing-ID check.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.frameImage;
      FrameLayout frameImage = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      // Field names differ from the resource IDs from here on: R.id.name feeds nameText,
      // R.id.nameCompany feeds nameCompanyText and R.id.thumbnailImageProfile feeds
      // thumbnailImageView.
      id = R.id.name;
      EmojiTextView nameText = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.nameCompany;
      LinkifyTextView nameCompanyText = (LinkifyTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameCompanyText == null) {
        break missingId;
      }

      id = R.id.thumbnailImageProfile;
      ImageView thumbnailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      return new ProfileViewBinding((LinearLayout) rootView, rootLayout, content, frameImage,
          nameText, nameCompanyText, thumbnailImageView);
    }
    // id still holds the ID that failed, for example R.id.frameImage when the frame is absent, so
    // the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
