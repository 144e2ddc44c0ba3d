/*
 * A list row that pairs a ListItemWithIconView with a CheckBox, with the checked state living only
 * in the CheckBox. Clicks on the row call toggle() while autoToggle is true. Both toggle() and
 * setChecked() report the new state to one optional listener. The icon and title attributes are
 * forwarded from XML to the inner item.
 */
package com.renlenix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.renlenix.spotbroslib.R;

public class ListItemWithIconCheckableView extends RelativeLayout implements Checkable,
        View.OnClickListener {

    private CheckBox checkBox;
    private ListItemWithIconView itemView;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Set to true by default, so clicking the row flips the box unless the caller turns this off.
     */
    private boolean autoToggle = true;

    public ListItemWithIconCheckableView(Context context) {
        this(context, null);
    }

    public ListItemWithIconCheckableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemWithIconCheckableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout.inflate(context, R.layout.list_item_with_icon_checkable, this);

        itemView = (ListItemWithIconView) findViewById(R.id.item);
        // Clears the inner item's background so that only this row's own clickable background, set
        // below, shows.
        itemView.setBackground(null);

        checkBox = (CheckBox) findViewById(R.id.checkBox);

        // Reads the same styleable as ListItemWithIconView, so one set of XML attributes
        // configures the inner item.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ListItemWithIcon, defStyleAttr, 0);
        int resId = typedArray.getResourceId(R.styleable.ListItemWithIcon_android_icon, 0);
        if (resId != 0) {
            itemView.setIcon(resId);
        }
        itemView.setTitle(typedArray.getString(R.styleable.ListItemWithIcon_android_title));
        setBackgroundResource(R.drawable.sb_clickable_background);
        typedArray.recycle();

        // The row is its own click listener; calling setOnClickListener later replaces it and
        // stops auto toggling.
        setOnClickListener(this);
    }

    public void setIcon(Drawable drawable) {
        itemView.setIcon(drawable);
    }

    public void setIcon(Bitmap bitmap) {
        itemView.setIcon(bitmap);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
        if (checkedChangeListener != null) {
            // The listener receives null instead of a CompoundButton, so it must rely only on the
            // boolean argument.
            checkedChangeListener.onCheckedChanged(null, isChecked());
        }
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
        // The listener is called on every setChecked, even when the new value equals the current
        // one.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(null, isChecked());
        }
    }

    @Override
    public void onClick(View v) {
        if (autoToggle) {
            toggle();
        }
    }

    /**
     * With false, clicks do nothing to the box and callers must change it through setChecked or
     * toggle.
     */
    public void setAutoToggle(boolean autoToggle) {
        this.autoToggle = autoToggle;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setIcon(int resId) {
        itemView.setIcon(resId);
    }

    public void setTitle(CharSequence title) {
        itemView.setTitle(title);
    }
}
