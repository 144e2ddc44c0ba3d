/*
 * Gives typed access to the section_preferences_layout_phone layout, a LinearLayout root with an
 * image button, an image, and title and summary texts. inflate hands the created tree to bind,
 * which finds each child by id and builds the binding, or throws and names the first absent child.
 * The container field is the root itself rather than a child, so it and getRoot return the same
 * object.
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

public final class SectionPreferencesLayoutPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconArrowEnter;

  /**
   * Same object as rootView; bind fills it by casting the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView preferenceSrc;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  private SectionPreferencesLayoutPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton iconArrowEnter, @NonNull LinearLayout container,
      @NonNull ImageView preferenceSrc, @NonNull TextView preferenceSummary,
      @NonNull TextView preferenceTitle) {
    this.rootView = rootView;
    this.iconArrowEnter = iconArrowEnter;
    this.container = container;
    this.preferenceSrc = preferenceSrc;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPreferencesLayoutPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionPreferencesLayoutPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params; addView then
    // attaches it when requested, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.section_preferences_layout_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since it is cast both for the container field and for the
   * root field.
   */
  @NonNull
  public static SectionPreferencesLayoutPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is assigned before each search so that a break leaves the missing view's id behind; for
      // example, it is R.id.preferenceSummary when that view alone is absent.
      id = R.id.iconArrowEnter;
      ImageButton iconArrowEnter = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowEnter == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so container comes from a direct cast; it is
      // set between lookups without changing id.
      LinearLayout container = (LinearLayout) rootView;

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

      return new SectionPreferencesLayoutPhoneBinding((LinearLayout) rootView, iconArrowEnter,
          container, preferenceSrc, preferenceSummary, preferenceTitle);
    }
    // Only a break reaches this point; the resource name of the stored id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
