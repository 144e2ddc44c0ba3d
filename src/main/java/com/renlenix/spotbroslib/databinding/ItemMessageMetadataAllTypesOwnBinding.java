/*
 * Wraps the item_message_metadata_all_types_own layout, whose ConstraintLayout root holds icon
 * boxes, a metadata bubble, four separators, image views, and several text views. The text views
 * include two AccurateWidthTextView fields and an EmojiTextView. The inflate overloads inflate the
 * layout without attaching, optionally add it to the parent, then delegate to bind. bind resolves
 * all sixteen children in a fixed sequence and constructs the binding only when every lookup
 * succeeds, so each public field of a returned binding is non-null. A missing child ends the
 * sequence early and produces a NullPointerException that names it.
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

public final class ItemMessageMetadataAllTypesOwnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout boxIcon;

  @NonNull
  public final LinearLayout boxGeneralMessageOwn;

  @NonNull
  public final LinearLayout boxIconGeneric;

  @NonNull
  public final FrameLayout boxPictureProfileSelectedMessage;

  @NonNull
  public final LinearLayout bubbleMessageMetadata;

  @NonNull
  public final AppCompatImageView iconMetadata;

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
  public final FrameLayout separatorMessages;

  @NonNull
  public final AppCompatTextView timeMessageTV;

  @NonNull
  public final AccurateWidthTextView txtHelpMetadata;

  @NonNull
  public final AccurateWidthTextView txtMetadata;

  @NonNull
  public final EmojiTextView userNameTV;

  /**
   * The constructor is private, so instances exist only through bind, which has already checked
   * every argument for null.
   */
  private ItemMessageMetadataAllTypesOwnBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout boxIcon, @NonNull LinearLayout boxGeneralMessageOwn,
      @NonNull LinearLayout boxIconGeneric,
      @NonNull FrameLayout boxPictureProfileSelectedMessage,
      @NonNull LinearLayout bubbleMessageMetadata, @NonNull AppCompatImageView iconMetadata,
      @NonNull AppCompatImageView selectedMessageIV,
      @NonNull View separatorGenericPictureBubble, @NonNull View separatorMessageNormal,
      @NonNull View separatorMessageOwn, @NonNull View separatorMessageReceived,
      @NonNull FrameLayout separatorMessages, @NonNull AppCompatTextView timeMessageTV,
      @NonNull AccurateWidthTextView txtHelpMetadata,
      @NonNull AccurateWidthTextView txtMetadata, @NonNull EmojiTextView userNameTV) {
    this.rootView = rootView;
    this.boxIcon = boxIcon;
    this.boxGeneralMessageOwn = boxGeneralMessageOwn;
    this.boxIconGeneric = boxIconGeneric;
    this.boxPictureProfileSelectedMessage = boxPictureProfileSelectedMessage;
    this.bubbleMessageMetadata = bubbleMessageMetadata;
    this.iconMetadata = iconMetadata;
    this.selectedMessageIV = selectedMessageIV;
    this.separatorGenericPictureBubble = separatorGenericPictureBubble;
    this.separatorMessageNormal = separatorMessageNormal;
    this.separatorMessageOwn = separatorMessageOwn;
    this.separatorMessageReceived = separatorMessageReceived;
    this.separatorMessages = separatorMessages;
    this.timeMessageTV = timeMessageTV;
    this.txtHelpMetadata = txtHelpMetadata;
    this.txtMetadata = txtMetadata;
    this.userNameTV = userNameTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageMetadataAllTypesOwnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageMetadataAllTypesOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets its layout params apply to the inflated root, while the false flag
    // defers attachment to the explicit addView call below.
    View root = inflater.inflate(R.layout.item_message_metadata_all_types_own, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageMetadataAllTypesOwnBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: any null lookup breaks to the code after it, with
    // id still set to the ID just tried. The lookup order decides which missing view is reported
    // when several are absent.
    missingId: {
      // The field boxIcon is bound to the resource ID BoxIcon as spelled, with an upper-case B.
      // Renaming either side without the other makes this lookup fail.
      id = R.id.BoxIcon;
      FrameLayout boxIcon = ViewBindings.findChildViewById(rootView, id);
      if (boxIcon == null) {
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

      id = R.id.boxPictureProfileSelectedMessage;
      FrameLayout boxPictureProfileSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxPictureProfileSelectedMessage == null) {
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

      id = R.id.selectedMessageIV;
      AppCompatImageView selectedMessageIV = ViewBindings.findChildViewById(rootView, id);
      if (selectedMessageIV == null) {
        break missingId;
      }

      // The three separator views before separatorMessages are typed as plain View, so their
      // lookups accept any view class.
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

      // separatorMessages is a FrameLayout container, not a plain View like the other separators.
      // A view of another class under this ID throws ClassCastException at this assignment.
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

      // txtHelpMetadata and txtMetadata are resolved as AccurateWidthTextView. The layout must
      // declare that class, or a subclass of it, for these IDs, or the assignment cast fails.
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

      // userNameTV is resolved as EmojiTextView, so the layout must use that view class for this
      // ID.
      id = R.id.userNameTV;
      EmojiTextView userNameTV = ViewBindings.findChildViewById(rootView, id);
      if (userNameTV == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed. A root of another
      // type therefore surfaces as ClassCastException only when no child is missing.
      return new ItemMessageMetadataAllTypesOwnBinding((ConstraintLayout) rootView, boxIcon,
          boxGeneralMessageOwn, boxIconGeneric, boxPictureProfileSelectedMessage,
          bubbleMessageMetadata, iconMetadata, selectedMessageIV, separatorGenericPictureBubble,
          separatorMessageNormal, separatorMessageOwn, separatorMessageReceived, separatorMessages,
          timeMessageTV, txtHelpMetadata, txtMetadata, userNameTV);
    }
    // The failing ID is converted to its resource name for the exception message. This runs only
    // on the break path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
