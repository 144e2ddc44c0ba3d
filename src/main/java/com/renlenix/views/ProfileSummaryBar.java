/*
 * Shows a circular profile picture and a name, filled in from one of three sources picked by the
 * type code. The constructor inflates the layout, reads the sbcode, type and text color
 * attributes, then calls loadByType. Type 0 shows the current session's user name, while the
 * contact and group-spot paths query a content provider by sbCode and read the first matching row.
 * The picture request is posted to the picture view, so it runs only after the fields it reads
 * have been set.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlenix.base.AppContext;
import com.renlenix.base.ImageSource;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.database.DataContract;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ImageLoader;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.StringUtils;

public class ProfileSummaryBar extends RelativeLayout {
    /**
     * Type codes come from the profile_type attribute or setType; loadByType switches on these
     * values, and any other value loads nothing and returns false.
     */
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_NAME = 0;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_USER = 1;
    /**
     * Stays null until setActivityBase is called, and getSessionId returns null until then.
     */
    private AppContext activityBase = null;
    private String name;
    private TextView nameView;
    private CircularImageView profilePicture;
    private String pictureHash;
    private String sbCode;
    private int type;


    public ProfileSummaryBar(Context context) {
        this(context, null);
    }

    public ProfileSummaryBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileSummaryBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        inflate(getContext(), R.layout.profile_summary_bar, this);
        this.profilePicture = (CircularImageView) findViewById(R.id.profile_pic);
        this.nameView = (TextView) findViewById(R.id.name);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProfileSummaryBar, defStyle, 0);
        this.sbCode = a.getString(R.styleable.ProfileSummaryBar_profile_sbcode);
        // With no profile_type attribute the type falls back to 1 (TYPE_USER), so the bar looks
        // the sbCode up in contacts.
        this.type = a.getInt(R.styleable.ProfileSummaryBar_profile_type, 1);
        // The color is applied here, before a.recycle(), because a recycled TypedArray must not be
        // read again.
        this.nameView.setTextColor(a.getColor(R.styleable.ProfileSummaryBar_text_color, -16777216));
        a.recycle();
        // Without a profile_sbcode attribute the contact and spot paths get a null cursor, so this
        // returns false and the name stays empty.
        loadByType();
    }

    private boolean loadUser() {
        return loadUserData();
    }

    private void showSessionName() {
        // The session path sets only the name; it loads no picture and ignores sbCode.
        this.name = new CurrentUserSession(null).getUserName();
        this.nameView.setText(StringUtils.formatText(this.name, this.nameView.getTextSize()));
    }

    private String getSessionId() {
        if (this.activityBase != null) {
            return this.activityBase.getSession().getSessionId();
        }
        return null;
    }

    private Cursor getSpotDataCursor() {
        if (this.sbCode == null) {
            return null;
        }
        // The query selects rows whose sbcode column equals sbCode, and a null sbCode returns null
        // so the loaders treat it as not found.
        return getContext().getContentResolver().query(DataContract.GroupSpots.CONTENT_URI, new String[]{"tbRenleNixGroupSpotTableGSName", "tbRenleNixGroupSpotTableGSType", "tbSpotBrosGroupSpotTableGSProfilePicMD5"}, "tbRenleNixGroupSpotTableGSSBCode = ?", new String[]{this.sbCode}, null);
    }

    private Cursor getUserDataCursor() {
        if (this.sbCode == null) {
            return null;
        }
        return getContext().getContentResolver().query(DataContract.Contacts.CONTENT_URI, new String[]{"tbRenleNixContactsName", "tbRenleNixContactsLastName", "tbRenleNixContactsGender", "tbSpotBrosContactsProfilePicMd5"}, "tbRenleNixContactsSBCode = ?", new String[]{this.sbCode}, null);
    }

    private boolean loadSpotData() {
        Cursor cursor = getSpotDataCursor();
        // A null, closed or empty cursor is closed if present and reported as false, leaving name,
        // pictureHash and the views unchanged.
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        // loadPicture only posts work, and the posted runnable reads pictureHash when it runs, so
        // it sees the value assigned just below.
        loadPicture();
        this.name = cursor.getString(cursor.getColumnIndex("tbRenleNixGroupSpotTableGSName")).trim();
        this.pictureHash = cursor.getString(cursor.getColumnIndex("tbSpotBrosGroupSpotTableGSProfilePicMD5")).trim();
        this.nameView.setText(this.name);
        cursor.close();
        return true;
    }

    private boolean loadUserData() {
        Cursor cursor = getUserDataCursor();
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        loadPicture();
        String name = cursor.getString(cursor.getColumnIndex("tbRenleNixContactsName")).trim();
        String lastName = cursor.getString(cursor.getColumnIndex("tbRenleNixContactsLastName")).trim();
        this.pictureHash = cursor.getString(cursor.getColumnIndex("tbSpotBrosContactsProfilePicMd5")).trim();
        // For example "Ana" and "Ruiz" give "Ana Ruiz"; an empty last name leaves a trailing
        // space.
        this.name = name + " " + lastName;
        this.nameView.setText(StringUtils.formatText(this.name, this.nameView.getTextSize()));
        cursor.close();
        return true;
    }

    public void loadPicture() {
        // The group type gets a different placeholder image than every other type, and it shows
        // until the bitmap arrives.
        this.profilePicture.setDefaultImageResId(ImageLoader.getDefaultImageResId(this.type == 2 ? 3 : 7));
        // Wait for layout so the view size is known before loading the image
        this.profilePicture.post(new Runnable() {
            public void run() {
                // The size comes from the laid-out view, and the result of x2() picks whether the
                // loader keys the image by sbcode or by hash.
                ImageLoader.getInstance(ProfileSummaryBar.this.getContext()).loadBitmap(ProfileSummaryBar.this.sbCode, ProfileSummaryBar.this.pictureHash, true, ProfileSummaryBar.this.profilePicture.getWidth(), ProfileSummaryBar.this.profilePicture.getHeight(), new e.a.a.p.b<Bitmap>() {
                    public void b(Bitmap bitmap) {
                        ProfileSummaryBar.this.profilePicture.setImageBitmap(bitmap);
                    }

                }, null, e.e.f.b.g.h.e_2.x2() ? ImageSource.ImageSourceType.sbcode : ImageSource.ImageSourceType.hash);
            }
        });
    }

    /**
     * setType and setSbCode do not reload, so call this again after changing them. Type 3 goes
     * through loadUser and ends in the same contact lookup as type 1.
     */
    public boolean loadByType() {
        switch (this.type) {
            case 0:
                showSessionName();
                return true;
            case 1:
                return loadUserData();
            case 2:
                return loadSpotData();
            case 3:
                return loadUser();
            default:
                return false;
        }
    }

    public String getName() {
        return this.name;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public int getType() {
        return this.type;
    }

    protected void onDetachedFromWindow() {
        // Unbinds only this bar and its children before detaching.
        DefaultsUtils.unbindViews(this);
        super.onDetachedFromWindow();
    }

    public void setActivityBase(AppContext base) {
        this.activityBase = base;
    }

    public void setPicture(Bitmap picture) {
        Bitmap bitmap = picture;
        int pictureWidth = this.profilePicture.getWidth();
        int pictureHeight = this.profilePicture.getHeight();
        // Before layout the width and height are 0, so the bitmap is shown unscaled; after layout
        // it is scaled to the view's size.
        if (pictureWidth > 0 && pictureHeight > 0) {
            picture = BitmapUtils.scaleBitmap(bitmap, pictureWidth, pictureHeight, true, false);
        }
        this.profilePicture.setImageBitmap(picture);
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
