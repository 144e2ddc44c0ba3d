/*
 * Inflates color_picker_item_list and binds its single child, color_picker_view, which is kept as
 * a plain View under a RelativeLayout root. inflate builds the tree and passes it to bind, which
 * either returns a binding holding both references or throws when the child is missing.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class ColorPickerItemListBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View, so callers must cast it themselves to use anything beyond the View API.
   */
  @androidx.annotation.NonNull
  public final View colorPickerView;

  private ColorPickerItemListBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull View colorPickerView) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ColorPickerItemListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ColorPickerItemListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout params from the parent without attaching the view;
    // attaching happens only in the branch below, which needs a non-null parent.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.color_picker_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ColorPickerItemListBinding bind(@androidx.annotation.NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = com.renlenix.spotbroslib.R.id.color_picker_view;
      View colorPickerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast runs only after the lookup has succeeded.
      return new ColorPickerItemListBinding((RelativeLayout) rootView, colorPickerView);
    }
    // Reached only through the break, so id is still color_picker_view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
