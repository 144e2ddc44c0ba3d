/*
 * Binds the item_message_received_v2 layout: inflate builds the view tree, and bind collects
 * fifteen required views, one of which is wrapped in its own AttachmentMessageBinding for a nested
 * layout. The flow is inflate, optional addView, then bind, which throws a NullPointerException
 * naming the first missing id. The resulting references never change after construction, and the
 * root is the layout's ConstraintLayout.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and assigned once, so the binding stays tied to the tree passed to bind; a
 * new tree needs a new binding.
 */
public final class ItemMessageReceivedV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout boxGeneralMessageReceived;

  @NonNull
  public final FrameLayout boxPictureProfileSelectedMessage;

  /**
   * Held as a nested binding rather than a View, so the children of the nested layout are reached
   * through it; its root is the view found under R.id.boxPreviewAttachment.
   */
  @NonNull
  public final AttachmentMessageBinding boxPreviewAttachment;

  @NonNull
  public final ConstraintLayout boxUserNameAndTime;

  @NonNull
  public final FrameLayout bubbleMessageReceived;

  @NonNull
  public final LinkifyTextView descriptionMessageLTV;

  @NonNull
  public final AppCompatImageView selectedMessageIV;

  @NonNull
  public final View separatorGenericPictureBubble;

  @NonNull
  public final View separatorMessageNormal;

  @NonNull
  public final View separatorMessageOwn;

  @NonNull
  public final View separatorMessageReceived;

  @NonNull
  public final LinearLayout separatorMessages;

  @NonNull
  public final AppCompatTextView timeMessageTV;

  @NonNull
  public final EmojiTextView userNameTV;

  @NonNull
  public final AppCompatImageView userPictureProfileIV;

  /**
   * Only stores what bind passes, in the same order, without checking anything; the non-null
   * guarantees come from bind.
   */
  private ItemMessageReceivedV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout boxGeneralMessageReceived,
      @NonNull FrameLayout boxPictureProfileSelectedMessage,
      @NonNull AttachmentMessageBinding boxPreviewAttachment,
      @NonNull ConstraintLayout boxUserNameAndTime, @NonNull FrameLayout bubbleMessageReceived,
      @NonNull LinkifyTextView descriptionMessageLTV,
      @NonNull AppCompatImageView selectedMessageIV,
      @NonNull View separatorGenericPictureBubble, @NonNull View separatorMessageNormal,
      @NonNull View separatorMessageOwn, @NonNull View separatorMessageReceived,
      @NonNull LinearLayout separatorMessages, @NonNull AppCompatTextView timeMessageTV,
      @NonNull EmojiTextView userNameTV, @NonNull AppCompatImageView userPictureProfileIV) {
    this.rootView = rootView;
    this.boxGeneralMessageReceived = boxGeneralMessageReceived;
    this.boxPictureProfileSelectedMessage = boxPictureProfileSelectedMessage;
    this.boxPreviewAttachment = boxPreviewAttachment;
    this.boxUserNameAndTime = boxUserNameAndTime;
    this.bubbleMessageReceived = bubbleMessageReceived;
    this.descriptionMessageLTV = descriptionMessageLTV;
    this.selectedMessageIV = selectedMessageIV;
    this.separatorGenericPictureBubble = separatorGenericPictureBubble;
    this.separatorMessageNormal = separatorMessageNormal;
    this.separatorMessageOwn = separatorMessageOwn;
    this.separatorMessageReceived = separatorMessageReceived;
    this.separatorMessages = separatorMessages;
    this.timeMessageTV = timeMessageTV;
    this.userNameTV = userNameTV;
    this.userPictureProfileIV = userPictureProfileIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is detached and has no
   * container layout params.
   */
  @NonNull
  public static ItemMessageReceivedV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation; the view is added to it
   * separately, and only when attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static ItemMessageReceivedV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_received_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses a labeled block for fifteen lookups in field order, and the first missing one leaves its
   * id in id for the error message. For example, if selectedMessageIV is absent, the earlier six
   * lookups and the nested bind have already run before the break.
   */
  @NonNull
  public static ItemMessageReceivedV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.boxGeneralMessageReceived;
      LinearLayout boxGeneralMessageReceived = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneralMessageReceived == null) {
        break missingId;
      }

      id = R.id.boxPictureProfileSelectedMessage;
      FrameLayout boxPictureProfileSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxPictureProfileSelectedMessage == null) {
        break missingId;
      }

      id = R.id.boxPreviewAttachment;
      // Looked up as a plain View because only the nested binding needs its concrete type; it is
      // passed straight to AttachmentMessageBinding.bind.
      View boxPreviewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (boxPreviewAttachment == null) {
        break missingId;
      }
      // Built immediately, before the remaining lookups, so any exception thrown by the nested
      // bind propagates from this line and none of the later ids in this layout is checked.
      AttachmentMessageBinding binding_boxPreviewAttachment = AttachmentMessageBinding.bind(boxPreviewAttachment);

      id = R.id.boxUserNameAndTime;
      ConstraintLayout boxUserNameAndTime = ViewBindings.findChildViewById(rootView, id);
      if (boxUserNameAndTime == null) {
        break missingId;
      }

      id = R.id.bubbleMessageReceived;
      FrameLayout bubbleMessageReceived = ViewBindings.findChildViewById(rootView, id);
      if (bubbleMessageReceived == null) {
        break missingId;
      }

      id = R.id.descriptionMessageLTV;
      // The assignment casts to LinkifyTextView, so a view with this id of another class throws
      // ClassCastException instead of reaching the missing-id message.
      LinkifyTextView descriptionMessageLTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMessageLTV == null) {
        break missingId;
      }

      id = R.id.selectedMessageIV;
      AppCompatImageView selectedMessageIV = ViewBindings.findChildViewById(rootView, id);
      if (selectedMessageIV == null) {
        break missingId;
      }

      id = R.id.separatorGenericPictureBubble;
      View separatorGenericPictureBubble = ViewBindings.findChildViewById(rootView, id);
      if (separatorGenericPictureBubble == null) {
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
      LinearLayout separatorMessages = ViewBindings.findChildViewById(rootView, id);
      if (separatorMessages == null) {
        break missingId;
      }

      id = R.id.timeMessageTV;
      AppCompatTextView timeMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (timeMessageTV == null) {
        break missingId;
      }

      id = R.id.userNameTV;
      EmojiTextView userNameTV = ViewBindings.findChildViewById(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      id = R.id.userPictureProfileIV;
      AppCompatImageView userPictureProfileIV = ViewBindings.findChildViewById(rootView, id);
      if (userPictureProfileIV == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is checked only at run time and throws
      // ClassCastException for any other root type, after every lookup has passed.
      return new ItemMessageReceivedV2Binding((ConstraintLayout) rootView,
          boxGeneralMessageReceived, boxPictureProfileSelectedMessage,
          binding_boxPreviewAttachment, boxUserNameAndTime, bubbleMessageReceived,
          descriptionMessageLTV, selectedMessageIV, separatorGenericPictureBubble,
          separatorMessageNormal, separatorMessageOwn, separatorMessageReceived, separatorMessages,
          timeMessageTV, userNameTV, userPictureProfileIV);
    }
    // Converts the id left by the break into its resource name so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
