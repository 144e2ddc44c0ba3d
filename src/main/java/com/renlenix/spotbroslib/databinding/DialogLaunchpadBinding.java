/*
 * Binds the views of the launchpad dialog layout: an EmojiTextView name, two plain separator views
 * and six LinearLayout entries. inflate builds the tree from R.layout.dialog_launchpad without
 * attaching it, adds it to the parent itself when asked, then calls bind. bind finds nine children
 * by id in declaration order. Either every child is found and a binding that holds them and the
 * root is returned, or the first missing one stops the work with an exception that names it.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class DialogLaunchpadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView name;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup, and the same
   * holds for separatorMembers.
   */
  @NonNull
  public final View separatorContacts;

  @NonNull
  public final View separatorMembers;

  @NonNull
  public final LinearLayout showContacts;

  @NonNull
  public final LinearLayout showManageAdmins;

  @NonNull
  public final LinearLayout showManageGroups;

  @NonNull
  public final LinearLayout showMembers;

  @NonNull
  public final LinearLayout showProfile;

  @NonNull
  public final LinearLayout showRemoveTracker;

  private DialogLaunchpadBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView name,
      @NonNull View separatorContacts, @NonNull View separatorMembers,
      @NonNull LinearLayout showContacts, @NonNull LinearLayout showManageAdmins,
      @NonNull LinearLayout showManageGroups, @NonNull LinearLayout showMembers,
      @NonNull LinearLayout showProfile, @NonNull LinearLayout showRemoveTracker) {
    this.rootView = rootView;
    this.name = name;
    this.separatorContacts = separatorContacts;
    this.separatorMembers = separatorMembers;
    this.showContacts = showContacts;
    this.showManageAdmins = showManageAdmins;
    this.showManageGroups = showManageGroups;
    this.showMembers = showMembers;
    this.showProfile = showProfile;
    this.showRemoveTracker = showRemoveTracker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLaunchpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLaunchpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout params while leaving
    // the attach decision to the caller. A null parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_launchpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLaunchpadBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below while id is
    // still set. For example, if showMembers, the seventh lookup, is absent, the six views already
    // found are dropped and its id is reported.
    missingId: {
      id = R.id.name;
      // The generic result is cast to EmojiTextView on assignment, so a view of another type with
      // this id throws ClassCastException rather than taking the missing-view path.
      EmojiTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.separatorContacts;
      View separatorContacts = ViewBindings.findChildViewById(rootView, id);
      if (separatorContacts == null) {
        break missingId;
      }

      id = R.id.separatorMembers;
      View separatorMembers = ViewBindings.findChildViewById(rootView, id);
      if (separatorMembers == null) {
        break missingId;
      }

      id = R.id.showContacts;
      LinearLayout showContacts = ViewBindings.findChildViewById(rootView, id);
      if (showContacts == null) {
        break missingId;
      }

      id = R.id.showManageAdmins;
      LinearLayout showManageAdmins = ViewBindings.findChildViewById(rootView, id);
      if (showManageAdmins == null) {
        break missingId;
      }

      id = R.id.showManageGroups;
      LinearLayout showManageGroups = ViewBindings.findChildViewById(rootView, id);
      if (showManageGroups == null) {
        break missingId;
      }

      id = R.id.showMembers;
      LinearLayout showMembers = ViewBindings.findChildViewById(rootView, id);
      if (showMembers == null) {
        break missingId;
      }

      id = R.id.showProfile;
      LinearLayout showProfile = ViewBindings.findChildViewById(rootView, id);
      if (showProfile == null) {
        break missingId;
      }

      id = R.id.showRemoveTracker;
      LinearLayout showRemoveTracker = ViewBindings.findChildViewById(rootView, id);
      if (showRemoveTracker == null) {
        break missingId;
      }

      // The root cast needs the dialog layout's root to be a LinearLayout. Reaching this line
      // means all nine lookups returned non-null views.
      return new DialogLaunchpadBinding((LinearLayout) rootView, name, separatorContacts,
          separatorMembers, showContacts, showManageAdmins, showManageGroups, showMembers,
          showProfile, showRemoveTracker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
