/*
 * Holds typed references to every required view in the recording_layout_v2 layout, so callers
 * reach those views through fields instead of repeated ID lookups. The two-argument inflate builds
 * the view tree from the layout resource and hands its root to bind; the one-argument inflate just
 * forwards with no parent. bind is the only place an instance is created. It looks up each view by
 * ID beneath the root, in a fixed order, and either passes them all to the private constructor or
 * throws for the first ID it cannot find. All fields are final and set once, so a binding always
 * reflects the tree it was built from; getRoot returns that tree's top FrameLayout.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Implements ViewBinding, whose getRoot contract is met with a FrameLayout return type. Field
 * names often differ from the layout IDs they are bound from, so the mapping lives only in bind;
 * renaming an ID in the layout means changing the matching lookup there.
 */
public final class RecordingLayoutV2Binding implements ViewBinding {
  /**
   * Top of the inflated tree. It is the view handed to bind, cast to FrameLayout there, so the
   * layout's root element must be a FrameLayout or bind fails with a ClassCastException.
   */
  @androidx.annotation.NonNull
  private final FrameLayout root;

  /**
   * References the ViewStub itself, not whatever it later inflates. Once a ViewStub is inflated it
   * removes itself from its parent, so this field then points at a detached view, and calling bind
   * again on the same tree would stop at this first lookup and throw.
   */
  @androidx.annotation.NonNull
  public final ViewStub applicationButtonBarStub;

  /**
   * Bound from the layout ID arrorLeft, spelled that way in the resource; the field name does not
   * match it.
   */
  @androidx.annotation.NonNull
  public final ImageView arrowLeft;

  @androidx.annotation.NonNull
  public final ImageView arrowRight;

  /**
   * Bound from the ID boxIconAttachmentMinipost.
   */
  @androidx.annotation.NonNull
  public final LinearLayout attachmentMinipostBox;

  /**
   * Bound from the ID boxSearchMessages.
   */
  @androidx.annotation.NonNull
  public final FrameLayout searchMessagesBox;

  /**
   * Bound from the ID cardViewMessage.
   */
  @androidx.annotation.NonNull
  public final CardView messageCard;

  /**
   * Bound from the ID clickTransparent; the layout element must be a RelativeLayout for the
   * assignment in bind to succeed.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout clickTransparentLayout;

  /**
   * Bound from the ID datePanelFrameLayout.
   */
  @androidx.annotation.NonNull
  public final FrameLayout datePanelLayout;

  @androidx.annotation.NonNull
  public final TextView dateScroll;

  @androidx.annotation.NonNull
  public final ImageView dustin;

  @androidx.annotation.NonNull
  public final ImageView dustinCover;

  @androidx.annotation.NonNull
  public final ImageView dustinCoverRed;

  @androidx.annotation.NonNull
  public final ImageView dustinRed;

  /**
   * Bound from the ID flEmoji.
   */
  @androidx.annotation.NonNull
  public final FrameLayout emojiFrame;

  /**
   * Bound from the ID iaBackgroundMicrophone. This and the next five fields are typed
   * AppCompatImageView rather than ImageView, so the layout must declare that class or a subclass
   * of it.
   */
  @androidx.annotation.NonNull
  public final AppCompatImageView microphoneBackground;

  @androidx.annotation.NonNull
  public final AppCompatImageView microphone;

  @androidx.annotation.NonNull
  public final AppCompatImageView wave;

  /**
   * wave2 to wave4 come from iaWave2 to iaWave4 and are checked in that order after iaWave.
   */
  @androidx.annotation.NonNull
  public final AppCompatImageView wave2;

  @androidx.annotation.NonNull
  public final AppCompatImageView wave3;

  @androidx.annotation.NonNull
  public final AppCompatImageView wave4;

  /**
   * Bound from the ID imageArrowSlideCancel.
   */
  @androidx.annotation.NonNull
  public final ImageView slideCancelArrow;

  @androidx.annotation.NonNull
  public final ImageView audioImage;

  @androidx.annotation.NonNull
  public final ImageView audioBackground;

  @androidx.annotation.NonNull
  public final ImageView sendImage;

  @androidx.annotation.NonNull
  public final ImageView sendBackground;

  @androidx.annotation.NonNull
  public final ImageView stopImage;

  @androidx.annotation.NonNull
  public final ImageView stopBackground;

  @androidx.annotation.NonNull
  public final ImageView attachmentImage;

  /**
   * Typed CardView although its ID is imageViewAudio. If the layout element were changed to an
   * ImageView, bind would fail with a ClassCastException at the assignment rather than with the
   * missing-view exception.
   */
  @androidx.annotation.NonNull
  public final CardView audioCard;

  @androidx.annotation.NonNull
  public final ImageView cameraImage;

  /**
   * A CardView bound from the ID imageViewChatGPT, with the same type rule as audioCard.
   */
  @androidx.annotation.NonNull
  public final CardView chatGptCard;

  @androidx.annotation.NonNull
  public final ImageView lockImage;

  @androidx.annotation.NonNull
  public final ImageView lockArrowImage;

  @androidx.annotation.NonNull
  public final ImageView micImage;

  @androidx.annotation.NonNull
  public final ImageView minipostImage;

  /**
   * sendCard and stopCard are CardViews bound from imageViewSend and imageViewStop; the ImageViews
   * for the same buttons come from imageSend and imageStop.
   */
  @androidx.annotation.NonNull
  public final CardView sendCard;

  @androidx.annotation.NonNull
  public final CardView stopCard;

  @androidx.annotation.NonNull
  public final ImageButton keyboardButton;

  @androidx.annotation.NonNull
  public final LinearLayout dustinLayout;

  /**
   * Bound from the ID layout_dustin_red, which uses underscores where layoutDustin does not.
   */
  @androidx.annotation.NonNull
  public final LinearLayout dustinRedLayout;

  /**
   * A CardView bound from the ID layoutLock, not a layout class as the ID might suggest.
   */
  @androidx.annotation.NonNull
  public final CardView lockCard;

  @androidx.annotation.NonNull
  public final LinearLayout messageLayout;

  @androidx.annotation.NonNull
  public final LinearLayout slideCancelLayout;

  /**
   * Bound from the ID loadingTemp. pauseImage, playImage, playerLayout and mediaSeekBar are
   * likewise bound from IDs ending in Temp.
   */
  @androidx.annotation.NonNull
  public final ProgressBar loadingProgress;

  @androidx.annotation.NonNull
  public final SeekBar mediaSeekBar;

  /**
   * messageAndPanelArea and messageAndPanelAreaReadOnly are separate FrameLayouts with their own
   * IDs; both must be present for bind to succeed.
   */
  @androidx.annotation.NonNull
  public final FrameLayout messageAndPanelArea;

  @androidx.annotation.NonNull
  public final FrameLayout messageAndPanelAreaReadOnly;

  /**
   * Bound from the ID messagesListView, though the field is typed RecyclerView, so that is the
   * class the layout must use.
   */
  @androidx.annotation.NonNull
  public final RecyclerView messagesList;

  @androidx.annotation.NonNull
  public final FrameLayout panelAreaMention;

  /**
   * Bound from the ID panelAreaMentionRv.
   */
  @androidx.annotation.NonNull
  public final RecyclerView panelAreaMentionList;

  @androidx.annotation.NonNull
  public final ImageView pauseImage;

  @androidx.annotation.NonNull
  public final ImageView playImage;

  @androidx.annotation.NonNull
  public final LinearLayout playerLayout;

  /**
   * Bound from the ID recording.
   */
  @androidx.annotation.NonNull
  public final LinearLayout recordingLayout;

  /**
   * Bound from the ID refreshLayoutChat.
   */
  @androidx.annotation.NonNull
  public final SwipeRefreshLayout chatRefreshLayout;

  @androidx.annotation.NonNull
  public final TextView responseText;

  /**
   * Bound from the ID sbApplicationPanel.
   */
  @androidx.annotation.NonNull
  public final FrameLayout applicationPanel;

  @androidx.annotation.NonNull
  public final ImageButton showEmojiButton;

  @androidx.annotation.NonNull
  public final TextView slideCancelText;

  @androidx.annotation.NonNull
  public final TextView timeText;

  /**
   * An EmojiEditText from the vanniktech emoji library, bound from the ID txtMessage; the layout
   * must declare that class for the assignment to succeed.
   */
  @androidx.annotation.NonNull
  public final EmojiEditText messageInput;

  /**
   * Bound from the ID txtReadOnly.
   */
  @androidx.annotation.NonNull
  public final TextView readOnlyText;

  /**
   * Private, so the only instances are those bind builds. Every argument has already been checked
   * non-null there. The parameter order must stay in step with the argument list in bind's
   * constructor call, because many adjacent parameters share a type and a swap would still
   * compile.
   */
  private RecordingLayoutV2Binding(@androidx.annotation.NonNull FrameLayout root,
      @androidx.annotation.NonNull ViewStub applicationButtonBarStub,
      @androidx.annotation.NonNull ImageView arrowLeft, @androidx.annotation.NonNull ImageView arrowRight,
      @androidx.annotation.NonNull LinearLayout attachmentMinipostBox,
      @androidx.annotation.NonNull FrameLayout searchMessagesBox, @androidx.annotation.NonNull CardView messageCard,
      @androidx.annotation.NonNull RelativeLayout clickTransparentLayout,
      @androidx.annotation.NonNull FrameLayout datePanelLayout, @androidx.annotation.NonNull TextView dateScroll,
      @androidx.annotation.NonNull ImageView dustin, @androidx.annotation.NonNull ImageView dustinCover,
      @androidx.annotation.NonNull ImageView dustinCoverRed, @androidx.annotation.NonNull ImageView dustinRed,
      @androidx.annotation.NonNull FrameLayout emojiFrame,
      @androidx.annotation.NonNull AppCompatImageView microphoneBackground,
      @androidx.annotation.NonNull AppCompatImageView microphone, @androidx.annotation.NonNull AppCompatImageView wave,
      @androidx.annotation.NonNull AppCompatImageView wave2, @androidx.annotation.NonNull AppCompatImageView wave3,
      @androidx.annotation.NonNull AppCompatImageView wave4,
      @androidx.annotation.NonNull ImageView slideCancelArrow, @androidx.annotation.NonNull ImageView audioImage,
      @androidx.annotation.NonNull ImageView audioBackground, @androidx.annotation.NonNull ImageView sendImage,
      @androidx.annotation.NonNull ImageView sendBackground, @androidx.annotation.NonNull ImageView stopImage,
      @androidx.annotation.NonNull ImageView stopBackground,
      @androidx.annotation.NonNull ImageView attachmentImage, @androidx.annotation.NonNull CardView audioCard,
      @androidx.annotation.NonNull ImageView cameraImage, @androidx.annotation.NonNull CardView chatGptCard,
      @androidx.annotation.NonNull ImageView lockImage, @androidx.annotation.NonNull ImageView lockArrowImage,
      @androidx.annotation.NonNull ImageView micImage, @androidx.annotation.NonNull ImageView minipostImage,
      @androidx.annotation.NonNull CardView sendCard, @androidx.annotation.NonNull CardView stopCard,
      @androidx.annotation.NonNull ImageButton keyboardButton, @androidx.annotation.NonNull LinearLayout dustinLayout,
      @androidx.annotation.NonNull LinearLayout dustinRedLayout, @androidx.annotation.NonNull CardView lockCard,
      @androidx.annotation.NonNull LinearLayout messageLayout,
      @androidx.annotation.NonNull LinearLayout slideCancelLayout,
      @androidx.annotation.NonNull ProgressBar loadingProgress, @androidx.annotation.NonNull SeekBar mediaSeekBar,
      @androidx.annotation.NonNull FrameLayout messageAndPanelArea,
      @androidx.annotation.NonNull FrameLayout messageAndPanelAreaReadOnly,
      @androidx.annotation.NonNull RecyclerView messagesList,
      @androidx.annotation.NonNull FrameLayout panelAreaMention,
      @androidx.annotation.NonNull RecyclerView panelAreaMentionList,
      @androidx.annotation.NonNull ImageView pauseImage, @androidx.annotation.NonNull ImageView playImage,
      @androidx.annotation.NonNull LinearLayout playerLayout, @androidx.annotation.NonNull LinearLayout recordingLayout,
      @androidx.annotation.NonNull SwipeRefreshLayout chatRefreshLayout,
      @androidx.annotation.NonNull TextView responseText, @androidx.annotation.NonNull FrameLayout applicationPanel,
      @androidx.annotation.NonNull ImageButton showEmojiButton,
      @androidx.annotation.NonNull TextView slideCancelText, @androidx.annotation.NonNull TextView timeText,
      @androidx.annotation.NonNull EmojiEditText messageInput,
      @androidx.annotation.NonNull TextView readOnlyText) {
    // Plain assignments with no copying or checks. The order does not matter, but each final field
    // must be assigned exactly once.
    this.root = root;
    this.applicationButtonBarStub = applicationButtonBarStub;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.attachmentMinipostBox = attachmentMinipostBox;
    this.searchMessagesBox = searchMessagesBox;
    this.messageCard = messageCard;
    this.clickTransparentLayout = clickTransparentLayout;
    this.datePanelLayout = datePanelLayout;
    this.dateScroll = dateScroll;
    this.dustin = dustin;
    this.dustinCover = dustinCover;
    this.dustinCoverRed = dustinCoverRed;
    this.dustinRed = dustinRed;
    this.emojiFrame = emojiFrame;
    this.microphoneBackground = microphoneBackground;
    this.microphone = microphone;
    this.wave = wave;
    this.wave2 = wave2;
    this.wave3 = wave3;
    this.wave4 = wave4;
    this.slideCancelArrow = slideCancelArrow;
    this.audioImage = audioImage;
    this.audioBackground = audioBackground;
    this.sendImage = sendImage;
    this.sendBackground = sendBackground;
    this.stopImage = stopImage;
    this.stopBackground = stopBackground;
    this.attachmentImage = attachmentImage;
    this.audioCard = audioCard;
    this.cameraImage = cameraImage;
    this.chatGptCard = chatGptCard;
    this.lockImage = lockImage;
    this.lockArrowImage = lockArrowImage;
    this.micImage = micImage;
    this.minipostImage = minipostImage;
    this.sendCard = sendCard;
    this.stopCard = stopCard;
    this.keyboardButton = keyboardButton;
    this.dustinLayout = dustinLayout;
    this.dustinRedLayout = dustinRedLayout;
    this.lockCard = lockCard;
    this.messageLayout = messageLayout;
    this.slideCancelLayout = slideCancelLayout;
    this.loadingProgress = loadingProgress;
    this.mediaSeekBar = mediaSeekBar;
    this.messageAndPanelArea = messageAndPanelArea;
    this.messageAndPanelAreaReadOnly = messageAndPanelAreaReadOnly;
    this.messagesList = messagesList;
    this.panelAreaMention = panelAreaMention;
    this.panelAreaMentionList = panelAreaMentionList;
    this.pauseImage = pauseImage;
    this.playImage = playImage;
    this.playerLayout = playerLayout;
    this.recordingLayout = recordingLayout;
    this.chatRefreshLayout = chatRefreshLayout;
    this.responseText = responseText;
    this.applicationPanel = applicationPanel;
    this.showEmojiButton = showEmojiButton;
    this.slideCancelText = slideCancelText;
    this.timeText = timeText;
    this.messageInput = messageInput;
    this.readOnlyText = readOnlyText;
  }

  /**
   * Returns the same view that was passed to bind, not a copy or a fresh lookup.
   */
  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false. Under LayoutInflater rules the root element's layout_
   * attributes then have no parent to build LayoutParams from, so whoever adds the root to a
   * container later supplies its own.
   */
  @androidx.annotation.NonNull
  public static RecordingLayoutV2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build LayoutParams suited to it even when attachToParent
   * is false. If attachToParent is true, parent must not be null or addView throws.
   */
  @androidx.annotation.NonNull
  public static RecordingLayoutV2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and attaches manually below, so the returned root is the
    // layout's own FrameLayout. Had the inflater attached the view itself, it would return the
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.recording_layout_v2, parent, false);
    // Attaching happens before bind. If a required view is missing, the root is already in the
    // parent when the exception escapes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be the layout's root FrameLayout with all required children present.
   * Example: bind(inflater.inflate(R.layout.recording_layout_v2, null, false)) succeeds when the
   * layout is unchanged. Passing any other view usually fails at the first lookup,
   * applicationButtonBarStub, or at the FrameLayout cast.
   */
  @androidx.annotation.NonNull
  public static RecordingLayoutV2Binding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each lookup sets id just before searching, so when any null breaks out of the labeled block,
    // id still names the view that was missing. Only the first missing view in this order is
    // reported. For example, if both dustin and iaWave were absent, the message would name dustin,
    // because it is checked earlier.
    missingId: {
      id = R.id.applicationButtonBarStub;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and the returned type is inferred from the local variable. A type mismatch therefore
      // surfaces as a ClassCastException on this assignment, not as a null.
      ViewStub applicationButtonBarStub = ViewBindings.findChildViewById(rootView, id);
      if (applicationButtonBarStub == null) {
        break missingId;
      }

      // The ID is arrorLeft while the local and the field are arrowLeft; the exception would name
      // the ID as written here.
      id = R.id.arrorLeft;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.boxIconAttachmentMinipost;
      LinearLayout attachmentMinipostBox = ViewBindings.findChildViewById(rootView, id);
      if (attachmentMinipostBox == null) {
        break missingId;
      }

      id = R.id.boxSearchMessages;
      FrameLayout searchMessagesBox = ViewBindings.findChildViewById(rootView, id);
      if (searchMessagesBox == null) {
        break missingId;
      }

      id = R.id.cardViewMessage;
      CardView messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = R.id.clickTransparent;
      RelativeLayout clickTransparentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickTransparentLayout == null) {
        break missingId;
      }

      id = R.id.datePanelFrameLayout;
      FrameLayout datePanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (datePanelLayout == null) {
        break missingId;
      }

      id = R.id.dateScroll;
      TextView dateScroll = ViewBindings.findChildViewById(rootView, id);
      if (dateScroll == null) {
        break missingId;
      }

      id = R.id.dustin;
      ImageView dustin = ViewBindings.findChildViewById(rootView, id);
      if (dustin == null) {
        break missingId;
      }

      id = R.id.dustin_cover;
      ImageView dustinCover = ViewBindings.findChildViewById(rootView, id);
      if (dustinCover == null) {
        break missingId;
      }

      id = R.id.dustin_cover_red;
      ImageView dustinCoverRed = ViewBindings.findChildViewById(rootView, id);
      if (dustinCoverRed == null) {
        break missingId;
      }

      id = R.id.dustin_red;
      ImageView dustinRed = ViewBindings.findChildViewById(rootView, id);
      if (dustinRed == null) {
        break missingId;
      }

      id = R.id.flEmoji;
      FrameLayout emojiFrame = ViewBindings.findChildViewById(rootView, id);
      if (emojiFrame == null) {
        break missingId;
      }

      id = R.id.iaBackgroundMicrophone;
      AppCompatImageView microphoneBackground = ViewBindings.findChildViewById(rootView, id);
      if (microphoneBackground == null) {
        break missingId;
      }

      id = R.id.iaMicrophone;
      AppCompatImageView microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.iaWave;
      AppCompatImageView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      id = R.id.iaWave2;
      AppCompatImageView wave2 = ViewBindings.findChildViewById(rootView, id);
      if (wave2 == null) {
        break missingId;
      }

      id = R.id.iaWave3;
      AppCompatImageView wave3 = ViewBindings.findChildViewById(rootView, id);
      if (wave3 == null) {
        break missingId;
      }

      id = R.id.iaWave4;
      AppCompatImageView wave4 = ViewBindings.findChildViewById(rootView, id);
      if (wave4 == null) {
        break missingId;
      }

      id = R.id.imageArrowSlideCancel;
      ImageView slideCancelArrow = ViewBindings.findChildViewById(rootView, id);
      if (slideCancelArrow == null) {
        break missingId;
      }

      id = R.id.imageAudio;
      ImageView audioImage = ViewBindings.findChildViewById(rootView, id);
      if (audioImage == null) {
        break missingId;
      }

      id = R.id.imageAudioBackground;
      ImageView audioBackground = ViewBindings.findChildViewById(rootView, id);
      if (audioBackground == null) {
        break missingId;
      }

      id = R.id.imageSend;
      ImageView sendImage = ViewBindings.findChildViewById(rootView, id);
      if (sendImage == null) {
        break missingId;
      }

      id = R.id.imageSendBackground;
      ImageView sendBackground = ViewBindings.findChildViewById(rootView, id);
      if (sendBackground == null) {
        break missingId;
      }

      id = R.id.imageStop;
      ImageView stopImage = ViewBindings.findChildViewById(rootView, id);
      if (stopImage == null) {
        break missingId;
      }

      id = R.id.imageStopBackground;
      ImageView stopBackground = ViewBindings.findChildViewById(rootView, id);
      if (stopBackground == null) {
        break missingId;
      }

      id = R.id.imageViewAttachment;
      ImageView attachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImage == null) {
        break missingId;
      }

      // The ID says imageView, but the lookup expects a CardView. The same holds for
      // imageViewChatGPT, imageViewSend and imageViewStop further down.
      id = R.id.imageViewAudio;
      CardView audioCard = ViewBindings.findChildViewById(rootView, id);
      if (audioCard == null) {
        break missingId;
      }

      id = R.id.imageViewCamera;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.imageViewChatGPT;
      CardView chatGptCard = ViewBindings.findChildViewById(rootView, id);
      if (chatGptCard == null) {
        break missingId;
      }

      id = R.id.imageViewLock;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.imageViewLockArrow;
      ImageView lockArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (lockArrowImage == null) {
        break missingId;
      }

      id = R.id.imageViewMic;
      ImageView micImage = ViewBindings.findChildViewById(rootView, id);
      if (micImage == null) {
        break missingId;
      }

      id = R.id.imageViewMinipost;
      ImageView minipostImage = ViewBindings.findChildViewById(rootView, id);
      if (minipostImage == null) {
        break missingId;
      }

      id = R.id.imageViewSend;
      CardView sendCard = ViewBindings.findChildViewById(rootView, id);
      if (sendCard == null) {
        break missingId;
      }

      id = R.id.imageViewStop;
      CardView stopCard = ViewBindings.findChildViewById(rootView, id);
      if (stopCard == null) {
        break missingId;
      }

      id = R.id.keyboardButton;
      ImageButton keyboardButton = ViewBindings.findChildViewById(rootView, id);
      if (keyboardButton == null) {
        break missingId;
      }

      id = R.id.layoutDustin;
      LinearLayout dustinLayout = ViewBindings.findChildViewById(rootView, id);
      if (dustinLayout == null) {
        break missingId;
      }

      id = R.id.layout_dustin_red;
      LinearLayout dustinRedLayout = ViewBindings.findChildViewById(rootView, id);
      if (dustinRedLayout == null) {
        break missingId;
      }

      // layoutLock is also expected to be a CardView.
      id = R.id.layoutLock;
      CardView lockCard = ViewBindings.findChildViewById(rootView, id);
      if (lockCard == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.layoutSlideCancel;
      LinearLayout slideCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideCancelLayout == null) {
        break missingId;
      }

      // This lookup and the pauseTemp, playTemp and player_layoutTemp ones below are required like
      // every other; none is treated as optional.
      id = R.id.loadingTemp;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.media_seekbarTemp;
      SeekBar mediaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaSeekBar == null) {
        break missingId;
      }

      id = R.id.messageAndPanelArea;
      FrameLayout messageAndPanelArea = ViewBindings.findChildViewById(rootView, id);
      if (messageAndPanelArea == null) {
        break missingId;
      }

      id = R.id.messageAndPanelAreaReadOnly;
      FrameLayout messageAndPanelAreaReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (messageAndPanelAreaReadOnly == null) {
        break missingId;
      }

      id = R.id.messagesListView;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.panelAreaMention;
      FrameLayout panelAreaMention = ViewBindings.findChildViewById(rootView, id);
      if (panelAreaMention == null) {
        break missingId;
      }

      id = R.id.panelAreaMentionRv;
      RecyclerView panelAreaMentionList = ViewBindings.findChildViewById(rootView, id);
      if (panelAreaMentionList == null) {
        break missingId;
      }

      id = R.id.pauseTemp;
      ImageView pauseImage = ViewBindings.findChildViewById(rootView, id);
      if (pauseImage == null) {
        break missingId;
      }

      id = R.id.playTemp;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.player_layoutTemp;
      LinearLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.recording;
      LinearLayout recordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayoutChat;
      SwipeRefreshLayout chatRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatRefreshLayout == null) {
        break missingId;
      }

      id = R.id.responseTxt;
      TextView responseText = ViewBindings.findChildViewById(rootView, id);
      if (responseText == null) {
        break missingId;
      }

      id = R.id.sbApplicationPanel;
      FrameLayout applicationPanel = ViewBindings.findChildViewById(rootView, id);
      if (applicationPanel == null) {
        break missingId;
      }

      id = R.id.showEmojiButton;
      ImageButton showEmojiButton = ViewBindings.findChildViewById(rootView, id);
      if (showEmojiButton == null) {
        break missingId;
      }

      id = R.id.textSlideCancel;
      TextView slideCancelText = ViewBindings.findChildViewById(rootView, id);
      if (slideCancelText == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      // Expects the vanniktech EmojiEditText. A plain EditText under this ID would throw
      // ClassCastException here.
      EmojiEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.txtReadOnly;
      TextView readOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (readOnlyText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast to FrameLayout is
      // unchecked until run time, so a layout whose root is another view type throws
      // ClassCastException here, after all children were found.
      return new RecordingLayoutV2Binding((FrameLayout) rootView, applicationButtonBarStub,
          arrowLeft, arrowRight, attachmentMinipostBox, searchMessagesBox, messageCard,
          clickTransparentLayout, datePanelLayout, dateScroll, dustin, dustinCover, dustinCoverRed,
          dustinRed, emojiFrame, microphoneBackground, microphone, wave, wave2, wave3, wave4,
          slideCancelArrow, audioImage, audioBackground, sendImage, sendBackground, stopImage,
          stopBackground, attachmentImage, audioCard, cameraImage, chatGptCard, lockImage,
          lockArrowImage, micImage, minipostImage, sendCard, stopCard, keyboardButton, dustinLayout,
          dustinRedLayout, lockCard, messageLayout, slideCancelLayout, loadingProgress,
          mediaSeekBar, messageAndPanelArea, messageAndPanelAreaReadOnly, messagesList,
          panelAreaMention, panelAreaMentionList, pauseImage, playImage, playerLayout,
          recordingLayout, chatRefreshLayout, responseText, applicationPanel, showEmojiButton,
          slideCancelText, timeText, messageInput, readOnlyText);
    }
    // Runs only after a break, with id holding the missing view's ID. getResourceName turns it
    // into the package:type/entry form, such as a name ending in id/flEmoji. It throws
    // Resources.NotFoundException instead if the ID is unknown to the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes straight through both inflate overloads to their
    // caller, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
