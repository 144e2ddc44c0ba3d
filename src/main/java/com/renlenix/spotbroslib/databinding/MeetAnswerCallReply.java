/*
 * Binds the views of R.layout.item_message_own_normal to typed public fields, so callers reach
 * each child without their own findViewById calls. The inflate overloads inflate that layout,
 * optionally add it to a parent, and pass the root to bind; bind can also be called directly on a
 * view tree inflated elsewhere. bind looks up the child ids one after another in a fixed order and
 * stops at the first that is absent. It then either builds the binding through the private
 * constructor or throws NullPointerException naming the missing id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

/**
 * Instances come only from bind or the inflate overloads, because the constructor is private.
 * Every field is final and set once, so a binding refers to a single view tree for its whole life;
 * the views it holds can still be changed through their own methods.
 */
public final class MeetAnswerCallReply implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; unlike every other field it is not found
     * by id, and getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Found under R.id.arrowCardViewOwn, the first id bind looks up, so a layout lacking it is
     * reported before any other missing view.
     */
    @NonNull
    public final ImageView arrowImage;
    /**
     * Found under R.id.attachmentProgressBarToSend.
     */
    @NonNull
    public final ProgressBar attachmentProgressBar;
    /**
     * Found under R.id.boxCardOwn.
     */
    @NonNull
    public final CardView boxCard;
    @NonNull
    public final LinearLayout bubbleMessage;
    /**
     * Found under R.id.check_forward.
     */
    @NonNull
    public final ImageView checkForward;
    /**
     * Found under R.id.containerAttachmentPreviewData.
     */
    @NonNull
    public final FrameLayout attachmentPreviewContainer;
    /**
     * Found under R.id.containerAttachmentViewContent.
     */
    @NonNull
    public final FrameLayout attachmentViewContainer;
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Found under R.id.download_audio.
     */
    @NonNull
    public final ImageView downloadAudio;
    /**
     * Found under R.id.imgAttachIndicator1; attachIndicator2 comes from R.id.imgAttachIndicator2,
     * and both are plain ImageViews.
     */
    @NonNull
    public final ImageView attachIndicator1;
    @NonNull
    public final ImageView attachIndicator2;
    /**
     * Found under R.id.imgCircleFailedSend.
     */
    @NonNull
    public final ImageView circleFailedSend;
    /**
     * Found under R.id.imgForwarded.
     */
    @NonNull
    public final ImageView forwarded;
    /**
     * Found under R.id.layoutGeneral.
     */
    @NonNull
    public final LinearLayout generalLayout;
    /**
     * Found under R.id.layoutIcons.
     */
    @NonNull
    public final LinearLayout iconsLayout;
    /**
     * Found under R.id.leftNumCommentsBubbleContainer and typed as FrameLayout, unlike the
     * TextView that follows it.
     */
    @NonNull
    public final FrameLayout leftNumCommentsBubble;
    /**
     * Found under R.id.leftNumCommentsTextView.
     */
    @NonNull
    public final TextView leftNumCommentsText;
    /**
     * Found under R.id.leftReadCommentsBubbleImageView; the next field comes from
     * R.id.leftUnreadCommentsBubbleImageView.
     */
    @NonNull
    public final ImageView leftReadCommentsBubble;
    @NonNull
    public final ImageView leftUnreadCommentsBubble;
    @NonNull
    public final ProgressBar loadingAudio;
    /**
     * Found under R.id.media_seekbar_audio.
     */
    @NonNull
    public final SeekBar mediaSeekbar;
    @NonNull
    public final FrameLayout messageStatusArea;
    @NonNull
    public final TextView messageStatusText;
    /**
     * Found under R.id.messageTextView and typed as LinkifyTextView, so the view with that id must
     * be a LinkifyTextView or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final LinkifyTextView messageText;
    @NonNull
    public final TextView moreContentIcon;
    @NonNull
    public final TextView moreContentIcon2;
    /**
     * Found under R.id.nameMessageTextView and typed as EmojiTextView, with the same class
     * requirement as messageText.
     */
    @NonNull
    public final EmojiTextView nameMessageText;
    @NonNull
    public final LinearLayout nameTextLayout;
    /**
     * Found under R.id.pause_audio; playAudio below comes from R.id.play_audio.
     */
    @NonNull
    public final ImageView pauseAudio;
    @NonNull
    public final ImageView playAudio;
    @NonNull
    public final ImageView playIconVideo;
    /**
     * Found under R.id.playback_speed and typed as Button; its container comes from
     * R.id.playback_speed_framelayout.
     */
    @NonNull
    public final Button playbackSpeed;
    @NonNull
    public final FrameLayout playbackSpeedContainer;
    /**
     * Found under R.id.playback_time_audio.
     */
    @NonNull
    public final TextView playbackTime;
    @NonNull
    public final LinearLayout playerAudioLayout;
    @NonNull
    public final FrameLayout profilePictureContainer;
    /**
     * Found under R.id.progressBarLoadingVideo.
     */
    @NonNull
    public final ProgressBar loadingVideoProgress;
    /**
     * Found under R.id.progressBarSendAttachment; the next two come from R.id.progressBarSendAudio
     * and R.id.progressBarSending.
     */
    @NonNull
    public final ProgressBar sendAttachmentProgress;
    @NonNull
    public final ProgressBar sendAudioProgress;
    @NonNull
    public final ProgressBar sendingProgress;
    /**
     * Found under R.id.statusMsg and typed as AppCompatImageView rather than ImageView.
     */
    @NonNull
    public final AppCompatImageView statusMsg;
    /**
     * Found under R.id.thumbnailAttachmentPreviewData and typed as ShapeableImageView.
     */
    @NonNull
    public final ShapeableImageView attachmentThumbnail;
    /**
     * Found under R.id.timeMessageTextView.
     */
    @NonNull
    public final TextView timeMessageText;
    /**
     * Found under R.id.viewContentTextView, the last id bind looks up.
     */
    @NonNull
    public final TextView viewContentText;

    /**
     * Takes the root and then each child in field order, and bind passes them positionally. Many
     * parameters share a type (several ImageViews and ProgressBars), so two same-typed arguments
     * swapped here or in bind still compile but store the wrong views. When adding or removing a
     * view, keep the field list, this parameter list, the assignments and the call in bind in
     * step.
     */
    private MeetAnswerCallReply(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView arrowImage, @NonNull ProgressBar attachmentProgressBar, @NonNull CardView boxCard,
            @NonNull LinearLayout bubbleMessage, @NonNull ImageView checkForward,
            @NonNull FrameLayout attachmentPreviewContainer, @NonNull FrameLayout attachmentViewContainer,
            @NonNull LinearLayout contentLayout, @NonNull ImageView downloadAudio,
            @NonNull ImageView attachIndicator1, @NonNull ImageView attachIndicator2,
            @NonNull ImageView circleFailedSend, @NonNull ImageView forwarded, @NonNull LinearLayout generalLayout,
            @NonNull LinearLayout iconsLayout, @NonNull FrameLayout leftNumCommentsBubble,
            @NonNull TextView leftNumCommentsText, @NonNull ImageView leftReadCommentsBubble,
            @NonNull ImageView leftUnreadCommentsBubble, @NonNull ProgressBar loadingAudio,
            @NonNull SeekBar mediaSeekbar, @NonNull FrameLayout messageStatusArea,
            @NonNull TextView messageStatusText, @NonNull LinkifyTextView messageText,
            @NonNull TextView moreContentIcon, @NonNull TextView moreContentIcon2,
            @NonNull EmojiTextView nameMessageText, @NonNull LinearLayout nameTextLayout,
            @NonNull ImageView pauseAudio, @NonNull ImageView playAudio, @NonNull ImageView playIconVideo,
            @NonNull Button playbackSpeed, @NonNull FrameLayout playbackSpeedContainer,
            @NonNull TextView playbackTime, @NonNull LinearLayout playerAudioLayout,
            @NonNull FrameLayout profilePictureContainer, @NonNull ProgressBar loadingVideoProgress,
            @NonNull ProgressBar sendAttachmentProgress, @NonNull ProgressBar sendAudioProgress,
            @NonNull ProgressBar sendingProgress, @NonNull AppCompatImageView statusMsg,
            @NonNull ShapeableImageView attachmentThumbnail, @NonNull TextView timeMessageText,
            @NonNull TextView viewContentText) {
        this.rootLayout = rootLayout;
        this.arrowImage = arrowImage;
        this.attachmentProgressBar = attachmentProgressBar;
        this.boxCard = boxCard;
        this.bubbleMessage = bubbleMessage;
        this.checkForward = checkForward;
        this.attachmentPreviewContainer = attachmentPreviewContainer;
        this.attachmentViewContainer = attachmentViewContainer;
        this.contentLayout = contentLayout;
        this.downloadAudio = downloadAudio;
        this.attachIndicator1 = attachIndicator1;
        this.attachIndicator2 = attachIndicator2;
        this.circleFailedSend = circleFailedSend;
        this.forwarded = forwarded;
        this.generalLayout = generalLayout;
        this.iconsLayout = iconsLayout;
        this.leftNumCommentsBubble = leftNumCommentsBubble;
        this.leftNumCommentsText = leftNumCommentsText;
        this.leftReadCommentsBubble = leftReadCommentsBubble;
        this.leftUnreadCommentsBubble = leftUnreadCommentsBubble;
        this.loadingAudio = loadingAudio;
        this.mediaSeekbar = mediaSeekbar;
        this.messageStatusArea = messageStatusArea;
        this.messageStatusText = messageStatusText;
        this.messageText = messageText;
        this.moreContentIcon = moreContentIcon;
        this.moreContentIcon2 = moreContentIcon2;
        this.nameMessageText = nameMessageText;
        this.nameTextLayout = nameTextLayout;
        this.pauseAudio = pauseAudio;
        this.playAudio = playAudio;
        this.playIconVideo = playIconVideo;
        this.playbackSpeed = playbackSpeed;
        this.playbackSpeedContainer = playbackSpeedContainer;
        this.playbackTime = playbackTime;
        this.playerAudioLayout = playerAudioLayout;
        this.profilePictureContainer = profilePictureContainer;
        this.loadingVideoProgress = loadingVideoProgress;
        this.sendAttachmentProgress = sendAttachmentProgress;
        this.sendAudioProgress = sendAudioProgress;
        this.sendingProgress = sendingProgress;
        this.statusMsg = statusMsg;
        this.attachmentThumbnail = attachmentThumbnail;
        this.timeMessageText = timeMessageText;
        this.viewContentText = viewContentText;
    }

    /**
     * Covariant override of ViewBinding.getRoot, so callers get a ConstraintLayout without
     * casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups are nested: each one runs only if the one before it found its view, and the
     * constructor call sits in the innermost block. A null result anywhere skips every remaining
     * lookup, leaves all the blocks and reaches the code after them, which only runs on failure.
     * The order of the lookups therefore decides which id is reported when several are missing. A
     * view whose id is found but whose class does not match its declared type throws
     * ClassCastException at that assignment instead of the NullPointerException below.
     */
    @NonNull
    public static MeetAnswerCallReply bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's id after control drops out of the nested blocks, and the error message can name
        // it.
        int id = R.id.arrowCardViewOwn;
        // findChildViewById returns null when rootView is not a ViewGroup; otherwise it calls
        // findViewById on each direct child, so only descendants match and rootView's own id is
        // never matched. The result is an unchecked generic cast to the declared type.
        ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
        // This check, and each one below it, guards the next lookup: a null here jumps straight
        // past the constructor call.
        if (arrowImage != null) {
            id = R.id.attachmentProgressBarToSend;
            ProgressBar attachmentProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (attachmentProgressBar != null) {
                id = R.id.boxCardOwn;
                CardView boxCard = ViewBindings.findChildViewById(rootView, id);
                if (boxCard != null) {
                    // The id and field names match for this lookup and for several below it, such
                    // as contentLayout, loadingAudio, messageStatusArea, moreContentIcon and
                    // playerAudioLayout; others use a different field name, listed at each field.
                    id = R.id.bubbleMessage;
                    LinearLayout bubbleMessage = ViewBindings.findChildViewById(rootView, id);
                    if (bubbleMessage != null) {
                        id = R.id.check_forward;
                        ImageView checkForward = ViewBindings.findChildViewById(rootView, id);
                        if (checkForward != null) {
                            id = R.id.containerAttachmentPreviewData;
                            FrameLayout attachmentPreviewContainer = ViewBindings.findChildViewById(rootView, id);
                            if (attachmentPreviewContainer != null) {
                                id = R.id.containerAttachmentViewContent;
                                FrameLayout attachmentViewContainer = ViewBindings.findChildViewById(rootView, id);
                                if (attachmentViewContainer != null) {
                                    id = R.id.contentLayout;
                                    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (contentLayout != null) {
                                        id = R.id.download_audio;
                                        ImageView downloadAudio = ViewBindings.findChildViewById(rootView, id);
                                        if (downloadAudio != null) {
                                            id = R.id.imgAttachIndicator1;
                                            ImageView attachIndicator1 = ViewBindings.findChildViewById(rootView, id);
                                            if (attachIndicator1 != null) {
                                                id = R.id.imgAttachIndicator2;
                                                ImageView attachIndicator2 = ViewBindings.findChildViewById(rootView, id);
                                                if (attachIndicator2 != null) {
                                                    id = R.id.imgCircleFailedSend;
                                                    ImageView circleFailedSend = ViewBindings.findChildViewById(rootView, id);
                                                    if (circleFailedSend != null) {
                                                        id = R.id.imgForwarded;
                                                        ImageView forwarded = ViewBindings.findChildViewById(rootView, id);
                                                        if (forwarded != null) {
                                                            id = R.id.layoutGeneral;
                                                            LinearLayout generalLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (generalLayout != null) {
                                                                id = R.id.layoutIcons;
                                                                LinearLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (iconsLayout != null) {
                                                                    id = R.id.leftNumCommentsBubbleContainer;
                                                                    FrameLayout leftNumCommentsBubble = ViewBindings.findChildViewById(rootView, id);
                                                                    if (leftNumCommentsBubble != null) {
                                                                        id = R.id.leftNumCommentsTextView;
                                                                        TextView leftNumCommentsText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (leftNumCommentsText != null) {
                                                                            id = R.id.leftReadCommentsBubbleImageView;
                                                                            ImageView leftReadCommentsBubble = ViewBindings.findChildViewById(rootView, id);
                                                                            if (leftReadCommentsBubble != null) {
                                                                                id = R.id.leftUnreadCommentsBubbleImageView;
                                                                                ImageView leftUnreadCommentsBubble = ViewBindings.findChildViewById(rootView, id);
                                                                                if (leftUnreadCommentsBubble != null) {
                                                                                    // Worked example: if the layout has every earlier id
                                                                                    // but no R.id.loadingAudio, this lookup returns
                                                                                    // null, id still equals R.id.loadingAudio, and the
                                                                                    // exception message ends with that id's full
                                                                                    // resource name.
                                                                                    id = R.id.loadingAudio;
                                                                                    ProgressBar loadingAudio = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (loadingAudio != null) {
                                                                                        id = R.id.media_seekbar_audio;
                                                                                        SeekBar mediaSeekbar = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (mediaSeekbar != null) {
                                                                                            id = R.id.messageStatusArea;
                                                                                            FrameLayout messageStatusArea = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (messageStatusArea != null) {
                                                                                                id = R.id.messageStatusText;
                                                                                                TextView messageStatusText = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (messageStatusText != null) {
                                                                                                    // The lookup target here is LinkifyTextView, so a
                                                                                                    // plain TextView with this id in the layout passes
                                                                                                    // the null check only to fail the cast.
                                                                                                    id = R.id.messageTextView;
                                                                                                    LinkifyTextView messageText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (messageText != null) {
                                                                                                        id = R.id.moreContentIcon;
                                                                                                        TextView moreContentIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (moreContentIcon != null) {
                                                                                                            id = R.id.moreContentIcon2;
                                                                                                            TextView moreContentIcon2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (moreContentIcon2 != null) {
                                                                                                                id = R.id.nameMessageTextView;
                                                                                                                EmojiTextView nameMessageText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (nameMessageText != null) {
                                                                                                                    id = R.id.nameTextLayout;
                                                                                                                    LinearLayout nameTextLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (nameTextLayout != null) {
                                                                                                                        id = R.id.pause_audio;
                                                                                                                        ImageView pauseAudio = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (pauseAudio != null) {
                                                                                                                            id = R.id.play_audio;
                                                                                                                            ImageView playAudio = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (playAudio != null) {
                                                                                                                                id = R.id.playIconVideo;
                                                                                                                                ImageView playIconVideo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (playIconVideo != null) {
                                                                                                                                    id = R.id.playback_speed;
                                                                                                                                    Button playbackSpeed = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (playbackSpeed != null) {
                                                                                                                                        id = R.id.playback_speed_framelayout;
                                                                                                                                        FrameLayout playbackSpeedContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (playbackSpeedContainer != null) {
                                                                                                                                            id = R.id.playback_time_audio;
                                                                                                                                            TextView playbackTime = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (playbackTime != null) {
                                                                                                                                                id = R.id.playerAudioLayout;
                                                                                                                                                LinearLayout playerAudioLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (playerAudioLayout != null) {
                                                                                                                                                    id = R.id.profilePictureContainer;
                                                                                                                                                    FrameLayout profilePictureContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (profilePictureContainer != null) {
                                                                                                                                                        id = R.id.progressBarLoadingVideo;
                                                                                                                                                        ProgressBar loadingVideoProgress = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (loadingVideoProgress != null) {
                                                                                                                                                            id = R.id.progressBarSendAttachment;
                                                                                                                                                            ProgressBar sendAttachmentProgress = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (sendAttachmentProgress != null) {
                                                                                                                                                                id = R.id.progressBarSendAudio;
                                                                                                                                                                ProgressBar sendAudioProgress = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (sendAudioProgress != null) {
                                                                                                                                                                    id = R.id.progressBarSending;
                                                                                                                                                                    ProgressBar sendingProgress = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (sendingProgress != null) {
                                                                                                                                                                        id = R.id.statusMsg;
                                                                                                                                                                        AppCompatImageView statusMsg = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (statusMsg != null) {
                                                                                                                                                                            id = R.id.thumbnailAttachmentPreviewData;
                                                                                                                                                                            ShapeableImageView attachmentThumbnail = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (attachmentThumbnail != null) {
                                                                                                                                                                                id = R.id.timeMessageTextView;
                                                                                                                                                                                TextView timeMessageText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (timeMessageText != null) {
                                                                                                                                                                                    id = R.id.viewContentTextView;
                                                                                                                                                                                    TextView viewContentText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    // Reaching this block means every lookup found a
                                                                                                                                                                                    // view of the declared type.
                                                                                                                                                                                    if (viewContentText != null) {
                                                                                                                                                                                        // rootView itself is cast to ConstraintLayout only
                                                                                                                                                                                        // here, after the lookups succeed, so a root of
                                                                                                                                                                                        // another type fails with ClassCastException even
                                                                                                                                                                                        // when all children exist. The arguments must stay
                                                                                                                                                                                        // in constructor parameter order.
                                                                                                                                                                                        return new MeetAnswerCallReply((ConstraintLayout) rootView, arrowImage, attachmentProgressBar, boxCard,
                                                                                                                                                                                                bubbleMessage, checkForward, attachmentPreviewContainer,
                                                                                                                                                                                                attachmentViewContainer, contentLayout, downloadAudio,
                                                                                                                                                                                                attachIndicator1, attachIndicator2, circleFailedSend, forwarded,
                                                                                                                                                                                                generalLayout, iconsLayout, leftNumCommentsBubble, leftNumCommentsText,
                                                                                                                                                                                                leftReadCommentsBubble, leftUnreadCommentsBubble, loadingAudio,
                                                                                                                                                                                                mediaSeekbar, messageStatusArea, messageStatusText, messageText,
                                                                                                                                                                                                moreContentIcon, moreContentIcon2, nameMessageText, nameTextLayout,
                                                                                                                                                                                                pauseAudio, playAudio, playIconVideo, playbackSpeed,
                                                                                                                                                                                                playbackSpeedContainer, playbackTime, playerAudioLayout,
                                                                                                                                                                                                profilePictureContainer, loadingVideoProgress, sendAttachmentProgress,
                                                                                                                                                                                                sendAudioProgress, sendingProgress, statusMsg, attachmentThumbnail,
                                                                                                                                                                                                timeMessageText, viewContentText);
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs only when some lookup returned null. getResourceName turns the int id into its full
        // name in the form package:type/entry, so a missing R.id.loadingAudio reads as
        // "<package>:id/loadingAudio" rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException rather than a checked exception, so callers of bind and
        // inflate are not forced to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so no LayoutParams are generated for the root view from a parent,
     * and nothing is attached.
     */
    @NonNull
    public static MeetAnswerCallReply inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false for attaching and adds the view by hand, so the view given to
     * bind is the layout root itself and not the parent, which LayoutInflater returns when it
     * attaches.
     */
    @NonNull
    public static MeetAnswerCallReply inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while not attaching still lets LayoutInflater build the root's
        // LayoutParams from parent when parent is non-null.
        View view = inflater.inflate(R.layout.item_message_own_normal, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after addView, so if bind throws, the view has already been added to parent.
        return bind(view);
    }
}
