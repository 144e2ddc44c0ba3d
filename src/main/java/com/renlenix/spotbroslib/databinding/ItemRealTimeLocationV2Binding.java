/*
 * Gives typed access to the views of the item_real_time_location_v2 layout, whose RelativeLayout
 * root is also exposed as container. inflate creates the tree, attaches it only on request, and
 * delegates to bind; bind can also be called on an existing tree. bind resolves twelve children by
 * ID in declaration order and fills the thirteenth field, container, by casting the root. It stops
 * with an exception at the first child that is absent. All fields are final and set once in the
 * constructor, so the references stay fixed for the life of the binding.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRealTimeLocationV2Binding implements ViewBinding {
  /**
   * Same object as container; getRoot hands it back typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout boxDistance;

  @NonNull
  public final FrameLayout boxNameTime;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView directionPointer;

  @NonNull
  public final ImageView iconPorcentBatery;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final FrameLayout profileImageHelper;

  @NonNull
  public final EmojiTextView txtDistancePerson;

  @NonNull
  public final EmojiTextView txtDistancePersonMedide;

  @NonNull
  public final EmojiTextView txtDistancePointer;

  @NonNull
  public final EmojiTextView txtDistancePointerMedide;

  @NonNull
  public final EmojiTextView txtNamePerson;

  @NonNull
  public final EmojiTextView txtTimeReportPerson;

  /**
   * Reached only from bind after each of the twelve looked-up children has been found, so every
   * argument is non-null.
   */
  private ItemRealTimeLocationV2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout boxDistance, @NonNull FrameLayout boxNameTime,
      @NonNull RelativeLayout container, @NonNull ImageView directionPointer,
      @NonNull ImageView iconPorcentBatery, @NonNull ImageView profileImage,
      @NonNull FrameLayout profileImageHelper, @NonNull EmojiTextView txtDistancePerson,
      @NonNull EmojiTextView txtDistancePersonMedide, @NonNull EmojiTextView txtDistancePointer,
      @NonNull EmojiTextView txtDistancePointerMedide, @NonNull EmojiTextView txtNamePerson,
      @NonNull EmojiTextView txtTimeReportPerson) {
    this.rootView = rootView;
    this.boxDistance = boxDistance;
    this.boxNameTime = boxNameTime;
    this.container = container;
    this.directionPointer = directionPointer;
    this.iconPorcentBatery = iconPorcentBatery;
    this.profileImage = profileImage;
    this.profileImageHelper = profileImageHelper;
    this.txtDistancePerson = txtDistancePerson;
    this.txtDistancePersonMedide = txtDistancePersonMedide;
    this.txtDistancePointer = txtDistancePointer;
    this.txtDistancePointerMedide = txtDistancePointerMedide;
    this.txtNamePerson = txtNamePerson;
    this.txtTimeReportPerson = txtTimeReportPerson;
  }

  /**
   * Returns the root as RelativeLayout, narrowing the View return type declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the result is unattached, and its root carries no
   * LayoutParams from a parent.
   */
  @NonNull
  public static ItemRealTimeLocationV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRealTimeLocationV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root; any
    // attaching is done by hand below, which means bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.item_real_time_location_v2, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups happen in the order listed, and the first absent child ends the search, so only one
   * missing ID is reported even if several are gone.
   */
  @NonNull
  public static ItemRealTimeLocationV2Binding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its ID.
    int id;
    // This block is the only route to the constructor; any break jumps past the return to the
    // error lines, with id set to the last ID tried.
    missingId: {
      id = R.id.boxDistance;
      FrameLayout boxDistance = ViewBindings.findChildViewById(rootView, id);
      if (boxDistance == null) {
        break missingId;
      }

      id = R.id.boxNameTime;
      FrameLayout boxNameTime = ViewBindings.findChildViewById(rootView, id);
      if (boxNameTime == null) {
        break missingId;
      }

      // container needs no lookup because it is the root itself. A root that is not a
      // RelativeLayout throws ClassCastException here, but only after boxDistance and boxNameTime
      // have been found, so a root missing either of those fails with the missing-ID error first.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.directionPointer;
      ImageView directionPointer = ViewBindings.findChildViewById(rootView, id);
      if (directionPointer == null) {
        break missingId;
      }

      id = R.id.iconPorcentBatery;
      ImageView iconPorcentBatery = ViewBindings.findChildViewById(rootView, id);
      if (iconPorcentBatery == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileImageHelper;
      FrameLayout profileImageHelper = ViewBindings.findChildViewById(rootView, id);
      if (profileImageHelper == null) {
        break missingId;
      }

      id = R.id.txtDistancePerson;
      EmojiTextView txtDistancePerson = ViewBindings.findChildViewById(rootView, id);
      if (txtDistancePerson == null) {
        break missingId;
      }

      id = R.id.txtDistancePersonMedide;
      EmojiTextView txtDistancePersonMedide = ViewBindings.findChildViewById(rootView, id);
      if (txtDistancePersonMedide == null) {
        break missingId;
      }

      id = R.id.txtDistancePointer;
      EmojiTextView txtDistancePointer = ViewBindings.findChildViewById(rootView, id);
      if (txtDistancePointer == null) {
        break missingId;
      }

      id = R.id.txtDistancePointerMedide;
      EmojiTextView txtDistancePointerMedide = ViewBindings.findChildViewById(rootView, id);
      if (txtDistancePointerMedide == null) {
        break missingId;
      }

      id = R.id.txtNamePerson;
      EmojiTextView txtNamePerson = ViewBindings.findChildViewById(rootView, id);
      if (txtNamePerson == null) {
        break missingId;
      }

      id = R.id.txtTimeReportPerson;
      EmojiTextView txtTimeReportPerson = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeReportPerson == null) {
        break missingId;
      }

      // rootView is cast again instead of reusing container; both expressions yield the same
      // object.
      return new ItemRealTimeLocationV2Binding((RelativeLayout) rootView, boxDistance, boxNameTime,
          container, directionPointer, iconPorcentBatery, profileImage, profileImageHelper,
          txtDistancePerson, txtDistancePersonMedide, txtDistancePointer, txtDistancePointerMedide,
          txtNamePerson, txtTimeReportPerson);
    }
    // Example: if every view up to txtNamePerson is present but txtTimeReportPerson is not, id
    // still equals R.id.txtTimeReportPerson here, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
