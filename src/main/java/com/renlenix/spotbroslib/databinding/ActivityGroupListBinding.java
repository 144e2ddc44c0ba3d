/*
 * Wraps the inflated activity_group_list layout in an object whose final fields hold its root
 * LinearLayout and fourteen child views, so callers reach each view without repeating id lookups.
 * Both inflate overloads inflate the layout without attaching it, optionally add it to a parent,
 * and pass the root to bind. bind resolves every child by id in a fixed order and builds the
 * object only when all fourteen are found; otherwise it throws, naming the first missing id. The
 * fields never change after construction, so one instance stays tied to one view tree.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.SpinnerWithText;
import com.vanniktech.emoji.EmojiEditText;

public final class ActivityGroupListBinding implements ViewBinding {
  /**
   * The layout's root, reached only through getRoot; bind fills it by casting the view it was
   * given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the id about_create_group, whose underscores become camel case in the field name,
   * while most ids here match their field names exactly.
   */
  @NonNull
  public final TextView aboutCreateGroup;

  @NonNull
  public final View bottomSeparatorView;

  @NonNull
  public final LinearLayout boxAddGroup;

  @NonNull
  public final CardView commentBarPlaceHolder;

  /**
   * Bound to create_group, the other underscore id in this layout.
   */
  @NonNull
  public final TextView createGroup;

  @NonNull
  public final ImageView iconCreateGroup;

  @NonNull
  public final ImageView ivRemoveSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final LinearLayout newGroup;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final EmojiEditText searchEditText;

  @NonNull
  public final SpinnerWithText spinner;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutCreateGroup, @NonNull View bottomSeparatorView,
      @NonNull LinearLayout boxAddGroup, @NonNull CardView commentBarPlaceHolder,
      @NonNull TextView createGroup, @NonNull ImageView iconCreateGroup,
      @NonNull ImageView ivRemoveSearch, @NonNull ImageView ivSearch,
      @NonNull FrameLayout listContainer, @NonNull LinearLayout newGroup,
      @NonNull RecyclerView rvGroups, @NonNull EmojiEditText searchEditText,
      @NonNull SpinnerWithText spinner, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.aboutCreateGroup = aboutCreateGroup;
    this.bottomSeparatorView = bottomSeparatorView;
    this.boxAddGroup = boxAddGroup;
    this.commentBarPlaceHolder = commentBarPlaceHolder;
    this.createGroup = createGroup;
    this.iconCreateGroup = iconCreateGroup;
    this.ivRemoveSearch = ivRemoveSearch;
    this.ivSearch = ivSearch;
    this.listContainer = listContainer;
    this.newGroup = newGroup;
    this.rvGroups = rvGroups;
    this.searchEditText = searchEditText;
    this.spinner = spinner;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater can take the root's layout params from parent and still
    // returns the layout root rather than parent, so bind always receives the right view.
    View root = inflater.inflate(R.layout.activity_group_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.about_create_group;
      TextView aboutCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (aboutCreateGroup == null) {
        break missingId;
      }

      id = R.id.bottomSeparatorView;
      View bottomSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparatorView == null) {
        break missingId;
      }

      id = R.id.boxAddGroup;
      LinearLayout boxAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (boxAddGroup == null) {
        break missingId;
      }

      id = R.id.commentBarPlaceHolder;
      CardView commentBarPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (commentBarPlaceHolder == null) {
        break missingId;
      }

      id = R.id.create_group;
      TextView createGroup = ViewBindings.findChildViewById(rootView, id);
      if (createGroup == null) {
        break missingId;
      }

      id = R.id.iconCreateGroup;
      ImageView iconCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconCreateGroup == null) {
        break missingId;
      }

      id = R.id.ivRemoveSearch;
      ImageView ivRemoveSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.newGroup;
      LinearLayout newGroup = ViewBindings.findChildViewById(rootView, id);
      if (newGroup == null) {
        break missingId;
      }

      id = R.id.rvGroups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EmojiEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerWithText spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type fails here with
      // ClassCastException, not with the missing-id error.
      return new ActivityGroupListBinding((LinearLayout) rootView, aboutCreateGroup,
          bottomSeparatorView, boxAddGroup, commentBarPlaceHolder, createGroup, iconCreateGroup,
          ivRemoveSearch, ivSearch, listContainer, newGroup, rvGroups, searchEditText, spinner,
          txtEmpty);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so callers that catch by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
