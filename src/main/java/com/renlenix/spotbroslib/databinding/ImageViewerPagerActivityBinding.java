/*
 * Binds the image_viewer_pager_activity layout, whose LinearLayout root contains a ViewPager and a
 * LinearLayout field named statusBar, to typed fields. Both inflate variants end in bind, which
 * looks up each child by id and either returns a fully populated binding or throws naming the
 * first missing id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageViewerPagerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager imageViewerPager;

  @NonNull
  public final LinearLayout statusBar;

  private ImageViewerPagerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager imageViewerPager, @NonNull LinearLayout statusBar) {
    this.rootView = rootView;
    this.imageViewerPager = imageViewerPager;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewerPagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false; attaching is a separate addView so bind
   * still receives the layout root rather than the parent. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ImageViewerPagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_viewer_pager_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerPagerActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The pager is checked before statusBar, so when both are missing the error names
    // imageViewerPager.
    missingId: {
      id = R.id.imageViewerPager;
      ViewPager imageViewerPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (imageViewerPager == null) {
        break missingId;
      }

      id = R.id.statusBar;
      LinearLayout statusBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Casting the root here requires the bound view to be a LinearLayout, matching the getRoot
      // return type.
      return new ImageViewerPagerActivityBinding((LinearLayout) rootView, imageViewerPager,
          statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
