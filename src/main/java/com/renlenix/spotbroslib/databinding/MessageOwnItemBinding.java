/*
 * Gives typed access to the root ConstraintLayout of an own-message item layout and 31 of its
 * descendants: text and image views, layout containers, plain separator views and eight ViewStub
 * placeholders. inflate builds the tree from the layout resource and passes it to bind. bind
 * resolves every child by id in a fixed order and builds an instance only when all 31 are present;
 * the first missing id stops the lookup and is reported by name in a NullPointerException. After
 * construction the object is only a set of final view references, with no other state or
 * behaviour.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.AccurateWidthTextView;
import com.vanniktech.emoji.EmojiTextView;

public final class MessageOwnItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * One of eight ViewStub fields. The reference is to the placeholder itself; its content appears
   * only once a caller inflates the stub, after which the stub is no longer in the hierarchy but
   * this field still points to it.
   */
  @NonNull
  public final ViewStub boxAudio;

  @NonNull
  public final ViewStub boxCollage;

  @NonNull
  public final LinearLayout boxComment;

  @NonNull
  public final ViewStub boxContact;

  @NonNull
  public final ViewStub boxFourCollage;

  @NonNull
  public final ConstraintLayout boxGeneral;

  @NonNull
  public final LinearLayout boxGeneralMessageOwn;

  @NonNull
  public final LinearLayout boxIconGeneric;

  @NonNull
  public final ViewStub boxLink;

  @NonNull
  public final FrameLayout boxListAttachment;

  @NonNull
  public final FrameLayout boxPictureProfileSelectedMessage;

  @NonNull
  public final ConstraintLayout boxReadMore;

  @NonNull
  public final ViewStub boxThreeCollage;

  @NonNull
  public final ViewStub boxTwoCollage;

  @NonNull
  public final LinearLayout bubbleMessageOwn;

  /**
   * Declared as the app's AccurateWidthTextView, so the view at this id must be that class or a
   * subclass, or bind fails with ClassCastException instead of the missing-id message.
   */
  @NonNull
  public final AccurateWidthTextView descriptionMessageLTV;

  @NonNull
  public final AppCompatImageView iconForwardMessage;

  @NonNull
  public final AppCompatImageView iconReadMore;

  @NonNull
  public final AppCompatImageView iconStatusMessage;

  @NonNull
  public final ViewStub listAttachment;

  @NonNull
  public final AppCompatTextView readMore;

  @NonNull
  public final AppCompatImageView selectedMessageIV;

  /**
   * The separator fields are typed as plain View, so any widget with the matching id satisfies the
   * lookup; bind checks only that it exists.
   */
  @NonNull
  public final View separatorGenericPictureBubble;

  @NonNull
  public final View separatorMessageLastMessage;

  @NonNull
  public final View separatorMessageNormal;

  @NonNull
  public final View separatorMessageOwn;

  @NonNull
  public final View separatorMessageReceived;

  /**
   * Unlike the other separator fields, this one must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout separatorMessages;

  @NonNull
  public final AppCompatTextView timeMessageTV;

  @NonNull
  public final AppCompatTextView txtComment;

  /**
   * An EmojiTextView from the vanniktech emoji library; as with the other specific types, the
   * class declared at userNameTV must match.
   */
  @NonNull
  public final EmojiTextView userNameTV;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found.
   * Parameter order matches the field order and the call in bind, so adding or removing a view
   * means changing the field, this signature, the assignments and that call together.
   */
  private MessageOwnItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ViewStub boxAudio, @NonNull ViewStub boxCollage, @NonNull LinearLayout boxComment,
      @NonNull ViewStub boxContact, @NonNull ViewStub boxFourCollage,
      @NonNull ConstraintLayout boxGeneral, @NonNull LinearLayout boxGeneralMessageOwn,
      @NonNull LinearLayout boxIconGeneric, @NonNull ViewStub boxLink,
      @NonNull FrameLayout boxListAttachment,
      @NonNull FrameLayout boxPictureProfileSelectedMessage,
      @NonNull ConstraintLayout boxReadMore, @NonNull ViewStub boxThreeCollage,
      @NonNull ViewStub boxTwoCollage, @NonNull LinearLayout bubbleMessageOwn,
      @NonNull AccurateWidthTextView descriptionMessageLTV,
      @NonNull AppCompatImageView iconForwardMessage,
      @NonNull AppCompatImageView iconReadMore, @NonNull AppCompatImageView iconStatusMessage,
      @NonNull ViewStub listAttachment, @NonNull AppCompatTextView readMore,
      @NonNull AppCompatImageView selectedMessageIV,
      @NonNull View separatorGenericPictureBubble, @NonNull View separatorMessageLastMessage,
      @NonNull View separatorMessageNormal, @NonNull View separatorMessageOwn,
      @NonNull View separatorMessageReceived, @NonNull FrameLayout separatorMessages,
      @NonNull AppCompatTextView timeMessageTV, @NonNull AppCompatTextView txtComment,
      @NonNull EmojiTextView userNameTV) {
    this.rootLayout = rootLayout;
    this.boxAudio = boxAudio;
    this.boxCollage = boxCollage;
    this.boxComment = boxComment;
    this.boxContact = boxContact;
    this.boxFourCollage = boxFourCollage;
    this.boxGeneral = boxGeneral;
    this.boxGeneralMessageOwn = boxGeneralMessageOwn;
    this.boxIconGeneric = boxIconGeneric;
    this.boxLink = boxLink;
    this.boxListAttachment = boxListAttachment;
    this.boxPictureProfileSelectedMessage = boxPictureProfileSelectedMessage;
    this.boxReadMore = boxReadMore;
    this.boxThreeCollage = boxThreeCollage;
    this.boxTwoCollage = boxTwoCollage;
    this.bubbleMessageOwn = bubbleMessageOwn;
    this.descriptionMessageLTV = descriptionMessageLTV;
    this.iconForwardMessage = iconForwardMessage;
    this.iconReadMore = iconReadMore;
    this.iconStatusMessage = iconStatusMessage;
    this.listAttachment = listAttachment;
    this.readMore = readMore;
    this.selectedMessageIV = selectedMessageIV;
    this.separatorGenericPictureBubble = separatorGenericPictureBubble;
    this.separatorMessageLastMessage = separatorMessageLastMessage;
    this.separatorMessageNormal = separatorMessageNormal;
    this.separatorMessageOwn = separatorMessageOwn;
    this.separatorMessageReceived = separatorMessageReceived;
    this.separatorMessages = separatorMessages;
    this.timeMessageTV = timeMessageTV;
    this.txtComment = txtComment;
    this.userNameTV = userNameTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received as rootView.
    return rootLayout;
  }

  @NonNull
  public static MessageOwnItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root element's layout attributes are not resolved against a
    // container until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOwnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the item root rather than
    // parent; parent is still used to create matching layout params before the addView below.
    View root = inflater.inflate(R.layout.item_message_own_v3, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOwnItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view is reported by its resource name.
    int id;
    // Lookups run in the same alphabetical order as the fields. Each failure breaks out at once,
    // so only the first missing id is reported even if several views are absent.
    missingId: {
      id = R.id.boxAudio;
      // If the view at this id is not a ViewStub, the assignment throws ClassCastException rather
      // than taking the missing-id path; the same holds for every typed lookup below.
      ViewStub boxAudio = ViewBindings.findChildViewById(rootView, id);
      if (boxAudio == null) {
        break missingId;
      }

      id = R.id.boxCollage;
      ViewStub boxCollage = ViewBindings.findChildViewById(rootView, id);
      if (boxCollage == null) {
        break missingId;
      }

      id = R.id.boxComment;
      LinearLayout boxComment = ViewBindings.findChildViewById(rootView, id);
      if (boxComment == null) {
        break missingId;
      }

      id = R.id.boxContact;
      ViewStub boxContact = ViewBindings.findChildViewById(rootView, id);
      if (boxContact == null) {
        break missingId;
      }

      id = R.id.boxFourCollage;
      ViewStub boxFourCollage = ViewBindings.findChildViewById(rootView, id);
      if (boxFourCollage == null) {
        break missingId;
      }

      id = R.id.boxGeneral;
      ConstraintLayout boxGeneral = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneral == null) {
        break missingId;
      }

      id = R.id.boxGeneralMessageOwn;
      LinearLayout boxGeneralMessageOwn = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneralMessageOwn == null) {
        break missingId;
      }

      id = R.id.boxIconGeneric;
      LinearLayout boxIconGeneric = ViewBindings.findChildViewById(rootView, id);
      if (boxIconGeneric == null) {
        break missingId;
      }

      id = R.id.boxLink;
      ViewStub boxLink = ViewBindings.findChildViewById(rootView, id);
      if (boxLink == null) {
        break missingId;
      }

      id = R.id.boxListAttachment;
      FrameLayout boxListAttachment = ViewBindings.findChildViewById(rootView, id);
      if (boxListAttachment == null) {
        break missingId;
      }

      id = R.id.boxPictureProfileSelectedMessage;
      // Found by id like the others, even though the field name is long; the variable name carries
      // no meaning for the lookup.
      FrameLayout boxPictureProfileSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxPictureProfileSelectedMessage == null) {
        break missingId;
      }

      id = R.id.boxReadMore;
      ConstraintLayout boxReadMore = ViewBindings.findChildViewById(rootView, id);
      if (boxReadMore == null) {
        break missingId;
      }

      id = R.id.boxThreeCollage;
      ViewStub boxThreeCollage = ViewBindings.findChildViewById(rootView, id);
      if (boxThreeCollage == null) {
        break missingId;
      }

      id = R.id.boxTwoCollage;
      ViewStub boxTwoCollage = ViewBindings.findChildViewById(rootView, id);
      if (boxTwoCollage == null) {
        break missingId;
      }

      id = R.id.bubbleMessageOwn;
      LinearLayout bubbleMessageOwn = ViewBindings.findChildViewById(rootView, id);
      if (bubbleMessageOwn == null) {
        break missingId;
      }

      id = R.id.descriptionMessageLTV;
      // Because the lookup is generic, the check against AccurateWidthTextView happens only at
      // this assignment.
      AccurateWidthTextView descriptionMessageLTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMessageLTV == null) {
        break missingId;
      }

      id = R.id.iconForwardMessage;
      AppCompatImageView iconForwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (iconForwardMessage == null) {
        break missingId;
      }

      id = R.id.iconReadMore;
      AppCompatImageView iconReadMore = ViewBindings.findChildViewById(rootView, id);
      if (iconReadMore == null) {
        break missingId;
      }

      id = R.id.iconStatusMessage;
      AppCompatImageView iconStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (iconStatusMessage == null) {
        break missingId;
      }

      id = R.id.listAttachment;
      ViewStub listAttachment = ViewBindings.findChildViewById(rootView, id);
      if (listAttachment == null) {
        break missingId;
      }

      id = R.id.readMore;
      AppCompatTextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.selectedMessageIV;
      AppCompatImageView selectedMessageIV = ViewBindings.findChildViewById(rootView, id);
      if (selectedMessageIV == null) {
        break missingId;
      }

      id = R.id.separatorGenericPictureBubble;
      // Plain View type: a separator of any widget class passes this step.
      View separatorGenericPictureBubble = ViewBindings.findChildViewById(rootView, id);
      if (separatorGenericPictureBubble == null) {
        break missingId;
      }

      id = R.id.separatorMessageLastMessage;
      View separatorMessageLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (separatorMessageLastMessage == null) {
        break missingId;
      }

      id = R.id.separatorMessageNormal;
      View separatorMessageNormal = ViewBindings.findChildViewById(rootView, id);
      if (separatorMessageNormal == null) {
        break missingId;
      }

      id = R.id.separatorMessageOwn;
      View separatorMessageOwn = ViewBindings.findChildViewById(rootView, id);
      if (separatorMessageOwn == null) {
        break missingId;
      }

      id = R.id.separatorMessageReceived;
      View separatorMessageReceived = ViewBindings.findChildViewById(rootView, id);
      if (separatorMessageReceived == null) {
        break missingId;
      }

      id = R.id.separatorMessages;
      FrameLayout separatorMessages = ViewBindings.findChildViewById(rootView, id);
      if (separatorMessages == null) {
        break missingId;
      }

      id = R.id.timeMessageTV;
      AppCompatTextView timeMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (timeMessageTV == null) {
        break missingId;
      }

      id = R.id.txtComment;
      AppCompatTextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.userNameTV;
      // Last lookup; once it succeeds, every id in the layout contract has been confirmed.
      EmojiTextView userNameTV = ViewBindings.findChildViewById(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeed. The root cast requires the layout's top element
      // to be a ConstraintLayout.
      return new MessageOwnItemBinding((ConstraintLayout) rootView, boxAudio, boxCollage,
          boxComment, boxContact, boxFourCollage, boxGeneral, boxGeneralMessageOwn, boxIconGeneric,
          boxLink, boxListAttachment, boxPictureProfileSelectedMessage, boxReadMore, boxThreeCollage,
          boxTwoCollage, bubbleMessageOwn, descriptionMessageLTV, iconForwardMessage, iconReadMore,
          iconStatusMessage, listAttachment, readMore, selectedMessageIV,
          separatorGenericPictureBubble, separatorMessageLastMessage, separatorMessageNormal,
          separatorMessageOwn, separatorMessageReceived, separatorMessages, timeMessageTV,
          txtComment, userNameTV);
    }
    // id still holds the last value assigned before the break. For example, if every view through
    // boxLink is found but boxListAttachment is not, id is R.id.boxListAttachment, and
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view ends here with no partial binding returned, so callers
    // get either a complete instance or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
