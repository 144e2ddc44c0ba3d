package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.AppResources;

import m1.b_2;
import m1.c_2;

/**
 * Binds the add-marker layout: two frame containers and the marker picture, all required.
 */
public final class ViewAddMarkerBinding implements b_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout boxPictureMarker;

  @NonNull
  public final FrameLayout boxPictureMarker2;

  @NonNull
  public final ImageView pictureMarker;

  private ViewAddMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout boxPictureMarker, @NonNull FrameLayout boxPictureMarker2,
      @NonNull ImageView pictureMarker) {
    this.rootView = rootView;
    this.boxPictureMarker = boxPictureMarker;
    this.boxPictureMarker2 = boxPictureMarker2;
    this.pictureMarker = pictureMarker;
  }

  @Override
  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }

  @NonNull
  public static ViewAddMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it afterwards.
   */
  @NonNull
  public static ViewAddMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout2.item_view_add_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddMarkerBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The order is boxPictureMarker, boxPictureMarker2, pictureMarker. Only the first missing
      // one is reported.
      id = AppResources.Id.boxPictureMarker;
      FrameLayout boxPictureMarker = (FrameLayout) c_2.a(rootView, id);
      if (boxPictureMarker == null) {
        break missingId;
      }

      id = AppResources.Id.boxPictureMarker2;
      FrameLayout boxPictureMarker2 = (FrameLayout) c_2.a(rootView, id);
      if (boxPictureMarker2 == null) {
        break missingId;
      }

      id = AppResources.Id.pictureMarker;
      ImageView pictureMarker = (ImageView) c_2.a(rootView, id);
      if (pictureMarker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewAddMarkerBinding((ConstraintLayout) rootView, boxPictureMarker,
          boxPictureMarker2, pictureMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
