/*
 * Hosts a chat screen whose nested fragment loads conversation history, reacts to service events,
 * fetches attachments and prepares outgoing audio and file messages. fetchHistory sends a fetch
 * request carrying extras (gapDate, userAction, fromGap, observer). The reply comes back through
 * onServiceEvent, which posts to the fragment's handler and, for a fetch response, merges server
 * messages with locally queued ones before calling onMessagesLoaded. That method saves the
 * messages, updates gap and end-of-history state, and restarts loader 0 so the list queries them
 * again. The send tasks build an Attachment list, add a pending row to the adapter and hand off to
 * the activity's SendMessageTask.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlenix.api.core.ResponseListener;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ImageCache;
import com.renlenix.base.MessageDialog;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.database.DatabaseFlags;
import com.renlenix.database.MessageDatabase;
import com.renlenix.fragments.PickerFragment;
import com.renlenix.fragments.media.MediaFragment;
import com.renlenix.utils.ActivityCallbacks;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.MediaHelper;
import com.renlenix.utils.MessageSerializer;
import com.renlenix.utils.MimeIconUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.TextSanitizer;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.text.CaptionUtils;
import com.renlenix.views.ApplicationChatButton;
import com.renlenix.views.InputPanel;
import com.vanniktech.emoji.EmojiEditText;

import core.client.io.FileData;
import core.client.media.AttachmentMetadata;
import core.client.media.AudioMetadata;
import core.client.protocol.api.data.events.ConversationRefreshEvent;
import core.client.protocol.api.data.model.Attachment;
import core.client.protocol.api.data.model.AudioInfo;
import core.client.protocol.api.data.model.Message;
import core.client.protocol.api.events.ServiceEvent;
import core.client.protocol.api.serialization.Serializer;
import core.client.protocol.api.service.messages.responses.AuthErrorResponse;
import core.client.protocol.api.service.messages.responses.ContactsResponse;
import core.client.protocol.api.service.messages.responses.ConversationFetchErrorResponse;
import core.client.protocol.api.service.messages.responses.ConversationFetchResponse;
import core.client.protocol.api.service.messages.responses.SendGifErrorResponse;
import core.client.protocol.api.service.messages.responses.SendMediaErrorResponse;
import core.client.protocol.api.service.messages.responses.SendMessageErrorResponse;
import core.client.protocol.api.service.messages.responses.SendMessageResponse;
import core.client.protocol.api.service.messages.responses.SendSpotBroErrorResponse;
import core.client.protocol.api.service.parsing.MessageParser;
import core.client.tasks.AudioFileTask;
import core.client.tasks.FileAttachTask;
import core.client.transfer.TransferListener;
import core.client.transfer.TransferStateListener;
import core.client.ui.chat.AttachmentListener;
import core.client.ui.chat.AttachmentLoader;
import core.client.ui.chat.ChatAdapter;
import core.client.widgets.LoadingDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements many listener interfaces. The code here mostly works through the nested ChatFragment,
 * which reaches back into this activity's views, progress dialog and SendMessageTask.
 */
@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity implements ActivityCallbacks, TransferStateListener, TransferListener, MediaHelper.Callback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener, InputPanel.Listener, PickerFragment.Listener, MediaFragment.Callback, View.OnClickListener {
    /**
     * Static, so every ChatActivity and fragment instance shares this one flag. The send-message
     * error case uses it so that a second error dialog is not stacked while one is already up.
     */
    private static final AtomicBoolean dialogShown = new AtomicBoolean(false);
    static int pendingSaveCount = 0;
    static boolean chatInForeground = false;

    ChatFragment chatFragment;
    private EmojiEditText messageInput;
    private ApplicationChatButton composeButton;

    private View clickOverlay;
    private com.handmark.pulltorefresh.library.ResizableListView messageList;
    private final CurrentUserSession database = new CurrentUserSession(null);

    private LoadingDialog progressDialog;
    private PullToRefreshListView chatListView;

    private boolean autoScroll = true;

    /**
     * Keeps the adapter, conversation and background executor for one chat. It receives service
     * responses as a ResponseListener, reloads rows through loader 0, and loads attachments on
     * demand for the adapter.
     */
    public static class ChatFragment extends Fragment implements ResponseListener, LoaderManager.LoaderCallbacks<Cursor>, AttachmentLoader, ImageCache.ProgressListener {
        public ScrollHelper listHelper;
        public ChatAdapter adapter;
        public ConversationInfo conversation;
        /**
         * Created in onCreate as a cached thread pool and shut down in onDestroy. Attachment
         * downloads run on it.
         */
        private ThreadPoolExecutor executor;
        private boolean hasPendingLoad;
        private List<TextSendTask> sendingTasks;
        private List<UploadTask> imageTasks;
        private List<FileSendTask> audioTasks;
        private long lastSyncTime;
        private boolean hasPendingUpdate;
        private int pageSize;
        private PullToRefreshListView listView;

        /**
         * Holds the downloads started by onAttachmentRequested, so a repeated request for the same
         * file and listener is ignored.
         */
        private ArrayList<AttachmentTask> attachmentTasks = new ArrayList<>();
        /**
         * Set to true when a non-gap page arrives with messages and reset to false when a page
         * comes back empty or with no written-count.
         */
        private boolean isAtEnd = false;
        /**
         * Created on the thread that builds the fragment. Service events and send-task UI work are
         * posted through it so they run there.
         */
        private Handler handler = new Handler();

        /**
         * Returns true only when an adapter exists, a load is pending and the adapter holds no
         * rows. With no adapter, or no pending load, it reports false even for an empty list.
         */
        public boolean isEmptyConversation() {
            if (adapter == null) {
                return false;
            }
            if (hasPendingLoad) {
                return adapter.getCount() == 0;
            }

            return false;
        }

        @Override
        public void onTaskProgress(TaskProgressData progressData) {

        }

        @Override
        public void onServiceEvent(final ServiceEvent event) {
            AppLog.debug("Event from ChatActivity: " + event.getType());

            handler.post(new Runnable() {
                @Override
                public void run() {
                ChatActivity activity = (ChatActivity) getActivity();
                if (activity == null) {
                    return;
                }
                switch (event.getType()) {
                    // Events of this type are cast to AuthErrorResponse. Their error code, title
                    // and message are formatted into one dialog text.
                    case 536870961: {
                        AuthErrorResponse bEvt = (AuthErrorResponse) event;
                        String errTitle = bEvt.getError().getTitle();
                        {
                            String err = ErrorMessageUtils.buildMessage(activity, bEvt.getError().getCode(), errTitle, bEvt.getError().getMessage());
                            ErrorMessageUtils.showError(activity, err);
                        }
                        return;
                    }

                    // Only refreshes the list when the reply belongs to the chat now open. The
                    // index passed is the adapter count, which is one past the last row.
                    case 536871062: {
                        SendMessageResponse se = (SendMessageResponse) event;
                        String resultChatId = se.getRequest().getChatId();

                        ConversationInfo currentChat = activity.chatFragment.conversation;
                        if (resultChatId.equals(currentChat.chatId)) {
                            activity.refreshListItem(activity.chatFragment.adapter.getCount());
                            activity.chatFragment.adapter.notifyDataSetChanged();
                        }
                        return;
                    }

                    case 301989893: {
                            AppLog.debug("event: " + event.getName());
                            ConversationRefreshEvent pEvt = (ConversationRefreshEvent) event;

                            if (pEvt.getRequestType() == 536870933) {

                                pEvt.getStatus();

                                ContactsResponse userInfo = (ContactsResponse) pEvt.getPayload();
                            }

                        return;
                    }

                    // Combines the parsed server payload with messages still queued in the local
                    // database for this chat and the current user. Queued ones are appended after
                    // the server ones. The request extras read here are the ones fetchHistory put
                    // into its map. The written-message count comes from the event's own extras,
                    // not the request's.
                    case 536871011: {
                        ConversationFetchResponse cm = (ConversationFetchResponse) event;
                        CurrentUserSession database = new CurrentUserSession(null);
                        List<Message> dbQueue = MessageDatabase.getQueuedMessages(cm.getResponse().getChatId(), database.getUserId());
                        List<Message> queue = MessageParser.parseMessages(((ConversationFetchResponse) event).getRequest().getConversationId(), ((ConversationFetchResponse) event).getResponse().getPayload(), null);
                        if (!dbQueue.isEmpty()) {
                            queue.addAll(dbQueue);
                        }
                        Integer msgnum = (Integer) cm.getExtra("writtenMsgNum");
                        Boolean ua = (Boolean) cm.getRequest().getExtra("userAction");
                        Boolean fg = (Boolean) cm.getRequest().getExtra("fromGap");
                        Long gd = (Long) cm.getRequest().getExtra("gapDate");

                        String id = cm.getRequest().getDirection();
                        onMessagesLoaded(queue, msgnum, ua, fg, gd, id);

                        return;
                    }

                    // The send-media, fetch, gif and spot error cases below all build their dialog
                    // text the same way, from the error's code, title and message.
                    case 536871006: {
                        SendMediaErrorResponse se = (SendMediaErrorResponse) event;
                        final String errTitle = se.getError().getTitle();
                        {
                            final String err = ErrorMessageUtils.buildMessage(activity, se.getError().getCode(), errTitle, se.getError().getMessage());
                            ErrorMessageUtils.showError(activity, err);
                        }
                        return;
                    }

                    case 536871012: {
                        ConversationFetchErrorResponse cm = (ConversationFetchErrorResponse) event;
                        final String errTitle = cm.getError().getTitle();
                        {
                            final String err = ErrorMessageUtils.buildMessage(activity, cm.getError().getCode(), errTitle, cm.getError().getMessage());
                            ErrorMessageUtils.showError(activity, err);
                        }
                        return;
                    }

                    case 536871191: {
                        SendGifErrorResponse gm = (SendGifErrorResponse) event;
                        final String errTitle = gm.getError().getTitle();
                        {
                            final String err = ErrorMessageUtils.buildMessage(activity, gm.getError().getCode(), errTitle, gm.getError().getMessage());
                            ErrorMessageUtils.showError(activity, err);
                        }
                        return;
                    }

                    // The check and the set happen together inside the lock, so two error events
                    // that arrive close together show only one dialog. The flag is cleared only
                    // from the dialog's button listener.
                    case 536870979: {
                        SendMessageErrorResponse m = (SendMessageErrorResponse) event;
                        final String errTitle = m.getError().getTitle();
                        int errCode = m.getError().getCode();
                        final String errMessage = m.getError().getMessage();
                        // Only one send-error dialog is shown at a time
                        synchronized (dialogShown) {
                            if (!dialogShown.get())
                            {
                                dialogShown.set(true);
                                final String err = ErrorMessageUtils.buildMessage(activity, errCode, errTitle, errMessage);
                                ErrorMessageUtils.showErrorWithListener(activity, err, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialogShown.set(false);
                                    }
                                });
                            }
                        }
                        return;
                    }

                    case 536871063: {
                        SendSpotBroErrorResponse m = (SendSpotBroErrorResponse) event;
                        final String errTitle = m.getError().getTitle();
                        final String err = ErrorMessageUtils.buildMessage(activity, m.getError().getCode(), errTitle, m.getError().getMessage());
                        ErrorMessageUtils.showError(activity, err);
                        return;
                    }

                }

            }
        });
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            // Registers for service responses only when the activity, its binder and the bound
            // service are all present. Otherwise this fragment receives no events until registered
            // some other way.
            super.onActivityCreated(savedInstanceState);

            BaseActivity chatActivity = (ChatActivity) getActivity();
            if (chatActivity != null)
                if (chatActivity.getServiceBinder() != null)
                    if (chatActivity.getServiceBinder().getService() != null)
            chatActivity.getServiceBinder().getService().addResponseListener(this);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Page size and executor must exist before any history fetch or attachment request
            // arrives. The ImageCache listener added here is removed in onDestroy.
            pageSize = ViewUtils.getPageSize();
            executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
            ImageCache.getInstance().addListener(this);

        }

        @Override
        public void onDestroy() {

            // shutdownNow interrupts attachment downloads still running. The response listener is
            // removed with the same null checks used when it was added.
            super.onDestroy();
            ImageCache.getInstance().removeListener(this);
            executor.shutdownNow();

            BaseActivity chatActivity = (ChatActivity) getActivity();
            if (chatActivity != null)
                if (chatActivity.getServiceBinder() != null)
                    if (chatActivity.getServiceBinder().getService() != null)
                chatActivity.getServiceBinder().getService().removeResponseListener(this);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // Releases the adapter when the fragment leaves its activity. This assumes onCreate or
            // the host has already set adapter.
            adapter.release();
        }

        /**
         * Handles one fetched page. The list is saved first, and the loader restart then shows it
         * from the database. A null written-count counts as 0. Example: three messages,
         * written-count 3, not from a gap. isAtEnd becomes true. lastSyncTime takes the last
         * message's timestamp, or the adapter's oldest timestamp if that is earlier. The loader
         * restarts, and setLoadingGap gets true because the page was not from a gap.
         */
        public void onMessagesLoaded(List<Message> registry, Integer numWrittenMessages, Boolean userAction,
                                     Boolean fromGap, Long requestGap, String requestId) {

            int isNewPageRequest = numWrittenMessages == null ? 0 : numWrittenMessages;
            List<Message> newItems = registry;

            int indexOffset = newItems.size();
            MessageDatabase.saveMessages(newItems);
            boolean wasFromGap = fromGap != null && fromGap;

            // A gap reply records the gap date on the adapter. Any other reply first marks the
            // history as reaching its end.
            if (wasFromGap) {
                if (requestGap != null) {
                    adapter.setGapDate(requestGap);
                }
            } else {
                isAtEnd = true;
            }

            boolean isUserAction = userAction != null && userAction;

            // An empty page or a zero written-count ends the load early. If the user asked for it
            // and nothing came back, a "no more messages" dialog is shown. A gap reload still
            // restarts the loader to clear the gap, while a plain pull only stops the refresh
            // spinner.
            if (indexOffset == 0 || isNewPageRequest == 0)
            {
                isAtEnd = false;

                if (wasFromGap) {
                    if (indexOffset == 0 && isUserAction) {
                        showNoMoreMessagesDialog();
                    }

                    AppLog.debug("restartLoader");
                    getActivity().getSupportLoaderManager().restartLoader(0, null, this);

                    listHelper.setLoadingGap(listView.getRefreshableView(), isNewPageRequest, true);

                } else {
                    if (indexOffset == 0 && isUserAction) {
                        showNoMoreMessagesDialog();
                    }

                    listView.onRefreshComplete();
                }
                return;
            }

            // The last element is taken as the oldest point reached, and it is clamped against
            // what the adapter already shows.
            Message lastPacket = newItems.get(newItems.size() - 1);
            lastSyncTime = lastPacket.getTimestamp();

            long storedTime = adapter.getOldestTimestamp();
            if (storedTime < lastSyncTime) {
                lastSyncTime = storedTime;
            }

            AppLog.debug("restartLoader");
            getActivity().getSupportLoaderManager().restartLoader(0, null, this);

            // The flag is true for non-gap pages and for gap pages fetched backward. It is false
            // only when a gap was filled in the "FWD" direction.
            listHelper.setLoadingGap(listView.getRefreshableView(), isNewPageRequest, (!wasFromGap) || (!requestId.equalsIgnoreCase("FWD")));
        }

        /**
         * Removes duplicate requests by file id plus listener identity, so two different rows
         * asking for the same file each get their own task. Finished tasks are not removed here,
         * so the check covers every request made while this list lives.
         */
        @Override
        public void onAttachmentRequested(String fileId, String fileName, AttachmentListener listener) {
            for (AttachmentTask at : attachmentTasks) {
                if (at.imageUrl.equals(fileId) && at.listener == listener) {
                    return;
                }
            }
            AttachmentTask t = new AttachmentTask(fileId, fileName, 819200L, listener);
            attachmentTasks.add(t);
            t.executeOnExecutor(executor, new Void[0]);
        }

        /**
         * Sends a history request. The extras map lets the reply be routed back through
         * onServiceEvent into onMessagesLoaded. For a normal pull, a numeric position is stepped
         * back by one, so "120" becomes "119". A value of 0 or a non-numeric one is sent
         * unchanged, because parse failures are swallowed. Gap fills keep the position as given
         * and choose "BACK" or "FWD" from the backward flag.
         */
        public void fetchHistory(String from, long gapDate, boolean fromGap, boolean backward,
                                 boolean userAction) {
            AppLog.debug(from + ", " + gapDate + ", " + fromGap + ", " + backward);

            if (!fromGap) {
                try {
                    long pos = Long.parseLong(from);
                    if (pos > 0) {
                        pos--;
                        from = String.valueOf(pos);
                    }
                } catch (Exception ex) { }

                // Uses -1 as gapDate for a normal pull. In onMessagesLoaded the gap date is only
                // applied when fromGap is true.
                HashMap<String, Object> map = new HashMap<String, Object>() {
                    {
                        put("gapDate", -1L);
                        put("userAction", userAction);
                        put("fromGap", fromGap);
                        put("observer", ChatFragment.this);
                    }
                };

                AppContext.getInstance().getClient().getChatService().fetchMessages(adapter.getChatId(), from, "BACK", 100, map);

            } else {
                HashMap<String, Object> map = new HashMap<String, Object>() {
                    {
                        put("gapDate", gapDate);
                        put("userAction", userAction);
                        put("fromGap", fromGap);
                        put("observer", ChatFragment.this);
                    }
                };
                AppContext.getInstance().getClient().getChatService().fetchMessages(adapter.getChatId(), from, backward ? "BACK" : "FWD", 100, map);
            }

        }

        /**
         * Stores the flag, then restarts loader 0 so the rows are queried again. The restart is
         * skipped when the fragment has no activity.
         */
        public void setFiltered(boolean filter) {
            AppLog.debug("");
            hasPendingUpdate = filter;

                FragmentActivity active = getActivity();
                if (active != null)
                    active.getSupportLoaderManager().restartLoader(0, null, this);

        }

        public void setListView(PullToRefreshListView listView) {
            this.listView = listView;
        }

        /**
         * Despite its name, this task turns a recorded audio file into a type-2 attachment. The
         * work runs in onBackground, while every UI change is posted to the handler.
         */
        private class TextSendTask extends AudioFileTask {

            private final String filePath;
            private volatile boolean cancelled;
            private long timestamp;
            private String chatId;
            private String caption;

            public TextSendTask(String chatId, String msgText, String fileName, boolean deleteFile, long sendTime) {
                super(fileName, deleteFile);
                filePath = fileName;
                timestamp = sendTime;

                // Sanitized text that comes out empty becomes a single space, so caption is never
                // empty. For example, sending no text gives " ". That trims to nothing below, so
                // the default caption from CaptionUtils is used.
                caption = TextSanitizer.sanitize(msgText, false);
                if (caption.length() == 0)
                    caption = " ";
                this.chatId = chatId;

            }

            @Override
            protected void onPreExecute() {
                // Clears the input box and shows the progress dialog before the background work
                // starts.
                ChatActivity activity = (ChatActivity) getActivity();
                activity.messageInput.setText("");
                if (activity.progressDialog != null)
                    activity.progressDialog.show();
            }

            @Override
            protected void onBackground() {

                try {
                    final ChatActivity activity = (ChatActivity) getActivity();
                    // Dismissing the dialog is posted to the handler instead of done here, because
                    // this code runs off the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                    if (activity != null) {
                        if (activity.progressDialog != null) {
                            if (activity.progressDialog.isShowing()) {
                                activity.progressDialog.dismiss();
                            }
                        }
                    }
                        }
                    });
                    // When the recording is not ready or the task was cancelled, no message is
                    // built. Instead the same chat, caption and source path are handed to
                    // startTextTask.
                    if (!isReady() || cancelled) {
                        if (getActivity() != null)
                        startTextTask(chatId, caption, getSourcePath(), MimeIconUtils.getMaxFileSize(), false);
                        return;
                    }

                    String attachmentMetadataStr;

                        // Builds metadata from the inherited duration. A serialization failure
                        // leaves the metadata null and does not abort the send. The metadata is
                        // then replaced with AudioMetadata read from the file's bytes.
                        AudioInfo tm = new AudioInfo();
                        tm.setDuration(String.valueOf(duration));
                        try {
                            attachmentMetadataStr
                                    = tm.serialize(
                                    new Serializer());
                        } catch (Exception e) {
                            e.printStackTrace();
                            attachmentMetadataStr = null;

                        }

                        Attachment item = new Attachment(getFileId(), getFilePath(),
                                2, 0,
                                attachmentMetadataStr, null, 0, null, false, null);

                        ArrayList<Attachment> messages = new ArrayList<>();

                        item.setMetadata(AudioMetadata.create(FileData.read(item.getPath()), duration).toJson());

                        messages.add(item);
                        String jData = AttachmentMetadata.toJson(messages);

                        String previewMsg = MessageSerializer.toJson(messages);

                        String tempId = DefaultsUtils.newTempId();

                        // The caption sent to the server and the text shown in the pending row can
                        // differ. Only the row falls back to the default caption, unless
                        // DatabaseFlags is disabled, in which case the shown text is sent too.
                        String root = caption;

                        if (root == null || root.trim().length() == 0) {
                            root = CaptionUtils.defaultCaption(messages);
                        }

                        if (activity == null)
                            return;

                        final String sendRoot = root;
                        // Adding the pending row and starting SendMessageTask must happen on the
                        // handler's thread. The task is skipped entirely if checkAttachmentSizes
                        // rejects the list. The pending row uses -1 as its id and the temp id from
                        // DefaultsUtils, which lets the later send result match it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                        if (activity.checkAttachmentSizes(messages)) {
                            adapter.addPendingMessage(-1L, sendRoot, messages.size(), previewMsg, timestamp, tempId, false, jData);

                            // Scrolling is posted to the list view so it runs after the new row is
                            // laid out. It then selects past the last row, moving to the bottom.
                            activity.messageList.post(new Runnable() {
                                @Override
                                public void run() {
                                    ChatActivity activity = (ChatActivity) getActivity();
                                    if (activity == null)
                                        return;

                                    activity.messageList.setSelection(activity.messageList.getCount());
                                }
                            });
                            if (!DatabaseFlags.isEnabled()) {
                                caption = sendRoot;
                            }

                            activity.new SendMessageTask(chatId, caption, messages, previewMsg, tempId, timestamp, false).execute((Void) null);

                        }
                            }
                        });

                } finally {
                    // Runs as soon as onBackground returns, which can be before the posted send
                    // runnable has executed.
                    sendingTasks.remove(this);
                }

            }

            /**
             * Read in onBackground. Because the field is volatile, a cancel from another thread is
             * seen there.
             */
            public void markCancelled() {
                cancelled = true;
            }
        }

        /**
         * Sends an arbitrary file as a type-10 attachment that carries the file name. Unlike the
         * audio task, it builds the message in onPostExecute, with no handler posts.
         */
        private class FileSendTask extends FileAttachTask {

            private String chatId;
            private volatile boolean cancelled;
            private boolean showPreparing;
            private String caption;
            private long timestamp;

            public FileSendTask(String chatId, String msgText, String fileName, long duration, long sendTime, boolean showPreparing) {
                super(fileName, duration);
                timestamp = sendTime;
                // As in the audio task, empty sanitized text becomes one space, which later falls
                // back to the default caption.
                caption = TextSanitizer.sanitize(msgText, false);
                if (caption.length() == 0)
                    caption = " ";
                this.chatId = chatId;
                this.showPreparing = showPreparing;
            }

            @Override
            protected void onPreExecute() {
                ChatActivity activity = (ChatActivity) getActivity();
                // The "preparing" toast is only shown when the caller asks for it. Clearing the
                // input and showing the dialog happen either way.
                if (showPreparing)
                    activity.showToast(R.string.preparing_and_sending_file_this_may_take_a_while);

                activity.messageInput.setText("");
                if (activity.progressDialog != null)
                    activity.progressDialog.show();
            }

            @Override
            protected void onPostExecute(Void v1) {
                try {
                    ChatActivity activity = (ChatActivity) getActivity();
                    if (activity != null) {
                        if (activity.progressDialog != null) {
                            if (activity.progressDialog.isShowing()) {
                                activity.progressDialog.dismiss();
                            }
                        }
                    }
                    // Oversized or cancelled files show a dialog with the size limit in megabytes.
                    // For example, a limit of 10485760 bytes prints as "10.0".
                    if (isTooLarge() || cancelled) {
                        if (getActivity() != null)
                            MessageDialog.show
                                    (getActivity(), getString(R.string.could_not_load_file_check_size
                            , "" + (MimeIconUtils.getMaxFileSize() / (1024.0 * 1024.0)))
                            );
                        return;
                    }

                    String fileName = getFileName();
                    String path = getFilePath();

                    {
                        Attachment item = new Attachment(getFileId(), path,
                                10, 0, null, null, 0, null, false, null);
                        item.setFileName(fileName);
                        ArrayList<Attachment> messages = new ArrayList<>();
                        messages.add(item);
                        String jData = MessageSerializer.toJson(messages);

                        String tempId = DefaultsUtils.newTempId();

                        // The caption goes through splitLongMessage and is stored back. If
                        // DatabaseFlags is disabled, it is later overwritten with the shown text,
                        // including the default caption.
                        String root = ChatActivity.splitLongMessage(caption, messages);
                        caption = root;

                        if (root == null || root.trim().length() == 0) {
                            root = CaptionUtils.defaultCaption(messages);
                        }

                        if (activity == null)
                            return;

                        if (activity.checkAttachmentSizes(messages)) {
                            // Here the serialized attachment list goes in the preview position,
                            // and no extra data is passed. The audio task passes the metadata JSON
                            // there instead.
                            adapter.addPendingMessage(-1L, root, messages.size(), jData, timestamp, tempId, false, null);

                            activity.messageList.post(new Runnable() {
                                @Override
                                public void run() {
                                    ChatActivity activity = (ChatActivity) getActivity();
                                    if (activity == null)
                                        return;

                                    activity.messageList.setSelection(activity.messageList.getCount());
                                }
                            });
                            if (!DatabaseFlags.isEnabled()) {
                                caption = root;
                            }

                            activity.new SendMessageTask(chatId, caption, messages, jData, tempId, timestamp, false).execute((Void) null);

                        }
                    }

                } finally {
                    // Removes this task from audioTasks whatever path onPostExecute takes,
                    // including the early returns.
                    audioTasks.remove(this);
                }
            }

            /**
             * Checked in onPostExecute. A cancelled task shows the size dialog instead of sending.
             */
            public void markCancelled() {
                cancelled = true;
            }
        }
    }
}
