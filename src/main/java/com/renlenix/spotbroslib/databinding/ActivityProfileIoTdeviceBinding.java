package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.ListItemWithIconView;

/**
 * A view binding for the layout defined in {@code res/layout/activity_profile_io_tdevice.xml}.
 * <p>
 * Use {@link #inflate(LayoutInflater)}, {@link #inflate(LayoutInflater, ViewGroup, boolean)} or
 * {@link #bind(View)} to create instances.
 */
public final class ActivityProfileIoTdeviceBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ListItemWithIconView addTrackerItem;

  @androidx.annotation.NonNull
  public final ListItemWithIconView advanceMapItem;

  @androidx.annotation.NonNull
  public final LinearLayout boxItemsLayout;

  /**
   * imageContainer, mapContainer, sectionSsid and sectionTag are nested bindings for included
   * layouts rather than views.
   */
  @androidx.annotation.NonNull
  public final ProfileViewBinding imageContainer;

  @androidx.annotation.NonNull
  public final ProfileMapIotBinding mapContainer;

  @androidx.annotation.NonNull
  public final LinearLayout profileLayout;

  @androidx.annotation.NonNull
  public final ListItemWithIconView manageAdminsItem;

  @androidx.annotation.NonNull
  public final ListItemWithIconView manageGroupsItem;

  @androidx.annotation.NonNull
  public final ConstraintLayout loadingLayout;

  @androidx.annotation.NonNull
  public final ListItemWithIconView removeItem;

  /**
   * sectionSsid and sectionTag share one binding class and are bound from two different include
   * IDs.
   */
  @androidx.annotation.NonNull
  public final SectionEditTextLayoutGenericBinding sectionSsid;

  @androidx.annotation.NonNull
  public final SectionEditTextLayoutGenericBinding sectionTag;

  /**
   * Private, so every instance comes from bind, where all twelve children were found non-null.
   */
  private ActivityProfileIoTdeviceBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ListItemWithIconView addTrackerItem,
      @androidx.annotation.NonNull ListItemWithIconView advanceMapItem,
      @androidx.annotation.NonNull LinearLayout boxItemsLayout,
      @androidx.annotation.NonNull ProfileViewBinding imageContainer,
      @androidx.annotation.NonNull ProfileMapIotBinding mapContainer,
      @androidx.annotation.NonNull LinearLayout profileLayout,
      @androidx.annotation.NonNull ListItemWithIconView manageAdminsItem,
      @androidx.annotation.NonNull ListItemWithIconView manageGroupsItem,
      @androidx.annotation.NonNull ConstraintLayout loadingLayout,
      @androidx.annotation.NonNull ListItemWithIconView removeItem,
      @androidx.annotation.NonNull SectionEditTextLayoutGenericBinding sectionSsid,
      @androidx.annotation.NonNull SectionEditTextLayoutGenericBinding sectionTag) {
    this.rootView = rootView;
    this.addTrackerItem = addTrackerItem;
    this.advanceMapItem = advanceMapItem;
    this.boxItemsLayout = boxItemsLayout;
    this.imageContainer = imageContainer;
    this.mapContainer = mapContainer;
    this.profileLayout = profileLayout;
    this.manageAdminsItem = manageAdminsItem;
    this.manageGroupsItem = manageGroupsItem;
    this.loadingLayout = loadingLayout;
    this.removeItem = removeItem;
    this.sectionSsid = sectionSsid;
    this.sectionTag = sectionTag;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static ActivityProfileIoTdeviceBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML are not turned into layout
    // params. The caller must supply them when attaching.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @param parent The parent used for the layout parameters, and to attach to if requested.
   * @param attachToParent {@code true} if the inflated layout should be attached to the specified parent, {@code false} otherwise.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static ActivityProfileIoTdeviceBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, which bind needs.
    // Parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_profile_io_tdevice, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view to a new instance of this binding.
   *
   * @param rootView The root view of the layout.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static ActivityProfileIoTdeviceBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. With several views missing,
      // only the earliest in this sequence is reported.
      id = R.id.addTracker;
      ListItemWithIconView addTrackerItem = ViewBindings.findChildViewById(rootView, id);
      if (addTrackerItem == null) {
        break missingId;
      }

      id = R.id.advanceMap;
      ListItemWithIconView advanceMapItem = ViewBindings.findChildViewById(rootView, id);
      if (advanceMapItem == null) {
        break missingId;
      }

      id = R.id.boxItems;
      LinearLayout boxItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxItemsLayout == null) {
        break missingId;
      }

      id = R.id.containerImage;
      // Typed as a plain View because it is an include root. Its class is checked only by the
      // nested bind below.
      View imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }
      // An exception from a nested bind propagates out directly. The remaining lookups are not
      // attempted, and the missingId message is not used.
      ProfileViewBinding binding_imageContainer = ProfileViewBinding.bind(imageContainer);

      id = R.id.containterMap;
      View mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }
      ProfileMapIotBinding binding_mapContainer = ProfileMapIotBinding.bind(mapContainer);

      id = R.id.linearlayoutProfile;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.manageAdmins;
      ListItemWithIconView manageAdminsItem = ViewBindings.findChildViewById(rootView, id);
      if (manageAdminsItem == null) {
        break missingId;
      }

      id = R.id.manageGroups;
      ListItemWithIconView manageGroupsItem = ViewBindings.findChildViewById(rootView, id);
      if (manageGroupsItem == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      // Bound as a ConstraintLayout. A view of any other class with this ID throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.remove;
      ListItemWithIconView removeItem = ViewBindings.findChildViewById(rootView, id);
      if (removeItem == null) {
        break missingId;
      }

      id = R.id.sectionSSID;
      View sectionSsid = ViewBindings.findChildViewById(rootView, id);
      if (sectionSsid == null) {
        break missingId;
      }
      // Runs only after the null check. Like the other nested binds, any failure inside it escapes
      // this method directly.
      SectionEditTextLayoutGenericBinding binding_sectionSsid = SectionEditTextLayoutGenericBinding.bind(sectionSsid);

      id = R.id.sectionTag;
      View sectionTag = ViewBindings.findChildViewById(rootView, id);
      if (sectionTag == null) {
        break missingId;
      }
      SectionEditTextLayoutGenericBinding binding_sectionTag = SectionEditTextLayoutGenericBinding.bind(sectionTag);

      // The root is cast last. A root that is not a LinearLayout throws ClassCastException even
      // though every child was found.
      return new ActivityProfileIoTdeviceBinding((LinearLayout) rootView, addTrackerItem,
          advanceMapItem, boxItemsLayout, binding_imageContainer, binding_mapContainer,
          profileLayout, manageAdminsItem, manageGroupsItem, loadingLayout, removeItem,
          binding_sectionSsid, binding_sectionTag);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
