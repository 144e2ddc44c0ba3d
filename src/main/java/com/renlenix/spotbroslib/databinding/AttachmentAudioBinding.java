/*
 * Wraps the item_attachment_audio layout in one object whose final fields point at its twelve
 * named child views, so callers reach them without repeated lookups. Both inflate overloads funnel
 * into bind, which looks up each child by id in a fixed order and builds the instance only when
 * every one is found; otherwise it throws naming the first absent id. The root is held apart from
 * the children and returned by getRoot. No field changes after construction, so an instance stays
 * tied to the view tree it was bound against.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.masoudss.lib.WaveformSeekBar;
import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AttachmentAudioBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot with its concrete FrameLayout type, which bind
   * obtains by casting the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatImageView boxPlayPause;

  @NonNull
  public final AppCompatImageView download;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView pause;

  @NonNull
  public final AppCompatImageView play;

  /**
   * Bound from R.id.progressBarAudio, while seekProgressBar below comes from
   * R.id.progressBarSeekBar, so these field names do not mirror their ids.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar seekProgressBar;

  @NonNull
  public final WaveformSeekBar seekBar;

  @NonNull
  public final FrameLayout speed;

  @NonNull
  public final AppCompatTextView txtDuration;

  /**
   * Declared as a Button and bound from R.id.txtSpeedAudio; the layout must use a Button or
   * subclass there.
   */
  @NonNull
  public final Button txtSpeed;

  private AttachmentAudioBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout background, @NonNull AppCompatImageView boxPlayPause,
      @NonNull AppCompatImageView download, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView pause, @NonNull AppCompatImageView play,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar seekProgressBar,
      @NonNull WaveformSeekBar seekBar, @NonNull FrameLayout speed,
      @NonNull AppCompatTextView txtDuration, @NonNull Button txtSpeed) {
    this.rootView = rootView;
    this.background = background;
    this.boxPlayPause = boxPlayPause;
    this.download = download;
    this.image = image;
    this.pause = pause;
    this.play = play;
    this.progressBar = progressBar;
    this.seekProgressBar = seekProgressBar;
    this.seekBar = seekBar;
    this.speed = speed;
    this.txtDuration = txtDuration;
    this.txtSpeed = txtSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root gets no layout params from a container and
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static AttachmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout params come from it, but never lets
   * LayoutInflater attach, so the returned view is always the new root rather than the parent.
   * Attaching is a separate addView call, which needs a non-null parent when attachToParent is
   * true.
   */
  @NonNull
  public static AttachmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_attachment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is searched below rootView, and the FrameLayout cast happens only after all twelve
   * are found, so a root of another type fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static AttachmentAudioBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A break leaves the labelled block with id still set to the failing lookup; reaching the
    // return means every view was found. If both downloadAudio and seekBarAudio are absent, only
    // downloadAudio is reported because it is checked first.
    missingId: {
      id = R.id.backgroundAudio;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.boxPlayPauseAudio;
      AppCompatImageView boxPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayPause == null) {
        break missingId;
      }

      id = R.id.downloadAudio;
      AppCompatImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.imgAudio;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pauseAudio;
      AppCompatImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.playAudio;
      AppCompatImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progressBarAudio;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarSeekBar;
      ProgressBar seekProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (seekProgressBar == null) {
        break missingId;
      }

      id = R.id.seekBarAudio;
      WaveformSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.speedAudio;
      FrameLayout speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.txtDurationAudio;
      AppCompatTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtSpeedAudio;
      Button txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      return new AttachmentAudioBinding((FrameLayout) rootView, background, boxPlayPause, download,
          image, pause, play, progressBar, seekProgressBar, seekBar, speed, txtDuration, txtSpeed);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message
    // identifies the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
