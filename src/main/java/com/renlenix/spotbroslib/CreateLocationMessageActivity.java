/*
 * Gets a map coordinate, shows a downloaded map preview of it, and returns it with a typed comment
 * to the caller. When no coordinate was restored and no pick is pending, the activity starts
 * LocationPickerActivity and, in onActivityResult, hands the coordinate to a retained
 * MapPreviewFragment. That fragment fetches the image on an AsyncTask and pushes it back into
 * whichever activity instance is attached. The coordinate and the pending-pick flag go through
 * saved instance state, while the bitmap and running task live on in the retained fragment, so a
 * recreated activity neither restarts the picker nor repeats a finished download. Submitting
 * checks for a non-blank comment, serializes one LocationMessage built from the coordinate, sets
 * RESULT_OK and finishes.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ErrorReporter;
import com.renlenix.spotbroslib.volley.CustomHttpClient;
import com.renlenix.utils.Base64Utils;
import com.renlenix.utils.StringUtils;

import lib.core.network.NetworkState;
import lib.core.service.api.domain.model.LocationMessage;
import lib.core.service.api.domain.meta.MetadataSource;
import lib.core.util.maps.UrlHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Obtains a coordinate from LocationPickerActivity, shows a map preview of it, and returns the
 * typed comment under SUBJECT_EXTRA and the location's serialized metadata under ATTACHMENTS_EXTRA
 * with RESULT_OK.
 */
public class CreateLocationMessageActivity extends BaseActivity {

    /**
     * Result extra keys: SUBJECT_EXTRA holds the comment text, and ATTACHMENTS_EXTRA holds an
     * ArrayList of serialized attachment strings.
     */
    public static final String SUBJECT_EXTRA = "sbmailSubject";
    public static final String ATTACHMENTS_EXTRA = "sbmailAttachments";

    /**
     * Values for LOCATION_TYPE_EXTRA; PICK is the default when the extra is absent, and SELECTED
     * is passed on to the picker.
     */
    public static final int LOCATION_TYPE_PICK = 0;
    public static final int LOCATION_TYPE_SELECTED = 1;

    public static final String LOCATION_TYPE_EXTRA = "locationType";

    /**
     * Headless fragment kept across activity recreation, so a download started before a rotation
     * finishes into the new activity through getActivity().
     */
    public static class MapPreviewFragment extends Fragment {
        private MapPreviewTask previewTask;
        /**
         * Null until a download succeeds; onCreateContent uses it to choose between the progress
         * bar and the preview.
         */
        public Bitmap mapBitmap;

        private class MapPreviewTask extends AsyncTask<Void, Void, Void> {
            private HttpGet request;
            private Bitmap bitmap;

            public MapPreviewTask(LatLng location) {
                // The two coordinate fields are joined with a comma and URL-encoded as one value,
                // so 12.5,-3.25 becomes "12.5%2C-3.25" before UrlHelper makes it absolute.
                String url = "";
                try {
                    url = UrlHelper.toAbsoluteUrl(URLEncoder.encode(
                            location.P5 + "," + location.Q5, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                request = new HttpGet(url);
            }

            @Override
            protected Void doInBackground(Void... params) {
                DefaultHttpClient httpClient = new CustomHttpClient();
                // The handler's Boolean is discarded by doInBackground; the outcome travels only
                // through the bitmap field, which onPostExecute reads.
                ResponseHandler<Boolean> responseHandler = new ResponseHandler<Boolean>() {
                    @Override
                    public Boolean handleResponse(HttpResponse response) throws ClientProtocolException,
                            IOException {
                        int status = response.getStatusLine().getStatusCode();
                        if (status >= HttpStatus.SC_OK && status < HttpStatus.SC_MULTIPLE_CHOICES) {

                            try {
                                // decodeStream yields null for data that is not an image, and an
                                // OutOfMemoryError from a large image is reported and also leaves
                                // bitmap null.
                                bitmap = BitmapFactory.decodeStream(response.getEntity().getContent());
                            } catch (OutOfMemoryError e) {
                                ErrorReporter.getInstance().report();
                                e.printStackTrace();
                                bitmap = null;
                            }
                            return bitmap != null ? true : false;
                        } else {

                            return false;
                        }
                    }
                };
                // Protocol and IO failures are swallowed, so bitmap keeps its default null and
                // onPostExecute shows the could-not-load message.
                try {
                    httpClient.execute(request, responseHandler);
                } catch (ClientProtocolException e) {
                } catch (IOException e) {
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Stored before the activity check so that an activity recreated after this point
                // can still show the image from mapBitmap.
                mapBitmap = bitmap;

                CreateLocationMessageActivity activity = (CreateLocationMessageActivity) getActivity();
                // getActivity() is null while no activity is attached, for example between
                // destruction and recreation; only the fragment state is updated then.
                if (activity != null) {
                    // The progress bar is replaced even on failure, leaving an empty image view
                    // with the error message.
                    activity.showMapPreview(true);
                    if (bitmap == null) {
                        activity.showErrorMessage(activity.getString(R.string.could_not_load_map_preview));
                    } else {
                        activity.mapImageView.setImageBitmap(bitmap);
                    }
                    activity.commentEditText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) activity
                            .getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(activity.commentEditText, 0, null);
                }

                // Clearing the task makes isLoadingPreview() false, which lets onCreateContent
                // start a retry when mapBitmap is still null.
                previewTask = null;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        public boolean isLoadingPreview() {
            return previewTask != null;
        }

        /**
         * Each call starts a new task and overwrites previewTask, so callers check
         * isLoadingPreview() first to avoid a second download.
         */
        public void loadPreview(LatLng location) {
            previewTask = new MapPreviewTask(location);
            previewTask.execute((Void) null);
        }
    }

    /**
     * Request code for the picker; onActivityResult compares against the literal 0, which equals
     * this value.
     */
    private static final int REQUEST_LOCATION = 0;

    /**
     * True from launching the picker until onActivityResult runs; it is saved so that a recreated
     * activity does not open a second picker.
     */
    private boolean waitingForResult;
    private MapPreviewFragment asyncFragment;
    private ImageView mapImageView;
    private ProgressBar progressBar;
    private EditText commentEditText;
    private View sendButton;
    private LatLng location;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    /**
     * Requires location to be set. The same "a,b" coordinate text goes into the LocationMessage
     * both Base64-encoded and raw, with fixed values for the other arguments. An attachment that
     * fails to serialize is dropped, so the list can be empty while the result is still RESULT_OK.
     */
    private void sendMessage() {
        Intent intent = new Intent();
        ArrayList<LocationMessage> attachments = new ArrayList<>();

        intent.putExtra(SUBJECT_EXTRA, commentEditText.getText().toString());
        String data = (location.P5 + "," + location.Q5);
        attachments.add(
                new LocationMessage(
                        Base64Utils.encode(data),
                        data,
                        4,
                        0,
                        null,
                        null,
                        0,
                        null,
                        false,
                        null
                )
        );
        ArrayList<String> attachmentsMetadata = new ArrayList<>();
        for (LocationMessage attachment : attachments) {
            try {
                attachmentsMetadata.add(attachment.serialize(new MetadataSource()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.putStringArrayListExtra(ATTACHMENTS_EXTRA, attachmentsMetadata);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Large screens get a Send action that the editor listener below acts on; other screens get
     * Done with the no-enter flag, and Enter there does not submit.
     */
    private void updateImeOptions() {
        if (AppContext.getInstance().getSettings().isLargeScreen()) {
            commentEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            commentEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            commentEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * showMapPreview and showProgress set opposite visibilities; animate is false when restoring
     * state, so the view changes without a fade.
     */
    private void showMapPreview(boolean animate) {
        mapImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        if (animate) {
            mapImageView.startAnimation(fadeInAnimation);
            progressBar.startAnimation(fadeOutAnimation);
        }
    }

    private void showProgress(boolean animate) {
        mapImageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        if (animate) {
            mapImageView.startAnimation(fadeOutAnimation);
            progressBar.startAnimation(fadeInAnimation);
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.create_location_status_activity);
        mapImageView = (ImageView) findViewById(R.id.mapImageView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        commentEditText = (EditText) findViewById(R.id.commentEditText);
        sendButton = findViewById(R.id.sendImageButton);
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        // A missing extra gives LOCATION_TYPE_PICK.
        int locationType = this.getIntent().getIntExtra(LOCATION_TYPE_EXTRA, LOCATION_TYPE_PICK);

        // Restores the coordinate and pending flag written by onSaveInstanceState under the same
        // keys.
        if (savedInstanceState != null) {
            location = savedInstanceState.getParcelable("coordinates");
            waitingForResult = savedInstanceState.getBoolean("waitingForResult");
        }

        FragmentManager fm = this.getSupportFragmentManager();
        // Looks up the retained fragment by the tag it is added under below.
        asyncFragment = (MapPreviewFragment) fm.b0("asyncFragment");

        // If the Fragment is non-null, then it is currently being
        // retained across a configuration change.
        if (asyncFragment == null) {
            asyncFragment = new MapPreviewFragment();
            fm.j().k(asyncFragment, "asyncFragment").q();
            fm.W(); // force transaction to be exec'ed now
        } else if (asyncFragment.mapBitmap == null) {
            showProgress(false);
        } else {
            showMapPreview(false);
            mapImageView.setImageBitmap(asyncFragment.mapBitmap);
        }

        // Launches the picker only when there is neither a coordinate nor a pick in flight; for a
        // locationType other than the two constants no picker starts, yet the flag is still set.
        if (location == null && !waitingForResult) {
            if (locationType == LOCATION_TYPE_PICK) {
                Intent selectMapLocation = new Intent(this, LocationPickerActivity.class);
                startActivityForResult(selectMapLocation, REQUEST_LOCATION);
            } else if (locationType == LOCATION_TYPE_SELECTED) {
                Intent selectMapHint = new Intent(this, LocationPickerActivity.class);
                selectMapHint.putExtra(LOCATION_TYPE_EXTRA, LOCATION_TYPE_SELECTED);
                startActivityForResult(selectMapHint, REQUEST_LOCATION);
            }
            waitingForResult = true;

        } else if (location != null && !asyncFragment.isLoadingPreview() && asyncFragment.mapBitmap == null) {
            asyncFragment.loadPreview(location);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });

        // Caps the comment at 500 characters; single-line mode with horizontal scrolling off wraps
        // the text visually to at most 5 lines.
        commentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        commentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        commentEditText.setSingleLine(true);
        commentEditText.setMaxLines(5);
        commentEditText.setHorizontallyScrolling(false);

        updateImeOptions();

        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Accepts the Send action, or a hardware Enter key-down delivered with action id 0
                // (the value of KEYCODE_UNKNOWN). It returns true on every screen size so Enter is
                // consumed, but it submits only on large screens.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (actionId == KeyEvent.KEYCODE_UNKNOWN && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (AppContext.getInstance().getSettings().isLargeScreen()) {
                        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(
                                INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        submitComment();
                    }
                    return true;
                }
                return false;
            }
        });

        setSupportProgressBarIndeterminateVisibility(false);
    }

    private void submitComment() {
        // A comment of only whitespace counts as empty and keeps the activity open.
        if (StringUtils.trim(commentEditText.getText().toString()).length() == 0) {
            showErrorMessage(getString(R.string.comment_cannot_be_empty));
        } else {
            sendMessage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is REQUEST_LOCATION; the picker returns its coordinate under the "location" extra.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {

                // Shown directly without the fade, because the image view may still be invisible
                // from before.
                progressBar.setVisibility(View.VISIBLE);

                location = data.getParcelableExtra("location");
                asyncFragment.loadPreview(location);
            } else {
                showErrorMessage(getString(R.string.could_not_get_map_coordinates));
                // A cancelled or failed pick closes this activity without setting a result.
                finish();
            }
        }
        // Cleared for every request code, so onCreateContent may launch the picker again after a
        // later recreation if no coordinate was stored.
        waitingForResult = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("coordinates", location);
        outState.putBoolean("waitingForResult", waitingForResult);
    }

    @Override
    public void onPermissionsResult(NetworkState.TaskCallbackItem item, int requestCode, List<String> permissions) {

    }
}
