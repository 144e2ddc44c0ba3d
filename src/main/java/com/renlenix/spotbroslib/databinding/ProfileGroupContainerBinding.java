/*
 * Exposes the views of the profile_group_container layout: five ListItemWithIconView rows and a
 * plain View under a FrameLayout root. Callers get an instance from inflate, which inflates the
 * root detached and optionally appends it to a parent, or from bind on an existing view. bind
 * resolves the six children one at a time in field order. It returns only when all six are found,
 * and otherwise throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.ListItemWithIconView;

public final class ProfileGroupContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListItemWithIconView detailNumAdmins;

  @NonNull
  public final ListItemWithIconView detailNumMembers;

  @NonNull
  public final ListItemWithIconView editGroup;

  @NonNull
  public final ListItemWithIconView joinButton;

  @NonNull
  public final ListItemWithIconView leaveButton;

  /**
   * Typed only as View, so the layout may place any view class under this id; bind imposes no
   * narrower type.
   */
  @NonNull
  public final View leaveGroupSeparator;

  /**
   * Takes the six children in the same order bind resolves them. bind is the only caller and has
   * checked each one for null.
   */
  private ProfileGroupContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ListItemWithIconView detailNumAdmins,
      @NonNull ListItemWithIconView detailNumMembers, @NonNull ListItemWithIconView editGroup,
      @NonNull ListItemWithIconView joinButton, @NonNull ListItemWithIconView leaveButton,
      @NonNull View leaveGroupSeparator) {
    this.rootView = rootView;
    this.detailNumAdmins = detailNumAdmins;
    this.detailNumMembers = detailNumMembers;
    this.editGroup = editGroup;
    this.joinButton = joinButton;
    this.leaveButton = leaveButton;
    this.leaveGroupSeparator = leaveGroupSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileGroupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root with no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileGroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_group_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGroupContainerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Several ids use underscores (detail_numAdmins, detail_numMembers, edit_group) while the
      // fields are camelCase; the lookups depend on the ids, not on the field names.
      id = R.id.detail_numAdmins;
      ListItemWithIconView detailNumAdmins = ViewBindings.findChildViewById(rootView, id);
      if (detailNumAdmins == null) {
        break missingId;
      }

      id = R.id.detail_numMembers;
      ListItemWithIconView detailNumMembers = ViewBindings.findChildViewById(rootView, id);
      if (detailNumMembers == null) {
        break missingId;
      }

      id = R.id.edit_group;
      ListItemWithIconView editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.joinButton;
      ListItemWithIconView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.leaveButton;
      ListItemWithIconView leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.leaveGroupSeparator;
      View leaveGroupSeparator = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupSeparator == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes every lookup and then fails this cast with
      // ClassCastException.
      return new ProfileGroupContainerBinding((FrameLayout) rootView, detailNumAdmins,
          detailNumMembers, editGroup, joinButton, leaveButton, leaveGroupSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
