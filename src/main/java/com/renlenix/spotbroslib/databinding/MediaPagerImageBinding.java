/*
 * Wraps the item_media_pager_image layout, whose root is itself a TouchImageView. There are no
 * children to look up, so bind only checks the view for null and casts it.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.TouchImageView;

public final class MediaPagerImageBinding implements ViewBinding {
  @NonNull
  private final TouchImageView rootLayout;

  @NonNull
  public final TouchImageView boxImage;

  /**
   * Both fields point to the same TouchImageView: getRoot returns it as the root, and boxImage
   * exposes it under its own name.
   */
  private MediaPagerImageBinding(@NonNull TouchImageView rootView) {
    this.rootLayout = rootView;
    this.boxImage = rootView;
  }

  @Override
  @NonNull
  public TouchImageView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MediaPagerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPagerImageBinding bind(@NonNull View rootView) {
    // Needed because there are no child lookups that would fail first, and casting null succeeds.
    // A root that is not a TouchImageView fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MediaPagerImageBinding((TouchImageView) rootView);
  }
}
