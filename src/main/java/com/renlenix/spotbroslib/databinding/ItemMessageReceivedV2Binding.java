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
import com.renlenix.spotbroslib.AppResources;
import com.vanniktech.emoji.EmojiTextView;

import m1.b_2;
import m1.c_2;

/**
 * Typed references to the views of the item_message_received_v2 layout. The constructor is reached
 * only after every view is found, so no field is null.
 */
public final class ItemMessageReceivedV2Binding implements b_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout boxGeneralMessageReceived;

  @NonNull
  public final FrameLayout boxPictureProfileSelectedMessage;

  /**
   * Holds the binding of the included attachment layout, not the View that carries the
   * boxPreviewAttachment id.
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
  public ConstraintLayout b() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceivedV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent.
    // The parent still shapes the root's layout params.
    View root = inflater.inflate(AppResources.Layout2.item_message_received_v2, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedV2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // Any missing view leaves the block. The lookup order decides which missing id is reported
    // when several are absent.
    missingId: {
      id = AppResources.Id.boxGeneralMessageReceived;
      LinearLayout boxGeneralMessageReceived = c_2.a(rootView, id);
      if (boxGeneralMessageReceived == null) {
        break missingId;
      }

      id = AppResources.Id.boxPictureProfileSelectedMessage;
      FrameLayout boxPictureProfileSelectedMessage = c_2.a(rootView, id);
      if (boxPictureProfileSelectedMessage == null) {
        break missingId;
      }

      id = AppResources.Id.boxPreviewAttachment;
      View boxPreviewAttachment = c_2.a(rootView, id);
      if (boxPreviewAttachment == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found. It can throw for a view missing inside
      // the included layout before the later views here are checked.
      AttachmentMessageBinding binding_boxPreviewAttachment = AttachmentMessageBinding.bind(boxPreviewAttachment);

      id = AppResources.Id.boxUserNameAndTime;
      ConstraintLayout boxUserNameAndTime = c_2.a(rootView, id);
      if (boxUserNameAndTime == null) {
        break missingId;
      }

      id = AppResources.Id.bubbleMessageReceived;
      FrameLayout bubbleMessageReceived = c_2.a(rootView, id);
      if (bubbleMessageReceived == null) {
        break missingId;
      }

      id = AppResources.Id.descriptionMessageLTV;
      LinkifyTextView descriptionMessageLTV = c_2.a(rootView, id);
      if (descriptionMessageLTV == null) {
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
      LinearLayout separatorMessages = c_2.a(rootView, id);
      if (separatorMessages == null) {
        break missingId;
      }

      id = AppResources.Id.timeMessageTV;
      AppCompatTextView timeMessageTV = c_2.a(rootView, id);
      if (timeMessageTV == null) {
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

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMessageReceivedV2Binding((ConstraintLayout) rootView,
          boxGeneralMessageReceived, boxPictureProfileSelectedMessage,
          binding_boxPreviewAttachment, boxUserNameAndTime, bubbleMessageReceived,
          descriptionMessageLTV, selectedMessageIV, separatorGenericPictureBubble,
          separatorMessageNormal, separatorMessageOwn, separatorMessageReceived, separatorMessages,
          timeMessageTV, userNameTV, userPictureProfileIV);
    }
    // The message carries the full resource name, e.g. "<package>:id/userNameTV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
