/*
 * Summary bar that shows a profile picture, a name and a description from an inflated layout, with
 * a shadow that an XML attribute can turn off. The name and description setters either pass the
 * text through StringUtils.formatText with the view's current text size or set it as is. They also
 * hide the view when the text is null or empty. Taps on the picture reach a
 * ProfilePicClickListener registered with setEditProfileSummaryBarListener, and the setters return
 * this so calls chain.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.TypefaceUtils;
import com.renlenix.utils.StringUtils;
import com.renlenix.utils.DefaultsUtils;

public class EditProfileSummaryBar extends RelativeLayout implements View.OnClickListener {
    private TextView descriptionView;
    private ProfilePicClickListener listener;
    private TextView nameView;
    private AspectRatioImageView profilePic;
    
    public interface ProfilePicClickListener {
        void onProfilePicClick();
    }
    
    public EditProfileSummaryBar(Context context) {
        this(context, null);
    }
    
    /**
     * Same as setDescriptionEllipsized, which calls applyDescription with ellipsized set to true.
     */
    public EditProfileSummaryBar setDescription(String description) {
        return setDescriptionEllipsized(description);
    }
    
    public EditProfileSummaryBar setDescriptionOptionallyEllipsized(String description, boolean ellipsized) {
        return applyDescription(description, ellipsized);
    }
    
    public EditProfileSummaryBar setDescriptionEllipsized(String description) {
        return applyDescription(description, true);
    }
    
    public EditProfileSummaryBar applyDescription(String description, boolean ellipsized) {
        if (ellipsized) {
            // The text size is read at call time, and the formatted result is set once.
            this.descriptionView.setText(StringUtils.formatText(description, this.descriptionView.getTextSize()));
        } else {
            this.descriptionView.setText(description);
        }
        // Visibility follows the raw argument, not the formatted text: null or an empty string
        // gives GONE.
        this.descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        return this;
    }
    
    public EditProfileSummaryBar setProfilePicBitmap(Bitmap value) {
        this.profilePic.setImageBitmap(value);
        return this;
    }
    
    public EditProfileSummaryBar setProfilePicDrawable(Drawable value) {
        this.profilePic.setImageDrawable(value);
        return this;
    }
    
    public EditProfileSummaryBar setNameEllipsized(String name) {
        return applyName(name, true);
    }
    
    public CharSequence getName() {
        return this.nameView.getText();
    }
    
    public AspectRatioImageView getProfilePicView() {
        return this.profilePic;
    }
    
    public EditProfileSummaryBar applyName(String name, boolean ellipsized) {
        if (ellipsized) {
            this.nameView.setText(StringUtils.formatText(name, this.nameView.getTextSize()));
        } else {
            this.nameView.setText(name);
        }
        this.nameView.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        return this;
    }
    
    /**
     * The bar is registered as click listener only on the picture, and the id check matches that
     * one case; with no listener set, the tap is ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.img_profile_pic) {
            if (this.listener != null) {
                this.listener.onProfilePicClick();
            }
        }
    }
    
    protected void onDetachedFromWindow() {
        // Releases the views of this bar only, before the superclass
        // detach runs.
        DefaultsUtils.releaseViews(this);
        super.onDetachedFromWindow();
    }
    
    public EditProfileSummaryBar(Context context, AttributeSet attrSet) {
        this(context, attrSet, 0);
    }
    
    public EditProfileSummaryBar(Context context, AttributeSet attrSet, int defStyleAttr) {
        super(context, attrSet);
        inflate(context, R.layout.edit_profile_summary_bar, this);
        this.profilePic = (AspectRatioImageView) findViewById(R.id.img_profile_pic);
        // The picture sends its clicks to this bar's onClick, which passes them on to the
        // registered listener.
        this.profilePic.setOnClickListener(this);
        this.nameView = (TextView) findViewById(R.id.name);
        this.descriptionView = (TextView) findViewById(R.id.description);
        View shadow = findViewById(R.id.shadow);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrSet, R.styleable.EditProfileSummaryBar, defStyleAttr, 0);
        // 0 and 8 are View.VISIBLE and View.GONE; the shadow shows unless shadow_visible is set to
        // false.
        shadow.setVisibility(a.getBoolean(R.styleable.EditProfileSummaryBar_shadow_visible, true) ? 0 : 8);
        a.recycle();
        // The bar is not yet attached while it is being built, so the root view here is this bar,
        // and only its own children get the typeface.
        TypefaceUtils.applyTypeface(getRootView());
    }
    
    /**
     * Passing null stops click forwarding, because onClick checks for a null listener.
     */
    public void setEditProfileSummaryBarListener(ProfilePicClickListener profileBarListener) {
        this.listener = profileBarListener;
    }
}
