/*
 * Binds the view_marker_user layout, a RelativeLayout holding two image views and a text view,
 * into final fields set once in the private constructor. Instances come only from bind, reached
 * directly or through either inflate overload. bind looks up boxIconMarker, profileImageMarker and
 * tagMarker, and uses the root as contentLayout. If an id is missing, no instance is built and a
 * NullPointerException names that id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ViewMarkerUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView boxIconMarker;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AppCompatImageView profileImageMarker;

  @NonNull
  public final AppCompatTextView tagMarker;

  private ViewMarkerUserBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView boxIconMarker, @NonNull RelativeLayout contentLayout,
      @NonNull AppCompatImageView profileImageMarker, @NonNull AppCompatTextView tagMarker) {
    this.rootView = rootView;
    this.boxIconMarker = boxIconMarker;
    this.contentLayout = contentLayout;
    this.profileImageMarker = profileImageMarker;
    this.tagMarker = tagMarker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. The result is detached, and XML layout_
    // attributes on its root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes LayoutParams. addView below attaches only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_marker_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.boxIconMarker;
      AppCompatImageView boxIconMarker = ViewBindings.findChildViewById(rootView, id);
      if (boxIconMarker == null) {
        break missingId;
      }

      // The root is reused as contentLayout. A root that is not a RelativeLayout throws
      // ClassCastException here, after boxIconMarker was found.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.profileImageMarker;
      AppCompatImageView profileImageMarker = ViewBindings.findChildViewById(rootView, id);
      if (profileImageMarker == null) {
        break missingId;
      }

      id = R.id.tagMarker;
      AppCompatTextView tagMarker = ViewBindings.findChildViewById(rootView, id);
      if (tagMarker == null) {
        break missingId;
      }

      return new ViewMarkerUserBinding((RelativeLayout) rootView, boxIconMarker, contentLayout,
          profileImageMarker, tagMarker);
    }
    // Reports the id held when the block was left, for example ":id/tagMarker" if only that view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
