/*
 * Gives typed access to the root ConstraintLayout and fourteen child views of the
 * item_message_metadata_all_types_received layout. inflate creates the view tree, optionally adds
 * it to a parent, then hands it to bind, which is also the entry point for an already inflated
 * tree. bind resolves each id in field order and either returns a fully populated instance or
 * throws naming the first id it could not find, so no public field is null. Several text fields
 * use AccurateWidthTextView and EmojiTextView rather than plain TextView, so callers get those
 * types without casting.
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

public final class MessageMetadataReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.BoxIcon, whose capital B differs from the field name; renaming the id in the
   * layout must be matched in bind.
   */
  @NonNull
  public final FrameLayout boxIcon;

  /**
   * Bound from R.id.boxGeneralMessageReceived, and bubbleMetadata below from
   * R.id.bubbleMessageMetadata; these ids carry extra words the field names drop.
   */
  @NonNull
  public final LinearLayout boxGeneralMessage;

  @NonNull
  public final LinearLayout bubbleMetadata;

  @NonNull
  public final AppCompatImageView iconMetadata;

  /**
   * The four separator fields are typed as plain View, so only View methods such as visibility
   * changes are available without a cast; separatorMessages, by contrast, is a FrameLayout.
   */
  @NonNull
  public final View separatorGenericPictureBubble;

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
   * The lookup in bind takes its type from this declaration, so a layout that puts another class
   * at R.id.txtHelpMetadata or R.id.txtMetadata fails with ClassCastException at the assignment.
   */
  @NonNull
  public final AccurateWidthTextView txtHelpMetadata;

  @NonNull
  public final AccurateWidthTextView txtMetadata;

  @NonNull
  public final EmojiTextView userNameTV;

  @NonNull
  public final AppCompatImageView userPictureProfileIV;

  private MessageMetadataReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout boxIcon, @NonNull LinearLayout boxGeneralMessage,
      @NonNull LinearLayout bubbleMetadata, @NonNull AppCompatImageView iconMetadata,
      @NonNull View separatorGenericPictureBubble, @NonNull View separatorMessageNormal,
      @NonNull View separatorMessageOwn, @NonNull View separatorMessageReceived,
      @NonNull FrameLayout separatorMessages, @NonNull AppCompatTextView timeMessageTV,
      @NonNull AccurateWidthTextView txtHelpMetadata, @NonNull AccurateWidthTextView txtMetadata,
      @NonNull EmojiTextView userNameTV, @NonNull AppCompatImageView userPictureProfileIV) {
    this.rootView = rootView;
    this.boxIcon = boxIcon;
    this.boxGeneralMessage = boxGeneralMessage;
    this.bubbleMetadata = bubbleMetadata;
    this.iconMetadata = iconMetadata;
    this.separatorGenericPictureBubble = separatorGenericPictureBubble;
    this.separatorMessageNormal = separatorMessageNormal;
    this.separatorMessageOwn = separatorMessageOwn;
    this.separatorMessageReceived = separatorMessageReceived;
    this.separatorMessages = separatorMessages;
    this.timeMessageTV = timeMessageTV;
    this.txtHelpMetadata = txtHelpMetadata;
    this.txtMetadata = txtMetadata;
    this.userNameTV = userNameTV;
    this.userPictureProfileIV = userPictureProfileIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's XML layout params are not applied until it is added to a
   * container.
   */
  @NonNull
  public static MessageMetadataReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, addView throws NullPointerException after
   * inflation has already happened.
   */
  @NonNull
  public static MessageMetadataReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_metadata_all_types_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast happens only once every child lookup has
   * succeeded.
   */
  @NonNull
  public static MessageMetadataReceivedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Fourteen lookups run in field order; the first null breaks out, so later ids are not
    // searched and id names that first failure.
    missingId: {
      id = R.id.BoxIcon;
      FrameLayout boxIcon = ViewBindings.findChildViewById(rootView, id);
      if (boxIcon == null) {
        break missingId;
      }

      id = R.id.boxGeneralMessageReceived;
      LinearLayout boxGeneralMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneralMessage == null) {
        break missingId;
      }

      id = R.id.bubbleMessageMetadata;
      LinearLayout bubbleMetadata = ViewBindings.findChildViewById(rootView, id);
      if (bubbleMetadata == null) {
        break missingId;
      }

      id = R.id.iconMetadata;
      AppCompatImageView iconMetadata = ViewBindings.findChildViewById(rootView, id);
      if (iconMetadata == null) {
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
      FrameLayout separatorMessages = ViewBindings.findChildViewById(rootView, id);
      if (separatorMessages == null) {
        break missingId;
      }

      id = R.id.timeMessageTV;
      AppCompatTextView timeMessageTV = ViewBindings.findChildViewById(rootView, id);
      if (timeMessageTV == null) {
        break missingId;
      }

      id = R.id.txtHelpMetadata;
      AccurateWidthTextView txtHelpMetadata = ViewBindings.findChildViewById(rootView, id);
      if (txtHelpMetadata == null) {
        break missingId;
      }

      id = R.id.txtMetadata;
      AccurateWidthTextView txtMetadata = ViewBindings.findChildViewById(rootView, id);
      if (txtMetadata == null) {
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

      return new MessageMetadataReceivedBinding((ConstraintLayout) rootView, boxIcon,
          boxGeneralMessage, bubbleMetadata, iconMetadata, separatorGenericPictureBubble,
          separatorMessageNormal, separatorMessageOwn, separatorMessageReceived, separatorMessages,
          timeMessageTV, txtHelpMetadata, txtMetadata, userNameTV, userPictureProfileIV);
    }
    // The full resource name, of the form package:id/entry, makes the exception point at the
    // layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
