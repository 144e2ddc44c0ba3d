/*
 * Binds the views of the item_sbmail_message_info_comment_v2 layout, whose root is a LinearLayout,
 * to typed public fields. The inflate overloads create the view tree from that layout and pass its
 * root to bind, which looks up twenty-three required children by resource ID in a fixed order. The
 * first absent child ends the search with a NullPointerException naming that ID. A binding object
 * therefore exists only when every field refers to a real view.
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

public final class ItemSbmailMessageInfoCommentV2Binding implements ViewBinding {
  /**
   * Not looked up by ID; bind casts it to LinearLayout only after all lookups succeed, so a wrong
   * root type surfaces as ClassCastException only when no child is missing.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so if the layout loses this view, no later view is checked and only
   * this ID is reported.
   */
  @NonNull
  public final FrameLayout boxIvProfile;

  /**
   * The five boxProfile containers and the five ivProfile images are separate lookups; a layout
   * with fewer than five of either fails bind rather than binding a shorter set.
   */
  @NonNull
  public final FrameLayout boxProfileFive;

  @NonNull
  public final FrameLayout boxProfileFour;

  @NonNull
  public final FrameLayout boxProfileOne;

  @NonNull
  public final FrameLayout boxProfileThree;

  @NonNull
  public final FrameLayout boxProfileTwo;

  /**
   * The four btn fields are typed ConstraintLayout, not Button; the assignment in bind casts the
   * found view, so a view of another class under one of these IDs makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout btnComment;

  @NonNull
  public final ConstraintLayout btnDislike;

  @NonNull
  public final ConstraintLayout btnLike;

  @NonNull
  public final ConstraintLayout btnNotifications;

  /**
   * Found by ID anywhere below the root, so moving one of these icons to another parent in the
   * layout does not affect bind.
   */
  @NonNull
  public final AppCompatImageView iconComment;

  @NonNull
  public final AppCompatImageView iconDislike;

  @NonNull
  public final AppCompatImageView iconLike;

  @NonNull
  public final AppCompatImageView iconNotifications;

  @NonNull
  public final AppCompatImageView ivProfileFive;

  @NonNull
  public final AppCompatImageView ivProfileFour;

  @NonNull
  public final AppCompatImageView ivProfileOne;

  @NonNull
  public final AppCompatImageView ivProfileThree;

  @NonNull
  public final AppCompatImageView ivProfileTwo;

  /**
   * Typed AppCompatTextView, so the layout must supply that class or a subclass under each of the
   * four txt IDs for the cast in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView txtComment;

  @NonNull
  public final AppCompatTextView txtNumComment;

  @NonNull
  public final AppCompatTextView txtNumReaction;

  @NonNull
  public final AppCompatTextView txtReaction;

  /**
   * Private, so instances come only from bind, which passes arguments in field order; adding a
   * view means changing the field, this parameter list and the call in bind together.
   */
  private ItemSbmailMessageInfoCommentV2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout boxIvProfile, @NonNull FrameLayout boxProfileFive,
      @NonNull FrameLayout boxProfileFour, @NonNull FrameLayout boxProfileOne,
      @NonNull FrameLayout boxProfileThree, @NonNull FrameLayout boxProfileTwo,
      @NonNull ConstraintLayout btnComment, @NonNull ConstraintLayout btnDislike,
      @NonNull ConstraintLayout btnLike, @NonNull ConstraintLayout btnNotifications,
      @NonNull AppCompatImageView iconComment, @NonNull AppCompatImageView iconDislike,
      @NonNull AppCompatImageView iconLike, @NonNull AppCompatImageView iconNotifications,
      @NonNull AppCompatImageView ivProfileFive, @NonNull AppCompatImageView ivProfileFour,
      @NonNull AppCompatImageView ivProfileOne, @NonNull AppCompatImageView ivProfileThree,
      @NonNull AppCompatImageView ivProfileTwo, @NonNull AppCompatTextView txtComment,
      @NonNull AppCompatTextView txtNumComment, @NonNull AppCompatTextView txtNumReaction,
      @NonNull AppCompatTextView txtReaction) {
    this.rootView = rootView;
    this.boxIvProfile = boxIvProfile;
    this.boxProfileFive = boxProfileFive;
    this.boxProfileFour = boxProfileFour;
    this.boxProfileOne = boxProfileOne;
    this.boxProfileThree = boxProfileThree;
    this.boxProfileTwo = boxProfileTwo;
    this.btnComment = btnComment;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.btnNotifications = btnNotifications;
    this.iconComment = iconComment;
    this.iconDislike = iconDislike;
    this.iconLike = iconLike;
    this.iconNotifications = iconNotifications;
    this.ivProfileFive = ivProfileFive;
    this.ivProfileFour = ivProfileFour;
    this.ivProfileOne = ivProfileOne;
    this.ivProfileThree = ivProfileThree;
    this.ivProfileTwo = ivProfileTwo;
    this.txtComment = txtComment;
    this.txtNumComment = txtNumComment;
    this.txtNumReaction = txtNumReaction;
    this.txtReaction = txtReaction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbmailMessageInfoCommentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbmailMessageInfoCommentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params built for parent without
    // adding it; addView below does the attaching and throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_sbmail_message_info_comment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ItemSbmailMessageInfoCommentV2Binding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Each step sets id before its lookup so that, after a break, the code following the block
      // still knows which ID failed.
      id = R.id.boxIvProfile;
      FrameLayout boxIvProfile = ViewBindings.findChildViewById(rootView, id);
      if (boxIvProfile == null) {
        break missingId;
      }

      id = R.id.boxProfileFive;
      FrameLayout boxProfileFive = ViewBindings.findChildViewById(rootView, id);
      if (boxProfileFive == null) {
        break missingId;
      }

      id = R.id.boxProfileFour;
      FrameLayout boxProfileFour = ViewBindings.findChildViewById(rootView, id);
      if (boxProfileFour == null) {
        break missingId;
      }

      id = R.id.boxProfileOne;
      FrameLayout boxProfileOne = ViewBindings.findChildViewById(rootView, id);
      if (boxProfileOne == null) {
        break missingId;
      }

      id = R.id.boxProfileThree;
      FrameLayout boxProfileThree = ViewBindings.findChildViewById(rootView, id);
      if (boxProfileThree == null) {
        break missingId;
      }

      id = R.id.boxProfileTwo;
      FrameLayout boxProfileTwo = ViewBindings.findChildViewById(rootView, id);
      if (boxProfileTwo == null) {
        break missingId;
      }

      id = R.id.btnComment;
      ConstraintLayout btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnDislike;
      ConstraintLayout btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btnLike;
      ConstraintLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      ConstraintLayout btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.iconComment;
      AppCompatImageView iconComment = ViewBindings.findChildViewById(rootView, id);
      if (iconComment == null) {
        break missingId;
      }

      id = R.id.iconDislike;
      AppCompatImageView iconDislike = ViewBindings.findChildViewById(rootView, id);
      if (iconDislike == null) {
        break missingId;
      }

      id = R.id.iconLike;
      AppCompatImageView iconLike = ViewBindings.findChildViewById(rootView, id);
      if (iconLike == null) {
        break missingId;
      }

      id = R.id.iconNotifications;
      AppCompatImageView iconNotifications = ViewBindings.findChildViewById(rootView, id);
      if (iconNotifications == null) {
        break missingId;
      }

      id = R.id.ivProfileFive;
      AppCompatImageView ivProfileFive = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileFive == null) {
        break missingId;
      }

      id = R.id.ivProfileFour;
      AppCompatImageView ivProfileFour = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileFour == null) {
        break missingId;
      }

      id = R.id.ivProfileOne;
      AppCompatImageView ivProfileOne = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileOne == null) {
        break missingId;
      }

      id = R.id.ivProfileThree;
      AppCompatImageView ivProfileThree = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileThree == null) {
        break missingId;
      }

      id = R.id.ivProfileTwo;
      AppCompatImageView ivProfileTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileTwo == null) {
        break missingId;
      }

      // Lookups follow field order, so if both txtComment and txtReaction are missing, bind
      // reports txtComment because the block stops at the first null.
      id = R.id.txtComment;
      AppCompatTextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txtNumComment;
      AppCompatTextView txtNumComment = ViewBindings.findChildViewById(rootView, id);
      if (txtNumComment == null) {
        break missingId;
      }

      id = R.id.txtNumReaction;
      AppCompatTextView txtNumReaction = ViewBindings.findChildViewById(rootView, id);
      if (txtNumReaction == null) {
        break missingId;
      }

      id = R.id.txtReaction;
      AppCompatTextView txtReaction = ViewBindings.findChildViewById(rootView, id);
      if (txtReaction == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null.
      return new ItemSbmailMessageInfoCommentV2Binding((LinearLayout) rootView, boxIvProfile,
          boxProfileFive, boxProfileFour, boxProfileOne, boxProfileThree, boxProfileTwo, btnComment,
          btnDislike, btnLike, btnNotifications, iconComment, iconDislike, iconLike,
          iconNotifications, ivProfileFive, ivProfileFour, ivProfileOne, ivProfileThree,
          ivProfileTwo, txtComment, txtNumComment, txtNumReaction, txtReaction);
    }
    // Resolves the failed id to its full resource name in package:id/entry form, so a missing
    // btnLike yields a message ending in ":id/btnLike".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
