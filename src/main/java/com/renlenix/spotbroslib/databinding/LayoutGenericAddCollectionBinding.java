/*
 * Wraps a view from layout_generic_add_collection, a LinearLayout with a folder ImageView and a
 * name TextView. The inflate overloads end in bind, which resolves both children by ID and throws
 * naming the first missing one, so a returned binding has no null field.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class LayoutGenericAddCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView folderCollection;

  @NonNull
  public final TextView nameCollection;

  private LayoutGenericAddCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView folderCollection, @NonNull TextView nameCollection) {
    this.rootView = rootView;
    this.folderCollection = folderCollection;
    this.nameCollection = nameCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGenericAddCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only lends layout parameters, then adds the view
   * itself when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static LayoutGenericAddCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_generic_add_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGenericAddCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.folderCollection;
      ImageView folderCollection = ViewBindings.findChildViewById(rootView, id);
      if (folderCollection == null) {
        break missingId;
      }

      // The field nameCollection is looked up under the resource ID nameColletion, spelled as it
      // stands. Renaming the ID in the layout or here without the other makes bind throw at this
      // step.
      id = R.id.nameColletion;
      TextView nameCollection = ViewBindings.findChildViewById(rootView, id);
      if (nameCollection == null) {
        break missingId;
      }

      return new LayoutGenericAddCollectionBinding((LinearLayout) rootView, folderCollection,
          nameCollection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
