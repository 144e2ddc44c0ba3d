/*
 * Holds typed references to the fourteen required children of item_message_metadata_ping_own,
 * under a ConstraintLayout root. inflate builds that tree detached, adds it to the parent only on
 * request, and passes it to bind. bind resolves each child by ID in field order and calls the
 * private constructor only after every lookup has succeeded. Any missing child ends in a
 * NullPointerException that names its resource ID, and no partly filled holder is ever returned.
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

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.AccurateWidthTextView;
import com.vanniktech.emoji.EmojiTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageMetadataPingOwnBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(); unlike the mention binding, no public field refers
   * to the same root object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named exactly like its ID, R.id.BoxIcon, capital letter included; bind looks it up by that ID.
   */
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

  /**
   * This and the next four separators are typed as plain View, so any view class in the layout
   * satisfies them. separatorMessages is the only separator that must be a FrameLayout.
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

  /**
   * txtMetadata and userNameTV are cast to AccurateWidthTextView and EmojiTextView, so the layout
   * must declare those classes or subclasses of them. Otherwise bind throws ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final AccurateWidthTextView txtMetadata;

  @NonNull
  public final EmojiTextView userNameTV;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every
   * parameter.
   */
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageMetadataPingOwnBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root with no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageMetadataPingOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves the attach to the explicit addView below. If attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_message_metadata_ping_own, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageMetadataPingOwnBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the child that was not found.
    int id;
    // Required children are checked in field order. The first null result from ViewBindings.findChildViewById leaves this
    // block and skips construction. A view found with the wrong type fails its cast with
    // ClassCastException instead.
    missingId: {
      id = R.id.BoxIcon;
      FrameLayout BoxIcon = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (BoxIcon == null) {
        break missingId;
      }

      id = R.id.boxGeneralMessageOwn;
      LinearLayout boxGeneralMessageOwn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxGeneralMessageOwn == null) {
        break missingId;
      }

      id = R.id.boxIconGeneric;
      LinearLayout boxIconGeneric = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxIconGeneric == null) {
        break missingId;
      }

      id = R.id.bubbleMessageMetadata;
      LinearLayout bubbleMessageMetadata = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubbleMessageMetadata == null) {
        break missingId;
      }

      id = R.id.iconMetadata;
      AppCompatImageView iconMetadata = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMetadata == null) {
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
      FrameLayout separatorMessages = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (separatorMessages == null) {
        break missingId;
      }

      id = R.id.timeMessageTV;
      AppCompatTextView timeMessageTV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeMessageTV == null) {
        break missingId;
      }

      id = R.id.txtMetadata;
      AccurateWidthTextView txtMetadata = (AccurateWidthTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMetadata == null) {
        break missingId;
      }

      id = R.id.userNameTV;
      EmojiTextView userNameTV = (EmojiTextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      // Only here is rootView cast to ConstraintLayout, after all fourteen lookups. A root of
      // another type therefore fails with ClassCastException only when every child is present,
      // because a missing child leaves the block first.
      return new MessageMetadataPingOwnBinding((ConstraintLayout) rootView, BoxIcon,
          boxGeneralMessageOwn, boxIconGeneric, bubbleMessageMetadata, iconMetadata,
          separatorGenericPictureBubble, separatorMessageLastMessage, separatorMessageNormal,
          separatorMessageOwn, separatorMessageReceived, separatorMessages, timeMessageTV,
          txtMetadata, userNameTV);
    }
    // For example, a missing timeMessageTV leaves id at R.id.timeMessageTV. The message then ends
    // in its full resource name, of the form package:id/timeMessageTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
