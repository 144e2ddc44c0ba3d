package com.renlenix.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.renlenix.application.PermissionUtils;
import com.renlenix.base.ThemeUtils;
import com.renlenix.data.common.EventCodes;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.fragments.dialog.PredefinedBackgroundDialogFragment;
import com.renlenix.ui.viewmodels.ChangeBackgroundViewModel;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.FileUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Activity for changing the chat background.
 */
@AndroidEntryPoint
public class ChangeBackgroundActivity extends ChangeBackgroundActivityBase implements View.OnClickListener {
    /**
     * Identifies the system picker's result in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 0;

    /**
     * File name containing the background image
     */
    private String backgroundFile;
    /**
     * Background ViewModel
     */
    private ChangeBackgroundViewModel viewModel;
    /**
     * Chat background image view
     */
    private ImageView backgroundView;
    /**
     * Action bar / toolbar save button for the current chat background
     */
    private ImageButton actionButton;
    /**
     * Has the current background been applied after the first layout pass?
     */
    private boolean backgroundApplied = false;
    /**
     * Should we use the system picker to select a background image?
     */
    private boolean useSystemPicker = false;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // Must exist before init(), because initData() observes this ViewModel's LiveData.
        viewModel = new ViewModelProvider(this).get(ChangeBackgroundViewModel.class);

        // actionButton is assigned only when a support action bar exists, which is why it is
        // null-checked below.
        setupActionBar();
        applyStatusBar();
        // init() sets the content view and backgroundView. setupLayoutListener() needs
        // backgroundView, so it has to come after.
        init();

        setupLayoutListener();

        // A fresh start shows the stored setting. A restore keeps the possibly unsaved choice
        // written by onSaveInstanceState.
        if (savedInstanceState == null) {
            backgroundFile = getApp().getSettings().getChatBackgroundPath();
        } else {
            backgroundFile = savedInstanceState.getString("filename");
        }

        if (actionButton != null) {
            actionButton.setOnClickListener(this::onSaveClicked);
        }
    }

    /**
     * Create the activity's layout
     */
    private void setupViews() {
        setContentView(R.layout.change_background_activity);
        backgroundView = findViewById(R.id.background);
    }


    /**
     * Initialize activity
     */
    public void init() {
        setupViews();
        initListeners();
        initData();
    }

    /**
     * Observe changes to the chat background view
     */
    private void observeBackground() {
        viewModel.getBackgroundLiveData().observe(this, this::onBackgroundLoaded);
    }

    /**
     * Called when an image has been loaded for a path. Sets the background of the chat or shows a
     * message if the image couldn't be found
     *
     * @param result Resulting image data and path
     */
    private void onBackgroundLoaded(Pair result) {
        // The first element is the decoded bitmap, or null if loading failed. The second element
        // is the requested path.
        Bitmap bitmap = (Bitmap) result.getFirst();
        String filename = (String) result.getSecond();

        if (bitmap != null) {
            backgroundView.setImageBitmap(bitmap);
            // backgroundFile changes only on a successful load, so saving always stores the last
            // image that decoded.
            backgroundFile = filename;
        } else {
            showMessage(getString(R.string.sb_bg_image_not_found_or_invalid).toString() + ":\n" + filename, true);
        }
    }

    /**
     * Create toolbar view for this activity
     *
     * @return Created view
     */
    private View createActionBarView() {
        View view = getLayoutInflater().inflate(R.layout.view_action_bar, null);

        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.sb_change_chat_bkg));

        ImageButton actionBarBackButton = view.findViewById(R.id.ib_backpressed);
        actionBarBackButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.arrow_back_24));
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionButton = view.findViewById(R.id.ib_action);
        actionButton.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Set up and applying the action bar
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setCustomView(createActionBarView());
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.show();
        }
    }

    /**
     * Apply status bar
     */
    private void applyStatusBar() {
        ActivityOrFragmentsUtils.Companion.setStatusBarColor(
                this.getWindow(),
                this,
                ThemeUtils.getColorPrimary(this),
                R.color.white);
    }

    /**
     * The callback for getting resulting data from other apps (e.g. photo gallery)
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the system picker reports here. The album library delivers its results to
        // onAlbumSelected.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            String path = data.getData().toString();
            // If the returned URI string is not an existing file path, it is converted into one
            // before loading.
            if (!FileUtils.fileExists(path)) {
                path = FileUtils.getPathFromString(path);
            }

            applyBackground(path);
        }
    }

    /**
     * Replace part of the filename of the saved image
     *
     * @param search  String to be replaced
     * @param replace String to replace
     * @return New filename
     */
    public String replaceInFilename(@NonNull String search, @NonNull String replace) {
        // Replaces every occurrence, e.g. "bg_1_1.jpg" with "1" → "2" gives "bg_2_2.jpg". Throws
        // if backgroundFile is null.
        return backgroundFile.replace(search, replace);
    }

    /**
     * Sets a new background image by loading it from a path
     *
     * @param path Path to the image to set as the background
     */
    public void applyBackground(String path) {
        // The view's size is passed to the load. It is 0×0 before the first layout pass, which is
        // why the initial load waits for onGlobalLayout.
        viewModel.setBackground(
                path,
                backgroundView.getWidth(),
                backgroundView.getHeight());
    }

    /**
     * Add listeners to UI elements
     */
    private void initListeners() {
    }

    /**
     * Fill activity with data
     */
    public void initData() {
        observeBackground();
    }

    /**
     * Click handler for the background source buttons
     *
     * @param v View that was clicked
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The container, icon and text ids all trigger the same action, so a tap anywhere on a
        // button works.
        if (
                id == R.id.selectPredefinedBtn
                        || id == R.id.selectPredefinedBtnIcon
                        || id == R.id.selectPredefinedBtnText
        ) {
            showPredefinedPicker();
        } else if (id == R.id.selectFromGalleryBtn
                || id == R.id.selectFromGalleryBtnIcon
                || id == R.id.selectFromGalleryBtnText) {
            requestStoragePermission();
        }
    }

    /**
     * Saves current state of this activity before going to background
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filename", backgroundFile);
    }

    /**
     * Show the predefined backgrounds dialog
     */
    private void showPredefinedPicker() {
        new PredefinedBackgroundDialogFragment(this, backgroundFile).show(getSupportFragmentManager(), "selectPredefined");
    }

    /**
     * Request permission to read images, then open the picker
     */
    private void requestStoragePermission() {
        // From API 33, image access uses a dedicated read-images permission instead of the general
        // storage permission.
        if (Build.VERSION.SDK_INT < 33) {
            PermissionUtils.requestStorage(this, new PermissionUtils.StorageCallback() {
                @Override
                public void onGranted() {
                    pickImage();
                }
            });
        } else {
            PermissionUtils.requestReadImages(this, new PermissionUtils.MediaImageCallback() {
                @Override
                public void onGranted() {
                    pickImage();
                }
            });
        }
    }

    /**
     * Open a photo picker to select an image as the background wallpaper
     */
    private void pickImage() {
        // The system picker returns through onActivityResult. The album picker calls
        // onAlbumSelected instead.
        if (useSystemPicker) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            openGallery();
        }
    }

    /**
     * Open album with selectable media
     */
    private void openGallery() {
        Widget widget = Widget.newLightBuilder(this)
                .title(R.string.gallery)
                .statusBarColor(ThemeUtils.getColorPrimary(this))
                .toolBarColor(ThemeUtils.getColorPrimary(this))
                .mediaItemCheckSelector(Color.WHITE, Color.WHITE)
                .build();

        // Selections arrive in onAlbumSelected. Cancellation is ignored.
        new com.yanzhenjie.album.api.choice.ImageChoice(this).singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(this::onAlbumSelected)
                .onCancel(ChangeBackgroundActivity::onAlbumCanceled)
                .widget(widget)
                .start();
    }

    private void onAlbumSelected(ArrayList<AlbumFile> albumFiles) {
        // Exactly one file must be selected. An empty or multi-file selection leaves the
        // background unchanged.
        if (albumFiles.size() == 1) {
            applyBackground(albumFiles.get(0).getPath());
        }
    }

    private static void onAlbumCanceled(String value) {
    }

    private void onSaveClicked(View v) {
        saveAndFinish();
    }

    /**
     * Save the background choice and close this activity
     */
    private void saveAndFinish() {
        // The setting is persisted before finishing, so the choice survives the activity closing.
        getApp().getSettings().setChatBackgroundPath(backgroundFile);
        getApp().getSettings().applyAndSync();
        finish();
    }

    /**
     * Set a listener for layout changes so the new background can be applied then
     */
    private void setupLayoutListener() {
        backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A global layout callback fires on every layout pass and this listener is never
                // removed. The flag limits the initial load to one run.
                if (!backgroundApplied) {
                    applyBackground(backgroundFile);
                    backgroundApplied = true;
                }
            }
        });
    }

    /**
     * On denial the picker simply does not open, and no message is shown.
     */
    public void onPermissionsDenied(EventCodes.EventType eventType, int id, List<String> denied) {
        //Do Nothing
    }
}
