/*
 * Gives typed access to the views of a layout whose root is a ScrollView. inflate builds the view
 * tree from R.layout.activity_group_or_broadcast_list and passes its root to bind. bind finds each
 * required child by id and stores it in a final field. Each of the five included sub-layouts is
 * wrapped in its own binding class. Callers that already hold an inflated tree can call bind
 * directly. If any required child is absent, the whole call throws and no binding object is
 * created.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ActivityGroupOrBroadcastListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView addPhoto;

  /**
   * Bound from R.id.llCreateGroupOrList, so the field name and the id differ. If that id is
   * renamed in the layout, the string to change is in bind, not here.
   */
  @NonNull
  public final LinearLayout createGroupOrList;

  @NonNull
  public final LinearLayout editGroupOrList;

  /**
   * Each of the four section fields wraps an included layout. Views inside a section are reached
   * through its nested binding; this class does not look them up.
   */
  @NonNull
  public final SectionEditTextLayoutGenericBinding sectionDescription;

  @NonNull
  public final SectionEditTextLayoutGenericBinding sectionInformation;

  @NonNull
  public final SectionEditTextLayoutGenericBinding sectionName;

  @NonNull
  public final SectionEditTextLayoutGenericBinding sectionScope;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Nested binding for the view with id viewCreate, built by CreateGroupOrListLayoutBinding.bind
   * only after that view is found.
   */
  @NonNull
  public final CreateGroupOrListLayoutBinding viewCreate;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is present.
   */
  private ActivityGroupOrBroadcastListBinding(@NonNull ScrollView rootView,
      @NonNull ImageView addPhoto, @NonNull LinearLayout createGroupOrList,
      @NonNull LinearLayout editGroupOrList,
      @NonNull SectionEditTextLayoutGenericBinding sectionDescription,
      @NonNull SectionEditTextLayoutGenericBinding sectionInformation,
      @NonNull SectionEditTextLayoutGenericBinding sectionName,
      @NonNull SectionEditTextLayoutGenericBinding sectionScope, @NonNull ImageView thumbnail,
      @NonNull CreateGroupOrListLayoutBinding viewCreate) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.createGroupOrList = createGroupOrList;
    this.editGroupOrList = editGroupOrList;
    this.sectionDescription = sectionDescription;
    this.sectionInformation = sectionInformation;
    this.sectionName = sectionName;
    this.sectionScope = sectionScope;
    this.thumbnail = thumbnail;
    this.viewCreate = viewCreate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupOrBroadcastListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupOrBroadcastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply to the root, but attaching is always false
    // here. LayoutInflater.inflate with attach set to true returns the parent instead of the new
    // root, and bind needs the root. If attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_group_or_broadcast_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupOrBroadcastListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming exactly the view
    // that was not found. Lookups run in this fixed order, and only the first gap is reported.
    // Example: if addPhoto and llCreateGroupOrList are found but llEditGroupOrList is not, id
    // holds R.id.llEditGroupOrList when the block is left.
    missingId: {
      id = R.id.addPhoto;
      ImageView addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.llCreateGroupOrList;
      LinearLayout createGroupOrList = ViewBindings.findChildViewById(rootView, id);
      if (createGroupOrList == null) {
        break missingId;
      }

      id = R.id.llEditGroupOrList;
      LinearLayout editGroupOrList = ViewBindings.findChildViewById(rootView, id);
      if (editGroupOrList == null) {
        break missingId;
      }

      id = R.id.sectionDescription;
      View sectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (sectionDescription == null) {
        break missingId;
      }
      // The section is wrapped only after the null check, so
      // SectionEditTextLayoutGenericBinding.bind is never handed null.
      SectionEditTextLayoutGenericBinding binding_sectionDescription = SectionEditTextLayoutGenericBinding.bind(sectionDescription);

      id = R.id.sectionInformation;
      View sectionInformation = ViewBindings.findChildViewById(rootView, id);
      if (sectionInformation == null) {
        break missingId;
      }
      SectionEditTextLayoutGenericBinding binding_sectionInformation = SectionEditTextLayoutGenericBinding.bind(sectionInformation);

      id = R.id.sectionName;
      View sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }
      SectionEditTextLayoutGenericBinding binding_sectionName = SectionEditTextLayoutGenericBinding.bind(sectionName);

      id = R.id.sectionScope;
      View sectionScope = ViewBindings.findChildViewById(rootView, id);
      if (sectionScope == null) {
        break missingId;
      }
      SectionEditTextLayoutGenericBinding binding_sectionScope = SectionEditTextLayoutGenericBinding.bind(sectionScope);

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.viewCreate;
      View viewCreate = ViewBindings.findChildViewById(rootView, id);
      if (viewCreate == null) {
        break missingId;
      }
      CreateGroupOrListLayoutBinding binding_viewCreate = CreateGroupOrListLayoutBinding.bind(viewCreate);

      // Casts the root to ScrollView. A layout with any other root type throws ClassCastException
      // here, even after all children were found.
      return new ActivityGroupOrBroadcastListBinding((ScrollView) rootView, addPhoto,
          createGroupOrList, editGroupOrList, binding_sectionDescription, binding_sectionInformation,
          binding_sectionName, binding_sectionScope, thumbnail, binding_viewCreate);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message ends with, for example, id/llEditGroupOrList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
