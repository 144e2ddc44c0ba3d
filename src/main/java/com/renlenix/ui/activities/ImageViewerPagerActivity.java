/*
 * Shows a swipeable pager of images whose URLs, and optional names, come from intent extras. Pages
 * load through the shared Universal Image Loader singleton. The first setup configures it with an
 * LRU disk cache, which names entries by attachment id, and a downloader that wraps the HTTPS
 * hostname verifier. Save and share copy the current page's cached file to the images directory or
 * the external temp directory. The shared copy goes out through a FileProvider URI, and the temp
 * directory can be cleared when the share returns. Add-to-cloud goes through a headless
 * CloudAddFragment, whose background task calls CloudManager and then reports the outcome by toast
 * or dialog.
 */
package com.renlenix.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.CloudManager;
import com.renlenix.base.SignedUrls;
import com.renlenix.base.MessageDialog;
import com.renlenix.spotbroslib.volley.ssl.DelegatingHostnameVerifier;
import com.renlenix.utils.Base64Utils;
import com.renlenix.utils.CloudHelper;
import com.renlenix.utils.DialogUtils;
import com.renlenix.data.filesystem.AppStorage;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FileUtil;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.ui.views.TouchImageView;

import app.common.api.client.events.ErrorInfo;
import app.common.api.client.events.ServiceEvent;
import app.common.api.client.messages.cloud.responses.ErrorResponseEvent;
import app.common.files.FileTypeUtils;
import lib.core.net.NetworkState;
import com.renlenix.data.asynctask.AsyncTaskBase;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class ImageViewerPagerActivity extends BaseActivity {

    public static final String IMAGES_URL = "IMAGES_URL";
    public static final String IMAGES_NAMES = "IMAGES_NAMES";
    public static final String IMAGE_POSITION = "IMAGE_POSITION";
    public static final String OWN_CLOUD = "OWN_CLOUD";
    public static final String RESTRICTED_FILE_ACCESS = "RESTRICTED_FILE_ACCESS";

    /**
     * Matched in onActivityResult to know that a share has returned and temp copies may be
     * deleted.
     */
    private static final int SHARE_REQUEST_CODE = 0x000033B9;

    private static final String STATE_POSITION_KEY = "STATE_POSITION";

    private DiskCache diskCache;

    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes, the upper size of the LRU disk cache before older
     * entries are evicted.
     */
    private static final int DISK_CACHE_SIZE = 32 * 1024 * 1024;

    /**
     * Only one cache is created per activity; getCachedImagePath reads the same field, so if the
     * loader was already initialised elsewhere this stays null and save or share report failure.
     */
    private DiskCache createDiskCache(File imagesDir) throws IOException {
        if (this.diskCache == null) {
            this.diskCache = new LruDiskCache(imagesDir, new CacheFileNameGenerator(), DISK_CACHE_SIZE);
        }
        return this.diskCache;
    }

    protected ImageLoader imageLoaderInstance = ImageLoader.getInstance();


    private boolean ownCloud;
    private boolean restrictedFileAccess;

    /**
     * When SignedUrls finds a file id, the cache name comes from that id, so the same file always
     * maps to the same entry. Without an id, the name comes from the whole URI.
     */
    private class CacheFileNameGenerator implements FileNameGenerator {

        @Override
        public String generate(String imageUri) {
            // LruDiskCache runs this generator on both put and get, so lookups in
            // getCachedImagePath hit the same hashed name as the download.
            String url = SignedUrls.attachmentUrl(imageUri);
            if (url != null) {
                return AppStorage.hashName(url);
            }
            return AppStorage.hashName(imageUri);
        }

    }

    /**
     * Each HTTPS connection keeps its existing hostname verifier but has it wrapped in a
     * DelegatingHostnameVerifier; plain HTTP connections are returned unchanged.
     */
    private class SecureImageDownloader extends BaseImageDownloader {

        public SecureImageDownloader(Context context) {
            super(context);
        }


        @Override
        protected HttpURLConnection createConnection(String imageUri, Object extra) throws IOException {
            HttpURLConnection connection = super.createConnection(imageUri, extra);
            if (connection instanceof HttpsURLConnection) {
                // Wrap the connection's current hostname verifier
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                HostnameVerifier hostnameVerifier = httpsConnection.getHostnameVerifier();
                httpsConnection.setHostnameVerifier(new DelegatingHostnameVerifier(hostnameVerifier));
            }
            return connection;
        }
    }

    /**
     * Returns null when there is no disk cache or the image at this position has not been
     * downloaded or was evicted; save and share check this before building paths.
     */
    private String getCachedImagePath(int position) {
        DiskCache diskCache = this.diskCache;
        if (diskCache != null) {
            File cachedImage = diskCache.get(imageUrls.get(position));
            if (cachedImage != null) { // The file CAN be null!
                return cachedImage.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Without imageNames, the cached file's name is used. The file name is built from that name
     * and the extension taken from the cached file.
     */
    private String getImageName(int position) {
        // Callers check getCachedImagePath for null first, because new File(null) throws when
        // imageNames is absent.
        return imageNames != null ? imageNames.get(position) : new File(getCachedImagePath(position)).getName();
    }

    /**
     * Saved copies go to the app images directory and are kept.
     */
    private String getSavePath(int position, String extension) {
        String imageName = getImageName(position);
        return new File(AppStorage.getImagesDir(), FileUtil.buildFileName(imageName, extension)).getAbsolutePath();
    }

    /**
     * Share copies go to the external temp directory, which onActivityResult may clear after the
     * share returns.
     */
    private String getSharePath(int position, String extension) {
        String imageName = getImageName(position);
        return new File(AppStorage.getExternalTmpDir(), FileUtil.buildFileName(imageName, extension)).getAbsolutePath();
    }

    /**
     * Example: at position 2 with 5 URLs the counter string is formatted with 3 and 5, as a
     * subtitle under the name when names exist, otherwise as the title.
     */
    private void updateActionBar(int position) {

        Drawable transparent = getResources().getDrawable(
                R.drawable.sb_overlapped_label_background);
        getSupportActionBar().setBackgroundDrawable(transparent);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (imageNames != null) {
            getSupportActionBar().setTitle(imageNames.get(position));
            getSupportActionBar().setSubtitle(getString(R.string.number_of_images, position + 1, imageUrls.size()));
        } else {
            getSupportActionBar().setTitle(getString(R.string.number_of_images, position + 1, imageUrls.size()));
        }
        // Makes the menu rebuild so onPrepareOptionsMenu applies the visibility rules.
        invalidateOptionsMenu();
        setSupportProgressBarIndeterminateVisibility(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private CloudAddFragment cloudAddFragment;

    /**
     * Headless fragment that runs the cloud upload and receives its results; it is passed to
     * CloudManager as the observer, so it gets onResponse, onRequestStatus and onRequestCompleted.
     */
    public static class CloudAddFragment extends Fragment implements ResponseListener {

        private class AddToCloudTask extends AsyncTaskBase<Void, Void, Void> {

            private String source;

            public AddToCloudTask(String source) {
                this.source = source;
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The activity is taken at run time from the fragment, so the task reports through
                // whichever activity currently hosts it.
                ImageViewerPagerActivity activity = (ImageViewerPagerActivity) getActivity();
                CloudHelper cloudHelper = new CloudHelper(activity);
                cloudHelper.refresh();
                // A null or empty source, or a cloud helper that is not ready after refresh, ends
                // in a failure toast without any request.
                if (TextUtils.isEmpty(source) || !cloudHelper.isReady()) {
                    showToast(R.string.could_not_add_to_cloud, false);
                } else {
                    activity.getServices().getCloudManager().addItem(source, new HashMap<String, Object>() {
                        {
                            put("itemType", 1);
                            // The observer is the activity's cloudAddFragment field, so callbacks
                            // return to this fragment type.
                            put("observer", activity.cloudAddFragment);
                        }
                    });
                }
                return null;
            }
        }

        private AddToCloudTask cloudTask;

        public void startAddToCloud(String source) {
            cloudTask = new AddToCloudTask(source);
            cloudTask.execute(new Void[]{null});
        }

        @Override
        public void onResponse(ServiceEvent evt) {
            ImageViewerPagerActivity activity = (ImageViewerPagerActivity) getActivity();
            // Only the added and error event codes are handled; any other code is ignored.
            switch (evt.getCode()) {
                case CloudManager.EVENT_ITEM_ADDED:
                    showToast(R.string.added_to_cloud, true);
                    break;
                case CloudManager.EVENT_ITEM_ERROR:
                    ErrorResponseEvent errorEvent = (ErrorResponseEvent) evt;
                    String orig = errorEvent.getError().getDescription();

                    // Builds the message from the error code, description and extra, and shows it
                    // as a dialog in the activity.
                    DialogUtils.showMessage(activity, DialogUtils.getErrorMessage(activity,
                            errorEvent.getError().getErrorCode(), orig, errorEvent.getError().getExtra()), null, true);
                    break;
            }
        }

        @Override
        public void onRequestStatus(NetworkState.TaskCallbackItem status, int reqId, ErrorInfo errorInfo) {
            // Only add-item requests that failed or ran offline give a failure toast; other
            // statuses and requests are ignored.
            if (reqId == CloudManager.REQUEST_ADD_ITEM) {
                switch (status) {
                    case EventFailed:
                    case Offline:
                        showToast(R.string.could_not_add_to_cloud, true);
                        break;
                }
            }
        }

        @Override
        public void onProgress(TaskProgressData progress) {
        }

        /**
         * Posts to the UI thread because the background task calls it; if the fragment is
         * detached, no message is shown.
         */
        private void showToast(final int msgId, final boolean success) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    MessageDialog.show(activity, activity.getString(msgId), success);
                }
            });
        }

        @Override
        public void onRequestCompleted(ServiceEvent serviceEvent) {
            if (serviceEvent.getCode() == CloudManager.REQUEST_ADD_ITEM) {
                showToast(R.string.added_to_cloud, true);
            }

        }
    }

    ViewPager viewPager;

    /**
     * Each page is the inflated layout itself, used as the page key, so isViewFromObject compares
     * the view with the key and destroyItem removes it.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private List<String> urls;

        ImagePagerAdapter(List<String> urls) {
            this.urls = urls;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.image_viewer_activity, view, false);
            final TouchImageView imageView = imageLayout.findViewById(R.id.imageView);
            final TextView errorText = imageLayout.findViewById(R.id.couldNotLoadImageTextView);
            final ProgressBar progressBar = imageLayout.findViewById(R.id.progressBar);
            String imageUrl = urls.get(position);

            try {
                // If the loader is not initialised, setupViewPager(0) initialises it, and also
                // rebuilds the options and a new adapter set to page 0.
                if (!imageLoaderInstance.isInited()) {
                    setupViewPager(0);
                }
                // Uses the display options built in setupViewPager; the listener drives this
                // page's progress bar, error text and tap handling.
                imageLoaderInstance.displayImage(imageUrl, imageView, imageLoader, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        errorText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        // After a failure the bar is hidden and barVisible is set to false, so the
                        // shared flag matches what is on screen.
                        barVisible = false;
                        getSupportActionBar().hide();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressBar.setVisibility(View.INVISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.INVISIBLE);
                        // Tapping the image toggles the action bar
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // barVisible is one activity field shared by all pages, so a tap
                                // on any page flips the same state.
                                barVisible = !barVisible;
                                if (barVisible) {
                                    getSupportActionBar().show();
                                } else {
                                    getSupportActionBar().hide();
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Inserted at index 0 of the container.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        /**
         * No adapter state is kept; the current position is saved by the activity in
         * onSaveInstanceState.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.image_viewer_pager_activity);

        Bundle bundle = getIntent().getExtras();
        // The extras bundle must be present; when IMAGES_NAMES is given it is indexed in parallel
        // with IMAGES_URL.
        this.imageUrls = bundle.getStringArrayList(IMAGES_URL);
        this.imageNames = bundle.getStringArrayList(IMAGES_NAMES);
        this.restrictedFileAccess = bundle.getBoolean(RESTRICTED_FILE_ACCESS);
        int pagerPosition = bundle.getInt(IMAGE_POSITION, 0);
        this.ownCloud = bundle.getBoolean(OWN_CLOUD);

        // A saved position takes precedence over the position from the intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }

        setupViewPager(pagerPosition);
        updateActionBar(pagerPosition);

        FragmentManager fm = getSupportFragmentManager();
        // Looks up an existing fragment under the tag first, so a recreated activity reuses the
        // restored fragment instead of adding a second one.
        cloudAddFragment = (CloudAddFragment) fm.findFragmentByTag("asyncTaskFragment");

        if (cloudAddFragment == null) {
            cloudAddFragment = new CloudAddFragment();
            fm.beginTransaction().add(cloudAddFragment, "asyncTaskFragment").commit();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            LinearLayout statusBar = findViewById(R.id.statusBar);
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            // half the height of the status bar
            params.height = getStatusBarHeight() / 2;
            statusBar.setLayoutParams(params);
        }
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when the resource id
     * is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * ImageLoader is a process-wide singleton, so only the first call configures it; later calls
     * skip that block and only rebuild the options and adapter.
     */
    private synchronized void setupViewPager(int position) {
        if (!imageLoaderInstance.isInited()) {
            ImageLoaderConfiguration config;
            String diskCachePath = AppStorage.getCacheTmpDir();
            // Without a cache directory, the loader is built with its default cache and diskCache
            // stays null, so getCachedImagePath always returns null.
            if (diskCachePath == null) {
                config = new ImageLoaderConfiguration.Builder(this).imageDownloader(new SecureImageDownloader(this)).build();
            } else {
                DiskCache cache = null;
                try {
                    File imagesDir = new File(diskCachePath);
                    if (!imagesDir.exists()) {
                        imagesDir.mkdirs();
                    }
                    cache = createDiskCache(imagesDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                config = new ImageLoaderConfiguration.Builder(this).imageDownloader(new SecureImageDownloader(this)).diskCache(cache).build();
            }
            imageLoaderInstance.init(config);
        }

        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000×1000 image takes
        // about 2 MB instead of 4 MB. Images fade in over 300 ms, and EXIF orientation is applied.
        imageLoader = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        viewPager = findViewById(R.id.imageViewerPager);
        // Replaces any earlier adapter with a new one over the same URL list.
        viewPager.setAdapter(new ImagePagerAdapter(imageUrls));
        viewPager.setCurrentItem(position);

        viewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                  int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        if (imageNames != null) {
                            getSupportActionBar().setTitle(imageNames.get(position));
                            getSupportActionBar().setSubtitle(getString(R.string.number_of_images, position + 1, imageUrls.size()));
                        } else {
                            getSupportActionBar().setTitle(getString(R.string.number_of_images, position + 1, imageUrls.size()));
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Share copies in the external temp directory are deleted only when the services report
        // that shared files should be deleted.
        if (requestCode == SHARE_REQUEST_CODE) {

            if (getServices().shouldDeleteSharedFiles())

                FileUtil.deleteFiles(AppStorage.getExternalTmpDir());
        }
    }

    @Override
    public void onBackPressed() {
        // Stops pending loads before leaving; a NullPointerException from stop is caught and
        // ignored.
        if (imageLoaderInstance != null) {
            try {
                imageLoaderInstance.stop();
            } catch (NullPointerException e) {
                // ignored
            }
        }
        super.onBackPressed();
    }

    /**
     * Copies the current page's cached file to path. With share true, it does not register the
     * copy as media and shows no message, leaving the outcome to shareImage. It returns false on
     * any exception.
     */
    private boolean saveImage(boolean share, String path) {
        try {
            FileUtil.copyFile(getCachedImagePath(viewPager.getCurrentItem()), path);
            if (!share) {
                AppStorage.registerMediaFile(path, "image/*");
                showToast(getString(R.string.image_saved));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!share) {
                showToast(getString(R.string.could_not_save_image));
            }
            return false;
        }
        return true;
    }

    private void shareImage(String path) {
        if (!saveImage(true, path)) {
            showToast(getString(R.string.could_not_share_image));
            return;
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");

        File file = new File(path);
        Uri contentUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file);
        intent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);

        // Started for a result so onActivityResult can clean up the temp copy afterwards.
        startActivityForResult(intent, SHARE_REQUEST_CODE);
    }

    private boolean barVisible = true;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_viewer_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Goes through onBackPressed so loading stops as it does for the back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.saveMenu) {
            // A cached file is required, because both the copy source and the extension come from
            // it.
            String cachedPath = getCachedImagePath(viewPager.getCurrentItem());
            if (cachedPath == null) {
                showToast(getString(R.string.could_not_save_image));
                return true;
            }
            final String savePath = getSavePath(viewPager.getCurrentItem(), FileTypeUtils.getExtension(cachedPath,
                    FileTypeUtils.FileType.IMAGE));

            // The copy is made only after PermissionRequester calls onPermissionGranted.
            PermissionRequester.requestPermission(this, new PermissionRequester.OnCameraPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    saveImage(false, savePath);
                }
            });

        } else if (itemId == R.id.shareMenu) {
            String cachedPath = getCachedImagePath(viewPager.getCurrentItem());
            if (cachedPath == null) {
                showToast(getString(R.string.could_not_share_image));
                return true;
            }
            final String sharePath = getSharePath(viewPager.getCurrentItem(), FileTypeUtils.getExtension(cachedPath,
                    FileTypeUtils.FileType.IMAGE));

            PermissionRequester.requestPermission(this, new PermissionRequester.OnCameraPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    shareImage(sharePath);
                }
            });
        } else if (itemId == R.id.addToMyCloudMenu) {
            // The source is the attachment URL of the current page, which the task checks for
            // emptiness before uploading.
            final String source = SignedUrls.attachmentUrl(imageUrls.get(viewPager.getCurrentItem()));
            cloudAddFragment.startAddToCloud(source);
        }
        // Every item, handled here or not, still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void onTaskResult(NetworkState.TaskCallbackItem status, int reqId, List<String> aliases) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Restricted access hides share and save; an image that is already in the user's own cloud
        // hides add-to-cloud.
        menu.findItem(R.id.shareMenu).setVisible(!restrictedFileAccess);
        menu.findItem(R.id.saveMenu).setVisible(!restrictedFileAccess);
        menu.findItem(R.id.addToMyCloudMenu).setVisible(!ownCloud);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateActivity to restore the page after recreation.
        outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
    }

    /**
     * Display options passed to every displayImage call; assigned in setupViewPager.
     */
    private DisplayImageOptions imageLoader;
    private List<String> imageUrls;
    /**
     * Optional; when non-null it supplies the titles and save names, indexed like imageUrls.
     */
    private List<String> imageNames;

}
