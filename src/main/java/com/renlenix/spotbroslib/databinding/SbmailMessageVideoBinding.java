/*
 * Exposes the ConstraintLayout root of item_sbmail_message_video together with its three image
 * views, one of them a ShapeableImageView. inflate builds the tree and passes it to bind; bind
 * finds each view by id and either returns a complete instance or throws naming the first missing
 * id, so the public fields are never null.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SbmailMessageVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPlayVideo;

  /**
   * Declared as ShapeableImageView rather than AppCompatImageView; the view at R.id.ivThumbnail
   * must be that class or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final AppCompatImageView moreDetailsPicture;

  private SbmailMessageVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPlayVideo, @NonNull ShapeableImageView ivThumbnail,
      @NonNull AppCompatImageView moreDetailsPicture) {
    this.rootView = rootView;
    this.ivPlayVideo = ivPlayVideo;
    this.ivThumbnail = ivThumbnail;
    this.moreDetailsPicture = moreDetailsPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attaching is a separate addView call,
   * which requires parent to be non-null.
   */
  @NonNull
  public static SbmailMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sbmail_message_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run ivPlayVideo, ivThumbnail, moreDetailsPicture; if ivThumbnail and
   * moreDetailsPicture are both absent, the exception names ivThumbnail. The ConstraintLayout cast
   * is the last step, after all three are found.
   */
  @NonNull
  public static SbmailMessageVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.ivPlayVideo;
      AppCompatImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.moreDetailsPicture;
      AppCompatImageView moreDetailsPicture = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsPicture == null) {
        break missingId;
      }

      return new SbmailMessageVideoBinding((ConstraintLayout) rootView, ivPlayVideo, ivThumbnail,
          moreDetailsPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
