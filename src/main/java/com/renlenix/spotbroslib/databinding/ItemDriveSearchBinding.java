/*
 * Holds typed references to the views of the item_drive_search layout so callers can reach them
 * without their own lookups. Callers get an instance from one of the inflate methods, which build
 * the view tree and hand it to bind, or they call bind directly on a tree inflated elsewhere. bind
 * looks up each required child by ID in a fixed order, then either builds the binding or throws on
 * the first child that is absent. The root view also serves as the boxItemDrive field, so the two
 * never refer to different objects.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDriveSearchBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same instance as boxItemDrive.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView alphaIcon;

  @NonNull
  public final RelativeLayout boxItemDrive;

  @NonNull
  public final ImageView iconPlayVideo;

  @NonNull
  public final ShapeableImageView iconType;

  @NonNull
  public final ProgressBar loadingVideo;

  @NonNull
  public final AppCompatImageView moreDetailsItem;

  @NonNull
  public final EmojiTextView nameCollection;

  @NonNull
  public final EmojiTextView nameItem;

  @NonNull
  public final EmojiTextView nameTypeItem;

  @NonNull
  public final EmojiTextView sizeItem;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the
   * looked-up children is null.
   */
  private ItemDriveSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView alphaIcon, @NonNull RelativeLayout boxItemDrive,
      @NonNull ImageView iconPlayVideo, @NonNull ShapeableImageView iconType,
      @NonNull ProgressBar loadingVideo, @NonNull AppCompatImageView moreDetailsItem,
      @NonNull EmojiTextView nameCollection, @NonNull EmojiTextView nameItem,
      @NonNull EmojiTextView nameTypeItem, @NonNull EmojiTextView sizeItem) {
    this.rootView = rootView;
    this.alphaIcon = alphaIcon;
    this.boxItemDrive = boxItemDrive;
    this.iconPlayVideo = iconPlayVideo;
    this.iconType = iconType;
    this.loadingVideo = loadingVideo;
    this.moreDetailsItem = moreDetailsItem;
    this.nameCollection = nameCollection;
    this.nameItem = nameItem;
    this.nameTypeItem = nameTypeItem;
    this.sizeItem = sizeItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not turned into LayoutParams
   * and the root is not attached anywhere; the caller must add it to a container.
   */
  @NonNull
  public static ItemDriveSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriveSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply LayoutParams while keeping the root detached, so the
    // view returned here is the inflated layout root and not the parent.
    View root = inflater.inflate(R.layout.item_drive_search, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly; a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout; ViewBindings.findChildViewById searches the
   * root's descendants rather than the root itself.
   */
  @NonNull
  public static ItemDriveSearchBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its ID.
    int id;
    // A break out of this labelled block skips the constructor call and falls through to the error
    // path with id still holding the ID that failed; for example, if alphaIcon is found but
    // iconPlayVideo is not, the message names iconPlayVideo.
    missingId: {
      id = R.id.alphaIcon;
      ShapeableImageView alphaIcon = ViewBindings.findChildViewById(rootView, id);
      if (alphaIcon == null) {
        break missingId;
      }

      // boxItemDrive has no ID lookup: it is the root itself cast, so boxItemDrive and getRoot() are the
      // same object. A root that is not a RelativeLayout throws ClassCastException here, after
      // alphaIcon has been checked.
      RelativeLayout boxItemDrive = (RelativeLayout) rootView;

      id = R.id.iconPlayVideo;
      ImageView iconPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconPlayVideo == null) {
        break missingId;
      }

      id = R.id.iconType;
      ShapeableImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.loadingVideo;
      ProgressBar loadingVideo = ViewBindings.findChildViewById(rootView, id);
      if (loadingVideo == null) {
        break missingId;
      }

      id = R.id.moreDetailsItem;
      AppCompatImageView moreDetailsItem = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsItem == null) {
        break missingId;
      }

      id = R.id.nameCollection;
      EmojiTextView nameCollection = ViewBindings.findChildViewById(rootView, id);
      if (nameCollection == null) {
        break missingId;
      }

      id = R.id.nameItem;
      EmojiTextView nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.nameTypeItem;
      EmojiTextView nameTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (nameTypeItem == null) {
        break missingId;
      }

      id = R.id.sizeItem;
      EmojiTextView sizeItem = ViewBindings.findChildViewById(rootView, id);
      if (sizeItem == null) {
        break missingId;
      }

      return new ItemDriveSearchBinding((RelativeLayout) rootView, alphaIcon, boxItemDrive,
          iconPlayVideo, iconType, loadingVideo, moreDetailsItem, nameCollection, nameItem,
          nameTypeItem, sizeItem);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // reads like "Missing required view with ID: <package>:id/iconType".
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, a returned binding never holds a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
