/*
 * An icon-and-title row inflated from a layout into this RelativeLayout. The icon resource and
 * title are read from the ListItemWithIcon styled attributes when the row is built. The setters
 * swap them afterwards, and the icon can be given as a resource id, a Drawable or a Bitmap, each
 * passed to the inner ImageView.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class ListItemWithIconView extends RelativeLayout {

    public ListItemWithIconView(Context context) {
        this(context, null);
    }

    public ListItemWithIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ImageView iconView;
    private TextView titleView;

    public ListItemWithIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        RelativeLayout.inflate(context, R.layout.list_item_with_icon, this);

        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ListItemWithIcon, defStyle, 0);

        // icon
        int iconResId = a.getResourceId(R.styleable.ListItemWithIcon_android_icon, 0);
        // 0 means no icon attribute was given, so the layout's default image stays.
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        }

        // title
        String title = a.getString(R.styleable.ListItemWithIcon_android_title);
        // A missing title attribute gives null, which a TextView shows as empty text.
        titleView.setText(title);

        setBackgroundResource(R.drawable.sb_clickable_background);
        // The TypedArray is recycled only after every attribute has been read from it.
        a.recycle();
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }


    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }
}
