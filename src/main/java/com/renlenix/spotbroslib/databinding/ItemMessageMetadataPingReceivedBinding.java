/*
 * Gives typed access to the views of R.layout.item_message_metadata_ping_received, and
 * construction goes only through the static methods because the constructor is private. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up fourteen child
 * views by id in a fixed order and builds the binding only when all of them are found. The
 * instance holds no other state: each public field is the view found under one id, and getRoot
 * returns the ConstraintLayout that was inflated or passed in.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemMessageMetadataPingReceivedBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout boxIcon;

  @NonNull
  public final LinearLayout boxGeneralMessageReceived;

  @NonNull
  public final LinearLayout bubbleMessageMetadata;

  @NonNull
  public final AppCompatImageView iconMetadata;

  /**
   * This separator and the next four are bound as plain View, so callers get only View methods on
   * them, such as setVisibility, without a cast.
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
  public final AppCompatTextView txtMetadata;

  /**
   * If the layout used a class other than EmojiTextView for this id, the assignment in bind would
   * fail with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final EmojiTextView userNameTV;

  @NonNull
  public final AppCompatImageView userPictureProfileIV;

  /**
   * Only bind calls this, and it passes views that it has already checked are non-null.
   */
  private ItemMessageMetadataPingReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout boxIcon, @NonNull LinearLayout boxGeneralMessageReceived,
      @NonNull LinearLayout bubbleMessageMetadata, @NonNull AppCompatImageView iconMetadata,
      @NonNull View separatorGenericPictureBubble, @NonNull View separatorMessageLastMessage,
      @NonNull View separatorMessageNormal, @NonNull View separatorMessageOwn,
      @NonNull View separatorMessageReceived, @NonNull FrameLayout separatorMessages,
      @NonNull AppCompatTextView timeMessageTV, @NonNull AppCompatTextView txtMetadata,
      @NonNull EmojiTextView userNameTV, @NonNull AppCompatImageView userPictureProfileIV) {
    this.rootView = rootView;
    this.boxIcon = boxIcon;
    this.boxGeneralMessageReceived = boxGeneralMessageReceived;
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
    this.userPictureProfileIV = userPictureProfileIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageMetadataPingReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageMetadataPingReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and passes parent only so the root's layout params come
    // from it. Attaching happens separately because inflating with attach true would return the
    // parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.item_message_metadata_ping_received, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageMetadataPingReceivedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each step stores the id before the lookup, so breaking out of this labeled block leaves id
    // holding the first one not found. For example, if bubbleMessageMetadata is absent, the two
    // earlier lookups succeed and the error names that third id.
    missingId: {
      id = R.id.BoxIcon;
      FrameLayout boxIcon = ViewBindings.findChildViewById(rootView, id);
      if (boxIcon == null) {
        break missingId;
      }

      id = R.id.boxGeneralMessageReceived;
      LinearLayout boxGeneralMessageReceived = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneralMessageReceived == null) {
        break missingId;
      }

      id = R.id.bubbleMessageMetadata;
      LinearLayout bubbleMessageMetadata = ViewBindings.findChildViewById(rootView, id);
      if (bubbleMessageMetadata == null) {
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

      id = R.id.txtMetadata;
      AppCompatTextView txtMetadata = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all fourteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ItemMessageMetadataPingReceivedBinding((ConstraintLayout) rootView, boxIcon,
          boxGeneralMessageReceived, bubbleMessageMetadata, iconMetadata,
          separatorGenericPictureBubble, separatorMessageLastMessage, separatorMessageNormal,
          separatorMessageOwn, separatorMessageReceived, separatorMessages, timeMessageTV,
          txtMetadata, userNameTV, userPictureProfileIV);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
