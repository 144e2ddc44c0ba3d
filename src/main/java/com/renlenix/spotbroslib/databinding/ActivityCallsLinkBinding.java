/*
 * Wraps the view tree of the calls link layout so callers reach its widgets as typed final fields
 * instead of repeated findViewById calls. inflate builds the tree from
 * R.layout.activity_calls_link, attaches it if asked, and hands it to bind. bind looks up each
 * child by id and passes them all to the private constructor, so every instance has all its views
 * resolved. The root must be a ScrollView, and the scrollView field is that same root object, not
 * a child. If the layout lacks any of the looked-up ids, bind throws instead of returning a partly
 * filled binding.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ActivityCallsLinkBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivCopyInvitation;

  @NonNull
  public final ImageView ivCreateLink;

  @NonNull
  public final ImageView ivLockOpen;

  @NonNull
  public final ImageView ivShareInvitation;

  @NonNull
  public final ImageView ivShield;

  @NonNull
  public final ProgressBar progressBarLadingPinUrl;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final View separatorLine2;

  @NonNull
  public final TextView tvCopyInvitation;

  @NonNull
  public final TextView tvCopyLink;

  /**
   * Declared as EmojiTextView, so the layout's view with id tvLink must be that class or a
   * subclass, or the assignment of the generic lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final EmojiTextView tvLink;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvShareInvitation;

  @NonNull
  public final TextView tvShareNewMeeting;

  /**
   * Private, so instances come only from bind, and only after every lookup there has returned a
   * non-null view.
   */
  private ActivityCallsLinkBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivCopyInvitation, @NonNull ImageView ivCreateLink,
      @NonNull ImageView ivLockOpen, @NonNull ImageView ivShareInvitation,
      @NonNull ImageView ivShield, @NonNull ProgressBar progressBarLadingPinUrl,
      @NonNull ScrollView scrollView, @NonNull View separatorLine, @NonNull View separatorLine2,
      @NonNull TextView tvCopyInvitation, @NonNull TextView tvCopyLink,
      @NonNull EmojiTextView tvLink, @NonNull TextView tvNumber,
      @NonNull TextView tvShareInvitation, @NonNull TextView tvShareNewMeeting) {
    this.rootView = rootView;
    this.ivCopyInvitation = ivCopyInvitation;
    this.ivCreateLink = ivCreateLink;
    this.ivLockOpen = ivLockOpen;
    this.ivShareInvitation = ivShareInvitation;
    this.ivShield = ivShield;
    this.progressBarLadingPinUrl = progressBarLadingPinUrl;
    this.scrollView = scrollView;
    this.separatorLine = separatorLine;
    this.separatorLine2 = separatorLine2;
    this.tvCopyInvitation = tvCopyInvitation;
    this.tvCopyLink = tvCopyLink;
    this.tvLink = tvLink;
    this.tvNumber = tvNumber;
    this.tvShareInvitation = tvShareInvitation;
    this.tvShareNewMeeting = tvShareNewMeeting;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallsLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the caller must pass a non-null parent, because addView is called
   * on it directly.
   */
  @NonNull
  public static ActivityCallsLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is always
    // false here. The inflate call therefore returns the layout root rather than the parent, and
    // bind needs that root. The addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.activity_calls_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallsLinkBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in field order. For example, if ivLockOpen is absent, the checks for
    // ivCopyInvitation and ivCreateLink pass and the break leaves id at R.id.ivLockOpen. Only that
    // name appears in the message, and no later view is searched.
    missingId: {
      id = R.id.ivCopyInvitation;
      ImageView ivCopyInvitation = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyInvitation == null) {
        break missingId;
      }

      id = R.id.ivCreateLink;
      ImageView ivCreateLink = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateLink == null) {
        break missingId;
      }

      id = R.id.ivLockOpen;
      ImageView ivLockOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivLockOpen == null) {
        break missingId;
      }

      id = R.id.ivShareInvitation;
      ImageView ivShareInvitation = ViewBindings.findChildViewById(rootView, id);
      if (ivShareInvitation == null) {
        break missingId;
      }

      id = R.id.ivShield;
      ImageView ivShield = ViewBindings.findChildViewById(rootView, id);
      if (ivShield == null) {
        break missingId;
      }

      id = R.id.progressBarLadingPinUrl;
      ProgressBar progressBarLadingPinUrl = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLadingPinUrl == null) {
        break missingId;
      }

      // The cast comes after the first six lookups. A root that is not a ScrollView but holds
      // those children fails here with ClassCastException rather than the missing-view message.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.separatorLine;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.separatorLine2;
      View separatorLine2 = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine2 == null) {
        break missingId;
      }

      id = R.id.tvCopyInvitation;
      TextView tvCopyInvitation = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyInvitation == null) {
        break missingId;
      }

      id = R.id.tvCopyLink;
      TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tvLink;
      EmojiTextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvShareInvitation;
      TextView tvShareInvitation = ViewBindings.findChildViewById(rootView, id);
      if (tvShareInvitation == null) {
        break missingId;
      }

      id = R.id.tvShareNewMeeting;
      TextView tvShareNewMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNewMeeting == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // so rootView and scrollView refer to one object.
      return new ActivityCallsLinkBinding((ScrollView) rootView, ivCopyInvitation, ivCreateLink,
          ivLockOpen, ivShareInvitation, ivShield, progressBarLadingPinUrl, scrollView,
          separatorLine, separatorLine2, tvCopyInvitation, tvCopyLink, tvLink, tvNumber,
          tvShareInvitation, tvShareNewMeeting);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so it propagates out of bind and out of either inflate
    // overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
