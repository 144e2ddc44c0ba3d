/*
 * Wraps the popup_share_files layout: a LinearLayout root plus two LinearLayout children and a
 * TextView, all held in final fields. Both inflate overloads funnel into bind, which looks up the
 * children by id in order. bind builds the instance only when all three exist; otherwise it throws
 * a NullPointerException naming the first absent id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SharePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id llShareIxnolin. shareOtherAppsLayout and titleTextView likewise come from
   * llShareOtherApps and titlePopUP, so ids and field names differ throughout.
   */
  @NonNull
  public final LinearLayout shareIxnolinLayout;

  @NonNull
  public final LinearLayout shareOtherAppsLayout;

  @NonNull
  public final TextView titleTextView;

  private SharePopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareIxnolinLayout, @NonNull LinearLayout shareOtherAppsLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.shareIxnolinLayout = shareIxnolinLayout;
    this.shareOtherAppsLayout = shareOtherAppsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a given parent only supplies layout params. The addView
    // below is the single place the root joins that parent, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_share_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.llShareIxnolin;
      LinearLayout shareIxnolinLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareIxnolinLayout == null) {
        break missingId;
      }

      id = R.id.llShareOtherApps;
      LinearLayout shareOtherAppsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareOtherAppsLayout == null) {
        break missingId;
      }

      id = R.id.titlePopUP;
      // A titlePopUP view that exists but is not a TextView fails at this assignment with a
      // ClassCastException, not with the missing-view message.
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new SharePopupBinding((LinearLayout) rootView, shareIxnolinLayout, shareOtherAppsLayout,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
