/*
 * Defines a chat screen whose nested fragment turns picked images, videos, YouTube links and map
 * coordinates into outgoing attachment messages, and loads attachment thumbnails into the visible
 * rows. Image and video senders first run one prepare task per item on a background thread, then
 * ask the user to confirm, then build a list of LocationMessage entries. The other two senders
 * build that list right away. From there every sender serializes the list to JSON, adds a pending
 * row to the adapter, scrolls the list to the end and starts the activity's SendMessageTask. The
 * tasks share the activity's progress dialog, input box and list, plus the fragment's adapter and
 * task lists. Each one fetches the activity again before use, because it may be gone by then.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;
import app.core.adapter.chat.ChatAdapter;
import app.core.adapter.chat.ChatAdapterListener;
import app.core.adapter.chat.ThumbnailListener;
import app.core.api.model.message.attachment.LocationMessage;
import app.core.attachment.AttachmentInfo;
import app.core.attachment.ImageAttachmentInfo;
import app.core.attachment.LocationAttachmentInfo;
import app.core.attachment.VideoAttachmentInfo;
import app.core.attachment.YoutubeAttachmentInfo;
import app.core.dialog.ConfirmListener;
import app.core.dialog.DialogCallback;
import app.core.dialog.DialogResultListener;
import app.core.storage.HashUtils;
import app.core.storage.StorageUtils;
import app.core.task.BackgroundTask;
import app.core.task.ImagePrepareTask;
import app.core.task.VideoPrepareTask;
import app.core.view.ChatMessageView;
import app.core.widget.LoadingDialog;
import com.renlenix.api.core.ResponseListener;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ImageCache;
import com.renlenix.base.MessageDialog;
import com.renlenix.base.ThemeUtils;
import com.renlenix.fragments.OptionsFragment;
import com.renlenix.fragments.picker.PickerFragment;
import com.renlenix.spotbroslib.volley.CustomHttpClient;
import com.renlenix.utils.ActionCallback;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.AttachmentSerializer;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.FileUtil;
import com.renlenix.utils.MediaHelper;
import com.renlenix.utils.MimeIconUtils;
import com.renlenix.utils.StringUtils;
import com.renlenix.views.list.ItemListener;
import com.vanniktech.emoji.EmojiEditText;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;

/**
 * Activity that holds the message list, the emoji text input and a loading dialog. The nested
 * fragment's tasks reach these through getActivity(), which is why the fields are private to the
 * activity yet read directly by the inner classes.
 */
@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity implements ActionCallback,
        DialogResultListener,
        DialogCallback,
        MediaHelper.Listener,
        MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
        ItemListener,
        OptionsFragment.Listener,
        PickerFragment.Listener,
        View.OnClickListener {
    /**
     * List of chat rows. Tasks scroll it with setSelection(getCount()) after adding a pending
     * message, and AttachmentTask walks its visible children to swap in thumbnails.
     */
    private com.handmark.pulltorefresh.library.ResizableListView messageList;
    /**
     * Starts true.
     */
    private boolean autoScroll = true;
    /**
     * Shared loading dialog of the activity. Image sends show it before preparing, and the image
     * and video tasks dismiss it when they finish. A null check guards each use, so a missing
     * dialog only skips the show or dismiss.
     */
    private LoadingDialog progressDialog;
    /**
     * Text box whose content becomes the caption. It is cleared when the user confirms an image or
     * video send, and as soon as a YouTube or location send starts.
     */
    private EmojiEditText messageInput;

    /**
     * Fragment that owns the chat adapter and the send and thumbnail tasks. Every inner task
     * reaches the activity through getActivity() and casts it to ChatActivity, so this fragment is
     * expected to be attached to a ChatActivity.
     */
    public static class ChatFragment extends Fragment implements ResponseListener, d.s.b.a.a_2<Cursor>, ChatAdapterListener, ImageCache.Callback {
        /**
         * AttachmentTask passes this value as both of the last two arguments of every loadBitmap
         * call.
         */
        private int pageSize;

        public ChatListRefresher listHelper;

        /**
         * Adapter behind the message list. Send tasks add a pending message to it before the
         * network send starts, so the row appears at once.
         */
        public ChatAdapter adapter;
        /**
         * Image send tasks still running. Each task removes itself here in onPostExecute, whether
         * or not it succeeded.
         */
        private List<ImageSendTask> imageTasks;
        /**
         * Video send tasks still running. Each task removes itself in onFinished.
         */
        private List<VideoSendTask> mediaTasks;

        /**
         * Prepares one or more images off the UI thread, asks the user to confirm, then sends them
         * all as a single batch. The calls must come in this order: onPreExecute, doInBackground
         * (prepare), onPostExecute (confirm), onAnswer, sendImages.
         */
        private class ImageSendTask extends BackgroundTask<Void, Long, Void> implements ConfirmListener {

            private List<ImagePrepareTask> items;

            private String caption;

            private String fileName;

            private long timestamp;

            /**
             * Volatile because cancel() may be called from another thread while the background
             * work runs. It is only checked in onPostExecute, so a cancel suppresses the confirm
             * dialog but does not stop the preparation.
             */
            private volatile boolean cancelled;

            /**
             * An empty caption is replaced by a single space. For example, "" normalizes to "" and
             * becomes " ". If the caption is still blank later, sendImages swaps it for a default
             * caption built from the attachments.
             */
            public ImageSendTask(String fileName, String caption, List<FileUriPair> uris, boolean takenByCamera, long timestamp) {
                super();
                this.timestamp = timestamp;
                this.caption = StringUtils.normalize(caption, false);
                if (this.caption.length() == 0)
                    this.caption = " ";
                this.fileName = fileName;

                // One ImagePrepareTask per picked file. All of them share the same takenByCamera
                // flag.
                items = new ArrayList<ImagePrepareTask>(uris.size());
                for (FileUriPair uri : uris) {
                    items.add(new ImagePrepareTask(uri, takenByCamera));
                }
            }

            @Override
            protected void onPreExecute() {
                // Shows the activity-wide loading dialog while the images are prepared.
                ChatActivity activity = ((ChatActivity) getActivity());
                activity.setProgressMessage(R.string.preparing_and_sending_picture_this_may_take_a_while);
                if (activity.progressDialog != null)
                    activity.progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs the prepare tasks one after another. get() blocks until each one finishes.
                // Exceptions are only printed, so one failing image does not stop the rest.
                // Failures surface later through allItemsReady().
                for (ImagePrepareTask item : items) {
                    try {
                        item.execute(new Void[0]).get();
                        AppLog.debug("finished task for image " + item.getSourceName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    // Removes itself from the running list first, so the task is dropped even if a
                    // later step throws.
                    imageTasks.remove(this);
                    ChatActivity activity = ((ChatActivity) getActivity());
                    if (activity != null) {
                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }

                    // Skips the dialogs when the fragment has lost its activity or cancel() was
                    // called. In that case no confirm is shown and onAnswer never runs.
                    if (getActivity() != null && !cancelled) {
                        if (!allItemsReady()) {
                            MessageDialog.show(getActivity(), R.string.could_not_load_image);
                            return;
                        }
                        // showSendConfirm receives the prepared paths and this task as the
                        // listener. A false return is treated as an unreadable image.
                        if (!ChatFragment.this.showSendConfirm(imagePaths(), this, null)) {
                            MessageDialog.show(getActivity(), R.string.could_not_load_image);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * True only if every prepare task reports ready. An empty list counts as ready.
             */
            private boolean allItemsReady() {
                for (ImagePrepareTask item : items) {
                    if (!item.isReady())
                        return false;
                }
                return true;
            }

            /**
             * Collects each prepared path in the same order as items. The paths are used for the
             * confirm preview and later deleted in onAnswer.
             */
            private List<String> imagePaths() {
                List<String> ret = new ArrayList<String>();
                for (ImagePrepareTask item : items) {
                    ret.add(item.getPreparedPath());
                }

                return ret;
            }

            @Override
            public void onAnswer(ConfirmListener.Answer state) {
                switch (state) {
                    case Yes:
                        ((ChatActivity) getActivity()).messageInput.setText("");
                        sendImages();
                        break;
                }

                //Cleanup temporary files
                for (ImagePrepareTask item : items) {
                    // Prepared files are deleted after every answer, once sendImages has returned.
                    // The message entries are built from the attachment, thumbnail and file paths
                    // rather than the prepared path.
                    new File(item.getPreparedPath()).delete();
                }
            }

            /**
             * Builds one LocationMessage per image with type 1, attaches serialized
             * ImageAttachmentInfo, adds one pending row for the whole batch and hands everything
             * to SendMessageTask.
             */
            private void sendImages() {
                // Readiness is checked again because the answer arrives later than onPostExecute.
                if (!allItemsReady()) {
                    if (getActivity() != null)
                        MessageDialog.show(getActivity(), R.string.could_not_load_image);

                    return;
                }

                ArrayList<LocationMessage> messages = new ArrayList<LocationMessage>();
                for (ImagePrepareTask item : items) {
                    // Type 1 is the value this file uses for images. Videos use 3, locations 4 and
                    // YouTube links 100.
                    LocationMessage m = new LocationMessage(item.getAttachmentName(), item.getAttachmentPath(), 1, 0, item.getThumbnailPath(), null, 0, null, false, null);

                    ImageAttachmentInfo ka = ImageAttachmentInfo.create(StorageUtils.resolvePath(item.getFilePath()));
                    m.setAttachmentInfo(ka.serialize());

                    messages.add(m);
                }

                // The JSON built here goes both to the pending row and to SendMessageTask, so the
                // local row and the sent message carry the same attachment data.
                String locationData = AttachmentSerializer.toJson(messages);
                // The return value is not used on this path. The pending row below gets a null
                // key, while the YouTube and location senders pass this summary as the key.
                AttachmentInfo.summarize(messages);

                // One id for the whole batch. It ties the pending row to the message that
                // SendMessageTask sends.
                String batchId = DefaultsUtils.newMessageId();
                // splitLongMessage may change the caption. shownCaption is then derived from its
                // result, so a blank result such as " " leads to the default caption.
                caption = splitLongMessage(caption, messages);
                String shownCaption = caption;
                if (shownCaption == null || shownCaption.trim().length() == 0) {
                    shownCaption = com.renlenix.utils.caption.CaptionBuilder.defaultCaption(messages);
                }

                ChatActivity chat = (ChatActivity) getActivity();
                if (chat == null) {
                    return;
                }

                // If the size check fails, nothing is added to the list and nothing is sent.
                if (!chat.checkAttachmentSizes(messages)) {
                    return;
                }

                // The -1 and the batch id form the pending row. messages.size() gives the
                // attachment count, for example 3 for three images.
                adapter.addPendingMessage(-1, shownCaption, messages.size(), locationData, timestamp, batchId, false, null);

                // Posted so the selection runs after the list has taken in the new row. The
                // activity is fetched again inside because it may have been destroyed by the time
                // the runnable runs.
                chat.messageList.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatActivity chat = (ChatActivity) getActivity();
                        if (chat == null) {
                            return;
                        }
                        chat.messageList.setSelection(chat.messageList.getCount());
                    }
                });

                // When the chat database is not available, the text sent is the shown caption.
                // This keeps the sent message equal to the pending row instead of sending a bare
                // space.
                if (!com.renlenix.database.ChatDatabase.isAvailable())
                    caption = shownCaption;

                // The send runs as the activity's inner task, so it is created through the
                // activity instance.
                chat.new SendMessageTask(fileName, caption, messages, locationData, batchId, timestamp, false).execute(new Void[]{null});
            }

            /**
             * Only sets the flag read in onPostExecute. Preparation keeps running.
             */
            public void cancel() {
                this.cancelled = true;
            }
        }

        /**
         * Video counterpart of ImageSendTask. It extends VideoPrepareTask itself but does its work
         * through subTasks, and overrides isReady so that readiness means every subtask is ready.
         * It shows its own dialog with a horizontal progress bar.
         */
        private class VideoSendTask extends VideoPrepareTask implements ConfirmListener {

            /**
             * One prepare task per video. The single-path constructor creates exactly one.
             */
            private List<VideoPrepareTask> subTasks;

            private String caption;

            private String fileName;

            private volatile boolean cancelled;

            private long timestamp;

            /**
             * This dialog and its builder belong to the task and are separate from the activity's
             * progressDialog. onFinished dismisses both.
             */
            AlertDialog.Builder dialogBuilder;
            AlertDialog progressDialog;

            /**
             * Single-video form. The superclass also receives the path, and getSourceName() in
             * onFinished is read from the superclass.
             */
            public VideoSendTask(String fileName, String caption, String videoPath, boolean takenByCamera, long timestamp) {
                super(videoPath, takenByCamera);
                this.fileName = fileName;
                this.timestamp = timestamp;
                this.caption = StringUtils.normalize(caption, false);
                if (this.caption.length() == 0)
                    this.caption = " ";

                subTasks = new ArrayList<VideoPrepareTask>(1);
                subTasks.add(newPrepareTask(videoPath, takenByCamera));
            }

            /**
             * Multi-video form. Each Uri is passed to its prepare task as a string.
             */
            public VideoSendTask(String fileName, String caption, List<Uri> uris, boolean takenByCamera, long timestamp) {
                super();
                this.fileName = fileName;
                this.timestamp = timestamp;
                this.caption = StringUtils.normalize(caption, false);
                if (this.caption.length() == 0)
                    this.caption = " ";

                subTasks = new ArrayList<VideoPrepareTask>(uris.size());
                for (Uri uri : uris) {
                    subTasks.add(newPrepareTask(uri.toString(), takenByCamera));
                }
            }

            /**
             * Every subtask reports into the same progress bar, found by R.id.progressBar in this
             * task's dialog. With several videos the bar therefore follows whichever subtask
             * reported last. The float is rounded, so 42.6 shows as 43 on the 0 to 100 scale.
             */
            private VideoPrepareTask newPrepareTask(String path, boolean takenByCamera) {
                return new VideoPrepareTask(path, takenByCamera, new VideoPrepareTask.ProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        // The null check covers progress reported before onStarted has created the
                        // dialog.
                        if (progressDialog != null) {
                            ProgressBar progress_bar = (ProgressBar) progressDialog.findViewById(R.id.progressBar);
                            if (progress_bar != null)
                                progress_bar.setProgress(Math.round(progress));
                        }
                    }
                });
            }

            /**
             * Builds the progress dialog in code. The layout is a vertical stack: a 1x50 spacer, a
             * full-width bar 16 high with 50 margins left and right, and another 1x50 spacer. The
             * dialog cannot be cancelled, so it stays until onFinished dismisses it.
             */
            @Override
            protected void onStarted() {
                dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle(R.string.preparing_and_sending_video_this_may_take_a_while);
                ProgressBar progress_bar = new ProgressBar(
                        getActivity(), null, android.R.style.Widget_ProgressBar_Small);
                Drawable d = getResources().getDrawable(android.R.drawable.progress_horizontal);
                progress_bar.setProgressDrawable(d);
                progress_bar.setProgressTintList(ColorStateList.valueOf(ThemeUtils.getAccentColor(getActivity())));
                // The id must match the lookup in the progress listener, or updates are silently
                // skipped.
                progress_bar.setId(R.id.progressBar);
                progress_bar.setScrollBarStyle(R.style.lightactionbar_ProgressBar);
                progress_bar.setProgress(0);
                // Max 100 matches progress values rounded from a percentage.
                progress_bar.setMax(100);

                LinearLayout layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.VERTICAL);

                // Attach space before progress bar
                LinearLayout spacing = new LinearLayout(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, 50);
                layout.addView(spacing, lp);

                lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        16
                );
                lp.setMargins(50, 0, 50, 0);
                layout.addView(progress_bar, lp);

                // Attach space after progress bar
                spacing = new LinearLayout(getActivity());
                lp = new LinearLayout.LayoutParams(1, 50);
                layout.addView(spacing, lp);

                dialogBuilder.setView(layout);
                progressDialog = dialogBuilder.create();
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs the subtasks one after another and blocks on each with get(). Exceptions
                // are only printed, and overall success is judged later by isReady().
                for (VideoPrepareTask task : subTasks) {
                    try {
                        task.execute(new Void[0]).get();
                        AppLog.debug("finished task for video " + task.getSourceName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            public boolean isReady() {
                for (VideoPrepareTask sub : subTasks) {
                    if (!sub.isReady())
                        return false;
                }
                return true;
            }

            @Override
            protected void onFinished() {
                try {
                    // Closes this task's own dialog first, then removes the task from mediaTasks
                    // and closes the activity's dialog if it is showing.
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    mediaTasks.remove(this);
                    ChatActivity activity = ((ChatActivity) getActivity());
                    if (activity != null) {
                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }

                    if (getActivity() != null && !cancelled) {
                        // When preparation failed, the source name and the maximum video size are
                        // passed to startTextTask instead of showing the confirm.
                        if (!isReady()) {
                            ChatFragment.this.startTextTask(fileName, caption, getSourceName(), MimeIconUtils.getMaxVideoSize(), false);
                            return;
                        }
                        if (!ChatFragment.this.showSendConfirm(videoPaths(), this, null)) {
                            // The limit is shown in megabytes. For example, a maximum of 52428800
                            // bytes gives 52428800 / 1024 / 1024 = 50.0, which is inserted as
                            // "50.0".
                            MessageDialog.showText(getActivity(),
                                    (getString(R.string.could_not_load_video_check_size,
                                            "" + (MimeIconUtils.getMaxVideoSize() / 1024.0 / 1024.0))));
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Prepared paths in subtask order, used for the confirm preview and for deleting files
             * afterwards.
             */
            private List<String> videoPaths() {
                List<String> ret = new ArrayList<String>();
                for (VideoPrepareTask sub : subTasks) {
                    ret.add(sub.getPreparedPath());
                }

                return ret;
            }

            @Override
            public void onAnswer(ConfirmListener.Answer state) {
                switch (state) {
                    case Yes:
                        ((ChatActivity) getActivity()).messageInput.setText("");
                        sendVideos();
                        break;
                }

                //Cleanup temporary files
                for (VideoPrepareTask task : subTasks) {
                    new File(task.getPreparedPath()).delete();
                }
            }

            /**
             * Same flow as sendImages, with type 3 and VideoAttachmentInfo. The size check runs
             * before the shown caption is worked out, and notifyDataSetChanged is called after the
             * pending row is added.
             */
            private void sendVideos() {
                if (!isReady()) {
                    if (getActivity() != null)
                        MessageDialog.showText(getActivity(),
                                (getString(R.string.could_not_load_video_check_size,
                                        "" + (MimeIconUtils.getMaxVideoSize() / 1024.0 / 1024.0))));

                    return;
                }

                ArrayList<LocationMessage> messages = new ArrayList<LocationMessage>();
                for (VideoPrepareTask task : subTasks) {
                    // Type 3 marks these entries as videos. AttachmentTask later shows a play icon
                    // for type 3 and type 100.
                    LocationMessage m = new LocationMessage(task.getAttachmentName(), task.getAttachmentPath(), 3, 0, task.getThumbnailPath(), null, 0, null, false, null);

                    VideoAttachmentInfo ka = VideoAttachmentInfo.create(StorageUtils.resolvePath(task.getFilePath()));
                    m.setAttachmentInfo(ka.serialize());

                    messages.add(m);
                }

                String locationData = AttachmentSerializer.toJson(messages);
                AttachmentInfo.summarize(messages);

                String batchId = DefaultsUtils.newMessageId();
                // The caption may be changed by splitLongMessage before any check, and its result
                // is kept even if a later check returns early.
                caption = splitLongMessage(caption, messages);
                ChatActivity chat = (ChatActivity) getActivity();
                if (chat == null) {
                    return;
                }

                if (!chat.checkAttachmentSizes(messages)) {
                    return;
                }

                String shownCaption = caption;
                if (shownCaption == null || shownCaption.trim().length() == 0) {
                    shownCaption = com.renlenix.utils.caption.CaptionBuilder.defaultCaption(messages);
                }
                adapter.addPendingMessage(-1, shownCaption, messages.size(), locationData, timestamp, batchId, false, null);

                chat.messageList.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatActivity chat = (ChatActivity) getActivity();
                        if (chat == null) {
                            return;
                        }
                        chat.messageList.setSelection(chat.messageList.getCount());
                    }
                });
                adapter.notifyDataSetChanged();

                // Same rule as for images: without the chat database, the text sent is the caption
                // that is shown.
                if (!com.renlenix.database.ChatDatabase.isAvailable())
                    caption = shownCaption;

                chat.new SendMessageTask(fileName, caption, messages, locationData, batchId, timestamp, false).execute(new Void[]{null});
            }

            public void cancel() {
                this.cancelled = true;
            }
        }

        /**
         * Finds a thumbnail for one attachment file. It looks in the external directory first,
         * then the internal one, then downloads from imageUrl. It reports the result to the
         * listener and paints the bitmap into every visible row whose attachment matches fileName.
         */
        private class AttachmentTask extends BackgroundTask<Void, Void, Void> {
            private ThumbnailListener listener;
            private String imageUrl;
            private String fileName;
            private Bitmap thumbnail;
            private HttpGet request;

            /**
             * The timestamp parameter is accepted but not stored. If HttpGet rejects the URL,
             * request stays null and the server step is skipped.
             */
            public AttachmentTask(String imageUrl, String fileName, long timestamp, ThumbnailListener listener) {
                super();
                this.imageUrl = imageUrl;
                this.fileName = fileName;
                try {
                    request = new HttpGet(imageUrl);
                } catch (Exception e) {
                }
                this.listener = listener;
            }

            @Override
            protected Void doInBackground(Void... params) {
                // A bitmap found locally stops the search. Every later step runs only while
                // thumbnail is still null.
                String external = StorageUtils.getExternalDir();
                if (external != null && FileUtil.exists(external, fileName, true)) {
                    String file = FileUtil.findFileName(external, fileName);
                    // findFileName resolves the actual file in the directory for fileName, and its
                    // result is joined to the directory path.
                    thumbnail = ImageCache.getInstance().loadBitmap(external + File.separator + file, 307200, 2097152L, pageSize, pageSize);
                }
                String internal = StorageUtils.getInternalDir();
                if (thumbnail == null && internal != null && FileUtil.exists(internal, fileName, true)) {
                    String file = FileUtil.findFileName(internal, fileName);
                    thumbnail = ImageCache.getInstance().loadBitmap(internal + File.separator + file, 307200, 2097152L, pageSize, pageSize);
                }
                if (thumbnail == null && request != null) {
                    // Attempt to load the image from the server
                    CustomHttpClient client = new CustomHttpClient();
                    try {
                        // The handler's Boolean result is not read. Success shows only in whether
                        // thumbnail was set, and any exception or Error from the client is
                        // swallowed.
                        client.execute(request, new ResponseHandler<Boolean>() {
                            @Override
                            public Boolean handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                                int status = response.getStatusLine().getStatusCode();

                                // Only 2xx responses are saved. Any other status returns false and
                                // leaves thumbnail null.
                                if (status >= 200 && status < 300) {
                                    String path = StorageUtils.getExternalDir();
                                    if (path != null) {
                                        String dir = path;
                                        path += File.separator + fileName;
                                        // Refuses a fileName that resolves outside the external
                                        // directory. For example, with dir /sdcard/app and
                                        // fileName "../x", the canonical path /sdcard/x does not
                                        // start with /sdcard/app/, so nothing is written.
                                        if (!isInsideDir(dir, path)) {
                                            return false;
                                        }

                                        InputStream is = response.getEntity().getContent();
                                        try {
                                            FileUtil.copy(is, path);

                                            // The downloaded file is renamed to a path derived
                                            // from the hash of its path. The bitmap is then loaded
                                            // from that hashed path, not from the plain name.
                                            String fileNameHash = HashUtils.hash(path);
                                            String hashedPath = FileUtil.hashedPath(path, fileNameHash);
                                            if (FileUtil.rename(path, hashedPath)) {
                                                thumbnail = ImageCache.getInstance().loadBitmap(hashedPath, 307200, 2097152L, pageSize, pageSize);
                                                if (thumbnail == null) {
                                                    return false;
                                                }
                                            } else {
                                                return false;
                                            }
                                        } catch (IOException e) {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }

                                    return true;
                                }

                                return false;
                            }
                        });
                    } catch (Exception | Error e) {
                    }
                }

                return null;
            }

            /**
             * Compares canonical paths, so ".." segments and symlinks are resolved before the
             * test. The separator is added so that a sibling such as /sdcard/app2/x does not count
             * as inside /sdcard/app.
             */
            private boolean isInsideDir(String dir, String target) throws IOException {
                String base = new File(dir).getCanonicalPath();
                if (!base.endsWith(File.separator))
                    base += File.separator;
                return new File(target).getCanonicalPath().startsWith(base);
            }

            @Override
            protected void onPostExecute(Void result) {
                // Stops if the fragment has lost its activity or no listener was given. Otherwise
                // the listener is called even when thumbnail is null.
                if (getActivity() == null || listener == null) // avoid NPEs
                    return;

                listener.onThumbnailLoaded(imageUrl, fileName, thumbnail);
                if (thumbnail != null) {
                    // Seek through the ListView to find the item with the right image set
                    ListView list = ((ChatActivity) getActivity()).messageList;
                    ListAdapter adapter = list.getAdapter();
                    // Checks only the rows now on screen. Rows scrolled off are not updated here.
                    for (int i = list.getFirstVisiblePosition(); i <= list.getLastVisiblePosition(); i++) {
                        // Skips header and footer positions, because they do not hold message
                        // rows.
                        if (i < list.getHeaderViewsCount() || i >= adapter.getCount() - list.getFooterViewsCount()) // header or footer
                            continue;
                        try {
                            com.renlenix.database.MessageRow m = (com.renlenix.database.MessageRow) adapter.getItem(i);
                            // Column 25 holds the attachment info string that is parsed below.
                            // Rows with null in it have no attachment.
                            if (m.isNull(25))
                                continue;

                            String attachInfo = m.getString(25);
                            AttachmentInfo ka = AttachmentInfo.parse(attachInfo);
                            if (ka != null) {
                                String location_title = getMessageDisplayText(ka);
                                // A row matches when the display text of its attachment equals
                                // this task's fileName.
                                if (fileName.equals(location_title)) {
                                    // Records whether the list was at the very bottom before the
                                    // image changes the row height, so the bottom position can be
                                    // restored afterwards.
                                    boolean scroll = listHelper.scroller.scrollPosition == list.getCount();
                                    // Converts the adapter position to a child index. For example,
                                    // with first visible position 5 and i = 7, the child is
                                    // getChildAt(2).
                                    ChatMessageView mi = (ChatMessageView) list.getChildAt(i - list.getFirstVisiblePosition());
                                    mi.setAttachmentAreaImage(thumbnail);
                                    mi.setAttachmentLoaded(true);
                                    mi.refreshAttachment();

                                    // Types 3 and 100 get the play icon. This file builds type 3
                                    // for videos and type 100 for YouTube links.
                                    if (ka.getType() == 3 || ka.getType() == 100)
                                        mi.setPlayIconVisible(true);
                                    else
                                        mi.setPlayIconVisible(false);

                                    if (scroll)
                                        listHelper.scrollToBottom(list);
                                }
                            }
                        } catch (ClassCastException e) {
                            // not a message row
                        }
                    }
                }
            }
        }

        /**
         * Sends a YouTube link as a type 100 attachment. All the work happens in onPreExecute on
         * the UI thread, and doInBackground does nothing.
         */
        private class YoutubeSendTask extends BackgroundTask<Void, Void, Void> {

            private String caption;
            private String title;
            private long timestamp;
            private String url;
            private String thumbnailUrl;

            public YoutubeSendTask(String title, String caption, long timestamp, String url, String thumbnailUrl) {
                super();
                this.timestamp = timestamp;
                this.url = url;
                this.caption = StringUtils.normalize(caption, false);
                if (this.caption.length() == 0)
                    this.caption = " ";
                this.title = title;
                this.thumbnailUrl = thumbnailUrl;
            }

            @Override
            protected void onPreExecute() {
                ChatActivity activity = ((ChatActivity) getActivity());
                // When no activity is attached, nothing is built or sent.
                if (activity == null) {
                    return;
                }

                activity.setProgressMessage(R.string.sending_youtube_link);
                activity.messageInput.setText("");

                // The attachment name comes from the URL and type 100. The thumbnail URL is stored
                // as the entry's thumbnail path.
                LocationMessage m = new LocationMessage(DefaultsUtils.attachmentName(url, 100), url, 100, 0, thumbnailUrl, null, 0, null, false, null);
                YoutubeAttachmentInfo ya = YoutubeAttachmentInfo.create(url);
                m.setAttachmentInfo(ya.serialize());

                ArrayList<LocationMessage> messages = new ArrayList<LocationMessage>();
                messages.add(m);

                String locationData = AttachmentSerializer.toJson(messages);
                // The summary is kept here and passed as the pending row's key, unlike the image
                // and video senders, which pass null.
                String key = AttachmentInfo.summarize(messages);

                String batchId = DefaultsUtils.newMessageId();
                caption = splitLongMessage(caption, messages);
                String shownCaption = caption;
                if (shownCaption == null || shownCaption.trim().length() == 0) {
                    shownCaption = com.renlenix.utils.caption.CaptionBuilder.defaultCaption(messages);
                }
                // The pending row is added before the send starts, so the link shows at once. The
                // batch id ties it to the outgoing message.
                adapter.addPendingMessage(-1, shownCaption, messages.size(), locationData, timestamp, batchId, false, key);

                activity.messageList.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity is checked again because the posted runnable may run after
                        // it is gone.
                        if (getActivity() == null) {
                            return;
                        }
                        ((ChatActivity) getActivity()).messageList.setSelection(
                                ((ChatActivity) getActivity()).messageList.getCount());
                    }
                });

                // Without the chat database, the text sent is the caption that is shown.
                if (!com.renlenix.database.ChatDatabase.isAvailable())
                    caption = shownCaption;

                activity.new SendMessageTask(title, caption, messages, locationData, batchId, timestamp, false).execute(new Void[]{null});
            }

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }

        /**
         * Sends map coordinates as a type 4 attachment. Like YoutubeSendTask, it does everything
         * in onPreExecute and leaves doInBackground empty.
         */
        private class LocationSendTask extends BackgroundTask<Void, Void, Void> {

            private String caption;
            /**
             * The coordinate string is used both as the attachment path and as the input for
             * LocationAttachmentInfo.
             */
            private String coordinates;
            private String title;
            private long timestamp;

            public LocationSendTask(String title, String caption, long timestamp, String coordinates) {
                super();
                this.timestamp = timestamp;
                this.coordinates = coordinates;
                this.caption = StringUtils.normalize(caption, false);
                if (this.caption.length() == 0)
                    this.caption = " ";
                this.title = title;
            }

            @Override
            protected void onPreExecute() {
                ChatActivity activity = ((ChatActivity) getActivity());
                if (activity == null) {
                    return;
                }

                activity.setProgressMessage(R.string.sending_location);
                activity.messageInput.setText("");

                // No thumbnail path is given for locations, so the entry's thumbnail is null.
                LocationMessage m = new LocationMessage(DefaultsUtils.attachmentName(coordinates, 4), coordinates, 4, 0, null, null, 0, null, false, null);
                LocationAttachmentInfo la = LocationAttachmentInfo.create(coordinates);
                m.setAttachmentInfo(la.serialize());

                ArrayList<LocationMessage> messages = new ArrayList<LocationMessage>();
                messages.add(m);

                String locationData = AttachmentSerializer.toJson(messages);
                // The summary is passed as the pending row's key, the same way YoutubeSendTask
                // does it.
                String key = AttachmentInfo.summarize(messages);

                String batchId = DefaultsUtils.newMessageId();
                caption = splitLongMessage(caption, messages);
                String shownCaption = caption;
                if (shownCaption == null || shownCaption.trim().length() == 0) {
                    shownCaption = com.renlenix.utils.caption.CaptionBuilder.defaultCaption(messages);
                }
                adapter.addPendingMessage(-1, shownCaption, messages.size(), locationData, timestamp, batchId, false, key);

                // Posted so the list scrolls to the new row after it is laid out. The activity is
                // fetched again inside.
                activity.messageList.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatActivity chat = (ChatActivity) getActivity();
                        if (chat == null) {
                            return;
                        }

                        chat.messageList.setSelection(chat.messageList.getCount());
                    }
                });

                // Without the chat database, the text sent is the caption that is shown, so the
                // sent message matches the pending row.
                if (!com.renlenix.database.ChatDatabase.isAvailable())
                    caption = shownCaption;

                // Hands the title, the caption, the one-entry list, the JSON and the batch id to
                // the activity's SendMessageTask, which does the actual send.
                activity.new SendMessageTask(title, caption, messages, locationData, batchId, timestamp, false).execute(new Void[]{null});
            }

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }
    }
}
