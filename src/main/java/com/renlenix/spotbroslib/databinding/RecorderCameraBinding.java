/*
 * Binds the recorder_camera layout: a FrameLayout root with eighteen children found by id, plus
 * the root itself exposed again as rootFrame. The children include a TextureView, several image
 * views and image buttons, three card views, a text view, a message row and an EmojiEditText from
 * the vanniktech emoji library. Both inflate overloads end in bind, which checks each id in a
 * fixed order. bind either returns a fully populated binding or throws, naming the first id it
 * could not find.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecorderCameraBinding implements ViewBinding {
  /**
   * Same FrameLayout object as rootFrame; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonCapture;

  @NonNull
  public final ImageView buttonCaptureRec;

  @NonNull
  public final ImageView buttonCaptureRed;

  @NonNull
  public final CardView cardCameraTime;

  @NonNull
  public final CardView cardSendVideo;

  @NonNull
  public final CardView cardViewMessage;

  @NonNull
  public final FrameLayout flEmoji;

  /**
   * Not a child view; bind assigns the root itself here without an id lookup.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView iconFlashOff;

  @NonNull
  public final ImageView iconFlashOn;

  @NonNull
  public final ImageView iconTurnCamera;

  @NonNull
  public final ImageView imageStop;

  @NonNull
  public final ImageView ivRedPointCameraRecord;

  @NonNull
  public final ImageButton keyboardButton;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final ImageButton showEmojiButton;

  /**
   * Typed as TextureView under the layout id surface_view; the cast in bind fails if the layout
   * uses another class.
   */
  @NonNull
  public final TextureView surfaceView;

  @NonNull
  public final TextView tvChrono;

  /**
   * Needs the layout to declare the library's EmojiEditText class, because bind casts to it.
   */
  @NonNull
  public final EmojiEditText txtMessage;

  /**
   * Argument order must match the call in bind. Many parameters share a type (eight ImageView,
   * three CardView, three FrameLayout, two ImageButton), so swapping two of them would still
   * compile but would bind the wrong view.
   */
  private RecorderCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonCapture,
      @NonNull ImageView buttonCaptureRec, @NonNull ImageView buttonCaptureRed,
      @NonNull CardView cardCameraTime, @NonNull CardView cardSendVideo,
      @NonNull CardView cardViewMessage, @NonNull FrameLayout flEmoji,
      @NonNull FrameLayout rootFrame, @NonNull ImageView iconFlashOff,
      @NonNull ImageView iconFlashOn, @NonNull ImageView iconTurnCamera,
      @NonNull ImageView imageStop, @NonNull ImageView ivRedPointCameraRecord,
      @NonNull ImageButton keyboardButton, @NonNull LinearLayout layoutMessage,
      @NonNull ImageButton showEmojiButton, @NonNull TextureView surfaceView,
      @NonNull TextView tvChrono, @NonNull EmojiEditText txtMessage) {
    this.rootView = rootView;
    this.buttonCapture = buttonCapture;
    this.buttonCaptureRec = buttonCaptureRec;
    this.buttonCaptureRed = buttonCaptureRed;
    this.cardCameraTime = cardCameraTime;
    this.cardSendVideo = cardSendVideo;
    this.cardViewMessage = cardViewMessage;
    this.flEmoji = flEmoji;
    this.rootFrame = rootFrame;
    this.iconFlashOff = iconFlashOff;
    this.iconFlashOn = iconFlashOn;
    this.iconTurnCamera = iconTurnCamera;
    this.imageStop = imageStop;
    this.ivRedPointCameraRecord = ivRedPointCameraRecord;
    this.keyboardButton = keyboardButton;
    this.layoutMessage = layoutMessage;
    this.showEmojiButton = showEmojiButton;
    this.surfaceView = surfaceView;
    this.tvChrono = tvChrono;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorderCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecorderCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.recorder_camera, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorderCameraBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // The first null ends the block. If several views are missing, only the earliest in this
      // order is reported.
      id = R.id.button_capture;
      ImageView buttonCapture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonCapture == null) {
        break missingId;
      }

      id = R.id.button_capture_rec;
      ImageView buttonCaptureRec = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonCaptureRec == null) {
        break missingId;
      }

      id = R.id.button_capture_red;
      ImageView buttonCaptureRed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonCaptureRed == null) {
        break missingId;
      }

      id = R.id.cardCameraTime;
      CardView cardCameraTime = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardCameraTime == null) {
        break missingId;
      }

      id = R.id.cardSendVideo;
      CardView cardSendVideo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSendVideo == null) {
        break missingId;
      }

      id = R.id.cardViewMessage;
      CardView cardViewMessage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewMessage == null) {
        break missingId;
      }

      id = R.id.flEmoji;
      FrameLayout flEmoji = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flEmoji == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so id still names flEmoji at this point. A root
      // that is not a FrameLayout throws ClassCastException here, not the missing-view exception.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.icon_flash_off;
      ImageView iconFlashOff = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFlashOff == null) {
        break missingId;
      }

      id = R.id.icon_flash_on;
      ImageView iconFlashOn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFlashOn == null) {
        break missingId;
      }

      id = R.id.icon_turn_camera;
      ImageView iconTurnCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTurnCamera == null) {
        break missingId;
      }

      id = R.id.imageStop;
      ImageView imageStop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStop == null) {
        break missingId;
      }

      id = R.id.ivRedPointCameraRecord;
      ImageView ivRedPointCameraRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRedPointCameraRecord == null) {
        break missingId;
      }

      id = R.id.keyboardButton;
      ImageButton keyboardButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyboardButton == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.showEmojiButton;
      ImageButton showEmojiButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (showEmojiButton == null) {
        break missingId;
      }

      // The id's name says surface, but the view is cast to TextureView.
      id = R.id.surface_view;
      TextureView surfaceView = (TextureView) ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tvChrono;
      TextView tvChrono = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChrono == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      EmojiEditText txtMessage = (EmojiEditText) ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // rootView and rootFrame are passed the same object, so both fields end up referring to the
      // one root.
      return new RecorderCameraBinding((FrameLayout) rootView, buttonCapture, buttonCaptureRec,
          buttonCaptureRed, cardCameraTime, cardSendVideo, cardViewMessage, flEmoji, rootFrame,
          iconFlashOff, iconFlashOn, iconTurnCamera, imageStop, ivRedPointCameraRecord,
          keyboardButton, layoutMessage, showEmojiButton, surfaceView, tvChrono, txtMessage);
    }
    // For example, if every view up to tvChrono exists and txtMessage does not, id is
    // R.id.txtMessage and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
