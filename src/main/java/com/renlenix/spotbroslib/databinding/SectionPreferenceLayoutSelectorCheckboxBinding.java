/*
 * Binds the checkbox preference row layout so callers get its checkbox and its title and summary
 * text views as typed fields. Both inflate overloads build the tree and pass it to bind, which
 * looks up each child by id and builds the binding only when all three are found. Otherwise it
 * throws a NullPointerException naming the first missing id. The root LinearLayout is returned by
 * getRoot and also held as rootLayout.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionPreferenceLayoutSelectorCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxSetting;

  /**
   * Same object as rootView; both come from the root passed to bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  private SectionPreferenceLayoutSelectorCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxSetting, @NonNull LinearLayout rootLayout,
      @NonNull TextView preferenceSummary, @NonNull TextView preferenceTitle) {
    this.rootView = rootView;
    this.checkBoxSetting = checkBoxSetting;
    this.rootLayout = rootLayout;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPreferenceLayoutSelectorCheckboxBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied and the caller must attach the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionPreferenceLayoutSelectorCheckboxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the parent is used only for layout params, and attaching happens
    // below.
    View root = inflater.inflate(R.layout.section_preference_layout_selector_checkbox, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionPreferenceLayoutSelectorCheckboxBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Looked up before the root cast, so a missing checkbox is reported even if the root has
      // another type.
      id = R.id.check_box_setting;
      CheckBox checkBoxSetting = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSetting == null) {
        break missingId;
      }

      // The root cast needs no null check; a wrong root type throws a ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // If this lookup fails, id is R.id.preferenceSummary at the error, since it was set just
      // before the search.
      id = R.id.preferenceSummary;
      TextView preferenceSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preferenceSummary == null) {
        break missingId;
      }

      id = R.id.preferenceTitle;
      TextView preferenceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preferenceTitle == null) {
        break missingId;
      }

      // All three lookups succeeded, so every field is non-null.
      return new SectionPreferenceLayoutSelectorCheckboxBinding((LinearLayout) rootView,
          checkBoxSetting, rootLayout, preferenceSummary, preferenceTitle);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
