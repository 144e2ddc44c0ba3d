/*
 * Binds the contact_picker_fragment layout, rooted in a LinearLayout, to typed references for its
 * search field and box, icons, two RecyclerViews, containers and loading views. inflate builds the
 * tree without attaching it early and always hands it to bind. bind resolves thirteen child ids in
 * order and throws on the first absent one, before any binding object is created. The public final
 * fields then let callers reach each view without their own findViewById calls.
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

import com.vanniktech.emoji.EmojiEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is in lower camel case, but bind looks it up under the id ContactsChecked with a
   * capital C. That spelling is what must exist in the layout and what appears in the error
   * message.
   */
  @NonNull
  public final FrameLayout contactsChecked;

  @NonNull
  public final FrameLayout boxSearch;

  @NonNull
  public final CardView commentBarPlaceHolder;

  @NonNull
  public final ImageView ivPickerFragment;

  @NonNull
  public final ImageView ivRemoveSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView listContactsChecked;

  @NonNull
  public final LinearLayout llDontContact;

  @NonNull
  public final TextView loadingText;

  /**
   * Typed as LinearLayout, so only LinearLayout members are reachable through it. The cast in bind
   * fails if this view's class in the layout changes.
   */
  @NonNull
  public final LinearLayout progressBar;

  /**
   * Bound from the id rv_contact, and that underscore form, not rvContact, is the name any
   * missing-view error reports.
   */
  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final FrameLayout rvViewContainer;

  @NonNull
  public final EmojiEditText searchEditText;

  /**
   * Private; bind is the only caller and supplies each argument after its null check.
   */
  private ContactPickerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contactsChecked, @NonNull FrameLayout boxSearch,
      @NonNull CardView commentBarPlaceHolder, @NonNull ImageView ivPickerFragment,
      @NonNull ImageView ivRemoveSearch, @NonNull ImageView ivSearch,
      @NonNull RecyclerView listContactsChecked, @NonNull LinearLayout llDontContact,
      @NonNull TextView loadingText, @NonNull LinearLayout progressBar,
      @NonNull RecyclerView rvContact, @NonNull FrameLayout rvViewContainer,
      @NonNull EmojiEditText searchEditText) {
    this.rootView = rootView;
    this.contactsChecked = contactsChecked;
    this.boxSearch = boxSearch;
    this.commentBarPlaceHolder = commentBarPlaceHolder;
    this.ivPickerFragment = ivPickerFragment;
    this.ivRemoveSearch = ivRemoveSearch;
    this.ivSearch = ivSearch;
    this.listContactsChecked = listContactsChecked;
    this.llDontContact = llDontContact;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
    this.rvContact = rvContact;
    this.rvViewContainer = rvViewContainer;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment happens solely in the addView below.
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.contact_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPickerFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so it names the view that failed when the block is
    // exited. If ContactsChecked and boxSearch are found but commentBarPlaceHolder is not,
    // R.id.commentBarPlaceHolder is reported and the ten later ids are never searched.
    missingId: {
      id = com.renlenix.spotbroslib.R.id.ContactsChecked;
      FrameLayout contactsChecked = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactsChecked == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.boxSearch;
      FrameLayout boxSearch = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxSearch == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.commentBarPlaceHolder;
      CardView commentBarPlaceHolder = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (commentBarPlaceHolder == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.ivPickerFragment;
      ImageView ivPickerFragment = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPickerFragment == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.ivRemoveSearch;
      ImageView ivRemoveSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveSearch == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.ivSearch;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.listContactsChecked;
      RecyclerView listContactsChecked = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listContactsChecked == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.llDontContact;
      LinearLayout llDontContact = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDontContact == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.loadingText;
      TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.progressBar;
      // A view of another class under this id throws ClassCastException here, not the missing-view
      // NullPointerException.
      LinearLayout progressBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.rv_contact;
      RecyclerView rvContact = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContact == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.rvViewContainer;
      FrameLayout rvViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rvViewContainer == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.searchEditText;
      EmojiEditText searchEditText = (EmojiEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several neighbours share a
      // type, such as contactsChecked and boxSearch (both FrameLayout), so swapping them would
      // still compile but bind the wrong views.
      return new ContactPickerFragmentBinding((LinearLayout) rootView, contactsChecked, boxSearch,
          commentBarPlaceHolder, ivPickerFragment, ivRemoveSearch, ivSearch, listContactsChecked,
          llDontContact, loadingText, progressBar, rvContact, rvViewContainer, searchEditText);
    }
    // Only a break reaches this point. For the contact list the message reads
    // com.renlenix.spotbroslib:id/rv_contact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
