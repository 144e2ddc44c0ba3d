/*
 * Wraps the bottom_sheet layout: a RelativeLayout root with eighteen required descendants, one of
 * which is an included sub-layout that gets its own nested binding. The inflate overloads create
 * the tree and hand it to bind. bind casts the root, then looks up each id in a fixed order and
 * stops at the first one that is absent. Only when every lookup succeeds does it call the private
 * constructor, so all public fields are non-null on any instance a caller receives.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root. bind fills it by casting rootView rather than by an id lookup, so
   * there is no separate check for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout boxEditText;

  @NonNull
  public final FrameLayout boxFilterPerson;

  @NonNull
  public final FrameLayout boxFilterPersonBackground;

  @NonNull
  public final FrameLayout boxFilterPointer;

  @NonNull
  public final FrameLayout boxFilterPointerBackground;

  @NonNull
  public final CardView boxGeneralFilterPersonPointer;

  @NonNull
  public final LinearLayout boxGeneralSearchFilter;

  /**
   * Holds a nested binding built from the view found under R.id.boxMe, not that view itself.
   */
  @NonNull
  public final ItemRealTimeLocationBinding boxMe;

  @NonNull
  public final FrameLayout boxSearch;

  @NonNull
  public final CardView cardSearch;

  @NonNull
  public final AppCompatImageView iconFilterPerson;

  @NonNull
  public final AppCompatImageView iconFilterPointer;

  @NonNull
  public final ImageView iconRemoveSearch;

  @NonNull
  public final ImageView iconSearch;

  /**
   * Separate from boxMe: a plain FrameLayout found under its own id.
   */
  @NonNull
  public final FrameLayout itemMe;

  @NonNull
  public final RecyclerView rvUsersLocation;

  @NonNull
  public final EmojiEditText txtSearch;

  @NonNull
  public final FrameLayout viewSeparator;

  /**
   * Private so that instances come only from bind, after every lookup has passed. The parameter
   * order must match the argument order at the call in bind, and several neighbouring parameters
   * share a type, so a swap would still compile.
   */
  private BottomSheetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull FrameLayout boxEditText, @NonNull FrameLayout boxFilterPerson,
      @NonNull FrameLayout boxFilterPersonBackground, @NonNull FrameLayout boxFilterPointer,
      @NonNull FrameLayout boxFilterPointerBackground,
      @NonNull CardView boxGeneralFilterPersonPointer,
      @NonNull LinearLayout boxGeneralSearchFilter, @NonNull ItemRealTimeLocationBinding boxMe,
      @NonNull FrameLayout boxSearch, @NonNull CardView cardSearch,
      @NonNull AppCompatImageView iconFilterPerson, @NonNull AppCompatImageView iconFilterPointer,
      @NonNull ImageView iconRemoveSearch, @NonNull ImageView iconSearch,
      @NonNull FrameLayout itemMe, @NonNull RecyclerView rvUsersLocation,
      @NonNull EmojiEditText txtSearch, @NonNull FrameLayout viewSeparator) {
    this.rootView = rootView;
    this.container = container;
    this.boxEditText = boxEditText;
    this.boxFilterPerson = boxFilterPerson;
    this.boxFilterPersonBackground = boxFilterPersonBackground;
    this.boxFilterPointer = boxFilterPointer;
    this.boxFilterPointerBackground = boxFilterPointerBackground;
    this.boxGeneralFilterPersonPointer = boxGeneralFilterPersonPointer;
    this.boxGeneralSearchFilter = boxGeneralSearchFilter;
    this.boxMe = boxMe;
    this.boxSearch = boxSearch;
    this.cardSearch = cardSearch;
    this.iconFilterPerson = iconFilterPerson;
    this.iconFilterPointer = iconFilterPointer;
    this.iconRemoveSearch = iconRemoveSearch;
    this.iconSearch = iconSearch;
    this.itemMe = itemMe;
    this.rvUsersLocation = rvUsersLocation;
    this.txtSearch = txtSearch;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root is returned unattached. When attachToParent is true
    // it is added below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate, so an incomplete layout fails here rather than later at a field
    // access.
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Every null check below breaks out of this block with id set to the id that failed. Code
    // after the block uses that id to name the first missing view.
    missingId: {
      // This cast comes before any lookup. A root that is not a RelativeLayout therefore fails
      // with ClassCastException, not with the missing-view exception.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.boxEditText;
      FrameLayout boxEditText = ViewBindings.findChildViewById(rootView, id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.boxFilterPerson;
      FrameLayout boxFilterPerson = ViewBindings.findChildViewById(rootView, id);
      if (boxFilterPerson == null) {
        break missingId;
      }

      id = R.id.boxFilterPersonBackground;
      FrameLayout boxFilterPersonBackground = ViewBindings.findChildViewById(rootView, id);
      if (boxFilterPersonBackground == null) {
        break missingId;
      }

      id = R.id.boxFilterPointer;
      FrameLayout boxFilterPointer = ViewBindings.findChildViewById(rootView, id);
      if (boxFilterPointer == null) {
        break missingId;
      }

      id = R.id.boxFilterPointerBackground;
      FrameLayout boxFilterPointerBackground = ViewBindings.findChildViewById(rootView, id);
      if (boxFilterPointerBackground == null) {
        break missingId;
      }

      id = R.id.boxGeneralFilterPersonPointer;
      CardView boxGeneralFilterPersonPointer = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneralFilterPersonPointer == null) {
        break missingId;
      }

      id = R.id.boxGeneralSearchFilter;
      LinearLayout boxGeneralSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneralSearchFilter == null) {
        break missingId;
      }

      id = R.id.boxMe;
      // The view is looked up as a plain View because it is the root of an included layout.
      // Checking null before the nested bind means a missing include is reported under R.id.boxMe.
      View boxMe = ViewBindings.findChildViewById(rootView, id);
      if (boxMe == null) {
        break missingId;
      }
      // Any exception thrown by ItemRealTimeLocationBinding.bind propagates from here, before the
      // remaining ten lookups run.
      ItemRealTimeLocationBinding binding_boxMe = ItemRealTimeLocationBinding.bind(boxMe);

      id = R.id.boxSearch;
      FrameLayout boxSearch = ViewBindings.findChildViewById(rootView, id);
      if (boxSearch == null) {
        break missingId;
      }

      id = R.id.cardSearch;
      CardView cardSearch = ViewBindings.findChildViewById(rootView, id);
      if (cardSearch == null) {
        break missingId;
      }

      id = R.id.iconFilterPerson;
      AppCompatImageView iconFilterPerson = ViewBindings.findChildViewById(rootView, id);
      if (iconFilterPerson == null) {
        break missingId;
      }

      id = R.id.iconFilterPointer;
      AppCompatImageView iconFilterPointer = ViewBindings.findChildViewById(rootView, id);
      if (iconFilterPointer == null) {
        break missingId;
      }

      id = R.id.iconRemoveSearch;
      ImageView iconRemoveSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconRemoveSearch == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.itemMe;
      FrameLayout itemMe = ViewBindings.findChildViewById(rootView, id);
      if (itemMe == null) {
        break missingId;
      }

      id = R.id.rvUsersLocation;
      RecyclerView rvUsersLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvUsersLocation == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EmojiEditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      FrameLayout viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as container.
      return new BottomSheetBinding((RelativeLayout) rootView, container, boxEditText,
          boxFilterPerson, boxFilterPersonBackground, boxFilterPointer, boxFilterPointerBackground,
          boxGeneralFilterPersonPointer, boxGeneralSearchFilter, binding_boxMe, boxSearch,
          cardSearch, iconFilterPerson, iconFilterPointer, iconRemoveSearch, iconSearch, itemMe,
          rvUsersLocation, txtSearch, viewSeparator);
    }
    // Reached only by a break. id is the failed lookup, and getResourceName renders it as a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
