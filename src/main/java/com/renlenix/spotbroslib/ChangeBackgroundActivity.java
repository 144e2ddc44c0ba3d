/*
 * Lets the user pick a chat background from a predefined set, the system picker or an album
 * picker, shows a preview in an ImageView, and on OK saves the chosen name to the user settings.
 * selectedFilename is the shared state. It is loaded from settings or from the saved instance
 * state, replaced only when a new image decodes successfully, and saved on recreation. The first
 * preview waits for the first layout pass so the view has a size to decode at.
 */
package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.h0;

import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ThemeUtils;
import com.renlenix.fragments.dialogs.SelectPredefinedBackgroundDialog;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.FileUtil;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import e.e.e.c;

import java.util.ArrayList;
import java.util.List;

public class ChangeBackgroundActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request code for the system picker; onActivityResult only accepts results that carry it.
	 */
	private static final int DEFAULT_TYPE = 0;

	private ImageView backgroundView;

	private String selectedFilename;
	/**
	 * Makes sure the global-layout listener decodes the stored background only once, so later
	 * layout passes do not overwrite a newer choice.
	 */
	private boolean imageLoaded;
	/**
	 * Decides, once storage permission is granted, whether the system ACTION_PICK or the album
	 * library picker opens.
	 */
	private boolean allowSystemPicker = false;

	private void saveAndFinish() {
		// Saves whatever selectedFilename holds, which setBackground only changes after a
		// successful decode.
		getSession().getUserSettings().setBackgroundFilename(selectedFilename);
		getSession().getUserSettings().save();
		finish();
	}

	/**
	 * Maps the text after "#" to a drawable. Unknown values such as "7" fall back to the same
	 * drawable as "1".
	 */
	private int getBackgroundResId( String type ){
		if ( type.equals( "1" ) ){
			return R.drawable.sb_chats_background;
		} else if ( type.equals( "2" ) ){
			return R.drawable.sb_chat_lightblue_bkg_preview;
		} else if ( type.equals( "3" ) ){
			return R.drawable.sb_business_background;
		} else if ( type.equals( "4" ) ){
			return R.drawable.sb_business_light_background;
		}
		
		return R.drawable.sb_chats_background;
	}
	
	private void openAlbumGallery() {
		Widget widget = Widget.k(this)
				.p(R.string.gallery)
				.r(ThemeUtils.getPrimaryColor(this))
				.o(ThemeUtils.getPrimaryColor(this))
				.m(-1, -1)
				.k();

		// The picked files are delivered to onAlbumSelected.
		com.yanzhenjie.album.b.n(this).b()
				.f(false)
				.g(3)
				.b(this::onAlbumSelected)
				.a(s -> {
				}).d(widget).c();
	}

	private void onAlbumSelected( ArrayList list ){
		handleSelectedImages(list);
	}
	
	/**
	 * More than 10 files shows an alert naming the limit of 10; exactly one file becomes the
	 * background. Zero files, or 2 to 10 files, do nothing. Examples: 12 gives the alert, 1 sets
	 * the background, 3 is ignored.
	 */
	private void handleSelectedImages(ArrayList<AlbumFile> list) {
		int size = list.size();
		if (size > 10) {
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.max_images_selected_message, 10))
					.setPositiveButton(getString(android.R.string.ok), null)
					.show();
		} else {
			if (size == 1) {
				setBackground(list.get(0).i());
			}
		}
	}

	private void pickFromGallery() {

		// The picker opens only from the permission-granted callback.
		PermissionRequester.requestStoragePermission( this, new PermissionRequester.OnCameraPermissionListener() {
			
			@Override
			public void onPermissionGranted() {
				if (allowSystemPicker) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, DEFAULT_TYPE);
				} else {
					openAlbumGallery();
				}
			}
		});
		
		
	}

	private void showPredefinedDialog() {
		SelectPredefinedBackgroundDialog dialog = new SelectPredefinedBackgroundDialog();
		dialog.O(getSupportFragmentManager(),
				"selectPredefined");
	}

	@Override
	protected void onSetupContent(Bundle savedInstanceState) {

		setContentView(R.layout.change_background_activity);
		backgroundView = (ImageView) findViewById(R.id.background);
		imageLoaded = false;

		// The view's width and height are 0 before layout, so the first decode waits until layout
		// has run.
		backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (!imageLoaded) {
							setBackground(selectedFilename);
							imageLoaded = true;
						}
					}
				});

		/* restore state while activity gets destroyed / recreated */
		if (savedInstanceState == null) {
			// A fresh start reads the saved setting. A recreated activity reads the bundle
			// instead, which may hold an image picked but not yet saved.
			selectedFilename = getSession().getUserSettings().getBackgroundFilename();
		} else {
			selectedFilename = savedInstanceState.getString("filename");
		}

		setSupportProgressBarIndeterminateVisibility(false);

		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ThemeUtils.getPrimaryColor(this));
	}

	public String replaceInFilename(@h0 String target, @h0 String replacement){
		// String.replace substitutes every occurrence; for example "#2" with target "#" and
		// replacement "" gives "2".
		return selectedFilename.replace( target, replacement );
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for this activity's own request code is handled.
		if (requestCode == DEFAULT_TYPE && resultCode == RESULT_OK) {
			/* new image from gallery */
			String path = data.getData().toString();
			// A result that is not a plain file path is turned into one through FileUtil before
			// decoding.
			if (!FileUtil.isFilePath(path)) {
				path = FileUtil.getPathFromUri(path);
			}
			setBackground(path);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.selectPredefinedBtn) {
			showPredefinedDialog();
		} else if (id == R.id.selectFromGalleryBtn) {
			pickFromGallery();
		} else if (id == R.id.okBtn) {
			saveAndFinish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filename", selectedFilename);
	}

    @Override
    public void i(c.a item, int requestCode, List<String> perms) {}

	/**
	 * Decodes the file at the preview's current size and, on success, shows it and makes it the
	 * current selection. When decoding fails, the selection stays as it was and an alert names the
	 * file. A null filename does nothing, and exceptions are only logged.
	 */
	public void setBackground(String filename) {

		int height, width;

		width = backgroundView.getWidth();
		height = backgroundView.getHeight();

		if (filename != null) {
			try {
				Bitmap bitmap = BitmapUtils.decodeFromPath(filename, width, height);
				// A name starting with "#" that doesn't decode as a file is treated as a predefined
				// marker such as "#2".
				if (bitmap == null && filename.startsWith("#")) {
					/* try default */
					try {
						/* figure out selected default type */
						String type = filename.replace("#", "");
	
						// For example, "#3" becomes type "3", which is decoded from the
						// sb_business_background drawable at the same size.
						bitmap = BitmapUtils.decodeFromResource(
								RenlenixApplication.getAppContext()
										.getResources(), getBackgroundResId( type ), width,
								height);
					} catch (NumberFormatException nfe) {
					}
				}

				// The selection changes only on a successful decode, so OK never saves a name that
				// failed to load.
				if (bitmap != null) {
					backgroundView.setImageBitmap(bitmap);
					selectedFilename = filename;
				} else {
					showAlert(
							getString(R.string.sb_bg_image_not_found_or_invalid)
									+ ":\n" + filename, true);
				}
			} catch( Exception ex ){
				// The exception is logged without any alert, so the preview stays unchanged.
				AppLog.error( "Exception while setting backgound, msg: " + ex.getMessage() );
			}
		}

	}
}
