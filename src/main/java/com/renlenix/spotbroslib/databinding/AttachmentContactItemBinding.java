/*
 * Wraps the contact attachment item layout and gives typed, non-null references to its views, so
 * callers need no per-view lookups. A binding is made in one of two ways. inflate builds
 * R.layout.item_attachment_contact and passes the root to bind. Alternatively, bind is called
 * directly on a view that already holds that layout. bind looks up each required child by id,
 * wraps the email box and the three phone rows in nested ItemContactAttachmentMessageBinding
 * objects, and passes everything to the private constructor. Once built, the binding only holds
 * final references and has no state that changes.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one inflated contact item; every field is final and is set once in the
 * constructor.
 */
public final class AttachmentContactItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stores a nested binding over the email row, not the raw view, so the row's children are
   * reached through that object's fields.
   */
  @NonNull
  public final ItemContactAttachmentMessageBinding boxEmailContact;

  @NonNull
  public final ConstraintLayout boxInfo;

  @NonNull
  public final AppCompatTextView contactCall;

  @NonNull
  public final ItemContactAttachmentMessageBinding contactPhoneOne;

  @NonNull
  public final ItemContactAttachmentMessageBinding contactPhoneThree;

  @NonNull
  public final ItemContactAttachmentMessageBinding contactPhoneTwo;

  @NonNull
  public final AppCompatTextView contactSave;

  @NonNull
  public final FrameLayout imageContact;

  @NonNull
  public final LinearLayout infoContact;

  @NonNull
  public final AppCompatTextView nameContact;

  /**
   * Private, so instances come only from bind, which has already checked that every view exists.
   */
  private AttachmentContactItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemContactAttachmentMessageBinding boxEmailContact,
      @NonNull ConstraintLayout boxInfo, @NonNull AppCompatTextView contactCall,
      @NonNull ItemContactAttachmentMessageBinding contactPhoneOne,
      @NonNull ItemContactAttachmentMessageBinding contactPhoneThree,
      @NonNull ItemContactAttachmentMessageBinding contactPhoneTwo,
      @NonNull AppCompatTextView contactSave, @NonNull FrameLayout imageContact,
      @NonNull LinearLayout infoContact, @NonNull AppCompatTextView nameContact) {
    this.rootView = rootView;
    this.boxEmailContact = boxEmailContact;
    this.boxInfo = boxInfo;
    this.contactCall = contactCall;
    this.contactPhoneOne = contactPhoneOne;
    this.contactPhoneThree = contactPhoneThree;
    this.contactPhoneTwo = contactPhoneTwo;
    this.contactSave = contactSave;
    this.imageContact = imageContact;
    this.infoContact = infoContact;
    this.nameContact = nameContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, typed as ConstraintLayout rather than plain View.
    return rootView;
  }

  @NonNull
  public static AttachmentContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps root pointing at the inflated layout
    // itself; with true, LayoutInflater would return the parent instead. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_attachment_contact, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentContactItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.boxEmailContact;
      View boxEmailContact = ViewBindings.findChildViewById(rootView, id);
      if (boxEmailContact == null) {
        break missingId;
      }
      // The found row view is handed to the nested binding's bind, and the field stores the
      // resulting object rather than the view.
      ItemContactAttachmentMessageBinding binding_boxEmailContact = ItemContactAttachmentMessageBinding.bind(boxEmailContact);

      id = R.id.boxInfo;
      // findChildViewById returns a View; this cast throws ClassCastException if the view with
      // this id is of another type, and nothing here catches it.
      ConstraintLayout boxInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxInfo == null) {
        break missingId;
      }

      id = R.id.contactCall;
      AppCompatTextView contactCall = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (contactCall == null) {
        break missingId;
      }

      id = R.id.contactPhoneOne;
      View contactPhoneOne = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneOne == null) {
        break missingId;
      }
      ItemContactAttachmentMessageBinding binding_contactPhoneOne = ItemContactAttachmentMessageBinding.bind(contactPhoneOne);

      id = R.id.contactPhoneThree;
      View contactPhoneThree = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneThree == null) {
        break missingId;
      }
      ItemContactAttachmentMessageBinding binding_contactPhoneThree = ItemContactAttachmentMessageBinding.bind(contactPhoneThree);

      id = R.id.contactPhoneTwo;
      View contactPhoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneTwo == null) {
        break missingId;
      }
      ItemContactAttachmentMessageBinding binding_contactPhoneTwo = ItemContactAttachmentMessageBinding.bind(contactPhoneTwo);

      id = R.id.contactSave;
      AppCompatTextView contactSave = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (contactSave == null) {
        break missingId;
      }

      id = R.id.imageContact;
      FrameLayout imageContact = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContact == null) {
        break missingId;
      }

      id = R.id.infoContact;
      LinearLayout infoContact = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContact == null) {
        break missingId;
      }

      id = R.id.nameContact;
      AppCompatTextView nameContact = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameContact == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast assumes the layout's top element
      // is a ConstraintLayout.
      return new AttachmentContactItemBinding((ConstraintLayout) rootView,
          binding_boxEmailContact, boxInfo, contactCall, binding_contactPhoneOne,
          binding_contactPhoneThree, binding_contactPhoneTwo, contactSave, imageContact,
          infoContact, nameContact);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if only
    // contactSave is absent, id still equals R.id.contactSave and the message ends with that
    // entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail when it is bound, rather than
    // later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
