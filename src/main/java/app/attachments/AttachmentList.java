/*
 * Keeps an ordered list of attachment records for a message being composed, plus a separate
 * subject record, and reports inserts, removals, changes and moves of list items to an optional
 * listener so a view can mirror the list. Items enter through the add methods as records tagged
 * with a numeric type code, mostly not ready. The matching update methods later find them by type
 * code and their original data string, swap in the uploaded data and md5, and mark them ready,
 * which validationError and allReady then read. The subject and items can be saved to and restored
 * from SharedPreferences as a JSON array, which requires setContext first. The static helpers
 * convert between these records and cloud items, drive entities, model payloads, URIs and summary
 * text, and pick one representative item by a fixed type priority.
 */
package app.attachments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import app.messages.MediaDetails;
import app.messages.SharedFile;

import com.renlenix.api.core.ServiceApiClient;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.AppContainer;
import com.renlenix.base.SignedUrls;
import com.renlenix.data.chatPreviews.AttachmentPreview;
import com.renlenix.data.chatPreviews.AudioPreview;
import com.renlenix.data.chatPreviews.ImagePreview;
import com.renlenix.data.chatPreviews.ImagePreview2;
import com.renlenix.data.chatPreviews.MapPreview;
import com.renlenix.data.chatPreviews.RawDataPreview;
import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.data.filesystem.MimeTypes;
import com.renlenix.data.modelData.finalEntities.CommentPayload;
import com.renlenix.data.modelData.finalEntities.FileCategory;
import com.renlenix.data.modelData.finalEntities.InfoAttachment;
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive;
import com.renlenix.database.Credentials;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.cloud.AudioAttachment;
import com.renlenix.desktop.comms.cloud.CloudItem;
import com.renlenix.desktop.comms.cloud.FileAttachment;
import com.renlenix.desktop.comms.cloud.ImageAttachment;
import com.renlenix.desktop.comms.cloud.VideoAttachment;
import com.renlenix.desktop.comms.cloud.YouTubeAttachment;
import com.renlenix.desktop.comms.generated.structs.AttachmentContent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.MediaInfo2;
import com.renlenix.desktop.comms.generated.structs.MediaItem;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.AttachmentCounts;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.StringUtils2;
import com.renlenix.utils.youtube.YoutubeUtils;

import attachments.data.AttachmentData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentList
{
    /**
     * Sent-state values passed to the record constructor and to setAttachmentSent. Every add
     * method here starts its record at NOT_SENT. pickPrimary skips NOT_SENT items, and
     * attachmentExceedsLimit skips SENT ones.
     */
    public static final int NOT_SENT = 0;
    public static final int SENT = 1;
    public static final int SENDING = 2;

    /**
     * Holds only the non-subject items, so every index given to the listener is a position in this
     * list, with the subject not counted.
     */
    private List<AttachmentRecord> attachments = new ArrayList<>();

    /**
     * Kept outside the list; allItemsWithSubject puts it in front. hasSubject and validationError
     * call a method on it, so it must be non-null by the time they run.
     */
    private AttachmentRecord subjectItem;

    /**
     * May stay null; each notify helper checks it, so the list works the same without a listener.
     */
    private Listener listener;
    /**
     * Read only by saveDraft and loadDraft to reach SharedPreferences. It is null until setContext
     * is called.
     */
    private Context context;

    // This class supports listeners for things that happen to its items
    public interface Listener
    {
        /**
         * Called after the item is already in the list, so index is its current position.
         */
        void onItemInserted(AttachmentRecord item, int index);

        /**
         * Called after removal; index is where the item was before it left the list.
         */
        void onItemRemoved(AttachmentRecord item, int index);

        void onItemChanged(AttachmentRecord item, int index);

        /**
         * fromIndex is the position before removal, and toIndex is the position after reinsertion
         * into the shortened list.
         */
        void onItemMoved(AttachmentRecord item, int fromIndex, int toIndex);
    }

    /**
     * Reads the item back from the list by index, so it must run after the item has been added at
     * that position.
     */
    private void notifyInserted(int index)
    {
        if (listener != null)
            listener.onItemInserted(attachments.get(index), index);
    }

    /**
     * Takes the item explicitly because it is no longer in the list when this runs.
     */
    private void notifyRemoved(AttachmentRecord item, int index)
    {
        if (listener != null)
            listener.onItemRemoved(item, index);
    }

    /**
     * Reads the item at index; callers pass the loop index of the record they just changed.
     */
    private void notifyChanged(int index)
    {
        if (listener != null)
            listener.onItemChanged(attachments.get(index), index);
    }

    /**
     * The item is passed in because its index has changed by the time the listener hears of the
     * move.
     */
    private void notifyMoved(AttachmentRecord item, int fromIndex, int toIndex)
    {
        if (listener != null)
            listener.onItemMoved(item, fromIndex, toIndex);
    }

    /**
     * Finds the position with indexOf, which relies on AttachmentRecord.equals, and removes only
     * the first match. An absent item produces no change and no notification.
     */
    public void removeItem(AttachmentRecord item)
    {
        int index = attachments.indexOf(item);
        if (index != -1)
        {
            attachments.remove(index);
            notifyRemoved(item, index);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0..count()-1, before any notification
     * is sent.
     */
    public AttachmentRecord removeAt(int index)
    {
        AttachmentRecord item = attachments.remove(index);
        notifyRemoved(item, index);
        return item;
    }

    /**
     * Appends by inserting at the current size, so the insert notification reports the new last
     * index.
     */
    public void add(AttachmentRecord item)
    {
        insert(item, attachments.size());
    }

    /**
     * Valid indexes run from 0 to count() inclusive. Later items shift up by one, and only the
     * inserted index is reported.
     */
    public void insert(AttachmentRecord item, int index)
    {
        attachments.add(index, item);
        notifyInserted(index);
    }

    /**
     * The item list starts empty, and the listener and context stay null until their setters are
     * called.
     */
    public AttachmentList(AttachmentRecord subjectItem)
    {
        this.subjectItem = subjectItem;
    }

    /**
     * Returns a new list, so adding or removing in it leaves this object unchanged. The subject is
     * put at index 0 even when it is null.
     */
    public ArrayList<AttachmentRecord> allItemsWithSubject()
    {
        ArrayList<AttachmentRecord> ret = new ArrayList<>(attachments);
        ret.add(0, subjectItem);
        return ret;
    }

    public AttachmentRecord get(int i)
    {
        return attachments.get(i);
    }

    /**
     * Always one more than count(), whether or not the subject has any data.
     */
    public int countWithSubject()
    {
        return attachments.size() + 1;
    }

    public int count()
    {
        return attachments.size();
    }

    public AttachmentRecord getSubject()
    {
        return subjectItem;
    }

    /**
     * Decided only by the subject's data string as judged by StringUtils2.isNotEmpty; other
     * subject fields are not looked at.
     */
    public boolean hasSubject()
    {
        return StringUtils2.isNotEmpty(subjectItem.getAttachmentData());
    }

    /**
     * Returns null when everything is valid, otherwise one localized message. The subject is
     * checked first. The scan then returns at once on the first not-ready type 100 item, but other
     * not-ready items only set a flag. For example, items [type 1 not ready, type 100 not ready]
     * give the type 100 message, because the loop moves past the first item. [type 1 not ready,
     * type 2 ready] give the general not-ready message.
     */
    public String validationError()
    {
        if (!hasSubject())
            return RenleNixApplication.getAppContext().getString(R.string.subject_cannot_be_emtpy);

        boolean allValid = true;
        for (AttachmentRecord item : attachments)
        {
            if (!item.getReady())
            {
                if (item.getAttachmentType() == 100)
                    return RenleNixApplication.getAppContext().getString(R.string.invalid_youtube_link);

                allValid = false;
            }
        }

        if (!allValid)
        {
            return RenleNixApplication.getAppContext().getString(R.string.sbmail_attachments_not_ready);
        }

        return null;
    }

    /**
     * Linear scan that stops at the first record with the given type code; an empty list gives
     * false.
     */
    static public boolean containsType(List<AttachmentRecord> items, int type)
    {
        boolean contains = false;
        for (AttachmentRecord item : items)
        {
            if (item.getAttachmentType() == type)
            {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Removes every type 10 item whose data equals filename. Matches are collected first and
     * removed in a second pass, because removing inside the for-each would throw
     * ConcurrentModificationException.
     */
    public void removeFileByName(String filename)
    {
        ArrayList<AttachmentRecord> possible = new ArrayList<>();
        for (AttachmentRecord item : attachments)
            if ((item.getAttachmentType() == 10) && item.getAttachmentData().equals(filename))
                possible.add(item);

        for (AttachmentRecord item : possible)
        {
            // The index is looked up again for each removal because earlier removals shift later
            // items. Each notification then carries the position the item had just before it went.
            int index = attachments.indexOf(item);
            attachments.remove(index);
            notifyRemoved(item, index);
        }
    }

    /**
     * Removes every type 2 item whose data equals the given name, the type addAudio creates.
     */
    public void removeAudio(String filename)
    {
        removeByTypeAndName(2, filename);
    }

    /**
     * Removes every type 1 item whose data equals the given name, the type addPicture creates.
     */
    public void removePicture(String filename)
    {
        removeByTypeAndName(1, filename);
    }

    /**
     * Shared by the type-specific removals, using the same collect-then-remove passes as
     * removeFileByName so removal cannot disturb the scan and each notified index is current.
     */
    private void removeByTypeAndName(int type, String filename)
    {
        ArrayList<AttachmentRecord> possible = new ArrayList<>();
        for (AttachmentRecord item : attachments)
            if ((item.getAttachmentType() == type) && item.getAttachmentData().equals(filename))
                possible.add(item);

        for (AttachmentRecord found : possible)
        {
            int index = attachments.indexOf(found);
            attachments.remove(index);
            notifyRemoved(found, index);
        }
    }

    /**
     * Returns true for an empty list. The subject is not checked, so only list items decide the
     * result.
     */
    public boolean allReady()
    {
        boolean allValid = true;
        for (AttachmentRecord item : attachments)
        {
            if (!item.getReady())
            {
                allValid = false;
                break;
            }
        }
        return allValid;
    }

    /**
     * Removes every type 3 item whose data equals the given name, the type addVideo creates.
     */
    public void removeVideo(String filename)
    {
        removeByTypeAndName(3, filename);
    }

    /**
     * toIndex counts positions after the item has been taken out. For example, moving from 0 to 2
     * in [A, B, C] gives [B, C, A]. Either index out of range throws, and an invalid toIndex
     * throws after the item has already been removed.
     */
    public void moveItem(int fromIndex, int toIndex)
    {
        AttachmentRecord item = attachments.remove(fromIndex);
        attachments.add(toIndex, item);
        notifyMoved(item, fromIndex, toIndex);
    }

    /**
     * A null URL becomes an empty string. The string stored here is what updateFile, refreshFile
     * and removeFileByName later compare against the record's data. The record stays not ready
     * until updateFile matches it.
     */
    public AttachmentRecord addFile(String fileUrl)
    {
        fileUrl = (fileUrl==null)?"":fileUrl;
        AttachmentRecord newItem = new AttachmentRecord(null, fileUrl, 10, NOT_SENT, null, null, 0, null, false, null);
        newItem.setReady(false);
        add(newItem);
        return newItem;
    }

    /**
     * Same pattern as addFile with type 2. It stays not ready until updateAudio matches the same
     * string.
     */
    public AttachmentRecord addAudio(String audioUrl)
    {
        audioUrl = (audioUrl==null)?"":audioUrl;
        AttachmentRecord newItem = new AttachmentRecord("", audioUrl, 2, NOT_SENT, null, null, 0, null, false, null);
        newItem.setReady(false);
        add(newItem);
        return newItem;
    }

    /**
     * Same pattern with type 1. It stays not ready until updatePicture matches the same string.
     */
    public AttachmentRecord addPicture(String pictureUrl)
    {
        pictureUrl = (pictureUrl==null)?"":pictureUrl;
        AttachmentRecord newItem = new AttachmentRecord(null, pictureUrl, 1, NOT_SENT, null, null, 0, null, false, null);
        newItem.setReady(false);
        add(newItem);
        return newItem;
    }

    /**
     * Updates every type 2 item whose data equals old_uri, not just the first. After this the item
     * is matched by new_uri instead. Nothing happens if no item matches.
     */
    public void updateAudio(String old_uri, String new_uri, String new_md5)
    {
        for (int i=0; i<attachments.size(); i++)
        {
            AttachmentRecord item = attachments.get(i);
            if (item.getAttachmentType() == 2 && item.getAttachmentData().equals(old_uri))
            {
                item.setAttachmentData(new_uri);
                item.setAttachmentMd5(new_md5);
                item.setReady(true);
                notifyChanged(i);
            }
        }
    }

    /**
     * If details is null or fails to encode, the exception is only printed. The item keeps its old
     * metadata but is still marked ready and reported as changed.
     */
    public void updateFile(String old_uri, String new_uri, String new_md5, MediaInfo2 details)
    {
        for (int i=0; i<attachments.size(); i++)
        {
            AttachmentRecord item = attachments.get(i);
            if (item.getAttachmentType() == 10 && item.getAttachmentData().equals(old_uri))
            {
                item.setAttachmentData(new_uri);
                item.setAttachmentMd5(new_md5);
                item.setReady(true);
                try
                {
                    item.setAttachmentMetadata(details.encode(new JsonBuffer()));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                notifyChanged(i);
            }
        }
    }

    /**
     * Changes no state and only notifies, so a listener can redraw each type 10 item still holding
     * this data string.
     */
    public void refreshFile(String uri)
    {
        for (int i=0; i<attachments.size(); i++)
        {
            AttachmentRecord item = attachments.get(i);
            if (item.getAttachmentType() == 10 && item.getAttachmentData().equals(uri))
            {
                notifyChanged(i);
            }
        }
    }

    /**
     * preview.toJson() is called outside any try, so preview must be non-null for each matching
     * item. Every type 1 item with data old_uri is rewritten, and later lookups must use new_uri.
     */
    public void updatePicture(String old_uri, String new_uri, String new_md5, ImagePreview preview, String metadata)
    {
        for (int i=0; i<attachments.size(); i++)
        {
            AttachmentRecord item = attachments.get(i);
            if (item.getAttachmentType() == 1 && item.getAttachmentData().equals(old_uri))
            {
                item.setAttachmentData(new_uri);
                item.setAttachmentMd5(new_md5);
                item.setReady(true);
                item.setAttachmentPreviewData(preview.toJson());
                item.setAttachmentMetadata(metadata);
                notifyChanged(i);
            }
        }
    }

    /**
     * Same as updatePicture for type 3 items. The preview must be non-null when any item matches.
     */
    public void updateVideo(String old_uri, String new_uri, String new_md5, ImagePreview2 preview, String metadata)
    {
        for (int i=0; i<attachments.size(); i++)
        {
            AttachmentRecord item = attachments.get(i);
            if (item.getAttachmentType() == 3 && item.getAttachmentData().equals(old_uri))
            {
                item.setAttachmentData(new_uri);
                item.setAttachmentMd5(new_md5);
                item.setReady(true);
                item.setAttachmentPreviewData(preview.toJson());
                item.setAttachmentMetadata(metadata);
                notifyChanged(i);
            }
        }
    }

    /**
     * Writes the subject followed by the items as one JSON array under "draft_" + key in the
     * private "AttachPreferences" file. A serialization failure stops adding elements, but
     * whatever was added before it is still saved.
     */
    public void saveDraft(String key)
    {
        JSONArray array = new JSONArray();
        // This blanks the data on the live subject record, not a copy. Afterwards hasSubject
        // returns false, and the draft always stores the subject with empty data.
        subjectItem.setAttachmentData("");
        try
        {
            array.put(subjectItem.serialize(new JsonBuffer()));
            for (AttachmentRecord item : attachments)
                array.put(item.serialize(new JsonBuffer()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Throws NullPointerException unless setContext has been called.
        SharedPreferences settings = context.getSharedPreferences("AttachPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("draft_" + key, array.toString());
        // apply() writes asynchronously, so a loadDraft call right after this still sees the new
        // value through the same SharedPreferences instance.
        editor.apply();
    }

    /**
     * Reads the array written by saveDraft under the same key. A missing key or an unparsable
     * string returns without touching the list or the subject.
     */
    public void loadDraft(String key)
    {
        JSONArray array;
        SharedPreferences settings = context.getSharedPreferences("AttachPreferences", Context.MODE_PRIVATE);
        String draft = settings.getString("draft_" + key, null);
        if (draft == null)
            return;
        try
        {
            array = new JSONArray(draft);

            // The first array element is the subject item
            try
            {
                // The subject is replaced only when element 0 parses. On failure the previous
                // subject stays. The replacement sends no listener notification.
                subjectItem = new AttachmentRecord(new JsonBuffer(array.getString(0)));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            String jsonString;
            // Items start at index 1 because index 0 holds the subject. Each element that parses
            // is appended after any items already present and reported as inserted. An element
            // that fails is skipped.
            for (int i = 1; i < array.length(); i++)
            {
                try{
                    jsonString = array.getString(i);
                    AttachmentRecord item = new AttachmentRecord(new JsonBuffer(jsonString));
                    attachments.add(item);
                    notifyInserted(attachments.size() - 1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        catch (JSONException e1)
        {
            return;
        }
    }

    /**
     * Same pattern with type 3. It stays not ready until updateVideo matches the same string.
     */
    public AttachmentRecord addVideo(String videoUrl)
    {
        videoUrl = (videoUrl==null)?"":videoUrl;
        AttachmentRecord newItem = new AttachmentRecord(null, videoUrl, 3, NOT_SENT, null, null, 0, null, false, null);
        newItem.setReady(false);
        add(newItem);
        return newItem;
    }

    /**
     * Unlike the other add methods, a null locationUrl is not replaced, and the record is ready at
     * once. The map preview is set after add(), so listeners receive the inserted record before it
     * has preview data.
     */
    public AttachmentRecord addLocation(String locationUrl)
    {
        AttachmentRecord newItem = new AttachmentRecord(StringUtils2.makeId(locationUrl, 4), locationUrl, 4, NOT_SENT, null, null, 0, null, false, null);
        newItem.setReady(true);
        add(newItem);
        MapPreview preview = MapPreview.create(locationUrl);
        newItem.setAttachmentPreviewData(preview.toJson());
        return newItem;
    }

    /**
     * Ready only when YoutubeUtils.isValidUrl accepts the URL, and the preview is attached only in
     * that case. validationError turns a not-ready type 100 item into its own message. The title
     * goes into the constructor's fifth argument.
     */
    public AttachmentRecord addYoutube(String youtubeUrl, String title)
    {
        youtubeUrl = (youtubeUrl==null)?"":youtubeUrl;
        AttachmentRecord newItem = new AttachmentRecord(StringUtils2.makeId(youtubeUrl, 100), youtubeUrl, 100, NOT_SENT, title, null, 0, null, false, null);
        boolean valid = YoutubeUtils.isValidUrl(youtubeUrl);
        if (valid)
            newItem.setAttachmentPreviewData(RawDataPreview.create(youtubeUrl).toJson());
        newItem.setReady(valid);
        add(newItem);
        return newItem;
    }

    /**
     * Ready only for a non-empty URL, so a null or empty one gives a type 8 record that makes
     * validationError and allReady fail.
     */
    public AttachmentRecord addPoll(String pollUrl)
    {
        pollUrl = (pollUrl==null)?"":pollUrl;
        AttachmentRecord newItem = new AttachmentRecord(StringUtils2.makeId(pollUrl, 8), pollUrl, 8, NOT_SENT, null, null, 0, null, false, null);
        newItem.setReady(pollUrl.length() != 0);
        add(newItem);
        return newItem;
    }

    /**
     * Same rule as addPoll for type 5: ready only when the URL is non-empty.
     */
    public AttachmentRecord addEvent(String eventUrl)
    {
        eventUrl = (eventUrl==null)?"":eventUrl;
        AttachmentRecord newItem = new AttachmentRecord(StringUtils2.makeId(eventUrl, 5), eventUrl, 5, NOT_SENT, null, null, 0, null, false, null);
        newItem.setReady(eventUrl.length() != 0);
        add(newItem);
        return newItem;
    }

    /**
     * Same rule for type 6: ready only when the URL is non-empty.
     */
    public AttachmentRecord addContact(String contactUrl)
    {
        contactUrl = (contactUrl==null)?"":contactUrl;
        AttachmentRecord newItem = new AttachmentRecord(StringUtils2.makeId(contactUrl, 6), contactUrl, 6, NOT_SENT, null, null, 0, null, false, null);
        newItem.setReady(contactUrl.length() != 0);
        add(newItem);
        return newItem;
    }

    /**
     * The ready flag is never set here, so it keeps whatever value the constructor gave it.
     */
    public AttachmentRecord addGif(String gifUrl)
    {
        gifUrl = (gifUrl==null)?"":gifUrl;
        AttachmentRecord newItem = new AttachmentRecord(StringUtils2.makeId(gifUrl, 7), gifUrl, 7, NOT_SENT, null, null, 0, null, false, null);
        add(newItem);
        return newItem;
    }

    public static String emptyText()
    {
        return "";
    }

    /**
     * Ignores the list and always returns emptyText().
     */
    public static String defaultText(List<AttachmentRecord> attachments)
    {
        return emptyText();
    }

    // Only unsent pictures, videos and files are checked against the limit
    public static boolean attachmentExceedsLimit(AttachmentRecord item, int size)
    {
        // && binds tighter than ||, so this returns false when the type is none of 1, 3 and 10, or
        // when the item is already SENT. Only unsent items of those types reach the file size
        // check.
        if (item.getAttachmentType() != 1 && item.getAttachmentType() != 3 && item.getAttachmentType() != 1 && item.getAttachmentType() != 10 || item.getAttachmentSent() == SENT)
            return false;
        return fileExceedsLimit(item.getAttachmentData(), size);
    }

    // Size limit is given in megabytes
    public static boolean fileExceedsLimit(String fileName, int size)
    {
        // Takes the item's data string as a file path through FileUtils.getFileSize.
        long length = FileUtils.getFileSize(fileName);
        // The product is computed in int before widening to long. For example, size 5 gives
        // 5242880 bytes, but size 2048 wraps to -2147483648.
        long limit = size * 1024 * 1024;
        Logger2.debug("File: "+fileName+" of "+length+" bytes, max allowed is "+limit);
        // A zero or negative size, or a wrapped limit, always gives false. Otherwise the file must
        // be strictly larger than the limit, so a file of exactly 5242880 bytes passes a limit of
        // 5.
        return size > 0 && limit > 0 && length > limit;
    }

    // Builds placeholder items from the attachment counts.
    public static List<AttachmentRecord> fromCounts(String attachmentcounts)
    {
        // The string is parsed before the null check below, so a null still reaches
        // AttachmentCounts.parse first.
        AttachmentCounts counter = AttachmentCounts.parse(attachmentcounts);
        List<AttachmentRecord> attachments = new ArrayList<>();
        if (attachmentcounts == null)
            return attachments;

        // Placeholders carry only a type and come in fixed groups: images, audio, files,
        // locations, then videos. For example, two images and one video give types [1, 1, 3],
        // whatever order the counts came in.
        for (int i=0; i<counter.getImageCount(); i++)
        {
            AttachmentRecord tmp = new AttachmentRecord();
            tmp.setAttachmentType(1);
            attachments.add(tmp);
        }
        for (int i=0; i<counter.getAudioCount(); i++)
        {
            AttachmentRecord tmp = new AttachmentRecord();
            tmp.setAttachmentType(2);
            attachments.add(tmp);
        }
        for (int i=0; i<counter.getFileCount(); i++)
        {
            AttachmentRecord tmp = new AttachmentRecord();
            tmp.setAttachmentType(10);
            attachments.add(tmp);
        }
        for (int i=0; i<counter.getLocationCount(); i++)
        {
            AttachmentRecord tmp = new AttachmentRecord();
            tmp.setAttachmentType(4);
            attachments.add(tmp);
        }
        for (int i=0; i<counter.getVideoCount(); i++)
        {
            AttachmentRecord tmp = new AttachmentRecord();
            tmp.setAttachmentType(3);
            attachments.add(tmp);
        }

        return attachments;
    }

    // Converts buffer items into unsent attachment records.
    public static List<AttachmentRecord> fromBufferItems(List<AttachmentContent> bufferattachments)
    {
        List<AttachmentRecord> attachments = new ArrayList<>();
        if (bufferattachments == null)
            return attachments;

        for (AttachmentContent tmp : bufferattachments)
        {
            // The type string goes through Integer.valueOf, so a non-numeric type throws
            // NumberFormatException out of the whole conversion. Every record is NOT_SENT and
            // carries only the content's data.
            attachments.add(new AttachmentRecord("", tmp.getData(), Integer.valueOf(tmp.getType()), NOT_SENT, null, null, 0, null, false, null));
        }

        return attachments;
    }

    // Converts struct items into unsent attachment records.
    public static List<AttachmentRecord> fromStructItems(List<AttachmentContent> structattachments)
    {
        // Same conversion as fromBufferItems, with the same NumberFormatException rule for
        // non-numeric types.
        List<AttachmentRecord> attachments = new ArrayList<>();
        if (structattachments == null)
            return attachments;

        for (AttachmentContent tmp : structattachments)
        {
            attachments.add(new AttachmentRecord("", tmp.getData(), Integer.valueOf(tmp.getType()), NOT_SENT, null, null, 0, null, false, null));
        }

        return attachments;
    }

    // Converts cloud items into attachment records
    public static ArrayList<AttachmentRecord> fromCloudItems(ArrayList<CloudItem> cloudAttachments)
    {
        ArrayList<AttachmentRecord> recentFiles = new ArrayList<>();
        for (CloudItem cloudItem : cloudAttachments)
        {
            int attachmentType;
            try
            {
                // An item whose type cannot be parsed is skipped rather than failing the whole
                // list.
                attachmentType = cloudItem.getType();
            }
            catch (NumberFormatException e)
            {
                continue;
            }

            String attachmentData = "";
            String attachmentMd5 = cloudItem.getMd5();
            String attachmentMetadata = "";
            AttachmentPreview preview = null;
            // Each case casts to the subclass that matches the type code, so an item whose class
            // does not match its code throws ClassCastException. Stored media use hashNameInHalves
            // of the md5 as their data. Type codes not listed here are skipped by the default
            // branch.
            switch(attachmentType)
            {
                case 2:
                    attachmentData = AppStorage.hashNameInHalves(cloudItem.getMd5());
                    attachmentMetadata = ((AudioAttachment)cloudItem).getMetadataJson();
                    break;
                case 1:
                    ImageAttachment imageCloudItem = (ImageAttachment)cloudItem;
                    attachmentData = AppStorage.hashNameInHalves(cloudItem.getMd5());
                    preview = ImagePreview.create(imageCloudItem.getChatThumbnailMd5());
                    attachmentMetadata = imageCloudItem.getMetadataJson();
                    break;
                case 10:
                    attachmentData = AppStorage.hashNameInHalves(cloudItem.getMd5());
                    attachmentMetadata = ((FileAttachment)cloudItem).getMetadataJson();
                    break;
                case 3:
                    VideoAttachment videoCloudItem = (VideoAttachment)cloudItem;
                    attachmentData = AppStorage.hashNameInHalves(cloudItem.getMd5());
                    // For videos the preview is built from the thumbnail md5 and the video md5,
                    // and setData then stores the video md5 in it.
                    preview = ImagePreview2.create(videoCloudItem.getChatThumbnailMd5(), cloudItem.getMd5());
                    preview.setData(videoCloudItem.getMd5());
                    attachmentMetadata = videoCloudItem.getMetadataJson();
                    break;
                case 100:
                    YouTubeAttachment youTubeAttachment = (YouTubeAttachment)cloudItem;
                    // continue inside the switch moves on to the next cloud item, so a type 100
                    // item without a URL is left out.
                    if (youTubeAttachment.getUrl() == null) continue;
                    attachmentData = youTubeAttachment.getUrl();
                    attachmentMd5 = youTubeAttachment.getMd5();
                    preview = RawDataPreview.create(attachmentData);
                    attachmentMetadata = youTubeAttachment.getMetadataJson();
                    break;
                default:
                    continue;
            }
            // The md5 is passed as both the first and the eighth constructor argument. The record
            // is created NOT_SENT and then changed below.
            AttachmentRecord recentFile = new AttachmentRecord(attachmentMd5, attachmentData, attachmentType, NOT_SENT, attachmentMetadata, null, 0, attachmentMd5, false, null);
            if (preview != null)
                recentFile.setAttachmentPreviewData(preview.toJson());
            if (attachmentType != 100) // YouTube items are not marked as sent
                recentFile.setAttachmentSent(SENT);
            recentFiles.add(recentFile);
        }

        return recentFiles;
    }

    // Converts drive items into attachment records
    public static ArrayList<AttachmentRecord> fromModelEntities(ArrayList<ItemCollectionDrive> cloudAttachments)
    {
        ArrayList<AttachmentRecord> recentFiles = new ArrayList<>();
        String thumbnailKey = "";
        for (ItemCollectionDrive cloudItem : cloudAttachments)
        {
            FileCategory attachmentType = cloudItem.getItemType();
            String attachmentMd5 = cloudItem.getAttachmentKey();
            // Reset for each item, so only images and videos carry a thumbnail key. An audio
            // record gets a preview but an empty thumbnail.
            thumbnailKey = "";
            String attachmentData;
            String attachmentMetadata = null;
            AttachmentPreview preview = null;
            int attachType;
            if (attachmentType == FileCategory.Image)
            {
                // Image and video records use the thumbnail URL as their data, not the attachment
                // key.
                attachmentData = cloudItem.getThumbnailUrl();
                thumbnailKey = cloudItem.getThumbnailUrl();
                preview = ImagePreview.create(thumbnailKey);
                attachmentMetadata = "{}";
                attachType = 1;

            }
            else if (attachmentType == FileCategory.Video)
            {
                attachmentData = cloudItem.getThumbnailUrl();
                thumbnailKey = cloudItem.getThumbnailUrl();
                preview = ImagePreview2.create(thumbnailKey, cloudItem.getAttachmentKey());
                preview.setData(cloudItem.getAttachmentKey());
                MediaInfo2 details = new MediaInfo2();
                details.setChatThumbnailMd5(thumbnailKey);
                try
                {
                    attachmentMetadata = details.encode(new JsonBuffer());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                attachType = 3;
            }
            else if (attachmentType == FileCategory.Audio)
            {
                attachmentData = AppStorage.hashNameInHalves(cloudItem.getAttachmentKey());
                // Opens the remote audio with a synchronous MediaPlayer.prepare, so each audio
                // entry blocks until its duration is read. It yields 0 when loading fails with an
                // IOException.
                float playtime = audioDurationSeconds(cloudItem.getAttachmentKey());
                preview = AudioPreview.create(AppStorage.hashNameInHalves(cloudItem.getAttachmentKey()), playtime);

                MediaItem details = new MediaItem();
                details.setPlaytime(String.valueOf(playtime));
                details.setOrigName(cloudItem.getDisplayName());
                try
                {
                    attachmentMetadata = details.serialize(new JsonBuffer());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                attachType = 2;
            }
            else
            {
                MediaInfo2 details = new MediaInfo2();
                details.setAttachmentType(String.valueOf(10));
                details.setOrigName(cloudItem.getDisplayName());
                try
                {
                    attachmentMetadata = details.encode(new JsonBuffer());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // When encoding fails, the entity's toString() is stored as the metadata
                    // instead.
                    attachmentMetadata = cloudItem.toString();
                }
                attachmentData = AppStorage.hashNameInHalves(cloudItem.getAttachmentKey());
                attachType = 10;
            }

            AttachmentRecord recentFile = new AttachmentRecord(attachmentMd5, attachmentData, attachType, SENT, attachmentMetadata, null, 0, attachmentMd5, false, null);
            if (preview != null)
            {
                recentFile.setAttachmentPreviewData(preview.toJson());
                recentFile.setAttachmentThumbnail(thumbnailKey);
            }
            recentFiles.add(recentFile);
        }

        return recentFiles;
    }

    public static ArrayList<AttachmentRecord> fromStructList(ArrayList<AttachmentContent> items)
    {
        ArrayList<AttachmentRecord> ret = new ArrayList<>();
        // Converts items one by one in the same order. A null list throws NullPointerException.
        for (AttachmentContent item : items)
            ret.add(fromStruct(item));
        return ret;
    }

    public static AttachmentRecord fromStruct(AttachmentContent item)
    {
        AttachmentRecord record = new AttachmentRecord();
        // Integer.parseInt throws for a non-numeric type. Only type, md5 and metadata are filled
        // in, and the record's data is left unset.
        record.setAttachmentType(Integer.parseInt(item.getType()));
        record.setAttachmentMd5(item.getAttMD5());
        record.setAttachmentMetadata(item.getCloudItemData());
        return record;
    }

    /**
     * Counts file-like types (1, 2, 3, 4, 10, 100) and link types (5, 6, 7, 8). The summary text
     * comes only from the first file-like item, and the link is the first link item's data. Other
     * type codes are ignored. For example, three pictures give minipost_more_attachments with the
     * picture text and "2". One poll and nothing else gives the poll's data.
     */
    public static String buildMessageText(List<AttachmentRecord> attachments)
    {
        String summary = null;
        String link = null;
        int fileCount = 0, linkCount = 0;
        for (AttachmentRecord attachment : attachments)
        {
            switch (attachment.getAttachmentType())
            {
                case 1:
                case 2:
                case 3:
                case 4:
                case 10:
                case 100:
                    fileCount++;
                    if (summary == null)
                    {
                        try
                        {
                            // orig_name is read for every file-like type (null when absent), but for
                            // pictures, videos and audio the type's own text below replaces it.
                            summary = new JsonBuffer(attachment.getAttachmentMetadata()).getJson().optString("orig_name", null);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            summary = null;
                        }
                        switch (attachment.getAttachmentType())
                        {
                            case 2:
                                summary = RenleNixApplication.getAppContext().getString(R.string.audio_message_text);
                                break;
                            case 4:
                                List<String> location = null;
                                if (attachment.getAttachmentData() != null)
                                    location = Arrays.asList(attachment.getAttachmentData().split(","));
                                if (location != null)
                                    summary = "\ud83d\udccd " + formatCoordinates(Double.parseDouble(location.get(0)), Double.parseDouble(location.get(1)));
                                else
                                    summary = RenleNixApplication.getAppContext().getString(R.string.location_message_text);
                                break;
                            case 10:
                                // For files, the original name is kept behind a fixed prefix when
                                // the metadata had one. Otherwise the generic file text is used.
                                if (summary != null)
                                    summary = "\ud83d\uddc4 " + summary;
                                else
                                    summary = RenleNixApplication.getAppContext().getString(R.string.file_message_text);
                                break;
                            case 3:
                                summary = RenleNixApplication.getAppContext().getString(R.string.video_message_text);
                                break;
                            case 1:
                                summary = RenleNixApplication.getAppContext().getString(R.string.picture_message_text);
                                break;
                            case 100:
                                if (attachment.getAttachmentData() != null)
                                    summary = "\ud83c\udfac " + attachment.getAttachmentData();
                                else
                                    summary = RenleNixApplication.getAppContext().getString(R.string.video_message_text);
                                break;
                        }
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    linkCount++;
                    if (link == null)
                        link = attachment.getAttachmentData();
                    break;
            }
        }

        // With only file-like items, one item keeps its summary and two or more use a format
        // string with the remaining count. For example, four items give fileCount - 1 = 3. With
        // only links, the first link wins. Mixed lists and lists with neither group, including
        // empty ones, get the generic text.
        if ((fileCount > 0) && (linkCount == 0))
        {
            switch(fileCount){
                case 1:
                    break;
                case 2:
                    summary = RenleNixApplication.getAppContext().getString(R.string.minipost_and_one_attachment, summary, "" + 1);
                    break;
                default:
                    summary = RenleNixApplication.getAppContext().getString(R.string.minipost_more_attachments, summary, Integer.toString(fileCount-1));
                    break;
            }
        }
        else if ((fileCount == 0) && (linkCount > 0))
            summary = link;
        else // Mixed or no attachments
            summary = RenleNixApplication.getAppContext().getString(R.string.miniPost_message_text);

        return summary;
    }


    // Picks the representative sent item: a picture right away, else video, location, YouTube, audio.
    public static AttachmentRecord pickPrimary(List<AttachmentRecord> allItems)
    {
        AttachmentRecord video = null, location = null, youtube = null, audio = null;

        for (AttachmentRecord item : allItems)
        {
            if (item.getAttachmentSent() == NOT_SENT)
                continue;

            switch(item.getAttachmentType())
            {
                case 1:
                    return item;
                case 2:
                    if (audio == null)
                        audio = item;
                    break;
                case 3:
                    if (video == null)
                        video = item;
                    break;
                case 4:
                    if (location == null)
                        location = item;
                    break;
                case 100:
                    if (youtube == null)
                        youtube = item;
                    break;
            }
        }

        if (video != null)
            return video;
        if (location != null)
            return location;
        if (youtube != null)
            return youtube;
        if (audio != null)
            return audio;
        return null;
    }

    // Picks the representative item: a picture right away, else video, location, YouTube, audio.
    public static AttachmentRecord pickFirstItem(List<AttachmentRecord> allItems)
    {
        AttachmentRecord audio = null, video = null, location = null, youtube = null;

        for (AttachmentRecord item : allItems)
        {
            switch(item.getAttachmentType())
            {
                case 1:
                    return item;
                case 2:
                    if (audio == null)
                    {
                        MediaItem details = new MediaItem();
                        details.setPlaytime(item.getAttachmentData());
                        try
                        {
                            // The cast assumes the preview data is a JSONObject. A
                            // ClassCastException or a parse failure is caught by the handlers
                            // below, so the audio item is still recorded.
                            Float playtime = Float.parseFloat(((JSONObject) item.getAttachmentPreviewData()).getString("playtime"));
                            AudioPreview.create(AppStorage.hashNameInHalves(item.getAttachmentMd5()), playtime);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        String metaData;
                        try
                        {
                            metaData = details.serialize(new JsonBuffer());
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            metaData = null;
                        }
                        new AttachmentRecord(item.getAttachmentMd5(), item.getAttachmentData(), 2, NOT_SENT, metaData, null, 0, null, false, null);
                        // The original item is what gets remembered and returned, so an audio
                        // result is always one of the input records.
                        audio = item;
                    }
                    break;
                case 3:
                    if (video == null)
                        video = item;
                    break;
                case 4:
                    if (location == null)
                        location = item;
                    break;
                case 100:
                    if (youtube == null)
                        youtube = item;
                    break;
            }
        }

        if (video != null)
            return video;
        if (location != null)
            return location;
        if (youtube != null)
            return youtube;
        if (audio != null)
            return audio;
        return null;
    }

    // Picks the representative struct item: a picture right away, else video, location, YouTube.
    public static AttachmentContent pickPrimaryStruct(List<AttachmentContent> allItems)
    {
        AttachmentContent video = null, location = null, youtube = null;

        for (AttachmentContent item : allItems)
        {
            switch (Integer.parseInt(item.getType()))
            {
                case 1:
                    return item;
                case 3:
                    if (video == null)
                        video = item;
                    break;
                case 4:
                    if (location == null)
                        location = item;
                    break;
                case 100:
                    if (youtube == null)
                        youtube = item;
                    break;
            }
        }

        if (video != null)
            return video;
        if (location != null)
            return location;
        if (youtube != null)
            return youtube;
        return null;
    }

    // Picks the representative buffer item: a picture right away, else video, location, YouTube, a valid YouTube link.
    public static AttachmentContent pickPrimaryReport(ArrayList<AttachmentContent> allItems)
    {
        AttachmentContent video = null, location = null, youtube = null, link = null;

        for (AttachmentContent item : allItems)
        {
            switch (Integer.parseInt(item.getType()))
            {
                case 1:
                    return item;
                case 8:
                    if (YoutubeUtils.isValidUrl(item.getData()) && link == null)
                        link = item;
                    break;
                case 100:
                    if (youtube == null)
                        youtube = item;
                    break;
                case 3:
                    if (video == null)
                        video = item;
                    break;
                case 4:
                    if (location == null)
                        location = item;
                    break;
            }
        }

        if (video != null)
            return video;
        if (location != null)
            return location;
        if (youtube != null)
            return youtube;
        if (link != null)
            return link;
        return null;
    }

    // Converts attachment records into the model's attachment list
    public static CommentPayload toModelItems(List<AttachmentRecord> attachements)
    {
        ArrayList<InfoAttachment> allAttachements = new ArrayList<>();
        MediaDetails details;
        for (AttachmentRecord item : attachements)
        {
            details = new MediaDetails();
            if (item.getAttachmentType() == 10)
            {
                try
                {
                    details.setName(new MediaInfo2(new JsonBuffer(item.getAttachmentMetadata())).getOrigName());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (item.getAttachmentType() == 2)
            {
                try
                {
                    details.setName(new MediaItem(new JsonBuffer(item.getAttachmentMetadata())).getOrigName());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (item.getAttachmentType() == 1)
            {
                details.setThumbnailId1By1AR(item.getAttachmentData());
            }

            allAttachements.add(new InfoAttachment(item.getAttachmentMd5(), String.valueOf(item.getAttachmentType()), item.getAttachmentSize(), false, details));
        }

        return new CommentPayload(allAttachements);
    }

    // Converts cached shared files into the model's attachment list
    public static CommentPayload toModelFromCache(List<SharedFile> attachements)
    {
        // A direct field-by-field copy with no type-specific handling.
        ArrayList<InfoAttachment> allAttachements = new ArrayList<>();
        for (SharedFile item : attachements)
            allAttachements.add(new InfoAttachment(item.getIdentifier(), item.getType(), item.getSize(), item.isRevokedByOwner(), item.getTags()));

        return new CommentPayload(allAttachements);
    }

    // Converts the model's attachment list into attachment records
    public static List<AttachmentRecord> fromModelList(CommentPayload model)
    {
        ArrayList<AttachmentRecord> allAttachements = new ArrayList<>();
        MediaDetails details;
        // Only the thumbnail id and identifier are carried over. Type, size and metadata stay at
        // the record's defaults. A null metadata object throws NullPointerException.
        for (InfoAttachment attachment : model.getAttachments())
        {
            details = new MediaDetails();
            AttachmentRecord record = new AttachmentRecord();
            record.setAttachmentData(attachment.getMetadata().getThumbnailId1By1AR());
            record.setAttachmentMd5(attachment.getIdentifier());
            allAttachements.add(record);
        }

        return allAttachements;
    }

    public static ArrayList<AttachmentRecord> fromPaths(List<String> paths)
    {
        ArrayList<AttachmentRecord> ret = new ArrayList<>();

        for (String path : paths)
        {
            // Every path becomes a type 5 record, the type addEvent uses.
            AttachmentRecord tmp = new AttachmentRecord(StringUtils2.makeId(path, 5), path, 5, NOT_SENT, null, null, 0, null, false, null);

            // Matches addEvent: only a non-empty path marks the record ready.
            if (path.length() != 0)
                tmp.setReady(true);

            ret.add(tmp);
        }

        return ret;
    }

    public static ArrayList<AttachmentRecord> fromUriList(List<Uri> uris)
    {
        ArrayList<AttachmentRecord> ret = new ArrayList<>();

        for (Uri uri : uris)
        {
            // fromUriWithMime always returns a record, so each URI yields one entry, typed from
            // MimeTypes.getMimeTypeFromUri.
            AttachmentRecord tmp = fromUriGuessType(uri);
            if (tmp != null)
                ret.add(tmp);
        }

        return ret;
    }

    public static ArrayList<AttachmentRecord> fromUris(Context context, ArrayList<Uri> uris)
    {
        ArrayList<AttachmentRecord> ret = new ArrayList<>();

        if (uris == null)
            return ret;

        // A URI whose copy or lookup throws is printed and skipped, so the result can be shorter
        // than the input and lose positional matching with it.
        for (Uri uri : uris)
        {
            try
            {
                AttachmentRecord tmp = fromUri(context, uri);
                ret.add(tmp);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Copies the content into the external tmp folder under its display name, then types the
     * record from the MIME type. A real file path, when one can be found, gives both the name and
     * the copy source. Otherwise the content resolver stream is copied. If openInputStream fails,
     * its IOException reaches the caller.
     */
    public static AttachmentRecord fromUri(Context context, Uri uri) throws IOException
    {
        String displayName = FileUtils.getFileName(uri.toString());
        String path = FileUtils.getPathFromUri(uri);
        if (path != null)
            displayName = FileUtils.getFileName(path);
        String extension = FileUtils.getExtension(displayName);
        String file = AppStorage.externalTmpFilePath(displayName);
        String mime;
        // The extension comes from the display name first, then from the path. When neither has
        // one, the MIME type is asked of the URI instead. The extension is lower-cased with the
        // default locale.
        if (extension == null && path != null)
            extension = FileUtils.getExtension(path);
        if (extension == null)
            mime = MimeTypes.getMimeTypeFromUri(uri);
        else
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());


        if (path != null && file != null)
        {
            // A tmp file of the same name (an earlier attachment's) is overwritten; only a file
            // picked from the tmp folder itself is not copied onto itself.
            if (!new File(file).getCanonicalPath().equals(new File(path).getCanonicalPath()))
                FileUtils.copyFileSimple(path, file);
        }
        else
        {
            InputStream is = context.getContentResolver().openInputStream(uri);
            try
            {
                FileUtils.copyStreamToFile(is, file);
            }
            catch (Exception e)
            {
                // Copy failures are only printed, and the check below then decides which URI the
                // record keeps.
                e.printStackTrace();
            }
            finally
            {
                if (is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Make Uri file path based after the copy operation.
        if (FileUtils.fileExists(file))
            uri = Uri.fromFile(new File(file));

        return fromUriWithMime(uri, mime);
    }

    public static AttachmentRecord fromUriGuessType(Uri uri)
    {
        return fromUriWithMime(uri, MimeTypes.getMimeTypeFromUri(uri));
    }

    /**
     * Maps a MIME prefix to a type: image/ to 1, video/ to 3, audio/ to 2. Any other MIME type, or
     * a null one, becomes type 10. The URI string becomes the record's data.
     */
    public static AttachmentRecord fromUriWithMime(Uri uri, String mime)
    {
        if (mime != null)
            if (mime.startsWith("image/"))
                return new AttachmentRecord("", uri.toString(), 1, NOT_SENT, null, null, 0, null, false, null);
            else if (mime.startsWith("video/"))
                return new AttachmentRecord("", uri.toString(), 3, NOT_SENT, null, null, 0, null, false, null);
            else if (mime.startsWith("audio/"))
                return new AttachmentRecord("", uri.toString(), 2, NOT_SENT, null, null, 0, null, false, null);
            else
                return new AttachmentRecord("", uri.toString(), 10, NOT_SENT, null, null, 0, null, false, null);
        else
            return new AttachmentRecord("", uri.toString(), 10, NOT_SENT, null, null, 0, null, false, null);

    }

    public static String formatCoordinates(double latitude, double longitude)
    {
        try
        {
            // Converts each coordinate to whole seconds of arc and splits that into degrees,
            // minutes and seconds. For example, 40.5 gives 145800 s, which prints as 40°30'0"N,
            // and -33.25 gives -119700 s, which prints as 33°15'0"S. The suffix follows the sign
            // of the coordinate itself, while the remainder is taken as an absolute value.
            int secs = (int) Math.round(latitude * 3600);
            // Integer division truncates toward zero, so degrees keep the sign, and % keeps the
            // dividend's sign, which is why the remainder is made absolute. For -0.5 this gives
            // -1800 s, 0 degrees and 30 minutes. Only the S suffix, taken from the original value,
            // shows that it is south.
            int lat_degrees = secs / 3600;
            secs = Math.abs(secs % 3600);
            int lat_minutes = secs / 60;
            int lat_seconds = secs % 60;

            secs = (int) Math.round(longitude * 3600);
            int lng_degrees = secs / 3600;
            secs = Math.abs(secs % 3600);
            int lng_minutes = secs / 60;
            int lng_seconds = secs % 60;

            String lat_suffix = latitude >= 0 ? "N" : "S";
            String lng_suffix = longitude >= 0 ? "E" : "W";

            return Math.abs(lat_degrees) + "°" + lat_minutes + "'" + lat_seconds + "\"" + lat_suffix
                    + " " + Math.abs(lng_degrees) + "°" + lng_minutes + "'" + lng_seconds + "\"" + lng_suffix;
        }
        catch (Exception e)
        {
            // The fallback prints both values to five decimals in a field eight characters wide,
            // with two spaces between them.
            return String.format("%8.5f", latitude) + "  " + String.format("%8.5f", longitude);
        }
    }

    // Guesses the MIME type from the extension of the given path
    public static String mimeTypeOf(String path)
    {
        // Gives null when the path has no extension. Otherwise the extension is lower-cased with
        // the English locale before the lookup, so "JPG" and "jpg" give the same result.
        String extension = extensionOf(path);
        if (extension == null) return null;
        return FileUtils.getMimeType(extension.toLowerCase(Locale.ENGLISH));
    }

    // Returns the playback length of the given audio in seconds
    private static float audioDurationSeconds(String path)
    {
        float durationSeconds = 0;
        ServiceApiClient client = AppContainer.getInstance().getApiClient();
        path = resolveUrl(path, client.getSessionId(), client.getCredentials(), client.getApiKey());
        MediaPlayer mp = null;
        try
        {
            mp = new MediaPlayer();
            mp.setDataSource(path);
            mp.prepare();
            durationSeconds = mp.getDuration() / 1000f;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Logger2.debug("Exception: " + e.getMessage());
        }
        finally
        {
            if (mp != null)
            {
                mp.release();
            }
        }
        return durationSeconds;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof AttachmentList))
            return false;

        AttachmentList other = (AttachmentList) o;
        // The subject and then the items are compared in order, with null matching only null. The
        // listener and context are ignored, so two lists with the same records are equal.
        if (subjectItem != null && !subjectItem.equals(other.subjectItem))
            return false;
        if (subjectItem == null && other.subjectItem != null)
            return false;
        if (attachments.size() != other.attachments.size())
            return false;

        for (int i = 0; i < attachments.size(); i++)
        {
            AttachmentRecord mine = attachments.get(i);
            AttachmentRecord theirs = other.attachments.get(i);
            if (mine != null && !mine.equals(theirs))
                return false;
            if (mine == null && theirs != null)
                return false;
        }
        return true;
    }

    public static String extensionOf(String path)
    {
        if (path == null) return null;
        // Works on the display name rather than the raw path, so content URIs and http URLs get an
        // extension from their resolved name.
        return FileUtils.getExtension(displayNameOf(path));
    }

    /**
     * Checks in order for an existing local file, an http URL, and otherwise a URI display name
     * looked up through FileUtils. A malformed http URL gives null.
     */
    public static String displayNameOf(String path)
    {
        if (path == null) return null;
        if (FileUtils.fileExists(path))
            return new File(path).getName();
        else if (FileUtils.isHttpUrl(path))
        {
            URL url = null;
            try
            {
                url = new URL(path);
            }
            catch (MalformedURLException e)
            {
                return null;
            }
            String filename = FileUtils.getFileNameFromUrl(url.toString());
            return filename;
        }
        return FileUtils.getDisplayName(Uri.parse(path));
    }

    public static String resolveUrl(String fileData, String sessionId, Credentials credentials, String apiKey)
    {
        String url = "";
        try
        {
            // Any exception while signing is swallowed and leaves the empty default as the result.
            url = SignedUrls.buildSignedUrl(sessionId, fileData, credentials, apiKey);
        }
        catch (Exception e)
        {
        }
        return url;
    }

    /**
     * Tries in order an existing file, an http URL downloaded to a fresh tmp path, and a path
     * decoded from the string. Otherwise it copies content from the resolver into the tmp folder.
     * Any exception during the copy gives null, and the stream is always closed.
     */
    public static String resolveLocalPath(String path)
    {
        if (path == null)
            return null;

        // Check if it's a local path with local storage
        if (FileUtils.fileExists(path))
            return path;

        // Remote file: download it to a temporary path
        if (FileUtils.isHttpUrl(path))
        {
            String tmpPath = AppStorage.newTmpFilePath();
            if (tmpPath != null)
            {
                // The download's result is not checked, so the tmp path is returned even if
                // nothing was written.
                FileUtils.downloadSimple(path, tmpPath);
                return tmpPath;
            }
            return null;
        }

        String decodedURI = FileUtils.getPathFromString(path);
        if (decodedURI != null && FileUtils.fileExists(decodedURI))
            return decodedURI;

        // Otherwise copy the content locally to get a reliable path
        Uri uri;
        String name = null;
        // Asks the provider for the display name only so the copy can keep a recognizable file
        // name. A missing cursor or column leaves name null.
        Cursor returnCursor =
                RenleNixApplication.getAppContext().getContentResolver().query(Uri.parse(path), new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (returnCursor != null)
        {
            if (returnCursor.moveToFirst())
            {
                int index = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index != -1)
                {
                    name = returnCursor.getString(index);
                }
            }
            returnCursor.close();
        }

        InputStream is = null;
        try
        {
            uri = Uri.parse(path);
            is = RenleNixApplication.getAppContext().getContentResolver().openInputStream(uri);
            if (name != null)
                path = AppStorage.getExternalTmpDir() + File.separator + new File(name).getName(); // Only the last path part of the provided name is used
            else
                path = AppStorage.newTmpFilePath();
            if (path != null)
            {
                FileUtils.copyStreamToFile(is, path);
                return path;
            }
            else
                return null;
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e1)
                {
                }
            }
        }
    }

    /**
     * True only for type codes 5, 6, 7, 8 and 9.
     */
    static public boolean isMediaType(int type)
    {
        return (type == 8) ||
                (type == 5) ||
                (type == 6) ||
                (type == 7) ||
                (type == 9);
    }


    public static CommentPayload toModelList(List<AttachmentData> attachments)
    {
        ArrayList<InfoAttachment> modelAttachments = new ArrayList<InfoAttachment>();
        MediaDetails media = null;
        for (AttachmentData attachment : attachments)
        {
            media = null;
            if (attachment.getTags() != null)
                media = attachment.getTags().toDto();

            // Null identifier and type become empty strings, a null revoked flag becomes false,
            // and missing tags give null media details.
            modelAttachments.add(new InfoAttachment((attachment.getIdentifier() != null) ? attachment.getIdentifier() : "",
                    (attachment.getType() != null) ? attachment.getType() : "",
                    attachment.getSize(),
                    (attachment.getRevokedByOwner() != null) ? attachment.getRevokedByOwner() : false,
                    media));
        }
        return new CommentPayload(modelAttachments);
    }

    private AttachmentList(List<AttachmentRecord> attachments, AttachmentRecord subject)
    {
        // Keeps the given list itself rather than a copy, so later changes through either
        // reference affect both.
        this.attachments = attachments;
        this.subjectItem = subject;
    }

    /**
     * Replaces any earlier listener. Passing null turns notifications off.
     */
    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    /**
     * Must be set before saveDraft or loadDraft is called.
     */
    public void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * Sends no listener notification, and it is the only way besides loadDraft to replace the
     * subject.
     */
    public void setSubject(AttachmentRecord subjectItem)
    {
        this.subjectItem = subjectItem;
    }
}
