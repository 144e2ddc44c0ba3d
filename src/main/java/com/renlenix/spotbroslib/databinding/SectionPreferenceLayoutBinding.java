package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.AppResources;

import m1.b_2;
import m1.c_2;

/**
 * Holds the title and summary views of a preference section. Both are required, and the root must
 * be a LinearLayout.
 */
public final class SectionPreferenceLayoutBinding implements b_2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  private SectionPreferenceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView preferenceSummary, @NonNull TextView preferenceTitle) {
    this.rootView = rootView;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout b() {
    return rootView;
  }

  @NonNull
  public static SectionPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the section root rather than parent. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(AppResources.Layout2.section_preference_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionPreferenceLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = AppResources.Id.preferenceSummary;
      TextView preferenceSummary = (TextView) c_2.a(rootView, id);
      if (preferenceSummary == null) {
        break missingId;
      }

      id = AppResources.Id.preferenceTitle;
      TextView preferenceTitle = (TextView) c_2.a(rootView, id);
      if (preferenceTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException here.
      return new SectionPreferenceLayoutBinding((LinearLayout) rootView, preferenceSummary,
          preferenceTitle);
    }
    // If both views are missing, only preferenceSummary is named, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
