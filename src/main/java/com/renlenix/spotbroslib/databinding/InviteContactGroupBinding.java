/*
 * Wraps the item_invite_contact_group layout and exposes its root and child views as typed final
 * fields. Both inflate methods build the view tree and pass it to bind. bind resolves each child
 * by id and creates the instance through the private constructor, so a binding exists only when
 * every required view was found.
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

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InviteContactGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same ConstraintLayout object is also published as contactLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addInviteContact;

  @NonNull
  public final View bottomSeparatorView;

  @NonNull
  public final ConstraintLayout contactLayout;

  @NonNull
  public final AppCompatImageView imageContact;

  @NonNull
  public final AppCompatTextView nameContact;

  private InviteContactGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addInviteContact, @NonNull View bottomSeparatorView,
      @NonNull ConstraintLayout contactLayout, @NonNull AppCompatImageView imageContact,
      @NonNull AppCompatTextView nameContact) {
    this.rootView = rootView;
    this.addInviteContact = addInviteContact;
    this.bottomSeparatorView = bottomSeparatorView;
    this.contactLayout = contactLayout;
    this.imageContact = imageContact;
    this.nameContact = nameContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params; attaching is done
    // separately below, so a null parent is allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.item_invite_contact_group, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteContactGroupBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.addInviteContact;
      LinearLayout addInviteContact = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addInviteContact == null) {
        break missingId;
      }

      id = R.id.bottomSeparatorView;
      View bottomSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparatorView == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as contactLayout, and id keeps the previous value.
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contactLayout = (ConstraintLayout) rootView;

      id = R.id.image_contact;
      AppCompatImageView imageContact = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContact == null) {
        break missingId;
      }

      id = R.id.name_contact;
      AppCompatTextView nameContact = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameContact == null) {
        break missingId;
      }

      return new InviteContactGroupBinding((ConstraintLayout) rootView, addInviteContact,
          bottomSeparatorView, contactLayout, imageContact, nameContact);
    }
    // Reached only through a break, so id holds the first lookup that returned null. For example,
    // if addInviteContact is found and bottomSeparatorView is absent, id is
    // R.id.bottomSeparatorView and getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
