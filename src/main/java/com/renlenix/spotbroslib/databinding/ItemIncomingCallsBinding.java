/*
 * Binds the views of the item_incoming_calls layout to typed fields so callers reach them without
 * their own lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each required child by resource ID in a fixed order and stops at the first one absent,
 * throwing with that ID's resource name. The resulting object only holds final references, and any
 * state set on the views lives in the views themselves.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemIncomingCallsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object stored in contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind passes the root view itself here, so this field and getRoot refer to
   * one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound from R.id.ivCalls; several field names here differ from their layout IDs, so renaming an
   * ID in the layout means editing the matching lookup in bind.
   */
  @NonNull
  public final ImageView callsIcon;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final ImageView callsIconImage;

  @NonNull
  public final ImageView videoCamIcon;

  @NonNull
  public final View callsLine;

  @NonNull
  public final View callsLineEmpty;

  @NonNull
  public final TextView callsInfoText;

  @NonNull
  public final TextView dateText;

  /**
   * Bound from R.id.tvGuion.
   */
  @NonNull
  public final TextView separatorText;

  /**
   * Bound from R.id.tvNameContact; the assignment in bind casts the found view, so a view of
   * another class under that ID makes bind throw ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final EmojiTextView contactNameText;

  @NonNull
  public final TextView recentsText;

  private ItemIncomingCallsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView callsIcon,
      @NonNull ImageView contactImage, @NonNull ImageView callsIconImage,
      @NonNull ImageView videoCamIcon, @NonNull View callsLine, @NonNull View callsLineEmpty,
      @NonNull TextView callsInfoText, @NonNull TextView dateText, @NonNull TextView separatorText,
      @NonNull EmojiTextView contactNameText, @NonNull TextView recentsText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.callsIcon = callsIcon;
    this.contactImage = contactImage;
    this.callsIconImage = callsIconImage;
    this.videoCamIcon = videoCamIcon;
    this.callsLine = callsLine;
    this.callsLineEmpty = callsLineEmpty;
    this.callsInfoText = callsInfoText;
    this.dateText = dateText;
    this.separatorText = separatorText;
    this.contactNameText = contactNameText;
    this.recentsText = recentsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomingCallsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomingCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params suited to it; attaching is
    // done below with addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_incoming_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required child is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemIncomingCallsBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException ahead of any missing-view report.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookups run in this order and the first null breaks out of the block, so only the earliest
      // missing ID is reported: with both ivContact and tvRecents absent, the message names
      // ivContact.
      id = R.id.ivCalls;
      ImageView callsIcon = ViewBindings.findChildViewById(rootView, id);
      if (callsIcon == null) {
        break missingId;
      }

      id = R.id.ivContact;
      ImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.ivIconCalls;
      ImageView callsIconImage = ViewBindings.findChildViewById(rootView, id);
      if (callsIconImage == null) {
        break missingId;
      }

      id = R.id.ivVideoCam;
      ImageView videoCamIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoCamIcon == null) {
        break missingId;
      }

      id = R.id.lineCalls;
      View callsLine = ViewBindings.findChildViewById(rootView, id);
      if (callsLine == null) {
        break missingId;
      }

      id = R.id.lineCallsEmpty;
      View callsLineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (callsLineEmpty == null) {
        break missingId;
      }

      id = R.id.tvCallsInfo;
      TextView callsInfoText = ViewBindings.findChildViewById(rootView, id);
      if (callsInfoText == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvGuion;
      TextView separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      id = R.id.tvNameContact;
      EmojiTextView contactNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameText == null) {
        break missingId;
      }

      id = R.id.tvRecents;
      TextView recentsText = ViewBindings.findChildViewById(rootView, id);
      if (recentsText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new ItemIncomingCallsBinding((ConstraintLayout) rootView, contentLayout, callsIcon,
          contactImage, callsIconImage, videoCamIcon, callsLine, callsLineEmpty, callsInfoText,
          dateText, separatorText, contactNameText, recentsText);
    }
    // Only reached through a break, so id is the lookup that just failed; getResourceName expands
    // it to package:type/entry form, so a missing tvDate gives a message ending in ":id/tvDate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
