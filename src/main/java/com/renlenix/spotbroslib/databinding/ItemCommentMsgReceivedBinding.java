/*
 * Holds typed references to the views of the item_comment_msg_received layout, so callers reach
 * them without repeated lookups. Either inflate method builds the layout, optionally adds it to a
 * parent, and hands the root to bind. bind resolves thirty required child views by id and passes
 * them to the private constructor, which only stores them. Eight of the references are ViewStub
 * placeholders, so their content is absent until a caller inflates them. Once built, an instance
 * never changes, and getRoot returns the layout's ConstraintLayout root.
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

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.AccurateWidthTextView;
import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and set once by the constructor, so a binding always describes the
 * one view tree it was bound to; a freshly inflated tree needs a new call to bind.
 */
public final class ItemCommentMsgReceivedBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given view to ConstraintLayout, so
   * the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ViewStub removes itself from its parent when it is inflated, so after inflation this field
   * still points at the detached stub; the inflated content must be taken from the stub's inflate
   * result instead.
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

  /**
   * Only assigns the arguments in the order bind passes them and checks none of them, so the
   * non-null promise of every field rests on bind's lookups having succeeded.
   */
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached; the
   * caller must place it in a hierarchy itself.
   */
  @NonNull
  public static ItemCommentMsgReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root's layout params are resolved against it;
   * inflating with attach set to false and calling addView separately keeps attaching optional.
   * When attachToParent is true the parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ItemCommentMsgReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_msg_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child with ViewBindings.findChildViewById, which searches the
   * descendants of rootView rather than rootView itself. The lookups run in field order inside the
   * labeled block, and the first null breaks out with id still holding that view's id. For
   * example, if boxContact is absent, boxAudio, boxCollage and boxComment have already been found,
   * id equals R.id.boxContact, and the thrown message names that resource.
   */
  @NonNull
  public static ItemCommentMsgReceivedBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and identifies the
    // missing view.
    int id;
    missingId: {
      id = R.id.boxAudio;
      // findChildViewById is generic and the result is cast to the declared local type on
      // assignment, so a view with this id but of another class throws ClassCastException rather
      // than taking the missing-id path.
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

      id = R.id.boxGeneral;
      ConstraintLayout boxGeneral = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneral == null) {
        break missingId;
      }

      id = R.id.boxGeneralMessageReceived;
      LinearLayout boxGeneralMessageReceived = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneralMessageReceived == null) {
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

      id = R.id.boxMoreThanThreeCollage;
      ViewStub boxMoreThanThreeCollage = ViewBindings.findChildViewById(rootView, id);
      if (boxMoreThanThreeCollage == null) {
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

      id = R.id.bubbleMessageReceived;
      LinearLayout bubbleMessageReceived = ViewBindings.findChildViewById(rootView, id);
      if (bubbleMessageReceived == null) {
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
      // Declared as plain View, so any view class carrying this id is accepted; only its presence
      // is checked.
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

      id = R.id.userPictureProfileIV;
      // Last of the thirty checks; reaching the return means every field receives a non-null view
      // as its annotation promises.
      AppCompatImageView userPictureProfileIV = ViewBindings.findChildViewById(rootView, id);
      if (userPictureProfileIV == null) {
        break missingId;
      }

      // The root cast is checked only at run time: a root that is not a ConstraintLayout throws
      // ClassCastException here, after all the lookups have succeeded.
      return new ItemCommentMsgReceivedBinding((ConstraintLayout) rootView, boxAudio, boxCollage,
          boxComment, boxContact, boxGeneral, boxGeneralMessageReceived, boxIconGeneric, boxLink,
          boxListAttachment, boxMoreThanThreeCollage, boxReadMore, boxThreeCollage, boxTwoCollage,
          bubbleMessageReceived, descriptionMessageLTV, iconForwardMessage, iconReadMore,
          listAttachment, readMore, selectedMessageIV, separatorGenericPictureBubble,
          separatorMessageLastMessage, separatorMessageNormal, separatorMessageOwn,
          separatorMessageReceived, separatorMessages, timeMessageTV, txtComment, userNameTV,
          userPictureProfileIV);
    }
    // getResourceName turns the numeric id left by the break into its full resource name, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers get no compile-time prompt to handle
    // a layout that lacks one of the required views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
