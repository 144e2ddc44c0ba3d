/*
 * A list row that pairs an icon-and-title row with a checkbox and reports every check change to
 * one listener. Clicking anywhere on the row toggles the checkbox unless auto-toggle has been
 * turned off. The checkbox itself holds the checked state, and isChecked reads it back from there.
 * The icon and title come from the ListItemWithIcon styled attributes at construction, and later
 * setters forward them to the inner row.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.renlenix.spotbroslib.R;

public class ListItemWithIconCheckableView extends RelativeLayout implements Checkable, View.OnClickListener {

    public ListItemWithIconCheckableView(Context context) {
        this(context, null);
    }

    public ListItemWithIconCheckableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ListItemWithIconView itemView;

    private CheckBox checkBox;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private boolean autoToggle = true;

    public ListItemWithIconCheckableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        RelativeLayout.inflate(context, R.layout.list_item_with_icon_checkable, this);

        itemView = (ListItemWithIconView) findViewById(R.id.item);
        // The inner row's own background is cleared so only this view's clickable background, set
        // below, shows. setBackground exists only from API 16, so older versions use the
        // deprecated call.
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            itemView.setBackgroundDrawable(null);
        } else {
            itemView.setBackground(null);
        }
        checkBox = (CheckBox) findViewById(R.id.checkBox);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ListItemWithIcon, defStyle, 0);

        // icon
        int iconResId = a.getResourceId(R.styleable.ListItemWithIcon_android_icon, 0);
        // A resource id of 0 means the icon attribute was absent, so the inner row keeps whatever
        // icon its layout gave it.
        if (iconResId != 0) {
            itemView.setIcon(iconResId);
        }

        // title
        String title = a.getString(R.styleable.ListItemWithIcon_android_title);
        itemView.setTitle(title);

        this.setBackgroundResource(R.drawable.sb_clickable_background);
        a.recycle();

        // The view is its own click listener, so an outside setOnClickListener call replaces the
        // toggle-on-click behavior.
        setOnClickListener(this);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        // With autoToggle false a click changes nothing, and the checked state moves only through
        // setChecked or toggle.
        if (autoToggle) {
            toggle();
        }
    }

    public void setAutoToggle(boolean autoToggle) {
        this.autoToggle = autoToggle;
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);

        if (checkedChangeListener != null) {
            // The listener receives null as the button because the inner CompoundButton is not
            // exposed. It fires on every call, even when the value did not change.
            checkedChangeListener.onCheckedChanged(null, this.isChecked());
        }
    }

    public void setIcon(int resId) {
        itemView.setIcon(resId);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public void setTitle(CharSequence title) {
        itemView.setTitle(title);
    }

    @Override
    public void toggle() {
        checkBox.toggle();

        if (checkedChangeListener != null) {
            // The state passed on is read back after the toggle, so it is the new value.
            checkedChangeListener.onCheckedChanged(null, this.isChecked());
        }
    }

    public void setIcon(Drawable drawable) {
        itemView.setIcon(drawable);
    }

    public void setIcon(Bitmap bitmap) {
        itemView.setIcon(bitmap);
    }
}
