/*
 * Gives typed access to a layout whose LinearLayout root holds nine ListItemWithIconView rows and
 * one separator view. inflate builds the tree and hands it to bind, which looks up all ten
 * children by id in field order and either returns a binding with every field set or throws naming
 * the first id not found. The constructor is private and called only from bind after every null
 * check, so a binding never holds a null view.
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
import com.renlenix.ui.views.ListItemWithIconView;

public final class ProfileContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListItemWithIconView addContact;

  @NonNull
  public final ListItemWithIconView callContact;

  @NonNull
  public final ListItemWithIconView cancelRequest;

  @NonNull
  public final ListItemWithIconView deleteContact;

  /**
   * Typed as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View descriptionBoxSeparator;

  @NonNull
  public final ListItemWithIconView lockContact;

  @NonNull
  public final ListItemWithIconView sendMessage;

  @NonNull
  public final ListItemWithIconView sendRequest;

  @NonNull
  public final ListItemWithIconView showContacts;

  @NonNull
  public final ListItemWithIconView unlockContact;

  private ProfileContactBinding(@NonNull LinearLayout rootView,
      @NonNull ListItemWithIconView addContact, @NonNull ListItemWithIconView callContact,
      @NonNull ListItemWithIconView cancelRequest, @NonNull ListItemWithIconView deleteContact,
      @NonNull View descriptionBoxSeparator, @NonNull ListItemWithIconView lockContact,
      @NonNull ListItemWithIconView sendMessage, @NonNull ListItemWithIconView sendRequest,
      @NonNull ListItemWithIconView showContacts, @NonNull ListItemWithIconView unlockContact) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.callContact = callContact;
    this.cancelRequest = cancelRequest;
    this.deleteContact = deleteContact;
    this.descriptionBoxSeparator = descriptionBoxSeparator;
    this.lockContact = lockContact;
    this.sendMessage = sendMessage;
    this.sendRequest = sendRequest;
    this.showContacts = showContacts;
    this.unlockContact = unlockContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater so this method controls attachment, while the parent still
    // lets the inflater build layout params for the root. A true attachToParent needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.profile_contact_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileContactBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the first missing view.
    int id;
    missingId: {
      id = R.id.add_contact;
      // Each lookup assigns into a typed local, so a view with this id but of another class fails
      // with ClassCastException rather than reaching the break.
      ListItemWithIconView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.call_contact;
      ListItemWithIconView callContact = ViewBindings.findChildViewById(rootView, id);
      if (callContact == null) {
        break missingId;
      }

      id = R.id.cancel_request;
      ListItemWithIconView cancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequest == null) {
        break missingId;
      }

      id = R.id.delete_contact;
      ListItemWithIconView deleteContact = ViewBindings.findChildViewById(rootView, id);
      if (deleteContact == null) {
        break missingId;
      }

      id = R.id.descriptionBoxSeparator;
      View descriptionBoxSeparator = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBoxSeparator == null) {
        break missingId;
      }

      id = R.id.lock_contact;
      ListItemWithIconView lockContact = ViewBindings.findChildViewById(rootView, id);
      if (lockContact == null) {
        break missingId;
      }

      id = R.id.send_message;
      ListItemWithIconView sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.send_request;
      ListItemWithIconView sendRequest = ViewBindings.findChildViewById(rootView, id);
      if (sendRequest == null) {
        break missingId;
      }

      id = R.id.show_contacts;
      ListItemWithIconView showContacts = ViewBindings.findChildViewById(rootView, id);
      if (showContacts == null) {
        break missingId;
      }

      id = R.id.unlock_contact;
      ListItemWithIconView unlockContact = ViewBindings.findChildViewById(rootView, id);
      if (unlockContact == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ProfileContactBinding((LinearLayout) rootView, addContact, callContact,
          cancelRequest, deleteContact, descriptionBoxSeparator, lockContact, sendMessage,
          sendRequest, showContacts, unlockContact);
    }
    // Reached only by a break. For example, with add_contact through delete_contact present but
    // descriptionBoxSeparator missing, id holds R.id.descriptionBoxSeparator and its full resource
    // name is appended to the message; the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
