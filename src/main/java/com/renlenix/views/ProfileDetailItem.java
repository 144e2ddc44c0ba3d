/*
 * A table row with a name label, a value and a right arrow, filled from the ProfileDetailItem
 * styled attributes and changeable through setters. Showing the arrow also gives the row the
 * clickable background, and hiding it removes that background, so the arrow and the tappable look
 * always change together.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class ProfileDetailItem extends TableRow {

    private TextView detailNameView;
    private TextView detailValueView;
    private View rArrowView;

    public ProfileDetailItem(Context context) {
        this(context, null);
    }

    /**
     * The inflation and attribute reading happen here. The one-argument constructor passes null
     * attributes, which leaves both texts empty.
     */
    public ProfileDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.profile_detail_item, this);

        detailNameView = (TextView) findViewById(R.id.detailName);
        detailValueView = (TextView) findViewById(R.id.detailValue);
        rArrowView = findViewById(R.id.rArrow);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProfileDetailItem, 0, 0);

        setDetailName(a.getString(R.styleable.ProfileDetailItem_detailName));
        setDetailValue(a.getString(R.styleable.ProfileDetailItem_detailValue));
        int valueStyle = a.getResourceId(R.styleable.ProfileDetailItem_detailValueTextAppearance, 0);
        // 0 means no text appearance attribute was given, so the value keeps the style from the
        // layout.
        if (valueStyle != 0) {
            detailValueView.setTextAppearance(context, valueStyle);
        }
        a.recycle();
    }

    public void setDetailName(CharSequence detailName) {
        detailNameView.setText(detailName);
    }

    public void setDetailValue(CharSequence detailValue) {
        detailValueView.setText(detailValue);
    }

    public void setDetailValueTextColor(int detailValueTextColorResId) {
        // The argument is a color resource id, not a color value, and it is resolved through the
        // resources.
        detailValueView.setTextColor(getContext().getResources().getColor(detailValueTextColorResId));
    }

    public void setRArrowVisible(boolean visible) {
        // INVISIBLE keeps the arrow's width, so the value does not shift when the arrow is hidden.
        rArrowView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        Drawable background = visible ? getResources().getDrawable(R.drawable.sb_clickable_background) : null;
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }
    }

}
