/*
 * Holds typed references to the thirteen child views of the item_sbmail_message_audio layout,
 * whose root is a FrameLayout, including a WaveformSeekBar from com.masoudss.lib. Creation runs
 * from inflate to bind: the inflate overloads build the tree, and bind resolves each child by ID
 * in declaration order. bind then calls the private constructor, or throws naming the first ID it
 * could not find. All fields are final and point into the one tree returned by getRoot.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.masoudss.lib.WaveformSeekBar;

import com.renlenix.spotbroslib.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSbmailMessageAudioBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as FrameLayout rather than
   * View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundAudio;

  @NonNull
  public final AppCompatImageView boxPlayPauseAudio;

  @NonNull
  public final AppCompatImageView downloadAudio;

  @NonNull
  public final AppCompatImageView imgAudio;

  @NonNull
  public final AppCompatImageView moreDetailsItems;

  @NonNull
  public final AppCompatImageView pauseAudio;

  @NonNull
  public final AppCompatImageView playAudio;

  @NonNull
  public final ProgressBar progressBarAudio;

  @NonNull
  public final ProgressBar progressBarSeekBar;

  /**
   * The layout's view with this ID must be a WaveformSeekBar or a subclass. Otherwise the generic
   * result of findChildViewById fails its implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final WaveformSeekBar seekBarAudio;

  @NonNull
  public final FrameLayout speedAudio;

  @NonNull
  public final AppCompatTextView txtDurationAudio;

  /**
   * Typed as Button, which extends TextView, so it carries text just as txtDurationAudio does.
   */
  @NonNull
  public final Button txtSpeedAudio;

  private ItemSbmailMessageAudioBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout backgroundAudio, @NonNull AppCompatImageView boxPlayPauseAudio,
      @NonNull AppCompatImageView downloadAudio, @NonNull AppCompatImageView imgAudio,
      @NonNull AppCompatImageView moreDetailsItems, @NonNull AppCompatImageView pauseAudio,
      @NonNull AppCompatImageView playAudio, @NonNull ProgressBar progressBarAudio,
      @NonNull ProgressBar progressBarSeekBar, @NonNull WaveformSeekBar seekBarAudio,
      @NonNull FrameLayout speedAudio, @NonNull AppCompatTextView txtDurationAudio,
      @NonNull Button txtSpeedAudio) {
    this.rootView = rootView;
    this.backgroundAudio = backgroundAudio;
    this.boxPlayPauseAudio = boxPlayPauseAudio;
    this.downloadAudio = downloadAudio;
    this.imgAudio = imgAudio;
    this.moreDetailsItems = moreDetailsItems;
    this.pauseAudio = pauseAudio;
    this.playAudio = playAudio;
    this.progressBarAudio = progressBarAudio;
    this.progressBarSeekBar = progressBarSeekBar;
    this.seekBarAudio = seekBarAudio;
    this.speedAudio = speedAudio;
    this.txtDurationAudio = txtDurationAudio;
    this.txtSpeedAudio = txtSpeedAudio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbmailMessageAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbmailMessageAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the FrameLayout itself rather than
    // the parent. The parent only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_sbmail_message_audio, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbmailMessageAudioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Leaving this block by break is the only way to reach the exception below; reaching the
    // return inside means all thirteen lookups succeeded. Example: with backgroundAudio through
    // pauseAudio present but playAudio absent, id holds R.id.playAudio at the break, so the report
    // names playAudio and the later IDs are never checked.
    missingId: {
      id = R.id.backgroundAudio;
      // The search covers the descendants of rootView, not rootView itself, so none of these IDs
      // may be the root's own.
      ConstraintLayout backgroundAudio = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudio == null) {
        break missingId;
      }

      id = R.id.boxPlayPauseAudio;
      AppCompatImageView boxPlayPauseAudio = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayPauseAudio == null) {
        break missingId;
      }

      id = R.id.downloadAudio;
      AppCompatImageView downloadAudio = ViewBindings.findChildViewById(rootView, id);
      if (downloadAudio == null) {
        break missingId;
      }

      id = R.id.imgAudio;
      AppCompatImageView imgAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.moreDetailsItems;
      AppCompatImageView moreDetailsItems = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsItems == null) {
        break missingId;
      }

      id = R.id.pauseAudio;
      AppCompatImageView pauseAudio = ViewBindings.findChildViewById(rootView, id);
      if (pauseAudio == null) {
        break missingId;
      }

      id = R.id.playAudio;
      AppCompatImageView playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      id = R.id.progressBarAudio;
      ProgressBar progressBarAudio = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAudio == null) {
        break missingId;
      }

      id = R.id.progressBarSeekBar;
      ProgressBar progressBarSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSeekBar == null) {
        break missingId;
      }

      id = R.id.seekBarAudio;
      WaveformSeekBar seekBarAudio = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAudio == null) {
        break missingId;
      }

      id = R.id.speedAudio;
      FrameLayout speedAudio = ViewBindings.findChildViewById(rootView, id);
      if (speedAudio == null) {
        break missingId;
      }

      id = R.id.txtDurationAudio;
      AppCompatTextView txtDurationAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtDurationAudio == null) {
        break missingId;
      }

      id = R.id.txtSpeedAudio;
      Button txtSpeedAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeedAudio == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, after every child has been found. A root of
      // another type therefore fails with ClassCastException rather than with the missing-view
      // message.
      return new ItemSbmailMessageAudioBinding((FrameLayout) rootView, backgroundAudio,
          boxPlayPauseAudio, downloadAudio, imgAudio, moreDetailsItems, pauseAudio, playAudio,
          progressBarAudio, progressBarSeekBar, seekBarAudio, speedAudio, txtDurationAudio,
          txtSpeedAudio);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so the
    // message shows the layout ID rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
