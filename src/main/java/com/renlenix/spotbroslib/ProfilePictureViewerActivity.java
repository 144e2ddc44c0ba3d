/*
 * Shows one user's profile picture full screen, with a progress spinner while it loads. The intent
 * must carry an sbcode or a picture hash, and loadImage finishes the activity when neither is
 * present. Loading waits for the first global layout so the ImageView's measured width and height
 * can be passed to ImageLoader. The loading flag, changed through setLoading, allows one request
 * at a time and decides whether the image or the spinner is visible. On failure an optional
 * placeholder drawable is shown; otherwise a toast appears and the activity closes.
 */
package com.renlenix.spotbroslib;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renlenix.base.ImageSource.ImageSourceType;
import com.renlenix.base.ThemeUtils;
import com.renlenix.base.ToolbarActivity;
import com.renlenix.spotbroslib.volley.ImageLoader;

import app.core.data.user.settings.images.ImageSettings;
import app.core.tasks.TaskDispatcher;
import e.a.a.p;
import e.a.a.u;

import java.util.List;

public class ProfilePictureViewerActivity extends ToolbarActivity {
	/**
	 * Intent extra keys read by this activity; placeholderResIdExtra holds an int resource id,
	 * where 0 means no placeholder.
	 */
	public static final String titleExtra = "title";
	public static final String sbCodeExtra =  "sbcode";
	public static final String picHashExtra =  "picHash";
	public static final String placeholderResIdExtra =  "placeholderResId";
	
	
	private ProgressBar spinner;
	private ImageView imageView;
	/**
	 * True from the start of a request until its result is shown; loadImage returns early while it
	 * is set, and it is saved across recreation.
	 */
	private boolean loading;
	
	private static final String loadingStateKey = "loading";
	
	
	@Override
	public void onTaskResult(TaskDispatcher.TaskCallbackItem taskCallbackItem, int returnCode, List<String> errorMessages) {
	}
	
	private void loadImage() {
		if (loading)
			return;
		if (!getIntent().hasExtra(sbCodeExtra)
		    && !getIntent().hasExtra(picHashExtra)) {
			finish();
			return;
		}
		setLoading(true);
		// Read once before the request and captured by the error callback. It defaults to 0 when
		// the extra is absent, which selects the toast-and-finish path.
		final int placeholderResId = getIntent().getIntExtra(placeholderResIdExtra, 0);
		ImageLoader imageLoader = ImageLoader.getInstance(this);
		// Both extras are passed even if only one was supplied, since getStringExtra yields null
		// for an absent key. The source type chosen from ImageSettings is the last argument.
		imageLoader.loadProfilePicture(getIntent().getStringExtra(sbCodeExtra),
		                                      getIntent().getStringExtra(picHashExtra),
		                                      true,
		                                      imageView.getWidth(),
		                                      imageView.getHeight(),
		                                      new p.b<Bitmap>() {
			                                      @Override
			                                      public void b(Bitmap bitmap) {
				                                      imageView.setImageBitmap(bitmap);
				                                      setLoading(false);
			                                      }
		                                      },
		                                      new p.a() {
			                                      @Override
			                                      public void c(u error) {
				                                      // With a placeholder, a failed load still ends in a
				                                      // normal display; without one there is nothing to
				                                      // show, so the user is told and the viewer closes.
				                                      if (placeholderResId != 0) {
					                                      Drawable d = getResources().getDrawable(placeholderResId);
					                                      imageView.setImageDrawable(d);
					                                      setLoading(false);
				                                      }
				                                      else {
					                                      Toast.makeText(ProfilePictureViewerActivity.this, R.string.could_not_load_image, Toast.LENGTH_SHORT).show();
					                                      finish();
				                                      }
			                                      }
		                                      },
		                                      ImageSettings.isSbCodeSourceEnabled() ? ImageSourceType.sbcode : ImageSourceType.hash);
	}
	
	/**
	 * Returns early when the state is unchanged, so repeated calls don't touch the views. While
	 * loading, the image is INVISIBLE rather than GONE, so it keeps its layout size; the spinner
	 * becomes GONE when loading ends.
	 */
	private void setLoading(boolean loading) {
		if (loading == this.loading)
			return;
		this.loading = loading;
		
		imageView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
		spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected void onCreateToolbarContent(Bundle savedInstanceState) {
		setContentView(R.layout.zoomable_image_with_spinner);
		imageView = (ImageView)findViewById(R.id.image_view);
		spinner = (ProgressBar) findViewById(R.id.spinner);

		getSupportActionBar().Y(true);
		getSupportActionBar().m0(true);
		if (getIntent().hasExtra(titleExtra)) {
			float fontSize = getResources().getDimension(R.dimen.sb_action_bar_title_text_size);
			getSupportActionBar().A0(getIntent().getStringExtra(titleExtra));
		}
		
		// Restores spinner and image visibility from the flag written in onSaveInstanceState. A
		// request still in progress belonged to the previous instance, so this one starts its own.
		if (savedInstanceState != null)
			setLoading(savedInstanceState.getBoolean(loadingStateKey));
		loading = false;
		// the image is loaded once the view has been laid out, so its size is known
		if (!loading && imageView.getViewTreeObserver().isAlive()) {
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself so the load runs on the first layout pass only.
					// Without the removal, every later layout would call loadImage again once
					// loading is false.
					if (imageView.getViewTreeObserver().isAlive())
						imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					loadImage();
				}
			});
		}
		Window window = getWindow();
		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// The color comes from the current theme; setStatusBarColor takes effect only with
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so the flags are changed first.
		window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The toolbar's Up arrow simply closes the viewer.
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written before calling super and read back in onCreateToolbarContent when the activity
		// is recreated.
		outState.putBoolean(loadingStateKey, loading);
		super.onSaveInstanceState(outState);
	}

}
