/*
 * Progress dialog for file transfers whose title names the operation and the file, and whose text
 * under the bar shows done and total sizes with the percent. The type and file name feed
 * updateTitle, which rebuilds the title whenever either changes. totalBytes feeds formatProgress,
 * which the parent calls on every setProgress. The factory methods set the icon, type, name and
 * size in one step.
 */
package com.renlenix.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FileUtils;

public class TransferProgressDialog extends CustomProgressDialog {
    /**
     * Kept here because the parent holds its context privately; updateTitle needs it for string
     * lookups.
     */
    private Context context2;
    /**
     * One of the four constants below; the default 0 matches none and gives no title.
     */
    private int type;
    private String fileName;
    private long totalBytes;
    private String fileFormat;

    public static final int DOWNLOADING = 1;
    public static final int OPENING = 2;
    public static final int UPLOADING = 3;
    public static final int PREPARING = 4;

    private void init(Context context) {
        context2 = context;
        // Takes two strings, the done and total sizes, then the percent as an int; a format passed
        // to setFileFormat must keep that order and those types.
        fileFormat = "%s/%s (%d%%)";
    }

    private void updateTitle() {
        String title = null;

        // Only uploading has a title without a file name; other types and any unknown type give
        // null, which the parent's setTitle hides.
        boolean hasFileName = !TextUtils.isEmpty(fileName);
        switch (type) {
            case DOWNLOADING:
                if (hasFileName) {
                    title = context2.getString(R.string.downloading, fileName);
                }
                break;
            case OPENING:
                if (hasFileName) {
                    title = context2.getString(R.string.opening, fileName);
                }
                break;
            case PREPARING:
                if (hasFileName) {
                    title = context2.getString(R.string.preparing, fileName);
                }
                break;
            case UPLOADING:
                if (hasFileName) {
                    title = context2.getString(R.string.uploading_x, fileName);
                } else {
                    title = context2.getString(R.string.uploading);
                }
                break;
        }

        setTitle(title);
    }

    @Override
    public String formatProgress(int progress) {

        // Multiplying before dividing keeps the count within a byte: totalBytes 1999 at progress
        // 37 gives 73963 / 100 = 739, while 1999 / 100 * 37 would give 703.
        long progressSize = totalBytes * progress / 100;

        String progressText = FileUtils.formatSize(progressSize, 1, "0 bytes");
        String denominatorText = FileUtils.formatSize(totalBytes, 1, "0 bytes");
        return String.format(fileFormat, progressText, denominatorText, progress);
    }

    public void setType(int type) {
        this.type = type;

        updateTitle();
    }

    public void setTypeAndName(int type, String fileName) {
        this.type = type;
        this.fileName = fileName;

        updateTitle();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;

        updateTitle();
    }

    public TransferProgressDialog(Context context) {
        super(context);
        init(context);
    }

    public TransferProgressDialog(Context context, long totalBytes) {
        super(context);
        init(context);
        // Set after the parent constructors, which never call setProgress, so it is in place
        // before the first progress text is built.
        this.totalBytes = totalBytes;
    }

    public TransferProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private TransferProgressDialog(Context context, int icon, int type, String fileName, long totalBytes) {
        super(context);
        init(context);
        // setIcon and setTitle here write to the parent's inflated icon and title views, which its
        // constructor has already created.
        setIcon(icon);
        setTypeAndName(type, fileName);
        this.totalBytes = totalBytes;
    }

    public static TransferProgressDialog createDownloadDialog(Context context, String fileName, long totalBytes) {
        return new TransferProgressDialog(context, R.drawable.icon, DOWNLOADING, fileName, totalBytes);
    }

    public static TransferProgressDialog createOpenDialog(Context context, String fileName, long totalBytes) {
        return new TransferProgressDialog(context, R.drawable.icon, OPENING, fileName, totalBytes);
    }

    public static TransferProgressDialog createPrepareDialog(Context context, String fileName, long totalBytes) {
        return new TransferProgressDialog(context, R.drawable.icon, PREPARING, fileName, totalBytes);
    }

    public static TransferProgressDialog createUploadDialog(Context context, String fileName, long totalBytes) {
        return new TransferProgressDialog(context, R.drawable.icon, UPLOADING, fileName, totalBytes);
    }

    public void setTotalBytes(long totalBytes) {
        // Used from the next setProgress; text already shown is not redrawn.
        this.totalBytes = totalBytes;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }
}
