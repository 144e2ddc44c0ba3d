/*
 * A navigation row with a bold title, an icon, optional top and bottom separators and an indicator
 * that marks the active item. Selection drives its whole look. A selected row shows a full-opacity
 * title, the active icon if one was given, a transparent background and the indicator. An
 * unselected row dims the title and icon to half opacity and uses the theme background color.
 * Separators are a bit mask read from attributes or set later, and select, unselect, setSeparators
 * and setTitle return this so calls can be chained.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.base.ThemeUtils;
import com.renlenix.spotbroslib.R;

public class NavigationItem extends LinearLayout {

    private TextView titleView;
    private ImageView iconView;
    private View topSeparator;
    private View bottomSeparator;
    private View activeIndicator;
    /**
     * The icon must be supplied through android:icon, because setSelected changes its alpha
     * without checking it first.
     */
    private Drawable icon;
    private Drawable activeIcon;

    /**
     * The flags combine with bitwise OR: SEPARATOR_TOP | SEPARATOR_BOTTOM gives 3 and shows both
     * lines.
     */
    public static final int SEPARATOR_NONE = 0x0;
    public static final int SEPARATOR_TOP = 0x1;
    public static final int SEPARATOR_BOTTOM = 0x2;

    public NavigationItem(Context context) {
        this(context, null);
    }

    public NavigationItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        inflate(context, R.layout.navigation_item, this);

        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);
        topSeparator = findViewById(R.id.top_separator);
        bottomSeparator = findViewById(R.id.bottom_separator);
        activeIndicator = findViewById(R.id.activeIndicator);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationItem, defStyle, 0);

        titleView.setText(attributes.getString(R.styleable.NavigationItem_android_title));
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        icon = attributes.getDrawable(R.styleable.NavigationItem_android_icon);
        activeIcon = attributes.getDrawable(R.styleable.NavigationItem_icon_active);

        // This runs only after icon and activeIcon are loaded, because setSelected reads both of
        // them.
        setSelected(attributes.getBoolean(R.styleable.NavigationItem_selected, false));
        setSeparators(attributes.getInt(R.styleable.NavigationItem_separators, SEPARATOR_NONE));

        attributes.recycle();
    }

    public NavigationItem unselect() {
        setSelected(false);
        return this;
    }

    public NavigationItem select() {
        setSelected(true);
        return this;
    }

    public NavigationItem setSeparators(int separator) {
        // For example, a mask of 2 gives top false and bottom true, so only the bottom separator
        // is VISIBLE and the top one is GONE.
        boolean top = (separator & SEPARATOR_TOP) != 0;
        boolean bottom = (separator & SEPARATOR_BOTTOM) != 0;
        topSeparator.setVisibility(top ? VISIBLE : GONE);
        bottomSeparator.setVisibility(bottom ? VISIBLE : GONE);
        return this;
    }

    public NavigationItem setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            titleView.setAlpha(1);
            // The plain icon's alpha is restored to full because the unselected branch lowers it
            // to 128. When no active icon exists, the plain icon is the one shown here.
            icon.setAlpha(255);
            iconView.setImageDrawable(activeIcon != null ? activeIcon : icon);
            setBackgroundColor(Color.TRANSPARENT);
            activeIndicator.setVisibility(View.VISIBLE);
        } else {
            titleView.setAlpha(0.5f);
            icon.setAlpha(128);
            iconView.setImageDrawable(icon);
            // Unselected rows take the background color of the current theme, while selected rows
            // let the parent show through.
            setBackgroundColor(ThemeUtils.getBackgroundColor(getContext()));
            // INVISIBLE keeps the indicator's space, so the layout does not shift when selection
            // changes.
            activeIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
