/*
 * Builds and wires the chat screen. setupViews inflates the layout and hooks up the
 * voice-recording controller, send button, message list, text watchers, background loader and
 * cross-company warning. It dereferences chatFragment and appComponent at once, so both must be
 * set before it runs. The chat id used for typing events, read state, drafts and database lookups
 * is chatFragment.conversation.subtitle; updateFromIntent replaces it from the "sbcode" extra and
 * reloads messages when it changes. Static helpers build camera and video capture intents that
 * grant write access to the target Uri, and drafts live in the activity's private preferences
 * under a per-chat key.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ChatNotifier;
import com.renlenix.database.DatabaseManager;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.fragments.AttachmentFragment;
import com.renlenix.fragments.dialogs.OptionsDialog;
import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.spotbroslib.voice.VoiceInputController;
import com.renlenix.utils.ActivityCallbacks;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.ChannelUtils;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.KeyboardWatcher;
import com.renlenix.utils.youtube.YoutubeUtils;
import com.renlenix.views.ApplicationChatButton;
import com.renlenix.views.bubbles.BubbleListener;
import com.vanniktech.emoji.EmojiEditText;

import lib.chat.hash.HashUtils;
import lib.chat.media.Attachment;
import lib.chat.media.AudioAttachment;
import lib.chat.media.ImageAttachment;
import lib.chat.media.VideoAttachment;
import lib.chat.media.YoutubeAttachment;
import lib.chat.protocol.api.config.ServerConfig;
import lib.chat.protocol.api.meta.MetadataSource;
import lib.chat.protocol.api.model.content.LocationMessage;
import lib.chat.protocol.api.model.content.YoutubeDetails;
import lib.chat.service.ServiceCallback;
import lib.chat.service.ServiceListener;
import lib.chat.ui.messages.MessagesAdapter;
import java.util.ArrayList;
import java.util.List;
import okhttp3.HttpUrl;

/**
 * Acts as listener for the chat service, keyboard, recorder, player, bubbles, attachment picker
 * and options dialog, and as the click listener for its own views.
 */
@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity
        implements ActivityCallbacks, ServiceListener, ServiceCallback, KeyboardWatcher.Listener,
        MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener, BubbleListener,
        AttachmentFragment.Listener, OptionsDialog.Callback, View.OnClickListener {

    /**
     * getSelectedNavAction produces only HOME, INBOX, SETTINGS or COMPOSE, from whichever nav
     * button is selected.
     */
    private enum NavAction {
        BACK,
        FORWARD,
        HOME,
        INBOX,
        COMPOSE,
        SETTINGS
    }
    /**
     * Prefix of the per-chat draft key, joined with the chat id, so chat "abc" is stored under
     * "message_abc".
     */
    private static final String PREF_MESSAGE_INPUT_CONTENT = "message_";

    private ProgressBar loadingProgressBar;
    ProgressBar auxiliaryProgressBar;

    private ConstraintLayout rootLayout;

    /**
     * Owns the conversation, adapter, listHelper and listView used throughout this class; it must
     * be non-null before setupViews.
     */
    ChatFragment chatFragment;
    AppContext appComponent;

    private View anchorView;
    private PullToRefreshListView chatListView;
    private com.handmark.pulltorefresh.library.ResizableListView messageList;
    private View footerView;

    private TextView statusTextView;
    private EmojiEditText messageInput;
    private CardView sendCard;
    /**
     * Besides recording, this controller supplies the attach button and footer view that
     * setupViews wires up.
     */
    private VoiceInputController chatMessagesController;
    private View attachButton;

    private ApplicationChatButton homeButton;
    private ApplicationChatButton inboxButton;
    private ApplicationChatButton settingsButton;
    private ApplicationChatButton composeButton;

    private ImageView backgroundImage;
    private Bitmap backgroundBitmap;
    /**
     * Holds the scroll-to-bottom button (R.id.scrollDownButton), shown only while the list is well
     * above its end.
     */
    private ImageButton attachButton2;
    /**
     * Starts INVISIBLE; when made visible its touch listener consumes every touch, blocking the
     * views beneath it.
     */
    private View clickOverlay;

    private ChatNotifier actionBarController;

    public TextView actionBarSubtitle;

    /**
     * Time in milliseconds of the last typing event sent, used to throttle sendTyping.
     */
    private long lastActivityTime = 0L;
    public String chatTitle;

    /**
     * Set true right away, or only once the cross-company warning has faded after five seconds.
     */
    private boolean chatVisible;

    /**
     * Holds text from the "comment" extra until messageInput exists; setupViews calls length() on
     * it, so it must be set, as updateFromIntent does, before then.
     */
    public String currentSubtitle;

    /** true when the last message of the list is visible */
    private boolean isAtBottom = false;

    /**
     * Together with backgroundLoading, lets the global-layout listener start the background load
     * only once, even though the listener fires on every layout pass.
     */
    private boolean backgroundLoaded;
    private boolean backgroundLoading = false;
    private boolean isLocationSharing = false;
    private TextView groupNameView;
    private boolean attachmentRequested = false;
    /**
     * The keyboard send or enter action sends a message only while this is true.
     */
    private boolean enterSendsMessage = false;

    /**
     * Inflates the layout and wires every view; savedInstanceState is used only to show the
     * cross-company warning on first creation, not after a restore.
     */
    private void setupViews(Bundle savedInstanceState) {

        setContentView(R.layout.chat_activity);

        chatMessagesController = new VoiceInputController(this);
        chatMessagesController.setListener(new VoiceInputController.Listener() {
            @Override
            public void onRecordingStarted() {
                // The separator is hidden while recording and restored on cancel, lock and finish.
                setSeparatorVisible(false);
                startRecording();
            }

            @Override
            public void onRecordingCancelled() {
                setSeparatorVisible(true);
                cancelRecording();
            }

            @Override
            public void onRecordingLocked() {
                setSeparatorVisible(true);
                lockRecording();
            }

            @Override
            public void onRecordingFinished() {
                setSeparatorVisible(true);
                refreshChat();
                // A recording of 1 or less (in the controller's duration units) is dropped unless
                // location sharing is on; the minimum-duration hint appears only when the text
                // input is empty.
                if (chatMessagesController.getRecordingDuration() > 1 || isLocationSharing) {
                    // its a real recording
                    stopRecordingAndSend();
                } else {
                    // recording too short, cancel it
                    cancelRecording();
                    if (messageInput.getText().toString().isEmpty()) {
                        showMessage(R.string.recording_audio_min_duration);
                    }
                }
            }
        });

        setupEmojiAndViews();

        clickOverlay = findViewById(R.id.clickTransparent);
        clickOverlay.setVisibility(View.INVISIBLE);
        clickOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        rootLayout = (ConstraintLayout) findViewById(R.id.lyMain);

        // Jumps to the bottom through listHelper, then posts a zero-distance smooth scroll so it
        // runs after the jump has been handled.
        attachButton2 = (ImageButton) findViewById(R.id.scrollDownButton);
        attachButton2.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 chatFragment.listHelper.scrollToBottom(messageList);
                                                 messageList.post(new Runnable() {
                                                     @Override
                                                     public void run() {
                                                         messageList.smoothScrollBy(0, 0);
                                                     }
                                                 });

                                             }
                                         }
        );

        actionBarSubtitle = (TextView) findViewById(R.id.chatDateTextView);

        sendCard = (CardView) findViewById(R.id.imageViewSend);
        // Starts disabled; the second text watcher enables it whenever the trimmed input is
        // non-empty.
        sendCard.setEnabled(false);
        sendCard.setOnClickListener(new View.OnClickListener() {
                                        // Disables both clickability and enabled state, then
                                        // restores both after delayMillis through a Runnable
                                        // posted on the card.
                                        private void disableTemporarily(int delayMillis) {
                                            sendCard.setClickable(false);
                                            sendCard.setEnabled(false);
                                            sendCard.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    sendCard.setClickable(true);
                                                    sendCard.setEnabled(true);
                                                }
                                            }, delayMillis);
                                        }

                                        @Override
                                        public void onClick(View v) {
                                            // The trimmed text is always sent; when a YouTube id
                                            // is found, one LocationMessage with thumbnail name,
                                            // id, description and file URL goes with it. If
                                            // anything throws after the list is created, an empty
                                            // list is passed instead of null.
                                            String messageText = messageInput.getText().toString().trim();
                                            ArrayList<LocationMessage> youtubeUrlLocations = null;

                                            try {
                                                String youtubeId = YoutubeUtils.findVideoId(messageText);

                                                if (youtubeId != null) {
                                                    youtubeUrlLocations = new ArrayList<LocationMessage>();

                                                    YoutubeDetails yourubeDetails = new YoutubeDetails();
                                                    yourubeDetails.setVideoId(youtubeId);
                                                    String description = yourubeDetails.buildDescription(new MetadataSource());

                                                    // The value 100 here is also passed as the third
                                                    // LocationMessage argument, and is the type code
                                                    // getAttachmentHash casts to YoutubeAttachment.
                                                    String imageName = DefaultsUtils.thumbnailName(youtubeId, 100);

                                                    LocationMessage locationMessage =
                                                            new LocationMessage(imageName, youtubeId, 100, 0, description, null, 0, null, false, null);
                                                    String fileUrl = YoutubeAttachment.create(youtubeId).getFileUrl();
                                                    locationMessage.setFileUrl(fileUrl);

                                                    youtubeUrlLocations.add(locationMessage);
                                                }
                                            } catch (Exception e) {
                                                // no youtube link or no details for it, send the text as it is
                                            }

                                            sendMessage(messageText, youtubeUrlLocations, false);

                                        }
                                    }
        );

        chatListView = (PullToRefreshListView) findViewById(R.id.messagesListView);

        chatListView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<com.handmark.pulltorefresh.library.ResizableListView>() {
            // when user scrolls to the start of the list, load older messages
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<com.handmark.pulltorefresh.library.ResizableListView> tPullToRefreshBase) {
                // A false result means a load was refused, so the user gets a retry hint instead
                // of a silent no-op.
                boolean messageToDisplay = chatFragment.requestOlderMessages(messageList);
                if (!messageToDisplay) {
                    showMessageText("Already loading messages, try again in few seconds");
                }

            }
        });

        messageList = chatListView.getRefreshableView();

        // The fragment keeps this wrapper so the scroll listener below can call onRefreshComplete
        // on it.
        chatFragment.setListView(chatListView);

        com.handmark.pulltorefresh.library.ResizableListView.OnResizeListener resizeListener = new com.handmark.pulltorefresh.library.ResizableListView.OnResizeListener() {

            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh, int state) {
            }

            @Override
            public void onResized() {
                // Lets listHelper reposition the rows after the list's size changes, such as when
                // the keyboard opens or closes.
                chatFragment.listHelper.onListResized(messageList);
            }
        };

        messageList.setOnResizeListener(resizeListener);

        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // absPos is the index just past the last visible row. With first 10, visible 8,
                // total 30: absPos 18, 23 < 30 shows the scroll button and 19 < 30 clears
                // isAtBottom. With total 19: 23 >= 19 hides the button and 19 >= 19 sets
                // isAtBottom.
                int absPos = firstVisibleItem + visibleItemCount;
                if ((absPos + 5) < totalItemCount)
                    attachButton2.setVisibility(View.VISIBLE);
                else {
                    attachButton2.setVisibility(View.GONE);
                }

                if (absPos + 1 < totalItemCount)
                    isAtBottom = false;
                else {
                    isAtBottom = true;
                }
                onListScrolled(view, firstVisibleItem);
            }


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {

                    // When scrolling stops, listHelper gets the adapter's last item position and
                    // the date label is hidden; a touch scroll shows the label again.
                    chatFragment.listHelper.onScrollIdle(messageList, chatFragment.adapter.getLastItemPosition());
                    if (actionBarSubtitle.getVisibility() == View.VISIBLE)
                        hideDateLabel();
                }
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    showDateLabel();
                }
                // Spot chats skip the automatic loading of older messages on scroll.
                if (chatFragment.conversation.chatType == MessagesAdapter.ChatType.SPOT_CHAT)
                    return;
                // Within the first 8 rows, older messages are requested. listView.onRefreshComplete() is called
                // when the adapter is already loading or the request is refused.
                if (messageList.getFirstVisiblePosition() < 8) {
                    if (chatFragment.adapter.isLoading()) {
                        chatFragment.listView.onRefreshComplete();
                    } else if (!chatFragment.onPullDownRefresh(messageList)) {
                        chatFragment.listView.onRefreshComplete();
                    }
                }
            }
        });

        messageList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // Keeps the input controller's layout in step with every layout change of the
                // list.
                chatMessagesController.updateLayout();
            }
        });


        messageList.setAdapter(chatFragment.adapter);
        // Transcript mode is off, so the list does not jump on new data; bottom scrolling goes
        // through listHelper, and rows stack from the bottom.
        messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        messageList.setStackFromBottom(true);
        setupListView();

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing events go out only when canReceiveMessages() is false and the
                // conversation is not group/spot flagged. Clearing the text sends typing-stopped
                // on every change; otherwise, with the last send at 10000 ms, a change at 11500 is
                // skipped and one at 12000 sends and resets the time.
                if (!canReceiveMessages() && !chatFragment.conversation.isGroupOrSpotFlagged()) {
                    if (TextUtils.isEmpty(s.toString())) {
                        getDbManager().getClient().getChatService().sendTypingStopped(chatFragment.conversation.subtitle);
                    } else {
                        // send the typing state at most once every two seconds
                        long millis = System.currentTimeMillis();
                        if (millis - lastActivityTime >= 2000L) {
                            getDbManager().getClient().getChatService().sendTyping(chatFragment.conversation.subtitle);
                            lastActivityTime = millis;
                        }
                    }
                }
            }
        });

        // Moves a pending comment into the input, enables send if it has non-blank text and clears
        // it; showing the keyboard is posted so it runs after the input has taken focus.
        if (currentSubtitle.length() != 0) {
            messageInput.setText(currentSubtitle);
            sendCard.setEnabled(currentSubtitle.trim().length() != 0);
            currentSubtitle = "";
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            messageInput.requestFocus();
            messageInput.post(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(messageInput, 0);
                }
            });
        }

        // send from the keyboard's send or enter key
        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Because && binds tighter than ||, this matches IME_ACTION_SEND, or IME_NULL with
                // an ENTER key-down event; either way enterSendsMessage must be true. Returning
                // false leaves the action to default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL && event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)
                        && enterSendsMessage) {
                    sendMessage(messageInput.getText().toString().trim(), null, false);
                    handled = true;
                }
                return handled;
            }
        });


        // Keeps the send button in step with the input: "   " trims to empty and leaves it
        // disabled, while " hi " enables it.
        messageInput.addTextChangedListener(new TextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                String text = messageInput.getText() != null ? messageInput.getText().toString().trim() : null;
                if(text.length() == 0) {
                    sendCard.setEnabled(false);
                } else {
                    sendCard.setEnabled(true);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // Any type other than group or spot, user-to-user included, gets the generic chat title.
        MessagesAdapter.ChatType chatType = chatFragment.conversation.chatType;
        if (chatType == MessagesAdapter.ChatType.GROUP_CHAT)
            chatTitle = getString(R.string.text_group);
        else if (chatType == MessagesAdapter.ChatType.SPOT_CHAT)
            chatTitle = getString(R.string.text_spots);
        else
            chatTitle = getString(R.string.mn_chat);

        loadingProgressBar = (ProgressBar)findViewById(R.id.progressBarLoading);
        auxiliaryProgressBar = (ProgressBar)findViewById(R.id.auxiliaryLoading);

        backgroundBitmap = null;

        backgroundImage = (ImageView) findViewById(R.id.background);

        ViewTreeObserver vto = backgroundImage.getViewTreeObserver();
        // Waits for layout so the image has measured width and height to size the background for.
        // A URL from settings is used only when canReceiveMessages() is false; otherwise null is
        // passed.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!backgroundLoaded && !backgroundLoading){
                    String backgroundUrl = null;
                    if (!canReceiveMessages()) {
                        backgroundUrl = getDbManager().getSettings().getBackgroundUrl();
                    }

                    loadChatBackground(backgroundUrl, backgroundImage.getWidth(), backgroundImage.getHeight());
                    backgroundLoaded = true;
                }
            }

        });


        statusTextView = (TextView) findViewById(R.id.typingText);

        // The same id is looked up both as a group and as a user; at most one is expected to
        // match.
        String groupOrSpotId = chatFragment.conversation.subtitle;

        GroupCacheData groupCacheData = appComponent.getDatabase().getGroup(groupOrSpotId);
        UserCacheData userCacheData = appComponent.getDatabase().getUser(groupOrSpotId);

        // A group counts as published when its visibility is "0"; a user is cross-company when
        // their company id differs from the account's.
        boolean isPublishedGroup = (groupCacheData != null) && ("0".equals(groupCacheData.getVisibility()));
        boolean isInterCoBroadcast = (userCacheData != null)
                && (!appComponent.getDatabase().getCompanyId().equals(userCacheData.getCompanyId()));

        // The warning applies only on first creation, when not disabled in AppConfig and when
        // canReceiveMessages() is false. A published group alone passes this check, but the text
        // is shown only for the cross-company user case.
        boolean mustNotifyInterCoBroadcast =
                !canReceiveMessages() &&
                        (isPublishedGroup || isInterCoBroadcast) &&
                        (savedInstanceState == null) &&
                        !AppConfig.isCrossCompanyWarningDisabled();

        if (mustNotifyInterCoBroadcast && isInterCoBroadcast) {
            final TextView crossCompanyGroupWarn = (TextView) findViewById(R.id.crossCompanyGroupWarn);
            crossCompanyGroupWarn.setText(getString(R.string.warning_interco_unicast, userCacheData.getCompanyName()));
            crossCompanyGroupWarn.setVisibility(View.VISIBLE);
            // After 5000 ms the warning fades out, with fillAfter so it stays hidden, and only
            // then does chatVisible become true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation anim = AnimationUtils.loadAnimation(ChatActivity.this, android.R.anim.fade_out);
                    anim.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
                    anim.setFillAfter(true);
                    crossCompanyGroupWarn.startAnimation(anim);

                    chatVisible = true;
                }
            }, 5000L);
        } else {
            // no warning to show, no animation
            chatVisible = true;
        }

        attachButton = chatMessagesController.getAttachButton();
        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAttachmentMenu();
            }
        });

        anchorView = findViewById(R.id.attachmentWindowsPreview);

        footerView = chatMessagesController.getFooterView();
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the attachment preview was opened from the footer before showing
                // it.
                attachmentRequested = true;
                showAttachmentPreview();
            }
        });

    }

    /**
     * Passes the selected album items unchanged to onVideosSelected.
     */
    private void onAlbumSelected(ArrayList mediaFiles){
        onVideosSelected(mediaFiles);
    }

    private void clearSavedDraft(final String groupOrSpotId) {
        // commit() writes the removal synchronously before returning.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        preferences.edit().remove(PREF_MESSAGE_INPUT_CONTENT + groupOrSpotId).commit();
    }

    private void refreshLayout() {
        rootLayout.requestLayout();
        invalidateOptionsMenu();
        setLoadingState(true);
    }

    /**
     * Builds the public command URL with command=downloadChatBackground and a channel made from
     * the account company and app id; the builder percent-encodes both query values.
     */
    private String buildChatBackgroundUrl() {
        DatabaseManager databaseManager = appComponent.getDatabase();
        String appId = AppConfig.getAppId();
        String channelCompanyId = ChannelUtils.build(databaseManager.getAccount().company, appId);

        HttpUrl.Builder urlBuilder =
                HttpUrl.parse(ServerConfig.getBaseUrl() + "/public-api/commands/command-api.php").newBuilder();
        urlBuilder.addQueryParameter("command", "downloadChatBackground");
        urlBuilder.addQueryParameter("channel", channelCompanyId);
        return urlBuilder.build().toString();
    }

    /**
     * One more than the adapter's newest timestamp: with a bottom of 1700, this gives 1701.
     */
    private long getNextTimestamp() {
        // so we will display this message at bottom of all other messages
        return chatFragment.adapter.getBottomTimestamp() + 1L;
    }

    /**
     * Checks the buttons in a fixed order, so the first selected one wins; returns null when none
     * is selected.
     */
    private NavAction getSelectedNavAction() {
        if (homeButton.isSelected()) {
            return NavAction.HOME;
        }
        if (inboxButton.isSelected()) {
            return NavAction.INBOX;
        }
        if (settingsButton.isSelected()) {
            return NavAction.SETTINGS;
        }
        if (composeButton.isSelected()) {
            return NavAction.COMPOSE;
        }
        return null;
    }

    /**
     * Sends the chat id, the current time in milliseconds as a string and the fixed state "0".
     */
    private void updateChatState() {
        getDbManager().getClient().getChatService().updateChatState(
                chatFragment.conversation.subtitle,
                String.valueOf(System.currentTimeMillis()),
                "0");
    }

    /**
     * A new chat is detected only when "sbcode" is present and differs from the current id; the
     * avatar is re-read every time. A missing "chatType" means user-to-user, while an unknown code
     * leaves the type unchanged.
     */
    private void updateFromIntent(Intent intent) {
        String sbcode = intent.getExtras().getString("sbcode");
        boolean chatChanged = sbcode != null && !sbcode.equals(chatFragment.conversation.subtitle);
        ChatFragment.ChatListItem conversation = chatFragment.conversation;
        if (sbcode != null)
            conversation.subtitle = sbcode;
        conversation.avatarUrl = AppContext.getInstance().getDatabase().getAvatarUrl(chatFragment.conversation.subtitle);
        if (chatChanged) {
            // reload the messages of the new chat
            chatFragment.getLoaderManager().i(1, null, chatFragment);
        }
        if (intent.getExtras().containsKey("chatType")) {
            String chatTypeCode = intent.getExtras().getString("chatType");
            if (chatTypeCode.equals("G"))
                chatFragment.conversation.chatType = MessagesAdapter.ChatType.GROUP_CHAT;
            else if (chatTypeCode.equals("S"))
                chatFragment.conversation.chatType = MessagesAdapter.ChatType.SPOT_CHAT;
            else if (chatTypeCode.equals("C"))
                chatFragment.conversation.chatType = MessagesAdapter.ChatType.USER_TO_USER_CHAT;
        } else {
            chatFragment.conversation.chatType = MessagesAdapter.ChatType.USER_TO_USER_CHAT;
        }
        refreshChatInfo();
        if (intent.getExtras().containsKey("comment")) {
            // If the input already exists, the comment goes straight into it with the cursor at
            // the end, and currentSubtitle is cleared; otherwise it waits in currentSubtitle for
            // setupViews.
            String comment = currentSubtitle = intent.getExtras().getString("comment");
            if (messageInput != null) {
                messageInput.setText(comment);
                currentSubtitle = "";
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                messageInput.requestFocus();
                imm.showSoftInput(messageInput, 0);
                messageInput.setSelection(messageInput.getText().length());
            }
        } else {
            currentSubtitle = "";
        }
    }

    /**
     * Selects the attachment class by type code: 1 image, 3 video and 4 audio hash their URL, and
     * 100 hashes the YouTube video id parsed from its URL. Any other code, or a YouTube URL with
     * no id, yields "error".
     */
    private static String getAttachmentHash(Attachment attachment) {
        int type = attachment.getType();
        if (type == 1) {
            return HashUtils.hash(((ImageAttachment) attachment).getUrl());
        }
        if (type == 100) {
            String videoId = YoutubeUtils.getVideoId(((YoutubeAttachment) attachment).getUrl());
            if (videoId != null) {
                return HashUtils.hash(videoId);
            }
            return "error";
        }
        if (type == 3) {
            return HashUtils.hash(((VideoAttachment) attachment).getUrl());
        }
        if (type == 4) {
            return HashUtils.hash(((AudioAttachment) attachment).getUrl());
        }
        return "error";
    }

    private void markMessagesRead() {
        // Returns early when canReceiveMessages() is true and the inbox button is not selected.
        if (canReceiveMessages() && !inboxButton.isSelected()) {
            return;
        }
        long lastVisibleDate = chatFragment.adapter.getLastVisibleDate();
        AppLog.debug("m_sbcode: " + chatFragment.conversation.subtitle + ", lastVisibleDate: " + lastVisibleDate);
        // Only group and user-to-user chats are marked as non-spot; every other type counts as a
        // spot chat.
        boolean isSpotChat = true;
        switch (chatFragment.conversation.chatType) {
            case GROUP_CHAT:
            case USER_TO_USER_CHAT:
                isSpotChat = false;
                break;
            default:
                break;
        }
        // The limit passed is Long.MAX_VALUE; lastVisibleDate goes only to the debug log. The
        // adapter's unread state is then reset.
        actionBarController.markRead(chatFragment.conversation.subtitle, Long.MAX_VALUE, isSpotChat);
        chatFragment.adapter.resetUnread();
    }

    private void resetUnreadCount() {
        // if the chat is open there isn't needed to show the unread count notification
        if (chatFragment.isChatOpen()) {
            // Runs only while the chat is open, setting this chat's unread count to 0 with fixed
            // extra arguments.
            appComponent.getDatabase().updateUnreadCount(chatFragment.conversation.subtitle, 0, -1L, -666L, null);
        }
    }

    public static Intent createImageCaptureIntent(Uri fileUri, Context context) {
        // create Intent to take a picture and return control to the calling application
        return createCaptureIntent(MediaStore.ACTION_IMAGE_CAPTURE,
                fileUri,
                context);
    }

    private void saveLastReadTime() {
        // Records the read time only for user-to-user chats, and only when canReceiveMessages() is
        // false.
        if (chatFragment.conversation.chatType != MessagesAdapter.ChatType.USER_TO_USER_CHAT){
            return;
        }
        if (canReceiveMessages())
            return;
        getDbManager().getClient().getChatService().setLastReadTime(
                chatFragment.conversation.subtitle,
                String.valueOf(System.currentTimeMillis()));
    }

    public static Intent createCaptureIntent(String type, Uri fileUri, Context context) {
        Intent intent = new Intent(type);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name
        // On Lollipop and later only the write-grant flag is added. Jelly Bean to KitKat also
        // attach the Uri as ClipData so the flag applies to it. Older versions grant write access
        // to each package that can handle the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ClipData clip = ClipData.newUri(context.getContentResolver(), "photo/video", fileUri);
            intent.setClipData(clip);
            intent.addFlags(
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList =
                    context.getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, fileUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        return intent;
    }

    private void onCaptureResult(int resultCode, Intent intent) {
        // RESULT_CANCELED goes back and RESULT_FIRST_USER replaces the send dialog with the
        // returned intent; RESULT_OK, or any other code, takes neither branch and does nothing.
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_FIRST_USER) {
                if (chatFragment.sendDialog != null) {
                    chatFragment.sendDialog.dismiss();
                    chatFragment.sendDialog = null;
                }
                handleNewIntent(intent);
                refreshViews();
            }
        } else {
            handleBackPress();
        }
    }

    private void saveDraft(final String sbcode) {
        // Whitespace-only text removes the draft; otherwise the untrimmed text is stored under the
        // per-chat key.
        if (getMessageText().trim().equals("")) {
            clearSavedDraft(sbcode);
        } else {
            SharedPreferences preferences = getPreferences(MODE_PRIVATE);
            preferences.edit().putString(PREF_MESSAGE_INPUT_CONTENT + sbcode, getMessageText()).commit();
        }
    }

    public static Intent createVideoCaptureIntent(Uri fileUri, Context context, long maxSize, boolean lowQuality) {
        // create Intent to capture a video and return control to the calling application
        Intent intent = createCaptureIntent(MediaStore.ACTION_VIDEO_CAPTURE,
                fileUri,
                context);

        // A size limit is added only for a positive maxSize, and lowQuality asks for video quality
        // 0, the low setting.
        if (maxSize > 0L)
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, maxSize);

        if (lowQuality)
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

        return intent;
    }
}
