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

import com.renlenix.spotbroslib.AppResources;
import com.renlenix.ui.views.AccurateWidthTextView;
import com.vanniktech.emoji.EmojiTextView;

import m1.b_2;
import m1.c_2;

/**
 * Typed references to the views of the item_comment_msg_received layout. Instances come only from
 * bind, which throws before construction if any of these views is absent, so no field is ever
 * null.
 */
public final class ItemCommentMsgReceivedBinding implements b_2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ViewStub fields keep pointing at the stub itself. An inflated stub leaves the hierarchy, so
   * code that needs the inflated content must keep the view returned by inflating the stub instead
   * of reading this field again.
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
  public final ConstraintLayout boxGeneral;

  @NonNull
  public final LinearLayout boxGeneralMessageReceived;

  @NonNull
  public final LinearLayout boxIconGeneric;

  @NonNull
  public final ViewStub boxLink;

  @NonNull
  public final FrameLayout boxListAttachment;

  @NonNull
  public final ViewStub boxMoreThanThreeCollage;

  @NonNull
  public final ConstraintLayout boxReadMore;

  @NonNull
  public final ViewStub boxThreeCollage;

  @NonNull
  public final ViewStub boxTwoCollage;

  @NonNull
  public final LinearLayout bubbleMessageReceived;

  @NonNull
  public final AccurateWidthTextView descriptionMessageLTV;

  @NonNull
  public final AppCompatImageView iconForwardMessage;

  @NonNull
  public final AppCompatImageView iconReadMore;

  @NonNull
  public final ViewStub listAttachment;

  @NonNull
  public final AppCompatTextView readMore;

  @NonNull
  public final AppCompatImageView selectedMessageIV;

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

  @NonNull
  public final EmojiTextView userNameTV;

  @NonNull
  public final AppCompatImageView userPictureProfileIV;

  private ItemCommentMsgReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub boxAudio, @NonNull ViewStub boxCollage, @NonNull LinearLayout boxComment,
      @NonNull ViewStub boxContact, @NonNull ConstraintLayout boxGeneral,
      @NonNull LinearLayout boxGeneralMessageReceived, @NonNull LinearLayout boxIconGeneric,
      @NonNull ViewStub boxLink, @NonNull FrameLayout boxListAttachment,
      @NonNull ViewStub boxMoreThanThreeCollage, @NonNull ConstraintLayout boxReadMore,
      @NonNull ViewStub boxThreeCollage, @NonNull ViewStub boxTwoCollage,
      @NonNull LinearLayout bubbleMessageReceived,
      @NonNull AccurateWidthTextView descriptionMessageLTV,
      @NonNull AppCompatImageView iconForwardMessage, @NonNull AppCompatImageView iconReadMore,
      @NonNull ViewStub listAttachment, @NonNull AppCompatTextView readMore,
      @NonNull AppCompatImageView selectedMessageIV,
      @NonNull View separatorGenericPictureBubble, @NonNull View separatorMessageLastMessage,
      @NonNull View separatorMessageNormal, @NonNull View separatorMessageOwn,
      @NonNull View separatorMessageReceived, @NonNull FrameLayout separatorMessages,
      @NonNull AppCompatTextView timeMessageTV, @NonNull AppCompatTextView txtComment,
      @NonNull EmojiTextView userNameTV, @NonNull AppCompatImageView userPictureProfileIV) {
    this.rootView = rootView;
    this.boxAudio = boxAudio;
    this.boxCollage = boxCollage;
    this.boxComment = boxComment;
    this.boxContact = boxContact;
    this.boxGeneral = boxGeneral;
    this.boxGeneralMessageReceived = boxGeneralMessageReceived;
    this.boxIconGeneric = boxIconGeneric;
    this.boxLink = boxLink;
    this.boxListAttachment = boxListAttachment;
    this.boxMoreThanThreeCollage = boxMoreThanThreeCollage;
    this.boxReadMore = boxReadMore;
    this.boxThreeCollage = boxThreeCollage;
    this.boxTwoCollage = boxTwoCollage;
    this.bubbleMessageReceived = bubbleMessageReceived;
    this.descriptionMessageLTV = descriptionMessageLTV;
    this.iconForwardMessage = iconForwardMessage;
    this.iconReadMore = iconReadMore;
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
    this.userPictureProfileIV = userPictureProfileIV;
  }

  /**
   * Returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ItemCommentMsgReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentMsgReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is wanted, so it returns the layout
    // root itself rather than the parent. The parent is still passed so the root's layout params
    // are built for that container.
    View root = inflater.inflate(AppResources.Layout2.item_comment_msg_received, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is added, so a missing view throws with the root already inside
    // the parent.
    return bind(root);
  }

  /**
   * Resolves every view by id under rootView. Precondition: rootView is a ConstraintLayout.
   * Otherwise the cast in the constructor call throws ClassCastException, and only after all
   * lookups have succeeded.
   */
  @NonNull
  public static ItemCommentMsgReceivedBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this block to the error path below. Only a complete set of
    // views reaches the constructor.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in this
      // sequence is reported.
      id = AppResources.Id.boxAudio;
      ViewStub boxAudio = c_2.a(rootView, id);
      if (boxAudio == null) {
        break missingId;
      }

      id = AppResources.Id.boxCollage;
      ViewStub boxCollage = c_2.a(rootView, id);
      if (boxCollage == null) {
        break missingId;
      }

      id = AppResources.Id.boxComment;
      LinearLayout boxComment = c_2.a(rootView, id);
      if (boxComment == null) {
        break missingId;
      }

      id = AppResources.Id.boxContact;
      ViewStub boxContact = c_2.a(rootView, id);
      if (boxContact == null) {
        break missingId;
      }

      id = AppResources.Id.boxGeneral;
      ConstraintLayout boxGeneral = c_2.a(rootView, id);
      if (boxGeneral == null) {
        break missingId;
      }

      id = AppResources.Id.boxGeneralMessageReceived;
      LinearLayout boxGeneralMessageReceived = c_2.a(rootView, id);
      if (boxGeneralMessageReceived == null) {
        break missingId;
      }

      id = AppResources.Id.boxIconGeneric;
      LinearLayout boxIconGeneric = c_2.a(rootView, id);
      if (boxIconGeneric == null) {
        break missingId;
      }

      id = AppResources.Id.boxLink;
      ViewStub boxLink = c_2.a(rootView, id);
      if (boxLink == null) {
        break missingId;
      }

      id = AppResources.Id.boxListAttachment;
      FrameLayout boxListAttachment = c_2.a(rootView, id);
      if (boxListAttachment == null) {
        break missingId;
      }

      id = AppResources.Id.boxMoreThanThreeCollage;
      ViewStub boxMoreThanThreeCollage = c_2.a(rootView, id);
      if (boxMoreThanThreeCollage == null) {
        break missingId;
      }

      id = AppResources.Id.boxReadMore;
      ConstraintLayout boxReadMore = c_2.a(rootView, id);
      if (boxReadMore == null) {
        break missingId;
      }

      id = AppResources.Id.boxThreeCollage;
      ViewStub boxThreeCollage = c_2.a(rootView, id);
      if (boxThreeCollage == null) {
        break missingId;
      }

      id = AppResources.Id.boxTwoCollage;
      ViewStub boxTwoCollage = c_2.a(rootView, id);
      if (boxTwoCollage == null) {
        break missingId;
      }

      id = AppResources.Id.bubbleMessageReceived;
      LinearLayout bubbleMessageReceived = c_2.a(rootView, id);
      if (bubbleMessageReceived == null) {
        break missingId;
      }

      id = AppResources.Id.descriptionMessageLTV;
      AccurateWidthTextView descriptionMessageLTV = c_2.a(rootView, id);
      if (descriptionMessageLTV == null) {
        break missingId;
      }

      id = AppResources.Id.iconForwardMessage;
      AppCompatImageView iconForwardMessage = c_2.a(rootView, id);
      if (iconForwardMessage == null) {
        break missingId;
      }

      id = AppResources.Id.iconReadMore;
      AppCompatImageView iconReadMore = c_2.a(rootView, id);
      if (iconReadMore == null) {
        break missingId;
      }

      id = AppResources.Id.listAttachment;
      ViewStub listAttachment = c_2.a(rootView, id);
      if (listAttachment == null) {
        break missingId;
      }

      id = AppResources.Id.readMore;
      AppCompatTextView readMore = c_2.a(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = AppResources.Id.selectedMessageIV;
      AppCompatImageView selectedMessageIV = c_2.a(rootView, id);
      if (selectedMessageIV == null) {
        break missingId;
      }

      id = AppResources.Id.separatorGenericPictureBubble;
      View separatorGenericPictureBubble = c_2.a(rootView, id);
      if (separatorGenericPictureBubble == null) {
        break missingId;
      }

      id = AppResources.Id.separatorMessageLastMessage;
      View separatorMessageLastMessage = c_2.a(rootView, id);
      if (separatorMessageLastMessage == null) {
        break missingId;
      }

      id = AppResources.Id.separatorMessageNormal;
      View separatorMessageNormal = c_2.a(rootView, id);
      if (separatorMessageNormal == null) {
        break missingId;
      }

      id = AppResources.Id.separatorMessageOwn;
      View separatorMessageOwn = c_2.a(rootView, id);
      if (separatorMessageOwn == null) {
        break missingId;
      }

      id = AppResources.Id.separatorMessageReceived;
      View separatorMessageReceived = c_2.a(rootView, id);
      if (separatorMessageReceived == null) {
        break missingId;
      }

      id = AppResources.Id.separatorMessages;
      FrameLayout separatorMessages = c_2.a(rootView, id);
      if (separatorMessages == null) {
        break missingId;
      }

      id = AppResources.Id.timeMessageTV;
      AppCompatTextView timeMessageTV = c_2.a(rootView, id);
      if (timeMessageTV == null) {
        break missingId;
      }

      id = AppResources.Id.txtComment;
      AppCompatTextView txtComment = c_2.a(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = AppResources.Id.userNameTV;
      EmojiTextView userNameTV = c_2.a(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      id = AppResources.Id.userPictureProfileIV;
      AppCompatImageView userPictureProfileIV = c_2.a(rootView, id);
      if (userPictureProfileIV == null) {
        break missingId;
      }

      return new ItemCommentMsgReceivedBinding((ConstraintLayout) rootView, boxAudio, boxCollage,
          boxComment, boxContact, boxGeneral, boxGeneralMessageReceived, boxIconGeneric, boxLink,
          boxListAttachment, boxMoreThanThreeCollage, boxReadMore, boxThreeCollage, boxTwoCollage,
          bubbleMessageReceived, descriptionMessageLTV, iconForwardMessage, iconReadMore,
          listAttachment, readMore, selectedMessageIV, separatorGenericPictureBubble,
          separatorMessageLastMessage, separatorMessageNormal, separatorMessageOwn,
          separatorMessageReceived, separatorMessages, timeMessageTV, txtComment, userNameTV,
          userPictureProfileIV);
    }
    // This local shares its name with the block label, which is legal because labels have their
    // own namespace. getResourceName throws Resources.NotFoundException if the id has no resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // <package>:id/boxAudio".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
