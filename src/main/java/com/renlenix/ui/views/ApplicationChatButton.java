/*
 * A chat button made of a badged icon, a title and a count badge, inflated from a layout. The
 * constructor reads three optional icon resource ids from XML attributes and keeps them for later
 * switching. setEnabled swaps the icon mode, setSelected swaps the enabled icon between its normal
 * and selected forms, and setIndicatorNumber shows the badge only for positive counts.
 */
package com.renlenix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.actionbar.ActionButtonWithNumberIndicator;

/**
 * A view that shows an {@link ActionButtonWithNumberIndicator} together with a title.
 */
public class ApplicationChatButton extends FrameLayout {

    private ActionButtonWithNumberIndicator iconButton;
    private TextView titleView;
    /**
     * Resource ids read from attributes; 0 means the attribute was not set.
     */
    private int selectedIconResId;
    private int iconResId;
    private int disabledIconResId;
    private NumberIndicatorView indicatorView;

    public ApplicationChatButton(Context context) {
        this(context, null);
    }

    public ApplicationChatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplicationChatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before the findViewById calls below, which look up children of this
        // layout.
        FrameLayout.inflate(context, R.layout.application_chat_button, this);

        iconButton = (ActionButtonWithNumberIndicator) findViewById(R.id.iconWithIndicator);
        iconButton.setBackground(null);
        titleView = (TextView) findViewById(R.id.title);

        indicatorView = (NumberIndicatorView) findViewById(R.id.indicatorView);

        // Hides the badge until a positive count arrives.
        setIndicatorNumber(0);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ApplicationChatButton, defStyleAttr, 0);
        // Passing 0 as the default lets the checks below tell a missing attribute from a real
        // resource.
        selectedIconResId = typedArray.getResourceId(R.styleable.ApplicationChatButton_icon_selected, 0);
        iconResId = typedArray.getResourceId(R.styleable.ApplicationChatButton_icon, 0);
        disabledIconResId = typedArray.getResourceId(R.styleable.ApplicationChatButton_icon_disabled, 0);

        // With no icon attribute, the button keeps whatever drawable the layout gave it.
        if (iconResId != 0) {
            iconButton.setEnabledIconDrawable(getResources().getDrawable(iconResId));
        }

        if (disabledIconResId != 0) {
            iconButton.setDisabledIconDrawable(getResources().getDrawable(disabledIconResId));
        }

        // A missing title attribute yields null, which leaves the title empty.
        titleView.setText(typedArray.getString(R.styleable.ApplicationChatButton_android_title));

        // The TypedArray is recycled only after every attribute has been read; reading from it
        // afterwards is not allowed.
        typedArray.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Icon mode 0 shows the enabled icon, 1 the disabled one
        iconButton.setIconMode(enabled ? 0 : 1);
    }

    public void setIndicatorNumber(int number) {
        // A count of 0 or below hides the badge; for example, setIndicatorNumber(3) shows "3" and
        // setIndicatorNumber(0) removes it from layout.
        if (number > 0) {
            indicatorView.setNumber(number);
            indicatorView.setVisibility(VISIBLE);
        } else {
            indicatorView.setVisibility(GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // If the selected icon attribute was not given, selecting the button sets a null enabled
        // icon rather than keeping the normal one.
        int resId = selected ? selectedIconResId : iconResId;
        iconButton.setEnabledIconDrawable(resId != 0 ? getResources().getDrawable
                (resId) : null);
    }
}
