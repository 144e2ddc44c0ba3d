/*
 * Gives typed access to a playback control layout rooted in a ConstraintLayout. It holds two text
 * views for position and duration, a DefaultTimeBar, seven ImageButtons and a fullscreen
 * FrameLayout with its own image. inflate builds the tree from
 * R.layout.exo_playback_control_view_2 and passes the root to bind. bind requires all twelve
 * children and stores them in final fields. A single missing child makes bind throw, so callers
 * never see a binding with absent controls.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.renlenix.spotbroslib.R;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.exo_duration. Every id here carries an exo_ prefix that the field names drop.
   */
  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageButton ffwdButton;

  /**
   * Typed as FrameLayout, unlike the ImageButton controls. The exo_fullscreen_icon image is bound
   * separately as fullscreenIcon.
   */
  @NonNull
  public final FrameLayout fullscreenButton;

  @NonNull
  public final ImageView fullscreenIcon;

  @NonNull
  public final ImageButton nextButton;

  /**
   * Play and pause are two separate required views. Neither can be left out of the layout even if
   * only one is ever shown.
   */
  @NonNull
  public final ImageButton pauseButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final TextView position;

  @NonNull
  public final ImageButton prevButton;

  /**
   * Found under R.id.exo_progress, not under an id named after the field.
   */
  @NonNull
  public final DefaultTimeBar timeBar;

  @NonNull
  public final ImageButton repeatToggleButton;

  @NonNull
  public final ImageButton rewButton;

  /**
   * Private, so instances exist only after bind has found every control.
   */
  private ExoPlaybackControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView duration, @NonNull ImageButton ffwdButton,
      @NonNull FrameLayout fullscreenButton, @NonNull ImageView fullscreenIcon,
      @NonNull ImageButton nextButton, @NonNull ImageButton pauseButton,
      @NonNull ImageButton playButton, @NonNull TextView position, @NonNull ImageButton prevButton,
      @NonNull DefaultTimeBar timeBar, @NonNull ImageButton repeatToggleButton,
      @NonNull ImageButton rewButton) {
    this.rootView = rootView;
    this.duration = duration;
    this.ffwdButton = ffwdButton;
    this.fullscreenButton = fullscreenButton;
    this.fullscreenIcon = fullscreenIcon;
    this.nextButton = nextButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.position = position;
    this.prevButton = prevButton;
    this.timeBar = timeBar;
    this.repeatToggleButton = repeatToggleButton;
    this.rewButton = rewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the layout exo_playback_control_view_2. The parent only supplies layout params here,
    // because attaching inside inflate would return the parent instead of this root. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.exo_playback_control_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups follow the order of the ids in the layout, not the order of the fields, and the
    // first gap ends the search. Example: if exo_duration through exo_prev are found but
    // exo_progress is absent, id holds R.id.exo_progress and the later repeat and rewind lookups
    // never run.
    missingId: {
      id = R.id.exo_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton ffwdButton = ViewBindings.findChildViewById(rootView, id);
      if (ffwdButton == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_button;
      FrameLayout fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_icon;
      ImageView fullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenIcon == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // The generic lookup casts to DefaultTimeBar here. A different view type under exo_progress
      // throws ClassCastException instead of the missing-view exception.
      DefaultTimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = R.id.exo_repeat_toggle;
      ImageButton repeatToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatToggleButton == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton rewButton = ViewBindings.findChildViewById(rootView, id);
      if (rewButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after every child was found.
      return new ExoPlaybackControlViewBinding((ConstraintLayout) rootView, duration, ffwdButton,
          fullscreenButton, fullscreenIcon, nextButton, pauseButton, playButton, position,
          prevButton, timeBar, repeatToggleButton, rewButton);
    }
    // Names the first absent id in the form package:id/entry, for example one ending in
    // id/exo_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
