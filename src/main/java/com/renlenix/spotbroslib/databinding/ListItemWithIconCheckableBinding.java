/*
 * Binds a checkable list row made of a CheckBox and a ListItemWithIconView, found under the
 * checkBox and item ids. inflate attaches the layout's views straight into parent and then binds
 * parent itself, so parent becomes the root that getRoot returns.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.ListItemWithIconView;

import java.util.Objects;

public final class ListItemWithIconCheckableBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ListItemWithIconView listItem;

  private ListItemWithIconCheckableBinding(@NonNull View rootView, @NonNull CheckBox checkBox,
      @NonNull ListItemWithIconView listItem) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWithIconCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the views end up among parent's children,
    // where bind can find them.
    inflater.inflate(R.layout.list_item_with_icon_checkable, parent);
    return bind(parent);
  }

  /**
   * No cast is applied to rootView, so any View containing both ids works. A missing checkBox is
   * reported before item.
   */
  @NonNull
  public static ListItemWithIconCheckableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.item;
      ListItemWithIconView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      return new ListItemWithIconCheckableBinding(rootView, checkBox, listItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
