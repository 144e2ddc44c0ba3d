/*
 * Gives typed access to the section_preference_layout_selector layout: an ImageButton, an
 * ImageView and two TextViews inside a ConstraintLayout root. The static inflate methods create
 * the view tree and delegate to bind. bind finds each child by id, reuses the root as
 * contentLayout, and returns a binding whose fields are all set, or throws naming the first id it
 * could not find.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class SectionPreferenceLayoutSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton iconArrowEnter;

  /**
   * Same object as rootView, taken from the root cast in bind rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView preferenceSrc;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  private SectionPreferenceLayoutSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton iconArrowEnter, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView preferenceSrc, @NonNull TextView preferenceSummary,
      @NonNull TextView preferenceTitle) {
    this.rootView = rootView;
    this.iconArrowEnter = iconArrowEnter;
    this.contentLayout = contentLayout;
    this.preferenceSrc = preferenceSrc;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPreferenceLayoutSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not applied as LayoutParams, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionPreferenceLayoutSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. Adding to the parent is done only through addView when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.section_preference_layout_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionPreferenceLayoutSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks iconArrowEnter, then preferenceSrc, preferenceSummary and preferenceTitle. A break
    // leaves id on the first missing one, which the code after the block reports.
    missingId: {
      id = R.id.iconArrowEnter;
      ImageButton iconArrowEnter = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowEnter == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a wrong root type surfaces as ClassCastException
      // only if iconArrowEnter exists.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.preferenceSrc;
      ImageView preferenceSrc = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSrc == null) {
        break missingId;
      }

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

      return new SectionPreferenceLayoutSelectorBinding((ConstraintLayout) rootView, iconArrowEnter,
          contentLayout, preferenceSrc, preferenceSummary, preferenceTitle);
    }
    // With preferenceSummary absent, the message ends in ":id/preferenceSummary", since
    // getResourceName returns package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
