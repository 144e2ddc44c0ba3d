/*
 * Binds the audio player layout to typed public fields, one per control, so callers reach the
 * widgets directly. The inflate overloads build the view tree and hand it to bind, which looks up
 * each required child by id, casts it and passes it to the private constructor. The first child
 * not found stops the lookups, and its resource name goes into a NullPointerException, so a
 * returned binding has every field non-null. The root LinearLayout is returned by getRoot and also
 * exposed as rootLayout.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReproductorAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeAudio;

  /**
   * Same object as the private rootView; bind takes both from the root it is given.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SeekBar mediaSeekbar;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final Button playbackSpeed;

  @NonNull
  public final FrameLayout playbackSpeedFramelayout;

  @NonNull
  public final TextView playbackTime;

  @NonNull
  public final LinearLayout playerLayout;

  @NonNull
  public final RelativeLayout rlseekbar;

  /**
   * Private, so only bind constructs the binding, after all ten lookups succeed.
   */
  private ReproductorAudioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeAudio, @NonNull LinearLayout rootLayout,
      @NonNull ProgressBar loading, @NonNull SeekBar mediaSeekbar, @NonNull ImageView pause,
      @NonNull ImageView play, @NonNull Button playbackSpeed,
      @NonNull FrameLayout playbackSpeedFramelayout, @NonNull TextView playbackTime,
      @NonNull LinearLayout playerLayout, @NonNull RelativeLayout rlseekbar) {
    this.rootView = rootView;
    this.closeAudio = closeAudio;
    this.rootLayout = rootLayout;
    this.loading = loading;
    this.mediaSeekbar = mediaSeekbar;
    this.pause = pause;
    this.play = play;
    this.playbackSpeed = playbackSpeed;
    this.playbackSpeedFramelayout = playbackSpeedFramelayout;
    this.playbackTime = playbackTime;
    this.playerLayout = playerLayout;
    this.rlseekbar = rlseekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReproductorAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not applied by the inflater and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReproductorAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only provides layout params;
    // attaching is done on the next lines.
    View root = inflater.inflate(R.layout.reproductor_audio, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReproductorAudioBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // This lookup runs before the root cast below, so a missing closeAudio is reported even when
      // the root is not a LinearLayout.
      id = R.id.closeAudio;
      ImageButton closeAudio = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeAudio == null) {
        break missingId;
      }

      // The root itself, not a lookup, so there is no null check; a root of another type throws a
      // ClassCastException here. id is left untouched, and every later step sets it again before
      // it could be reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // If this view is missing, the message shows the resource name media_seekbar, not the field
      // name.
      id = R.id.media_seekbar;
      SeekBar mediaSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (mediaSeekbar == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playback_speed;
      // Declared as a Button; a different widget under this id throws a ClassCastException from
      // the cast.
      Button playbackSpeed = (Button) ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeed == null) {
        break missingId;
      }

      id = R.id.playback_speed_framelayout;
      FrameLayout playbackSpeedFramelayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedFramelayout == null) {
        break missingId;
      }

      id = R.id.playback_time;
      TextView playbackTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playbackTime == null) {
        break missingId;
      }

      id = R.id.player_layout;
      LinearLayout playerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.rlseekbar;
      RelativeLayout rlseekbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlseekbar == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ReproductorAudioBinding((LinearLayout) rootView, closeAudio, rootLayout, loading,
          mediaSeekbar, pause, play, playbackSpeed, playbackSpeedFramelayout, playbackTime,
          playerLayout, rlseekbar);
    }
    // Resolves the first missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
