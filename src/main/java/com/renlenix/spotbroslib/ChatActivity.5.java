/*
 * Runs a chat screen around a retained ChatFragment, which is found or added under the tag
 * "asyncTaskFragment" and holds the message adapter, the list helper and the queues of pending
 * image, media, sending and audio tasks. onCreateInternal has to run before the other methods. It
 * computes the today and yesterday date strings, recovers or creates the fragment, wires the
 * adapter and views, then builds the dialogs and animations that later handlers rely on. Taps on
 * messages branch three ways: a failed send opens a retry dialog, an item from a regular chat
 * opens the mail viewer, and anything else is treated as a search hit. For a search hit, the hit's
 * position is counted on a background task and kept in static fields before the fragment is
 * switched to filtered mode.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.MessageStore;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.ChatRow;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.fragments.ShortcutCallbacks;
import com.renlenix.fragments.media.MediaBrowser;
import com.renlenix.spotbroslib.DeviceFeatures;
import com.renlenix.spotbroslib.lateral.LateralPanel;
import com.renlenix.spotbroslib.voice.VoiceInputController;
import com.renlenix.spotbroslib.voice.VoiceRecorder;
import com.renlenix.utils.AudioSource;
import com.renlenix.utils.ChatEventListener;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.ViewUtils;
import com.renlenix.views.AttachmentPanel;
import com.vanniktech.emoji.EmojiEditText;

import core.ui.adapters.chat.ChatAdapter;
import core.ui.dialogs.BlockingDialog;
import core.ui.dialogs.CloudProgressDialog;
import core.ui.items.MessageItemView;
import core.ui.listeners.MessageActionListener;
import core.ui.listeners.MessageClickListener;
import core.ui.menus.ActionMenu;
import core.ui.menus.ContextMenus;
import core.ui.tasks.BackgroundTask;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity
        implements ChatEventListener, MessageClickListener, MessageActionListener,
        AudioSource.Listener,
        MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener,
        MediaPlayer.OnErrorListener,
        AttachmentPanel.Listener,
        ShortcutCallbacks.Listener,
        MediaBrowser.Callback, View.OnClickListener {

    /**
     * Static, so every instance of the activity shares it. Only showSearchResult's completion sets
     * it true, and only when rows must be loaded to reach a search hit.
     */
    static boolean chatInForeground = false;
    /**
     * Number of messages in the hit's chat that come before the hit's timestamp. It is written on
     * the background thread in showSearchResult and read back on the UI thread in onFinished.
     */
    static int pendingLoadCount;
    /**
     * Total number of messages in the hit's chat, filled in by the same background task as
     * pendingLoadCount.
     */
    static int pendingSaveCount;
    /**
     * Rows to load so the search hit becomes visible, as computed by the adapter from the two
     * counts above.
     */
    static int currentFirstPosition;

    public TextView actionBarSubtitle;
    public String chatTitle;
    AppContext appComponent;
    ChatFragment chatFragment;
    ProgressBar auxiliaryProgressBar;
    /**
     * In openChatOptions, its user id is compared with the group's title to decide whether the
     * current user owns the spot.
     */
    private final CurrentUserSession database = new CurrentUserSession(null);
    private com.handmark.pulltorefresh.library.ResizableListView messageList;
    private ImageView backgroundImage;
    private String backgroundImagePath;
    private EmojiEditText messageInput;
    private View attachButton;
    private AttachmentPanel chatPanel;
    private LateralPanel lateralPanel;
    private MessageStore actionBarController;
    private ProgressBar loadingProgressBar;
    /**
     * Bound to the main looper; showDateHeader clears everything queued on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String audioFilePath;
    /**
     * Holds the messageId of the message chosen in showRetryDialog, which resendMessage then
     * stores as a new row.
     */
    private String pendingAttachmentPath;
    private MediaRecorder audioRecorder;
    /**
     * True when no retained fragment was found and a new one was added, false when an existing
     * fragment was reused.
     */
    private boolean isRestoringState;
    private VoiceRecorder chatSearchHelper;
    private CloudProgressDialog progressDialog;
    private VoiceInputController chatMessagesController;
    private NotificationManager notificationManager;
    private BlockingDialog pendingDialog;
    /**
     * The message last passed to showRetryDialog; resendMessage updates its type and progress
     * state.
     */
    private MessageItemView recentSearchView;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation slideInAnimation;
    /**
     * Moved back one day in onCreateInternal to produce the "yesterday" string. endCalendar keeps
     * the creation time and supplies both the current year and the "today" string.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * Last position handled by updateDateHeader; starting at -1 means the first real position is
     * always processed.
     */
    private int lastScrollPosition = -1;
    /**
     * Re-read from preferences on each updateEnterKey call when they are available.
     */
    private boolean enterSendsMessage = false;
    /**
     * Checked in onBackgroundChanged so that a new background load is not started while this flag
     * is set.
     */
    private boolean backgroundLoading = false;
    private boolean isSearchFocused = false;
    /**
     * draftMessage holds yesterday's date and draftText holds today's, both in
     * ViewUtils.dateFormat. They are computed once in onCreateInternal and never refreshed
     * afterwards.
     */
    private String draftMessage;
    private String draftText;

    /**
     * Opens ChatOptionsActivity with request code 11, passing the conversation subtitle as
     * "sbcode" plus extras that depend on the chat type.
     */
    private void openChatOptions() {
        final Intent intent = new Intent(this, ChatOptionsActivity.class);
        intent.putExtra("sbcode", chatFragment.conversation.subtitle);
        switch (chatFragment.conversation.chatType) {
            case GROUP_CHAT:
                final String title = chatFragment.conversation.title;
                // The user counts as the spot owner when their session user id equals the
                // conversation title.
                final boolean userIsSpotOwner = database.getUserId().equals(title);
                intent.putExtra("chatType", 1);
                intent.putExtra("publicSpot", false);
                intent.putExtra("userIsSpotOwner", userIsSpotOwner);

                // For spot-one groups, an owner of an unflagged conversation gets leaveOptionText,
                // and the break skips the invite check. Any other member has invites disabled when
                // the conversation is empty-unread and not pinned.
                if (chatFragment.conversation.isSpotOne()) {
                    if (userIsSpotOwner && !chatFragment.conversation.isGroupOrSpotFlagged()) {
                        intent.putExtra("leaveOptionText", true);
                        break;
                    }
                    if (chatFragment.conversation.isEmptyUnread() && !chatFragment.conversation.isPinned()) {
                        intent.putExtra("inviteOptionEnabled", false);
                    }
                }
                break;
            case USER_TO_USER_CHAT:
                // chatType becomes 2 when canReceiveMessages() is true and 0 otherwise.
                intent.putExtra("chatType", canReceiveMessages() ? 2 : 0);
                break;
            case SPOT_CHAT:
                intent.putExtra("chatType", 1);
                intent.putExtra("publicSpot", true);
                break;

        }
        startActivityForResult(intent, 11);
        overridePendingTransition(R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left);
    }

    /**
     * Creates a new database message from the chat subtitle and the stored message id, moves the
     * store's timestamp from the item's local id to the new row id, and shows the item as in
     * progress again. showRetryDialog ignores the returned row id.
     */
    private long resendMessage() {
        final long insertRowId = appComponent.getDatabaseHelper().createMessage(chatFragment.conversation.subtitle, pendingAttachmentPath);
        appComponent.getMessageStore().updateTimestamp(recentSearchView.localId, insertRowId);
        recentSearchView.messageType = 0;
        recentSearchView.setToInProgress(appComponent.getMessageStore().getProgressState(recentSearchView.localId, recentSearchView.progressState));
        return insertRowId;
    }

    /**
     * Leaves search mode, dims the list to half opacity and shows the auxiliary spinner until the
     * background count finishes.
     */
    private void showSearchResult(@androidx.annotation.h0 final MessageItemView message) {

        isSearchFocused = false;
        setupActionBar();
        invalidateOptionsMenu();
        messageList.setAlpha(.5f);
        auxiliaryProgressBar.setVisibility(View.VISIBLE);
        try {
            final InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null. Any exception here is swallowed so the search
            // result still opens.
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (final Exception ignored) {
        }

        // Locates the found message in its chat, then loads enough rows to show it
        new BackgroundTask<Void, Void, Void>() {

            @Override
            protected Void runInBackground(final Void... params) {
                final long searchResultTimeStamp = message.timestamp;
                final ChatDatabase chatDatabase = getChatComponent().getDatabase();
                // Both counts are read from the database off the UI thread and handed over through
                // the static fields.
                pendingLoadCount = chatDatabase.countMessagesBefore(message.chatId, searchResultTimeStamp);
                pendingSaveCount = chatDatabase.countMessages(message.chatId);
                return null;
            }

            @Override
            protected void onFinished(final Void aVoid) {
                super.onFinished(aVoid);
                // The adapter decides how many rows to load from the hit's position and the chat's
                // total. Only a positive result marks the chat for loading and switches the
                // fragment to filtered mode; zero or a negative result leaves the list unchanged.
                currentFirstPosition = chatFragment.adapter.getRowsToLoad(pendingLoadCount, pendingSaveCount);
                if (currentFirstPosition > 0) {
                    AppLog.debug("searcherdebug - messagePosition: " + pendingLoadCount + ", total messageNumber in chat: " + pendingSaveCount + ", rows to load in chat: " + currentFirstPosition);
                    chatInForeground = true;
                    chatFragment.setFiltered(true);
                }
            }

        }.start();
    }

    /**
     * Draws the message's contentLayout into an ARGB_8888 bitmap of the same size and writes it as
     * a PNG at quality 100. The view must already be laid out, because Bitmap.createBitmap rejects
     * a width or height of 0.
     */
    final boolean captureChatScreen(final MessageItemView screen, final String filePath) {
        final View rootView = screen.findViewById(R.id.contentLayout);
        final Bitmap screenshot = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        rootView.draw(new Canvas(screenshot));

        // try-with-resources closes the stream. FileNotFoundException is an IOException, so a path
        // that cannot be opened makes the method return false.
        try (final FileOutputStream outputStream = new FileOutputStream(filePath)) {
            return screenshot.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (final IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null-safe comparison: null against null gives false, null against "a.jpg" gives true, and
     * "a.jpg" against null gives true.
     */
    private boolean isBackgroundChanged(final String backgroundPath) {
        if (backgroundImagePath == null) {
            return backgroundPath != null;
        }
        return !backgroundImagePath.equals(backgroundPath);
    }

    /**
     * When the component or its preferences are missing, the previous enterSendsMessage value is
     * kept and still applied to the input field.
     */
    private void updateEnterKey() {
        if (getChatComponent() != null && getChatComponent().getPreferences() != null) {
            enterSendsMessage = getChatComponent().getPreferences().isEnterSendsMessage();
        }
        if (messageInput != null) {
            if (enterSendsMessage) {
                messageInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
                // A raw text class without the multi-line flag lets the keyboard's enter key
                // trigger the send action instead of inserting a newline.
                messageInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            } else {
                // This branch changes only the IME options; the raw input type set by the send
                // branch is left as it was.
                messageInput.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_ACTION_DONE);
            }
        }
    }

    /**
     * True when any of the four task queues is non-empty. For example, sizes 0, 1, 0, 0 sum to 1.
     */
    final boolean hasPendingTasks() {
        return chatFragment.imageTasks.size() + chatFragment.mediaTasks.size() + chatFragment.sendingTasks.size() + chatFragment.audioTasks.size() > 0;
    }

    /**
     * Both fades use the platform's short animation duration. setFillAfter keeps the final alpha
     * once the animation ends.
     */
    private void initAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeInAnimation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        fadeInAnimation.setFillAfter(true);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        fadeOutAnimation.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        fadeOutAnimation.setFillAfter(true);
    }

    @Override
    public void onBackgroundChanged(final AudioSource audioSource) {
        // The callback may arrive off the main thread, so all view work is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateEnterKey();
                final String backgroundPath = audioSource.getPath();
                if (isBackgroundChanged(backgroundPath) && !backgroundLoading) {
                    // Passes a null path when canReceiveMessages() is true and the new path
                    // otherwise, sized to the background view's current dimensions.
                    loadChatBackground(canReceiveMessages() ? null : backgroundPath, backgroundImage.getWidth(), backgroundImage.getHeight());
                }
            }
        });
    }

    @Override
    public void onAddContact(
            final String name,
            final String sbcode,
            final String eMail) {
        // Only the name and sbcode are forwarded to addContact.
        appComponent.addContact(this, name, sbcode);
    }

    @Override
    public void onCloudClicked() {
        openCloudPicker();
        hidePopup();
    }

    @Override
    public void onMessageClicked(MessageItemView message) {
        // The send-failure check comes first, so a failed message never opens the viewer or the
        // search flow.
        if (message.sendFailed) {
            showRetryDialog(message);
        } else if (message.getItemContext() == MessageItemView.ItemContext.REGULAR_CHAT) {
            onMailOpened(message.messageId, message.messageType);
        } else {
            showSearchResult(message);
        }
    }

    public void setLateralPanel(@androidx.annotation.h0 LateralPanel lateralPanel) {
        this.lateralPanel = lateralPanel;
    }

    @Override
    public void onCameraClicked() {
        requestCameraAccess();
        hidePopup();
    }

    /**
     * Stops and releases the recorder, then deletes both the local recording file and the per-chat
     * file that VoiceRecorder tracks under the conversation subtitle.
     */
    public void cancelRecording() {
        if (audioRecorder != null) {
            try {
                audioRecorder.stop();
                audioRecorder.release();
                audioRecorder = null;
            } catch (RuntimeException ignored) {
                audioRecorder.release();
                audioRecorder = null;
            }
        }
        if (audioFilePath != null) {
            final File f = new File(audioFilePath);
            f.delete();
            audioFilePath = null;
        }
        if (VoiceRecorder.getFilePath(chatFragment.conversation.subtitle) != null) {
            final File f = new File(VoiceRecorder.getFilePath(chatFragment.conversation.subtitle));
            f.delete();
            VoiceRecorder.clearFilePath(chatFragment.conversation.subtitle);
        }

    }

    @Override
    public void onMessageLongClicked(final MessageItemView message) {
        // A failed message opens the same retry dialog as a normal tap, instead of the context
        // menu.
        if (message.sendFailed) {
            showRetryDialog(message);
            return;
        }
        final ContextMenus.MenuCreator onCreateListener = new ContextMenus.MenuCreator() {
            @Override
            public void onCreateMenu(final ActionMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                getMenuInflater().inflate(R.menu.chat_private_item_context_menu, menu);

                // A message can be censored only in moderator mode, only if it is a text message,
                // and not when it is outgoing in a moderated conversation.
                final boolean isTextMessageWithCensorship = DeviceFeatures.isModeratorMode() && message.isTextMessage && !(message.isOutgoing() && chatFragment.conversation.isModerated());
                final boolean censorTextMessageEnabled = canAttachFiles(isTextMessageWithCensorship, message);

                // Delete and censor never show together. Delete is shown only outside moderator
                // mode and only when censoring is not enabled.
                menu.findItem(R.id.deleteMenu).setVisible(!DeviceFeatures.isModeratorMode() && !censorTextMessageEnabled);
                menu.findItem(R.id.censorMenu).setVisible(censorTextMessageEnabled);

                // Forwarding and details need a non-zero messageType. Forwarding is also hidden
                // whenever canReceiveMessages() is true.
                final boolean isForwardingSupported = message.messageType != 0;

                menu.findItem(R.id.forwardMenu).setVisible(isForwardingSupported && !canReceiveMessages());
                final boolean reportEnabled = DeviceFeatures.isModeratorMode() && chatFragment.conversation.isGroupOrSpotFlagged();
                menu.findItem(R.id.reportMenu).setVisible(reportEnabled);
                menu.findItem(R.id.viewDetails).setVisible(message.messageType != 0);
                menu.setHeaderTitle(R.string.message_options);
            }
        };
        // The menu's item selections are handled by a MessageMenuListener bound to this message.
        ContextMenus.show(this, onCreateListener, new MessageMenuListener(this, message));
    }

    /**
     * Rewrites the action bar subtitle only when the first visible position changes, so repeated
     * scroll events at the same position do nothing.
     */
    public void updateDateHeader(@androidx.annotation.h0 final AbsListView listView, final int firstVisibleDateHeaderPosition) {
        if (lastScrollPosition != firstVisibleDateHeaderPosition) {
            lastScrollPosition = firstVisibleDateHeaderPosition;
            // lastScrollPosition was already updated above, so a position skipped here is not
            // retried until the list scrolls to another position.
            if (listView.getAdapter() == null || firstVisibleDateHeaderPosition >= listView.getAdapter().getCount()) {
                return;
            }
            final Object o = listView.getAdapter().getItem(firstVisibleDateHeaderPosition);
            if (o == null) {
                return;
            }
            // A list item is either a ChatRow, whose date is the long at index 4, or a
            // ChatAdapter.Entry with its own date.
            final long dateMillis = o instanceof ChatRow ? ((ChatRow) o).getLongAt(4) : ((ChatAdapter.Entry) o).getDate();
            final Date dt = new Date(dateMillis);
            final Calendar chatCal = Calendar.getInstance();
            chatCal.setTime(dt);
            String subtitleText;
            // Within the current year, the date is formatted with dateFormat and replaced by the
            // "yesterday" or "today" label when it matches the precomputed strings. Other years
            // use timeFormat. On 1 January, a message from 31 December falls in the other-year
            // branch and never gets the "yesterday" label.
            if (endCalendar.get(Calendar.YEAR) == chatCal.get(Calendar.YEAR)) {
                subtitleText = ViewUtils.dateFormat.format(dt);
                if (draftMessage.equals(subtitleText)) {
                    subtitleText = getString(R.string.chat_date_yesterday);
                } else if (draftText.equals(subtitleText)) {
                    subtitleText = getString(R.string.chat_date_today);
                }
            } else {
                subtitleText = ViewUtils.timeFormat.format(dt);
            }
            actionBarSubtitle.setText(subtitleText);
        }
    }

    @Override
    public void onHistoryRequested(final long fromDate, final long toDate, final boolean replaceAll) {
        // The history start is set on the adapter before the fetch, whose end bound is passed as a
        // decimal string.
        chatFragment.adapter.setHistoryStart(fromDate);
        chatFragment.fetchHistory(String.valueOf(toDate), fromDate, true, replaceAll, true);
    }

    @Override
    protected void onCreateInternal(final Bundle savedInstanceState) {
        AppLog.debug("@onCreateInternal(Bundle)");
        // Shifts startCalendar back one day, so the next line formats yesterday's date.
        startCalendar.add(Calendar.DAY_OF_MONTH, -1);
        draftMessage = ViewUtils.dateFormat.format(startCalendar.getTime());
        draftText = ViewUtils.dateFormat.format(endCalendar.getTime());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        appComponent = AppContext.getInstance();

        setContentView(R.layout.chat_activity);
        // Looking the fragment up by tag lets its adapter and pending task queues survive activity
        // recreation, such as a rotation.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("asyncTaskFragment");

        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            getSupportFragmentManager().j().add(chatFragment, "asyncTaskFragment").q();
            isRestoringState = true;
        } else {
            isRestoringState = false;
        }

        getSupportFragmentManager().W();
        actionBarController = appComponent.getMessageStore();
        handleIntent(getIntent());
        setupActionBar();
        pendingDialog = new BlockingDialog(this);
        pendingDialog.setCancelable(false);
        // Orientation is locked to portrait unless the preferences report a phone layout.
        if (!getChatComponent().getPreferences().isPhoneLayout()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The adapter is attached before setupViews and restoreInstanceState, which run after it.
        chatFragment.setupAdapter(this, messageList, this);
        setupViews(savedInstanceState);
        loadWatermarkImage();
        refreshLayout();
        restoreInstanceState(savedInstanceState);
        handleSendActionIntent(getIntent());
        // Registers the activity as a listener on the chat preferences.
        getChatComponent().getPreferences().addListener(this);
        initAnimations();
        chatPanel = new AttachmentPanel(this);
        chatPanel.setAttachmentShortcutsListener(this);
        progressDialog = new CloudProgressDialog(this);
        progressDialog.setTitle(R.string.cloud_processing_attachment);
        progressDialog.setIndeterminateMode(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setDisplayStyle(1);
        // If the retained fragment still has media tasks, for example after a rotation, the
        // processing dialog reappears immediately.
        if (chatFragment.mediaTasks.size() > 0) {
            progressDialog.show();
        }
        setSupportProgressBarIndeterminateVisibility(false);
        updateApplicationBar();

        // The translucent status bar flag is cleared so that the themed colour set below is drawn
        // behind the status bar.
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));

        // A failure to request the battery whitelist is only logged, so screen creation still
        // completes.
        try {
            requestBatteryWhitelist();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the number up through ContactsContract.PhoneLookup and returns true if at least one
     * row matches. A null number returns false without querying, and the cursor is closed in every
     * path.
     */
    public boolean isPhoneInContacts(final String number) {
        if (null != number) {
            final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            final String[] projection = new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
            final Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    return true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    public void showDateHeader() {
        if (mainHandler != null) {
            // Removes every callback and message queued on mainHandler, so nothing posted earlier
            // runs after the header is shown again.
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Slides the subtitle in only when it is not already visible, so repeated calls while
        // scrolling do not restart the animation.
        if (actionBarSubtitle.getVisibility() != View.VISIBLE) {
            slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.appear_from_top_slow);
            actionBarSubtitle.startAnimation(slideInAnimation);
            actionBarSubtitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(final String text) {
        updateAttachButtons();
    }

    /**
     * Stores the message id and item for resendMessage. Yes resends, No just closes the dialog,
     * and the neutral Delete removes the message from the adapter by its server and local ids.
     */
    public void showRetryDialog(final MessageItemView message) {
        pendingAttachmentPath = message.messageId;
        recentSearchView = message;
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
        builder.setTitle(chatTitle);
        builder.setMessage(R.string.msg_confirm_retry);
        builder.setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                resendMessage();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.text_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                chatFragment.adapter.deleteMessage(message.serverId, message.localId);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void insertText(final String text) {
        final int start = messageInput.getSelectionStart();
        // Text is inserted at the selection start; any selected text stays in place.
        messageInput.getText().insert(start, text);
    }

    @Override
    public void onMusicClicked() {
        // The music search result comes back under request code 12.
        startActivityForResult(new Intent(this, MusicSearchActivity.class), 12);
    }

    @Override
    public void onContactClicked() {
        requestContactAccess();
        hidePopup();
    }

    @Override
    public void onMailOpened(final String messageId, final int messageType) {
        // Types -1 and 0 do nothing; every other type opens the mail viewer.
        switch (messageType) {
            case -1:
            case 0:
                break;
            default:

                // The scroll state is saved before leaving, so the list can be restored when the
                // viewer returns under request code 1.
                chatFragment.listHelper.saveScrollState(messageList, chatFragment.adapter.getLoadedRows());
                final Intent intent = new Intent(this, SBMailViewerActivity.class);
                intent.putExtra(SBMailViewerActivity.MESSAGE_ID_EXTRA, messageId);
                // When canReceiveMessages() is true, the viewer opens with liking, forwarding and
                // comments disabled.
                if (canReceiveMessages()) {
                    intent.putExtra(SBMailViewerActivity.LIKE_ENABLED_EXTRA, false);
                    intent.putExtra(SBMailViewerActivity.FORWARD_ENABLED_EXTRA, false);
                    intent.putExtra(SBMailViewerActivity.COMMENTS_ENABLED_EXTRA, false);
                }
                startActivityForResult(intent, 1);
                try {
                    final InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus can be null; the exception is swallowed so the viewer still
                    // opens.
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (final Exception ignored) {
                }
                break;
        }
    }

    @Override
    public void onYouTubeClicked() {
        openYouTubeSearch();
        hidePopup();
    }

    @Override
    public void onRecordClicked() {
        checkAudioRecordingAllowed();
        hidePopup();
    }

    public void applyFilter(final boolean applyFilter) {
        // Saves the scroll position against the currently loaded rows, toggles filtering, then
        // lets the list helper swap the list from the loaded rows to the filtered ones.
        chatFragment.listHelper.saveScrollState(messageList, chatFragment.adapter.getLoadedRows());
        chatFragment.adapter.setFilterEnabled(applyFilter);
        chatFragment.listHelper.onSwap(messageList, chatFragment.adapter.getLoadedRows(), chatFragment.adapter.getFilteredRows());
    }

}
