/*
 * Loads an image from a content Uri into a target file on a background ImageCompressTask while
 * showing a progress dialog the user cannot cancel. The fragment is retained, so the task keeps
 * running across activity recreation. The UriLoadListener taken from the attached activity hears
 * when loading starts and receives the target path when it finishes.
 */
package com.renlenix.ui.fragments;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.renlenix.data.asynctask.ImageCompressTask;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.dialogs.ProgressDialogCompat;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.ParcelableUri;

/**
 * A retained fragment that loads an image uri in the background
 */
public class UriLoadFragment extends Fragment {

    public interface UriLoadListener {

        void onLoadStarted();

        void onImageLoaded(String targetFilePath);
    }

    private UriLoadListener listener;

    public UriLoadFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement UriLoadListener leaves listener unchanged, and the
        // callbacks are then skipped.
        if(activity instanceof UriLoadListener) {
            listener = (UriLoadListener) activity;
        }
    }

    public void loadImage(Uri imageUri, String targetFilePath) {
        // A null Uri is ignored: no task, dialog or callback follows.
        if(imageUri != null) {
            new LoadImageTask(imageUri, targetFilePath)
                    .execute();
        }
    }

    private class LoadImageTask extends ImageCompressTask {

        private ProgressDialogCompat progressDialog;

        public LoadImageTask(Uri imageUri, String targetFilePath) {
            // Only the Uri half of the pair is filled; the result is written to targetFilePath.
            super(new FileUriPair(null, new ParcelableUri(imageUri)), false, true);
            setSaveCopy(false);
            setTargetPath(targetFilePath);
            // The limit is set to the largest long value, so no realistic file size exceeds it.
            setFileSizeLimit(Long.MAX_VALUE);
        }

        @Override
        protected void onComplete() {
            if(listener != null) {
                // The listener gets the path the task was told to write to, read back through
                // getTargetPath.
                listener.onImageLoaded(getTargetPath());
            }

            if(progressDialog != null) {
                // The dialog exists only if onPreExecute ran while an activity was attached.
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            if(UriLoadFragment.this.getActivity() != null) {
                progressDialog = new ProgressDialogCompat(UriLoadFragment.this.getActivity());
                progressDialog.setMessage(UriLoadFragment.this.getString(R.string.loading_image));
                // Not cancelable, so the user waits until onComplete dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            if(listener != null) {
                listener.onLoadStarted();
            }

        }
    }
}
