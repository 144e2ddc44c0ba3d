/*
 * Lets the user record one video with the legacy Camera API and MediaRecorder, then add a text
 * message with an emoji keyboard and hand the file path and message back to the caller.
 * onCreateActivity reads the extras, finds the views and wires the listeners; the TextureView
 * callback opens and configures the camera and starts the preview. Holding the capture button
 * calls onCapture, which flips the recording flag in toggleRecording and runs RecordTask off the
 * main thread to prepare and start, or stop, the recorder, while animateCaptureButtons swaps the
 * controls. The recording and recordingFinished flags, the camera and the static recorder and
 * profile are shared by the UI thread and RecordTask. Once recordingFinished is set no new
 * recording starts, and returnActivityResult finishes with RESULT_OK.
 */
package com.renlenix.spotbroslib.video.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.renlenix.base.BaseActivity;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.FileUtil;
import com.renlenix.utils.KeyboardHeightPopup;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.EmojiTheming;
import com.vanniktech.emoji.recent.RecentEmojiManager;
import com.vanniktech.emoji.search.SearchEmojiManager;
import com.vanniktech.emoji.variant.VariantEmojiManager;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

import video.CameraUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class VideoRecorderActivity extends BaseActivity implements KeyboardHeightPopup.KeyboardHeightListener {
    public static final String EXTRA_VIDEO_URI = "uriOfVideo";
    public static final String EXTRA_MESSAGE = "messageOfVideo";
    public static final String EXTRA_READ_ONLY = "readOnly";

    /**
     * Side of the square focus area, in the camera's focus-area coordinates, which span -1000 to
     * 1000 on each axis.
     */
    private static final int FOCUS_AREA_SIZE = 300;

    /**
     * Static, so the recorder and the profile chosen by configureCamera are shared by every
     * instance of this activity rather than held per screen.
     */
    private static MediaRecorder recorder;
    private static CamcorderProfile profile;

    private View mainFrame;

    private Camera camera;
    private TextureView previewTexture;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean recording = false;
    private boolean recordingFinished = false;
    private boolean holdingCapture = false;
    private String videoPath;
    private String message;
    private boolean readOnly;

    private File videoFile;
    private CardView cameraTimeCard;
    private ImageView redPointIcon;
    private TextView chronoText;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Counted up on the main thread by the timer task's posted runnable; the value shown is read
     * before it is incremented.
     */
    private int elapsedSeconds;
    private Handler uiHandler;
    private Animation blinkAnimation;

    private ImageView captureButton;
    private ImageView captureRedButton;
    private ImageView captureRecButton;

    private ImageView flashOffIcon;
    private ImageView flashOnIcon;

    private ImageView turnCameraIcon;

    private CardView sendVideoCard;
    private CardView messageCard;
    private EmojiEditText messageEditText;

    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    private TextView timeRecordedText;
    private TextView sizeRecordedText;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    private EmojiPopup emojiPopup;
    private ViewGroup emojiRootView;
    private ImageButton showEmojiButton;
    private KeyboardHeightPopup keyboardHeightProvider;

    /**
     * 0 marks that the cards' resting Y positions have not been captured yet;
     * onKeyboardHeightChanged fills both on the first non-zero keyboard height.
     */
    private float originalMessageY = 0.0f;
    private float originalSendY = 0.0f;

    /**
     * Runs right after toggleRecording, so the recording flag already holds the new state.
     * Starting fades the red button in and then swaps the plain capture button for the recording
     * one. Stopping hides the red button and, when the fade-out ends, hides every camera control
     * and shows the send and message cards.
     */
    private void animateCaptureButtons() {
        Animation animation;
        Animation.AnimationListener animationListener;
        if (recording) {
            animation = AnimationUtils.loadAnimation(this, R.anim.appear_slow);
            captureRedButton.setVisibility(View.VISIBLE);
            animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    captureButton.setVisibility(View.GONE);
                    captureRecButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.disappear_slow);
            captureRedButton.setVisibility(View.GONE);
            animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    captureButton.setVisibility(View.GONE);
                    captureRecButton.setVisibility(View.GONE);
                    flashOffIcon.setVisibility(View.GONE);
                    flashOnIcon.setVisibility(View.GONE);
                    turnCameraIcon.setVisibility(View.GONE);
                    cameraTimeCard.setVisibility(View.GONE);
                    sendVideoCard.setVisibility((View.VISIBLE));
                    messageCard.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
        }
        animation.setAnimationListener(animationListener);
        captureRedButton.setAnimation(animation);
        animation.start();
    }

    /**
     * Maps a touch on the preview to the camera's -1000..1000 area space and returns a
     * FOCUS_AREA_SIZE square. A touch at x = 540 on a 1080-wide view gives 540 / 1080 * 2000 -
     * 1000 = 0, which clamps to -150, so that axis spans -150 to 150.
     */
    private android.graphics.Rect buildFocusRect(float coordinateX, float coordinateY) {
        int centeredX = (Float.valueOf(coordinateX / previewTexture.getWidth() * 2000 - 1000)).intValue();
        int centeredY = (Float.valueOf(coordinateY / previewTexture.getHeight() * 2000 - 1000)).intValue();

        centeredX = clampFocusCoordinate(centeredX, FOCUS_AREA_SIZE);
        centeredY = clampFocusCoordinate(centeredY, FOCUS_AREA_SIZE);

        return new android.graphics.Rect(
                centeredX,
                centeredY,
                centeredX + FOCUS_AREA_SIZE,
                centeredY + FOCUS_AREA_SIZE);
    }

    /**
     * Within range, returns the left or top edge of an area centred on the touch, so 0 becomes
     * -150 for a 300 area. Centres closer than half the area to 1000 are pinned so the area ends
     * at 1000: 950 becomes 700. Centres closer than half the area to -1000 are pinned at
     * half - 1000: -950 becomes -850.
     */
    private int clampFocusCoordinate(int centeredOnAxis, int focusAreaSize) {
        int absoluteValue = Math.abs(centeredOnAxis);
        int halfAreaSize = focusAreaSize / 2;

        if (absoluteValue + halfAreaSize > 1000) {
            return centeredOnAxis > 0 ? 1000 - focusAreaSize : halfAreaSize - 1000;
        }

        return centeredOnAxis - halfAreaSize;
    }

    /**
     * The Timer is created only once and its time zone set to UTC, so a Date built from elapsed
     * milliseconds formats as plain minutes and seconds: 75 seconds shows as 01:15. Because of the
     * mm:ss pattern, 3600 seconds shows as 00:00 again.
     */
    private void setupTimer() {

        if (timer == null) {
            timer = new Timer();
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        // A TimerTask can be scheduled only once; this one is scheduled in startTimer, and
        // recordingFinished keeps a second recording from starting.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs on its own thread, so the text update is posted to the main looper.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        chronoText.setText(timeFormat.format(new Date(elapsedSeconds * 1000)));
                        elapsedSeconds++;
                    }
                });

            }
        };

        // Assigned after the task is built but before startTimer schedules it, so the task sees a
        // non-null handler when it first runs.
        uiHandler = new Handler(Looper.getMainLooper());
        elapsedSeconds = 0;
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
    }

    /**
     * Opens the default camera only when none is held, so a camera chosen by flipCamera is kept.
     * It sets the display orientation, a preview size chosen by CameraUtils from the video and
     * preview sizes and the view's size, and the rotation. It then picks the recording profile
     * that prepareRecorder later applies.
     */
    private void configureCamera() {

        if (camera == null) {
            camera = CameraUtils.openCamera();
        }

        Camera.Parameters cameraParams = camera.getParameters();
        int cameraRotationOffset = getDisplayRotationDegrees();

        camera.setDisplayOrientation(cameraRotationOffset);


        List<Camera.Size> previewSizes = cameraParams.getSupportedPreviewSizes();
        List<Camera.Size> videoSizes = cameraParams.getSupportedVideoSizes();

        Camera.Size optimalVideoSize = CameraUtils.chooseOptimalSize(videoSizes, previewSizes, previewTexture.getWidth(), previewTexture.getHeight());

        cameraParams.setPreviewSize(optimalVideoSize.width, optimalVideoSize.height);

        cameraParams.setRotation(getRecorderOrientation());
        camera.setParameters(cameraParams);
        int targetWidth = 1920;
        int targetHeight = 1080;

        // Camera.Size compares by width and height, so this checks whether 1920x1080 is a
        // supported video size; otherwise the device's highest profile is used.
        if (videoSizes.contains(camera.new Size(targetWidth, targetHeight))) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
        } else {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }

        profile.videoCodec = MediaRecorder.VideoEncoder.H264;
        profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        profile.audioBitRate = 196608;

        // The video bit rate scales with the frame area: 1920 * 1080 * 1.2 gives 2,488,320.
        profile.videoBitRate = (int) (profile.videoFrameWidth * profile.videoFrameHeight * 1.2);
    }

    private void showOnly(@NonNull View showView, @NonNull View hideView) {
        showView.setVisibility(View.VISIBLE);
        hideView.setVisibility(View.GONE);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra(EXTRA_VIDEO_URI);
        message = intent.getStringExtra(EXTRA_MESSAGE);
        readOnly = intent.getBooleanExtra(EXTRA_READ_ONLY, false);
    }

    /**
     * For the back camera this returns the display angle unchanged. For the front camera it
     * mirrors the angle: with the new CameraInfo's orientation field at its initial 0 and a
     * display angle of 90, (360 - 90 % 360) % 360 = 270.
     */
    private int getRecorderOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int displayRotation = getDisplayRotationDegrees();

        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (cameraInfo.orientation + displayRotation) % 360) % 360;
        } else {
            return displayRotation;
        }
    }

    /**
     * Turns the display rotation into the angle used for preview and recording: natural portrait
     * gives 90, a 90-degree turn gives 0, 270 gives 180, and 180 falls through, leaving 0.
     */
    private int getDisplayRotationDegrees() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 90;
                break;
            case Surface.ROTATION_90:
                degrees = 0;
                break;
            case Surface.ROTATION_180:
                break;
            case Surface.ROTATION_270:
                degrees = 180;
                break;
        }
        return degrees;
    }

    /**
     * Must run after findViews, since every step here uses the found views. The action bar, emoji
     * popup and timer are set up first, then the message field, keyboard tracking, preview and
     * capture listeners.
     */
    private void setupListeners() {
        setupActionBar();
        setupEmojiPopup();
        setupTimer();

        // Read-only mode disables editing of the message and shows a hint in its place.
        if (readOnly) {
            messageEditText.setEnabled(!readOnly);
            messageEditText.setHint(R.string.read_only);
        }

        if (!TextUtils.isEmpty(message)) {
            messageEditText.setText(message);
        }

        keyboardHeightProvider = new KeyboardHeightPopup(this);

        keyboardHeightProvider.setListener(this);

        // Posted so that the keyboard height popup is shown only once the main frame is attached
        // to a window.
        mainFrame.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.showPopup();
            }
        });

        // Tap to focus, only on the back camera. It applies one area at the maximum weight of
        // 1000, switches to auto focus and runs a focus pass. When that finishes it goes back to
        // continuous video focus and uses the same area for metering when the device supports
        // metering areas. Touches are always consumed.
        previewTexture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (camera != null && cameraFacing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera.cancelAutoFocus();
                    android.graphics.Rect focusRect = buildFocusRect(event.getX(), event.getY());
                    Camera.Parameters cameraParameters = camera.getParameters();
                    final List<Camera.Area> focusAreas = new ArrayList<>();

                    // Devices that report no focus areas get no area and only the focus mode
                    // change.
                    if (cameraParameters.getMaxNumFocusAreas() > 0) {
                        focusAreas.add(new Camera.Area(focusRect, 1000));
                    }

                    try {
                        camera.cancelAutoFocus();
                        if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        }
                        if (!focusAreas.isEmpty()) {
                            cameraParameters.setFocusAreas(focusAreas);
                        }
                        camera.setParameters(cameraParameters);
                        camera.startPreview();

                        camera.autoFocus(new Camera.AutoFocusCallback() {
                            public void onAutoFocus(boolean success, Camera camera) {
                                Camera.Parameters parameters = camera.getParameters();

                                boolean isContinuousVideo = camera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

                                if (!isContinuousVideo) {

                                    if (parameters.getSupportedFocusModes().contains(
                                            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                    }

                                    if (parameters.getMaxNumFocusAreas() > 0) {
                                        parameters.setFocusAreas(focusAreas);
                                    }

                                    if (parameters.getMaxNumMeteringAreas() > 0)
                                        parameters.setMeteringAreas(focusAreas);

                                    camera.setParameters(parameters);
                                    camera.startPreview();
                                }

                                camera.setParameters(parameters);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return true;
            }
        });

        // When the texture becomes available the camera is opened or reused, configured and
        // attached, then the preview is transformed to fit the view and started. A size change
        // only recomputes the transform.
        TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startCameraPreview();
                CameraUtils.configureTransform(VideoRecorderActivity.this, previewTexture, width, height);
                camera.startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                CameraUtils.configureTransform(VideoRecorderActivity.this, previewTexture, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        };

        previewTexture.setSurfaceTextureListener(textureListener);
        previewTexture.setOpaque(false);

        // Hold-to-record: a long press starts recording and sets holdingCapture, and the finger
        // lift below stops it. A plain tap never reaches onCapture through these listeners.
        captureButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holdingCapture = true;
                onCapture(null);
                return true;
            }
        });

        captureButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false for every other event so the long-press detection still receives
                // them.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (holdingCapture) {
                        holdingCapture = false;
                        onCapture(null);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The custom bar holds the recorded time and file size fields; it stays hidden until
     * toggleRecording shows it after a recording stops.
     */
    private void setupActionBar() {

        // On API 19 and above the bar gets an overlay background and the status bar turns
        // translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.sb_overlapped_label_background));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        invalidateOptionsMenu();
        setSupportProgressBarIndeterminateVisibility(false);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.actionbar_record_camera);
        timeRecordedText = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tvTimeRecorded);
        sizeRecordedText = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tvSizeRecorded);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().hide();
    }

    private boolean isBackCamera() {
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    private void findViews() {
        mainFrame = findViewById(R.id.flMain);
        previewTexture = (TextureView) findViewById(R.id.surface_view);
        cameraTimeCard = (CardView) findViewById(R.id.cardCameraTime);
        redPointIcon = (ImageView) findViewById(R.id.ivRedPointCameraRecord);
        chronoText = (TextView) findViewById(R.id.tvChrono);
        captureButton = (ImageView) findViewById(R.id.button_capture);
        captureRedButton = (ImageView) findViewById(R.id.button_capture_red);
        captureRecButton = (ImageView) findViewById(R.id.button_capture_rec);
        flashOffIcon = (ImageView) findViewById(R.id.icon_flash_off);
        flashOnIcon = (ImageView) findViewById(R.id.icon_flash_on);
        turnCameraIcon = (ImageView) findViewById(R.id.icon_turn_camera);
        sendVideoCard = (CardView) findViewById(R.id.cardSendVideo);
        messageCard = (CardView) findViewById(R.id.cardViewMessage);
        messageEditText = (EmojiEditText) findViewById(R.id.txtMessage);
    }

    /**
     * Calls configureCamera first, so the camera is open and the profile set before anything else
     * here. The preview is stopped before the focus mode changes, continuous video focus is used
     * where supported, and the view's texture becomes the preview target. A failure to attach the
     * texture is only logged, leaving the camera open without a preview target.
     */
    private void startCameraPreview() {
        configureCamera();
        camera.stopPreview();
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
        try {
            camera.setPreviewTexture(previewTexture.getSurfaceTexture());
        } catch (IOException e) {
            AppLog.logError("Surface texture is unavailable or unsuitable" + e.getMessage());
        }
    }

    /**
     * Runs on RecordTask's background thread and returns whether the recorder is ready to start.
     * The camera must be unlocked before MediaRecorder can take it, and the sources must be set
     * before the profile. Any failure in prepare resets the recorder, which locks the camera
     * again, and returns false so RecordTask stops instead of starting.
     */
    private boolean prepareRecorder() {
        startCameraPreview();
        recorder = new MediaRecorder();

        camera.unlock();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        recorder.setProfile(profile);

        // Both camera directions use the same hint from getRecorderOrientation.
        int orientationHint = getRecorderOrientation();

        if (isBackCamera()) {
            recorder.setOrientationHint(orientationHint);
        } else {
            recorder.setOrientationHint(orientationHint);
        }

        // Set output file
        videoFile = new File(videoPath);
        if (videoFile == null) {
            return false;
        }
        // Writes to the path passed in the EXTRA_VIDEO_URI extra.
        recorder.setOutputFile(videoFile.getPath());
        try {
            recorder.prepare();

        } catch (IllegalStateException e) {
            AppLog.logWarning("IllegalStateException preparing MediaRecorder: " + e.getMessage());
            resetRecorder();
            return false;
        } catch (IOException e) {
            AppLog.logWarning("IOException preparing MediaRecorder: " + e.getMessage());
            resetRecorder();
            return false;
        }

        return true;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Does nothing when no recorder exists. Otherwise it releases the recorder and calls lock so
     * this process takes the camera back from MediaRecorder, so the camera must still be held
     * whenever a recorder exists.
     */
    private void resetRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    /**
     * The incoming view is made visible when its animation starts and the outgoing one is removed
     * only when the incoming animation ends, so both are on screen during the crossfade.
     */
    private void crossfadeViews(@NonNull final View showView, @NonNull final View hideView) {
        Animation showAnim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.appear_from_top__fadein);
        Animation hideAnim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.disappear_to_bottom__fadeout);

        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        showView.setAnimation(showAnim);
        hideView.setAnimation(hideAnim);

        showAnim.start();
        hideAnim.start();
    }

    /**
     * The crossfade is started, then showOnly sets the final visibility right away; the stored
     * mode is applied to the camera later by onFlashChange.
     */
    private void setFlashOff() {
        crossfadeViews(flashOffIcon, flashOnIcon);
        flashMode = Camera.Parameters.FLASH_MODE_OFF;
        showOnly(flashOffIcon, flashOnIcon);
    }

    private void setFlashTorch() {
        crossfadeViews(flashOnIcon, flashOffIcon);
        flashMode = Camera.Parameters.FLASH_MODE_TORCH;
        showOnly(flashOnIcon, flashOffIcon);
    }

    /**
     * Tapping the text field closes an open emoji popup so the system keyboard is used. The button
     * toggles the popup, and the button icon switches to a keyboard while the popup is shown and
     * back to a smile when it is dismissed. The listeners above use emojiPopup only when clicked,
     * after it is assigned below.
     */
    private void setupEmojiPopup() {
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                }
            }
        });

        emojiRootView = (ViewGroup) findViewById(R.id.flMain);
        showEmojiButton = (ImageButton) findViewById(R.id.showEmojiButton);
        showEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPopup.toggle();
            }
        });

        emojiPopup = new EmojiPopup(emojiRootView, messageEditText, EmojiTheming.Companion.from(this),
                new RecentEmojiManager(this), new SearchEmojiManager(), new VariantEmojiManager(this),
                null, 0, 0,
                new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        showEmojiButton.setImageResource(R.drawable.sb_ic_keyboard);
                    }
                },
                null, null, null, null,
                new OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        showEmojiButton.setImageResource(R.drawable.sb_ic_action_smile_gray);
                    }
                });
    }

    /**
     * MediaRecorder.stop throws when no valid data was recorded, as when stop follows start at
     * once; the partial file is then deleted. Either way the recorder is reset and the camera
     * released, so a new preview needs the camera to be opened again.
     */
    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            AppLog.logWarning("RuntimeException: stop() is called immediately after start()");
            videoFile.delete();
        }
        resetRecorder();
        releaseCamera();
    }

    /**
     * Runs the recorder work off the main thread, branching on the recording flag that
     * toggleRecording set before executing it: true prepares and starts, and a failed prepare
     * leads to stopRecording. onPostExecute runs on the main thread and shows the size of the
     * finished file in the action bar.
     */
    class RecordTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (recording) {
                if (prepareRecorder()) {
                    startRecording();
                } else {
                    stopRecording();
                }
            } else {
                stopRecording();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!recording && videoFile != null) {
                sizeRecordedText.setText(FileUtil.formatFileSize(FileUtil.getFileSize(videoFile.getPath())));
            }
        }
    }

    /**
     * Locks the screen orientation so a rotation cannot restart the activity mid-recording.
     */
    private void toggleRecording() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        // Stopping hands the recorder to RecordTask, shows the action bar with the final time from
        // the chronometer, stops the blinking dot and cancels the tick task. recordingFinished
        // then blocks any further start.
        if (recording) {
            recording = false;

            new RecordTask().execute(null, null, null);

            getSupportActionBar().show();
            timeRecordedText.setText(chronoText.getText());
            redPointIcon.clearAnimation();

            if (timerTask != null) {
                timerTask.cancel();
            }

            recordingFinished = true;
        } else {
            // Starting also disables the camera flip so the camera cannot change while the
            // recorder holds it.
            if (!recordingFinished) {
                recording = true;

                turnCameraIcon.setEnabled(false);
                turnCameraIcon.setAlpha(50);

                startTimer();

                new RecordTask().execute(null, null, null);
            }
        }
    }

    private void startRecording() {
        recorder.start();
    }

    /**
     * The first tick runs at once, so the chronometer shows 00:00 right away and then advances
     * once a second.
     */
    private void startTimer() {
        cameraTimeCard.setVisibility(View.VISIBLE);
        timer.schedule(timerTask, 0, 1000);
        redPointIcon.startAnimation(blinkAnimation);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.recorder_camera);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readIntentExtras();
        findViews();
        setupListeners();
    }

    /**
     * Ignored while recording. It releases the current camera and opens the other one; switching
     * to the front camera also forces the flash off. Configuring and restarting the preview then
     * uses the newly opened camera.
     */
    public void flipCamera(View view) {

        if (!recording) {
            releaseCamera();
            if (isBackCamera()) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                setFlashOff();
                camera = CameraUtils.openFront();
            } else {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                camera = CameraUtils.openBack();
            }
            startCameraPreview();
            camera.startPreview();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (height != 0) {

            if (originalMessageY == 0.0f) {
                originalMessageY = messageCard.getY();
                originalSendY = sendVideoCard.getY();
            }

            messageCard.setY(height);
            sendVideoCard.setY(height);
            messageEditText.requestLayout();
        } else {
            if (recordingFinished) {
                messageCard.setY(originalMessageY);
                sendVideoCard.setY(originalSendY);
                messageEditText.requestLayout();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the recorder and releases the camera on the main thread before leaving the screen.
        if (recording) {
            stopRecording();
        }
        super.onBackPressed();
    }

    /**
     * Synchronized, so a long press and the following finger lift cannot run the toggle and the
     * animation at the same time.
     */
    public synchronized void onCapture(View v) {
        toggleRecording();
        animateCaptureButtons();
    }

    /**
     * The icons and the stored mode are switched first. If the camera does not list that mode, or
     * reports no flash modes at all as can happen on a front camera, the flash goes back to off.
     */
    public void onFlashChange(View v) {
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            setFlashTorch();
        } else {
            setFlashOff();
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        } else {
            setFlashOff();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Goes through onCapture so the timer, flags and buttons reach the finished state. In that
        // case stopRecording resets the recorder and releases the camera on its own thread.
        if (recording) {
            onCapture(null);
        } else {
            // Safe to call when nothing is held, since both methods check for null.
            resetRecorder();
            releaseCamera();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Drops the keep-screen-on flag added in onCreateActivity and closes the keyboard height
        // popup.
        keyboardHeightProvider.dismissPopup();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reopens the camera and preview when returning to the screen after it was released, but
        // not after a recording finished, because only the send and message cards are used then.
        if (camera == null && !recordingFinished) {
            startCameraPreview();
            camera.startPreview();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer's background thread, which otherwise would keep running after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns the recorded file's path and the trimmed message with RESULT_OK, after closing the
     * keyboard height popup.
     */
    public void returnActivityResult(View view) {
        keyboardHeightProvider.dismissPopup();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_VIDEO_URI, videoPath);
        intent.putExtra(EXTRA_MESSAGE, messageEditText.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
