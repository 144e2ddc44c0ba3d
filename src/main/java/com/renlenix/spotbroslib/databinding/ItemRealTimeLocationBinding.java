/*
 * Inflates item_real_time_location, a RelativeLayout item holding a profile image, a direction
 * pointer, name, time and distance texts, and start and stop sharing labels, and binds each child
 * to a final field. bind checks ten child ids in a fixed order and uses the root itself as
 * rootLayout. It either returns the binding or throws naming the first missing id. The class has
 * only instance fields, so each binding built by inflate shares no state with another.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vanniktech.emoji.EmojiTextView;

public final class ItemRealTimeLocationBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final FrameLayout boxNameTime;

  /**
   * The same object as rootView; bind casts the root rather than searching for it.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout rootLayout;

  @androidx.annotation.NonNull
  public final ImageView directionPointerMyself;

  /**
   * profileImageHelperMyself is a FrameLayout and profileImageMyself is an ImageView; both are
   * required and are checked in that order.
   */
  @androidx.annotation.NonNull
  public final FrameLayout profileImageHelperMyself;

  @androidx.annotation.NonNull
  public final ImageView profileImageMyself;

  /**
   * startSharing and stopSharing are EmojiTextView from the vanniktech emoji library, as are the
   * four text fields below, so the layout must declare that class, or a subclass, for each of
   * these six ids.
   */
  @androidx.annotation.NonNull
  public final EmojiTextView startSharing;

  @androidx.annotation.NonNull
  public final EmojiTextView stopSharing;

  @androidx.annotation.NonNull
  public final EmojiTextView txtDistancePointer;

  /**
   * Bound from the id txtDistancePointerMedide, which is separate from txtDistancePointer; both
   * must exist for bind to succeed.
   */
  @androidx.annotation.NonNull
  public final EmojiTextView txtDistancePointerMedide;

  @androidx.annotation.NonNull
  public final EmojiTextView txtNamePerson;

  @androidx.annotation.NonNull
  public final EmojiTextView txtTimeReportPerson;

  private ItemRealTimeLocationBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull FrameLayout boxNameTime,
      @androidx.annotation.NonNull RelativeLayout rootLayout,
      @androidx.annotation.NonNull ImageView directionPointerMyself,
      @androidx.annotation.NonNull FrameLayout profileImageHelperMyself,
      @androidx.annotation.NonNull ImageView profileImageMyself,
      @androidx.annotation.NonNull EmojiTextView startSharing,
      @androidx.annotation.NonNull EmojiTextView stopSharing,
      @androidx.annotation.NonNull EmojiTextView txtDistancePointer,
      @androidx.annotation.NonNull EmojiTextView txtDistancePointerMedide,
      @androidx.annotation.NonNull EmojiTextView txtNamePerson,
      @androidx.annotation.NonNull EmojiTextView txtTimeReportPerson) {
    this.rootView = rootView;
    this.boxNameTime = boxNameTime;
    this.rootLayout = rootLayout;
    this.directionPointerMyself = directionPointerMyself;
    this.profileImageHelperMyself = profileImageHelperMyself;
    this.profileImageMyself = profileImageMyself;
    this.startSharing = startSharing;
    this.stopSharing = stopSharing;
    this.txtDistancePointer = txtDistancePointer;
    this.txtDistancePointerMedide = txtDistancePointerMedide;
    this.txtNamePerson = txtNamePerson;
    this.txtTimeReportPerson = txtTimeReportPerson;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemRealTimeLocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemRealTimeLocationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params; attaching
    // happens only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.item_real_time_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemRealTimeLocationBinding bind(@androidx.annotation.NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // boxNameTime is checked first, so whenever it is among several missing ids, it is the one the
    // message names.
    missingId: {
      id = com.renlenix.spotbroslib.R.id.boxNameTime;
      FrameLayout boxNameTime = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (boxNameTime == null) {
        break missingId;
      }

      // The cast sits between the first and second lookups. A root that is not a RelativeLayout
      // throws ClassCastException only if boxNameTime was found; otherwise the missing-id
      // exception is thrown first.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = com.renlenix.spotbroslib.R.id.directionPointerMyself;
      ImageView directionPointerMyself = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (directionPointerMyself == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.profileImageHelperMyself;
      FrameLayout profileImageHelperMyself = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (profileImageHelperMyself == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.profileImageMyself;
      ImageView profileImageMyself = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (profileImageMyself == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.startSharing;
      EmojiTextView startSharing = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startSharing == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.stopSharing;
      EmojiTextView stopSharing = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stopSharing == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.txtDistancePointer;
      EmojiTextView txtDistancePointer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtDistancePointer == null) {
        break missingId;
      }

      // For example, if txtDistancePointerMedide and txtNamePerson are both absent, the seven
      // earlier lookups pass, the break happens here with id set to R.id.txtDistancePointerMedide,
      // and txtNamePerson is never checked.
      id = com.renlenix.spotbroslib.R.id.txtDistancePointerMedide;
      EmojiTextView txtDistancePointerMedide = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtDistancePointerMedide == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.txtNamePerson;
      EmojiTextView txtNamePerson = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtNamePerson == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.txtTimeReportPerson;
      EmojiTextView txtTimeReportPerson = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (txtTimeReportPerson == null) {
        break missingId;
      }

      return new ItemRealTimeLocationBinding((RelativeLayout) rootView, boxNameTime, rootLayout,
          directionPointerMyself, profileImageHelperMyself, profileImageMyself, startSharing,
          stopSharing, txtDistancePointer, txtDistancePointerMedide, txtNamePerson,
          txtTimeReportPerson);
    }
    // Reached only through a break, so id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
