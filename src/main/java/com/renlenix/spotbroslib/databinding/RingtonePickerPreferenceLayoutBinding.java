/*
 * Wraps the ringtone_picker_preference_layout, a LinearLayout root holding title and summary
 * TextViews. The inflate overloads inflate the layout and pass the root to bind. bind resolves the
 * summary first and then the title, returning a binding only when both exist and otherwise
 * throwing a NullPointerException naming the first one missing.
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

public final class RingtonePickerPreferenceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  private RingtonePickerPreferenceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView preferenceSummary, @NonNull TextView preferenceTitle) {
    this.rootView = rootView;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RingtonePickerPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingtonePickerPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attachment is an explicit addView that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ringtone_picker_preference_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RingtonePickerPreferenceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Because preferenceSummary is looked up before preferenceTitle, a layout lacking both reports
    // only preferenceSummary.
    missingId: {
      id = R.id.preferenceSummary;
      TextView preferenceSummary = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSummary == null) {
        break missingId;
      }

      id = R.id.preferenceTitle;
      TextView preferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferenceTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout once both children are found, so a root of another type
      // throws ClassCastException here.
      return new RingtonePickerPreferenceLayoutBinding((LinearLayout) rootView, preferenceSummary,
          preferenceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
