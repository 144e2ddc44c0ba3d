/*
 * Lets the user edit their own profile (first and last name, about-me text, gender and a profile
 * picture) and sends the changes through the profile service. onCreateContent builds the views,
 * fills them from the stored own-profile row and restores a saved birth date; the OK menu item
 * runs validateAndSubmit. Text changes go to updateProfile first, and once that succeeds
 * saveAndFinish uploads any pending picture, so a picture-only change goes straight to
 * uploadProfilePic. Pictures come from the camera or a gallery, pass through a square crop, and
 * are written by processProfilePic as two scaled JPEG files that the upload reads back. Service
 * callbacks are posted to the main-thread handler before they touch views.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ErrorReporter;
import com.renlenix.base.ImageSource;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.fragments.ImageLoadFragment;
import com.renlenix.fragments.TaskFragment;
import com.renlenix.spotbroslib.config.FlavorConfig;
import com.renlenix.spotbroslib.volley.ImageLoader;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.Base64Utils;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.StringUtils;
import com.renlenix.utils.ViewUtils;
import com.renlenix.views.EditProfileSummaryBar;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import compat.core.content.FileProviderHelper;

import sb.core.api.client.messages.config.ServerConfig;
import sb.core.api.client.messages.response.profile.UpdateProfileErrorResponse;
import sb.core.api.client.messages.response.profile.UpdateProfilePicErrorResponse;
import sb.core.api.client.model.ServiceError;
import sb.core.api.client.model.ServiceEvent;
import sb.core.storage.StoragePaths;
import sb.core.util.FileUtils;
import sb.core.util.RequestManager;
import sb.core.widget.BirthDatePicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own service response listener, image-load listener for the retained
 * ImageLoadFragment, profile-picture click listener for the summary bar, and task callback target.
 */
public class UserDataActivity extends BaseActivity implements ResponseListener, ImageLoadFragment.ImageLoadListener,
                                                              EditProfileSummaryBar.ProfilePicClickListener, TaskFragment.TaskCallbacks {

    public static final int REQUEST_DEFAULT = 1;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; the
     * crop result arrives under UCrop.REQUEST_CROP instead.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_OTHER = 3;

    /**
     * Preference key holding the absolute path of the file the camera was told to write, so
     * onActivityResult can find it even if the activity was recreated meanwhile.
     */
    private static final String TMP_TAKEN_FILE_KEY = "tmp_taken_file";

    public static final String EXTRA_TYPE = "TYPE";
    public static final String EXTRA_DOB = "DOB";
    public static final String EXTRA_ALLOW_EDIT_NAME = "UserDataActivity.INPUT_ALLOW_EDIT_NAME";


    /**
     * Lower bound offered by the birth date picker; Calendar months are zero-based, so month 1
     * here is February.
     */
    private static GregorianCalendar minBirthDate = new GregorianCalendar(1910, 1, 1);
    /**
     * Captured once when the class loads, not on each screen open.
     */
    private static GregorianCalendar todayCalendar = new GregorianCalendar();

    /**
     * Theme colours read in onCreateContent; primaryColor tints the crop screen.
     */
    private int primaryColor;
    private int statusBarColor;

    private EmojiEditText nameEditText;
    private EmojiEditText lastNameEditText;
    private EmojiEditText aboutMeEditText;
    private TextView dateOfBirthTextView;
    private Spinner genderSpinner;

    /**
     * Rebuilt by each showEmojiPopup call and bound to whichever field has focus at that moment;
     * null until the first field gains focus.
     */
    private EmojiPopup emojiPopup;

    /**
     * Created in onCreateContent on the main thread, so runnables posted from service callbacks
     * run on the main thread.
     */
    private Handler handler;

    private ViewGroup rootView;

    /**
     * Shared by the save and upload steps: uploadProfilePic reuses it when it is already showing,
     * and dismissProgressDialog clears it to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until set by loadProfileFromCursor, the date picker or a restored instance state;
     * validateFields rejects a save while it is null.
     */
    private GregorianCalendar birthDate;

    /**
     * M or F from the spinner, or null for position 0, which blocks validation.
     */
    private String gender = "M";
    /**
     * Pending new picture; non-null means validateAndSubmit and saveAndFinish will upload it, and
     * processProfilePic replaces it with scaled-down copies.
     */
    private Bitmap profileBitmap;
    /**
     * Cache files written by processProfilePic and read back by uploadProfilePic, so
     * processProfilePic must run before any upload.
     */
    private File profilePicXlFile;
    private File profilePicFile;
    private byte[] profilePicBytes;
    /**
     * Base64 text of the normal-size picture bytes, sent with the upload.
     */
    private String profilePicHash = "";
    /**
     * Length limits from integer resources, loaded in onCreateContent and checked in
     * validateFields.
     */
    private int nameMinLength;
    private int nameMaxLength;
    private int lastNameMinLength;
    private int lastNameMaxLength;
    /**
     * Set from EXTRA_ALLOW_EDIT_NAME before initViews, which enables or disables both name fields
     * with it.
     */
    private boolean allowEditName = true;
    private EditProfileSummaryBar summaryBar;
    private ImageLoadFragment loadImageTask;

    /**
     * Fallback birth date string from EXTRA_DOB, used only when the stored profile has none.
     */
    private String initialDob;

    /**
     * Holds the user's stored names and about-me text; hasChanges compares against it and
     * saveAndFinish writes the new values into it.
     */
    private final CurrentUserSession userProfile = new CurrentUserSession(null);

    /**
     * Chooses between the system image picker intent and the album gallery in requestPickImage.
     */
    private boolean useSystemPicker = false;
    private NameTextWatcher nameWatcher;
    /**
     * Menu item whose icon switches between the emoji and keyboard images; set the first time the
     * emoji action is chosen.
     */
    private MenuItem emojiMenuItem;

    public UserDataActivity() {
    }


    static {
        // If today is not after the minimum birth date, the minimum is moved forward 21 years;
        // minBirthDate is the calendar being changed, through the local alias c.
        if (todayCalendar.after(minBirthDate) == false) {
            Calendar c = minBirthDate;
            c.add(Calendar.YEAR, 21);
        }
    }

    /**
     * Writes the bitmap as JPEG with quality 100 minus 5 per reducer step; processProfilePic
     * passes 10, giving quality 50.
     */
    private void saveJpeg(Bitmap bitmap, File file, int percentsQualityReducer) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The output stream is null if the file could not be opened above.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100 - (5 * percentsQualityReducer), out);

        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the trimmed names and about-me text to the profile service; on success the response
     * handler calls saveAndFinish, which continues with the picture upload if one is pending.
     */
    private void saveProfile() {
        // Sets RESULT_OK before validating, so the caller gets OK even when validation stops the
        // save here.
        this.setResult(RESULT_OK);
        final boolean valid = validateFields();
        if (valid == false) {
            return;
        }

        // Formats the birth date as day-month-year, such as 05-03-1990; validateFields has already
        // ensured birthDate is not null.
        final String dob = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(birthDate.getTime());
        final String name = StringUtils.trim(nameEditText.getText().toString());
        final String lastName = StringUtils.trim(lastNameEditText.getText().toString());
        String aboutMeText = StringUtils.trim(aboutMeEditText.getText().toString());
        // An empty about-me text is allowed by validateAndSubmit and replaced here with a default
        // sentence built from the app name.
        if (aboutMeText.length() == 0) {
            aboutMeText = getString(R.string.i_am_new_to_renlenix, getString(R.string.app_name));
        }

        // The map registers this activity under the observer key; a return of -1 means no request
        // was made, so no progress dialog is shown.
        final long updateRequestEvent = getServices().getApiClient().getProfileService().updateProfile(name, lastName, aboutMeText, new HashMap<String, Object>() {
            {
                put("observer", UserDataActivity.this);
            }
        });
        if (updateRequestEvent != -1) {
            showProgressDialog();
            watchConnection(getServices().getApiClient().getConnection());
        }
    }

    /**
     * Uploads the two picture files written by processProfilePic and returns true only when the
     * request was issued; false when there is no pending bitmap, a file cannot be read, or the
     * service returns -1.
     */
    private boolean uploadProfilePic() {
        if (profileBitmap == null) {
            return false;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        profileBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        byte[] xlBytes = null;
        try {
            // Both files must already exist; a read failure shows an error dialog and stops before
            // any request is made.
            profilePicBytes = FileUtils.readBytes(profilePicFile);
            xlBytes = FileUtils.readBytes(profilePicXlFile);
        } catch (IOException e) {
            showErrorDialog(getString(R.string.error_profile_pic_failed_read_file), null);
            e.printStackTrace();
            return false;
        }
        profilePicHash = "";
        profilePicHash = Base64Utils.encode(profilePicBytes);

        long uploadRequestId = getServices().getApiClient().getProfileService().updateProfilePicture(profilePicBytes, xlBytes, profilePicHash, new HashMap<String, Object>() {
            {
                put("observer", UserDataActivity.this);
            }
        });
        if (uploadRequestId == -1) {
            return false;
        }

        // When called from saveAndFinish after a profile save, the same dialog stays open with a
        // new message instead of a second dialog being opened.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.updating_profile));
        } else {
            showProgressDialog();
        }
        watchConnection(getServices().getApiClient().getConnection());
        return true;
    }

    /**
     * Asks for camera permission and, once it is granted, posts launchCamera to the handler so it
     * runs after the permission callback has returned.
     */
    private void takePhoto() {
        PermissionRequester.requestCamera(this, new PermissionRequester.OnPermissionGrantedListener() {

            @Override
            public void onGranted() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        launchCamera();
                    }
                });
            }
        });
    }

    /**
     * Turns profileBitmap into two JPEG files in the cache folder: an XL file at most 640 pixels
     * wide and a normal file at most 320 pixels wide. profileBitmap ends up as the smaller copy,
     * which the summary bar then shows.
     */
    private void processProfilePic() {

        final String profilePicsFolder = RenlenixApplication.getAppContext().getCacheDir() + "/OwnProfilePic/";
        File profilePicsFolderDir = new File(profilePicsFolder);
        // mkdirs leaves an existing folder as it is, so repeated picks reuse the same folder and
        // the fixed file names below.
        profilePicsFolderDir.mkdirs();


        // xl pic file
        profilePicXlFile = new File(profilePicsFolderDir, "profile_pic_xl.jpg");
        // The old file is deleted so the new write starts from an empty file.
        if (profilePicXlFile.exists()) {
            profilePicXlFile.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(profilePicXlFile);
            profileBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // After the full-quality copy is written, the temporary camera or pick file is
            // deleted.
            new File(getTempFile().getAbsolutePath()).delete();
        } catch (IOException e) {
            AppLog.error("FileNotFoundException localMsg: " + e.getLocalizedMessage() + "msg: " + e.getMessage() + ", 1");
        }
        final int xlSize = 640;
        // Only the width is tested; a 1000-pixel-wide bitmap is scaled to 640, and one 600 pixels
        // wide is kept as it is.
        if (profileBitmap.getWidth() > xlSize) {
            profileBitmap = BitmapUtils.scale(profileBitmap, xlSize, xlSize, 1);
        }
        // Rewrites the XL file from the possibly scaled bitmap at quality 50, replacing the
        // full-quality copy written above.
        saveJpeg(profileBitmap, profilePicXlFile, 10);

        // normal pic file
        profilePicFile = new File(profilePicsFolderDir, "profile_pic.jpg");
        if (profilePicFile.exists()) {
            profilePicFile.delete();
        }
        try {
            final int normalSize = 320;
            // Scales again from the XL-sized bitmap, so a 640-wide image becomes 320 wide for the
            // normal file.
            if (profileBitmap.getWidth() > normalSize) {
                profileBitmap = BitmapUtils.scale(profileBitmap, normalSize, normalSize, 1);
            }
            try {
                out = new FileOutputStream(profilePicFile);
                profileBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
            }
        } catch (Exception e) {
        }
        // The summary bar shows the new picture straight away, before any upload.
        summaryBar.setProfilePicBitmap(profileBitmap);

    }

    /**
     * Entry point for every new picture, from the image loader or the crop result; it stores the
     * bitmap and writes the upload files at once.
     */
    private void setProfilePic(Bitmap newProfileBitmap) {
        profileBitmap = newProfileBitmap;
        processProfilePic();
    }

    /**
     * Looks up and wires every input view; it must run after setContentView and before
     * loadProfileSafely, which fills these views.
     */
    private void initViews() {
        summaryBar = (EditProfileSummaryBar) findViewById(R.id.summary_bar);
        summaryBar.setEditProfileSummaryBarListener(this);

        genderSpinner = (Spinner) findViewById(R.id.genderSpinner);

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                // Position 0 is the empty choice and clears gender, so validateFields then refuses
                // to save; positions 1 and 2 map to M and F.
                switch (position) {
                    case 0:
                        gender = null;
                        break;
                    case 1:
                        gender = "M";
                        break;
                    case 2:
                        gender = "F";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Entries come from the gender string array, whose order must match the positions handled
        // above.
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(UserDataActivity.this, android.R.layout.simple_spinner_item,
                                                                      RenlenixApplication.getAppContext().getResources().getStringArray(R.array.gender)) {

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // Typeface and text colour are applied only to newly created views; recycled ones
                // already carry them.
                if (convertView == null) {
                    ViewUtils.applyTypeface(view);
                    ViewUtils.applyTextColor(view);
                }
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);


                if (convertView == null) {
                    ViewUtils.applyTypeface(view);
                    ViewUtils.applyTextColor(view);
                }
                return view;
            }
        };
        genderAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);

        // The gender label and spinner are hidden together when the flavour config says so; the
        // gender value is still validated.
        int genderVisibility = FlavorConfig.isGenderHidden() ? View.GONE : View.VISIBLE;
        findViewById(R.id.genderLabel).setVisibility(genderVisibility);
        genderSpinner.setVisibility(genderVisibility);

        // One watcher is shared by both name fields and refreshes the full name shown in the
        // summary bar.
        nameWatcher = new NameTextWatcher();
        nameEditText = (EmojiEditText) findViewById(R.id.nameEditText);
        nameEditText.setEnabled(allowEditName);
        nameEditText.addTextChangedListener(nameWatcher);
        // Gaining focus rebuilds the emoji popup for this field, since the popup is tied to the
        // focused field.
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showEmojiPopup();
                }
            }
        });
        nameEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the field while c() on the popup returns true hides the popup.
                if (emojiPopup.c()) {
                    hideEmojiPopup();
                }
            }
        });


        lastNameEditText = (EmojiEditText) findViewById(R.id.lastNameEditText);
        lastNameEditText.setEnabled(allowEditName);
        lastNameEditText.addTextChangedListener(nameWatcher);
        lastNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showEmojiPopup();
                }
            }
        });
        lastNameEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (emojiPopup.c()) {
                    hideEmojiPopup();
                }
            }
        });
        dateOfBirthTextView = (TextView) findViewById(R.id.dateOfBirthTextView);

        // Opens the date picker limited to minBirthDate up to now, starting at the current birth
        // date or today when none is set.
        dateOfBirthTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Date selectedDate = null;
                if (birthDate == null) {
                    selectedDate = new Date();
                } else {
                    selectedDate = birthDate.getTime();
                }

                BirthDatePicker picker = new BirthDatePicker(UserDataActivity.this, minBirthDate.getTime(),
                                                             new Date(System.currentTimeMillis()), selectedDate);
                picker.setOnDateSetListener(new BirthDatePicker.OnDateSetListener() {

                    @Override
                    public void onDateSet(Date date) {

                        GregorianCalendar selected = new GregorianCalendar();
                        selected.setTime(date);

                        // The picked date goes through setBirthDateFromCalendar, which updates
                        // both the field and the label.
                        setBirthDateFromCalendar(selected);
                    }
                });
                picker.show();
            }
        });
        // The birth date row is hidden, so birthDate normally comes only from the stored profile,
        // EXTRA_DOB or saved state.
        findViewById(R.id.dateOfBirthLabel).setVisibility(View.GONE);
        dateOfBirthTextView.setVisibility(View.GONE);

        aboutMeEditText = (EmojiEditText) findViewById(R.id.aboutMeEditText);
        // The maximum about-me length from resources caps typing here; validateAndSubmit checks
        // the same limit again along with the minimum.
        InputFilter[] filterArray =
                new InputFilter[] { new InputFilter.LengthFilter(RenlenixApplication.getAppContext().getResources().getInteger(
                        R.integer.sb_aboutme_max_length)) };
        aboutMeEditText.setFilters(filterArray);

        aboutMeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the about-me text into the summary bar after every edit.
                summaryBar.setDescription(s.toString());
            }
        });
        aboutMeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showEmojiPopup();
                }
            }
        });
        aboutMeEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (emojiPopup.c()) {
                    hideEmojiPopup();
                }
            }
        });
    }


    /**
     * Offers take-photo at index 0 and pick-from-gallery at index 1, but only when external
     * storage is mounted; otherwise it shows a toast and returns.
     */
    @Override
    public void onProfilePicClick() {

        boolean mounted = FileUtils.isExternalStorageMounted();

        if (mounted == false) {
            showToast(getString(R.string.error_sdcard_mounted));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(UserDataActivity.this);
        String[] items = new String[] { getString(R.string.op_take_photo), getString(R.string.op_get_photo) };
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePhoto();
                } else {
                    requestPickImage();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Called by ImageLoadFragment with the decoded bitmap and passes it straight to setProfilePic.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        setProfilePic(bitmap);
    }

    /**
     * Trimmed first and last names joined by one space; with an empty last name the result ends in
     * a space.
     */
    private CharSequence getFullName() {
        return StringUtils.trim(nameEditText.getText().toString()) + " " + StringUtils.trim(lastNameEditText.getText().toString());
    }

    /**
     * True when the trimmed first name, last name or about-me text differs from the session's
     * values; gender, birth date and picture are not compared.
     */
    private boolean hasChanges() {

        final String name = StringUtils.trim(nameEditText.getText().toString());
        final String lastName = StringUtils.trim(lastNameEditText.getText().toString());
        final String aboutMeText = StringUtils.trim(aboutMeEditText.getText().toString());

        boolean hasChanges = userProfile.getFirstName().equals(name) == false || userProfile.getLastName().equals(lastName) == false || userProfile.getAboutMe().equals(aboutMeText) == false;
        return hasChanges;
    }

    /**
     * Fixed temp.jpg in the storage temp directory, or null when there is no temp directory;
     * processProfilePic deletes this file after writing the XL copy.
     */
    private File getTempFile() {


        String tmpFileName = "temp.jpg";
        final String path = StoragePaths.getTempDir();
        if (path != null) {
            File tmpFile = new File(path + File.separator + tmpFileName);
            return tmpFile;
        }

        return null;

    }

    /**
     * Content URI for the temp file through the app's file provider; null when there is no temp
     * directory, which requestPickImage treats as a storage error.
     */
    private Uri getTempUri() {
        File tmpFile = getTempFile();
        if (tmpFile != null) {
            return FileProviderHelper.getUriForFile(UserDataActivity.this, UserDataActivity.this.getString(R.string.file_provider_authority),
                                                    tmpFile);
        }
        return null;
    }

    /**
     * Does nothing without a temp directory. Otherwise, after storage permission, it points the
     * camera at a new file named from the current time in milliseconds and saves that path in the
     * preferences.
     */
    private void launchCamera() {
        final String tmpDest = StoragePaths.getTempDir();
        if (tmpDest != null) {
            PermissionRequester.requestStorage(UserDataActivity.this, new PermissionRequester.OnCameraPermissionListener() {

                @Override
                public void onAllowed() {
                    File newFile = new File(tmpDest + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    Intent takePictureIntent = ChatActivity.createImageCaptureIntent(FileProviderHelper.getUriForFile(UserDataActivity.this,
                                                                                                                       getString(R.string.file_provider_authority),
                                                                                                                       newFile),
                                                                                     UserDataActivity.this);
                    // commit writes synchronously, so the path is stored before the camera
                    // activity starts.
                    UserDataActivity.this.getPreferences(0).edit().putString(TMP_TAKEN_FILE_KEY, newFile.getAbsolutePath()).commit();
                    try {
                        // When no camera app can handle the intent, the exception is caught and
                        // nothing else happens.
                        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }
    }

    /**
     * Builds a picker widget tinted with the theme's primary colour and opens the album library;
     * the picked list goes to onGalleryImagesPicked and the second callback is empty.
     */
    private void openGallery() {
        Widget widget =
                Widget.k(this).p(R.string.gallery).r(ThemeUtils.getPrimaryColor(this)).o(ThemeUtils.getPrimaryColor(this)).m(-1, -1).k();

        ((com.yanzhenjie.album.i.m_2) ((com.yanzhenjie.album.i.m_2) ((com.yanzhenjie.album.i.m_2) com.yanzhenjie.album.b.n(this)
                .b()).f(false).g(3)).b(result -> onGalleryImagesPicked((ArrayList<AlbumFile>) result))).a(result -> {
        }).d(widget).c();

    }

    private void onGalleryImagesPicked(ArrayList<AlbumFile> result) {
        handlePickedImages(result);
    }

    /**
     * Fills the form from the first row of the own-profile query and closes the cursor; it leaves
     * the form as it is when the query has no rows.
     */
    private void loadProfileFromCursor() {

        Cursor c = getServices().getDatabase().queryOwnProfile(false);

        if (!c.moveToFirst()) {
            if (!c.isClosed()) {
                c.close();
            }
            return;
        }

        // Column 1 holds the first name, column 2 the last name, column 8 the birth date and
        // column 13 the about-me text.
        nameEditText.setText(c.getString(1));

        lastNameEditText.setText(c.getString(2));

        //Birth date
        String bDate = c.getString(8);
        // EXTRA_DOB is used only when the stored row has no birth date.
        if (bDate == null && initialDob != null) {
            bDate = initialDob;
        }
        if (bDate != null) {
            dateOfBirthTextView.setText(bDate);

            String[] arr = null;
            // Expects day-month-year, such as 05-03-1990: year 1990, month 3 lowered to the
            // zero-based 2, and day 5.
            arr = bDate.split("-");

            try {

                Integer year = Integer.valueOf(arr[2]);
                Integer month = Integer.valueOf(arr[1]);
                if (month > 0) {
                    month -= 1;
                }
                Integer day = Integer.valueOf(arr[0]);

                setBirthDate(year, month, day);
            } catch (Exception e) {
                GregorianCalendar birthCalendar = new GregorianCalendar();

                setBirthDateFromCalendar(birthCalendar);
            }
        } else {
            // With no stored or passed date, the class-load calendar supplies today's date.
            setBirthDateFromCalendar(todayCalendar);
        }
        //gender
        if (gender != null) {
            if (gender.equals("M")) {
                genderSpinner.setSelection(1);
            } else {
                genderSpinner.setSelection(2);
            }
        } else {
            genderSpinner.setSelection(0);
        }
        //about me
        String aboutMeVal = c.getString(13);
        if (aboutMeVal != null) {
            aboutMeEditText.setText(aboutMeVal);
        }
        //load profile pic
        loadProfilePicView();

        if (!c.isClosed()) {
            c.close();
        }

    }

    /**
     * Any exception while reading the stored profile is swallowed, so the screen still opens with
     * whatever was filled before the failure.
     */
    private void loadProfileSafely() {
        try {
            loadProfileFromCursor();
        } catch (Exception e) {
        }
    }

    /**
     * Checks the about-me length and then chooses the action: save the text if it changed,
     * otherwise upload a pending picture, otherwise show a nothing-changed toast.
     */
    private void validateAndSubmit() {
        final int aboutMeMinLength = RenlenixApplication.getAppContext().getResources().getInteger(R.integer.sb_aboutme_min_length);
        final int aboutMeMaxLength = RenlenixApplication.getAppContext().getResources().getInteger(R.integer.sb_aboutme_max_length);

        final String aboutMe = StringUtils.trim(aboutMeEditText.getText().toString());
        int aboutMeLength = aboutMe.length();

        // An empty text passes because saveProfile replaces it with a default; with a minimum of
        // 10, a two-character text is rejected.
        if ((aboutMeLength > 0 && aboutMeLength < aboutMeMinLength) || aboutMeLength > aboutMeMaxLength) {
            final String message = String.format(getString(R.string.sb_error_aboutme_length), aboutMeMinLength, aboutMeMaxLength);
            showToast(message);
            return;
        }
        // A text save comes first because its success leads to saveAndFinish, which then uploads
        // any pending picture.
        if (hasChanges()) {
            saveProfile();
        } else if (profileBitmap != null) {
            uploadProfilePic();
        } else {
            showToast(getString(R.string.warning_nothing_changed));
        }
    }

    /**
     * Checks a loaded image file's size and sends it to the crop screen; images smaller than 320
     * by 320 pixels are refused with a message.
     */
    private void cropPickedImage(String selectedPath) {

        try {
            BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            // Decodes only the bounds, so a large image is measured without allocating its pixels.
            bitmapFactoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(selectedPath, bitmapFactoryOptions);
            // A width of -1 means the file could not be decoded, so it returns quietly.
            if (bitmapFactoryOptions.outWidth == -1) {
                return;
            }
            final int minWidth = 320;
            final int minHeight = 320;
            // Both sides must reach 320; an image 300 wide and 500 high is refused.
            if (bitmapFactoryOptions.outWidth < minWidth || bitmapFactoryOptions.outHeight < minHeight) {
                showMessage(getString(R.string.image_too_small, minWidth, minHeight));
                return;
            }


            Uri srcUri = Uri.fromFile(new File(selectedPath));
            startCrop(srcUri);

        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.error_picked_photo));
        } catch (OutOfMemoryError e) {
            ErrorReporter.getInstance().onOutOfMemory();
            e.printStackTrace();
            showToast(getString(R.string.out_of_memory_image));
        }
    }

    /**
     * Closes the dialog and shows a retry message; under a restricted server config, error code 27
     * selects the not-enabled message instead.
     */
    private void onProfilePicUploadFailed(int errorCode) {
        dismissProgressDialog();
        String message = getString(R.string.error_profile_pic_upload_retry);
        if (ServerConfig.isRestricted() && errorCode == 27) {
            message = getString(R.string.error_profile_update_not_enabled);
        }
        showErrorDialog(message, null);
    }

    /**
     * After a successful picture upload, invalidates the cached picture for this user and goes
     * back once that finishes.
     */
    private void onProfileUpdateSuccess() {
        dismissProgressDialog();
        ImageLoader.with(this).invalidate(userProfile.getUserId(), null, new Runnable() {

            @Override
            public void run() {
                onBackPressed();
            }
        });

        // Under a restricted server config it goes back at once as well; onBackPressed returns
        // early when already finishing, so the later callback does no harm.
        if (ServerConfig.isRestricted()) {
            onBackPressed();
        }
    }

    /**
     * Same message choice as onProfilePicUploadFailed, with the generic failure text as default.
     */
    private void onProfileUpdateFailed(int errorCode) {
        dismissProgressDialog();

        String message = getString(R.string.generic_action_failed_message);
        if (ServerConfig.isRestricted() && errorCode == 27) {
            message = getString(R.string.error_profile_update_not_enabled);
        }
        showErrorDialog(message, null);
    }

    /**
     * Runs after the profile text was saved: copies the new values into the session, then either
     * closes the screen or starts the pending picture upload, whose success later closes it.
     */
    private void saveAndFinish() {
        final String name = StringUtils.trim(nameEditText.getText().toString());
        final String lastName = StringUtils.trim(lastNameEditText.getText().toString());
        final String aboutMeText = StringUtils.trim(aboutMeEditText.getText().toString());

        userProfile.setFirstName(name);
        userProfile.setLastName(lastName);
        userProfile.setAboutMe(aboutMeText);

        if (profileBitmap == null) {
            dismissProgressDialog();
            onBackPressed();
        } else {
            uploadProfilePic();
        }
    }

    /**
     * More than 10 picked images shows a limit message, and exactly one is loaded; any other
     * count, including 0, does nothing.
     */
    private void handlePickedImages(ArrayList<AlbumFile> result) {
        final int newPicsCount = result.size();

        if (newPicsCount > 10) {
            new AlertDialog.Builder(UserDataActivity.this).setMessage(getString(R.string.max_images_selected_message,
                                                                                10)).setPositiveButton(getString(android.R.string.ok),
                                                                                                       null).show();
            return;
        }

        if (newPicsCount == 1) {
            Uri uri = Uri.parse(result.get(0).i());
            // Loading is handed to the retained ImageLoadFragment, which calls back
            // onImageFileLoaded or onBitmapLoaded.
            loadImageTask.loadImage(uri, StoragePaths.getMaxImageSize());
        }
    }

    /**
     * Month is zero-based as in Calendar; creates birthDate on first use, then shows it in the
     * device's date format.
     */
    private void setBirthDate(int year, int month, int day) {
        if (birthDate == null) {
            birthDate = new GregorianCalendar();
        }
        birthDate.set(year, month, day);
        dateOfBirthTextView.setText(DateFormat.getDateFormat(UserDataActivity.this).format(birthDate.getTime()));
    }

    private void setBirthDateFromCalendar(Calendar birthCalendar) {
        setBirthDate(birthCalendar.get(Calendar.YEAR), birthCalendar.get(Calendar.MONTH), birthCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Hides any popup that is showing through the menu item, then builds a new popup on the root
     * view for the focused field, whose listener resets the emoji menu icon.
     */
    private void showEmojiPopup() {
        rootView = (ViewGroup) findViewById(R.id.rootView);


        if (emojiPopup != null && emojiMenuItem != null) {
            hideEmojiPopup();
        }


        emojiPopup = EmojiPopup.Builder.b(rootView).i(new com.vanniktech.emoji.h0.d_2() {

            @Override
            public void a() {
                emojiMenuItem.setIcon(R.drawable.ic_action_editor_insert_emoticon);
            }
        }).a(getFocusedEmojiEditText());

    }

    /**
     * Whatever view has focus is cast to EmojiEditText; the callers run it after focus was given
     * to one of the three text fields.
     */
    public EmojiEditText getFocusedEmojiEditText() {
        return ((EmojiEditText) getCurrentFocus());
    }

    /**
     * Order matters: the limits and intent extras are read before initViews and loadProfileSafely,
     * which use allowEditName and initialDob, and a saved birth date is applied after the stored
     * one so it wins.
     */
    @Override
    protected void onCreateContent(Bundle savedState) {


        nameMinLength = getResources().getInteger(R.integer.sb_user_name_min_length);
        nameMaxLength = getResources().getInteger(R.integer.sb_user_name_max_length);


        lastNameMinLength = getResources().getInteger(R.integer.sb_user_last_name_min_length);
        lastNameMaxLength = getResources().getInteger(R.integer.sb_user_last_name_max_length);


        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.m0(true);
        supportActionBar.Y(true);

        primaryColor = ThemeUtils.getPrimaryColor(this);
        statusBarColor = ThemeUtils.getStatusBarColor(this);


        // Each extra is read only when present, so the field defaults hold otherwise.
        if (getIntent().hasExtra(EXTRA_DOB)) {
            initialDob = getIntent().getStringExtra(EXTRA_DOB);
        }

        if (getIntent().hasExtra(EXTRA_ALLOW_EDIT_NAME)) {
            allowEditName = getIntent().getBooleanExtra(EXTRA_ALLOW_EDIT_NAME, true);
        }

        this.setContentView(R.layout.edit_profile_layout);

        // Cancelled is the default result; saveProfile switches it to OK.
        this.setResult(RESULT_CANCELED);
        handler = new Handler();

        profileBitmap = null;

        initViews();
        loadProfileSafely();

        // Phones are locked to portrait, while tablets keep rotation.
        if (!getServices().getDeviceInfo().isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.setResult(RESULT_CANCELED);

        // Restores the birth date saved in onSaveInstanceState as epoch milliseconds.
        if (savedState != null && savedState.containsKey("birthDate")) {

            GregorianCalendar restoredValue = new GregorianCalendar();
            Date restoredDate = new Date(savedState.getLong("birthDate"));
            restoredValue.setTime(restoredDate);
            setBirthDate(restoredValue.get(GregorianCalendar.YEAR), restoredValue.get(GregorianCalendar.MONTH), restoredValue.get(GregorianCalendar.DAY_OF_MONTH));
        }


        // The fragment is looked up by tag first, so a retained loader from before a recreation is
        // reused instead of added twice.
        loadImageTask = (ImageLoadFragment) getSupportFragmentManager().b0("loadImageTask");
        if (loadImageTask == null) {
            // add the fragment
            loadImageTask = new ImageLoadFragment();
            getSupportFragmentManager().j().k(loadImageTask, "loadImageTask").q();
        }
        setSupportProgressBarIndeterminateVisibility(false);

        // The status bar is made opaque and drawn in the theme's primary colour.
        final Window win = getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(ThemeUtils.getPrimaryColor(this));
    }


    /**
     * Binds MenuItemEntry values to rows showing an icon and a label, inflating a row only when
     * none is recycled.
     */
    class MenuItemAdapter extends ArrayAdapter<MenuItemEntry> {

        private List<MenuItemEntry> items;
        private Context context;

        MenuItemAdapter(Context context, List<MenuItemEntry> items) {
            super(context, R.layout.app_row_layout, items);
            this.items = items;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listItem = convertView;
            if (listItem == null) {
                listItem = LayoutInflater.from(context).inflate(R.layout.app_row_layout, parent, false);
            }

            MenuItemEntry entry = items.get(position);

            // A null entry yields a null view instead of a filled row.
            if (entry != null) {
                ImageView icon = (ImageView) listItem.findViewById(R.id.icon);
                icon.setImageDrawable(entry.icon);
                TextView label = (TextView) listItem.findViewById(R.id.label);
                label.setText(entry.label);
                return listItem;
            }
            return null;
        }
    }


    /**
     * Plain holder of a label, an icon and an intent for one row of MenuItemAdapter.
     */
    class MenuItemEntry {

        CharSequence label;
        Drawable     icon;
        Intent       intent;

    }

    /**
     * ImageLoadFragment reports a file path here, and the image goes on to the size check and
     * crop.
     */
    @Override
    public void onImageFileLoaded(String filePath) {
        cropPickedImage(filePath);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.user_data_activity, menu);
        return true;
    }

    /**
     * Stops the connection watching started by saveProfile and uploadProfilePic when the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unwatchConnections();

    }

    /**
     * Handles up navigation, the emoji toggle and the OK action; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.insertEmojiMenu) {
            emojiMenuItem = item;
            // With no popup yet, focus moves to the first-name field so showEmojiPopup has a
            // focused field to bind to.
            if (emojiPopup == null) {
                nameEditText.requestFocus();
            }
            // A popup for which c() returns true is hidden; otherwise a fresh one is built and j()
            // is called on it, with the icon set to the keyboard image.
            if (emojiPopup != null && emojiPopup.c() && emojiMenuItem != null) {
                hideEmojiPopup();
            } else {
                showEmojiPopup();
                item.setIcon(R.drawable.ic_keyboard_white);
                emojiPopup.j();
            }
            return true;
        } else if (itemId == R.id.ok) {
            validateAndSubmit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Saves only the birth date, as epoch milliseconds, and only when one is set.
     */
    @Override
    protected void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        if (birthDate != null) {
            b.putLong("birthDate", birthDate.getTimeInMillis());
        }
    }

    /**
     * Shared by both name fields; every text change rebuilds the full name in the summary bar.
     */
    private class NameTextWatcher implements TextWatcher {

        NameTextWatcher() {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            summaryBar.setNameEllipsized(getFullName().toString());
        }
    }

    /**
     * After storage permission, stops with an error dialog when there is no temp location,
     * otherwise opens the system picker or the album gallery depending on useSystemPicker.
     */
    private void requestPickImage() {
        PermissionRequester.requestStorage(UserDataActivity.this, new PermissionRequester.OnCameraPermissionListener() {

            @Override
            public void onAllowed() {

                if (getTempUri() == null) {
                    showErrorDialog(getString(R.string.error_sdcard_mounted_or_space, getString(R.string.support_email)), null);
                    return;
                }

                if (useSystemPicker) {
                    Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
                    choosePictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(choosePictureIntent, REQUEST_PICK_IMAGE);
                } else {
                    openGallery();
                }
            }
        });
    }

    /**
     * Waits 10 seconds on a background thread, then shows a timeout dialog unless the activity is
     * finishing; before waiting it changes the progress message.
     */
    public class TimeoutTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg) {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (isFinishing()) {
                return;
            }
            showErrorDialog(getString(R.string.msg_timeout_pic), null);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.setMessage(getString(R.string.msg_waiting_online_to_upload_profile_pic));
            }
        }
    }

    /**
     * Builds a new non-cancelable indeterminate dialog and replaces the stored reference; callers
     * dismiss it through dismissProgressDialog.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(UserDataActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.updating_profile));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Three result paths lead into the picture flow: a system pick goes to the image loader, a
     * camera shot goes to the crop screen, and a crop result becomes the new profile picture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if ((requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK)) {

            // Non-OK results fall through every branch and change nothing.
            loadImageTask.loadImage(result.getData(), StoragePaths.getMaxImageSize());

        } else if ((requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK)) {
            //load the pic
            String photoPath = getPreferences(0).getString(TMP_TAKEN_FILE_KEY, null);
            if (photoPath != null) {
                File currentPhotoFile = new File(photoPath);
                if (currentPhotoFile.exists()) {
                    Uri srcUri = Uri.fromFile(currentPhotoFile);
                    startCrop(srcUri);
                    // The stored path is cleared after use so a later result cannot reuse it.
                    getPreferences(0).edit().putString(TMP_TAKEN_FILE_KEY, null).commit();
                    return;
                }
            }
            // Reached when no path was stored or the file is missing.
            int errorResourceId = R.string.error_no_photo_picked;
            AppLog.warn("error: " + getString(errorResourceId));
            showToast(getString(errorResourceId));

        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(result);
            Bitmap bmp;
            try {
                // Reads the cropped file back as a bitmap; any failure shows the no-photo toast.
                bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                setProfilePic(bmp);
            } catch (Exception e) {
                showToast(getString(R.string.error_no_photo_picked));
            }
        }
    }

    /**
     * Opens the crop screen with a 1:1 ratio and a result of at most 640 by 640 pixels written to
     * cache/cropped; the result returns under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri srcUri) {
        UCrop.Options options = new UCrop.Options();

        options.setToolbarColor(primaryColor);
        options.setStatusBarColor(primaryColor);
        options.setToolbarWidgetColor(Color.WHITE);
        options.setActiveControlsWidgetColor(primaryColor);

        UCrop ucrop = UCrop.of(srcUri, Uri.fromFile(new File(getCacheDir(), "cropped"))).withAspectRatio(1, 1)
                .withMaxResultSize(640, 640).withOptions(options);
        ucrop.start(UserDataActivity.this);
    }

    /**
     * Nulling the reference lets the later checks in uploadProfilePic and TimeoutTask see that no
     * dialog is open.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Posts the handling to the main-thread handler; one event type continues with saveAndFinish
     * and the other with onProfileUpdateSuccess, and any other type is ignored.
     */
    @Override
    public void onRequestSucceeded(ServiceEvent e) {

        final ServiceEvent event = e;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // profile data saved / profile picture saved
                switch (event.getType()) {
                    case 285212714:
                        saveAndFinish();
                        break;
                    case 285212720:
                        onProfileUpdateSuccess();
                        break;
                }
            }
        });

    }

    /**
     * On the main thread, first closes any dialog and then routes by request type to the text or
     * picture failure handler, using the error code.
     */
    @Override
    public void onRequestFailed(RequestManager.Request request, int requestType, ServiceError error) {
        final int type = requestType;
        final ServiceError failure = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                // profile data update failed / profile picture upload failed
                switch (type) {
                    case 285212713:
                        onProfileUpdateFailed(failure.getErrorCode());
                        break;
                    case 285212719:
                        onProfilePicUploadFailed(failure.getErrorCode());
                        break;
                }
            }
        });
    }

    /**
     * Response events posted to the main thread: two types continue the save and upload chain, and
     * two error types are cast to their error responses and shown as messages built from code,
     * operation and details.
     */
    @Override
    public void onResponse(ServiceEvent e) {
        final ServiceEvent event = e;
        handler.post(new Runnable() {
            @Override
            public void run() {
                UserDataActivity ctx = UserDataActivity.this;
                switch (event.getType()) {
                    case 536871026:
                        saveAndFinish();
                        break;
                    case 536871027:
                        UpdateProfileErrorResponse errorResponse = (UpdateProfileErrorResponse) event;
                        String operation = errorResponse.getError().getOperation();
                        ErrorMessageUtils.show(ctx, ErrorMessageUtils.getMessage(ctx, errorResponse.getError().getCode(),
                                                                                operation, errorResponse.getError().getDetails()));
                        progressDialog.dismiss();
                        break;
                    case 536871044:
                        onProfileUpdateSuccess();
                        break;
                    case 536871045:
                        UpdateProfilePicErrorResponse errorResp = (UpdateProfilePicErrorResponse) event;
                        String op = errorResp.getError().getOperation();
                        ErrorMessageUtils.show(ctx, ErrorMessageUtils.getMessage(ctx, errorResp.getError().getCode(),
                                                                                op, errorResp.getError().getDetails()));
                        dismissProgressDialog();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onTaskFinished(RequestManager.Request request, int status, List<String> data) {

    }

    /**
     * Returns at once when already finishing, so repeated calls from the success paths finish only
     * once. Otherwise it hides the emoji popup, reports the finish to the activity tracker with
     * the session user id, and closes.
     */
    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        if (emojiPopup != null && emojiPopup.c()) {
            hideEmojiPopup();
        }
        CurrentUserSession userProfile = new CurrentUserSession(null);
        BaseActivity.activityTracker.onActivityFinishing(this, userProfile.getUserId(), true);
        finish();
    }

    @Override
    public void onTaskStarted() {

    }

    @Override
    public void onTaskProgress(TaskProgressData progress) {

    }

    /**
     * Needs both emojiMenuItem and emojiPopup set; resets the icon to the emoji image and calls
     * b() on the popup.
     */
    private void hideEmojiPopup() {
        emojiMenuItem.setIcon(R.drawable.ic_action_editor_insert_emoticon);
        emojiPopup.b();
    }

    /**
     * Loads the stored picture for the current user into the summary bar with its cached hash,
     * using a placeholder and the image source type chosen by the server config.
     */
    private void loadProfilePicView() {

        ImageLoader.with(this).loadProfilePic(userProfile.getUserId(),
                                              AppContext.getInstance().getUserStore().getProfilePicHash(
                                                      userProfile.getUserId()), true,
                                              summaryBar.getProfilePicView(), R.drawable.sb_profile_pic_placeholder,
                                              ServerConfig.useSbCode() ?
                                              ImageSource.ImageSourceType.sbcode :
                                              ImageSource.ImageSourceType.hash);

    }

    /**
     * Whole-year age from birthDate to today, lowered by one when this year's birthday has not
     * come yet; true at 14 or more, and false when no birth date is set.
     */
    private boolean isOldEnough() {
        if (birthDate == null) {
            return false;
        }
        GregorianCalendar today = new GregorianCalendar();
        int todayYear = today.get(GregorianCalendar.YEAR);
        int todayMonth = today.get(GregorianCalendar.MONTH);
        int todayDay = today.get(GregorianCalendar.DAY_OF_MONTH);

        int dobYear = birthDate.get(GregorianCalendar.YEAR);
        int dobMonth = birthDate.get(GregorianCalendar.MONTH);
        int dobDay = birthDate.get(GregorianCalendar.DAY_OF_MONTH);
        int age = todayYear - dobYear;

        // Example: a year difference of 14 with birthday month 5 day 20 and today month 5 day 10
        // gives age 13, so the result is false.
        if (todayMonth < dobMonth || (dobMonth == todayMonth && todayDay < dobDay)) {
            age--;
        }

        boolean olderThan14 = age >= 14;

        return olderThan14;
    }

    /**
     * Checks the fields in order (first name length, last name length, gender, birth date); the
     * first failure shows its toast and returns false.
     */
    private boolean validateFields() {
        final String name = StringUtils.trim(nameEditText.getText().toString());
        final String lastName = StringUtils.trim(lastNameEditText.getText().toString());

        // Limits are inclusive on trimmed text; with a minimum of 2, a single letter plus spaces
        // is refused.
        if (name.length() < nameMinLength || name.length() > nameMaxLength) {
            String errorMessage = getString(R.string.error_no_name, nameMinLength, nameMaxLength);
            showToast(errorMessage);
            return false;
        }

        if (lastName.length() < lastNameMinLength || lastName.length() > lastNameMaxLength) {
            String errorMessage = getString(R.string.error_no_surname, lastNameMinLength, lastNameMaxLength);
            showToast(errorMessage);
            return false;
        }


        if (gender == null) {
            String errorMessage = getString(R.string.error_no_gender);
            showToast(errorMessage);
            return false;
        }

        if (birthDate == null) {
            String errorMessage = getString(R.string.error_no_day);
            showToast(errorMessage);

            return false;
        }

        return true;
    }

}
