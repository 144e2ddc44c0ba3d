/*
 * Builds a menu row from an inflated layout holding an icon and a label. It reads the enabled
 * icon, the disabled icon and the label text from XML attributes, and the two text colours from
 * colour resources. setIcon and setLabel fill the views, hide each one when it has nothing to
 * show, and return this so calls chain. setEnable later swaps between the stored icon and colour
 * pairs and turns clickability on or off.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class CloudOptionsMenuItem extends LinearLayout {
    private int disabledColor;
    private final Drawable disabledDrawable;
    private int enabledColor;
    private final Drawable enabledDrawable;
    private ImageView iconView;
    private TextView labelView;
    
    public CloudOptionsMenuItem(Context context) {
        this(context, null);
    }
    
    /**
     * A null drawable hides the icon with GONE, so the label can take its space.
     */
    public CloudOptionsMenuItem setIcon(Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
        this.iconView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        return this;
    }
    
    public CloudOptionsMenuItem setLabel(CharSequence text) {
        this.labelView.setText(text);
        this.labelView.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        return this;
    }
    
    /**
     * Only the drawable and colour change here; setEnable leaves visibility alone, so an icon that
     * setIcon hid because the enabled drawable was null stays hidden.
     */
    public void setEnable(boolean on) {
        this.iconView.setImageDrawable(on ? this.enabledDrawable : this.disabledDrawable);
        this.labelView.setTextColor(on ? this.enabledColor : this.disabledColor);
        setClickable(on);
    }
    
    public CloudOptionsMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CloudOptionsMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // Inflation must come before the findViewById calls, because those calls look among the
        // inflated children.
        inflate(context, R.layout.sb_btn_cloud_options, this);
        this.iconView = (ImageView) findViewById(R.id.sb_btn_cloud_menu_options_icon);
        this.labelView = (TextView) findViewById(R.id.sb_btn_cloud_menu_options_label);
        TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SBCloudOptionsMenuItem, defStyle, 0);
        this.disabledDrawable = tArray.getDrawable(R.styleable.SBCloudOptionsMenuItem_drawable_disabled);
        this.enabledDrawable = tArray.getDrawable(R.styleable.SBCloudOptionsMenuItem_android_src);
        this.enabledColor = getResources().getColor(R.color.sb_form_background_holo_light);
        this.disabledColor = getResources().getColor(R.color.sb_chat_options_profile_summary_bar_text);
        setLabel(tArray.getText(R.styleable.SBCloudMenuItem_android_text));
        // The row starts with the enabled drawable; the disabled look appears only after
        // setEnable(false), and recycle comes last because every attribute must be read first.
        setIcon(this.enabledDrawable);
        tArray.recycle();
    }
}
