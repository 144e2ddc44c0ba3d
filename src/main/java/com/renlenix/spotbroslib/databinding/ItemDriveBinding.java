/*
 * Inflates item_drive, a LinearLayout row with an image, a name text and an item-count text, and
 * binds those children to final fields. The inflate overloads feed bind, which checks the three
 * child ids in order and treats the root itself as rootLayout. It then returns the binding or
 * throws naming the first missing id.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemDriveBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  /**
   * The field names are camel-case forms of the snake-case ids collection_items_num, iv_collection
   * and name_collection used in bind.
   */
  @androidx.annotation.NonNull
  public final TextView collectionItemsNum;

  @androidx.annotation.NonNull
  public final ImageView ivCollection;

  /**
   * The same object as rootView; bind casts the root instead of looking it up.
   */
  @androidx.annotation.NonNull
  public final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final TextView nameCollection;

  private ItemDriveBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView collectionItemsNum,
      @androidx.annotation.NonNull ImageView ivCollection, @androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull TextView nameCollection) {
    this.rootView = rootView;
    this.collectionItemsNum = collectionItemsNum;
    this.ivCollection = ivCollection;
    this.rootLayout = rootLayout;
    this.nameCollection = nameCollection;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemDriveBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemDriveBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false takes layout params from parent without attaching the view; attaching
    // happens below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.item_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemDriveBinding bind(@androidx.annotation.NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = com.renlenix.spotbroslib.R.id.collection_items_num;
      TextView collectionItemsNum = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (collectionItemsNum == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.iv_collection;
      ImageView ivCollection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      // This cast runs before name_collection is checked, so a root that is not a LinearLayout
      // throws ClassCastException even when name_collection is also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // For example, if only name_collection is absent, the first two lookups pass, the root cast
      // succeeds, and the break leaves id at R.id.name_collection for the message.
      id = com.renlenix.spotbroslib.R.id.name_collection;
      TextView nameCollection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameCollection == null) {
        break missingId;
      }

      return new ItemDriveBinding((LinearLayout) rootView, collectionItemsNum, ivCollection,
          rootLayout, nameCollection);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
