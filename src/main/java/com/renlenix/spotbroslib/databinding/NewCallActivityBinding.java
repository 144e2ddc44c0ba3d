/*
 * Binds the new_call_activity layout to typed references: avatar, name and status text, the mute,
 * speaker and hang-up controls, the lock views, the camera preview surface and the progress bar.
 * Callers get these without looking views up themselves. Both inflate overloads end in bind, and
 * bind can also be called directly on a root that is already inflated. bind resolves every child
 * by id and either builds the binding or throws, naming the first id it could not find. A built
 * instance therefore always has every field set, and all fields are final.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

/**
 * Holds the root plus one final reference for each of the nineteen required children; instances
 * come only from bind because the constructor is private.
 */
public final class NewCallActivityBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the passed root to it; getRoot returns this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImageView;

  @NonNull
  public final ConstraintLayout bottomConstraintLayout;

  @NonNull
  public final AppCompatTextView callStatusTextView;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final CardView circleAroundAudioCallCardView;

  @NonNull
  public final CardView circleAroundSpeakerCallCardView;

  @NonNull
  public final CardView circleAroundVideoCallCardView;

  @NonNull
  public final AppCompatTextView contactNameTextView;

  @NonNull
  public final AppCompatImageView hangupCallImageView;

  @NonNull
  public final AppCompatTextView lockDescriptionTextView;

  /**
   * Filled in bind from the view with id R.id.lockImageVIew as spelled there; renaming that id in
   * the layout means changing the lookup too.
   */
  @NonNull
  public final AppCompatImageView lockImageView;

  @NonNull
  public final FrameLayout muteAudioCallFrameLayout;

  @NonNull
  public final AppCompatImageView muteAudioCallImageView;

  @NonNull
  public final FrameLayout muteVideoCallFrameLayout;

  @NonNull
  public final AppCompatImageView muteVideoCallImageView;

  /**
   * A TextureView draws only once its SurfaceTexture is available, which happens after the view is
   * attached to a window.
   */
  @NonNull
  public final TextureView previewCameraNewCall;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout speakerCallFrameLayout;

  @NonNull
  public final AppCompatImageView speakerCallImageView;

  /**
   * Private so that bind is the only caller, and bind passes each argument only after checking it
   * is non-null.
   */
  private NewCallActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarImageView,
      @NonNull ConstraintLayout bottomConstraintLayout,
      @NonNull AppCompatTextView callStatusTextView, @NonNull View centerView,
      @NonNull CardView circleAroundAudioCallCardView,
      @NonNull CardView circleAroundSpeakerCallCardView,
      @NonNull CardView circleAroundVideoCallCardView,
      @NonNull AppCompatTextView contactNameTextView,
      @NonNull AppCompatImageView hangupCallImageView,
      @NonNull AppCompatTextView lockDescriptionTextView,
      @NonNull AppCompatImageView lockImageView, @NonNull FrameLayout muteAudioCallFrameLayout,
      @NonNull AppCompatImageView muteAudioCallImageView,
      @NonNull FrameLayout muteVideoCallFrameLayout,
      @NonNull AppCompatImageView muteVideoCallImageView,
      @NonNull TextureView previewCameraNewCall, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout speakerCallFrameLayout,
      @NonNull AppCompatImageView speakerCallImageView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.bottomConstraintLayout = bottomConstraintLayout;
    this.callStatusTextView = callStatusTextView;
    this.centerView = centerView;
    this.circleAroundAudioCallCardView = circleAroundAudioCallCardView;
    this.circleAroundSpeakerCallCardView = circleAroundSpeakerCallCardView;
    this.circleAroundVideoCallCardView = circleAroundVideoCallCardView;
    this.contactNameTextView = contactNameTextView;
    this.hangupCallImageView = hangupCallImageView;
    this.lockDescriptionTextView = lockDescriptionTextView;
    this.lockImageView = lockImageView;
    this.muteAudioCallFrameLayout = muteAudioCallFrameLayout;
    this.muteAudioCallImageView = muteAudioCallImageView;
    this.muteVideoCallFrameLayout = muteVideoCallFrameLayout;
    this.muteVideoCallImageView = muteVideoCallImageView;
    this.previewCameraNewCall = previewCameraNewCall;
    this.progressBar = progressBar;
    this.speakerCallFrameLayout = speakerCallFrameLayout;
    this.speakerCallImageView = speakerCallImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the detached root when inflate was called with attachToParent false; it still has to
    // be placed with setContentView or added to a container.
    return rootView;
  }

  @NonNull
  public static NewCallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not resolved against any container
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: with true the inflater would return parent rather than this
    // layout's root, which bind needs. A non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.new_call_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCallActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A labeled block: any failed lookup breaks out, skipping the return. Control then reaches the
    // throw with id still holding the lookup that failed.
    missingId: {
      id = R.id.avatarImageView;
      // findChildViewById returns null when no view under rootView has this id; otherwise it
      // returns the match as the declared type.
      AppCompatImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottomConstraintLayout;
      ConstraintLayout bottomConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomConstraintLayout == null) {
        break missingId;
      }

      id = R.id.callStatusTextView;
      AppCompatTextView callStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (callStatusTextView == null) {
        break missingId;
      }

      id = R.id.centerView;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.circleAroundAudioCallCardView;
      CardView circleAroundAudioCallCardView = ViewBindings.findChildViewById(rootView, id);
      if (circleAroundAudioCallCardView == null) {
        break missingId;
      }

      id = R.id.circleAroundSpeakerCallCardView;
      CardView circleAroundSpeakerCallCardView = ViewBindings.findChildViewById(rootView, id);
      if (circleAroundSpeakerCallCardView == null) {
        break missingId;
      }

      id = R.id.circleAroundVideoCallCardView;
      CardView circleAroundVideoCallCardView = ViewBindings.findChildViewById(rootView, id);
      if (circleAroundVideoCallCardView == null) {
        break missingId;
      }

      id = R.id.contactNameTextView;
      AppCompatTextView contactNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactNameTextView == null) {
        break missingId;
      }

      id = R.id.hangupCallImageView;
      AppCompatImageView hangupCallImageView = ViewBindings.findChildViewById(rootView, id);
      if (hangupCallImageView == null) {
        break missingId;
      }

      id = R.id.lockDescriptionTextView;
      AppCompatTextView lockDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockDescriptionTextView == null) {
        break missingId;
      }

      // The field lockImageView is filled from R.id.lockImageVIew, so the Java name and the layout
      // id differ in case.
      id = R.id.lockImageVIew;
      AppCompatImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.muteAudioCallFrameLayout;
      FrameLayout muteAudioCallFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (muteAudioCallFrameLayout == null) {
        break missingId;
      }

      id = R.id.muteAudioCallImageView;
      AppCompatImageView muteAudioCallImageView = ViewBindings.findChildViewById(rootView, id);
      if (muteAudioCallImageView == null) {
        break missingId;
      }

      id = R.id.muteVideoCallFrameLayout;
      FrameLayout muteVideoCallFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (muteVideoCallFrameLayout == null) {
        break missingId;
      }

      id = R.id.muteVideoCallImageView;
      AppCompatImageView muteVideoCallImageView = ViewBindings.findChildViewById(rootView, id);
      if (muteVideoCallImageView == null) {
        break missingId;
      }

      id = R.id.previewCameraNewCall;
      TextureView previewCameraNewCall = ViewBindings.findChildViewById(rootView, id);
      if (previewCameraNewCall == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.speakerCallFrameLayout;
      FrameLayout speakerCallFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakerCallFrameLayout == null) {
        break missingId;
      }

      id = R.id.speakerCallImageView;
      AppCompatImageView speakerCallImageView = ViewBindings.findChildViewById(rootView, id);
      if (speakerCallImageView == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, for example when bind is handed the root of another
      // layout.
      return new NewCallActivityBinding((ConstraintLayout) rootView, avatarImageView,
          bottomConstraintLayout, callStatusTextView, centerView, circleAroundAudioCallCardView,
          circleAroundSpeakerCallCardView, circleAroundVideoCallCardView, contactNameTextView,
          hangupCallImageView, lockDescriptionTextView, lockImageView, muteAudioCallFrameLayout,
          muteAudioCallImageView, muteVideoCallFrameLayout, muteVideoCallImageView,
          previewCameraNewCall, progressBar, speakerCallFrameLayout, speakerCallImageView);
    }
    // getResourceName gives a name of the form package:id/entry. If progressBar is the first
    // lookup to fail, for example, the name ends in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, not as a layout or resource exception, and no
    // binding is returned for a partly matching tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
