/*
 * Button built from an inflated layout that holds an icon, a title and a number badge. The
 * constructor finds the children, hides the badge, and loads the icon drawables from XML.
 * setEnabled switches the icon view between its enabled and disabled drawables. setSelected puts
 * the selected icon into the enabled slot and puts the regular one back on deselection.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.actionbar.ActionButtonWithNumberIndicator;

public class ApplicationChatButton extends FrameLayout {
    private ActionButtonWithNumberIndicator iconView;
    private TextView titleView;    
    private NumberIndicatorView indicatorView;
    
    private int enabledIconResId;
    private int disabledIconResId;
    private int selectedIconResId;
    
    public ApplicationChatButton(Context context) {
        this(context, null);
    }

    public ApplicationChatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplicationChatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        inflate(context, R.layout.application_chat_button, this);
        
        iconView = (ActionButtonWithNumberIndicator)findViewById(R.id.iconWithIndicator);
        // setBackground exists from Jelly Bean on; older versions clear the icon's background with
        // the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            iconView.setBackground(null);
        } else {
            iconView.setBackgroundDrawable(null);
        }
        titleView = (TextView)findViewById(R.id.title);
        indicatorView = (NumberIndicatorView)findViewById(R.id.indicatorView);
        // The badge starts hidden.
        setIndicatorNumber(0);
        
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ApplicationChatButton, defStyle, 0);
        // A missing attribute gives 0, and an id of 0 skips setting that drawable.
        selectedIconResId = a.getResourceId(R.styleable.ApplicationChatButton_icon_selected, 0);
        enabledIconResId = a.getResourceId(R.styleable.ApplicationChatButton_icon, 0);
        disabledIconResId = a.getResourceId(R.styleable.ApplicationChatButton_icon_disabled, 0);
        
        if (enabledIconResId != 0)
            iconView.setEnabledIconDrawable(getResources().getDrawable(enabledIconResId));

        if (disabledIconResId != 0)
            iconView.setDisabledIconDrawable(getResources().getDrawable(disabledIconResId));
 
        // A missing android:title gives null text.
        titleView.setText(a.getString(R.styleable.ApplicationChatButton_android_title));
        
        a.recycle();
    }
    
    public void setIndicatorNumber(int number) {
        // Only positive counts are shown. Zero or a negative count hides the badge with GONE and
        // leaves its last number in place.
        if (number > 0) {
            indicatorView.setNumber(number);
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        
        // icon mode: 0 = enabled, 1 = disabled
        iconView.setIconMode(enabled ? 0 : 1);
    }
    
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        
        // The selected icon is only used from here, never at construction. An id of 0 sets the
        // enabled slot to null.
        int iconId = selected ? selectedIconResId : enabledIconResId;
        
        iconView.setEnabledIconDrawable(iconId != 0 ? getResources().getDrawable(iconId) : null);
    }
}
