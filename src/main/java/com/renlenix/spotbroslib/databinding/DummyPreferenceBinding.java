/*
 * Wraps a view from dummy_preference_layout, a LinearLayout with a summary TextView and a title
 * TextView, so callers get typed fields instead of repeated ID lookups. Both inflate overloads end
 * in bind, and bind also accepts a view inflated elsewhere. Every route checks each child by ID
 * and throws if one is missing, so a returned binding never holds a null child.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class DummyPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  private DummyPreferenceBinding(@NonNull LinearLayout rootView,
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
  public static DummyPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only lends layout parameters, then adds the view by
   * hand when attachToParent is true. That case needs a non-null parent, because addView is called
   * on it directly.
   */
  @NonNull
  public static DummyPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dummy_preference_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DummyPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and a miss breaks out of this labeled
    // block, so the throw below knows which child was absent. When several children are missing,
    // the lookup order decides which ID is reported.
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

      return new DummyPreferenceBinding((LinearLayout) rootView, preferenceSummary,
          preferenceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
