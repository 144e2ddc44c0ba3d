/*
 * Holds typed references to the ten child views of the item_file_collection_drive layout, whose
 * root is a LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind
 * resolves every child by ID and then calls the private constructor, or throws if a child is
 * missing. The fields are final and all point into the single tree that getRoot returns.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import com.renlenix.spotbroslib.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFileCollectionDriveBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView alphaIcon;

  /**
   * Bound from the view with ID check_box_item; in the same way, iconType comes from
   * icon_type_item and llItem from ll_item.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView iconPlayVideo;

  @NonNull
  public final ShapeableImageView iconType;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final ProgressBar loadingVideo;

  @NonNull
  public final ImageView moreDetailsItem;

  @NonNull
  public final TextView nameItem;

  @NonNull
  public final TextView nameTypeItem;

  @NonNull
  public final TextView sizeItem;

  private ItemFileCollectionDriveBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView alphaIcon, @NonNull CheckBox checkBox,
      @NonNull ImageView iconPlayVideo, @NonNull ShapeableImageView iconType,
      @NonNull LinearLayout llItem, @NonNull ProgressBar loadingVideo,
      @NonNull ImageView moreDetailsItem, @NonNull TextView nameItem,
      @NonNull TextView nameTypeItem, @NonNull TextView sizeItem) {
    this.rootView = rootView;
    this.alphaIcon = alphaIcon;
    this.checkBox = checkBox;
    this.iconPlayVideo = iconPlayVideo;
    this.iconType = iconType;
    this.llItem = llItem;
    this.loadingVideo = loadingVideo;
    this.moreDetailsItem = moreDetailsItem;
    this.nameItem = nameItem;
    this.nameTypeItem = nameTypeItem;
    this.sizeItem = sizeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileCollectionDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters until a caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileCollectionDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the LinearLayout itself rather than
    // the parent, which bind requires. The parent only supplies layout parameters, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.item_file_collection_drive, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileCollectionDriveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed. Example:
    // if alphaIcon and check_box_item are found but iconPlayVideo is not, the message names
    // iconPlayVideo and the later IDs are never checked.
    missingId: {
      id = R.id.alphaIcon;
      // findChildViewById searches the descendants of rootView but not rootView itself, so these
      // IDs must sit below the root.
      ShapeableImageView alphaIcon = ViewBindings.findChildViewById(rootView, id);
      if (alphaIcon == null) {
        break missingId;
      }

      id = R.id.check_box_item;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iconPlayVideo;
      ImageView iconPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconPlayVideo == null) {
        break missingId;
      }

      id = R.id.icon_type_item;
      ShapeableImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.loadingVideo;
      ProgressBar loadingVideo = ViewBindings.findChildViewById(rootView, id);
      if (loadingVideo == null) {
        break missingId;
      }

      id = R.id.more_details_item;
      ImageView moreDetailsItem = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsItem == null) {
        break missingId;
      }

      id = R.id.name_item;
      TextView nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.name_type_item;
      TextView nameTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (nameTypeItem == null) {
        break missingId;
      }

      id = R.id.size_item;
      TextView sizeItem = ViewBindings.findChildViewById(rootView, id);
      if (sizeItem == null) {
        break missingId;
      }

      // The cast needs the bound view to be a LinearLayout. Any other root type throws
      // ClassCastException after all ten children are found, not the missing-view message.
      return new ItemFileCollectionDriveBinding((LinearLayout) rootView, alphaIcon, checkBox,
          iconPlayVideo, iconType, llItem, loadingVideo, moreDetailsItem, nameItem, nameTypeItem,
          sizeItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
