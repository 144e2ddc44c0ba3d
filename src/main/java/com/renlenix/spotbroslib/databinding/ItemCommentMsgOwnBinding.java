/*
 * Binds the views of the item_comment_msg_own layout to thirty-one typed fields plus the root.
 * inflate builds the view tree from the layout, optionally adds it to a parent, and passes the
 * root to bind. bind looks up each child view by id in a fixed order, stops at the first one it
 * cannot find and throws a NullPointerException naming that id; when all are found it builds the
 * object through the private constructor. The object holds only these references and changes none
 * of the views.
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

/**
 * An instance exists only if every listed id was found, so callers can use any field without a
 * null check.
 */
public final class ItemCommentMsgOwnBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view to add to a list row or other container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ViewStub fields point at the stubs themselves. When a stub is inflated it replaces itself
   * in its parent, so the field then refers to a detached stub rather than to the inflated
   * content.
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

  /**
   * A nested ConstraintLayout with its own id, distinct from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout boxGeneral;

  @NonNull
  public final LinearLayout boxGeneralMessageOwn;

  @NonNull
  public final LinearLayout boxIconGeneric;

  @NonNull
  public final ViewStub boxLink;

  /**
   * A FrameLayout with a separate id from the listAttachment stub; both are required and looked up
   * independently.
   */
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
   * A view class from com.renlenix.ui.views; the layout must declare exactly this class or a
   * subclass for the lookup to succeed without a ClassCastException.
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
   * The separator fields are typed as plain View, so any view class in the layout satisfies them.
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

  @NonNull
  public final FrameLayout separatorMessages;

  @NonNull
  public final AppCompatTextView timeMessageTV;

  @NonNull
  public final AppCompatTextView txtComment;

  /**
   * EmojiTextView comes from the vanniktech emoji library.
   */
  @NonNull
  public final EmojiTextView userNameTV;

  /**
   * Private so the only way to obtain an instance is through bind, which guarantees that no
   * argument is null.
   */
  private ItemCommentMsgOwnBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub boxAudio,
      @NonNull ViewStub boxCollage, @NonNull LinearLayout boxComment,
      @NonNull ViewStub boxContact, @NonNull ViewStub boxFourCollage,
      @NonNull ConstraintLayout boxGeneral, @NonNull LinearLayout boxGeneralMessageOwn,
      @NonNull LinearLayout boxIconGeneric, @NonNull ViewStub boxLink,
      @NonNull FrameLayout boxListAttachment, @NonNull FrameLayout boxPictureProfileSelectedMessage,
      @NonNull ConstraintLayout boxReadMore, @NonNull ViewStub boxThreeCollage,
      @NonNull ViewStub boxTwoCollage, @NonNull LinearLayout bubbleMessageOwn,
      @NonNull AccurateWidthTextView descriptionMessageLTV,
      @NonNull AppCompatImageView iconForwardMessage, @NonNull AppCompatImageView iconReadMore,
      @NonNull AppCompatImageView iconStatusMessage, @NonNull ViewStub listAttachment,
      @NonNull AppCompatTextView readMore, @NonNull AppCompatImageView selectedMessageIV,
      @NonNull View separatorGenericPictureBubble, @NonNull View separatorMessageLastMessage,
      @NonNull View separatorMessageNormal, @NonNull View separatorMessageOwn,
      @NonNull View separatorMessageReceived, @NonNull FrameLayout separatorMessages,
      @NonNull AppCompatTextView timeMessageTV, @NonNull AppCompatTextView txtComment,
      @NonNull EmojiTextView userNameTV) {
    // No checks are done here; the non-null guarantee rests entirely on bind.
    this.rootView = rootView;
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
    // Returns the same object that bind received, now typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemCommentMsgOwnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters declared in the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentMsgOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_comment_msg_own, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentMsgOwnBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in the same order as the fields, so if several ids are absent the error names
    // the first one in that order.
    missingId: {
      id = R.id.boxAudio;
      // findChildViewById searches below rootView and returns its result through a generic type,
      // so a view of the wrong class fails at this assignment with ClassCastException, not at the
      // null check.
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

      // Like every lookup here, a null result ends the block and skips all remaining lookups.
      id = R.id.boxPictureProfileSelectedMessage;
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

      // A View result matches whatever class the layout uses for this id.
      id = R.id.separatorGenericPictureBubble;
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
      EmojiTextView userNameTV = ViewBindings.findChildViewById(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a layout with another root class throws
      // ClassCastException here, after all lookups have already succeeded.
      return new ItemCommentMsgOwnBinding((ConstraintLayout) rootView, boxAudio, boxCollage,
          boxComment, boxContact, boxFourCollage, boxGeneral, boxGeneralMessageOwn, boxIconGeneric,
          boxLink, boxListAttachment, boxPictureProfileSelectedMessage, boxReadMore,
          boxThreeCollage, boxTwoCollage, bubbleMessageOwn, descriptionMessageLTV,
          iconForwardMessage, iconReadMore, iconStatusMessage, listAttachment, readMore,
          selectedMessageIV, separatorGenericPictureBubble, separatorMessageLastMessage,
          separatorMessageNormal, separatorMessageOwn, separatorMessageReceived, separatorMessages,
          timeMessageTV, txtComment, userNameTV);
    }
    // Only reached via a break, so id holds the lookup that failed; getResourceName gives its
    // "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no null was dereferenced; callers
    // catching it should expect this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
