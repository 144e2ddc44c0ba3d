/*
 * Asks the user to confirm opening, downloading or sharing a large file, which is either a cloud
 * item or a chat attachment, and reports the choice to the host activity. The factory methods put
 * the item into the arguments along with size, action and attachment details: a cloud item as its
 * toString form, an attachment as JsonBuffer output. onCreate restores these values and fills in
 * missing attachment fields, and onCreateDialog chooses the title, message and buttons from the
 * resolved action. onClick maps the pressed button to a HeavyFileAction and passes it to whichever
 * listener interfaces the activity implements.
 */
package com.renlenix.ui.fragments.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.cloud.CloudItem;
import com.renlenix.desktop.comms.cloud.CloudItemFactory;
import com.renlenix.desktop.comms.generated.structs.AttachmentContent;
import com.renlenix.spotbroslib.R;

// this is actually used to confirm actions on heavy files
public class HeavyFileDialogFragment extends androidx.fragment.app.DialogFragment implements DialogInterface.OnClickListener {

    public static final String KEY_FILE_SIZE = "com.renlenix.spotbroslib.FILE_SIZE";
    public static final String KEY_CHAT_ITEM = "com.renlenix.spotbroslib.CHAT_ITEM";
    public static final String KEY_FILE_TYPE = "com.renlenix.spotbroslib.FILE_TYPE";
    public static final String KEY_CLOUD_ITEM = "com.renlenix.spotbroslib.CLOUD_ITEM";
    public static final String KEY_CLOUD_ITEM_ACTION = "com.renlenix.spotbroslib.CLOUD_ITEM_ACTION";
    public static final String KEY_OWN_CLOUD = "com.renlenix.spotbroslib.OWN_CLOUD";
    public static final String KEY_ATTACHMENT = "com.renlenix.spotbroslib.ATTACHMENT";
    public static final String KEY_ATTACHMENT_ACTION = "com.renlenix.spotbroslib.ATTACHMENT_ACTION";
    /**
     * Action codes are stored under KEY_CLOUD_ITEM_ACTION or KEY_ATTACHMENT_ACTION; ACTION_NONE
     * (0) is also what getInt returns when the key is absent.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_DOWNLOAD = 1;
    public static final int ACTION_OPEN = 2;
    public static final int ACTION_SHARE = 3;
    public static final String KEY_ATTACHMENT_URI = "com.renlenix.spotbroslib.ATTACHMENT_URI";
    public static final String KEY_ATTACHMENT_IN_DISK = "com.renlenix.spotbroslib.ATTACHMENT_IN_DISK";
    public static final String KEY_ATTACHMENT_MD5 = "com.renlenix.spotbroslib.ATTACHMENT_MD5";
    /**
     * Restored in onCreate from the stored string; null when that parse throws.
     */
    private CloudItem cloudItem;

    /**
     * Value passed to the listeners: the positive button maps to one of the first three by action,
     * the neutral button to BUTTON_TO_MY_CLOUD and the negative button to BUTTON_CANCEL.
     */
    public enum HeavyFileAction {
        BUTTON_OPEN, BUTTON_DOWNLOAD, BUTTON_DOWNLOAD_AND_SHARE, BUTTON_TO_MY_CLOUD, BUTTON_CANCEL
    }

    private HeavyFileDialogFragment.OnCloudItemActionListener cloudListener;
    private HeavyFileDialogFragment.OnAttachmentActionListener attachmentListener;
    /**
     * Cloud factories store only the cloud action and attachment factories only the attachment
     * action, so the unset one reads as ACTION_NONE; for example cloud 0 and attachment 2 resolve
     * to 2, ACTION_OPEN.
     */
    private int resolveAction() {
        return cloudItemAction == ACTION_NONE ? attachmentAction : cloudItemAction;
    }

    /**
     * Stores size, action, URI, disk flag, type and MD5 as separate values and puts no serialized
     * AttachmentContent into the arguments.
     */
    public static HeavyFileDialogFragment newAttachmentDetails(long fileSize, int action,
                                                               String attUri, boolean attachmentInDisk, int attType, String attMd5) {
        final HeavyFileDialogFragment f = new HeavyFileDialogFragment();
        Bundle b = new Bundle();
        b.putLong(KEY_FILE_SIZE, fileSize);
        b.putInt(KEY_ATTACHMENT_ACTION, action);
        b.putString(KEY_ATTACHMENT_URI, attUri);
        b.putBoolean(KEY_ATTACHMENT_IN_DISK, attachmentInDisk);
        b.putInt(KEY_FILE_TYPE, attType);
        b.putString(KEY_ATTACHMENT_MD5, attMd5);
        f.setArguments(b);
        return f;
    }

    /**
     * No file size is stored, so onCreate takes the size from the parsed item; the boolean goes
     * under KEY_OWN_CLOUD, which later decides the neutral button and the message variant.
     */
    public static HeavyFileDialogFragment newCloudItemWithAction(CloudItem cloudItem, final boolean fromSharedCloud, int action) {
        final HeavyFileDialogFragment f = new HeavyFileDialogFragment();
        Bundle b = new Bundle();
        b.putString(KEY_CLOUD_ITEM, cloudItem.toString());
        b.putBoolean(KEY_OWN_CLOUD, fromSharedCloud);
        b.putInt(KEY_CLOUD_ITEM_ACTION, action);
        f.setArguments(b);
        return f;
    }

    public static HeavyFileDialogFragment newAttachmentFromMessage(AttachmentContent attachment,
                                                                   int action,
                                                                   String attachmentUri, boolean fromDisk) {
        final HeavyFileDialogFragment f = new HeavyFileDialogFragment();
        Bundle b = new Bundle();
        try {
            // A serialization failure is only logged and the dialog is still created, but
            // KEY_ATTACHMENT is then missing from the arguments.
            String attachmentString = attachment.writeTo(new JsonBuffer());
            b.putString(KEY_ATTACHMENT, attachmentString);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The attachment size must be a decimal string such as "5000000"; a value that does not
        // parse throws NumberFormatException here, outside the try.
        b.putLong(KEY_FILE_SIZE, Long.parseLong(attachment.getSize()));
        b.putInt(KEY_ATTACHMENT_ACTION, action);
        b.putString(KEY_ATTACHMENT_URI, attachmentUri);
        b.putBoolean(KEY_ATTACHMENT_IN_DISK, fromDisk);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Each cast is tried separately, so the activity may implement either listener, both,
            // or neither.
            cloudListener = (HeavyFileDialogFragment.OnCloudItemActionListener) activity;
        } catch (ClassCastException ignore) {
        }
        try {
            attachmentListener = (HeavyFileDialogFragment.OnAttachmentActionListener) activity;
        } catch (ClassCastException ignore) {
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before any listener is notified.
        dismiss();
        HeavyFileAction action = null;

        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                // If the resolved action is none of the three codes, action stays null, but
                // onCreateDialog throws for such a value before any button can be pressed.
                switch (resolveAction()) {
                    case ACTION_OPEN:
                        action = HeavyFileAction.BUTTON_OPEN;
                        break;
                    case ACTION_DOWNLOAD:
                        action = HeavyFileAction.BUTTON_DOWNLOAD;
                        break;
                    case ACTION_SHARE:
                        action = HeavyFileAction.BUTTON_DOWNLOAD_AND_SHARE;
                        break;
                }
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                action = HeavyFileAction.BUTTON_CANCEL;
                break;
            case AlertDialog.BUTTON_NEUTRAL:
                action = HeavyFileAction.BUTTON_TO_MY_CLOUD;
                break;
        }

        // Both listeners are called when the activity implements both; the item the dialog was not
        // built for is passed as whatever onCreate restored for it.
        if (cloudListener != null) {
            cloudListener.onCloudItemAction(action, cloudItem);
        }
        if (attachmentListener != null) {

            attachmentListener
                .onAttachmentAction(action, attachment, getAttachmentUri(), attachmentAction, attachmentInDisk, fileType, attachmentMd5);
        }
    }
    /**
     * Read from KEY_OWN_CLOUD; when true the neutral button is left out, and cloud dialogs use the
     * owncloud message variants.
     */
    private boolean ownCloud;
    /**
     * In bytes; the message shows it rounded up to whole megabytes.
     */
    private long fileSize;
    private int cloudItemAction;
    private int attachmentAction;
    private AttachmentContent attachment;
    private String attachmentUri;
    private boolean attachmentInDisk;
    private int fileType;
    private String attachmentMd5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Any exception while parsing leaves cloudItem null instead of stopping fragment creation.
        try {
            cloudItem = CloudItemFactory
                    .fromJson(args.getString(KEY_CLOUD_ITEM));
        } catch ( Exception e ) {
            cloudItem = null;
        }
        // Same handling for the attachment: any exception while rebuilding it from JSON leaves
        // attachment null.
        try {
            String sB = args.getString(KEY_ATTACHMENT);

            JsonBuffer jsonBuffer = new JsonBuffer(sB);
            attachment = new AttachmentContent(jsonBuffer);
        } catch ( Exception e ) {
            attachment = null;
        }
        ownCloud = args.getBoolean(KEY_OWN_CLOUD, false);
        attachmentAction = args.getInt(KEY_ATTACHMENT_ACTION);
        cloudItemAction = args.getInt(KEY_CLOUD_ITEM_ACTION);
        attachmentUri = args.getString(KEY_ATTACHMENT_URI);
        attachmentInDisk = args.getBoolean(KEY_ATTACHMENT_IN_DISK);
        // An explicitly stored size takes precedence. Cloud-item dialogs store none, so the size
        // comes from the parsed cloud item, otherwise from the attachment's size string, and stays
        // 0 if neither exists.
        if (args.containsKey(KEY_FILE_SIZE)) {
            fileSize = args.getLong(KEY_FILE_SIZE);
        } else {
            if (cloudItem != null)
                fileSize = cloudItem.getSize();
            else if (attachment != null)
                fileSize = Long.parseLong(attachment.getSize());
        }
        fileType = args.getInt(KEY_FILE_TYPE);
        attachmentMd5 = args.getString(KEY_ATTACHMENT_MD5);

        // fill in attachment fields that were not serialized
        if (attachment != null) {
            // Fields missing from the JSON are filled from the separate arguments, so the listener
            // receives one AttachmentContent with data, MD5, cloud data, size and type set;
            // numbers become decimal strings, so a size of 5000000 becomes "5000000".
            if (TextUtils.isEmpty(attachment.getData()))
                attachment.setData(attachmentUri);

            if (TextUtils.isEmpty(attachment.getAttMD5()))
                attachment.setAttMD5(attachmentMd5);
            if (TextUtils.isEmpty(attachment.getCloudItemData()))
                attachment.setCloudItemData(String.valueOf(cloudItem));

            if (TextUtils.isEmpty(attachment.getSize()))
                attachment.setSize(String.valueOf(fileSize));
            if (TextUtils.isEmpty(attachment.getType()))
                attachment.setType(String.valueOf(fileType));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The site URL is the second format argument of the open and download messages, after the
        // size.
        String siteUrl = getString(R.string.site_url);
        // The owncloud message variants are used only when a cloud item was restored and the
        // KEY_OWN_CLOUD flag is set.
        boolean isCloudActions = (cloudItem != null) && ownCloud;
        // Dividing by 1048576.0 and then taking the ceiling rounds up to whole megabytes:
        // 5,000,000 bytes gives 4.77 and is shown as 5, 1,048,576 bytes gives 1, and 0 bytes gives
        // 0.
        final long sizeMb = (long)Math.ceil((fileSize/ (1024.0*1024)));
        int titleId, positiveId;
        String message;

        switch (resolveAction()) {
            case ACTION_OPEN:
                titleId = R.string.dlg_open_heavy_file_title;
                message = getString(isCloudActions ? R.string.dlg_open_heavy_file_msg_owncloud : R.string.dlg_open_heavy_file_msg, sizeMb, siteUrl);
                positiveId = R.string.dlg_open_heavy_file_btn_positive;
                break;
            case ACTION_DOWNLOAD:
                titleId = R.string.dlg_download_heavy_file_title;
                message = getString(isCloudActions ? R.string.dlg_download_heavy_file_msg_owncloud : R.string.dlg_download_heavy_file_msg, sizeMb, siteUrl);
                positiveId = R.string.dlg_download_heavy_file_positive;
                break;
            case ACTION_SHARE:
                titleId = R.string.dlg_share_heavy_files_title;
                // Sharing always uses quantity 1 with the size as the only format argument;
                // siteUrl is not used here.
                message = getResources().getQuantityString(R.plurals.dlg_share_heavy_files_msg,  1, sizeMb);
                positiveId = R.string.dlg_share_heavy_files_positive;
                break;
            default:
                // A dialog with ACTION_NONE or any other code cannot be built, so showing it fails
                // with this exception.
                throw new IllegalStateException("Invalid action: " + resolveAction());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cancel is set as the negative button, so it stays alongside any neutral button.
        builder.setTitle(titleId)
                .setMessage(message).setPositiveButton(positiveId, this)
                .setNegativeButton(android.R.string.cancel, this);
        // The "to my cloud" neutral button is added only outside the own cloud and never
        // for sharing. Pressing it maps to BUTTON_TO_MY_CLOUD in onClick.
        if (!ownCloud && (resolveAction() != ACTION_SHARE)) {
            int neutralId = R.string.dlg_open_heavy_file_btn_neutral;
            builder.setNeutralButton(neutralId, this);
        }
        return builder.create();
    }

    private Uri getAttachmentUri() {
        // A missing URI string yields a null Uri for the listener instead of being parsed.
        return attachmentUri != null ? Uri.parse(attachmentUri) : null;
    }

    public interface OnCloudItemActionListener {

        void onCloudItemAction(HeavyFileDialogFragment.HeavyFileAction action, CloudItem cloudItem);
    }

    public interface OnAttachmentActionListener {

        void onAttachmentAction(HeavyFileDialogFragment.HeavyFileAction action,
                                AttachmentContent attachment, Uri uri, int attachmentAction,
                                boolean attachmentInDisk, int type, String attMd5);
    }

    /**
     * Default cloud path: KEY_OWN_CLOUD false and ACTION_OPEN, so the neutral button is shown.
     */
    public static HeavyFileDialogFragment newCloudItem(CloudItem cloudItem) {
        return newCloudItemOwned(cloudItem, false);
    }

    public static HeavyFileDialogFragment newCloudItemOwned(CloudItem cloudItem, boolean fromSharedCloud) {
        return newCloudItemWithAction(cloudItem, fromSharedCloud, ACTION_OPEN);
    }

    /**
     * Attachment shortcuts fill in ACTION_DOWNLOAD, a null URI and a not-on-disk flag step by
     * step; all of them end in newAttachmentFromMessage.
     */
    public static HeavyFileDialogFragment newAttachment(AttachmentContent attachment) {
        return newAttachmentWithAction(attachment, ACTION_DOWNLOAD);
    }

    public static HeavyFileDialogFragment newAttachmentWithAction(
            AttachmentContent attachment, int action) {
        return newAttachmentWithUri(attachment, action, null);
    }

    public static HeavyFileDialogFragment newAttachmentWithUri(AttachmentContent attachment,
                                                               int action, String attachmentUri) {
        return newAttachmentFromMessage(attachment, action, attachmentUri, false);
    }
}
