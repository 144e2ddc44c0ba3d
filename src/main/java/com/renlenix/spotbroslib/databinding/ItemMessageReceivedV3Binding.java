/*
 * Gives typed, ready-made references to the views of the received-message row layout, so callers
 * do not have to look each view up themselves. `inflate` builds the view tree from
 * `item_message_received_v3` and passes its root to `bind`. `bind` looks up every child view by ID
 * in a fixed order and stops at the first one it cannot find, throwing an exception that names
 * that ID. If all lookups succeed, it passes the views to the private constructor, which stores
 * them in final fields that never change afterwards. Several of these views are `ViewStub`
 * placeholders, and they are bound in their unexpanded form.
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
 * Instances come only from `bind`, because the constructor is private, and `bind` checks every
 * view for null before building one, so each field is non-null for the whole life of a binding.
 */
public final class ItemMessageReceivedV3Binding implements ViewBinding {
  /**
   * Holds the layout root passed to `bind`, not a view found by searching, and `getRoot` returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Like the other `ViewStub` fields, this keeps the stub object itself. Calling `inflate()` on a
   * stub replaces it in its parent with the inflated view, so code needs the view that `inflate()`
   * returns, not this field, to reach the expanded content.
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

  /**
   * Bound to the ID `descriptionMessageLTV`, not `descriptionMessage`. If that ID changes in the
   * layout, the lookup in `bind` must change with it.
   */
  @NonNull
  public final AccurateWidthTextView descriptionMessage;

  @NonNull
  public final AppCompatImageView iconForwardMessage;

  @NonNull
  public final AppCompatImageView iconReadMore;

  @NonNull
  public final ViewStub listAttachment;

  @NonNull
  public final AppCompatTextView readMore;

  /**
   * Bound to the ID `selectedMessageIV`, so the field name and the layout ID differ.
   */
  @NonNull
  public final AppCompatImageView selectedMessageIcon;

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

  /**
   * Bound to `timeMessageTV`. The next three fields also use IDs that differ from their names:
   * `txtComment`, `userNameTV` and `userPictureProfileIV`.
   */
  @NonNull
  public final AppCompatTextView timeMessage;

  @NonNull
  public final AppCompatTextView commentText;

  @NonNull
  public final EmojiTextView userName;

  @NonNull
  public final AppCompatImageView userPictureProfile;

  /**
   * Many parameters share a type, such as the `ViewStub` and plain `View` ones, so swapping two
   * arguments in the call in `bind` would still compile but store the wrong views. The argument
   * order there must follow this parameter list exactly.
   */
  private ItemMessageReceivedV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub boxAudio, @NonNull ViewStub boxCollage, @NonNull LinearLayout boxComment,
      @NonNull ViewStub boxContact, @NonNull ConstraintLayout boxGeneral,
      @NonNull LinearLayout boxGeneralMessageReceived, @NonNull LinearLayout boxIconGeneric,
      @NonNull ViewStub boxLink, @NonNull FrameLayout boxListAttachment,
      @NonNull ViewStub boxMoreThanThreeCollage, @NonNull ConstraintLayout boxReadMore,
      @NonNull ViewStub boxThreeCollage, @NonNull ViewStub boxTwoCollage,
      @NonNull LinearLayout bubbleMessageReceived, @NonNull AccurateWidthTextView descriptionMessage,
      @NonNull AppCompatImageView iconForwardMessage, @NonNull AppCompatImageView iconReadMore,
      @NonNull ViewStub listAttachment, @NonNull AppCompatTextView readMore,
      @NonNull AppCompatImageView selectedMessageIcon, @NonNull View separatorGenericPictureBubble,
      @NonNull View separatorMessageLastMessage, @NonNull View separatorMessageNormal,
      @NonNull View separatorMessageOwn, @NonNull View separatorMessageReceived,
      @NonNull FrameLayout separatorMessages, @NonNull AppCompatTextView timeMessage,
      @NonNull AppCompatTextView commentText, @NonNull EmojiTextView userName,
      @NonNull AppCompatImageView userPictureProfile) {
    this.rootLayout = rootView;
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
    this.descriptionMessage = descriptionMessage;
    this.iconForwardMessage = iconForwardMessage;
    this.iconReadMore = iconReadMore;
    this.listAttachment = listAttachment;
    this.readMore = readMore;
    this.selectedMessageIcon = selectedMessageIcon;
    this.separatorGenericPictureBubble = separatorGenericPictureBubble;
    this.separatorMessageLastMessage = separatorMessageLastMessage;
    this.separatorMessageNormal = separatorMessageNormal;
    this.separatorMessageOwn = separatorMessageOwn;
    this.separatorMessageReceived = separatorMessageReceived;
    this.separatorMessages = separatorMessages;
    this.timeMessage = timeMessage;
    this.commentText = commentText;
    this.userName = userName;
    this.userPictureProfile = userPictureProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as `ConstraintLayout` rather than the plain `View` that the interface
    // declares, which is valid because the override narrows the return type.
    return rootLayout;
  }

  @NonNull
  public static ItemMessageReceivedV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, `LayoutInflater` has no container to build layout params for, so layout
    // attributes on the root element of the layout are not applied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it. Passing
    // `false` makes `inflate` return the layout root itself rather than the parent, which is what
    // `bind` needs.
    View root = inflater.inflate(R.layout.item_message_received_v3, parent, false);
    // When `attachToParent` is `true`, `parent` must not be null, or `addView` throws a
    // `NullPointerException` before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedV3Binding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the exception below can name the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so control only
    // reaches the throw at the end after some view is missing. At that point `id` still holds the
    // ID that failed.
    missingId: {
      id = R.id.boxAudio;
      // Views are searched by ID beneath `rootView`. A stub that has already been inflated has
      // been removed from the tree, so binding a root whose stubs were expanded earlier can end in
      // the exception below.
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
      AccurateWidthTextView descriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMessage == null) {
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
      AppCompatImageView selectedMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedMessageIcon == null) {
        break missingId;
      }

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
      AppCompatTextView timeMessage = ViewBindings.findChildViewById(rootView, id);
      if (timeMessage == null) {
        break missingId;
      }

      id = R.id.txtComment;
      AppCompatTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.userNameTV;
      EmojiTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPictureProfileIV;
      AppCompatImageView userPictureProfile = ViewBindings.findChildViewById(rootView, id);
      if (userPictureProfile == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a `ConstraintLayout`
      // therefore throws a `ClassCastException` here, not the missing-view error.
      return new ItemMessageReceivedV3Binding((ConstraintLayout) rootView, boxAudio, boxCollage,
          boxComment, boxContact, boxGeneral, boxGeneralMessageReceived, boxIconGeneric, boxLink,
          boxListAttachment, boxMoreThanThreeCollage, boxReadMore, boxThreeCollage, boxTwoCollage,
          bubbleMessageReceived, descriptionMessage, iconForwardMessage, iconReadMore, listAttachment,
          readMore, selectedMessageIcon, separatorGenericPictureBubble, separatorMessageLastMessage,
          separatorMessageNormal, separatorMessageOwn, separatorMessageReceived, separatorMessages,
          timeMessage, commentText, userName, userPictureProfile);
    }
    // `getResourceName` turns the numeric ID into its full `package:type/entry` name. For example,
    // if `boxLink` was absent, the message ends with `id/boxLink`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
