/*
 * Binds the add-marker view layout, R.layout.item_view_add_marker, to its two frame containers and
 * the marker image. inflate creates the layout and calls bind. bind finds the three children by id
 * in field order and builds the binding only if all of them exist. Otherwise it throws with the
 * missing view's resource name.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable holders, and each field refers to a view found inside rootView.
 */
public final class ViewAddMarkerBinding implements ViewBinding {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps root as the inflated layout by not letting LayoutInflater attach it; attaching happens
    // below when requested.
    View root = inflater.inflate(R.layout.item_view_add_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddMarkerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it on the failing id.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.boxPictureMarker;
      FrameLayout boxPictureMarker = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxPictureMarker == null) {
        break missingId;
      }

      id = R.id.boxPictureMarker2;
      FrameLayout boxPictureMarker2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxPictureMarker2 == null) {
        break missingId;
      }

      id = R.id.pictureMarker;
      // Cast to ImageView; a view of another class with this id throws ClassCastException.
      ImageView pictureMarker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pictureMarker == null) {
        break missingId;
      }

      // All three views were found; the root cast requires a ConstraintLayout at the top of the
      // layout.
      return new ViewAddMarkerBinding((ConstraintLayout) rootView, boxPictureMarker,
          boxPictureMarker2, pictureMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error message ends with the full resource name, for example the entry for
    // boxPictureMarker2 if only that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
