/*
 * Holds typed references to the views of the activity_camera layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated root to bind directly. bind
 * resolves the nineteen child views by id, one after another, and builds the instance only when
 * every one is found; otherwise it throws. All fields are final and set once in the private
 * constructor.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.otaliastudios.cameraview.CameraView;
import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to get an instance, and it guarantees every
 * field below is non-null.
 */
public final class CameraActivityBinding implements ViewBinding {
  /**
   * Root of the bound layout, exposed through getRoot; bind casts it to ConstraintLayout, so
   * binding a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is typed from the layout, and bind casts each lookup result, so a view of
   * another class under the same id throws ClassCastException instead of being stored.
   */
  @NonNull
  public final FrameLayout boxScan;

  @NonNull
  public final RelativeLayout boxTakePhotoVideo;

  @NonNull
  public final RelativeLayout boxVideo;

  @NonNull
  public final Button btPhoto;

  @NonNull
  public final Button btScanner;

  @NonNull
  public final Button btVideo;

  @NonNull
  public final ImageView btnBackpressed;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final CameraView cvCamera;

  @NonNull
  public final ImageButton ibCloseButton;

  @NonNull
  public final ImageButton ibGallery;

  @NonNull
  public final ImageView iconPhotoVideoMiddle;

  @NonNull
  public final ImageView iconRoundedVideoPhoto;

  @NonNull
  public final ImageView ivFlashIcon;

  @NonNull
  public final ImageView ivToggleCamera;

  @NonNull
  public final RelativeLayout llPhotoVideo;

  @NonNull
  public final PlayerView pvMediaPlayer;

  @NonNull
  public final Chronometer simpleChronometer;

  private CameraActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout boxScan,
      @NonNull RelativeLayout boxTakePhotoVideo, @NonNull RelativeLayout boxVideo,
      @NonNull Button btPhoto, @NonNull Button btScanner, @NonNull Button btVideo,
      @NonNull ImageView btnBackpressed, @NonNull TextView btnSend,
      @NonNull FrameLayout containerFragment, @NonNull CameraView cvCamera,
      @NonNull ImageButton ibCloseButton, @NonNull ImageButton ibGallery,
      @NonNull ImageView iconPhotoVideoMiddle, @NonNull ImageView iconRoundedVideoPhoto,
      @NonNull ImageView ivFlashIcon, @NonNull ImageView ivToggleCamera,
      @NonNull RelativeLayout llPhotoVideo, @NonNull PlayerView pvMediaPlayer,
      @NonNull Chronometer simpleChronometer) {
    this.rootView = rootView;
    this.boxScan = boxScan;
    this.boxTakePhotoVideo = boxTakePhotoVideo;
    this.boxVideo = boxVideo;
    this.btPhoto = btPhoto;
    this.btScanner = btScanner;
    this.btVideo = btVideo;
    this.btnBackpressed = btnBackpressed;
    this.btnSend = btnSend;
    this.containerFragment = containerFragment;
    this.cvCamera = cvCamera;
    this.ibCloseButton = ibCloseButton;
    this.ibGallery = ibGallery;
    this.iconPhotoVideoMiddle = iconPhotoVideoMiddle;
    this.iconRoundedVideoPhoto = iconRoundedVideoPhoto;
    this.ivFlashIcon = ivFlashIcon;
    this.ivToggleCamera = ivToggleCamera;
    this.llPhotoVideo = llPhotoVideo;
    this.pvMediaPlayer = pvMediaPlayer;
    this.simpleChronometer = simpleChronometer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the layout is inflated detached, so its root gets no layout params
   * from a parent and is not attached anywhere.
   */
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, because inflate with attachment returns the parent
   * rather than the layout root, and bind must receive the layout root. The parent is still passed
   * so the root's layout params are resolved against it. When attachToParent is true the parent
   * must be non-null, because addView is called on it.
   */
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that is the root of this layout, including one inflated elsewhere. If both
   * btPhoto and cvCamera are absent, only btPhoto is reported, because it is checked first.
   */
  @NonNull
  public static CameraActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // id is assigned before each lookup so that, on break, it still holds the id that failed; the
    // code after the block relies on this to build the message.
    missingId: {
      id = R.id.boxScan;
      // findChildViewById searches below rootView, not rootView itself, and returns null rather
      // than throwing when nothing matches, which is what each null check relies on.
      FrameLayout boxScan = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxScan == null) {
        break missingId;
      }

      id = R.id.boxTakePhotoVideo;
      RelativeLayout boxTakePhotoVideo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxTakePhotoVideo == null) {
        break missingId;
      }

      id = R.id.boxVideo;
      RelativeLayout boxVideo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxVideo == null) {
        break missingId;
      }

      id = R.id.btPhoto;
      Button btPhoto = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btPhoto == null) {
        break missingId;
      }

      id = R.id.btScanner;
      Button btScanner = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btScanner == null) {
        break missingId;
      }

      id = R.id.btVideo;
      Button btVideo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btVideo == null) {
        break missingId;
      }

      id = R.id.btnBackpressed;
      ImageView btnBackpressed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBackpressed == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.containerFragment;
      FrameLayout containerFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.cvCamera;
      CameraView cvCamera = (CameraView) ViewBindings.findChildViewById(rootView, id);
      if (cvCamera == null) {
        break missingId;
      }

      id = R.id.ibCloseButton;
      ImageButton ibCloseButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibCloseButton == null) {
        break missingId;
      }

      id = R.id.ibGallery;
      ImageButton ibGallery = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibGallery == null) {
        break missingId;
      }

      id = R.id.iconPhotoVideoMiddle;
      ImageView iconPhotoVideoMiddle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPhotoVideoMiddle == null) {
        break missingId;
      }

      id = R.id.iconRoundedVideoPhoto;
      ImageView iconRoundedVideoPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconRoundedVideoPhoto == null) {
        break missingId;
      }

      id = R.id.ivFlashIcon;
      ImageView ivFlashIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFlashIcon == null) {
        break missingId;
      }

      id = R.id.ivToggleCamera;
      ImageView ivToggleCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToggleCamera == null) {
        break missingId;
      }

      id = R.id.llPhotoVideo;
      RelativeLayout llPhotoVideo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPhotoVideo == null) {
        break missingId;
      }

      id = R.id.pvMediaPlayer;
      PlayerView pvMediaPlayer = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (pvMediaPlayer == null) {
        break missingId;
      }

      id = R.id.simpleChronometer;
      Chronometer simpleChronometer = (Chronometer) ViewBindings.findChildViewById(rootView, id);
      if (simpleChronometer == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root cast happens here, after the
      // children, so a wrong root type surfaces as ClassCastException only once every child id was
      // found.
      return new CameraActivityBinding((ConstraintLayout) rootView, boxScan, boxTakePhotoVideo,
          boxVideo, btPhoto, btScanner, btVideo, btnBackpressed, btnSend, containerFragment,
          cvCamera, ibCloseButton, ibGallery, iconPhotoVideoMiddle, iconRoundedVideoPhoto,
          ivFlashIcon, ivToggleCamera, llPhotoVideo, pvMediaPlayer, simpleChronometer);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message names
    // the view entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract of bind and both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
