/*
 * Drives a chat composer bar: it finds its views under root, swaps the audio button for a send
 * button as text comes and goes, slides the attachment box, tracks @mentions with colored spans,
 * and runs a press-and-hold voice recording gesture. A press on the audio button starts recording
 * or asks for the microphone first; a drag left past maxSlideX cancels, a drag up past maxSlideY
 * locks, and the release or the stop button ends it. Endings go through setRecordState, which
 * resets the gesture fields, stops the one-second timer task, restores the bar and tells the
 * RecordingListener. The mention map and the inputEmpty, slideAnimating and pendingSlideRestore
 * flags are static, so every panel shares them. The constructor binds views, calls
 * onControllerReady and onViewsBound, then attaches the listeners.
 */
package com.renlenix.ui.activities.audio;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.application.PermissionUtils;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.ThemeUtils;
import com.renlenix.data.modelData.finalEntities.UserProfile;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.MentionListAdapter;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.Logger2;
import com.vanniktech.emoji.EmojiEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives the picked user through onUserSelected from the MentionListAdapter that showMentionList
 * creates with this panel as its listener.
 */
public class AudioRecordPanel implements MentionListAdapter.MentionListener {

    /**
     * Used for resources, theme colors, permission checks and requests, and the window flag and
     * orientation changes made while recording.
     */
    private final Activity activity;
    /** Where the panel's views are: the activity's window, or the fragment view that holds them. */
    private final View root;
    /**
     * Formats the elapsed seconds as a Date counted from the epoch. startRecording sets its zone
     * to UTC, so the device zone adds no offset: 65 seconds gives 65000 ms and shows "1:05".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
    /**
     * The Timer runs its task on its own thread, so the task posts each clock update through this
     * main-looper handler before touching timeText.
     */
    private Handler mainHandler;
    private View audioButton, stopButton, sendButton, lockIcon,
            lockArrow,  emojiButton,
            dustinLayout, slideCancelArrow;

    private View messageLayout, attachmentButton, emojiLayout;
    private TextView timeText;
    private View slideCancelLayout, lockLayout, micIcon, cameraButton;
    private View minipostButton, dustinLid, dustinCover;
    private TextView slideCancelText;
    private Timer timer;
    private TimerTask timerTask;
    private Animation blinkAnimation;
    private Animation jumpFastAnimation, jumpAnimation;
    private View playerLayout;
    private View messageCard;
    private LinearLayout recordingLayout;
    private FrameLayout messageArea, readOnlyArea;
    private TextView readOnlyText;
    private RelativeLayout clickOverlay;
    private ImageView waveImage1, waveImage2, waveImage3, waveImage4;
    private ImageView micImage, micBackgroundImage;
    private View chatGptButton;
    private View spareView;
    /**
     * Static, so it is shared by every panel. afterTextChanged writes it, and the one-shot layout
     * observer reads it to decide whether the attachment box starts slid.
     */
    private static boolean inputEmpty = true;
    private FrameLayout applicationPanel, mentionPanel;
    private RecyclerView mentionList;
    private EmojiEditText messageInput;
    private LinearLayout minipostBox;
    /**
     * While true, the touch listener returns false. A false return on ACTION_DOWN means the button
     * gets no more events of that gesture. The permission callbacks and setRecordState clear it.
     */
    private boolean permissionPending = false;
    /**
     * Counts the clock ticks shown so far. Each tick displays the value and then increments it, so
     * after "0:03" appears the value is 4.
     */
    private int elapsedSeconds;
    /**
     * Pixels per dp, used to scale the dp offsets of the trash animation to the screen.
     */
    private float density = 0;
    /**
     * Screen coordinates of the press and of the last move. Zero means unset: ACTION_DOWN fills
     * the press point only when it is zero, and setRecordState sets all four back to zero.
     */
    private float downRawX, downRawY, lastRawX, lastRawY;
    /**
     * Upward drag in pixels that locks the recording. It is recomputed on each press as the
     * button's x divided by 2.5, so an x of 700 gives 280.
     */
    private float maxSlideY;
    /**
     * Lower bound the horizontal and vertical drag distances must pass in the direction test of
     * the move handling.
     */
    private float slideThreshold;
    /**
     * Leftward drag in pixels that cancels, recomputed on each press as the button's x divided by
     * 3.5, so an x of 700 gives 200.
     */
    private float maxSlideX;
    /**
     * Set by enterLockedState. Until the stop or cancel click clears it, setRecordState only
     * resets the gesture unless the state is STOPED, and typing does not bring back the send
     * button.
     */
    private boolean lockEngaged = false;
    /**
     * True for the 1250 ms of the trash animation. During that time the touch listener consumes
     * every event without acting on it.
     */
    private boolean touchLocked;

    /**
     * The drag direction a gesture has committed to. The move handling sets it, and setRecordState
     * puts it back to NONE.
     */
    public enum SlideState {
        CANCELING,
        LOCKING,
        NONE

    }

    private SlideState slideState = SlideState.NONE;
    private MentionListAdapter mentionAdapter;
    private AudioRecordPanel.RecordingListener recordingListener;
    private boolean mentionsEnabled = false;
    /**
     * Set once the recording has ended, locked or been cancelled, and cleared by startRecording.
     * While set, ACTION_MOVE events are consumed and ignored.
     */
    private boolean recordingFinished;
    /**
     * Index of the '@' whose query is being typed, or -1 when none is. It also becomes the key of
     * the stored mention.
     */
    private int mentionStart = -1;
    /**
     * True from the moment an '@' is typed until the mention is dropped or the text shrinks before
     * it. While true, updateMentions filters the adapter on the text from the '@'.
     */
    private boolean mentionPending = false;
    private boolean mentionsChanged = false;
    /**
     * Start and end of each mention, kept as strings because applyMentionSpans takes them that
     * way.
     */
    private ArrayList<kotlin.Pair<String, String>> mentionSpans = new ArrayList<>();
    /**
     * Static flag that makes afterTextChanged defer slideAttachmentBox and set pendingSlideRestore
     * instead. resetSlideLayout sets it to false.
     */
    private static boolean slideAnimating = false;
    /**
     * Static flag for a slide deferred while the reset animation runs. The reset's end or cancel
     * callback replays the slide and clears it, and non-empty text clears it first.
     */
    private static boolean pendingSlideRestore = false;

    /**
     * Outcomes that setRecordState handles. LOCKED shows stop and a red cancel, CANCELED and
     * STOPED play the trash animation, and RELEASED and LOCK_DONE restore the bar and report a
     * finished recording.
     */
    public enum RecordState {
        CANCELED,
        STOPED,
        LOCKED,
        LOCK_DONE,
        RELEASED
    }

    /**
     * Static map from the '@' index, as a string, to the pair of user sbcode and name. It is
     * shared by all panels and shrinks only through removals in updateMentions or clearMentions.
     */
    static HashMap<String, Pair<String, String>> mentionMap = new HashMap<>();

    /**
     * Uses the activity's whole decor view as the root where the panel's views are looked up.
     */
    public AudioRecordPanel(@NonNull Activity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /** The panel of a fragment's chat box, whose views ([root]) are not yet in the activity's window. */
    public AudioRecordPanel(@NonNull Activity activity, @NonNull View root) {
        this.activity = activity;
        this.root = root;
        bindViews();
    }

    /**
     * Moves the attachment/minipost box right by the horizontal gap between the camera and
     * minipost buttons. With the camera at x 500 and minipost at x 380, the box slides 120 px.
     * translationX is absolute, so repeated calls leave the box at the same offset.
     */
    private void slideAttachmentBox() {
        float posCameraBtn = cameraButton.getX();
        float posMinipostBtn = minipostButton.getX();
        float posAttachLayout = attachmentButton.getX();
        float increment = Math.abs(posMinipostBtn - posCameraBtn);
        // Equal x positions, for example both still 0 before layout, give no gap to slide by, so
        // the box stays put.
        if (increment == 0) {
            return;
        }
        // Starts after 100 ms and runs 150 ms. resetSlideLayout runs the same timing back to 0, so
        // the two moves mirror each other.
        minipostBox.animate()
                .translationX(increment)
                .setDuration(150)
                .setStartDelay(100)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Logs the box width only when the slide starts; the other callbacks do
                        // nothing.
                        Logger2.info("WIDHT CAJA_START:" + minipostBox.getWidth());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .start();
    }

    /**
     * Every lookup goes through root, so the panel works on a fragment view that is not yet
     * attached to the window.
     */
    private void bindViews() {
        messageInput = root.findViewById(R.id.txtMessage);
        mentionPanel = root.findViewById(R.id.panelAreaMention);
        applicationPanel = root.findViewById(R.id.sbApplicationPanel);
        mentionList = root.findViewById(R.id.panelAreaMentionRv);
        audioButton = root.findViewById(R.id.imageViewAudio);
        ImageView iaAudio = root.findViewById(R.id.imageAudio);
        // The audio, stop and send icons are tinted with the theme's primary color here rather
        // than in XML.
        ImageViewCompat.setImageTintList(iaAudio, ColorStateList.valueOf(ThemeUtils.getColorPrimary(activity)));
        stopButton = root.findViewById(R.id.imageViewStop);
        ImageView iaStop = root.findViewById(R.id.imageStop);
        ImageViewCompat.setImageTintList(iaStop, ColorStateList.valueOf(ThemeUtils.getColorPrimary(activity)));
        sendButton = root.findViewById(R.id.imageViewSend);
        ImageView iaSend = root.findViewById(R.id.imageSend);
        ImageViewCompat.setImageTintList(iaSend, ColorStateList.valueOf(ThemeUtils.getColorPrimary(activity)));
        lockIcon = root.findViewById(R.id.imageViewLock);
        lockArrow = root.findViewById(R.id.imageViewLockArrow);
        emojiButton = root.findViewById(R.id.showEmojiButton);
        dustinLayout = root.findViewById(R.id.layoutDustin);
        messageLayout = root.findViewById(R.id.layoutMessage);
        timeText = root.findViewById(R.id.textViewTime);
        slideCancelLayout = root.findViewById(R.id.layoutSlideCancel);
        lockLayout = root.findViewById(R.id.layoutLock);
        micIcon = root.findViewById(R.id.imageViewMic);
        cameraButton = root.findViewById(R.id.imageViewCamera);
        attachmentButton = root.findViewById(R.id.imageViewAttachment);
        minipostButton = root.findViewById(R.id.imageViewMinipost);
        // The layout callback this registers runs on a later layout pass, by which time
        // minipostBox below has been assigned.
        observeMinipostLayout();
        minipostBox = root.findViewById(R.id.boxIconAttachmentMinipost);
        dustinLid = root.findViewById(R.id.dustin);
        dustinCover = root.findViewById(R.id.dustin_cover);
        slideCancelArrow = root.findViewById(R.id.imageArrowSlideCancel);
        slideCancelText = root.findViewById(R.id.textSlideCancel);
        playerLayout = root.findViewById(R.id.player_layoutTemp);
        messageCard = root.findViewById(R.id.cardViewMessage);
        recordingLayout = root.findViewById(R.id.recording);
        clickOverlay = root.findViewById(R.id.clickTransparent);
        emojiLayout = root.findViewById(R.id.flEmoji);
        messageArea = root.findViewById(R.id.messageAndPanelArea);
        readOnlyArea = root.findViewById(R.id.messageAndPanelAreaReadOnly);
        readOnlyText = root.findViewById(R.id.txtReadOnly);
        waveImage1 = root.findViewById(R.id.iaWave);
        waveImage2 = root.findViewById(R.id.iaWave2);
        waveImage3 = root.findViewById(R.id.iaWave3);
        waveImage4 = root.findViewById(R.id.iaWave4);
        micBackgroundImage = root.findViewById(R.id.iaBackgroundMicrophone);
        micImage = root.findViewById(R.id.iaMicrophone);
        chatGptButton = root.findViewById(R.id.imageViewChatGPT);
        // Puts the trash layout last among the recording layout's children so it draws above the
        // mic and hints during the animation.
        recordingLayout.bringChildToFront(dustinLayout);
        mainHandler = new Handler(Looper.getMainLooper());
        // Converts 1 dp to pixels with the display metrics, for example 3.0 on a 3x screen.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
        blinkAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);
        jumpAnimation = AnimationUtils.loadAnimation(activity, R.anim.jump);
        jumpFastAnimation = AnimationUtils.loadAnimation(activity, R.anim.jump_fast);
        // The hooks run with all views bound but before setupListeners. A subclass overriding them
        // sees no listeners yet, and setupListeners then scales the send button to 0 after them.
        onControllerReady();
        onViewsBound();
        setupListeners();
    }

    /**
     * Reached from an upward drag past maxSlideY or a granted permission after ACTION_CANCEL.
     * setRecordState(LOCKED) runs before lockEngaged is set, so its locked-state guard does not
     * cut it short and the LOCKED branch shows the stop button and cancel text.
     */
    private void enterLockedState() {
        recordingFinished = true;
        setRecordState(RecordState.LOCKED);
        lockEngaged = true;
        audioButton.setVisibility(View.GONE);
        clickOverlay.setVisibility(View.INVISIBLE);
    }

    private void updateMentions(Editable s) {
        if (!mentionsEnabled) return;
        String textSource = s.toString();
        char[] characters = textSource.toCharArray();
        int lastIndex = characters.length - 1;
        char lastChar = characters[lastIndex];
        if (lastChar == '@') {
            mentionPending = true;
            mentionStart = characters.length - 1;
            // The panel opens only if showMentionList has created an adapter that has users to
            // offer.
            if (mentionPanel.getVisibility() == View.GONE && mentionAdapter != null) {
                if (mentionAdapter.getItemCount() > 0) {
                    mentionPanel.setVisibility(View.VISIBLE);
                    Animation animIn = AnimationUtils.loadAnimation(activity, R.anim.appear_mid);
                    mentionPanel.startAnimation(animIn);
                }
            }
        } else {
            // Runs for any character other than '@'. Stored mentions whose names are still in the
            // text keep a span, and the rest are removed.
            List<String> keysToRemove = new ArrayList<>();
            if (mentionMap != null && !mentionMap.isEmpty()) {
                mentionSpans.clear();
                // Keep spans of mentions still present in the text, drop the others
                for (Map.Entry<String, Pair<String, String>> entry : mentionMap.entrySet()) {
                    String key = entry.getKey();
                    String targetSpan = entry.getValue().second.trim();
                    if (textSource.contains(targetSpan)) {
                        // The span covers the '@' before the name's first occurrence: "hi @Ana x"
                        // has "Ana" at 4, giving start 3 and end 7.
                        int start = (textSource.indexOf(targetSpan)) - 1;
                        int end = (targetSpan.length() + start) + 1;
                        mentionSpans.add(new kotlin.Pair<>(String.valueOf(start), String.valueOf(end)));
                    } else {
                        mentionsChanged = true;
                        mentionPending = false;
                        keysToRemove.add(key);
                    }
                }
                // Removal happens after the loop because removing entries while iterating entrySet
                // would break the iteration.
                for (int i = 0; i < keysToRemove.size(); i++) {
                    mentionMap.remove(keysToRemove.get(i));
                }
                if (mentionMap.isEmpty()) mentionSpans.clear();
                // The flag is cleared before setText. setText fires afterTextChanged again, and in
                // that nested pass no mention is missing, so the text is not set a third time.
                if (mentionsChanged) {
                    mentionsChanged = false;
                    ActivityOrFragmentsUtils.Companion companion = ActivityOrFragmentsUtils.Companion;
                    Spannable spannable = companion.applyMentionSpans(textSource, mentionSpans,
                            activity.getColor(R.color.mention_user));
                    // The caret position is saved and restored around setText so it stays where
                    // the user was typing. The rebuilt text has the same length, so the index
                    // stays in range.
                    int textCursorPosition = messageInput.getSelectionStart();
                    messageInput.setText(spannable);
                    messageInput.setSelection(textCursorPosition);
                    mentionPanel.setVisibility(View.GONE);
                    mentionStart = -1;
                }
            }
            // The '@' no longer fits in the text, for example it was deleted, so the pending query
            // is dropped.
            if (mentionStart > lastIndex) mentionPending = false;
        }
        // Without an adapter there is nothing to filter, and the panel's visibility is left as it
        // is.
        if (mentionAdapter == null) return;
        if (mentionPending) {
            if (mentionStart != -1) {
                int len = textSource.length();
                if (mentionStart < len) {
                    String queryString = textSource.substring(mentionStart, len);
                    Filter filter = mentionAdapter.getFilter();
                    if (filter != null) filter.filter(queryString);
                }
            } else {
                mentionPanel.setVisibility(View.GONE);
                mentionStart = -1;
            }
        } else {
            mentionPanel.setVisibility(View.GONE);
            mentionStart = -1;
        }
    }

    /**
     * Hides the panel with its fade only when it is showing, but clears the spans in either case.
     * mentionMap is left untouched.
     */
    private void hideMentionPanel() {
        if (mentionsEnabled) {
            if (mentionPanel.getVisibility() == View.VISIBLE) {
                mentionPanel.setVisibility(View.GONE);
                Animation mentionAnimOut = AnimationUtils.loadAnimation(activity, R.anim.disappear);
                mentionPanel.startAnimation(mentionAnimOut);
                mentionStart = -1;
            }
            mentionSpans.clear();
        }
    }

    /**
     * The send button starts scaled to 0 so its first appearance animates from 0 to 1.
     */
    private void setupListeners() {
        sendButton.animate().scaleX(0).scaleY(0).setDuration(100)
                .setInterpolator(new LinearInterpolator()).start();
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String input = s.toString();
                // In the normal bar, emptying the text hides send, scales the audio button back
                // and slides the box home. The visibility check keeps repeated empty edits from
                // restarting these animations. In read-only mode the ChatGPT button returns
                // instead.
                if (input.isEmpty()) {
                    inputEmpty = true;
                    if (!readOnlyActive) {
                        if (sendButton.getVisibility() != View.GONE) {
                            sendButton.setVisibility(View.GONE);
                            audioButton.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new LinearInterpolator()).start();
                            resetSlideLayout();
                        }
                    } else {
                        if (chatGptButton.getVisibility() != View.GONE) {
                            sendButton.setVisibility(View.GONE);
                            chatGptButton.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new LinearInterpolator()).start();
                        }
                    }
                    hideMentionPanel();
                } else {
                    // The deferred-slide flag is cleared first and set again only if a slide is
                    // wanted while the reset animation runs.
                    pendingSlideRestore = false;
                    inputEmpty = false;
                    // While a recording is locked, typing does not bring back the send button.
                    if (sendButton.getVisibility() != View.VISIBLE && !lockEngaged) {
                        sendButton.setVisibility(View.VISIBLE);
                        sendButton.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new LinearInterpolator()).start();
                        if (!slideAnimating) {
                            // The box is slid only outside read-only mode, matching
                            // showChatGptMode, which hides the attachment buttons.
                            if (!readOnlyActive) { //Slide attached box
                                slideAttachmentBox();
                            }
                        } else {
                            pendingSlideRestore = true;
                        }
                    }
                    // Mentions are tracked only for non-empty text; emptied text goes through
                    // hideMentionPanel instead.
                    updateMentions(s);
                }
            }
        });
        audioButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Events during the trash animation are consumed so they do nothing and do not
                // reach other views.
                if (touchLocked) {
                    return true;
                }
                if (permissionPending) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The limits come from the button's x in its parent, so a button further right
                    // allows longer drags. An x of 700 gives 200 px to cancel and 280 px to lock.
                    maxSlideX = (float) (audioButton.getX() / 3.5);
                    maxSlideY = (float) (audioButton.getX() / 2.5);
                    // The press point is kept from the first press after a reset, because
                    // setRecordState zeroes these fields at every ending.
                    if (downRawX == 0) downRawX = event.getRawX();
                    if (downRawY == 0) downRawY = event.getRawY();
                    // Recording needs RECORD_AUDIO and, below Android 13 (TIRAMISU),
                    // WRITE_EXTERNAL_STORAGE as well.
                    boolean hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    if (hasPermission) {
                        startRecording();
                    } else {
                        // Setting the flag makes later touches return false until one of the
                        // callbacks clears it.
                        permissionPending = true;
                        PermissionUtils.requestMic(activity, new PermissionUtils.MicCallback() {
                            @Override
                            public void onDenied(Activity activity) {
                                super.onDenied(activity);
                                permissionPending = false;
                            }

                            @Override
                            public void onGranted() {
                                // No recording was started by this press, so the next press
                                // starts one.
                                permissionPending = false;
                            }
                        });
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The end of the press is handled inside the requestMic callback. On grant, an
                    // UP releases the recording if both permissions were held at release time, and
                    // a CANCEL locks it. While a request is pending, the end of the press does
                    // nothing.
                    boolean hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    if (!permissionPending) {
                        permissionPending = true;
                        PermissionUtils.requestMic(activity, new PermissionUtils.MicCallback() {
                            @Override
                            public void onDenied(Activity activity) {
                                super.onDenied(activity);
                                permissionPending = false;
                            }

                            @Override
                            public void onGranted() {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    permissionPending = false;
                                    if (hasPermission) setRecordState(RecordState.RELEASED);
                                } else enterLockedState();
                            }
                        });
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Once the recording has ended, locked or been cancelled, the remaining moves
                    // of the drag are consumed without effect.
                    if (recordingFinished) return true;
                    boolean hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                    // The drag itself is processed inside onGranted of requestMic, with the same
                    // event's coordinates compared to the press point.
                    if (hasPermission) {
                        permissionPending = true;
                        PermissionUtils.requestMic(activity, new PermissionUtils.MicCallback() {
                            @Override
                            public void onDenied(Activity activity) {
                                super.onDenied(activity);
                                permissionPending = false;
                            }

                            @Override
                            public void onGranted() {
                                permissionPending = false;
                                // Pressing at (900, 1800) and moving to (700, 1760) gives slideX
                                // 200 and slideY 40. Horizontal wins, so the direction is
                                // CANCELING and the button follows 200 px to the left.
                                float slideX = Math.abs(downRawX - event.getRawX());
                                float slideY = Math.abs(downRawY - event.getRawY());
                                SlideState currentSlide = SlideState.NONE;

                                // Decide whether the finger moves towards cancel (left) or lock (up)
                                if (slideX > slideThreshold && slideX > slideThreshold && lastRawX < downRawX && lastRawY < downRawY) {
                                    // A direction is taken only when the last recorded point lies
                                    // left of the press for cancel or above it for lock. If
                                    // neither axis wins, the final else falls back to CANCELING.
                                    if (slideX > slideY && lastRawX < downRawX) {
                                        currentSlide = SlideState.CANCELING;
                                    } else if (slideY > slideX && lastRawY < downRawY) {
                                        currentSlide = SlideState.LOCKING;
                                    }
                                } else if (slideX > slideY && slideX > slideThreshold && lastRawX < downRawX) {
                                    currentSlide = SlideState.CANCELING;
                                } else if (slideY > slideX && slideY > slideThreshold && lastRawY < downRawY) {
                                    currentSlide = SlideState.LOCKING;
                                } else {
                                    currentSlide = SlideState.CANCELING;
                                }

                                if (currentSlide == SlideState.CANCELING) {
                                    // A drag already committed to locking switches to canceling
                                    // only when the finger is back within half a button width of
                                    // the press height. The other branch is the mirror case, so a
                                    // diagonal drag does not flip between directions.
                                    if (slideState == SlideState.NONE || event.getRawY() + audioButton.getWidth() / 2 > downRawY) {
                                        slideState = SlideState.CANCELING;
                                    }
                                    // The negative distance moves the button left;
                                    // slideHorizontally cancels when it passes -maxSlideX.
                                    if (slideState == SlideState.CANCELING)
                                        slideHorizontally(-slideX);
                                } else if (currentSlide == SlideState.LOCKING) {
                                    if (slideState == SlideState.NONE || event.getRawX() + audioButton.getWidth() / 2 > downRawX) {
                                        slideState = SlideState.LOCKING;
                                    }
                                    if (slideState == SlideState.LOCKING)
                                        slideVertically(-slideY);
                                }
                                // The last point is stored for the next move's direction test.
                                lastRawX = event.getRawX();
                                lastRawY = event.getRawY();
                            }
                        });
                    }
                }
                // The button still processes the event itself, for example its pressed state.
                // Returning true keeps the rest of the gesture coming to this listener.
                view.onTouchEvent(event);
                return true;
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lockEngaged is cleared first, otherwise setRecordState would return after its
                // reset and never restore the bar.
                lockEngaged = false;
                setRecordState(RecordState.LOCK_DONE);
            }
        });
        slideCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the locked state this text is the red "cancel" button. Clearing the lock lets
                // CANCELED run the trash animation and notify the listener.
                lockEngaged = false;
                setRecordState(RecordState.CANCELED);
            }
        });
    }

    /**
     * Slides the attachment box back to translation 0 and shows the camera button as the slide
     * starts. If text arrived meanwhile, the end or cancel callback replays the deferred slide.
     */
    private void resetSlideLayout() {
        slideAnimating = false;
        cameraButton.setX(root.findViewById(R.id.imageViewCamera).getX());
        minipostBox.animate()
                .translationX(0)
                .setDuration(150)
                .setStartDelay(100)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        cameraButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        slideAnimating = false;
                        if (pendingSlideRestore) {
                            slideAttachmentBox();
                            pendingSlideRestore = false;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        slideAnimating = false;
                        if (pendingSlideRestore) {
                            slideAttachmentBox();
                            pendingSlideRestore = false;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .start();
    }

    /**
     * The window flag keeps the screen on and NOSENSOR stops sensor rotation during recording.
     * setRecordState undoes both, and both steps happen only when a listener is set.
     */
    private void startRecording() {
        if (recordingListener != null) {
            recordingListener.onRecordingStarted();
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        recordingFinished = false;
        messageLayout.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.INVISIBLE);
        attachmentButton.setVisibility(View.INVISIBLE);
        minipostButton.setVisibility(View.INVISIBLE);
        // scaleXBy adds 1 to the current scale, so a button at 1 grows to 2 under the finger.
        // setRecordState scales it back to 1.
        audioButton.animate().scaleXBy(1).scaleYBy(1).setDuration(200)
                .setInterpolator(new OvershootInterpolator()).start();
        timeText.setVisibility(View.VISIBLE);
        lockLayout.setVisibility(View.VISIBLE);
        slideCancelLayout.setVisibility(View.VISIBLE);
        micIcon.setVisibility(View.VISIBLE);
        timeText.startAnimation(blinkAnimation);
        lockArrow.clearAnimation();
        lockIcon.clearAnimation();
        lockArrow.startAnimation(jumpFastAnimation);
        lockIcon.startAnimation(jumpAnimation);
        slideCancelArrow.setVisibility(View.VISIBLE);
        slideCancelText.setVisibility(View.VISIBLE);
        // The hint is reset because the LOCKED state turned it into red, bold, all-caps "cancel".
        slideCancelText.setText(activity.getString(R.string.slide_to_cancel));
        slideCancelText.setAllCaps(false);
        slideCancelText.setTextColor(Color.parseColor("#898f9d"));
        slideCancelText.setTypeface(slideCancelText.getTypeface(), Typeface.NORMAL);
        messageCard.setVisibility(View.INVISIBLE);
        // One Timer is kept for the panel's life and reused. Its zone is set to UTC when it is
        // created, before any tick formats a time.
        if (timer == null) {
            timer = new Timer();
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        // The previous recording's task is cancelled so only one task updates the clock.
        if (timerTask != null) timerTask.cancel();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        timeText.setText(timeFormat.format(new Date(elapsedSeconds * 1000L)));
                        elapsedSeconds++;
                    }
                });
            }
        };
        // The reset can happen after the task is created, because each tick posts to the main
        // thread and this method runs there, so no increment runs before the reset.
        elapsedSeconds = 0;
        // With no initial delay and a 1000 ms period, the first tick shows "0:00" at once.
        timer.schedule(timerTask, 0, 1000);
        attachmentButton.setVisibility(View.VISIBLE);
        minipostButton.setVisibility(View.VISIBLE);
    }

    /**
     * dx is negative for a leftward drag. With maxSlideX 200, a dx of -210 cancels and snaps the
     * button and hint back, while -120 moves both by -120 px.
     */
    private void slideHorizontally(float dx) {
        if (dx < -maxSlideX) {
            cancelRecording();
            audioButton.setTranslationX(0);
            slideCancelLayout.setTranslationX(0);
        } else {
            audioButton.setTranslationX(dx);
            slideCancelLayout.setTranslationX(dx);
            lockLayout.setTranslationY(0);
            audioButton.setTranslationY(0);
            // The lock hint stays visible only while the drag is under half the mic icon's width;
            // a 48 px icon hides it after 24 px.
            if (Math.abs(dx) < (micIcon.getWidth() / 2)) {
                if (lockLayout.getVisibility() != View.VISIBLE) {
                    lockLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (lockLayout.getVisibility() != View.GONE) {
                    lockLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * dy is negative upward. Past -maxSlideY the recording locks; otherwise the button follows the
     * finger and the lock hint moves half as far, so -100 moves it -50.
     */
    private void slideVertically(float dy) {
        if (dy < -maxSlideY) {
            enterLockedState();
            audioButton.setTranslationY(0);
        } else {
            if (lockLayout.getVisibility() != View.VISIBLE) {
                lockLayout.setVisibility(View.VISIBLE);
            }
            audioButton.setTranslationY(dy);
            lockLayout.setTranslationY(dy / 2);
            audioButton.setTranslationX(0);
        }
    }

    /**
     * Marks the recording ended so later moves of the same drag are ignored, then runs the
     * canceled transition.
     */
    private void cancelRecording() {
        recordingFinished = true;
        setRecordState(RecordState.CANCELED);
    }

    /**
     * Plays the trash animation after a cancel or stop. The mic flies up 150 dp while spinning and
     * growing, and the bin lid and cover slide in from -40 dp as the cover opens. The mic then
     * drops back, hides, the cover closes, both slide out, and the message layout reappears.
     */
    private void animateDustin() {
        micIcon.setVisibility(View.VISIBLE);
        micIcon.setRotation(0);
        // Touches on the audio button are blocked, and the button disabled, for 1250 ms. Then the
        // emoji area and message card come back.
        touchLocked = true;
        audioButton.setEnabled(false);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                touchLocked = false;
                audioButton.setEnabled(true);
                emojiLayout.setVisibility(View.VISIBLE);
                messageCard.setVisibility(View.VISIBLE);
            }
        }, 1250);
        // On a 3x screen the mic rises 450 px over 700 ms. It turns once (360°) and its scale
        // grows by 0.6.
        micIcon.animate().translationY(-150 * density).rotation(360).scaleXBy(0.6f).scaleYBy(0.6f).setDuration(700).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dustinLid.setTranslationX(-40f * density);
                dustinCover.setTranslationX(-40f * density);
                // ViewPropertyAnimator keeps a view's listener across animate() calls. Passing
                // null stops the end listener set on the cover at the end of the previous run from
                // firing on this opening move.
                dustinCover.animate().translationX(0).rotation(-120).setDuration(350).setInterpolator(new DecelerateInterpolator()).setListener(null).start();
                dustinLid.animate().translationX(0).setDuration(350).setInterpolator(new DecelerateInterpolator())
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                dustinLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                micIcon.animate().translationY(0).scaleX(1).scaleY(1).setDuration(350).setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The mic is hidden and its rotation reset so the next recording shows it
                        // upright.
                        micIcon.setVisibility(View.INVISIBLE);
                        micIcon.setRotation(0);
                        float bx = -40f * density;
                        dustinCover.animate().rotation(0).setDuration(150).setStartDelay(50).start();
                        dustinLid.animate().translationX(bx).setDuration(200).setStartDelay(250).setInterpolator(new DecelerateInterpolator()).start();
                        // Only the cover's slide-out has an end listener, so the message layout
                        // comes back after the bin has left.
                        dustinCover.animate().translationX(bx).setDuration(200).setStartDelay(250).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                messageLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }

    /**
     * The mentions of the message being written: the span's start maps to the user id and name.
     */
    public static HashMap<String, Pair<String, String>> getMentionedUsers() {
        return mentionMap;
    }

    /**
     * Re-keys the mentions by user sbcode with the name as value. Two mentions of the same user
     * become one entry.
     */
    public static HashMap<String, String> getMentionTextMap() {
        HashMap<String, String> mentionTextMap = new HashMap<>();
        for (Map.Entry<String, Pair<String, String>> entry : mentionMap.entrySet()) {
            Pair<String, String> value = entry.getValue();
            mentionTextMap.put(value.first, value.second);
        }
        return mentionTextMap;
    }

    /**
     * Inverse of showPlayer: the message card and audio button come back, and the player and stop
     * button go away.
     */
    public void showMessageBar() {
        messageCard.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        audioButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new adapter each call. With more than five users the list is capped at 700 px,
     * otherwise it wraps its content. The panel is aligned to the bottom of the application panel
     * with a 10 px margin. Until this runs, updateMentions filters nothing and the panel never
     * opens.
     */
    public void showMentionList(ArrayList<UserProfile> params) {
        Context context = RenleNixApplication.getAppContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mentionAdapter = new MentionListAdapter(activity.getBaseContext(), params, this);
        mentionList.setLayoutManager(layoutManager);
        mentionList.setAdapter(mentionAdapter);
        RelativeLayout.LayoutParams layoutParams;
        if (params.size() > 5) {
            layoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, 700);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        }
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, applicationPanel.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.bottomMargin = 10;
        mentionPanel.setLayoutParams(layoutParams);
        mentionAdapter.setMentionPanel(mentionPanel);
        mentionAdapter.setAnchorViewId(applicationPanel.getId());
    }

    /**
     * Shows the player and stop button in place of the message card and audio button.
     */
    public void showPlayer() {
        messageCard.setVisibility(View.INVISIBLE);
        playerLayout.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        audioButton.setVisibility(View.GONE);
    }

    /**
     * Each call first resets the gesture: press and last points back to 0, no slide direction, the
     * button back to scale 1 at its place, and the hints stopped. While locked, only STOPED goes
     * further; the stop and cancel clicks clear the lock before calling.
     */
    public void setRecordState(AudioRecordPanel.RecordState recordState) {
        permissionPending = false;
        recordingFinished = true;
        ////////////////////////////////Start: RESET VARIABLES  ////////////////////////////////
        downRawX = 0;
        downRawY = 0;
        lastRawX = 0;
        lastRawY = 0;
        slideState = SlideState.NONE;
        audioButton.animate().scaleX(1).scaleY(1).translationX(0)
                .translationY(0).setDuration(100).setInterpolator(new LinearInterpolator()).start();
        slideCancelLayout.setTranslationX(0);
        lockLayout.setVisibility(View.GONE);
        lockLayout.setTranslationY(0);
        lockArrow.clearAnimation();
        lockIcon.clearAnimation();
        ////////////////////////////////End: RESET VARIABLES  ////////////////////////////////
        if (lockEngaged && recordState != RecordState.STOPED) {
            return;
        }
        // The cancel hint is hidden for every state, and the LOCKED branch shows it again as the
        // red cancel button.
        slideCancelLayout.setVisibility(View.GONE);
        if (recordState == RecordState.LOCKED) {
            stopButton.setVisibility(View.VISIBLE);
            slideCancelLayout.setVisibility(View.VISIBLE);
            slideCancelArrow.setVisibility(View.GONE);
            slideCancelText.setVisibility(View.VISIBLE);
            slideCancelText.setTextColor(Color.RED);
            slideCancelText.setText(R.string.btn_cancel);
            slideCancelText.setAllCaps(true);
            slideCancelText.setTypeface(slideCancelText.getTypeface(), Typeface.BOLD);
        } else if (recordState == RecordState.CANCELED || recordState == RecordState.STOPED) {
            dustinLayout.setVisibility(View.VISIBLE);
            timeText.clearAnimation();
            timeText.setVisibility(View.GONE);
            micIcon.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.VISIBLE);
            // Only the task is cancelled; the Timer is kept for the next recording.
            if (timerTask != null) timerTask.cancel();
            animateDustin();
            if (recordingListener != null) {
                if (recordState == RecordState.CANCELED) {
                    recordingListener.onRecordingCanceled();
                } else {
                    recordingListener.onRecordingStopped();
                }
                activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } else if (recordState == RecordState.RELEASED || recordState == RecordState.LOCK_DONE) {
            timeText.clearAnimation();
            timeText.setVisibility(View.GONE);
            micIcon.setVisibility(View.INVISIBLE);
            messageCard.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.VISIBLE);
            emojiLayout.setVisibility(View.VISIBLE);
            attachmentButton.setVisibility(View.VISIBLE);
            minipostButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.VISIBLE);
            if (timerTask != null) timerTask.cancel();
            if (recordingListener != null) {
                recordingListener.onRecordingFinished();
                activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    @Override
    public void onUserSelected(@NonNull UserProfile _item_) {
        mentionPanel.setVisibility(View.GONE);
        Animation mentionAnimOut = AnimationUtils.loadAnimation(activity, R.anim.disappear);
        mentionPanel.startAnimation(mentionAnimOut);
        String _name_ = "@" + _item_.getName();
        String inputText = messageInput.getText().toString();
        mentionMap.put(String.valueOf(mentionStart), new Pair<>(_item_.getSbcode(), _item_.getName()));
        if (mentionStart != -1) {
            int mentionLength = _name_.length();
            int mentionEnd = mentionStart + mentionLength;
            mentionSpans.add(new kotlin.Pair<>(String.valueOf(mentionStart), String.valueOf(mentionEnd)));
            String newText = inputText.substring(0, mentionStart) + _name_ + " ";
            ActivityOrFragmentsUtils.Companion companion = ActivityOrFragmentsUtils.Companion;
            Spannable spannable = companion.applyMentionSpans(newText, mentionSpans, activity.getColor(R.color.mention_user));
            // setText fires afterTextChanged, so updateMentions runs again on the new text and
            // finds the name just stored.
            messageInput.setText(spannable);
            messageInput.setSelection(messageInput.getText().length());
            mentionMap.put(String.valueOf(mentionStart), new Pair<>(_item_.getSbcode(), _item_.getName()));
            mentionStart = -1;
        }
    }

    /**
     * Marks read-only mode, so emptying the text restores the ChatGPT button instead of the audio
     * button, and typing does not slide the attachment box.
     */
    public void showChatGptMode() {
        readOnlyActive = true;
        chatGptButton.setVisibility(View.VISIBLE);
        attachmentButton.setVisibility(View.GONE);
        cameraButton.setVisibility(View.GONE);
        minipostButton.setVisibility(View.GONE);
    }

    /**
     * Disables and dims the buttons to 0.65 alpha. It swaps the message area for the read-only
     * area and colors, in primary color, the first occurrence of the lowercased num_admins text in
     * the notice.
     */
    public void disableInput() {
        audioButton.setEnabled(false);
        attachmentButton.setEnabled(false);
        cameraButton.setEnabled(false);
        minipostButton.setEnabled(false);
        float ALPHA = 0.65F;
        audioButton.setAlpha(ALPHA);
        attachmentButton.setAlpha(ALPHA);
        cameraButton.setAlpha(ALPHA);
        minipostButton.setAlpha(ALPHA);
        chatGptButton.setVisibility(View.GONE);
        audioButton.setVisibility(View.GONE);
        messageArea.setVisibility(View.INVISIBLE);
        readOnlyArea.setVisibility(View.VISIBLE);
        String text = activity.getResources().getString(R.string.only_admins_can_send_messages);
        String target = activity.getResources().getString(R.string.num_admins).toLowerCase(Locale.ROOT);
        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(target);
        int end = start + target.length();
        spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getColorPrimary(activity)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        readOnlyText.setText(spannableString);
    }

    /**
     * Waits for the first layout, when the button positions that slideAttachmentBox measures
     * exist. If text was already present then, it slides the box, and the listener removes itself
     * so this runs once.
     */
    private void observeMinipostLayout() {
        minipostButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!inputEmpty) {
                    slideAttachmentBox();
                }
                minipostButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Static, so it clears the mentions of every panel, not only this one.
     */
    public static void clearMentions() {
        mentionMap.clear();
    }

    /**
     * Empty hooks for subclasses. bindViews calls onControllerReady and then onViewsBound, after
     * all views are bound and before any listener is attached.
     */
    public void onViewsBound() {};
    public void onControllerReady() {};

    public boolean isLockEngaged() {
        return lockEngaged;
    }

    public RecyclerView getMentionList() {
        return mentionList;
    }

    public FrameLayout getApplicationPanel() {
        return applicationPanel;
    }

    public void setReadOnlyActive(boolean readOnlyActive) {
        this.readOnlyActive = readOnlyActive;
    }

    /**
     * Read by afterTextChanged to pick between the ChatGPT button and the audio/attachment
     * behaviour.
     */
    private boolean readOnlyActive = false;

    public void setRecordingListener(RecordingListener recordingListener) {
        this.recordingListener = recordingListener;
    }

    public void setMentionsEnabled(boolean mentionsEnabled) {
        this.mentionsEnabled = mentionsEnabled;
    }

    /**
     * onRecordingStarted comes from startRecording. onRecordingFinished comes for RELEASED and
     * LOCK_DONE, onRecordingCanceled for CANCELED, and onRecordingStopped for STOPED.
     */
    public interface RecordingListener {
        void onRecordingFinished();

        void onRecordingStarted();

        void onRecordingCanceled();

        void onRecordingStopped();
    }

    public View getAttachmentButton() {
        return attachmentButton;
    }

    /**
     * The number of clock ticks shown in the current or last recording: after "0:03" appears it
     * returns 4.
     */
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public View getCameraButton() {
        return cameraButton;
    }

    public ImageView getMicBackgroundImage() {
        return micBackgroundImage;
    }

    public ImageView getMicImage() {
        return micImage;
    }

    public ImageView getWaveImage1() {
        return waveImage1;
    }

    public ImageView getWaveImage2() {
        return waveImage2;
    }

    public ImageView getWaveImage3() {
        return waveImage3;
    }

    public ImageView getWaveImage4() {
        return waveImage4;
    }

    public View getChatGptButton() {
        return chatGptButton;
    }

    public View getMicIcon() {
        return micIcon;
    }

    public View getSendButton() {
        return sendButton;
    }

    public EmojiEditText getMessageInput() {
        return messageInput;
    }

    public View getMinipostButton() {
        return minipostButton;
    }
    public FrameLayout getMentionPanel (){
        return mentionPanel;
    }

}
