/*
 * Runs a chat screen: an activity that hosts a retained ChatFragment, places an attachment popup
 * according to orientation and keyboard state, and switches the action bar between a title view
 * and a search view. Outgoing content flows from ChatFragment's send helpers, which pick a task by
 * MIME type and run it on the fragment's executor, or from SendMessageTask, which writes a message
 * to the message store by chat type and links its transfer to the new row id. The activity and
 * fragment share chatFragment.conversation, whose subtitle is passed as the chat id and whose
 * chatType selects the insert call. The popup shows only after attachmentRequested is set, and
 * dismissing it clears that flag again.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ImageCache;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.fragments.ChatOptionsFragment;
import com.renlenix.fragments.media.MediaPickerFragment;
import com.renlenix.spotbroslib.chat.ChatMessagesController;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.ChatHost;
import com.renlenix.utils.ContentUtils;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.FileUtil;
import com.renlenix.utils.KeyboardObserver;
import com.renlenix.utils.MimeIconUtils;
import com.renlenix.utils.TypefaceUtils;
import com.renlenix.views.AttachmentMenuView;
import com.renlenix.ui.views.SimpleSearchView;

import app.core.data.chat.message.content.LocationMessage;
import app.core.listeners.ChatEventListener;
import app.core.listeners.ChatListener;
import app.core.listeners.SendConfirmListener;
import app.core.tasks.AsyncTaskBase;
import app.core.ui.chat.UrlHelper;
import app.core.ui.chat.UrlHelperListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the listener for chat events, keyboard changes, media recorder and player errors, the
 * attachment menu, chat options and media picking, so callbacks from all of these arrive on this
 * one instance.
 */
@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity implements ChatHost, ChatEventListener, ChatListener, KeyboardObserver.Listener, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener, AttachmentMenuView.Listener, ChatOptionsFragment.Listener, MediaPickerFragment.Listener, View.OnClickListener {
    private final CurrentUserSession database = new CurrentUserSession(null);
    /**
     * Bound to the main looper, so the runnables it posts, such as the delayed title hide, run on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    AppContext appComponent;
    ChatFragment chatFragment;
    public TextView actionBarSubtitle;
    private AttachmentMenuView chatPanel;
    private ViewGroup chatContainer;
    private ConstraintLayout rootLayout;
    /**
     * Chooses the popup layout in showPopupWindow: full-width above the keyboard when true,
     * anchor-sized under the message card when false.
     */
    private boolean isKeyboardShown = false;
    private boolean isSearchFocused;
    private View anchorView;
    /**
     * Upper bound for the popup height; while it stays 0, the chat container's own height wins the
     * comparison in showPopupWindow.
     */
    private int maxContentHeight = 0;
    /**
     * Gate for showing the popup: showPopupWindow builds the window either way but shows it only
     * when this is true, and the dismiss listener resets it.
     */
    private boolean attachmentRequested = false;
    private Animation disappearAnimation;
    private PullToRefreshListView chatListView;
    private ChatMessagesController chatMessagesController;
    private com.handmark.pulltorefresh.library.ResizableListView messageList;
    private View clickOverlay;
    /**
     * Replaced by a new PopupWindow on every showPopupWindow call instead of being reused.
     */
    private PopupWindow popupWindow;

    @Override
    public void onEvent(ChatEventListener.Event event) {
        // Only PING_USER is handled; any other event falls out of the switch and does nothing.
        switch (event) {
            case PING_USER:
                // A return value of -1 means the ping row was not inserted, so pending messages
                // are only flushed after a successful insert.
                if (this.appComponent.getStorage().getMessageStore().insertPing(
                        this.chatFragment.conversation.subtitle,
                        DefaultsUtils.getCurrentUserId(),
                        getNextTimestamp(),
                        new HashMap<String, Object>() {
                            {
                                // The fragment is passed as observer so the store can notify the
                                // chat list about the new row.
                                put("observer", chatFragment);
                            }
                        }
                ) != -1) {
                    sendPending(appComponent.getStorage().getPendingMessages());
                }
                break;
        }
    }

    @Override
    public void onPickFileRequested() {
        // The file chooser starts only from the granted callback; if permission is refused nothing
        // is launched.
        PermissionRequester.requestPermissions(this, new PermissionRequester.OnCameraPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Accepts any MIME type, and CATEGORY_OPENABLE limits choices to content that can
                // be opened as a stream.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                Intent chooserIntent = Intent.createChooser(intent, null);
                // The result comes back to onActivityResult under request code 15, which must
                // match the code checked there.
                ChatActivity.this.startActivityForResult(chooserIntent, 15);
            }
        });
    }

    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.m0(false);
            actionBar.b0(true);
            // isSearchFocused decides whether the bar shows the normal title view or the search
            // view; call this again after changing the flag to swap them.
            if (!isSearchFocused) {
                actionBar.setCustomView(createActionBarView());
            } else {
                final View searchView = createSearchActionView();

                actionBar.setCustomView(searchView);
                final SimpleSearchView searchView1 = (SimpleSearchView) searchView
                    .findViewById(R.id.chatSearchView);
                // Focus and the soft keyboard are requested 250 ms later through the view's queue,
                // not right after setCustomView.
                searchView1.postDelayed(new Runnable() {
                    public void run() {
                        searchView1.requestFocus();
                        searchView1.showKeyboard();
                    }
                }, 250L);
            }
        }
    }

    public void hideTitleAfterDelay() {
        this.mainHandler.postDelayed(new Runnable() {
            public void run() {
                // The animation is loaded fresh on each call and kept in disappearAnimation.
                ChatActivity.this.disappearAnimation = AnimationUtils.loadAnimation(ChatActivity.this,
                    R.anim.disappear_to_top_slow);
                ChatActivity.this.actionBarSubtitle.startAnimation(ChatActivity.this.disappearAnimation);
                // Set to INVISIBLE right after starting the animation, so the subtitle stays
                // hidden once the animation ends while still keeping its layout space.
                ChatActivity.this.actionBarSubtitle.setVisibility(View.INVISIBLE);
            }
        }, 1500);
    }

    public void showPopupWindow() {
        // Takes the larger of the stored maximum and the current container height; for example,
        // maxContentHeight 1600 and container 1000 give panelHeight 1600.
        int panelHeight = this.maxContentHeight > this.chatContainer.getHeight()
            ? this.maxContentHeight
            : this.chatContainer.getHeight();
        int anchorHeight = this.anchorView.getHeight();
        int anchorWidth = this.anchorView.getWidth();
        int orientation = getResources().getConfiguration().orientation;

        // With orientation 2 and no keyboard, the popup is anchor-sized and slides from the
        // bottom; with orientation 2 and the keyboard shown, neither branch matches and the method
        // returns early without showing anything.
        if (orientation == 2 && !this.isKeyboardShown) {
            this.chatPanel.setWweight(0);
            this.chatPanel.setBackground(true);
            this.popupWindow = new PopupWindow(this.chatPanel, anchorWidth, anchorHeight);
            this.popupWindow.setAnimationStyle(R.style.AnimationSubmenuFromBottom);
        } else {
            // Any orientation value other than 1 or 2 also returns here before any window setup.
            if (orientation != 1) return;

            if (this.isKeyboardShown) {
                this.chatPanel.setWweight(1);
                // The popup fills the height the keyboard took from the container: with
                // panelHeight 1600 and container 1000 it is 600 px tall, and it is 0 when the
                // container is already at its maximum.
                int popupHeight = panelHeight - this.chatContainer.getHeight();
                this.chatPanel.setBackground(false);
                this.popupWindow = new PopupWindow(this.chatPanel, -1, popupHeight);
                this.popupWindow.setAnimationStyle(R.style.AnimationSubmenuFromTop);
            } else {
                this.chatPanel.setWweight(0);
                this.chatPanel.setBackground(true);
                this.popupWindow = new PopupWindow(this.chatPanel, anchorWidth, anchorHeight);
                this.popupWindow.setAnimationStyle(R.style.AnimationSubmenuFromBottom);
            }
        }
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // Touchable, focusable and outside-touchable together let taps outside the popup close it,
        // which then runs the dismiss listener below.
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ChatActivity.this.popupWindow.dismiss();
                // Clearing the flag means the next showPopupWindow call shows nothing until
                // attachmentRequested is set again.
                attachmentRequested = false;
            }
        });
        // Skips showing if this window is already visible or no attachment was requested.
        if (!this.popupWindow.isShowing() && this.attachmentRequested) {
            if (this.isKeyboardShown) {
                // With the keyboard up, the popup is placed on the root layout at offset 0,0 with
                // gravity 80; otherwise it drops down under the message card.
                this.popupWindow.showAtLocation(findViewById(R.id.lyroot), 80, 0, 0);
            } else {
                this.popupWindow.showAsDropDown(findViewById(R.id.cardViewMessage));
            }
        }
    }

    @Override
    public void onPickMediaRequested() {
        pickMedia();
        hidePopup();
    }

    public void refreshChat() {
        this.chatMessagesController.refresh();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        mp.release();

        return true;
    }

    private String getChatBackgroundUrl() {
        // Returns only a server-relative path with no scheme or host.
        return "/public-api/commands/command-api.php/downloadChatBackground";
    }

    /**
     * Inserts one outgoing message into the local store off the UI thread, then on the UI thread
     * reacts to a failed insert and scrolls the list to the bottom.
     */
    private class SendMessageTask extends AsyncTaskBase<Void, Void, Integer> {
        private String chatId;
        private String previewText;
        private String conversationId;
        private String caption;
        private ArrayList<LocationMessage> attachments;
        private long timestamp;
        private long sentMessageId;
        private boolean attachmentsSent;

        public SendMessageTask(String chatId, String previewText, ArrayList<LocationMessage> attachments, String caption, String conversationId, long timestamp, boolean attachmentsSent) {
            this.chatId = chatId;
            this.previewText = previewText;
            this.caption = caption;
            // Shallow copy of the list, so later adds or removes on the caller's list do not
            // change what this task inserts; the LocationMessage objects are still shared.
            this.attachments = (ArrayList<LocationMessage>) attachments.clone();
            this.conversationId = conversationId;
            this.timestamp = timestamp;
            this.attachmentsSent = attachmentsSent;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Starts at -1, so if the chat type matches no case, or an insert returns -1,
            // onPostExecute treats the send as failed.
            sentMessageId = -1;
            String previewCopy = previewText;
            // GROUP_CHAT and SPOT_CHAT both use insertGroupMessage, while USER_TO_USER_CHAT uses
            // insertUserMessage; every branch then links conversationId to the returned id.
            switch (chatFragment.conversation.chatType) {
                case GROUP_CHAT:
                    sentMessageId = appComponent.getStorage().getMessageStore().insertGroupMessage(chatId, previewText, conversationId, attachments, timestamp, new HashMap<String, Object>() {
                        {
                            put("attachmentsSent", attachmentsSent);
                            // The extras map carries the preview text, the attachments flag and
                            // the fragment as observer alongside the row data.
                            put("previewText", previewCopy);
                            put("observer", chatFragment);
                        }
                    });

                    // Called even when the insert returned -1, so the transfer is linked to that
                    // id as well.
                    appComponent.getTransfers().assignMessageId(conversationId, sentMessageId);
                    break;
                case USER_TO_USER_CHAT:
                    sentMessageId = appComponent.getStorage().getMessageStore().insertUserMessage(chatId, previewText, conversationId, attachments, timestamp, new HashMap<String, Object>() {
                        {
                            put("attachmentsSent", attachmentsSent);
                            put("previewText", previewCopy);
                            put("observer", chatFragment);
                        }
                    });

                    appComponent.getTransfers().assignMessageId(conversationId, sentMessageId);
                    break;
                case SPOT_CHAT:
                    sentMessageId = appComponent.getStorage().getMessageStore().insertGroupMessage(chatId, previewText, conversationId, attachments, timestamp, new HashMap<String, Object>() {
                        {
                            put("attachmentsSent", attachmentsSent);
                            put("previewText", previewCopy);
                            put("observer", chatFragment);
                        }
                    });

                    appComponent.getTransfers().assignMessageId(conversationId, sentMessageId);
                    break;
                default:
                    break;
            }

            // Always returns 0; the outcome is read from sentMessageId in onPostExecute, not from
            // this result.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if (sentMessageId == -1) {
                // A failed insert switches the fragment into filtered mode.
                chatFragment.setFiltered(true);
            }

            // The scroll helper is taken from a freshly constructed ChatFragment, not from
            // chatFragment, and is applied to messageList.
            new ChatFragment().new ChatListRefresher()
                .scrollToBottom(messageList);
        }
    }

    /**
     * Retained fragment that owns the conversation, the send-task lists and a serial executor,
     * confirms sends through a dialog, and routes shared URIs to the matching upload task.
     */
    public static class ChatFragment extends Fragment implements ResponseListener, d.s.b.a.a_2<Cursor>, UrlHelperListener, ImageCache.Callback {
        private static final int LOADER_MESSAGES = 0;
        private static final int LOADER_CHATS = 1;
        /**
         * LOADER_MESSAGES and LOADER_CHATS are distinct ids so the two cursor loaders do not
         * replace each other.
         */
        private int pageSize;
        private Handler handler = new Handler();
        private long lastSyncTime;
        public UrlHelper adapter;
        private boolean isAtEnd = false;
        public ChatListRefresher listHelper;
        private ThreadPoolExecutor executor;
        public ChatListItem conversation;
        private List<TextSendTask> sendingTasks;
        private List<ImageSendTask> imageTasks;
        private List<VideoSendTask> mediaTasks;
        private List<FileSendTask> audioTasks;
        private ArrayList<AttachmentTask> attachmentTasks;
        /**
         * Non-null only while a confirmation dialog is open; every button and cancel path sets it
         * back to null.
         */
        private AlertDialog sendDialog = null;
        private PullToRefreshListView listView;
        private boolean firstLoad = true;
        private boolean hasPendingUpdate;
        private boolean hasPendingLoad;
        private boolean adapterReused;

        public ChatFragment() {
            // Retaining the instance keeps the conversation, task lists and executor alive across
            // activity re-creation instead of rebuilding them.
            setRetainInstance(true);
            sendingTasks = new ArrayList<>();
            imageTasks = new ArrayList<>();
            mediaTasks = new ArrayList<>();
            audioTasks = new ArrayList<>();
            listHelper = new ChatListRefresher();
            conversation = new ChatListItem();
            hasPendingUpdate = true;
            hasPendingLoad = false;
            adapterReused = false;
            attachmentTasks = new ArrayList<>();

            // Core size 0, maximum 1 and an unbounded queue give at most one worker thread, so
            // send tasks run one at a time in submission order; the idle worker ends after 5
            // seconds and a new one starts with the next task.
            executor = new ThreadPoolExecutor(
                0,
                1, 5,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        // Every worker thread is named "ChatActivity", which makes send work easy
                        // to spot in thread dumps.
                        return new Thread(r, "ChatActivity");
                    }
                }
            );
        }

        private boolean showSendConfirm(List<String> urlList, SendConfirmListener listener, List<Bitmap> imageParts) {
            // Same dialog with no caption, so the message line is hidden.
            return showSendConfirmDialog(urlList, listener, imageParts, null);
        }

        private boolean showSendConfirmDialog(final List<String> urlList, final SendConfirmListener listener, List<Bitmap> imageParts, String caption) {
            // Returns false without showing anything when there is nothing to send or the host
            // activity is gone or finishing; callers must then decide whether to send without
            // asking.
            if (urlList == null || urlList.size() == 0) {
                return false;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }

            ChatActivity context = (ChatActivity) ChatFragment.this.getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialog));
            // One URL gives the plain confirm title; more give the plural title with the count,
            // for example 3.
            if (urlList.size() == 1) {
                builder.setTitle(getString(R.string.msg_confirm_send));
            } else {
                builder.setTitle(getString(R.string.msg_confirm_send_multiple, Integer.valueOf(urlList.size())));
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_with_image, null);
            TextView messageView = (TextView) layout.findViewById(R.id.msg);
            if (caption != null) {
                messageView.setText(caption);
            } else {
                messageView.setText("");
            }

            // The caption line is hidden when the caption is null or empty and shown otherwise.
            messageView.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
            TypefaceUtils.apply(layout, TypefaceUtils.Font.Style.Light);

            ImageView image = (ImageView) layout.findViewById(R.id.imgImageView);
            Bitmap bmpPreview = null;
            // More than one image part is merged into a single preview bitmap; otherwise the first
            // URL is loaded only if it is an image, and with neither the preview stays null and
            // the ImageView is empty.
            if (imageParts != null && imageParts.size() > 1) {
                bmpPreview = BitmapUtils.combine(imageParts);
            } else if (FileUtil.isImage(urlList.get(0))) {
                // The first URL is loaded through the shared ImageCache with the two size bounds
                // 300 KB and 2 MB.
                bmpPreview = ImageCache.getInstance().loadBitmap(urlList.get(0), 300 * 1024, 2 * 1024 * 1024);
            }
            image.setImageBitmap(bmpPreview);
            builder.setView(layout);
            builder.setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    listener.onResult(SendConfirmListener.Result.Yes);
                    sendDialog = null;
                }
            });
            builder.setNeutralButton(R.string.text_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    listener.onResult(SendConfirmListener.Result.No);
                    sendDialog = null;
                }
            });
            // Cancelling, for example with Back, is reported to the listener as No, the same as
            // the No button.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    listener.onResult(SendConfirmListener.Result.No);
                    sendDialog = null;
                }
            });
            sendDialog = builder.create();
            // Outside taps do not close the dialog, so the user has to answer or press Back.
            sendDialog.setCanceledOnTouchOutside(false);
            sendDialog.show();
            return true;
        }

        private void sendSharedUri(final Uri uri, CharSequence text) {
            // Wraps the single URI in a one-element list so sharing one item follows the same
            // routing as sharing many.
            sendUris(new ArrayList<Uri>() {{
                add(uri);
            }}, text);
        }

        private void sendUris(List<Uri> uris, CharSequence text) {
            if (uris == null || uris.size() == 0) {
                return;
            }
            // Only the first URI's MIME type picks the route, so a mixed list is handled entirely
            // as the first item's kind.
            final Uri uri = uris.get(0);

            String mimetype = ContentUtils.Mime.getType(uri.toString());
            if (!TextUtils.isEmpty(mimetype)) {
                if (mimetype.contains("image/")) {
                    // Images and videos receive the whole URI list, while audio and the fallback
                    // text path send only the first URI.
                    startFileTask(conversation.subtitle, text.toString(), uris);
                } else if (mimetype.contains("video/")) {
                    startMediaUploadTask(conversation.subtitle, text.toString(), uris, false);
                } else if (mimetype.contains("audio/")) {
                    sendAudio(conversation.subtitle, text.toString(), uri.toString(), false);
                } else {
                    // Unknown types, and URIs whose MIME type cannot be found, are sent as a text
                    // task carrying the URI string and the current time; text must be non-null
                    // because toString is called on it in every branch.
                    startTextTask(conversation.subtitle, text.toString(), uri.toString(), MimeIconUtils.now(), true);
                }
            } else {
                startTextTask(conversation.subtitle, text.toString(), uri.toString(), MimeIconUtils.now(), true);
            }
        }

        private void sendAudio(String chatId, String message, String urlList, boolean attachmentsSent) {
            // An empty message becomes a single space, so the task never carries an empty text.
            if (message.length() == 0) {
                message = " ";
            }
            // The timestamp comes from the host activity, so the fragment must be attached to a
            // ChatActivity when this runs.
            TextSendTask audioTask = new TextSendTask(chatId, message, urlList, attachmentsSent, ((ChatActivity)getActivity()).getNextTimestamp());
            sendingTasks.add(audioTask);
            // Tracked in sendingTasks and run on the shared single-thread executor, so it waits
            // behind any earlier send.
            audioTask.executeOnExecutor(executor, new Void[]{null});
        }

    }
}
