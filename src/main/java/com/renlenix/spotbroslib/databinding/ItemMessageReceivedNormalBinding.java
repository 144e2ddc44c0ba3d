/*
 * Gives typed, final references to the child views of the item_message_received_normal layout, so
 * a caller resolves each id once instead of calling findViewById again and again. Both inflate
 * overloads create the layout and pass its root to bind, and bind can also be called directly on a
 * root that was inflated elsewhere. bind looks up the views in a fixed order and either returns a
 * fully filled binding or throws, naming the first id it could not find, so an instance never
 * holds a null view. Only bind builds instances, through the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemMessageReceivedNormalBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to ConstraintLayout, so the layout's top-level
   * element must be one, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not always match the layout ids: this one is found under arrowCardViewReceived,
   * and boxCard and bubbleMessage below are found under boxCardReceived and bubbleMessageReceived.
   */
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final CardView boxCard;

  @NonNull
  public final LinearLayout bubbleMessage;

  /**
   * Found under check_forward. The snake_case ids download_audio, media_seekbar_audio,
   * pause_audio, play_audio and playback_time_audio map to camelCase fields the same way.
   */
  @NonNull
  public final ImageView checkForward;

  /**
   * Backed by containerAttachmentPreviewData, and attachmentViewContent by
   * containerAttachmentViewContent. Both are typed as FrameLayout, so a different view class under
   * either id makes bind fail with a ClassCastException.
   */
  @NonNull
  public final FrameLayout attachmentPreviewData;

  @NonNull
  public final FrameLayout attachmentViewContent;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView downloadAudio;

  /**
   * The imgAttachIndicator1, imgAttachIndicator2 and imgForwarded ids feed this field and the next
   * two, with the img prefix dropped.
   */
  @NonNull
  public final ImageView attachIndicator1;

  @NonNull
  public final ImageView attachIndicator2;

  @NonNull
  public final ImageView forwardedImage;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final ProgressBar loadingAudio;

  @NonNull
  public final SeekBar mediaSeekbarAudio;

  @NonNull
  public final FrameLayout messageStatusArea;

  @NonNull
  public final TextView messageStatusText;

  /**
   * Typed as LinkifyTextView and found under messageTextView. The lookup casts without a check, so
   * the layout must declare this class or a subclass of it.
   */
  @NonNull
  public final LinkifyTextView messageText;

  @NonNull
  public final TextView moreContentIcon;

  @NonNull
  public final TextView moreContentIcon2;

  /**
   * Found under nameMessageTextView and typed as EmojiTextView, so the same class rule as for
   * messageText applies here.
   */
  @NonNull
  public final EmojiTextView nameMessageText;

  @NonNull
  public final LinearLayout nameTextLayout;

  @NonNull
  public final ImageView pauseAudio;

  @NonNull
  public final ImageView playAudio;

  @NonNull
  public final ImageView playIconVideo;

  /**
   * A Button found under playback_speed. Its container, playbackSpeedFrame, comes from
   * playback_speed_framelayout.
   */
  @NonNull
  public final Button playbackSpeed;

  @NonNull
  public final FrameLayout playbackSpeedFrame;

  @NonNull
  public final TextView playbackTimeAudio;

  @NonNull
  public final LinearLayout playerAudioLayout;

  @NonNull
  public final FrameLayout profilePictureContainer;

  @NonNull
  public final ProgressBar progressBarLoadingVideo;

  @NonNull
  public final ProgressBar progressBarSendAudio;

  /**
   * This container keeps its id as its name. rightNumCommentsText, rightReadCommentsBubbleImage
   * and rightUnreadCommentsBubbleImage drop the trailing View of their ids.
   */
  @NonNull
  public final FrameLayout rightNumCommentsBubbleContainer;

  @NonNull
  public final TextView rightNumCommentsText;

  @NonNull
  public final ImageView rightReadCommentsBubbleImage;

  @NonNull
  public final ImageView rightUnreadCommentsBubbleImage;

  /**
   * A ShapeableImageView found under thumbnailAttachmentPreviewData; it is the only field here
   * that drops a Data suffix from its id.
   */
  @NonNull
  public final ShapeableImageView thumbnailAttachmentPreview;

  /**
   * timeMessageText, userImage and viewContentText are found under the same names with View
   * appended. These three are the last lookups bind makes.
   */
  @NonNull
  public final TextView timeMessageText;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView viewContentText;

  /**
   * Private, so that only bind can create an instance, and only after every lookup has succeeded.
   * Each argument is stored unchanged in its final field.
   */
  private ItemMessageReceivedNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull CardView boxCard, @NonNull LinearLayout bubbleMessage,
      @NonNull ImageView checkForward, @NonNull FrameLayout attachmentPreviewData,
      @NonNull FrameLayout attachmentViewContent, @NonNull LinearLayout contentLayout,
      @NonNull ImageView downloadAudio, @NonNull ImageView attachIndicator1,
      @NonNull ImageView attachIndicator2, @NonNull ImageView forwardedImage,
      @NonNull LinearLayout layoutIcons, @NonNull ProgressBar loadingAudio,
      @NonNull SeekBar mediaSeekbarAudio, @NonNull FrameLayout messageStatusArea,
      @NonNull TextView messageStatusText, @NonNull LinkifyTextView messageText,
      @NonNull TextView moreContentIcon, @NonNull TextView moreContentIcon2,
      @NonNull EmojiTextView nameMessageText, @NonNull LinearLayout nameTextLayout,
      @NonNull ImageView pauseAudio, @NonNull ImageView playAudio,
      @NonNull ImageView playIconVideo, @NonNull Button playbackSpeed,
      @NonNull FrameLayout playbackSpeedFrame, @NonNull TextView playbackTimeAudio,
      @NonNull LinearLayout playerAudioLayout, @NonNull FrameLayout profilePictureContainer,
      @NonNull ProgressBar progressBarLoadingVideo, @NonNull ProgressBar progressBarSendAudio,
      @NonNull FrameLayout rightNumCommentsBubbleContainer, @NonNull TextView rightNumCommentsText,
      @NonNull ImageView rightReadCommentsBubbleImage,
      @NonNull ImageView rightUnreadCommentsBubbleImage,
      @NonNull ShapeableImageView thumbnailAttachmentPreview, @NonNull TextView timeMessageText,
      @NonNull ImageView userImage, @NonNull TextView viewContentText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.boxCard = boxCard;
    this.bubbleMessage = bubbleMessage;
    this.checkForward = checkForward;
    this.attachmentPreviewData = attachmentPreviewData;
    this.attachmentViewContent = attachmentViewContent;
    this.contentLayout = contentLayout;
    this.downloadAudio = downloadAudio;
    this.attachIndicator1 = attachIndicator1;
    this.attachIndicator2 = attachIndicator2;
    this.forwardedImage = forwardedImage;
    this.layoutIcons = layoutIcons;
    this.loadingAudio = loadingAudio;
    this.mediaSeekbarAudio = mediaSeekbarAudio;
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
    this.playbackSpeedFrame = playbackSpeedFrame;
    this.playbackTimeAudio = playbackTimeAudio;
    this.playerAudioLayout = playerAudioLayout;
    this.profilePictureContainer = profilePictureContainer;
    this.progressBarLoadingVideo = progressBarLoadingVideo;
    this.progressBarSendAudio = progressBarSendAudio;
    this.rightNumCommentsBubbleContainer = rightNumCommentsBubbleContainer;
    this.rightNumCommentsText = rightNumCommentsText;
    this.rightReadCommentsBubbleImage = rightReadCommentsBubbleImage;
    this.rightUnreadCommentsBubbleImage = rightUnreadCommentsBubbleImage;
    this.thumbnailAttachmentPreview = thumbnailAttachmentPreview;
    this.timeMessageText = timeMessageText;
    this.userImage = userImage;
    this.viewContentText = viewContentText;
  }

  /**
   * Returns the ConstraintLayout given to bind, which is the newly inflated layout root when an
   * inflate method was used.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater builds no
   * LayoutParams from the root's layout_ attributes, so whatever container later adds the root
   * decides its size.
   */
  @NonNull
  public static ItemMessageReceivedNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit parent
    // without adding the view. Adding is done below only on request, so bind always gets the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.item_message_received_normal, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown with the
    // root possibly already added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains every id below.
   * ViewBindings.findChildViewById searches the views beneath rootView, and the first id not found
   * stops the lookups and raises an exception instead of returning a partly filled binding.
   */
  @NonNull
  public static ItemMessageReceivedNormalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block past the return and lands on the throw below, with id still
    // holding the id whose lookup just failed.
    missingId: {
      // Lookups run in this fixed order, so if several ids are missing only the first one is
      // reported. For example, a layout lacking both boxCardReceived and userImageView reports
      // boxCardReceived.
      id = R.id.arrowCardViewReceived;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.boxCardReceived;
      CardView boxCard = ViewBindings.findChildViewById(rootView, id);
      if (boxCard == null) {
        break missingId;
      }

      id = R.id.bubbleMessageReceived;
      LinearLayout bubbleMessage = ViewBindings.findChildViewById(rootView, id);
      if (bubbleMessage == null) {
        break missingId;
      }

      id = R.id.check_forward;
      ImageView checkForward = ViewBindings.findChildViewById(rootView, id);
      if (checkForward == null) {
        break missingId;
      }

      id = R.id.containerAttachmentPreviewData;
      FrameLayout attachmentPreviewData = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewData == null) {
        break missingId;
      }

      id = R.id.containerAttachmentViewContent;
      FrameLayout attachmentViewContent = ViewBindings.findChildViewById(rootView, id);
      if (attachmentViewContent == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.download_audio;
      ImageView downloadAudio = ViewBindings.findChildViewById(rootView, id);
      if (downloadAudio == null) {
        break missingId;
      }

      id = R.id.imgAttachIndicator1;
      ImageView attachIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (attachIndicator1 == null) {
        break missingId;
      }

      id = R.id.imgAttachIndicator2;
      ImageView attachIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (attachIndicator2 == null) {
        break missingId;
      }

      id = R.id.imgForwarded;
      ImageView forwardedImage = ViewBindings.findChildViewById(rootView, id);
      if (forwardedImage == null) {
        break missingId;
      }

      id = R.id.layoutIcons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.loadingAudio;
      ProgressBar loadingAudio = ViewBindings.findChildViewById(rootView, id);
      if (loadingAudio == null) {
        break missingId;
      }

      id = R.id.media_seekbar_audio;
      SeekBar mediaSeekbarAudio = ViewBindings.findChildViewById(rootView, id);
      if (mediaSeekbarAudio == null) {
        break missingId;
      }

      id = R.id.messageStatusArea;
      FrameLayout messageStatusArea = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusArea == null) {
        break missingId;
      }

      id = R.id.messageStatusText;
      TextView messageStatusText = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusText == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      // The generic lookup's result is cast to the declared type at this assignment. A plain
      // TextView under messageTextView would therefore throw ClassCastException here, not the
      // missing-view exception.
      LinkifyTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.moreContentIcon;
      TextView moreContentIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreContentIcon == null) {
        break missingId;
      }

      id = R.id.moreContentIcon2;
      TextView moreContentIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (moreContentIcon2 == null) {
        break missingId;
      }

      id = R.id.nameMessageTextView;
      EmojiTextView nameMessageText = ViewBindings.findChildViewById(rootView, id);
      if (nameMessageText == null) {
        break missingId;
      }

      id = R.id.nameTextLayout;
      LinearLayout nameTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameTextLayout == null) {
        break missingId;
      }

      id = R.id.pause_audio;
      ImageView pauseAudio = ViewBindings.findChildViewById(rootView, id);
      if (pauseAudio == null) {
        break missingId;
      }

      id = R.id.play_audio;
      ImageView playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      id = R.id.playIconVideo;
      ImageView playIconVideo = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideo == null) {
        break missingId;
      }

      id = R.id.playback_speed;
      Button playbackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeed == null) {
        break missingId;
      }

      id = R.id.playback_speed_framelayout;
      FrameLayout playbackSpeedFrame = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedFrame == null) {
        break missingId;
      }

      id = R.id.playback_time_audio;
      TextView playbackTimeAudio = ViewBindings.findChildViewById(rootView, id);
      if (playbackTimeAudio == null) {
        break missingId;
      }

      id = R.id.playerAudioLayout;
      LinearLayout playerAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerAudioLayout == null) {
        break missingId;
      }

      id = R.id.profilePictureContainer;
      FrameLayout profilePictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureContainer == null) {
        break missingId;
      }

      id = R.id.progressBarLoadingVideo;
      ProgressBar progressBarLoadingVideo = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingVideo == null) {
        break missingId;
      }

      id = R.id.progressBarSendAudio;
      ProgressBar progressBarSendAudio = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSendAudio == null) {
        break missingId;
      }

      id = R.id.rightNumCommentsBubbleContainer;
      FrameLayout rightNumCommentsBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightNumCommentsBubbleContainer == null) {
        break missingId;
      }

      id = R.id.rightNumCommentsTextView;
      TextView rightNumCommentsText = ViewBindings.findChildViewById(rootView, id);
      if (rightNumCommentsText == null) {
        break missingId;
      }

      id = R.id.rightReadCommentsBubbleImageView;
      ImageView rightReadCommentsBubbleImage = ViewBindings.findChildViewById(rootView, id);
      if (rightReadCommentsBubbleImage == null) {
        break missingId;
      }

      id = R.id.rightUnreadCommentsBubbleImageView;
      ImageView rightUnreadCommentsBubbleImage = ViewBindings.findChildViewById(rootView, id);
      if (rightUnreadCommentsBubbleImage == null) {
        break missingId;
      }

      id = R.id.thumbnailAttachmentPreviewData;
      ShapeableImageView thumbnailAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.timeMessageTextView;
      TextView timeMessageText = ViewBindings.findChildViewById(rootView, id);
      if (timeMessageText == null) {
        break missingId;
      }

      id = R.id.userImageView;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required view was found.
      id = R.id.viewContentTextView;
      TextView viewContentText = ViewBindings.findChildViewById(rootView, id);
      if (viewContentText == null) {
        break missingId;
      }

      // This cast needs the layout root to be a ConstraintLayout. A root of another class fails
      // here with ClassCastException after all lookups have passed.
      return new ItemMessageReceivedNormalBinding((ConstraintLayout) rootView, arrowImage, boxCard,
          bubbleMessage, checkForward, attachmentPreviewData, attachmentViewContent, contentLayout,
          downloadAudio, attachIndicator1, attachIndicator2, forwardedImage, layoutIcons,
          loadingAudio, mediaSeekbarAudio, messageStatusArea, messageStatusText, messageText,
          moreContentIcon, moreContentIcon2, nameMessageText, nameTextLayout, pauseAudio, playAudio,
          playIconVideo, playbackSpeed, playbackSpeedFrame, playbackTimeAudio, playerAudioLayout,
          profilePictureContainer, progressBarLoadingVideo, progressBarSendAudio,
          rightNumCommentsBubbleContainer, rightNumCommentsText, rightReadCommentsBubbleImage,
          rightUnreadCommentsBubbleImage, thumbnailAttachmentPreview, timeMessageText, userImage,
          viewContentText);
    }
    // Turns the numeric id into a full resource name of the form package:id/entry. For example, a
    // missing boxCardReceived gives a name ending in :id/boxCardReceived.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for a view that is absent from the layout, and its message
    // carries the resource name from above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
