/*
 * Wraps the view_chat layout in one object holding a typed reference to each of its named child
 * views, so callers reach them as fields instead of repeated id lookups. The inflate overloads
 * build the view tree from the layout resource and hand the new root to bind. bind looks up every
 * required child under that root in a fixed order and stops at the first one it cannot find,
 * raising an exception that names that view's resource. When every lookup succeeds, the private
 * constructor stores the root and all children in final fields, and nothing changes them
 * afterwards.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * So every field refers to a view that bind actually found, and none of them is null.
 */
public final class ViewChatBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to RelativeLayout before storing it, so a
   * layout whose top element has another type fails with a ClassCastException, not with the
   * missing-view exception.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds the ViewStub itself. Once the stub is inflated it is replaced in the
   * hierarchy, but this field still points to the stub, not to the view that took its place.
   */
  @NonNull
  public final ViewStub applicationButtonBarStub;

  /**
   * Filled from the resource id spelled arrorLeft, not arrowLeft. Renaming either the id in the
   * layout or the lookup in bind without the other makes every bind call fail.
   */
  @NonNull
  public final AppCompatImageView arrowLeft;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final AppCompatTextView baseUrlLink;

  /**
   * This is the same object as rootView and as the value getRoot returns. bind gets it by casting
   * the root, not by looking it up among the children.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout boxIconAttachmentMinipost;

  @NonNull
  public final LinearLayout boxInfoLink;

  @NonNull
  public final FrameLayout boxSearchMessages;

  @NonNull
  public final CardView cardViewMessage;

  @NonNull
  public final RelativeLayout clickTransparent;

  @NonNull
  public final FrameLayout datePanelFrameLayout;

  @NonNull
  public final AppCompatTextView dateScroll;

  @NonNull
  public final AppCompatImageView deletePreviewLink;

  /**
   * Filled from the resource id dustin. The field name does not match the id, so search for the id
   * when tracing this view in the layout.
   */
  @NonNull
  public final AppCompatImageView dustinIcon;

  /**
   * Filled from the resource id dustin_cover.
   */
  @NonNull
  public final AppCompatImageView dustinCoverIcon;

  @NonNull
  public final FrameLayout flEmoji;

  @NonNull
  public final AppCompatImageView iaBackgroundMicrophone;

  @NonNull
  public final AppCompatImageView iaMicrophone;

  @NonNull
  public final AppCompatImageView iaWave;

  @NonNull
  public final AppCompatImageView iaWave2;

  @NonNull
  public final AppCompatImageView iaWave3;

  @NonNull
  public final AppCompatImageView iaWave4;

  @NonNull
  public final AppCompatImageView iconCross;

  @NonNull
  public final AppCompatImageView iconError;

  @NonNull
  public final AppCompatImageView imageArrowSlideCancel;

  @NonNull
  public final AppCompatImageView imageAudio;

  @NonNull
  public final AppCompatImageView imageAudioBackground;

  @NonNull
  public final AppCompatImageView imageSend;

  @NonNull
  public final AppCompatImageView imageSendBackground;

  @NonNull
  public final AppCompatImageView imageStop;

  @NonNull
  public final AppCompatImageView imageStopBackground;

  @NonNull
  public final AppCompatImageView imageViewAttachment;

  /**
   * Although the name starts with imageView, this is a CardView. Image-view methods such as
   * setImageResource are not available on it without reaching into its children.
   */
  @NonNull
  public final CardView imageViewAudio;

  @NonNull
  public final AppCompatImageView imageViewCamera;

  @NonNull
  public final AppCompatImageView imageViewCameraAux;

  /**
   * Filled from the resource id imageViewChatGPT, whose capitalisation differs from this field's
   * name. Like imageViewAudio, it is a CardView.
   */
  @NonNull
  public final CardView imageViewChatGpt;

  @NonNull
  public final AppCompatImageView imageViewLock;

  @NonNull
  public final AppCompatImageView imageViewLockArrow;

  @NonNull
  public final AppCompatImageView imageViewMic;

  @NonNull
  public final AppCompatImageView imageViewPushToTalk;

  /**
   * A CardView, not an image view. The AppCompatImageView fields imageSend and imageSendBackground
   * are separate lookups.
   */
  @NonNull
  public final CardView imageViewSend;

  /**
   * A CardView, found separately from the AppCompatImageView fields imageStop and
   * imageStopBackground.
   */
  @NonNull
  public final CardView imageViewStop;

  @NonNull
  public final AppCompatImageView imgLink;

  /**
   * A plain ImageButton, not an AppCompat view, so the cast in bind expects exactly this class or
   * a subclass in the layout.
   */
  @NonNull
  public final ImageButton keyboardButton;

  @NonNull
  public final LinearLayout layoutDustin;

  @NonNull
  public final CardView layoutLock;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final LinearLayout layoutSlideCancel;

  @NonNull
  public final FrameLayout messageAndPanelArea;

  @NonNull
  public final FrameLayout messageAndPanelAreaReadOnly;

  @NonNull
  public final ConstraintLayout panelAreaLink;

  @NonNull
  public final FrameLayout panelAreaMention;

  /**
   * The view is only found here. No adapter or layout manager is attached in this class, so
   * callers must set both before the list can show anything.
   */
  @NonNull
  public final RecyclerView panelAreaMentionRv;

  @NonNull
  public final ConstraintLayout panelAreaMessagesError;

  /**
   * The refresh container is only bound here. Refresh listeners and the refreshing state belong to
   * the code that uses the binding.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayoutChat;

  @NonNull
  public final AppCompatTextView responseTxt;

  /**
   * The lookup gives a bare RecyclerView. Its adapter and layout manager have to be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView rvChatMessages;

  @NonNull
  public final FrameLayout sbApplicationPanel;

  @NonNull
  public final ImageButton showEmojiButton;

  @NonNull
  public final AppCompatTextView textSlideCancel;

  @NonNull
  public final AppCompatTextView textViewTime;

  @NonNull
  public final AppCompatTextView titleLink;

  @NonNull
  public final AppCompatTextView txtError;

  /**
   * The type comes from the vanniktech emoji library. The layout element must be this class or a
   * subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final EmojiEditText txtMessage;

  @NonNull
  public final AppCompatTextView txtReadOnly;

  @NonNull
  public final AppCompatTextView txtRetry;

  @NonNull
  public final AppCompatImageView callHistoryButton;

  @NonNull
  public final AppCompatImageView btnForward;

  @NonNull
  public final AppCompatImageView btnReply;

  @NonNull
  public final LinearLayout layoutResponse;

  @NonNull
  public final LinearLayout boxTopNotice;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView txtResultSearch;

  /**
   * The parameters come in the same order as the fields. bind passes its locals positionally, so
   * adding, removing or reordering a view means changing the field, the parameter, the assignment,
   * the lookup and the argument in the return call together.
   */
  private ViewChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub applicationButtonBarStub,
      @NonNull AppCompatImageView arrowLeft,
      @NonNull AppCompatImageView arrowRight,
      @NonNull AppCompatTextView baseUrlLink,
      @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout boxIconAttachmentMinipost,
      @NonNull LinearLayout boxInfoLink,
      @NonNull FrameLayout boxSearchMessages,
      @NonNull CardView cardViewMessage,
      @NonNull RelativeLayout clickTransparent,
      @NonNull FrameLayout datePanelFrameLayout,
      @NonNull AppCompatTextView dateScroll,
      @NonNull AppCompatImageView deletePreviewLink,
      @NonNull AppCompatImageView dustinIcon,
      @NonNull AppCompatImageView dustinCoverIcon,
      @NonNull FrameLayout flEmoji,
      @NonNull AppCompatImageView iaBackgroundMicrophone,
      @NonNull AppCompatImageView iaMicrophone,
      @NonNull AppCompatImageView iaWave,
      @NonNull AppCompatImageView iaWave2,
      @NonNull AppCompatImageView iaWave3,
      @NonNull AppCompatImageView iaWave4,
      @NonNull AppCompatImageView iconCross,
      @NonNull AppCompatImageView iconError,
      @NonNull AppCompatImageView imageArrowSlideCancel,
      @NonNull AppCompatImageView imageAudio,
      @NonNull AppCompatImageView imageAudioBackground,
      @NonNull AppCompatImageView imageSend,
      @NonNull AppCompatImageView imageSendBackground,
      @NonNull AppCompatImageView imageStop,
      @NonNull AppCompatImageView imageStopBackground,
      @NonNull AppCompatImageView imageViewAttachment,
      @NonNull CardView imageViewAudio,
      @NonNull AppCompatImageView imageViewCamera,
      @NonNull AppCompatImageView imageViewCameraAux,
      @NonNull CardView imageViewChatGpt,
      @NonNull AppCompatImageView imageViewLock,
      @NonNull AppCompatImageView imageViewLockArrow,
      @NonNull AppCompatImageView imageViewMic,
      @NonNull AppCompatImageView imageViewPushToTalk,
      @NonNull CardView imageViewSend,
      @NonNull CardView imageViewStop, @NonNull AppCompatImageView imgLink,
      @NonNull ImageButton keyboardButton,
      @NonNull LinearLayout layoutDustin, @NonNull CardView layoutLock,
      @NonNull LinearLayout layoutMessage,
      @NonNull LinearLayout layoutSlideCancel,
      @NonNull FrameLayout messageAndPanelArea,
      @NonNull FrameLayout messageAndPanelAreaReadOnly,
      @NonNull ConstraintLayout panelAreaLink,
      @NonNull FrameLayout panelAreaMention,
      @NonNull RecyclerView panelAreaMentionRv,
      @NonNull ConstraintLayout panelAreaMessagesError,
      @NonNull SwipeRefreshLayout refreshLayoutChat,
      @NonNull AppCompatTextView responseTxt,
      @NonNull RecyclerView rvChatMessages,
      @NonNull FrameLayout sbApplicationPanel,
      @NonNull ImageButton showEmojiButton,
      @NonNull AppCompatTextView textSlideCancel,
      @NonNull AppCompatTextView textViewTime,
      @NonNull AppCompatTextView titleLink, @NonNull AppCompatTextView txtError,
      @NonNull EmojiEditText txtMessage,
      @NonNull AppCompatTextView txtReadOnly,
      @NonNull AppCompatTextView txtRetry,
      @NonNull AppCompatImageView callHistoryButton,
      @NonNull AppCompatImageView btnForward,
      @NonNull AppCompatImageView btnReply,
      @NonNull LinearLayout layoutResponse,
      @NonNull LinearLayout boxTopNotice,
      @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView txtResultSearch) {
    // Each assignment is a plain reference copy. The final fields cannot be reassigned after
    // construction, so the binding always points at the views found by the single bind call that
    // built it.
    this.rootView = rootView;
    this.applicationButtonBarStub = applicationButtonBarStub;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.baseUrlLink = baseUrlLink;
    this.rootLayout = rootLayout;
    this.boxIconAttachmentMinipost = boxIconAttachmentMinipost;
    this.boxInfoLink = boxInfoLink;
    this.boxSearchMessages = boxSearchMessages;
    this.cardViewMessage = cardViewMessage;
    this.clickTransparent = clickTransparent;
    this.datePanelFrameLayout = datePanelFrameLayout;
    this.dateScroll = dateScroll;
    this.deletePreviewLink = deletePreviewLink;
    this.dustinIcon = dustinIcon;
    this.dustinCoverIcon = dustinCoverIcon;
    this.flEmoji = flEmoji;
    this.iaBackgroundMicrophone = iaBackgroundMicrophone;
    this.iaMicrophone = iaMicrophone;
    this.iaWave = iaWave;
    this.iaWave2 = iaWave2;
    this.iaWave3 = iaWave3;
    this.iaWave4 = iaWave4;
    this.iconCross = iconCross;
    this.iconError = iconError;
    this.imageArrowSlideCancel = imageArrowSlideCancel;
    this.imageAudio = imageAudio;
    this.imageAudioBackground = imageAudioBackground;
    this.imageSend = imageSend;
    this.imageSendBackground = imageSendBackground;
    this.imageStop = imageStop;
    this.imageStopBackground = imageStopBackground;
    this.imageViewAttachment = imageViewAttachment;
    this.imageViewAudio = imageViewAudio;
    this.imageViewCamera = imageViewCamera;
    this.imageViewCameraAux = imageViewCameraAux;
    this.imageViewChatGpt = imageViewChatGpt;
    this.imageViewLock = imageViewLock;
    this.imageViewLockArrow = imageViewLockArrow;
    this.imageViewMic = imageViewMic;
    this.imageViewPushToTalk = imageViewPushToTalk;
    this.imageViewSend = imageViewSend;
    this.imageViewStop = imageViewStop;
    this.imgLink = imgLink;
    this.keyboardButton = keyboardButton;
    this.layoutDustin = layoutDustin;
    this.layoutLock = layoutLock;
    this.layoutMessage = layoutMessage;
    this.layoutSlideCancel = layoutSlideCancel;
    this.messageAndPanelArea = messageAndPanelArea;
    this.messageAndPanelAreaReadOnly = messageAndPanelAreaReadOnly;
    this.panelAreaLink = panelAreaLink;
    this.panelAreaMention = panelAreaMention;
    this.panelAreaMentionRv = panelAreaMentionRv;
    this.panelAreaMessagesError = panelAreaMessagesError;
    this.refreshLayoutChat = refreshLayoutChat;
    this.responseTxt = responseTxt;
    this.rvChatMessages = rvChatMessages;
    this.sbApplicationPanel = sbApplicationPanel;
    this.showEmojiButton = showEmojiButton;
    this.textSlideCancel = textSlideCancel;
    this.textViewTime = textViewTime;
    this.titleLink = titleLink;
    this.txtError = txtError;
    this.txtMessage = txtMessage;
    this.txtReadOnly = txtReadOnly;
    this.txtRetry = txtRetry;
    this.callHistoryButton = callHistoryButton;
    this.btnForward = btnForward;
    this.btnReply = btnReply;
    this.layoutResponse = layoutResponse;
    this.boxTopNotice = boxTopNotice;
    this.subtitleText = subtitleText;
    this.txtResultSearch = txtResultSearch;
  }

  /**
   * Gives the same instance that bind cast and stored. That is the view a caller adds to a
   * container or returns from a fragment's view creation.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's layout parameters are therefore not
   * generated from any container until the caller adds the view somewhere.
   */
  @NonNull
  public static ViewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used to create fitting layout parameters for the root, and it is attached to
   * only when attachToParent is true. A caller that passes true must also pass a non-null parent,
   * because addView is called on it.
   */
  @NonNull
  public static ViewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attaching is wanted. With true, LayoutInflater
    // returns the parent instead of the inflated root, and bind would then search the wrong view.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.view_chat, parent, false);
    // Attaching after inflation gives the same result as inflating with attach set, while the root
    // reference in hand is still the inflated layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any attaching, so a missing child raises its exception only once the root is
    // already in the parent.
    return bind(root);
  }

  /**
   * Usable on a root built some other way, such as a view inflated earlier. The root must be a
   * RelativeLayout that contains every view listed below as a descendant. The first missing id
   * stops the scan, and the views after it are never checked.
   */
  @NonNull
  public static ViewChatBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in an exception naming its id.
    int id;
    // A break leaves this block and goes straight to the code that builds the exception. Only the
    // return at the end of the block skips that code, so reaching it means every lookup succeeded.
    missingId: {
      // id is set before each lookup. After a break it still holds the id that failed, and the
      // code after the block turns that id into a resource name for the message.
      id = R.id.applicationButtonBarStub;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. Its
      // generic result is cast on assignment, so a view with this id but of a different class
      // throws a ClassCastException, not the missing-view exception.
      ViewStub applicationButtonBarStub = ViewBindings.findChildViewById(rootView, id);
      if (applicationButtonBarStub == null) {
        break missingId;
      }

      // The id is spelled arrorLeft, and the view goes into the arrowLeft field.
      id = R.id.arrorLeft;
      AppCompatImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.baseUrlLink;
      AppCompatTextView baseUrlLink = ViewBindings.findChildViewById(rootView, id);
      if (baseUrlLink == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, because that call looks only below the
      // root. It is cast directly instead, and no id is needed for it, so this step never breaks
      // out of the block.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.boxIconAttachmentMinipost;
      LinearLayout boxIconAttachmentMinipost = ViewBindings.findChildViewById(rootView, id);
      if (boxIconAttachmentMinipost == null) {
        break missingId;
      }

      id = R.id.boxInfoLink;
      LinearLayout boxInfoLink = ViewBindings.findChildViewById(rootView, id);
      if (boxInfoLink == null) {
        break missingId;
      }

      id = R.id.boxSearchMessages;
      FrameLayout boxSearchMessages = ViewBindings.findChildViewById(rootView, id);
      if (boxSearchMessages == null) {
        break missingId;
      }

      id = R.id.cardViewMessage;
      CardView cardViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMessage == null) {
        break missingId;
      }

      id = R.id.clickTransparent;
      RelativeLayout clickTransparent = ViewBindings.findChildViewById(rootView, id);
      if (clickTransparent == null) {
        break missingId;
      }

      id = R.id.datePanelFrameLayout;
      FrameLayout datePanelFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (datePanelFrameLayout == null) {
        break missingId;
      }

      id = R.id.dateScroll;
      AppCompatTextView dateScroll = ViewBindings.findChildViewById(rootView, id);
      if (dateScroll == null) {
        break missingId;
      }

      id = R.id.deletePreviewLink;
      AppCompatImageView deletePreviewLink = ViewBindings.findChildViewById(rootView, id);
      if (deletePreviewLink == null) {
        break missingId;
      }

      // The resource name dustin feeds the field dustinIcon, so the message for a missing view
      // shows dustin, not the field name.
      id = R.id.dustin;
      AppCompatImageView dustinIcon = ViewBindings.findChildViewById(rootView, id);
      if (dustinIcon == null) {
        break missingId;
      }

      // Same pattern as above: the id dustin_cover fills dustinCoverIcon.
      id = R.id.dustin_cover;
      AppCompatImageView dustinCoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (dustinCoverIcon == null) {
        break missingId;
      }

      id = R.id.flEmoji;
      FrameLayout flEmoji = ViewBindings.findChildViewById(rootView, id);
      if (flEmoji == null) {
        break missingId;
      }

      id = R.id.iaBackgroundMicrophone;
      AppCompatImageView iaBackgroundMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (iaBackgroundMicrophone == null) {
        break missingId;
      }

      id = R.id.iaMicrophone;
      AppCompatImageView iaMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (iaMicrophone == null) {
        break missingId;
      }

      id = R.id.iaWave;
      AppCompatImageView iaWave = ViewBindings.findChildViewById(rootView, id);
      if (iaWave == null) {
        break missingId;
      }

      id = R.id.iaWave2;
      AppCompatImageView iaWave2 = ViewBindings.findChildViewById(rootView, id);
      if (iaWave2 == null) {
        break missingId;
      }

      id = R.id.iaWave3;
      AppCompatImageView iaWave3 = ViewBindings.findChildViewById(rootView, id);
      if (iaWave3 == null) {
        break missingId;
      }

      id = R.id.iaWave4;
      AppCompatImageView iaWave4 = ViewBindings.findChildViewById(rootView, id);
      if (iaWave4 == null) {
        break missingId;
      }

      id = R.id.iconCross;
      AppCompatImageView iconCross = ViewBindings.findChildViewById(rootView, id);
      if (iconCross == null) {
        break missingId;
      }

      id = R.id.iconError;
      AppCompatImageView iconError = ViewBindings.findChildViewById(rootView, id);
      if (iconError == null) {
        break missingId;
      }

      id = R.id.imageArrowSlideCancel;
      AppCompatImageView imageArrowSlideCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowSlideCancel == null) {
        break missingId;
      }

      id = R.id.imageAudio;
      AppCompatImageView imageAudio = ViewBindings.findChildViewById(rootView, id);
      if (imageAudio == null) {
        break missingId;
      }

      id = R.id.imageAudioBackground;
      AppCompatImageView imageAudioBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageAudioBackground == null) {
        break missingId;
      }

      id = R.id.imageSend;
      AppCompatImageView imageSend = ViewBindings.findChildViewById(rootView, id);
      if (imageSend == null) {
        break missingId;
      }

      id = R.id.imageSendBackground;
      AppCompatImageView imageSendBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageSendBackground == null) {
        break missingId;
      }

      id = R.id.imageStop;
      AppCompatImageView imageStop = ViewBindings.findChildViewById(rootView, id);
      if (imageStop == null) {
        break missingId;
      }

      id = R.id.imageStopBackground;
      AppCompatImageView imageStopBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageStopBackground == null) {
        break missingId;
      }

      id = R.id.imageViewAttachment;
      AppCompatImageView imageViewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAttachment == null) {
        break missingId;
      }

      // Expects a CardView under the id imageViewAudio. A layout that uses an image view for this
      // id fails here with a ClassCastException.
      id = R.id.imageViewAudio;
      CardView imageViewAudio = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAudio == null) {
        break missingId;
      }

      id = R.id.imageViewCamera;
      AppCompatImageView imageViewCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCamera == null) {
        break missingId;
      }

      id = R.id.imageViewCameraAux;
      AppCompatImageView imageViewCameraAux = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCameraAux == null) {
        break missingId;
      }

      // The id's capitalisation, imageViewChatGPT, differs from the field imageViewChatGpt. The
      // generated R field must match the id exactly.
      id = R.id.imageViewChatGPT;
      CardView imageViewChatGpt = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChatGpt == null) {
        break missingId;
      }

      id = R.id.imageViewLock;
      AppCompatImageView imageViewLock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLock == null) {
        break missingId;
      }

      id = R.id.imageViewLockArrow;
      AppCompatImageView imageViewLockArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLockArrow == null) {
        break missingId;
      }

      id = R.id.imageViewMic;
      AppCompatImageView imageViewMic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMic == null) {
        break missingId;
      }

      id = R.id.imageViewPushToTalk;
      AppCompatImageView imageViewPushToTalk = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPushToTalk == null) {
        break missingId;
      }

      id = R.id.imageViewSend;
      CardView imageViewSend = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSend == null) {
        break missingId;
      }

      id = R.id.imageViewStop;
      CardView imageViewStop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStop == null) {
        break missingId;
      }

      id = R.id.imgLink;
      AppCompatImageView imgLink = ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      id = R.id.keyboardButton;
      ImageButton keyboardButton = ViewBindings.findChildViewById(rootView, id);
      if (keyboardButton == null) {
        break missingId;
      }

      id = R.id.layoutDustin;
      LinearLayout layoutDustin = ViewBindings.findChildViewById(rootView, id);
      if (layoutDustin == null) {
        break missingId;
      }

      id = R.id.layoutLock;
      CardView layoutLock = ViewBindings.findChildViewById(rootView, id);
      if (layoutLock == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layoutSlideCancel;
      LinearLayout layoutSlideCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlideCancel == null) {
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

      id = R.id.panelAreaLink;
      ConstraintLayout panelAreaLink = ViewBindings.findChildViewById(rootView, id);
      if (panelAreaLink == null) {
        break missingId;
      }

      id = R.id.panelAreaMention;
      FrameLayout panelAreaMention = ViewBindings.findChildViewById(rootView, id);
      if (panelAreaMention == null) {
        break missingId;
      }

      id = R.id.panelAreaMentionRv;
      RecyclerView panelAreaMentionRv = ViewBindings.findChildViewById(rootView, id);
      if (panelAreaMentionRv == null) {
        break missingId;
      }

      id = R.id.panelAreaMessagesError;
      ConstraintLayout panelAreaMessagesError = ViewBindings.findChildViewById(rootView, id);
      if (panelAreaMessagesError == null) {
        break missingId;
      }

      // The lookup searches all descendants, so a view with this id still matches however deep it
      // sits in the layout.
      id = R.id.refreshLayoutChat;
      SwipeRefreshLayout refreshLayoutChat = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutChat == null) {
        break missingId;
      }

      id = R.id.responseTxt;
      AppCompatTextView responseTxt = ViewBindings.findChildViewById(rootView, id);
      if (responseTxt == null) {
        break missingId;
      }

      id = R.id.rvChatMessages;
      RecyclerView rvChatMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMessages == null) {
        break missingId;
      }

      id = R.id.sbApplicationPanel;
      FrameLayout sbApplicationPanel = ViewBindings.findChildViewById(rootView, id);
      if (sbApplicationPanel == null) {
        break missingId;
      }

      id = R.id.showEmojiButton;
      ImageButton showEmojiButton = ViewBindings.findChildViewById(rootView, id);
      if (showEmojiButton == null) {
        break missingId;
      }

      id = R.id.textSlideCancel;
      AppCompatTextView textSlideCancel = ViewBindings.findChildViewById(rootView, id);
      if (textSlideCancel == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      AppCompatTextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.titleLink;
      AppCompatTextView titleLink = ViewBindings.findChildViewById(rootView, id);
      if (titleLink == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // The EmojiEditText cast applies here. A plain EditText with this id would throw a
      // ClassCastException.
      id = R.id.txtMessage;
      EmojiEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtReadOnly;
      AppCompatTextView txtReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (txtReadOnly == null) {
        break missingId;
      }

      id = R.id.txtRetry;
      AppCompatTextView txtRetry = ViewBindings.findChildViewById(rootView, id);
      if (txtRetry == null) {
        break missingId;
      }

      id = R.id.callHistoryButton;
      AppCompatImageView callHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (callHistoryButton == null) {
        break missingId;
      }

      id = R.id.btnForward;
      AppCompatImageView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnReply;
      AppCompatImageView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.layoutResponse;
      LinearLayout layoutResponse = ViewBindings.findChildViewById(rootView, id);
      if (layoutResponse == null) {
        break missingId;
      }

      id = R.id.boxTopNotice;
      LinearLayout boxTopNotice = ViewBindings.findChildViewById(rootView, id);
      if (boxTopNotice == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means every view has been found, and control
      // falls through to building the binding.
      id = R.id.txtResultSearch;
      AppCompatTextView txtResultSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtResultSearch == null) {
        break missingId;
      }

      // Arguments are positional and must match the constructor's order exactly. Swapping two
      // views of the same type compiles without error and silently puts the wrong view in a field.
      return new ViewChatBinding((RelativeLayout) rootView, applicationButtonBarStub, arrowLeft,
          arrowRight, baseUrlLink, rootLayout, boxIconAttachmentMinipost, boxInfoLink,
          boxSearchMessages, cardViewMessage, clickTransparent, datePanelFrameLayout, dateScroll,
          deletePreviewLink, dustinIcon, dustinCoverIcon, flEmoji, iaBackgroundMicrophone,
          iaMicrophone, iaWave, iaWave2, iaWave3, iaWave4, iconCross, iconError,
          imageArrowSlideCancel, imageAudio, imageAudioBackground, imageSend, imageSendBackground,
          imageStop, imageStopBackground, imageViewAttachment, imageViewAudio, imageViewCamera,
          imageViewCameraAux, imageViewChatGpt, imageViewLock, imageViewLockArrow, imageViewMic,
          imageViewPushToTalk, imageViewSend, imageViewStop, imgLink, keyboardButton, layoutDustin,
          layoutLock, layoutMessage, layoutSlideCancel, messageAndPanelArea,
          messageAndPanelAreaReadOnly, panelAreaLink, panelAreaMention, panelAreaMentionRv,
          panelAreaMessagesError, refreshLayoutChat, responseTxt, rvChatMessages, sbApplicationPanel,
          showEmojiButton, textSlideCancel, textViewTime, titleLink, txtError, txtMessage,
          txtReadOnly, txtRetry, callHistoryButton, btnForward, btnReply, layoutResponse, boxTopNotice, subtitleText, txtResultSearch);
    }
    // Reached only through a break, and id holds the lookup that failed. getResourceName turns it
    // into the full package:type/name form. For example, a missing txtRetry is reported by its
    // full resource name ending in id/txtRetry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, so callers that catch it can tell a missing view apart
    // from the ClassCastException caused by a view of the wrong type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
