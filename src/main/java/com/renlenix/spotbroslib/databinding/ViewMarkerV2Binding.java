/*
 * Binds the map marker layout, a RelativeLayout root holding a marker icon, two shapeable profile
 * images and a tag text, to typed public fields. The inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by id in a fixed order and calls the private
 * constructor only when all four are found. On the first missing child it throws a
 * NullPointerException carrying that view's resource name. getRoot returns the root, which is also
 * held as rootLayout.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMarkerV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView boxIconMarker;

  /**
   * Same object as rootView; bind fills both from its argument.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ShapeableImageView profileImageMarker;

  /**
   * A separate view from profileImageMarker, with its own id and its own lookup; each must exist
   * for bind to succeed.
   */
  @NonNull
  public final ShapeableImageView profileImageMarkerHelper;

  @NonNull
  public final AppCompatTextView tagMarker;

  /**
   * Private, so bind is the only caller, and it calls this only once every view is found.
   */
  private ViewMarkerV2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView boxIconMarker, @NonNull RelativeLayout rootLayout,
      @NonNull ShapeableImageView profileImageMarker,
      @NonNull ShapeableImageView profileImageMarkerHelper,
      @NonNull AppCompatTextView tagMarker) {
    this.rootView = rootView;
    this.boxIconMarker = boxIconMarker;
    this.rootLayout = rootLayout;
    this.profileImageMarker = profileImageMarker;
    this.profileImageMarkerHelper = profileImageMarkerHelper;
    this.tagMarker = tagMarker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a parent and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the parent only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.view_marker_v2, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Set before the search, so a break leaves id naming this view; for example, a missing
      // boxIconMarker is reported before any other check runs.
      id = R.id.boxIconMarker;
      AppCompatImageView boxIconMarker = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (boxIconMarker == null) {
        break missingId;
      }

      // The root cast has no null check; a root that is not a RelativeLayout throws a
      // ClassCastException here, after boxIconMarker was found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.profileImageMarker;
      // A view under this id that is not a ShapeableImageView fails the cast with a
      // ClassCastException, not the missing-view error.
      ShapeableImageView profileImageMarker = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImageMarker == null) {
        break missingId;
      }

      id = R.id.profileImageMarkerHelper;
      ShapeableImageView profileImageMarkerHelper = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImageMarkerHelper == null) {
        break missingId;
      }

      id = R.id.tagMarker;
      AppCompatTextView tagMarker = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tagMarker == null) {
        break missingId;
      }

      // Reached only when all four child lookups returned a view.
      return new ViewMarkerV2Binding((RelativeLayout) rootView, boxIconMarker, rootLayout,
          profileImageMarker, profileImageMarkerHelper, tagMarker);
    }
    // Converts the first missing id to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
