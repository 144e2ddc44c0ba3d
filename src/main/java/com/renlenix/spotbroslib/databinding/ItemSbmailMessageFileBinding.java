/*
 * Binds the item_sbmail_message_file layout, whose root is a ConstraintLayout, to six typed
 * fields: two image views, a LinearLayout and three text views. Callers go through inflate, which
 * inflates without attaching, optionally adds the root to the parent, and passes it to bind. bind
 * checks the six IDs in a fixed order and returns a holder only when all of them exist; otherwise
 * it throws, naming the first ID missing.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ItemSbmailMessageFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconTypeItem;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final AppCompatImageView moreDetailsItem;

  @NonNull
  public final AppCompatTextView nameItem;

  @NonNull
  public final AppCompatTextView nameTypeItem;

  @NonNull
  public final AppCompatTextView sizeItem;

  private ItemSbmailMessageFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconTypeItem, @NonNull LinearLayout llItem,
      @NonNull AppCompatImageView moreDetailsItem, @NonNull AppCompatTextView nameItem,
      @NonNull AppCompatTextView nameTypeItem, @NonNull AppCompatTextView sizeItem) {
    this.rootView = rootView;
    this.iconTypeItem = iconTypeItem;
    this.llItem = llItem;
    this.moreDetailsItem = moreDetailsItem;
    this.nameItem = nameItem;
    this.nameTypeItem = nameTypeItem;
    this.sizeItem = sizeItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbmailMessageFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbmailMessageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sbmail_message_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Layout IDs are snake_case while the fields are camelCase, so the field nameTypeItem comes from
   * name_type_item; keep both in step when renaming either one.
   */
  @NonNull
  public static ItemSbmailMessageFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.icon_type_item;
      // A view found under this ID but of another class fails at this assignment with
      // ClassCastException, because the generic result is cast to the declared type before the
      // null check.
      AppCompatImageView iconTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (iconTypeItem == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.more_details_item;
      AppCompatImageView moreDetailsItem = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsItem == null) {
        break missingId;
      }

      id = R.id.name_item;
      AppCompatTextView nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.name_type_item;
      AppCompatTextView nameTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (nameTypeItem == null) {
        break missingId;
      }

      id = R.id.size_item;
      AppCompatTextView sizeItem = ViewBindings.findChildViewById(rootView, id);
      if (sizeItem == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order above; every one
      // of them is non-null at this point.
      return new ItemSbmailMessageFileBinding((ConstraintLayout) rootView, iconTypeItem, llItem,
          moreDetailsItem, nameItem, nameTypeItem, sizeItem);
    }
    // If, say, both more_details_item and size_item are missing, only more_details_item is
    // reported, because the block breaks at the first failed lookup and id still holds that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
