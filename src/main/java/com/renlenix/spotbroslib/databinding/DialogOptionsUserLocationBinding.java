/*
 * Binds the dialog_options_user_location layout: a LinearLayout root holding eleven LinearLayout
 * children, two EmojiTextViews, a ProgressBar and five plain separator Views. The inflate
 * overloads create the view tree and forward it to bind. bind resolves all nineteen children in a
 * fixed order and passes them to the private constructor, and the first absent id aborts with an
 * exception naming it. Fields are public and final, so once bound, callers use these views
 * directly without further lookups.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class DialogOptionsUserLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activateTraces;

  @NonNull
  public final LinearLayout callUser;

  @NonNull
  public final LinearLayout disableTraces;

  /**
   * EmojiTextView comes from the vanniktech emoji library. A layout element of another type under
   * this id fails the lookup's implicit cast with ClassCastException at this assignment.
   */
  @NonNull
  public final EmojiTextView nameAddress;

  @NonNull
  public final EmojiTextView nameUser;

  @NonNull
  public final LinearLayout navigateTo;

  /**
   * Named progressBarAddress here but looked up as R.id.pbAddress, so the layout must keep that
   * shorter id.
   */
  @NonNull
  public final ProgressBar progressBarAddress;

  @NonNull
  public final LinearLayout removeMarker;

  @NonNull
  public final LinearLayout sendMessage;

  /**
   * The separators are typed as plain View, so any view class in the layout satisfies them; only
   * the id has to be present.
   */
  @NonNull
  public final View separatorNavigateTo;

  @NonNull
  public final View separatorShowUserToMap;

  @NonNull
  public final View separatorStartTrackingTo;

  @NonNull
  public final View separatorViewProfile;

  /**
   * The field keeps the id's spelling "Profle". The lookup below depends only on
   * R.id.separatorViewProfleCreatorMarker, so renaming the id in the layout requires
   * changing that reference too.
   */
  @NonNull
  public final View separatorViewProfleCreatorMarker;

  @NonNull
  public final LinearLayout showUserToMap;

  @NonNull
  public final LinearLayout trackingTo;

  @NonNull
  public final LinearLayout videoCallUser;

  @NonNull
  public final LinearLayout viewProfileCreatorMarker;

  @NonNull
  public final LinearLayout viewProfileUser;

  /**
   * Takes the nineteen children plus the root in the same order as the fields. Swapping two
   * arguments of the same type would still compile and would silently misassign them.
   */
  private DialogOptionsUserLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activateTraces, @NonNull LinearLayout callUser,
      @NonNull LinearLayout disableTraces, @NonNull EmojiTextView nameAddress,
      @NonNull EmojiTextView nameUser, @NonNull LinearLayout navigateTo,
      @NonNull ProgressBar progressBarAddress, @NonNull LinearLayout removeMarker,
      @NonNull LinearLayout sendMessage, @NonNull View separatorNavigateTo,
      @NonNull View separatorShowUserToMap, @NonNull View separatorStartTrackingTo,
      @NonNull View separatorViewProfile, @NonNull View separatorViewProfleCreatorMarker,
      @NonNull LinearLayout showUserToMap, @NonNull LinearLayout trackingTo,
      @NonNull LinearLayout videoCallUser, @NonNull LinearLayout viewProfileCreatorMarker,
      @NonNull LinearLayout viewProfileUser) {
    this.rootView = rootView;
    this.activateTraces = activateTraces;
    this.callUser = callUser;
    this.disableTraces = disableTraces;
    this.nameAddress = nameAddress;
    this.nameUser = nameUser;
    this.navigateTo = navigateTo;
    this.progressBarAddress = progressBarAddress;
    this.removeMarker = removeMarker;
    this.sendMessage = sendMessage;
    this.separatorNavigateTo = separatorNavigateTo;
    this.separatorShowUserToMap = separatorShowUserToMap;
    this.separatorStartTrackingTo = separatorStartTrackingTo;
    this.separatorViewProfile = separatorViewProfile;
    this.separatorViewProfleCreatorMarker = separatorViewProfleCreatorMarker;
    this.showUserToMap = showUserToMap;
    this.trackingTo = trackingTo;
    this.videoCallUser = videoCallUser;
    this.viewProfileCreatorMarker = viewProfileCreatorMarker;
    this.viewProfileUser = viewProfileUser;
  }

  /**
   * Returns the same LinearLayout that bind cast, so callers can pass it straight to a dialog or
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionsUserLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout attributes are not converted to LayoutParams, so
    // whoever later adds this view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionsUserLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. addView below performs the attach
    // when asked, and bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_options_user_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionsUserLocationBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Checks run in alphabetical id order; for example, pbAddress is checked between navigateTo
      // and removeMarker. The first null decides which id is reported.
      id = R.id.activateTraces;
      LinearLayout activateTraces = ViewBindings.findChildViewById(rootView, id);
      if (activateTraces == null) {
        break missingId;
      }

      id = R.id.callUser;
      LinearLayout callUser = ViewBindings.findChildViewById(rootView, id);
      if (callUser == null) {
        break missingId;
      }

      id = R.id.disableTraces;
      LinearLayout disableTraces = ViewBindings.findChildViewById(rootView, id);
      if (disableTraces == null) {
        break missingId;
      }

      id = R.id.nameAddress;
      EmojiTextView nameAddress = ViewBindings.findChildViewById(rootView, id);
      if (nameAddress == null) {
        break missingId;
      }

      id = R.id.nameUser;
      EmojiTextView nameUser = ViewBindings.findChildViewById(rootView, id);
      if (nameUser == null) {
        break missingId;
      }

      id = R.id.navigateTo;
      LinearLayout navigateTo = ViewBindings.findChildViewById(rootView, id);
      if (navigateTo == null) {
        break missingId;
      }

      // The id spelling, not the field name, drives this lookup, so this is the one line to change
      // if the layout id changes.
      id = R.id.pbAddress;
      ProgressBar progressBarAddress = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAddress == null) {
        break missingId;
      }

      id = R.id.removeMarker;
      LinearLayout removeMarker = ViewBindings.findChildViewById(rootView, id);
      if (removeMarker == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      LinearLayout sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.separatorNavigateTo;
      View separatorNavigateTo = ViewBindings.findChildViewById(rootView, id);
      if (separatorNavigateTo == null) {
        break missingId;
      }

      id = R.id.separatorShowUserToMap;
      View separatorShowUserToMap = ViewBindings.findChildViewById(rootView, id);
      if (separatorShowUserToMap == null) {
        break missingId;
      }

      id = R.id.separatorStartTrackingTo;
      View separatorStartTrackingTo = ViewBindings.findChildViewById(rootView, id);
      if (separatorStartTrackingTo == null) {
        break missingId;
      }

      id = R.id.separatorViewProfile;
      View separatorViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (separatorViewProfile == null) {
        break missingId;
      }

      // Relies on the same misspelled id as the field's existing note, so both must stay in step
      // with the layout.
      id = R.id.separatorViewProfleCreatorMarker;
      View separatorViewProfleCreatorMarker = ViewBindings.findChildViewById(rootView, id);
      if (separatorViewProfleCreatorMarker == null) {
        break missingId;
      }

      id = R.id.showUserToMap;
      LinearLayout showUserToMap = ViewBindings.findChildViewById(rootView, id);
      if (showUserToMap == null) {
        break missingId;
      }

      id = R.id.trackingTo;
      LinearLayout trackingTo = ViewBindings.findChildViewById(rootView, id);
      if (trackingTo == null) {
        break missingId;
      }

      id = R.id.videoCallUser;
      LinearLayout videoCallUser = ViewBindings.findChildViewById(rootView, id);
      if (videoCallUser == null) {
        break missingId;
      }

      id = R.id.viewProfileCreatorMarker;
      LinearLayout viewProfileCreatorMarker = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileCreatorMarker == null) {
        break missingId;
      }

      id = R.id.viewProfileUser;
      LinearLayout viewProfileUser = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileUser == null) {
        break missingId;
      }

      // All nineteen lookups have succeeded here. The root cast comes last, so a root that is not
      // a LinearLayout is only detected after every child is found.
      return new DialogOptionsUserLocationBinding((LinearLayout) rootView, activateTraces, callUser,
          disableTraces, nameAddress, nameUser, navigateTo, progressBarAddress, removeMarker,
          sendMessage, separatorNavigateTo, separatorShowUserToMap, separatorStartTrackingTo,
          separatorViewProfile, separatorViewProfleCreatorMarker, showUserToMap, trackingTo,
          videoCallUser, viewProfileCreatorMarker, viewProfileUser);
    }
    // For example, if sendMessage and videoCallUser are both missing, the block breaks at
    // sendMessage and id holds R.id.sendMessage. The message then ends in ":id/sendMessage", and
    // videoCallUser is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
