/*
 * Binds R.layout.pop_up_custom_date, a ConstraintLayout that holds two included date selectors, an
 * apply button, a separator and a title. bind finds each child by id in order. For the two
 * selectors it wraps the found view in a SelectorDateFromToBinding, so boxDateFrom and boxDateTo
 * expose the included layout's views rather than a bare View. inflate builds the layout and passes
 * its root to bind.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class PopUpCustomDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included selector; its root is the view found under R.id.boxDateFrom.
   */
  @NonNull
  public final SelectorDateFromToBinding boxDateFrom;

  @NonNull
  public final SelectorDateFromToBinding boxDateTo;

  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView title;

  private PopUpCustomDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectorDateFromToBinding boxDateFrom, @NonNull SelectorDateFromToBinding boxDateTo,
      @NonNull AppCompatTextView btnApply, @NonNull View separator,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.boxDateFrom = boxDateFrom;
    this.boxDateTo = boxDateTo;
    this.btnApply = btnApply;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpCustomDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpCustomDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_up_custom_date, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpCustomDateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.boxDateFrom;
      View boxDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (boxDateFrom == null) {
        break missingId;
      }
      // The from-selector is bound before boxDateTo is looked up, so any failure from this nested
      // bind surfaces before the later ids are checked.
      SelectorDateFromToBinding binding_boxDateFrom = SelectorDateFromToBinding.bind(boxDateFrom);

      id = R.id.boxDateTo;
      View boxDateTo = ViewBindings.findChildViewById(rootView, id);
      if (boxDateTo == null) {
        break missingId;
      }
      SelectorDateFromToBinding binding_boxDateTo = SelectorDateFromToBinding.bind(boxDateTo);

      id = R.id.btnApply;
      AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five ids were found; the two nested bindings are passed in place of
      // the raw views found for boxDateFrom and boxDateTo.
      return new PopUpCustomDateBinding((ConstraintLayout) rootView, binding_boxDateFrom,
          binding_boxDateTo, btnApply, separator, title);
    }
    // id still holds the id of the failed lookup, for example R.id.btnApply if only the button is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
