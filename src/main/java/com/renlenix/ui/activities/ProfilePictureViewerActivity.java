/*
 * Shows one profile picture full screen, with a spinner and an optional title taken from the
 * intent. onCreateContent builds a custom action bar, sets the title if one is given, and restores
 * spinner visibility from saved state. It then waits for the image view's first layout before
 * calling loadProfilePicture. That method builds a picture URL from the sbcode and picture-hash
 * extras and hands it to the image loader with an optional placeholder. If neither extra is
 * present, the activity finishes.
 */
package com.renlenix.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.request.RequestOptions;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.SignedUrls;
import com.renlenix.base.ThemeUtils;
import com.renlenix.data.common.EventCodes;
import com.renlenix.data.volley.ImageSizes;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.ImageLoader;
import com.vanniktech.emoji.EmojiTextView;

import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

public class ProfilePictureViewerActivity extends BaseActivity {

    /**
     * Bundle key that carries the loading flag from onSaveInstanceState to onCreateContent.
     */
    private static final String KEY_LOADING = "loading";

    /**
     * EXTRA_SBCODE or EXTRA_PIC_HASH must be present, or the activity closes. EXTRA_TITLE is
     * optional, and EXTRA_PLACEHOLDER_RES_ID defaults to 0 when absent.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SBCODE = "sbcode";
    public static final String EXTRA_PIC_HASH = "picHash";
    public static final String EXTRA_PLACEHOLDER_RES_ID = "placeholderResId";

    /**
     * Guards loadProfilePicture against running twice and lets setLoading skip visibility changes
     * that would change nothing.
     */
    private boolean isLoading;

    private ImageView imageView;
    private ProgressBar spinner;
    private EmojiTextView titleView;

    private View createActionBarView() {
        final View actionBarV = getLayoutInflater().inflate(R.layout.view_action_bar, null);
        titleView = (EmojiTextView) actionBarV.findViewById(R.id.title);
        ImageButton backButton = (ImageButton) actionBarV.findViewById(R.id.ib_backpressed);
        backButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(view -> onBackClicked(view));

        return actionBarV;
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(createActionBarView());
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.show();
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.zoomable_image_with_spinner);

        imageView = findViewById(R.id.image_view);
        spinner = findViewById(R.id.spinner);

        setupActionBar();
        applyStatusBarStyle();

        // setupActionBar must run before this, because it assigns titleView.
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            getResources().getDimension(
                    R.dimen.sb_action_bar_title_text_size);
            titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        }

        // Restores spinner and image visibility. A load still in progress belonged to the previous
        // instance, so this one schedules its own below.
        if (savedInstanceState != null) {
            setLoading(savedInstanceState.getBoolean(KEY_LOADING));
        }
        isLoading = false;

        if (!isLoading) {
            // load once the image view has been laid out
            if (imageView.getViewTreeObserver().isAlive()) {
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The observer captured at registration may no longer be alive, so
                                // liveness is checked again before the listener removes itself.
                                // Removal makes loadProfilePicture run only once.
                                if (imageView.getViewTreeObserver().isAlive()) {
                                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }

                                loadProfilePicture();
                            }
                        });
            }
        }
    }

    /**
     * Connection changes are ignored here; this override does not call the base handler.
     */
    @Override
    public void onConnectionChanged(EventCodes.EventType event, int connectionId, List<String> errSession) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated instance restores spinner and image visibility before
        // scheduling its own load.
        outState.putBoolean(KEY_LOADING, isLoading);
        super.onSaveInstanceState(outState);
    }

    private void onBackClicked(final View view) {
        onBackPressed();
    }

    private void applyStatusBarStyle() {
        ActivityOrFragmentsUtils.Companion.applyStatusBarColor(getWindow(), this,
                ThemeUtils.getColorPrimary(this), R.color.black);
    }

    private void loadProfilePicture() {
        // Returns early while a load is already under way.
        if (isLoading) return;

        // With neither identifier there is nothing to load, so the viewer closes.
        if (!getIntent().hasExtra(EXTRA_SBCODE) && !getIntent().hasExtra(EXTRA_PIC_HASH)) {
            finish();
            return;
        }

        setLoading(true);
        // The sbcode is passed twice, along with the title. The last argument signs the URL by
        // sbcode when logged in and by hash otherwise.
        String pictureUrl = ImageSizes.getInstance(this).getImageUrl(
                getIntent().getStringExtra(EXTRA_SBCODE), getIntent().getStringExtra(EXTRA_PIC_HASH),
                getIntent().getStringExtra(EXTRA_TITLE), getIntent().getStringExtra(EXTRA_SBCODE),
                true, LegacyApiBridge.isLoggedIn() ? SignedUrls.UrlSignType.sbcode : SignedUrls.UrlSignType.hash);
        // A null or empty URL skips the loader call and leaves the image view as it is.
        if (!DisplayFormatUtils.isNullOrEmpty(pictureUrl)) {
            ImageLoader.ImageLoaderCompanion.loadUrl(pictureUrl,
                    getIntent().getIntExtra(EXTRA_PLACEHOLDER_RES_ID, 0),
                    false, this, imageView,
                    RequestOptions.noTransformation(), null);
        }
        // Cleared as soon as loadUrl returns, so the spinner covers only the URL building and the
        // hand-off.
        setLoading(false);
    }

    /**
     * Does nothing when the value is unchanged. The image is made INVISIBLE rather than GONE, so
     * it keeps its laid-out size while the spinner shows.
     */
    private void setLoading(boolean value) {
        if (value == isLoading) return;
        isLoading = value;
        imageView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        spinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
