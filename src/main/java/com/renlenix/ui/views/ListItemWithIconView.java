/*
 * A list row with an icon and a title inflated from a layout, set up from XML attributes and
 * changeable afterwards. The icon can be given as a resource id, Drawable or Bitmap, or built
 * through MapIconBuilder from a color and a drawable resource. setCheckable dims the inner
 * container to show an inactive state.
 */
package com.renlenix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.MapIconBuilder;

public class ListItemWithIconView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private LinearLayout linearLayoutContainer;

    public ListItemWithIconView(Context context) {
        this(context, null);
    }

    public ListItemWithIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemWithIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RelativeLayout.inflate(context, R.layout.list_item_with_icon, this);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        // The container is kept so that callers and setCheckable can reach it.
        linearLayoutContainer = (LinearLayout) findViewById(R.id.linearLayoutId);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ListItemWithIcon, defStyle, 0);
        int resId = typedArray.getResourceId(R.styleable.ListItemWithIcon_android_icon, 0);
        // A resource id of 0 means no icon attribute, and the layout's own image stays.
        if (resId != 0) {
            iconView.setImageResource(resId);
        }
        titleView.setText(typedArray.getString(R.styleable.ListItemWithIcon_android_title));
        // Each new row gets the clickable background here, after the theme attributes are read.
        setBackgroundResource(R.drawable.sb_clickable_background);
        typedArray.recycle();
    }

    /**
     * Exposes the inner LinearLayout so that callers can add to or style it directly.
     */
    public LinearLayout getLinearLayoutContainer() {
        return linearLayoutContainer;
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setColorText(int color) {
        titleView.setTextColor(color);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void loadImage(int colorResId, int drawableResId) {
        // Passes the color resource and drawable resource to MapIconBuilder, which applies its
        // result to the icon view.
        MapIconBuilder.withContext(getContext())
                .withColorResource(colorResId)
                .withDrawableResource(drawableResId)
                .tint2()
                .applyToImageView(iconView);
    }

    /**
     * Only the inner container fades, to half opacity when inactive; the row's background and
     * clickability are unchanged.
     */
    public void setCheckable(boolean active) {
        if (active) {
            linearLayoutContainer.setAlpha(1.0f);
        } else {
            linearLayoutContainer.setAlpha(0.5f);
        }
    }
}
