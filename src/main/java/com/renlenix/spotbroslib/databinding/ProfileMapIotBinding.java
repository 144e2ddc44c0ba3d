/*
 * Wraps the device map profile layout: an address label, two frame containers and three floating
 * action buttons under a RelativeLayout root. bind resolves each child by id in a fixed order,
 * exits on the first one missing and reports it by resource name; only when all six are present
 * does it construct the binding. The root is stored twice, as the private root behind getRoot and
 * as the public rootLayout field, and both are the same object.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;

public final class ProfileMapIotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout boxMapView;

  @NonNull
  public final FrameLayout boxMapViewHelper;

  @NonNull
  public final FloatingActionButton btnMyLocation;

  @NonNull
  public final FloatingActionButton btnTracking;

  @NonNull
  public final FloatingActionButton btnTypeMap;

  private ProfileMapIotBinding(@NonNull RelativeLayout root, @NonNull AppCompatTextView addressText,
      @NonNull RelativeLayout rootLayout, @NonNull FrameLayout boxMapView,
      @NonNull FrameLayout boxMapViewHelper, @NonNull FloatingActionButton btnMyLocation,
      @NonNull FloatingActionButton btnTracking, @NonNull FloatingActionButton btnTypeMap) {
    this.root = root;
    this.addressText = addressText;
    this.rootLayout = rootLayout;
    this.boxMapView = boxMapView;
    this.boxMapViewHelper = boxMapViewHelper;
    this.btnMyLocation = btnMyLocation;
    this.btnTracking = btnTracking;
    this.btnTypeMap = btnTypeMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileMapIotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMapIotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is profile_map_iot_device; inflating against parent without attaching
    // keeps parent's layout parameters, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_map_iot_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMapIotBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // addressText is read from the addressTracker id, not an id of the same name.
      id = R.id.addressTracker;
      AppCompatTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // rootLayout is just rootView cast, with no lookup, so it can never be reported missing; the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.boxMapView;
      FrameLayout boxMapView = ViewBindings.findChildViewById(rootView, id);
      if (boxMapView == null) {
        break missingId;
      }

      id = R.id.boxMapViewHelper;
      FrameLayout boxMapViewHelper = ViewBindings.findChildViewById(rootView, id);
      if (boxMapViewHelper == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      FloatingActionButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnTracking;
      FloatingActionButton btnTracking = ViewBindings.findChildViewById(rootView, id);
      if (btnTracking == null) {
        break missingId;
      }

      id = R.id.btnTypeMap;
      FloatingActionButton btnTypeMap = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeMap == null) {
        break missingId;
      }

      return new ProfileMapIotBinding((RelativeLayout) rootView, addressText, rootLayout,
          boxMapView, boxMapViewHelper, btnMyLocation, btnTracking, btnTypeMap);
    }
    // id holds whichever lookup failed: if btnTracking is missing, the message names its id and
    // btnTypeMap is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
