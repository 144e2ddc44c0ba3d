/*
 * Menu entry with an optional icon and label, inflated into a vertical LinearLayout and filled
 * from android:src and android:text. The chainable setters hide either child view when it has
 * nothing to show.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

public class CloudMenuItemView extends LinearLayout {
	private ImageView menuIconView;
	private TextView menuLabelView;

	public CloudMenuItemView(Context context) {
		this(context, null);
	}

	public CloudMenuItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CloudMenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		setOrientation(VERTICAL);

		// Attaching the inflated layout to this view lets the lookups below find the icon and the
		// label.
		LayoutInflater.from(context).inflate(R.layout.cloud_menu_item,	this, true);

		ViewUtils.prepareView(this);
		ViewUtils.prepareViewState(this);

		menuIconView = (ImageView) findViewById(R.id.menuIcon);
		menuLabelView = (TextView) findViewById(R.id.menuLabel);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,	R.styleable.SBCloudMenuItem, defStyle, 0);

		setIcon(a.getDrawable(R.styleable.SBCloudMenuItem_android_src));
		setLabel(a.getText(R.styleable.SBCloudMenuItem_android_text));

		a.recycle();
	}

	public CloudMenuItemView setIcon(final Drawable drawable) {
		menuIconView.setImageDrawable(drawable);
		// A null drawable hides the icon with GONE, so the label takes its space.
		menuIconView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
		
		return this;
	}

	public CloudMenuItemView setLabel(final CharSequence label) {
		menuLabelView.setText(label);
		// Null or empty text hides the label with GONE.
		menuLabelView.setVisibility(!TextUtils.isEmpty(label) ? View.VISIBLE : View.GONE);
		
		return this;
	}
}
