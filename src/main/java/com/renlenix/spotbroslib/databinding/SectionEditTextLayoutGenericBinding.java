/*
 * Binds a generic preference-style row layout with a LinearLayout root: an ImageButton arrow, an
 * ImageView, title, summary and help TextViews, and a separator View. inflate builds
 * R.layout.section_edit_text_layout_generic and hands the root to bind, which resolves each child
 * by id and throws naming the first one missing. The contentLayout field is not looked up; it is
 * the root itself, so getRoot() and contentLayout return the same LinearLayout.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class SectionEditTextLayoutGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageButton rather than plain ImageView, so the layout's iconArrowEnter view must be
   * an ImageButton or a subclass.
   */
  @NonNull
  public final ImageButton iconArrowEnter;

  /**
   * Same object as rootView; bind casts the root instead of searching for a child with this name.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView preferenceHelp;

  @NonNull
  public final ImageView preferenceSrc;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  /**
   * The field name is camel case, but bind looks it up under R.id.separator_line. Renaming the
   * field does not change the id it needs in the layout.
   */
  @NonNull
  public final View separatorLine;

  /**
   * Private, so the only route to an instance is bind, which checks each of these views for null
   * first.
   */
  private SectionEditTextLayoutGenericBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton iconArrowEnter, @NonNull LinearLayout contentLayout,
      @NonNull TextView preferenceHelp, @NonNull ImageView preferenceSrc,
      @NonNull TextView preferenceSummary, @NonNull TextView preferenceTitle,
      @NonNull View separatorLine) {
    this.rootView = rootView;
    this.iconArrowEnter = iconArrowEnter;
    this.contentLayout = contentLayout;
    this.preferenceHelp = preferenceHelp;
    this.preferenceSrc = preferenceSrc;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
    this.separatorLine = separatorLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionEditTextLayoutGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionEditTextLayoutGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false so the LinearLayout root, not the parent, reaches bind; addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.section_edit_text_layout_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionEditTextLayoutGenericBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // For example, if preferenceSrc is absent, iconArrowEnter and preferenceHelp pass, and the
    // break leaves id at R.id.preferenceSrc. The summary, title and separator are then never
    // searched.
    missingId: {
      id = R.id.iconArrowEnter;
      ImageButton iconArrowEnter = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowEnter == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a LinearLayout but holds iconArrowEnter
      // fails here with ClassCastException before the remaining views are checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.preferenceHelp;
      TextView preferenceHelp = ViewBindings.findChildViewById(rootView, id);
      if (preferenceHelp == null) {
        break missingId;
      }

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

      // The snake case id, unlike the other ids here, must match the layout's separator_line
      // exactly.
      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; rootView and contentLayout receive the same
      // cast root.
      return new SectionEditTextLayoutGenericBinding((LinearLayout) rootView, iconArrowEnter,
          contentLayout, preferenceHelp, preferenceSrc, preferenceSummary, preferenceTitle,
          separatorLine);
    }
    // Reached only through a break. getResourceName gives the package:type/name form of the first
    // missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
