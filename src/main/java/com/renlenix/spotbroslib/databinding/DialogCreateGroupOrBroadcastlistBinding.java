/*
 * Gives typed access to a layout rooted in a LinearLayout that holds two parallel sets of views,
 * one set for a broadcast list and one for a group. Each set is a box, an icon and a text. inflate
 * builds the tree from R.layout.dialog_create_group_or_broadcastlist and passes it to bind. bind
 * requires all six children and stores them in final fields. If any child is missing, bind throws
 * instead of returning a partial binding.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class DialogCreateGroupOrBroadcastlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The broadcast-list and group views are looked up one by one. If either member of a pair is
   * missing, bind fails on its own.
   */
  @NonNull
  public final LinearLayout boxCreateBroadcastList;

  @NonNull
  public final LinearLayout boxCreateGroup;

  @NonNull
  public final AppCompatImageView iconCreateBroadcastList;

  @NonNull
  public final AppCompatImageView iconCreateGroup;

  @NonNull
  public final TextView txtCreateBroadcastList;

  @NonNull
  public final TextView txtCreateGroup;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has succeeded.
   */
  private DialogCreateGroupOrBroadcastlistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxCreateBroadcastList, @NonNull LinearLayout boxCreateGroup,
      @NonNull AppCompatImageView iconCreateBroadcastList,
      @NonNull AppCompatImageView iconCreateGroup, @NonNull TextView txtCreateBroadcastList,
      @NonNull TextView txtCreateGroup) {
    this.rootView = rootView;
    this.boxCreateBroadcastList = boxCreateBroadcastList;
    this.boxCreateGroup = boxCreateGroup;
    this.iconCreateBroadcastList = iconCreateBroadcastList;
    this.iconCreateGroup = iconCreateGroup;
    this.txtCreateBroadcastList = txtCreateBroadcastList;
    this.txtCreateGroup = txtCreateGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateGroupOrBroadcastlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateGroupOrBroadcastlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, because inflate with attach set to true would return the
    // parent rather than this root. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_create_group_or_broadcastlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateGroupOrBroadcastlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The six lookups run in a fixed order: the boxes first, then the icons, then the texts, with
    // broadcast list before group each time. Example: a layout missing both iconCreateGroup and
    // txtCreateGroup reports only iconCreateGroup, since the block is left at the first gap.
    missingId: {
      id = R.id.boxCreateBroadcastList;
      LinearLayout boxCreateBroadcastList = ViewBindings.findChildViewById(rootView, id);
      if (boxCreateBroadcastList == null) {
        break missingId;
      }

      id = R.id.boxCreateGroup;
      LinearLayout boxCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (boxCreateGroup == null) {
        break missingId;
      }

      id = R.id.iconCreateBroadcastList;
      // findChildViewById is generic, so its result is cast to AppCompatImageView at this
      // assignment. A view of another type at this id throws ClassCastException rather than being
      // reported as missing.
      AppCompatImageView iconCreateBroadcastList = ViewBindings.findChildViewById(rootView, id);
      if (iconCreateBroadcastList == null) {
        break missingId;
      }

      id = R.id.iconCreateGroup;
      AppCompatImageView iconCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconCreateGroup == null) {
        break missingId;
      }

      id = R.id.txtCreateBroadcastList;
      TextView txtCreateBroadcastList = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateBroadcastList == null) {
        break missingId;
      }

      id = R.id.txtCreateGroup;
      TextView txtCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateGroup == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type fails this cast after all children
      // were found.
      return new DialogCreateGroupOrBroadcastlistBinding((LinearLayout) rootView,
          boxCreateBroadcastList, boxCreateGroup, iconCreateBroadcastList, iconCreateGroup,
          txtCreateBroadcastList, txtCreateGroup);
    }
    // Converts the id saved at the break into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
