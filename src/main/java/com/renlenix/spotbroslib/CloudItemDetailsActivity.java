/*
 * Shows the details of one cloud item and lets its owner rename it or change its description. The
 * caller passes a type code and a serialized item string; loadItem parses these into an item and a
 * type-specific details object. configureFieldVisibility then hides every detail row and shows the
 * rows for that type, and bindItem fills them. Thumbnails come from the image cache or are fetched
 * through a retained fragment that keeps a reference to the current activity. An edit made in the
 * text dialog returns through applyEdit, which updates the row and stores the result extras that
 * the caller receives when the screen closes.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.toolbox.NetworkImageView;
import com.renlenix.api.core.ResponseListener;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.base.ImageCache;
import com.renlenix.base.ImageSource;
import com.renlenix.base.MessageDialog;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.FileUtil;
import com.renlenix.utils.MimeIconUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.TypefaceUtils;
import com.renlenix.utils.youtube.YoutubeUtils;
import com.renlenix.spotbroslib.volley.VolleyHelper;
import com.renlenix.views.CloudItemDetailField;

import sdk.client.tasks.NetworkState;
import sdk.client.api.data.events.ErrorInfo;
import sdk.client.api.data.events.ServiceEvent;
import sdk.client.api.data.json.MetadataSource;
import sdk.client.api.data.items.AudioItem;
import sdk.client.api.data.items.CloudItem;
import sdk.client.api.data.items.FileItem;
import sdk.client.api.data.items.ImageItem;
import sdk.client.api.data.items.VideoItem;
import sdk.client.api.data.items.YoutubeItem;
import sdk.client.api.data.messages.responses.EditEvent;
import sdk.client.api.data.messages.metadata.AudioDetails;
import sdk.client.api.data.messages.metadata.FileDetails;
import sdk.client.api.data.messages.metadata.ImageDetails;
import sdk.client.api.data.messages.metadata.MetadataUpdate;
import sdk.client.api.data.messages.metadata.VideoDetails;
import sdk.client.api.data.messages.metadata.YoutubeDetails;
import sdk.client.net.UrlEncoder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Field views, the parsed item and the result intent live on the activity, while the retained
 * fragment and dialog fragments call back into it. This means those fragments depend on the
 * activity instance currently attached.
 */
public class CloudItemDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Keys of the extras placed on resultIntent. The output code, MD5 and type are set on every
	 * applied edit; the filename and description keys are present only if that particular edit was
	 * applied.
	 */
	public final static String RESULT_OUTPUT_SB_CODE = "com.renlenix.spotbroslib.OutputSBCode";
	
	public final static String RESULT_ATTACHMENT_MD5 = "com.renlenix.spotbroslib.AttachmentMd5";
	
	public final static String RESULT_ATTACHMENT_TYPE = "com.renlenix.spotbroslib.AttachmentType";
	
	public final static String RESULT_NEW_FILENAME = "com.renlenix.spotbroslib.NewFilename";
	
	public final static String RESULT_NEW_DESCRIPTION = "com.renlenix.spotbroslib.NewDescription";
	
	/**
	 * Used to look up an existing retained fragment after the activity is recreated, so that a
	 * second one is not added.
	 */
	private final static String TAG_RETAINED_FRAGMENT = "retainedFragment";

	/**
	 * Dialog tag for the filename editor; the description editor uses its own tag, so the two
	 * dialogs are kept apart in the fragment manager.
	 */
	private final static String TAG_EDIT_FILENAME = "editFilename";

	private final static String TAG_DESCRIPTION = "description";

	/**
	 * Request codes travel in the dialog's arguments and come back to applyEdit, which uses them
	 * to decide which field and metadata entry to change.
	 */
	private final static int REQUEST_EDIT_FILENAME = 1;

	private final static int REQUEST_EDIT_DESCRIPTION = 2;

	/**
	 * Compared case-insensitively with the action of an incoming EditEvent to choose which
	 * confirmation message the retained fragment shows.
	 */
	private final static String ACTION_EDIT_FILENAME = "EditFilename";
	
	private final static String ACTION_EDIT_DESCRIPTION = "EditDescription";
	
	/**
	 * Intent extras read in onCreate2 and loadItem; the item data extra holds the serialized item
	 * string that the item constructors parse.
	 */
	public final static String EXTRA_INPUT_SB_CODE = "com.renlenix.spotbroslib.InputSBCode";
	
	public final static String EXTRA_ITEM_TYPE = "com.renlenix.spotbroslib.ItemType";

	public final static String EXTRA_ITEM_DATA = "com.renlenix.spotbroslib.ItemData";
	
	/**
	 * Item type codes used only inside this screen; resolveTypeCode maps them to a different
	 * numbering.
	 */
	public final static int TYPE_IMAGE = 1;

	public final static int TYPE_AUDIO = 2;
	
	public final static int TYPE_VIDEO = 3;

	public final static int TYPE_YOUTUBE = 4;
	
	public final static int TYPE_FILE = 5;
	
	/**
	 * Found again by tag or newly added in onCreate2; bindImage, bindVideo and bindYoutube use it
	 * to load thumbnails that are not cached.
	 */
	private RetainedFragment retainedFragment;
	
	private NetworkImageView thumbnailView;
	
	private ImageView iconView;
	
	private TextView titleView;
	
	private CloudItemDetailField ownerField;

	private CloudItemDetailField filenameField;
	
	private CloudItemDetailField descriptionField;
	
	private CloudItemDetailField durationField;

	private CloudItemDetailField resolutionField;

	private CloudItemDetailField sizeField;

	private CloudItemDetailField formatField;

	private CloudItemDetailField bitrateField;
	
	private CloudItemDetailField creatorField;

	private CloudItemDetailField viewsField;
	
	private String inputSbCode;
	
	/**
	 * Falls back to 0 when the extra is missing, which matches no type, so loadItem returns false
	 * and the activity finishes.
	 */
	private int itemType;

	/**
	 * Set in loadItem by comparing the session user name with the item's owner id; it decides
	 * whether the filename and description rows get enabled.
	 */
	private boolean ownItem;
	
	private CloudItem item;
	
	/**
	 * Holds the details object that matches itemType (FileDetails, ImageDetails and so on); the
	 * bind methods cast it by type, so it must always stay in step with itemType.
	 */
	private Object itemData;

	/**
	 * A single instance is kept for the life of the activity, so a filename edit and a later
	 * description edit both stay on the same result.
	 */
	private Intent resultIntent = new Intent();
	
	private void setFieldsVisible(CloudItemDetailField... fields) {

		for(final CloudItemDetailField field: fields) {

			field.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides all rows and disables both editable rows first, then shows only the rows for the
	 * current type. Rebinding after a type change therefore cannot leave a stale row visible.
	 * YouTube items get no filename or description row, so they can never be edited here.
	 */
	private void configureFieldVisibility() {
		
		durationField.setVisibility(View.GONE);
		resolutionField.setVisibility(View.GONE);
		sizeField.setVisibility(View.GONE);
		formatField.setVisibility(View.GONE);
		bitrateField.setVisibility(View.GONE);
		filenameField.setVisibility(View.GONE);
		creatorField.setVisibility(View.GONE);
		ownerField.setVisibility(View.GONE);
		descriptionField.setVisibility(View.GONE);
		viewsField.setVisibility(View.GONE);
		filenameField.setEnabled(false);
		descriptionField.setEnabled(false);
		
		// Only the five type codes appear; any other value leaves every row hidden, though
		// loadItem already rejects such types.
		switch(itemType) {
		
		case TYPE_IMAGE:
			
			setFieldsVisible(filenameField, descriptionField, resolutionField, sizeField, formatField);
			break;
			
		case TYPE_VIDEO:
			
			setFieldsVisible(filenameField, descriptionField, durationField, resolutionField, sizeField, formatField);
			break;
			
		case TYPE_AUDIO:
			
			setFieldsVisible(filenameField, descriptionField, durationField, sizeField, bitrateField);
			break;
		
		case TYPE_FILE:
			
			setFieldsVisible(filenameField, descriptionField, sizeField, formatField);
			break;
			
		case TYPE_YOUTUBE:
			
			setFieldsVisible(durationField, creatorField, viewsField);
			break;
		}
		
		// Enabling is done after the switch and only for the owner's items, so rows are enabled
		// only for the owner.
		if(ownItem) {
			
			filenameField.setEnabled(true);
			descriptionField.setEnabled(true);
		}
	}
	
	/**
	 * Marked to retain its instance, so it survives configuration changes while activities are
	 * recreated around it. hostActivity is updated both in onAttach and directly from onCreate2,
	 * and image loading goes through this fragment.
	 */
	public static class RetainedFragment extends BaseFragment implements ResponseListener {

		private CloudItemDetailsActivity hostActivity;

		public RetainedFragment() {

			setRetainInstance(true);
		}

		/**
		 * With a session token, the path is turned into a signed URL built from the server, device
		 * id and user id; without one, the path is URL-encoded into a plain image URL. Either
		 * result goes to showThumbnail.
		 */
		public void loadImage(String imageUrl, String id) {

			if(getApp().getSession().getToken() != null) {

				showThumbnail(ImageSource.buildSignedUrl(
					getApp().getSession().getServer(),
					imageUrl,
					appInstance.getSession().getDeviceId(),
					getApp().getSession().getUserId()
				), id);

			} else {

				showThumbnail(ImageSource.buildUrl(UrlEncoder.encode(imageUrl)), id);
			}
		}
		
		/**
		 * Does nothing while no host activity is attached, because the target view belongs to that
		 * activity.
		 */
		public void showThumbnail(String imageUrl, String id) {
			
			if(hostActivity != null) {
				
				hostActivity.thumbnailView.e(
						imageUrl, 
						VolleyHelper.getInstance(getActivity()).getImageLoader());
			}
		}
		
		@Override
		public void onAttach(Activity activity) {
			
			super.onAttach(activity);
			
			attachActivity((CloudItemDetailsActivity)activity);
		}
		
		public void attachActivity(CloudItemDetailsActivity activity) {
			
			hostActivity = activity;
		}

		/**
		 * The progress, update and result callbacks of ResponseListener are deliberately left
		 * empty; only onTaskEvent reacts.
		 */
		@Override
		public void onTaskProgress(
			TaskProgressData progress)
		{

		}

		@Override
		public void onTaskUpdate(
			ServiceEvent event)
		{

		}

		@Override
		public void onTaskResult(
			NetworkState.TaskCallbackItem taskCallbackItem,
			int index,
			ErrorInfo errorInfo)
		{

		}

		/**
		 * Handling is posted to the UI thread because it shows a dialog. Events that arrive while
		 * no activity is attached are dropped.
		 */
		@Override
		public void onTaskEvent(
			ServiceEvent event)
		{

			if(getActivity() != null) {

				getActivity().runOnUiThread(
					new Runnable()
					{

						@Override
						public void run()
						{

							// Response to an edit request
							if(event.getCode() == 285212836) {

								// The cast relies on events carrying this code being EditEvent
								// instances.
								EditEvent editEvent = (EditEvent)event;

								// Actions other than the two edit actions are ignored, so no
								// message is shown for them.
								if(ACTION_EDIT_FILENAME.equalsIgnoreCase(editEvent.getAction())) {

									new MessageDialog(
										getActivity()
									).show(
										getString(R.string.cloud_item_filename_updated),
										true
									);

								} else if(ACTION_EDIT_DESCRIPTION.equalsIgnoreCase(editEvent.getAction())) {

									new MessageDialog(
										getActivity()
									).show(
										getString(R.string.cloud_item_description_updated),
										true
									);
								}
							}
						}
					}
				);
			}
		}
	}

	/**
	 * Its settings arrive through the argument Bundle and so survive recreation. The OK button
	 * sends the typed text to the host activity's applyEdit, while the neutral Cancel button only
	 * closes the dialog.
	 */
	public static class EditTextDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
		
		public final static String ARG_REQUEST_CODE = "requestCode";

		public final static String ARG_TITLE = "title";

		public final static String ARG_TEXT = "text";

		public final static String ARG_MSG = "msg";

		public final static String ARG_SHOW_KEYBOARD = "showKeyboardAutomatically";
		
		/**
		 * Copied from the arguments in onCreate, which runs before onCreateDialog reads them.
		 */
		private int requestCode;

		private CharSequence title;

		private CharSequence text;

		private CharSequence msg;

		private boolean showKeyboard;
		
		private EditText editText;

		/**
		 * Builds the text field in code, filled with the current value and with the edit hint as
		 * placeholder, and kept to a single line, then wraps it in an alert dialog whose buttons
		 * both report to this fragment.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			editText = new EditText(getActivity());
			editText.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT));
			editText.setText(text);
			editText.setHint(msg);
			editText.setSingleLine();
			TypefaceUtils.applyTypeface(editText);
			
	        AlertDialog dialog = new AlertDialog.Builder(getActivity())
	        		 .setTitle(title)
	        		 .setView(editText)
	                 .setPositiveButton(android.R.string.ok, this)
	                 .setNeutralButton(android.R.string.cancel, this)
	                 .create();

			// Asks for the soft keyboard when the window shows, and selects the existing text so
			// that typing replaces it instead of adding to it.
			if(showKeyboard) {

				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				editText.selectAll();
			}

	        return dialog;
	    }

		/**
		 * The keyboard is hidden whichever button is pressed. The host cast assumes this dialog
		 * was shown from CloudItemDetailsActivity, and only the positive button applies the edit.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					getActivity().INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			
			CloudItemDetailsActivity hostActivity = (CloudItemDetailsActivity)getActivity();
			
			if(which == AlertDialog.BUTTON_POSITIVE) {
				
				hostActivity.applyEdit(requestCode, editText.getText());
			}
		}
		
		/**
		 * Requires the arguments to have been set, as EditTextDialogBuilder.build does; missing
		 * keys read back as 0, null or false.
		 */
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        
			super.onCreate(savedInstanceState);

	        Bundle args = getArguments();
	        requestCode = args.getInt(ARG_REQUEST_CODE);
	        title = args.getCharSequence(ARG_TITLE);
	        text = args.getCharSequence(ARG_TEXT);
	        msg = args.getCharSequence(ARG_MSG);
	        showKeyboard = args.getBoolean(ARG_SHOW_KEYBOARD);
	    }
		
		/**
		 * Gathers all settings in one Bundle and hands it to a new fragment. For example, a
		 * builder given only setRequestCode(2) yields a dialog with no title, no text and no
		 * automatic keyboard.
		 */
		public static class EditTextDialogBuilder {

			private Bundle args = new Bundle();

			public EditTextDialogBuilder setRequestCode(int requestCode) {

				args.putInt(EditTextDialogFragment.ARG_REQUEST_CODE, requestCode);

				return this;
			}

			public EditTextDialogBuilder setTitle2(CharSequence title) {

				args.putCharSequence(EditTextDialogFragment.ARG_TITLE, title);

				return this;
			}

			public EditTextDialogBuilder setText(CharSequence text) {

				args.putCharSequence(EditTextDialogFragment.ARG_TEXT, text);

				return this;
			}

			public EditTextDialogBuilder setMsg(CharSequence msg) {

				args.putCharSequence(EditTextDialogFragment.ARG_MSG, msg);

				return this;
			}

			public EditTextDialogBuilder setShowKeyboard(boolean showKeyboard) {

				args.putBoolean(EditTextDialogFragment.ARG_SHOW_KEYBOARD, showKeyboard);

				return this;
			}

			public EditTextDialogFragment build() {

				EditTextDialogFragment fragment = new EditTextDialogFragment();

				fragment.setArguments(args);

				return fragment;
			}

			/**
			 * Builds a new fragment from the gathered arguments and passes it the manager and tag.
			 */
			public void show(
				FragmentManager fragmentManager,
				String tag)
			{

				build().O(fragmentManager, tag);
			}
		}
	}

	/**
	 * For request code 1, the text goes to the filename row, the metadata update and the
	 * new-filename extra; code 2 does the same for the description. Either way the output code,
	 * MD5 and type are then added and the intent is set as the result, so the caller gets the
	 * latest state. If serialization fails, the log shows null but the result is still set.
	 */
	private void applyEdit(int requestCode, CharSequence text) {
		
		MetadataUpdate metadataUpdate = new MetadataUpdate();
		
		switch(requestCode) {
		
		case REQUEST_EDIT_FILENAME:
			
			filenameField.setText(text);
			metadataUpdate.setFilename(text.toString());
			
			resultIntent.putExtra(RESULT_NEW_FILENAME, text);
			
			break;
			
		case REQUEST_EDIT_DESCRIPTION:
			
			descriptionField.setText(text);
			metadataUpdate.setDescription(text.toString());
			
			resultIntent.putExtra(RESULT_NEW_DESCRIPTION, text);
			
			break;
		}

		String metadata = null;

		try {

			metadata = metadataUpdate.serialize(
				new MetadataSource()
			);

		} catch(Exception e) {

			e.printStackTrace();
		}

		try {

			AppLog.debug("Updating attachment with metadata: " + metadata);
			
			resultIntent.putExtra(
				RESULT_OUTPUT_SB_CODE,
				inputSbCode
			);
			
			resultIntent.putExtra(
				RESULT_ATTACHMENT_MD5,
				item.getMd5()
			);
			
			resultIntent.putExtra(RESULT_ATTACHMENT_TYPE, itemType);
			
			setResult(RESULT_OK, resultIntent);

		} catch(Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false, and onCreate2 then finishes, when the type is unknown or when any step of
	 * parsing the item string or its metadata throws. For example, itemType 0 goes to the default
	 * branch.
	 */
	private boolean loadItem() {
		
		final String itemString = getIntent()
				.getStringExtra(EXTRA_ITEM_DATA);
		
		try {
			
			switch(itemType) {
			
			case TYPE_FILE:
				
				item = new FileItem(itemString);
				itemData = new FileDetails(
						new MetadataSource(item.getMetadata()));
				break;
			
			case TYPE_IMAGE:

				item = new ImageItem(itemString);
				itemData = new ImageDetails(
						new MetadataSource(item.getMetadata()));
				break;
				
			case TYPE_VIDEO:
				
				item = new VideoItem(itemString);
				itemData = new VideoDetails(
						new MetadataSource(item.getMetadata()));
				break;
				
			case TYPE_AUDIO:
				
				item = new AudioItem(itemString);
				itemData = new AudioDetails(
						new MetadataSource(item.getMetadata()));
				break;
				
			case TYPE_YOUTUBE:
				
				item = new YoutubeItem(itemString);
				itemData = new YoutubeDetails(
						new MetadataSource(item.getMetadata()));
				break;
				
			default:
				
				return false;
			}
		} catch(Exception e) {
			
			e.printStackTrace();
			
			return false;
		}
		
		// The user name and owner id are compared ignoring case. This runs only after a successful
		// parse, so item is set at this point.
		ownItem = new CurrentUserSession(null)
			.getUserName()
			.equalsIgnoreCase(item.getOwnerId());

		return true;
	}
	
	/**
	 * Shows the owner's display name if there is one and the owner id otherwise, then hands off to
	 * the bind method for the type that loadItem parsed.
	 */
	private void bindItem() {
		
		if(item.getOwnerName() != null) {
			
			ownerField.setText(item.getOwnerName());
		
		} else {
			
			ownerField.setText(item.getOwnerId());
		}
		
		switch(itemType) {
		
		case TYPE_FILE:
			
			bindFile();
			break;
			
		case TYPE_IMAGE:
			
			bindImage();
			break;
			
		case TYPE_VIDEO:
			
			bindVideo();
			break;
			
		case TYPE_AUDIO:
			
			bindAudio();
			break;
		
		case TYPE_YOUTUBE:
			
			bindYoutube();
			break;
		}
	}
	
	/**
	 * Uses the audio icon instead of a thumbnail, and picks the song or voice-note title from
	 * MainActivity.isSong.
	 */
	private void bindAudio() {
		
		iconView.setVisibility(View.VISIBLE);
		thumbnailView.setVisibility(View.GONE);
		
		final AudioItem audioItem = (AudioItem)item;
		final AudioDetails audioDetails = (AudioDetails)itemData;
		
		iconView.setImageResource(R.drawable.sb_file_audio);
		
		titleView.setText(MainActivity.isSong(audioDetails) ? 
				R.string.cloud_item_type_song :
					R.string.cloud_item_type_voice_note);
		
		if(audioItem != null) {
		
			sizeField.setText(
					FileUtil.formatSize(audioItem.getSize(), 2, null));
		}
		
		if(audioDetails != null) {
			
			filenameField.setText(audioDetails.getFilename());
			descriptionField.setText(audioDetails.getDescription() != null ?
					audioDetails.getDescription() : "");
			
			// If the duration string does not parse, seconds stays 0 and the row shows "00:00".
			float seconds = 0;
			try {
				
				seconds = Float.valueOf(audioDetails.getDuration());
				
			} catch(Exception e) {
				
				e.printStackTrace();
			}
			
			// The duration is cut to whole seconds and split into minutes and leftover seconds.
			// For example, 125.7 gives 125 s, which is 2 min and 125 − 120 = 5 s, shown as
			// "02:05". Minutes are not capped at 59, so 3725 s shows as "62:05".
			final String duration = String.format(Locale.ENGLISH, "%02d:%02d",
				    TimeUnit.SECONDS.toMinutes((long)seconds),
				    TimeUnit.SECONDS.toSeconds((long)seconds) -
				    TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes((long)seconds))
				);

			durationField.setText(duration);
			bitrateField.setText(audioDetails.getBitrate() + " KB/s");
		}
	}
	
	/**
	 * Picks the icon from the file's format, and replaces the generic file title with the filename
	 * when that filename is not empty.
	 */
	private void bindFile() {
		
		iconView.setVisibility(View.VISIBLE);
		thumbnailView.setVisibility(View.GONE);
		
		final FileItem fileItem = (FileItem)item;
		final FileDetails fileDetails = (FileDetails)itemData;
		
		titleView.setText(R.string.cloud_item_type_file);
		
		if(fileDetails != null) {
			
			// Set the icon according to the file type
			int resId = MimeIconUtils.getIconResource(fileDetails.getFormat());
			iconView.setImageResource(resId);
			
			String title = fileDetails.getFilename();
			if(!TextUtils.isEmpty(title)) {
				
				titleView.setText(title);
			}
			
			creatorField.setText(fileItem.getOwnerId());
			filenameField.setText(fileDetails.getFilename());
			descriptionField.setText(fileDetails.getDescription() != null ?
					fileDetails.getDescription() : "");
			sizeField.setText(FileUtil.formatSize(fileItem.getSize(), 2, null));
			formatField.setText(fileDetails.getFormat());
		}
	}
	
	/**
	 * An item with a URL uses its thumbnail URL, or its full URL if there is none, as both cache
	 * key and load address, and loads it only on a cache miss. An item without a URL is always
	 * loaded by its MD5 through loadImage, with no cache lookup.
	 */
	private void bindImage() {
		
		iconView.setVisibility(View.GONE);
		thumbnailView.setVisibility(View.VISIBLE);
		
		final ImageItem imageItem = (ImageItem)item;
		final ImageDetails imageDetails = (ImageDetails)itemData;
		
		titleView.setText(R.string.cloud_item_type_image);
		
		if(imageItem != null) {

			if(MainActivity
				.hasUrl(imageItem))
			{

				String imageUrl =
					imageItem.getThumbnailUrl() != null ?
					imageItem.getThumbnailUrl() :
					imageItem.getUrl();

				// Load image from cache
				Bitmap cachedBitmap = ImageCache.getCache().get(imageUrl);

				if(cachedBitmap != null) {

					thumbnailView.setImageBitmap(
							cachedBitmap);

				} else {
					
					retainedFragment.loadImage(
						imageUrl,
						imageUrl
					);
				}

			} else {

				String fileName = imageItem.getMd5();
				
				retainedFragment.loadImage(
					imageItem.getMd5(),
					fileName
				);
			}
		
			sizeField.setText(
					FileUtil.formatSize(imageItem.getSize(), 2, null));
		}
		
		if(imageDetails != null) {
			
			filenameField.setText(imageDetails.getFilename());
			descriptionField.setText(imageDetails.getDescription() != null ?
					imageDetails.getDescription() : "");
			// The resolution is compared with the literal text "null", which here marks a missing
			// value; a format is shown through a format string, and an empty format clears the
			// row.
			resolutionField.setText(!imageDetails.getResolution().equals("null") ? 
					imageDetails.getResolution() :getString(R.string.cloud_item_detail_not_available));
			formatField.setText(!TextUtils.isEmpty(imageDetails.getFormat())
					? getString(R.string.cloud_item_detail_format_value, imageDetails.getFormat()) : null);
		}
	}
	
	/**
	 * Works like bindImage, except that a video without a URL gets no thumbnail at all.
	 */
	private void bindVideo() {
		
		iconView.setVisibility(View.GONE);
		thumbnailView.setVisibility(View.VISIBLE);
		
		final VideoItem videoItem = (VideoItem)item;
		final VideoDetails videoDetails = (VideoDetails)itemData;
		
		titleView.setText(R.string.cloud_item_type_video);
		
		if(videoItem != null) {
			
			if(MainActivity
				.hasUrl(videoItem))
			{

				final String videoThumbUrl =
					videoItem.getThumbnailUrl() != null ?
					videoItem.getThumbnailUrl() :
					videoItem.getUrl();

				// Load thumbnail from cache
				Bitmap cachedBitmap = ImageCache.getCache().get(
						videoThumbUrl);

				if(cachedBitmap != null) {

					thumbnailView.setImageBitmap(
							cachedBitmap);

				} else {
					
					retainedFragment.loadImage(
						videoThumbUrl,
						videoThumbUrl
					);
				}

			}

			sizeField.setText(
					FileUtil.formatSize(videoItem.getSize(), 2, null));
		}
		
		if(videoDetails != null) {
			
			filenameField.setText(videoDetails.getFilename());
			descriptionField.setText(videoDetails.getDescription() != null ?
					videoDetails.getDescription() : "");

			float seconds = 0;
			try {
				
				seconds = Float.valueOf(videoDetails.getDuration());
				
			} catch(Exception e) {
				
				e.printStackTrace();
			}
			
			final String duration = String.format(Locale.ENGLISH, "%02d:%02d",
				    TimeUnit.SECONDS.toMinutes((long)seconds),
				    TimeUnit.SECONDS.toSeconds((long)seconds) -
				    TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes((long)seconds))
				);
			
			// Anything under one second, or a duration that failed to parse, formats as "00:00"
			// and is shown as not available. For example, 0.9 is cut to 0.
			durationField.setText(duration.equals("00:00") ? 
					getString(R.string.cloud_item_detail_not_available) : duration);
			resolutionField.setText(!videoDetails.getResolution().equals("null") ? 
					videoDetails.getResolution() : getString(R.string.cloud_item_detail_not_available));
			formatField.setText(!TextUtils.isEmpty(videoDetails.getFormat())
					? getString(R.string.cloud_item_detail_format_value, videoDetails.getFormat()) : null);
		}
	}
	
	/**
	 * The cache key comes from the video id, not from a URL. On a cache miss the public thumbnail
	 * URL goes straight to showThumbnail, with no signing. YouTube's own title replaces the
	 * generic one when it is not empty.
	 */
	private void bindYoutube() {
		
		iconView.setVisibility(View.GONE);
		thumbnailView.setVisibility(View.VISIBLE);
		
		final YoutubeDetails youtubeDetails = (YoutubeDetails)itemData;
		
		titleView.setText(R.string.cloud_item_type_youtube_video);
		
		if(youtubeDetails != null) {
			
			final String thumbId = 
					ImageCache.getYoutubeKey(youtubeDetails.getVideoId());

			// Load thumbnail from cache
			Bitmap cachedBitmap = ImageCache.getCache().get(
					thumbId);

			if(cachedBitmap != null) {

				thumbnailView.setImageBitmap(
						cachedBitmap);

			} else {
			
				String thumbUrl = 
						YoutubeUtils.getThumbnailUrl(youtubeDetails.getVideoId());
				
				retainedFragment.showThumbnail(
						thumbUrl,
						thumbId);
			}
			
			if(!TextUtils.isEmpty(youtubeDetails.getTitle())) {
				
				titleView.setText(youtubeDetails.getTitle());
			}
			
			durationField.setText(youtubeDetails.getDuration());
			creatorField.setText(youtubeDetails.getAuthor());
			// The view count is turned into text by string concatenation.
			viewsField.setText("" + youtubeDetails.getViewCount());
		}
	}
	
	/**
	 * The order matters: the views must be bound before loadItem, configureFieldVisibility and
	 * bindItem run, because the bind methods write into them and use retainedFragment.
	 */
	@Override
	protected void onCreate2(Bundle savedInstanceState) {
		
		setContentView(R.layout.cloud_item_details_activity);

		ActionBar actionBar = getSupportActionBar();
		actionBar.Y(true);
		actionBar.m0(true);
		
		// Looking the fragment up by tag first reuses the one kept across recreation, so only a
		// first start adds a new fragment.
		retainedFragment = (RetainedFragment)getSupportFragmentManager()
				.b0(TAG_RETAINED_FRAGMENT);
		
		if(retainedFragment == null) {
			
			retainedFragment = new RetainedFragment();
			
			getSupportFragmentManager().j()
					.k(retainedFragment, TAG_RETAINED_FRAGMENT).q();
		}
		
		if(retainedFragment != null) {
			
			// Setting the host directly means the fragment points at this instance before bindItem
			// may need it for thumbnails, without waiting for onAttach.
			retainedFragment.attachActivity(this);
		}
		
		thumbnailView = (NetworkImageView)findViewById(R.id.networkImage);
		iconView = (ImageView)findViewById(R.id.iconImage);
		
		titleView = (TextView)findViewById(R.id.title);
		ownerField = (CloudItemDetailField)findViewById(R.id.owner);
		ownerField.setOnClickListener(this);
		
		filenameField = (CloudItemDetailField)findViewById(R.id.filename);
		filenameField.setOnClickListener(this);
		
		descriptionField = (CloudItemDetailField)findViewById(R.id.description);
		descriptionField.setOnClickListener(this);
		
		durationField = (CloudItemDetailField)findViewById(R.id.duration);
		resolutionField = (CloudItemDetailField)findViewById(R.id.resolution);
		sizeField = (CloudItemDetailField)findViewById(R.id.size);
		formatField = (CloudItemDetailField)findViewById(R.id.format);
		bitrateField = (CloudItemDetailField)findViewById(R.id.bitrate);
		creatorField = (CloudItemDetailField)findViewById(R.id.creator);
		viewsField = (CloudItemDetailField)findViewById(R.id.views);
		
		Intent intent = getIntent();
		inputSbCode = intent.getStringExtra(CloudItemDetailsActivity.EXTRA_INPUT_SB_CODE);
		itemType = intent.getIntExtra(CloudItemDetailsActivity.EXTRA_ITEM_TYPE, 0);

		if(loadItem()) {
			
			configureFieldVisibility();
			
			bindItem();
			
		} else {
			
			// finish does not return from this method, so the progress and window setup below
			// still run before the activity closes.
			finish();
			
			setSupportProgressBarIndeterminateVisibility(false);
		}

		setSupportProgressBarIndeterminateVisibility(false);
		
		Window window = getWindow();

		// The translucent status flag is cleared and system bar backgrounds are enabled so that
		// the status bar color below takes effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		window.setStatusBarColor(
			ThemeUtils.getStatusBarColor(this)
		);
	}
	
	/**
	 * A tap on the owner row opens that user's profile. The filename and description rows open the
	 * edit dialog, filled with the row's title, current text and edit hint; each gets its own
	 * request code and tag.
	 */
	@Override
	public void onClick(View view) {

		int id = view.getId();

		if(id == R.id.owner) {

			navigator.openProfile(
				this,
				item.getOwnerId(),
				true
			);

		} else if(id == R.id.filename) {

			new EditTextDialogFragment.EditTextDialogBuilder()
			.setRequestCode(REQUEST_EDIT_FILENAME)
			.setTitle2(filenameField.getTitle())
			.setText(filenameField.getText())
			.setMsg(filenameField.getEditHint())
			.setShowKeyboard(true)
			.show(
				getSupportFragmentManager(),
				TAG_EDIT_FILENAME
			);

		} else if(id == R.id.description) {

			new EditTextDialogFragment.EditTextDialogBuilder()
			.setRequestCode(REQUEST_EDIT_DESCRIPTION)
			.setTitle2(descriptionField.getTitle())
			.setText(descriptionField.getText())
			.setMsg(descriptionField.getEditHint())
			.setShowKeyboard(true)
			.show(
				getSupportFragmentManager(),
				TAG_DESCRIPTION
			);
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()) {
		
		// The up button just finishes; any edits are already in the result that applyEdit set.
		case android.R.id.home:
		    finish();
		    return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Maps this screen's type codes to another numbering. For example, TYPE_FILE gives 10, image,
	 * audio and video give 1, 2 and 3, and YouTube gives 3 when post is true (the same as video)
	 * or 100 otherwise. Unknown types give -1.
	 */
	public static int resolveTypeCode(int itemType, boolean post) {
		
		switch(itemType) {
		
		case TYPE_FILE:
			
			return 10;
			
		case TYPE_IMAGE:
			
			return 1;
			
		case TYPE_AUDIO:
			
			return 2;
		
		case TYPE_VIDEO:
			
			return 3;
			
		case TYPE_YOUTUBE:
			
			return post ? 3 : 100;
		
		default:
			
			return -1;
		}
	}

	/**
	 * Left empty; item list updates do not affect this screen.
	 */
	@Override
	public void onItemsUpdated(NetworkState.TaskCallbackItem task, int code, List<String> ids) {}
}
