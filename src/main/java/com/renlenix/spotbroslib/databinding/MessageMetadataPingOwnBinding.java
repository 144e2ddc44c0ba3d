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

import com.renlenix.spotbroslib.AppResources;
import com.renlenix.ui.views.AccurateWidthTextView;
import com.vanniktech.emoji.EmojiTextView;

import m1.b_2;
import m1.c_2;

/**
 * Binding for the item_message_metadata_ping_own layout. It holds the root ConstraintLayout and
 * one reference for each child view that bind requires. Instances come only from bind, so every
 * field is set exactly once and is never null.
 */
public final class MessageMetadataPingOwnBinding implements b_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout BoxIcon;

  @NonNull
  public final LinearLayout boxGeneralMessageOwn;

  @NonNull
  public final LinearLayout boxIconGeneric;

  @NonNull
  public final LinearLayout bubbleMessageMetadata;

  @NonNull
  public final AppCompatImageView iconMetadata;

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
  public final AccurateWidthTextView txtMetadata;

  @NonNull
  public final EmojiTextView userNameTV;

  private MessageMetadataPingOwnBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout BoxIcon, @NonNull LinearLayout boxGeneralMessageOwn,
      @NonNull LinearLayout boxIconGeneric, @NonNull LinearLayout bubbleMessageMetadata,
      @NonNull AppCompatImageView iconMetadata, @NonNull View separatorGenericPictureBubble,
      @NonNull View separatorMessageLastMessage, @NonNull View separatorMessageNormal,
      @NonNull View separatorMessageOwn, @NonNull View separatorMessageReceived,
      @NonNull FrameLayout separatorMessages, @NonNull AppCompatTextView timeMessageTV,
      @NonNull AccurateWidthTextView txtMetadata, @NonNull EmojiTextView userNameTV) {
    this.rootView = rootView;
    this.BoxIcon = BoxIcon;
    this.boxGeneralMessageOwn = boxGeneralMessageOwn;
    this.boxIconGeneric = boxIconGeneric;
    this.bubbleMessageMetadata = bubbleMessageMetadata;
    this.iconMetadata = iconMetadata;
    this.separatorGenericPictureBubble = separatorGenericPictureBubble;
    this.separatorMessageLastMessage = separatorMessageLastMessage;
    this.separatorMessageNormal = separatorMessageNormal;
    this.separatorMessageOwn = separatorMessageOwn;
    this.separatorMessageReceived = separatorMessageReceived;
    this.separatorMessages = separatorMessages;
    this.timeMessageTV = timeMessageTV;
    this.txtMetadata = txtMetadata;
    this.userNameTV = userNameTV;
  }

  /**
   * Returns the same root view that bind received, typed as the ConstraintLayout the layout
   * declares.
   */
  @Override
  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static MessageMetadataPingOwnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageMetadataPingOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The view is added below only when attachToParent is true, and that
    // case needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout2.item_message_metadata_ping_own, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageMetadataPingOwnBinding bind(@NonNull View rootView) {
    // id always holds the last resource id tried. When the block is left by break, the error
    // therefore names exactly the view that was missing.
    int id;
    // Required children are checked in field order. The first null result from c_2.a leaves this
    // block and skips construction. A view found with the wrong type fails its cast with
    // ClassCastException instead.
    missingId: {
      id = AppResources.Id.BoxIcon;
      FrameLayout BoxIcon = (FrameLayout) c_2.a(rootView, id);
      if (BoxIcon == null) {
        break missingId;
      }

      id = AppResources.Id.boxGeneralMessageOwn;
      LinearLayout boxGeneralMessageOwn = (LinearLayout) c_2.a(rootView, id);
      if (boxGeneralMessageOwn == null) {
        break missingId;
      }

      id = AppResources.Id.boxIconGeneric;
      LinearLayout boxIconGeneric = (LinearLayout) c_2.a(rootView, id);
      if (boxIconGeneric == null) {
        break missingId;
      }

      id = AppResources.Id.bubbleMessageMetadata;
      LinearLayout bubbleMessageMetadata = (LinearLayout) c_2.a(rootView, id);
      if (bubbleMessageMetadata == null) {
        break missingId;
      }

      id = AppResources.Id.iconMetadata;
      AppCompatImageView iconMetadata = (AppCompatImageView) c_2.a(rootView, id);
      if (iconMetadata == null) {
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
      FrameLayout separatorMessages = (FrameLayout) c_2.a(rootView, id);
      if (separatorMessages == null) {
        break missingId;
      }

      id = AppResources.Id.timeMessageTV;
      AppCompatTextView timeMessageTV = (AppCompatTextView) c_2.a(rootView, id);
      if (timeMessageTV == null) {
        break missingId;
      }

      id = AppResources.Id.txtMetadata;
      AccurateWidthTextView txtMetadata = (AccurateWidthTextView) c_2.a(rootView, id);
      if (txtMetadata == null) {
        break missingId;
      }

      id = AppResources.Id.userNameTV;
      EmojiTextView userNameTV = (EmojiTextView) c_2.a(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a
      // ConstraintLayout raises ClassCastException here, not the missing-id error.
      return new MessageMetadataPingOwnBinding((ConstraintLayout) rootView, BoxIcon,
          boxGeneralMessageOwn, boxIconGeneric, bubbleMessageMetadata, iconMetadata,
          separatorGenericPictureBubble, separatorMessageLastMessage, separatorMessageNormal,
          separatorMessageOwn, separatorMessageReceived, separatorMessages, timeMessageTV,
          txtMetadata, userNameTV);
    }
    // Reached only through a break. The full resource name makes the failure message readable,
    // where the bare integer id would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
