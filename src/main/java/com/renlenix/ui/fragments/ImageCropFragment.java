/*
 * Crops a bitmap to a square thumbnail on an AsyncTask and hands the result to the host activity.
 * getInstance returns the headless fragment stored under a fixed tag, adding it if it is absent.
 * Because the instance is retained, a running task outlives activity recreation, and onAttach and
 * onDetach swap the listener so the result goes to whichever activity is attached when the task
 * finishes.
 */
package com.renlenix.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentManager;

import com.renlenix.base.BaseFragment;
import com.renlenix.utils.BitmapUtils;

/**
 * A retained fragment that crops an image in the background
 */
public class ImageCropFragment extends BaseFragment {

    public interface CropListener {

        void onCropped(Bitmap croppedImage);
    }

    private static final String TAG = "imageCropper";

    private CropTask cropTask;

    private CropListener listener;

    public ImageCropFragment() {
        setRetainInstance(true);
    }

    /**
     * Looking up the tag first means repeated calls share one fragment and its task instead of
     * adding duplicates.
     */
    public static ImageCropFragment getInstance(FragmentManager fragmentManager) {
        ImageCropFragment fragment = (ImageCropFragment) fragmentManager.findFragmentByTag(TAG);
        if( fragment == null) {
            fragment = new ImageCropFragment();
            fragmentManager.beginTransaction()
                    .add(fragment, TAG)
                    .commit();
        }

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement CropListener leaves listener unchanged, and results
            // then reach no one.
            listener = (CropListener) activity;
        } catch (ClassCastException e) {
            // not our problem
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Each call starts a new task; size is the side length in pixels of the square result.
     */
    public void startCrop(Bitmap image, int size) {
        cropTask = new CropTask(size);
        cropTask.execute(image);
    }

    private class CropTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private int size;

        public CropTask(int size) {
            this.size = size;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // extractThumbnail scales and center-crops to size by size: for example, a prepared
            // 1200x800 image with size 200 becomes 200x200, taken from its middle.
            Bitmap cropped = ThumbnailUtils.extractThumbnail(
                    BitmapUtils.prepareThumbnail(params[0]), size, size);

            return cropped;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // If no activity is attached when the task ends, the cropped bitmap is dropped.
            if(listener != null) {
                listener.onCropped(bitmap);
            }
        }
    }
}
