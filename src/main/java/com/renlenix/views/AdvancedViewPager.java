/*
 * ViewPager whose swiping can be switched on and off at runtime by overriding both touch paths.
 */
package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AdvancedViewPager extends ViewPager {
	/**
	 * Swiping is on by default; setSwipeEnabled can change it at any time.
	 */
	private boolean swipeEnabled = true;
	
	public AdvancedViewPager(Context context) {
		this(context, null);
	}

	public AdvancedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setSwipeEnabled(boolean enabled) {
		this.swipeEnabled = enabled;
	}
	
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		// Returning false means the pager never takes touches away from its children while swiping
		// is off.
		if (swipeEnabled)
			return super.onInterceptTouchEvent(event);
		else
			return false;
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// With swiping off the pager ignores drags, so pages change only through code such as
		// setCurrentItem.
		if (swipeEnabled)
			return super.onTouchEvent(event);
		else
			return false;
	}
}
