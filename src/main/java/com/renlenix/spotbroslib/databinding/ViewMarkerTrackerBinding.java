/*
 * Binds the view_marker_tracker layout, whose RelativeLayout root holds two AppCompat image views,
 * a HexagonImageView and an AppCompat text view, to typed fields. bind finds four children by id,
 * and the fifth field, boxLayout, is the root itself. Both inflate methods route through bind,
 * which either returns a complete binding or throws naming the first missing child.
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

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.HexagonImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMarkerTrackerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView boxIconMarker;

  /**
   * Refers to the same object as rootView, so boxLayout and getRoot() return one view, and changes
   * made through either affect both.
   */
  @NonNull
  public final RelativeLayout boxLayout;

  @NonNull
  public final AppCompatImageView helperHexagon;

  @NonNull
  public final HexagonImageView profileImageMarker;

  @NonNull
  public final AppCompatTextView tagMarker;

  private ViewMarkerTrackerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView boxIconMarker, @NonNull RelativeLayout boxLayout,
      @NonNull AppCompatImageView helperHexagon, @NonNull HexagonImageView profileImageMarker,
      @NonNull AppCompatTextView tagMarker) {
    this.rootView = rootView;
    this.boxIconMarker = boxIconMarker;
    this.boxLayout = boxLayout;
    this.helperHexagon = helperHexagon;
    this.profileImageMarker = profileImageMarker;
    this.tagMarker = tagMarker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_marker_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerTrackerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.boxIconMarker;
      AppCompatImageView boxIconMarker = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (boxIconMarker == null) {
        break missingId;
      }

      // boxLayout is not looked up; it is the root cast to RelativeLayout, so it needs no null
      // check and cannot trigger the missing-view error. id still holds the boxIconMarker value
      // here, but nothing can break before it is reassigned.
      RelativeLayout boxLayout = (RelativeLayout) rootView;

      id = R.id.helperHexagon;
      AppCompatImageView helperHexagon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (helperHexagon == null) {
        break missingId;
      }

      id = R.id.profileImageMarker;
      // The view must be the HexagonImageView class from com.renlenix.ui.views; another class
      // under this id throws ClassCastException.
      HexagonImageView profileImageMarker = (HexagonImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImageMarker == null) {
        break missingId;
      }

      id = R.id.tagMarker;
      AppCompatTextView tagMarker = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tagMarker == null) {
        break missingId;
      }

      return new ViewMarkerTrackerBinding((RelativeLayout) rootView, boxIconMarker, boxLayout,
          helperHexagon, profileImageMarker, tagMarker);
    }
    // Reached only by break; id then holds one of the four looked-up ids, never one for boxLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
