/*
 * This code drives a chat screen: a host activity plus a nested fragment that sends attachments,
 * reacts to API events and failure callbacks, and feeds a cursor-backed message list. Each send
 * method builds a background task with the activity's session id and runs it on the shared
 * AsyncTask thread pool. Results and failures are posted through the fragment's Handler and become
 * toasts or dialogs on the current activity. Flags such as hasPendingUpdate, mIsAtEnd and
 * firstLoad are shared between loadMessages, the pull-refresh handlers, b0 and Y, and decide where
 * the loader starts and whether older history is fetched. Static fields carry a scroll position
 * that is restored once after a load.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlenix.api.core.ResponseListener;
import com.renlenix.api.core.UserIds;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ImageCache;
import com.renlenix.base.MessageDialog;
import com.renlenix.database.SessionStore;
import com.renlenix.fragments.ChatOptionsFragment;
import com.renlenix.fragments.media.MediaFragment;
import com.renlenix.spotbroslib.billing.Subscription;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.AttachmentListener;
import com.renlenix.utils.ChatHelper;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.ParcelableUri;
import com.renlenix.utils.TimeFormatter;
import com.renlenix.views.chat.ChatViewListener;
import app.core.adapter.chat.ChatAdapter;
import app.core.adapter.chat.ChatAdapterListener;
import app.core.chat.ChatCallbacks;
import app.core.chat.ChatEventListener;
import app.core.dialog.LoadingDialog;
import app.core.event.callback.CallbackType;
import app.core.protocol.client.api.ApiEvent;
import app.core.protocol.client.api.ErrorInfo;
import app.core.protocol.client.global.helper.ApiVersion;
import app.core.protocol.client.global.helper.Ids;
import app.core.protocol.client.global.info.limit.MessageLimits;
import app.core.protocol.client.json.JsonData;
import app.core.protocol.client.model.entity.ContactCard;
import app.core.protocol.client.model.entity.Message;
import app.core.protocol.client.model.entity.MessageQuota;
import app.core.protocol.client.model.event.BanUserEvent;
import app.core.protocol.client.model.event.KickUserEvent;
import app.core.protocol.client.model.event.LeaveGroupEvent;
import app.core.protocol.client.model.event.LoadMessagesRequest;
import app.core.protocol.client.model.event.MessagesLoadedEvent;
import app.core.task.AsyncTaskBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The nested fragment reads several of these private and package-private fields directly, such as
 * chatListView, pendingDialog, appComponent and chatFragment, so renaming or retyping them changes
 * the fragment's callbacks too.
 */
@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity implements AttachmentListener, ChatEventListener, ChatCallbacks, ChatHelper.Callback,
        MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
        ChatViewListener, ChatOptionsFragment.Listener, MediaFragment.Callback, View.OnClickListener {

    /**
     * Used by the kick and ban handlers to turn a user id into a display name through
     * getDatabase().
     */
    com.renlenix.base.AppContext appComponent;
    /**
     * Hidden by the delayed scroll task in Y after the list has been scrolled back into place.
     */
    ProgressBar auxiliaryProgressBar;

    private View clickOverlay;

    private com.handmark.pulltorefresh.library.ResizableListView messageList;
    /**
     * Y copies this view into the fragment's own listView field on each delivery of loader 0.
     */
    private PullToRefreshListView chatListView;
    /**
     * The event and callback handlers dismiss this dialog and set it to null before showing their
     * result, so a later event cannot dismiss it a second time.
     */
    private LoadingDialog pendingDialog;
    /**
     * Static and consumed once: when Y finds it true, it sets it back to false and schedules a
     * single scroll restore.
     */
    static boolean chatInForeground = false;
    private boolean canPickFromGallery = false;
    private final com.renlenix.database.CurrentUserSession database = new com.renlenix.database.CurrentUserSession(null);

    /**
     * Subtracted from currentFirstPosition to get the restore row; for example 25 minus 5 scrolls
     * to row 20.
     */
    static int pendingLoadCount = 0;
    static int currentFirstPosition = 0;

    /**
     * Being a static nested class, it holds no implicit reference to the activity and reaches it
     * only through getActivity(). The runnables posted to the handler look the activity up again
     * when they run and return early if the fragment has been detached in the meantime.
     */
    public static class ChatFragment extends Fragment implements ResponseListener, d.s.b.a.a_2<Cursor>, ChatAdapterListener, ImageCache.Listener
    {
        /**
         * Its subtitle is compared with adapter.getChatId() to tell whether the adapter shows this
         * conversation. It is also the key for the unread-count loader and the id checked in
         * leave-group events.
         */
        public ChatListItem conversation;
        /**
         * Set by loadMessages, this makes b0 start the loader at -666L, skips the first-load
         * history fetch in Y, and blocks onPullUpRefresh. Y clears it at the end of every
         * delivery.
         */
        private boolean hasPendingUpdate;
        private boolean hasPendingLoad;
        private long lastSyncTime;
        public ChatListRefresher listHelper;
        /**
         * Set after a pull-up reset; cleared in Y once the refresh spinner is closed, or on a
         * failed load callback so the next pull-up can try again.
         */
        private boolean mIsAtEnd = false;
        /**
         * Only the first delivery of loader 0 may trigger a history fetch based on the row count.
         */
        private boolean firstLoad = true;
        /**
         * Set when setupAdapter finds an existing adapter, and cleared again by the next
         * conversationChanged call.
         */
        private boolean adapterReused;
        /**
         * Assigned from the activity in Y, so it stays null until Y has run once with an activity
         * attached.
         */
        private PullToRefreshListView listView;
        public ChatAdapter adapter;
        /**
         * Bound to the looper of the thread that constructs the fragment; responses and callbacks
         * are posted here before they touch any views.
         */
        private Handler handler = new Handler();
        /**
         * Each send method appends its task here before running it, so the list keeps a reference
         * to every task it starts; file sends of every kind go into audioTasks.
         */
        private List<ImageSendTask> imageTasks = new ArrayList<ImageSendTask>();
        private List<FileSendTask> audioTasks = new ArrayList<FileSendTask>();
        private List<VideoSendTask> mediaTasks = new ArrayList<VideoSendTask>();
        private ArrayList<AttachmentTask> attachmentTasks = new ArrayList<AttachmentTask>();
        /**
         * Sends run on the shared AsyncTask pool, so several uploads can proceed concurrently
         * instead of queuing one after another.
         */
        private ThreadPoolExecutor executor = (ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;

        /**
         * The fragment must be attached, because getActivity() is cast and dereferenced for the
         * session id.
         */
        private void sendVideo(String chatId, String caption, String filePath, long duration, boolean forwarded) {
            VideoSendTask task = new VideoSendTask(chatId, caption, filePath, duration, ((ChatActivity) getActivity()).getSessionId(), forwarded);
            mediaTasks.add(task);
            task.executeOnExecutor(executor, new Void[0]);
        }

        /**
         * The double-brace initializer creates an anonymous ArrayList subclass and fills it in its
         * instance initializer. A relative URI keeps its string form as the file path, while a URI
         * with a scheme gets a null path and is carried only as a ParcelableUri. Images sent this
         * way are never marked as forwarded.
         */
        private void sendImageUris(String chatId, String caption, final List<Uri> uris) {
            sendImages(chatId, caption, new ArrayList<FileUriPair>() {{
                for (Uri uri : uris) {
                    add(uri.isRelative() ? new FileUriPair(uri.toString(), new ParcelableUri(uri))
                            : new FileUriPair(null, new ParcelableUri(uri)));
                }
            }}, false);
        }

        /**
         * The caption must not be null, because length() is called on it before the task is built.
         */
        private void sendImages(String chatId, String caption, List<FileUriPair> files, boolean forwarded) {
            // an empty caption is sent as a single space
            String text = caption.length() == 0 ? " " : caption;
            ImageSendTask task = new ImageSendTask(chatId, text, files, forwarded, ((ChatActivity) getActivity()).getSessionId());
            imageTasks.add(task);
            task.executeOnExecutor(executor, new Void[]{null});
        }

        private void sendFile(String chatId, String caption, String filePath, boolean forwarded) {
            String text = caption.length() == 0 ? " " : caption;
            FileSendTask task = new FileSendTask(chatId, text, filePath, forwarded, ((ChatActivity) getActivity()).getSessionId());
            audioTasks.add(task);
            task.executeOnExecutor(executor, new Void[]{null});
        }

        /**
         * Unlike sendFile, which takes one path, this sends a whole list of URIs in a single
         * FileSendTask.
         */
        private void sendFiles(String chatId, String caption, List<Uri> uris, boolean forwarded) {
            String text = caption.length() == 0 ? " " : caption;
            FileSendTask task = new FileSendTask(chatId, text, uris, forwarded, ((ChatActivity) getActivity()).getSessionId());
            audioTasks.add(task);
            task.executeOnExecutor(executor, new Void[]{null});
        }

        private void sendLocation(String chatId, String caption, LatLng position) {
            String text = caption.length() == 0 ? " " : caption;
            // Joins the two doubles with a comma; for example latitude 48.1 and longitude 11.5
            // become "48.1,11.5". This task is not added to any of the task lists.
            String coordinates = position.latitude + "," + position.longitude;
            new LocationSendTask(chatId, text, ((ChatActivity) getActivity()).getSessionId(), coordinates).executeOnExecutor(executor, new Void[]{null});
        }

        /**
         * A caption that is null or only whitespace is replaced by the parsed card's name and
         * number. If parsing throws, the stack trace is printed, the card stays null and the
         * caption is left as given, with null turned into an empty string; a caption of two spaces
         * therefore stays two spaces.
         */
        private void sendContact(String chatId, String caption, String contactId, String contactJson) {
            if (caption == null || caption.trim().length() == 0) {
                // without a caption the contact's name and number are sent as text
                ContactCard card;
                try {
                    card = new ContactCard(new JsonData(contactJson));
                } catch (Exception e) {
                    e.printStackTrace();
                    card = null;
                }
                if (card != null) {
                    caption = card.getName() + "\n" + card.getNumber();
                }
                if (caption == null) {
                    caption = "";
                }
            }
            new ContactSendTask(chatId, caption, ((ChatActivity) getActivity()).getSessionId(), contactId, contactJson).executeOnExecutor(executor, new Void[]{null});
        }

        /**
         * Picks between a detailed limit dialog and a generic noMore message. On the v1 API, the
         * detailed dialog needs a quota, a limit and a reset time, and no active subscription; it
         * shows the formatted reset time. Otherwise it needs a positive limit from
         * SessionStore.limits and no active subscription, and it shows that limit.
         */
        private void showNoMoreMessages() {
            if ((ChatActivity) getActivity() == null) {
                return;
            }
            if (ApiVersion.isV1()) {
                MessageQuota quota = ((ChatActivity) getActivity()).getSession().getAccount().getMessageQuota();
                if (quota != null && quota.getLimit() != null && quota.getLimit().getResetTime() != null && !Subscription.isActive()) {
                    AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                            R.style.AlertDialog)).create();
                    dialog.setTitle(getActivity().getString(R.string.attention));
                    dialog.setMessage(getActivity().getString(R.string.no_more_messages_explained,
                            TimeFormatter.format(getActivity(), quota.getLimit().getResetTime())));
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                }
                else {
                    new MessageDialog(getActivity()).show(getActivity().getString(R.string.noMore), true);
                }
            }
            else {
                // Missing limits count as a limit of 0, which always falls through to the generic
                // message.
                MessageLimits limits = SessionStore.limits;
                int limit;
                if (limits != null) {
                    limit = limits.getLimit();
                }
                else {
                    limit = 0;
                }
                if (limit > 0 && !Subscription.isActive()) {
                    AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                            R.style.AlertDialog)).create();
                    dialog.setTitle(getActivity().getString(R.string.attention));
                    dialog.setMessage(getActivity().getString(R.string.no_more_messages_explained_api2,
                            limit));
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                }
                else {
                    new MessageDialog(getActivity()).show(getActivity().getString(R.string.noMore), true);
                }
            }
        }

        /**
         * Work is posted to the handler, and the activity is looked up again inside the runnable
         * because it may have gone away between the post and the run. Event types without a case
         * are ignored.
         */
        @Override
        public void onResponse(final ApiEvent event) {
            handler.post(new Runnable()
            {
                public void run() {
                    final ChatActivity c = (ChatActivity) getActivity();
                    if (c == null) {
                        return;
                    }
                    switch(event.getType()) {
                        case 285212774: {
                            c.showToast(c.getString(R.string.rateok), false);
                            break;
                        }
                        case 285212770:
                            c.showToast(c.getString(R.string.sblikeok), false);
                            break;
                        case 285212756: {
                            // The count and the three request flags are read as boxed values and
                            // passed on unchanged, so each of them may be null when the event or
                            // request lacks that extra.
                            MessagesLoadedEvent event2 = (MessagesLoadedEvent) event;
                            ArrayList<Message> msgList = event2.getMessages();
                            Integer statusMsgs = (Integer) event2.getExtra("writtenMsgNum");
                            Boolean added = (Boolean) event2.getRequest().getExtra("userAction");
                            Boolean fromGap = (Boolean) event2.getRequest().getExtra("fromGap");
                            Long gapDate = (Long) event2.getRequest().getExtra("gapDate");
                            String targetUserId = Ids.toUserId(((LoadMessagesRequest) event2.getRequest()).getTarget());
                            onMessagesLoaded(msgList, statusMsgs, added, fromGap, gapDate, targetUserId);
                            break;
                        }
                        case 285212868:{
                            String userId = UserIds.fromRequest(((KickUserEvent) event).getRequest());
                            c.showToast(c.appComponent.getDatabase().getUserName(userId) + " " + RenlenixApplication.getContext().getString(R.string.msg_kicked), false);
                            break;
                        }
                        case 285212866:{
                            // Ban results show the same msg_kicked text as kick results, prefixed
                            // with the user's name.
                            String userId = UserIds.fromRequest(((BanUserEvent) event).getRequest());
                            c.showToast(c.appComponent.getDatabase().getUserName(userId) + " " + RenlenixApplication.getContext().getString(R.string.msg_kicked), false);
                            break;
                        }
                        case 285212742:{
                            // When the left group is the current conversation, the message depends
                            // on the chat type and the activity then goes back to main; for any
                            // other group only the msg_group_left message is shown. c.chatFragment
                            // and its conversation must be set here.
                            if (((LeaveGroupEvent) event).getGroupId().equals(c.chatFragment.conversation.subtitle)) {
                                MessageDialog messageDialog = new MessageDialog(c);
                                if (c.chatFragment.conversation.chatType == ChatAdapter.ChatType.GROUP_CHAT) {
                                    messageDialog.show(
                                            c.getString(R.string.msg_group_left), true);
                                }
                                else{
                                    messageDialog.show(c.getString(R.string.msg_spot_left, c.getString(R.string.group_chat_name)), true);
                                }
                                c.goToMain();
                            }
                            else {
                                MessageDialog messageDialog = new MessageDialog(c);
                                messageDialog.show(c.getString(R.string.msg_group_left), true);
                            }


                            break;
                        }
                        case 285212734:{
                            if (c.pendingDialog != null) {
                                c.pendingDialog.dismiss();
                                c.pendingDialog = null;
                            }
                            MessageDialog messageDialog = new MessageDialog(c);
                            messageDialog.show(RenlenixApplication.getContext().getString(R.string.msg_invit_delivered_no_number), true);

                            break;
                        }
                    }
                }
            });


        }

        /**
         * Only EventFailed and Offline are handled; every other callback type does nothing. For
         * these two, hideProgress runs after the inner switch even when the error code matches no
         * case.
         */
        @Override
        public void onCallback(final CallbackType callbackType, final int errorCode, final ErrorInfo errorInfo) {
            handler.post(new Runnable()
            {
                public void run() {
                    final ChatActivity c = (ChatActivity) getActivity();
                    if (c == null) {
                        return;
                    }
                    switch(callbackType) {
                        case EventFailed:
                        case Offline:
                            switch (errorCode) {
                                case 285212733: {
                                    if (c.pendingDialog != null) {
                                        c.pendingDialog.dismiss();
                                        c.pendingDialog = null;
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(c);
                                    builder.setTitle(R.string.btn_invite_contacts);
                                    builder.setMessage(getString(R.string.cannot_invite_members, getString(R.string.group_chat_name)));
                                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                    break;
                                }
                                case 285212755:{
                                    // Resetting mIsAtEnd and completing the refresh leaves the
                                    // list ready for another pull. A failure toast appears only
                                    // for EventFailed, so an Offline result clears the selection
                                    // silently.
                                    mIsAtEnd = false;
                                    listView.onRefreshComplete();
                                    if (callbackType == CallbackType.EventFailed) {
                                        c.showToast(c.getString(R.string.generic_action_failed_message), true);

                                    }
                                    ArrayList<Long> ids = adapter.selectedIds;
                                    if (ids != null) {
                                        ids.clear();
                                    }
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                                case 285212721:
                                case 285212735:
                                case 285212769:
                                case 285212773: {
                                    // The same four codes share one handler, which shows a generic
                                    // failure toast for EventFailed and a try-later toast when
                                    // offline.
                                    if (callbackType == CallbackType.EventFailed) {
                                        c.showToast(c.getString(R.string.generic_action_failed_message), true);
                                    }
                                    else {
                                        c.showToast(c.getString(R.string.msg_disconnected_try_later), true);
                                    }
                                    break;
                                }

                                case 285212865:{
                                    c.showError(c.getString(R.string.sb_add_ban_error_generic));
                                    break;
                                }
                                case 285212859:{
                                    c.showError(c.getString(R.string.sb_add_admin_error_generic));
                                    break;
                                }
                                case 285212725:
                                    c.showError(c.getString(R.string.text_ping_not_sent));
                                    break;

                            }
                            c.hideProgress();
                            break;
                    }
                }
            });

        }

        /**
         * conversationChanged runs first and has side effects: it consumes adapterReused and may
         * set listHelper.userScrolling. Because of short-circuit evaluation, isConversationLoaded
         * is only called when conversationChanged returned false. The loader manager's g is then
         * called with id 0 and this fragment.
         */
        public void loadMessages()
        {
            AppLog.debug("");
            if (!conversationChanged() && !(isConversationLoaded())) {
                hasPendingUpdate = true;
            }
            getActivity().getSupportLoaderManager().g(0, null, this);
        }

        public void clearAndReset() {
            adapter.clear();
            listHelper.reset();
        };

        /**
         * The adapter is created only once; later calls keep it and mark it as reused for
         * conversationChanged. Every call clears hasPendingLoad.
         */
        public void setupAdapter(Context context, com.handmark.pulltorefresh.library.ResizableListView messageList, AttachmentListener attachmentListener)
        {
            if (adapter == null) {
                adapter = new ChatAdapter(context, AppContext.getInstance(), this);

            }
            else {
                adapterReused = true;
            }

            hasPendingLoad = false;
        }

        /**
         * In every branch this returns true exactly when conversation.subtitle equals the
         * adapter's chat id. When the ids differ and the adapter had a non-empty id,
         * listHelper.userScrolling is set; for example subtitle g1 with adapter id g2 sets it and
         * returns false. A null adapter id returns false without setting it. The adapter and the
         * conversation must both be non-null.
         */
        public boolean conversationChanged()
        {

            if (adapterReused) {
                adapterReused = false;
                if (conversation.subtitle.equals(
                        adapter.getChatId()))
                    return true;
            }
            if (!conversation.subtitle.equals(
                    adapter.getChatId())) {
                if (adapter.getChatId() != null && !adapter.getChatId().isEmpty()) {
                    listHelper.userScrolling = true;
                };

                return false;
            }
            else
                return true;
        }

        public boolean isConversationLoaded()
        {
            if(adapter == null){return false;}
            return conversation.subtitle.equals(adapter.getChatId());
        }


        /**
         * Refuses while the adapter is busy, and otherwise empties the list, resets the helper and
         * turns filtering off.
         */
        public boolean onPullDownRefresh(ListView listView)
        {
            if (adapter.isBusy()) {
                return false;
            }
            clearAndReset();
            setFiltered(false);
            return true;
        }

        /**
         * The checks run in order: at the end or with an update pending, it refuses. If the
         * adapter is idle, it runs the pull-down reset, scrolls the fragment's listView to the top
         * and sets mIsAtEnd. Only a busy adapter falls through to fetching history older than the
         * oldest message. Note that it scrolls the fragment's listView field, not the view it is
         * given.
         */
        public boolean onPullUpRefresh(ListView view)
        {
            if (mIsAtEnd) {
                return false;
            }

            if (hasPendingUpdate) {
                return false;
            }

            if (!adapter.isBusy() && onPullDownRefresh(view)) {
                listHelper.scrollTo(listView.getRefreshableView(), 0, true);
                mIsAtEnd = true;
                return true;
            }
            fetchHistory(adapter.getOldestMessageId(), 0, false, false, true);
            return true;
        }


        // loader 0 loads the messages, loader 1 the unread count
        @Override
        public d.s.c.c<Cursor> b0(int id, Bundle args)
        {
            AppLog.debug("id: " + id);
            switch (id) {
                case 0: {
                    // mIsAtEnd is checked first, so it wins when both flags are set. The loader
                    // then starts just before lastSyncTime; otherwise a pending update uses the
                    // -666L value, and the default is adapter.getLoadFrom(). Any other id yields
                    // null.
                    if (mIsAtEnd) {
                        return adapter.createLoader(lastSyncTime - 1);
                    }
                    else if (hasPendingUpdate) {
                        return adapter.createLoader(-666L);
                    }
                    return adapter.createLoader(adapter.getLoadFrom());
                }
                case 1: {
                    return AppContext.getInstance().getDatabase().createUnreadCountLoader(conversation.subtitle);
                }
                default:
                    return null;
            }
        }
        /**
         * Handles deliveries for ids 0 and 1. On the first delivery for 0 without a pending
         * update, an empty cursor fetches history from an empty id, and fewer than 10 rows fetches
         * history before the oldest message. For example, 7 rows fetch older history, while 10 or
         * more fetch nothing.
         */
        @Override
        public void Y(d.s.c.c<Cursor> loader, Cursor data) {
            AppLog.debug("loadByNumberOfRows: " + hasPendingUpdate + ", mFirstLoad: " + firstLoad + ", loader.getId(): " + loader.k());

            switch(loader.k()) {
                case 0:
                    if (!hasPendingUpdate) {
                        if (firstLoad) {
                            firstLoad = false;
                            int count = data.getCount();
                            if (count == 0) {
                                fetchHistory("", 0, false, false, false);
                            }
                            else if (count < 10) {
                                fetchHistory(adapter.getOldestMessageId(), 0, false, false, false);
                            }
                        }

                    }
                    ChatActivity activity = (ChatActivity) getActivity();
                    if (activity != null) {
                        activity.setLoadingState(false);
                        listView = activity.chatListView;

                    }
                    hasPendingLoad = true;
                    // The position is saved against the old message count before setCursor swaps
                    // the data, then restored against the new counts. Reversing this order would
                    // measure both positions against the same data.
                    if (!listHelper.isRestoring()) {

                        listHelper.savePosition(listView.getRefreshableView(), adapter.getMessageCount());
                    }
                    if (mIsAtEnd) {
                        listView.onRefreshComplete();
                        mIsAtEnd = false;
                    }
                    adapter.setCursor(data);
                    listHelper.restorePosition(listView.getRefreshableView(), adapter.getMessageCount(), adapter.getNewMessageCount());
                    break;
                case 1:
                    // The unread count is read from column 0 of the first row; an empty or null
                    // cursor leaves the indicator unchanged.
                    if (data != null && data.moveToFirst() && getActivity() != null) {
                        ((ChatActivity) getActivity()).setUnreadIndicator(data.getInt(0));
                    }
                    break;
            }
            hasPendingUpdate = false;
            // scroll back to the remembered position once the list has been reloaded
            if (chatInForeground) {
                chatInForeground = false;
                // Computed when Y runs and captured by the task, so later changes to the static
                // fields do not move this restore.
                final int position = currentFirstPosition - pendingLoadCount;
                new AsyncTaskBase<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // Waits about a second on the background thread; the scroll then
                            // happens on the UI thread in onPostExecute.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        final ChatActivity c = (ChatActivity)getActivity();
                        if (c == null) {
                            return;
                        }
                        c.auxiliaryProgressBar.setVisibility(View.GONE);
                        final ListView list = (ListView) c.chatListView.getRefreshableView();
                        list.post(new Runnable() {
                            @Override
                            public void run() {
                                // Above SDK 29 the list uses a smooth scroll with zero duration;
                                // older versions jump with setSelection. In both cases the list is
                                // then made fully opaque.
                                if (Build.VERSION.SDK_INT > 29) {
                                    list.smoothScrollToPositionFromTop(position, 0, 0);
                                } else {
                                    list.setSelection(position);
                                }
                                list.setAlpha(1.0f);
                            }
                        });
                    }
                }.execute(new Void[0]);
            };
        }

        /**
         * When a loader is reset, id 0 drops the adapter's cursor and id 1 sets the unread
         * indicator to zero.
         */
        @Override
        public void F1(d.s.c.c<Cursor> loader) {
            AppLog.debug("");
            switch(loader.k()) {
                case 0:
                    adapter.setCursor(null);
                    break;
                case 1: {
                    if (getActivity() != null) {
                        ((ChatActivity) getActivity()).setUnreadIndicator(0);
                    }
                    break;
                }
            }
        }

        /**
         * The redraw is posted only if the fragment is attached when the change arrives, and it
         * runs later on the handler's thread.
         */
        @Override
        public void onContentChanged() {
            if(getActivity() != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * The fragment's leave-group handling reads conversation through this field, so it must be set
     * before such events arrive.
     */
    ChatFragment chatFragment;

}
