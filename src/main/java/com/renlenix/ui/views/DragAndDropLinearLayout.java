/*
 * Provides a vertical scrolling container that stacks its children and lets the user reorder them
 * by dragging a handle inside a child. onMeasure stores each child's left and top in its
 * LayoutParams and sums the content height. onLayout places children at those spots, or at shifted
 * spots during a drag so that neighbours slide aside. onInterceptTouchEvent starts a drag when a
 * handle is pressed; onTouchEvent then moves the floating copy, or scrolls and flings when no drag
 * is active. finishDrag moves the child to its new index and tells the drop listener. Scrolls and
 * layouts refresh the visible range.
 */
package com.renlenix.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.renlenix.spotbroslib.R;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The lint suppression covers the direct onLayout calls from onTouchEvent and AutoScrollHandler,
 * which reposition neighbours during a drag without waiting for a layout pass.
 */
@SuppressLint("WrongCall")
public final class DragAndDropLinearLayout extends ViewGroup
{
	/**
	 * Fraction of the view height, at top and bottom, inside which a held drag pointer starts
	 * auto-scrolling.
	 */
	private static final float DEFAULT_DRAG_SCROLL_START_PERCENTAGE = (float)0.1;
	/**
	 * Fractions of a neighbour's height bounding the zone in which it slides from unshifted to
	 * fully shifted; see computeDownShiftFraction.
	 */
	private static final float DEFAULT_DRAG_SHIFT_END_PERCENTAGE = (float)0.85;
	private static final float DEFAULT_DRAG_SHIFT_START_PERCENTAGE = (float)0.5;
	/**
	 * Auto-scroll step bounds in pixels per handler message; the constructor reads overrides as
	 * dimensions.
	 */
	private static final int DEFAULT_MAX_DRAG_SCROLL_SPEED = 30;
	private static final int DEFAULT_MIN_DRAG_SCROLL_SPEED = 5;
	/**
	 * Message code for auto-scroll steps; finishDrag and AutoScrollHandler use the literal 0 for
	 * the same message.
	 */
	private static final int SCROLL_MESSAGE = 0;
    private VelocityTracker mVelocityTracker;	
	/**
	 * Total stacked height from onMeasure, including paddings and an extra 16dp; every scroll
	 * clamp uses it as the range.
	 */
	private int contentHeight;
	private DragAndDropLinearLayout.OnScrollListener scrollListener;
	private DragAndDropLinearLayout.OnVisibilityChangeListener visibilityListener;
		
	private DragState dragState;
	private Handler autoScrollHandler;
	/**
	 * Child index below which drags are confined, or -1 for no limit; getDragBottomLimitY turns it
	 * into a y coordinate.
	 */
	private int dragBottomLimit;
	private boolean dragEnabled;
	/**
	 * Child index above which drags are confined, or -1 for no limit.
	 */
	private int dragTopLimit;
	private OverScroller scroller;
	private int touchSlop;
	private float dragScrollStartPercentage;
	private float dragShiftEndPercentage;
	private float dragShiftStartPercentage;
	/**
	 * Index range of visible children from updateVisibleChildren, -1 when nothing is visible.
	 */
	private int firstVisiblePosition;
	private int handleId;
	private int lastVisiblePosition;
	/**
	 * Last pointer y seen, used for slop checks and scroll deltas; -1 between gestures.
	 */
	private int lastTouchY = -1;
	private OnDropListener dropListener;
	private int maxDragScrollSpeed;
	private int maxFlingVelocity;
	private int minDragScrollSpeed;
	private int minFlingVelocity;
	/**
	 * Reused by scrollToView and scrollToChildIfNeeded to avoid allocating on each call.
	 */
	private Rect tempRect;
	/**
	 * Children reported visible so far; updateVisibleChildren compares against it so each child is
	 * reported once per appearance.
	 */
	private Set<View> visibleChildren;
	
	public DragAndDropLinearLayout(Context context) {
		this(context, null);
	}

	public DragAndDropLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.dragAndDropLinearLayoutStyle);
	}

	public DragAndDropLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.autoScrollHandler = new DragAndDropLinearLayout.AutoScrollHandler();
        this.visibleChildren = new HashSet<View>();
		TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DragAndDropLinearLayout);
		this.handleId = localTypedArray.getResourceId(R.styleable.DragAndDropLinearLayout_handleId, 0);
		this.minDragScrollSpeed = localTypedArray.getDimensionPixelSize(R.styleable.DragAndDropLinearLayout_minDragScrollSpeed, DEFAULT_MIN_DRAG_SCROLL_SPEED);
		this.maxDragScrollSpeed = localTypedArray.getDimensionPixelSize(R.styleable.DragAndDropLinearLayout_maxDragScrollSpeed, DEFAULT_MAX_DRAG_SCROLL_SPEED);
		this.dragScrollStartPercentage = localTypedArray.getFloat(R.styleable.DragAndDropLinearLayout_dragScrollStartPercentage, DEFAULT_DRAG_SCROLL_START_PERCENTAGE);
		this.dragShiftStartPercentage = localTypedArray.getFloat(R.styleable.DragAndDropLinearLayout_dragShiftStartPercentage, DEFAULT_DRAG_SHIFT_START_PERCENTAGE);
		this.dragShiftEndPercentage = localTypedArray.getFloat(R.styleable.DragAndDropLinearLayout_dragShiftEndPercentage, DEFAULT_DRAG_SHIFT_END_PERCENTAGE);
		// The limits are read as plain integers because they are child indices, not dimensions.
		this.dragTopLimit = localTypedArray.getInteger(R.styleable.DragAndDropLinearLayout_dragTopLimit, -1);
		this.dragBottomLimit = localTypedArray.getInteger(R.styleable.DragAndDropLinearLayout_dragBottomLimit, -1);
		localTypedArray.recycle();
		ViewConfiguration localViewConfiguration = ViewConfiguration.get(context);
		this.touchSlop = localViewConfiguration.getScaledTouchSlop();
        this.maxFlingVelocity = localViewConfiguration.getScaledMaximumFlingVelocity();
        this.minFlingVelocity = localViewConfiguration.getScaledMinimumFlingVelocity();	
		this.scroller = new OverScroller(context, null);
		// Sets the friction for flings started from onTouchEvent.
		this.scroller.setFriction(0.015F);
		this.tempRect = new Rect();
		this.dragState = new DragState();
		this.dragEnabled = true;
		// Drawing must stay enabled, or dispatchDraw would never paint the floating copy of the
		// dragged view.
		setWillNotDraw(false);
		setFocusable(true);
		setFocusableInTouchMode(true);		
		setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}
	
	private float clamp01(float paramFloat)
	{
		return Math.min(1.0F, Math.max(0.0F, paramFloat));
	}
	
	/**
	 * Returns how far a neighbour above the dragged view's original slot has moved down, from 0 to
	 * 1, by comparing dragTop with that neighbour's top. For a 100px neighbour with the defaults
	 * 0.5 and 0.85, a gap of 85px or more gives 0, 67.5px gives 0.5, and 50px or less gives 1.
	 */
	private float computeDownShiftFraction(int paramInt1, int paramInt2, int paramInt3)
	{
		int i = paramInt3 - paramInt1;
		float f = this.dragShiftStartPercentage;
		return clamp01(1.0F - (i - f * paramInt2) / (paramInt2 * (this.dragShiftEndPercentage - f)));
	}
	
	/**
	 * Mirror of computeDownShiftFraction for neighbours below the slot, measured from the dragged
	 * view's bottom edge. For a 100px neighbour with the defaults, a bottom 50px into the
	 * neighbour gives 0 and 85px gives 1. It reads draggedView, so it must only run during a drag.
	 */
	private float computeUpShiftFraction(int paramInt1, int paramInt2, int paramInt3)
	{
		int i = paramInt3 + this.dragState.draggedView.getHeight() - paramInt1;
		float f = this.dragShiftStartPercentage;
		return clamp01((i - f * paramInt2) / (paramInt2 * (this.dragShiftEndPercentage - f)));
	}
	
	/**
	 * Drops the dragged view at the first neighbour that has not fully slid aside. Moving up, if
	 * children 2 and 1 are fully shifted and child 0 is at 0.3, a view at index 3 lands at index
	 * 1, or at 0 if all are shifted. Moving down, j - 1 accounts for the removal shifting later
	 * indices: from index 1, with child 4 the first partly shifted, it lands at index 3. The
	 * finally block resets drag state even on early return.
	 */
	private void finishDrag(int paramInt)
	{
		try
		{
			DragAndDropLinearLayout.LayoutParams localLayoutParams = (DragAndDropLinearLayout.LayoutParams)this.dragState.draggedView.getLayoutParams();
			int i = indexOfChild(this.dragState.draggedView);
			int j = getChildCount();
			int m = -1;
			if (i == -1)
				return;
			// Equal tops fall through to the downward branch, which puts the view back at its own
			// index when the next child has not fully shifted.
			if (this.dragState.dragTop < localLayoutParams.top)
			{
				for (int n = i - 1; n >= 0; n--)
				{
					View localView2 = getChildAt(n);
					DragAndDropLinearLayout.LayoutParams localLayoutParams1 = (DragAndDropLinearLayout.LayoutParams)localView2.getLayoutParams();
					if (computeDownShiftFraction(localLayoutParams1.top, localView2.getHeight(), this.dragState.dragTop) < 1.0F)
					{
						m = n;
						break;
					}
				}
				// The view is removed and re-added instead of swapped, so every child between the
				// two indices moves by one place.
				removeViewAt(i);
				int toIndex = m + 1;
				addView(this.dragState.draggedView, toIndex);
				if (this.dropListener != null)
					this.dropListener.onItemMoved(i, toIndex);
				return;
			}
			for (int k = i + 1; k < j; k++)
			{
				View localView3 = getChildAt(k);
				DragAndDropLinearLayout.LayoutParams localLayoutParams2 = (DragAndDropLinearLayout.LayoutParams)localView3.getLayoutParams();
				if (computeUpShiftFraction(localLayoutParams2.top, localView3.getHeight(), this.dragState.dragTop) < 1.0F)
				{
					j = k;
					break;
				}
			}
			removeViewAt(i);
			addView(this.dragState.draggedView, j - 1);
			if (this.dropListener != null)
				this.dropListener.onItemMoved(i, j - 1);
		}
		finally
		{
			this.dragState.draggedView.requestFocus();
			if (!this.dragState.draggedView.hasFocus())
				requestFocus();
			this.dragState.dragMode = DragAndDropLinearLayout.DragMode.NO_DRAG;
			this.dragState.draggedView = null;
			// Stops any pending auto-scroll step, which would otherwise dereference the now-null
			// draggedView.
			this.autoScrollHandler.removeMessages(0);
			requestLayout();
			invalidate();
		}
		
	}
	
	/**
	 * Scans from index 0 for the first child overlapping the window at scrollY, skipping the
	 * dragged view while dragging because isChildVisible always reports it visible.
	 */
	private int findFirstVisibleChild(int paramInt)
	{
		for (int k = 0;k < getChildCount(); k++)
		{
			if (!isChildVisible(k, paramInt))
				continue;
			if (this.dragState.dragMode != DragAndDropLinearLayout.DragMode.DRAGGING)
				return k;
			if (getChildAt(k) != this.dragState.draggedView)
				return k;
		}
		return -1;
	}
	
	/**
	 * Hit-tests handles in content coordinates against bounds cached by onLayout; children without
	 * a found handle have null bounds and are skipped, and the lowest index wins.
	 */
	private int findHandleChildAt(int x, int y) {
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			int handleX = toContentX(x);
			int handleY = toContentY(y);
			LayoutParams layoutParams = (LayoutParams)getChildAt(i).getLayoutParams();
			if ((layoutParams.handleBounds != null)
					&& (layoutParams.handleView.getVisibility() == View.VISIBLE)
					&& (layoutParams.handleBounds.contains(handleX, handleY))) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Returns the y just above the limit child's top margin, or Integer.MAX_VALUE when unset, so
	 * that limit checks always pass.
	 */
	private int getDragBottomLimitY()
	{
		int i;
		if (this.dragBottomLimit != -1)
		{
			View localView = getChildAt(this.dragBottomLimit);
			DragAndDropLinearLayout.LayoutParams localLayoutParams = (DragAndDropLinearLayout.LayoutParams)localView.getLayoutParams();
			i = localLayoutParams.top - localLayoutParams.topMargin;
		}
		else
		{
			i = 2147483647;
		}
		return i;
	}
	
	/**
	 * Returns the y just below the limit child's bottom margin, or Integer.MIN_VALUE when unset.
	 */
	private int getDragTopLimitY()
	{
		int i;
		if (this.dragTopLimit != -1)
		{
			View localView = getChildAt(this.dragTopLimit);
			DragAndDropLinearLayout.LayoutParams localLayoutParams = (DragAndDropLinearLayout.LayoutParams)localView.getLayoutParams();
			i = localLayoutParams.top + localView.getHeight() + localLayoutParams.bottomMargin;
		}
		else
		{
			i = -2147483648;
		}
		return i;
	}
	
	private float interpolate(float value, float fromStart, float toStart, float fromEnd, float toEnd)
	{
		// Maps value linearly from the range fromStart to fromEnd onto toStart to toEnd; fromStart
		// and fromEnd must differ. For example, value = 150 over 100 to 199 onto 0 to 1 gives
		// 50/99, about 0.505.
		return ((toEnd - toStart) * value + toStart * fromEnd - toEnd * fromStart) / (fromEnd - fromStart);
	}
	
	/**
	 * A child counts as visible if its top lies inside the window or it starts above and reaches
	 * into it. With scrollY 200 and a 500px view, a 60px child at top 150 ends at 209 and is
	 * visible. During a drag, the shifted position is tested instead of the resting one.
	 */
	private boolean isChildVisible(int childIndex, int scrollY) {
		boolean ret = false;
		if ((this.dragState.dragMode == DragMode.DRAGGING)
				&& (getChildAt(childIndex) == this.dragState.draggedView)) {
			ret = true;
		} else {
			View localView = getChildAt(childIndex);
			LayoutParams lp = (LayoutParams) localView
					.getLayoutParams();
			int childTop;
			if (this.dragState.dragMode == DragMode.DRAGGING) {
				childTop = lp.shiftedTop;
			} else {
				childTop = lp.top;
			}
			int childBottom = (childTop + localView.getHeight() - 1);
			if (((childTop >= scrollY) && (childTop < scrollY + getHeight()))
					|| ((childTop < scrollY) && (childBottom >= scrollY))) {
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Tests overlap with the window of height paramInt2 at the current scroll, widened by
	 * paramInt1 on both sides.
	 */
	private boolean isViewVisible(View paramView, int paramInt1, int paramInt2)
	{
		Rect localRect = new Rect();
		paramView.getDrawingRect(localRect);
		offsetDescendantRectToMyCoords(paramView, localRect);
		return (localRect.bottom + paramInt1 >= getScrollY()) && (localRect.top - paramInt1 <= paramInt2 + getScrollY());
	}
	
	private void notifyScroll(int paramInt1, int paramInt2)
	{
		// The visible range is refreshed before the listener runs, so getFirstVisiblePosition is
		// current inside onScroll.
		updateVisibleChildren();
		if (this.scrollListener != null)
			this.scrollListener.onScroll(paramInt2);
	}
	
	private int toContentX(int paramInt)
	{
		return paramInt + getScrollX();
	}
	
	private int toContentY(int paramInt)
	{
		return paramInt + getScrollY();
	}
	
	/**
	 * Called from onSizeChanged and from onMeasure when the content height changes; only the old
	 * height is used here.
	 */
	private void updateAfterSizeChange(int newWidth, int newHeight, int oldWidth, int oldHeight)
	{
		updateVisibleChildren();
		// Pulls the scroll back when the window now hangs past the end of the content.
		if (getScrollY() + getHeight() > this.contentHeight)
			scrollToEnd();
		View localView = findFocus();
		// Keeps a focused descendant on screen if it was inside the old window.
		if ((localView != null) && (this != localView) && (isViewVisible(localView, 0, oldHeight)))
			scrollToView(localView);
	}
	
	/**
	 * Starts or stops the handler loop from the pointer's y relative to the view. With a 1000px
	 * height and the default 0.1, only y below 100 or above 900 keeps it running. The hasMessages
	 * check prevents stacking parallel loops.
	 */
	private void updateAutoScroll(int y) {
		float f = y;
		if ((f < getHeight() * this.dragScrollStartPercentage)
				|| (f > getHeight()
						* (1.0F - this.dragScrollStartPercentage))) {
			this.dragState.updateAutoScrollSpeed(y);
			if (!this.autoScrollHandler
					.hasMessages(DragAndDropLinearLayout.SCROLL_MESSAGE)) {
				this.autoScrollHandler
						.sendEmptyMessage(DragAndDropLinearLayout.SCROLL_MESSAGE);
			}
		} else if (this.autoScrollHandler
				.hasMessages(DragAndDropLinearLayout.SCROLL_MESSAGE)) {
			this.autoScrollHandler
					.removeMessages(DragAndDropLinearLayout.SCROLL_MESSAGE);
		}
	}
	
	/**
	 * Rebuilds the contiguous run of visible children starting at the first one and reports only
	 * newly visible children. Views that leave are dropped from the set without notice.
	 */
	private void updateVisibleChildren()
	{
		int k = findFirstVisibleChild(getScrollY());
		int n = -1;
		if (k != -1)
		{
			for (int m = k; m < getChildCount(); m++)
			{
				// the last visible child is the one whose successor is not visible
				if (isChildVisible(m, getScrollY())
						&& ((m == getChildCount() - 1) || !isChildVisible(m + 1, getScrollY())))
				{
					n = m;
					break;
				}
			}
		}
		// An empty set here, when k is -1, clears every entry in visibleChildren.
		Set<View> localObject2 = new HashSet<View>();
		if (k >= 0)
			for (int m = k; m <= n; m++)
				localObject2.add(getChildAt(m));
		Collection<View> localObject3 = new ArrayList<View>();
		for (View localView2 : this.visibleChildren)
		{
			if (!localObject2.contains(localView2))
				localObject3.add(localView2);
		}
		this.visibleChildren.removeAll(localObject3);
		for (View localView1 : localObject2)
		{
			if (this.visibleChildren.contains(localView1))
				continue;
			this.visibleChildren.add(localView1);
			if (this.visibilityListener != null)
				this.visibilityListener.onChildVisibilityChanged(indexOfChild(localView1));
		}
		this.firstVisiblePosition = k;
		this.lastVisiblePosition = n;
	}
	
	/**
	 * Each step re-lays out the neighbours, scrolls by scrollAmount and recomputes dragTop from
	 * the unchanged pointer y, since the content moved under a still finger. It then re-posts at
	 * once. The loop ends when updateAutoScroll or finishDrag removes the message, or when the
	 * dragged view reaches a limit.
	 */
	private class AutoScrollHandler extends Handler
	{
		
		public void handleMessage(Message paramMessage)
		{
			if ((paramMessage.what == 0) && (DragAndDropLinearLayout.this.dragState.dragTop > DragAndDropLinearLayout.this.getDragTopLimitY()) && (DragAndDropLinearLayout.this.dragState.dragTop + DragAndDropLinearLayout.this.dragState.draggedView.getHeight() < DragAndDropLinearLayout.this.getDragBottomLimitY()))
			{
				DragAndDropLinearLayout.this.onLayout(false, DragAndDropLinearLayout.this.getLeft(), DragAndDropLinearLayout.this.getTop(), DragAndDropLinearLayout.this.getRight(), DragAndDropLinearLayout.this.getBottom());
				DragAndDropLinearLayout.this.scrollByClamped(0, DragAndDropLinearLayout.this.dragState.scrollAmount);
				DragAndDropLinearLayout.this.dragState.updateDragPosition(DragAndDropLinearLayout.this.dragState.pointerY);
				DragAndDropLinearLayout.this.autoScrollHandler.sendEmptyMessage(0);
			}
		}
	}
	/**
	 * Shared between the touch handlers, layout, drawing and the auto-scroll loop; draggedView is
	 * non-null only while dragMode is DRAGGING.
	 */
	private class DragState
	{
		
		public View draggedView;		
		public int scrollAmount;
		/**
		 * Top of the floating copy in content coordinates, clamped to the drag limits.
		 */
		public int dragTop;
		public int pointerY;
		/**
		 * Distance from the dragged view's top to the touch point, so the grabbed spot stays under
		 * the finger.
		 */
		public int touchOffset;
		public DragAndDropLinearLayout.DragMode dragMode = DragAndDropLinearLayout.DragMode.NO_DRAG;
		
		/**
		 * Maps depth into an edge zone linearly onto the speed range. With height 1000, zone 0.1,
		 * min 5 and max 30: y 0 gives -30, y 50 gives -17, y near 100 gives -5; y 950 gives 17 and
		 * y 1000 gives 30. Results are clamped to min..max, and the sign sets the direction.
		 */
		public void updateAutoScrollSpeed(int y)
		{
			float f = y;
			if (f < DragAndDropLinearLayout.this.getHeight() * DragAndDropLinearLayout.this.dragScrollStartPercentage)
			{
				int j = (int)(-y * (DragAndDropLinearLayout.this.maxDragScrollSpeed - DragAndDropLinearLayout.this.minDragScrollSpeed) / (DragAndDropLinearLayout.this.getHeight() * DragAndDropLinearLayout.this.dragScrollStartPercentage) + DragAndDropLinearLayout.this.maxDragScrollSpeed);
				int k = Math.min(j, DragAndDropLinearLayout.this.maxDragScrollSpeed);
				this.scrollAmount = Math.max(k, DragAndDropLinearLayout.this.minDragScrollSpeed);
				this.scrollAmount = (-this.scrollAmount);
			}
			else if (f > DragAndDropLinearLayout.this.getHeight() * (1.0F - DragAndDropLinearLayout.this.dragScrollStartPercentage))
			{
				int i = (int)((y * (DragAndDropLinearLayout.this.maxDragScrollSpeed - DragAndDropLinearLayout.this.minDragScrollSpeed) + DragAndDropLinearLayout.this.getHeight() * (DragAndDropLinearLayout.this.minDragScrollSpeed - DragAndDropLinearLayout.this.maxDragScrollSpeed * (1.0F - DragAndDropLinearLayout.this.dragScrollStartPercentage))) / (DragAndDropLinearLayout.this.getHeight() * DragAndDropLinearLayout.this.dragScrollStartPercentage));
				int j = Math.min(i, DragAndDropLinearLayout.this.maxDragScrollSpeed);
				this.scrollAmount = Math.max(j, DragAndDropLinearLayout.this.minDragScrollSpeed);
			}
		}
		
		/**
		 * With touchOffset 20, pointer y 300 and scrollY 100, dragTop becomes 380 before clamping.
		 */
		public void updateDragPosition(int paramInt)
		{
			this.pointerY = paramInt;
			this.dragTop = (-this.touchOffset + DragAndDropLinearLayout.this.toContentY(paramInt));
			if (DragAndDropLinearLayout.this.dragTopLimit != -1)
			{
				int j = DragAndDropLinearLayout.this.getDragTopLimitY();
				if (this.dragTop < j)
					this.dragTop = j;
			}
			if (DragAndDropLinearLayout.this.dragBottomLimit != -1)
			{
				int i = DragAndDropLinearLayout.this.getDragBottomLimitY();
				if (this.dragTop + DragAndDropLinearLayout.this.dragState.draggedView.getHeight() > i)
					this.dragTop = (i - DragAndDropLinearLayout.this.dragState.draggedView.getHeight());
			}
		}
	}
	private static enum DragMode
	{
		NO_DRAG, DRAGGING;
	}
	
	/**
	 * left and top come from onMeasure; shiftedTop and the handle fields come from onLayout.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams
	{
		private Rect handleBounds;
		private View handleView;
		public int handleId;
		/**
		 * Values 3, 17, 5 and 1 are handled in onMeasure; 3 is the default.
		 */
		public int gravity;
		private int left;
		private int top;
		private int shiftedTop;
		
		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			TypedArray a = c.obtainStyledAttributes(attrs,
					R.styleable.
					DragAndDropLinearLayout_LayoutParams);
			try {
				this.handleId = a.getResourceId(
						R.styleable.
						DragAndDropLinearLayout_LayoutParams_layout_handleId, 0);
				this.gravity = a.getInt(
						R.styleable.
						DragAndDropLinearLayout_android_gravity, 3);
			} finally {
				a.recycle();
			}
		}
	}
	
	/**
	 * Returns the scroll change that brings the rectangle into the window, narrowed by the fading
	 * edge unless the rectangle touches an end of the content. A rectangle taller than the window
	 * aligns its top. With a 500px window at scroll 0, no fading edge and a rectangle from 450 to
	 * 600, the result is 100. A rectangle inside the window, or covering both edges, gives 0.
	 */
	protected int computeScrollDeltaForRect(Rect paramRect)
	{
		int i=0;
		if (getChildCount() != 0)
		{
			int j = getHeight();
			int k = getScrollY();
			int m = k + j;
			int n = getVerticalFadingEdgeLength();
			if (paramRect.top > 0)
				k += n;
			if (paramRect.bottom < this.contentHeight)
				m -= n;
			if ((0 + paramRect.bottom > m) && (0 + paramRect.top > k))
				if (paramRect.height() > j)
					i += paramRect.top - k;
				else
					i += paramRect.bottom - m;
			else if ((paramRect.top < k) && (0 + paramRect.bottom < m))
				if (paramRect.height() > j)
					i -= m - paramRect.bottom;
				else
					i -= k - paramRect.top;
		}
		return i;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams paramLayoutParams)
	{
		return paramLayoutParams instanceof DragAndDropLinearLayout.LayoutParams;
	}
	
	/**
	 * Advances a fling started in onTouchEvent and keeps redrawing until the scroller is finished.
	 */
	public void computeScroll()
	{
		if (this.scroller.computeScrollOffset())
		{
			scrollToClamped(this.scroller.getCurrX(), this.scroller.getCurrY());
			invalidate();
		}
	}
	
	protected int computeVerticalScrollRange()
	{
		return this.contentHeight;
	}
	
	/**
	 * The dragged view is hidden while children draw, so its old slot shows empty. It is then
	 * drawn at dragTop at alpha 128 of 255 and its own visibility restored. The two restore calls
	 * match the save and saveLayerAlpha calls.
	 */
	protected void dispatchDraw(Canvas paramCanvas)
	{
		int visibility=0;
		if (this.dragState.dragMode == DragAndDropLinearLayout.DragMode.DRAGGING)
		{
			visibility = this.dragState.draggedView.getVisibility();
			this.dragState.draggedView.setVisibility(View.INVISIBLE);
		}
			
		super.dispatchDraw(paramCanvas);
		if (this.dragState.dragMode == DragAndDropLinearLayout.DragMode.DRAGGING)
		{
			paramCanvas.save();
			paramCanvas.translate(this.dragState.draggedView.getLeft(), this.dragState.dragTop);
			paramCanvas.clipRect(0, 0, this.dragState.draggedView.getWidth(), this.dragState.draggedView.getHeight());
			paramCanvas.saveLayerAlpha(0.0F, 0.0F, this.dragState.draggedView.getWidth(), this.dragState.draggedView.getHeight(), 128, Canvas.ALL_SAVE_FLAG);
			this.dragState.draggedView.draw(paramCanvas);
			this.dragState.draggedView.setVisibility(visibility);
			paramCanvas.restore();
		    paramCanvas.restore();
		}
	}
	
	public int getDragBottomLimit()
	{
		return this.dragBottomLimit;
	}
	
	public float getDragScrollStartPercentage()
	{
		return this.dragScrollStartPercentage;
	}
	
	public float getDragShiftEndPercentage()
	{
		return this.dragShiftEndPercentage;
	}
	
	public float getDragShiftStartPercentage()
	{
		return this.dragShiftStartPercentage;
	}
	
	public int getDragTopLimit()
	{
		return this.dragTopLimit;
	}
	
	public boolean getEnableDragAndDrop()
	{
		return this.dragEnabled;
	}
	
	public int getFirstVisiblePosition()
	{
		return this.firstVisiblePosition;
	}
	
	public int getHandleId()
	{
		return this.handleId;
	}
	
	public int getLastVisiblePosition()
	{
		return this.lastVisiblePosition;
	}
	
	public int getMaxDragScrollSpeed()
	{
		return this.maxDragScrollSpeed;
	}
	
	public int getMinDragScrollSpeed()
	{
		return this.minDragScrollSpeed;
	}
	
	/**
	 * Scrolls so the child's top aligns with the window only when it is not already fully inside.
	 */
	public void scrollToChild(int paramInt)
	{
		scrollToChildIfNeeded(getChildAt(paramInt));
	}
	
	public void setDragBottomLimit(int dragBottomLimit2)
	{
		this.dragBottomLimit = dragBottomLimit2;
	}
	
	public void setDragScrollStartPercentage(float f)
	{
		this.dragScrollStartPercentage = f;
	}
	
	public void setDragShiftEndPercentage(float f)
	{
		this.dragShiftEndPercentage = f;
	}
	
	public void setDragShiftStartPercentage(float f)
	{
		this.dragShiftStartPercentage = f;
	}
	
	public void setDragTopLimit(int dragTopLimit2)
	{
		this.dragTopLimit = dragTopLimit2;
	}
	
	public void setDropListener(OnDropListener dropListener2)
	{
		this.dropListener = dropListener2;
	}
	
	public void setEnableDragAndDrop(boolean paramBoolean)
	{
		this.dragEnabled = paramBoolean;
	}
	
	public void setHandleId(int paramInt)
	{
		this.handleId = paramInt;
	}
	
	public void setMaxDragScrollSpeed(int paramInt)
	{
		this.maxDragScrollSpeed = paramInt;
	}
	
	public void setMinDragScrollSpeed(int paramInt)
	{
		this.minDragScrollSpeed = paramInt;
	}
	
	public void setScrollListener(OnScrollListener paramOnScrollListener)
	{
		this.scrollListener = paramOnScrollListener;
	}
	
	public void setVisibilityListener(OnVisibilityChangeListener paramOnVisibilityChangeListener)
	{
		this.visibilityListener = paramOnVisibilityChangeListener;
	}
	
	/**
	 * On down, a press on a handle inside the limits starts a drag and claims the gesture.
	 * Otherwise it only claims the gesture if a fling is running, so a tap stops it. On move, it
	 * claims the gesture after the pointer passes touchSlop, to scroll.
	 */
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
	{
		switch (paramMotionEvent.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(paramMotionEvent.getY() - this.lastTouchY) > this.touchSlop)
			{
				this.lastTouchY = (int)paramMotionEvent.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_DOWN:
			this.lastTouchY = (int)paramMotionEvent.getY();
			int i = findHandleChildAt((int)paramMotionEvent.getX(), (int)paramMotionEvent.getY());
			if ((i != -1) && (this.dragEnabled))
			{
				// Limits are exclusive: the limit children and anything beyond them cannot be
				// picked up.
				if (((this.dragTopLimit == -1) || (i > this.dragTopLimit)) && ((this.dragBottomLimit == -1) || (i < this.dragBottomLimit)))
				{
					this.dragState.dragMode = DragAndDropLinearLayout.DragMode.DRAGGING;
					this.dragState.draggedView = getChildAt(i);
					int j = toContentY((int)paramMotionEvent.getY());
					this.dragState.touchOffset = (j - ((DragAndDropLinearLayout.LayoutParams)getChildAt(i).getLayoutParams()).top);
					this.dragState.updateDragPosition((int)paramMotionEvent.getY());
					updateAutoScroll((int)paramMotionEvent.getY());
					return true;
				}
				return false;
			}
			// Taking the gesture while a fling runs lets onTouchEvent stop the fling.
			return !this.scroller.isFinished();
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			lastTouchY = -1;			
		}
		return false;
	}
	
	@SuppressLint("DrawAllocation")
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			int newTop;
			float shiftFraction;
			int margins;
			View child = getChildAt(i);
			LayoutParams llp = (LayoutParams) child.getLayoutParams();

			if ((this.dragState.dragMode == DragMode.DRAGGING) 
					&& (this.dragState.draggedView != child)) {
				
				LayoutParams draggedViewLp = (LayoutParams)this.dragState.draggedView.getLayoutParams();
				
				if (llp.top < draggedViewLp.top) {
					shiftFraction = this.computeDownShiftFraction(llp.top, child.getMeasuredHeight(), this.dragState.dragTop);
					margins = draggedViewLp.topMargin + draggedViewLp.bottomMargin;
					newTop = (int)( llp.top + (shiftFraction * (this.dragState.draggedView.getMeasuredHeight() + margins)));
					
					if (newTop != llp.shiftedTop) {
						llp.shiftedTop = newTop;
						child.layout(llp.left + llp.leftMargin, llp.shiftedTop,
								llp.left + child.getMeasuredWidth() + llp.leftMargin,
								llp.shiftedTop + child.getMeasuredHeight());
						
					}
				} else {
					shiftFraction = this.computeUpShiftFraction(llp.top, child.getMeasuredHeight(), this.dragState.dragTop);
					margins = (draggedViewLp.topMargin + draggedViewLp.bottomMargin);
					newTop = (int)( llp.top - shiftFraction * (margins + this.dragState.draggedView.getMeasuredHeight()));
					
					if (newTop != llp.shiftedTop) {
						llp.shiftedTop = newTop;
						child.layout(llp.left + llp.leftMargin, llp.shiftedTop,
								llp.left + child.getMeasuredWidth() + llp.leftMargin,
								llp.shiftedTop + child.getMeasuredHeight());
					}
				}

			} else {
				child.layout(llp.left + llp.leftMargin, llp.top,
						llp.left + child.getMeasuredWidth() + llp.leftMargin,
						llp.top + child.getMeasuredHeight());
			}

			int currentHandleId = this.handleId;
			// A child's own handle id overrides the layout-wide one when positive.
			if (llp.handleId > 0) {
				currentHandleId = llp.handleId;
			}
			if (currentHandleId != 0) {
				View handleView = child.findViewById(currentHandleId);
				if (handleView != null) {
					llp.handleView = handleView;
					llp.handleBounds = new Rect();
					handleView.getDrawingRect(llp.handleBounds);
					offsetDescendantRectToMyCoords(handleView,
							llp.handleBounds);
				}
			}
		}
		updateVisibleChildren();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int totalLength = getPaddingTop();

		int count = getChildCount();
		for (int index = 0; index < count; index++) {
			View child = getChildAt(index);
			measureChildWithMargins(child, widthMeasureSpec, 0,
					View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
							View.MeasureSpec.UNSPECIFIED), 0);

			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childTopMargin = lp.topMargin;
			if (index > 0) {
				childTopMargin += ((LayoutParams) getChildAt(index - 1)
						.getLayoutParams()).bottomMargin;
			}

			// 3 and unknown values align to the left padding; 17 and 1 center the child, and 5
			// aligns it to the right padding. Every case keeps the child at or past the left
			// padding.
			switch (lp.gravity) {
			case 3:
				lp.left = getPaddingLeft();
				break;
			case 17:
				lp.left = Math.max(getPaddingLeft(), (width / 2)
						- (child.getMeasuredWidth() / 2));
				break;
			case 5:
				lp.left = Math.max(getPaddingLeft(), width
						- child.getMeasuredWidth() - lp.rightMargin
						- lp.leftMargin - getPaddingRight());
				break;
			case 1:
				lp.left = Math.max(getPaddingLeft(), (width / 2)
						- (child.getMeasuredWidth() / 2));
				break;
			default:
				lp.left = getPaddingLeft();
			}

			lp.top = totalLength + childTopMargin;
			totalLength += (child.getMeasuredHeight() + childTopMargin);
			if (index == count - 1) {
				totalLength += lp.bottomMargin;
			}
		}

		int width0 = width;
		int oldContentHeight = this.contentHeight;
		// The content height includes 16dp of trailing space below the bottom padding.
		this.contentHeight = (totalLength + getPaddingBottom() + (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getContext().getResources()
						.getDisplayMetrics()));
		setMeasuredDimension(View.resolveSize(width0, widthMeasureSpec),
				View.resolveSize(this.contentHeight, heightMeasureSpec));
		if (oldContentHeight != this.contentHeight) {
			updateAfterSizeChange(0, 0, 0, 0);
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable paramParcelable) {
		Bundle localBundle = (Bundle) paramParcelable;
		super.onRestoreInstanceState(localBundle.getBundle("superState"));
		final int firstVisibleItem = localBundle.getInt("firstVisibleItem");
		if ((firstVisibleItem != -1)
				&& (firstVisibleItem < getChildCount())) {
			final float viewScrollPercentage = localBundle
					.getFloat("viewScrollPercentage");
			post(new Runnable() {
				public void run() {
					scrollToClamped(0, getChildAt(firstVisibleItem).getTop());
					scrollByClamped(getScrollX(), (int) (viewScrollPercentage
							* getChildAt(firstVisibleItem)
									.getHeight()));
				}

			});
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle localBundle = new Bundle();
		localBundle.putParcelable("superState", super.onSaveInstanceState());
		localBundle.putInt("firstVisibleItem",
				this.firstVisiblePosition);
		if (this.firstVisiblePosition != -1) {
			View childAt = getChildAt(this.firstVisiblePosition);
			localBundle
					.putFloat(
							"viewScrollPercentage",
							interpolate(
									getScrollY(),
									childAt.getTop(),
									0.0F,
									childAt.getTop() + childAt.getHeight()
											- 1, 1.0F));
		}
		return localBundle;
	}

	@Override
	protected void onSizeChanged(int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		updateAfterSizeChange(paramInt1, paramInt2, paramInt3, paramInt4);
		super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
	}
	
	/**
	 * A drag move updates dragTop, re-lays out the neighbours and checks the edge zones. Otherwise
	 * a move scrolls by the change in y since the last event. Up ends a drag, or flings with the
	 * velocity negated, since an upward finger scrolls toward larger y. Consuming every event
	 * keeps the gesture here.
	 */
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(paramMotionEvent);
		switch (paramMotionEvent.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			if (this.dragState.dragMode == DragAndDropLinearLayout.DragMode.DRAGGING)
			{
				this.dragState.updateDragPosition((int)paramMotionEvent.getY());
				onLayout(false, getLeft(), getTop(), getRight(), getBottom());
				updateAutoScroll((int)paramMotionEvent.getY());
				invalidate();
			}
			else
			{
				// lastTouchY was set by onInterceptTouchEvent when it claimed the gesture, so the
				// first delta starts from the slop point.
				int i = (int)(lastTouchY - paramMotionEvent.getY());
				lastTouchY= (int) paramMotionEvent.getY();
				scrollByClamped(0, i);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (!this.scroller.isFinished())
				this.scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			if (this.dragState.dragMode == DragAndDropLinearLayout.DragMode.DRAGGING)
			{
				finishDrag((int)paramMotionEvent.getY());
			}
			else
			{
	            mVelocityTracker.recycle();
	            mVelocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (DragMode.DRAGGING == this.dragState.dragMode)
			{
				finishDrag((int)paramMotionEvent.getY());
				// the drag has ended, so the tracker is released as well
	            mVelocityTracker.recycle();
	            mVelocityTracker = null;
			}
			else
			{
	            mVelocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);				
	            int i = (int)mVelocityTracker.getYVelocity();
				if (Math.abs(i) > minFlingVelocity)
				{
					// Caps the fling at the last scroll position that keeps the window inside the
					// content, or at 0 for short content.
					this.scroller.fling(getScrollX(), getScrollY(), 0, -i, 0, 0, 0, Math.max(0, this.contentHeight - getHeight()));
					invalidate();
				}
	            mVelocityTracker.recycle();
	            mVelocityTracker = null;
			}
		}

			
		return true;
	}

	public void requestChildFocus(View child, View focused)
	{
		// While dragging, focus changes do not scroll, so the content does not jump under the
		// finger.
		if (this.dragState.dragMode != DragAndDropLinearLayout.DragMode.DRAGGING)
			scrollToView(child);
		super.requestChildFocus(child, focused);
	}
	
	public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean paramBoolean)
	{
		offsetDescendantRectToMyCoords(child, rectangle);
		return scrollToRectangle(rectangle, paramBoolean);
	}
	
	/**
	 * Trims dy so scrollY stays in 0 to contentHeight - height. With content 1200, height 500,
	 * scrollY 600 and dy 200, the scroll moves by 100. Content shorter than the view blocks
	 * downward scrolling. Listeners are notified even when nothing moves.
	 */
	private void scrollByClamped(int paramInt1, int paramInt2)
	{
		int changedY=0;
		int i = paramInt2 + getScrollY();
		if (i < 0) {
			changedY = -getScrollY();
		} else {
			if (i + getHeight() > this.contentHeight) {
				if (getHeight() < this.contentHeight) {
					changedY = this.contentHeight - getHeight() - getScrollY();
				}
			} else {
				changedY = paramInt2;
			}
		}
		scrollBy(paramInt1, changedY);
		notifyScroll(paramInt1, getScrollY());
	}
	
	private void scrollToChildIfNeeded(View view) {
		if (view != null) {
			view.getDrawingRect(this.tempRect);
			offsetDescendantRectToMyCoords(view, this.tempRect);

			if ((this.tempRect.top >= (getScrollY()
					+ getHeight() - this.tempRect.height()))
					|| (this.tempRect.top < getScrollY())) {
				scrollToClamped(0, this.tempRect.top);
			}
		}
	}

	/**
	 * Clamps an absolute target into the same range as scrollByClamped, using 0 as the maximum
	 * when content is shorter than the view.
	 */
	private void scrollToClamped(int newScrollX, int newScrollY) {
		if (newScrollY < 0) {
			newScrollY = 0;
		} else if (newScrollY > Math.max(0, this.contentHeight - getHeight())) {
			newScrollY = Math.max(0, this.contentHeight - getHeight());
		}
		scrollTo(newScrollX, newScrollY);
		notifyScroll(newScrollX, getScrollY());
	}
	
	private void scrollToEnd()
	{
		scrollToClamped(0, this.contentHeight - getHeight());
		notifyScroll(0, this.contentHeight - getHeight());
	}
	
	private void scrollToView(View view)
	{
		view.getDrawingRect(this.tempRect);
		offsetDescendantRectToMyCoords(view, this.tempRect);
		scrollByClamped(0, computeScrollDeltaForRect(this.tempRect));
	}
	
	private boolean scrollToRectangle(Rect rectangle, boolean paramBoolean)
	{
		int i = computeScrollDeltaForRect(rectangle);
		boolean b;
		if (i != 0)
			b = true;
		else
			b = false;
		if (b)
			scrollByClamped(0, i);
		return b;
	}
	
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * Only width and height carry over; margins, handle id and gravity start at their defaults.
	 */
	@Override
	protected LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams layoutParams) {
		return new LayoutParams(layoutParams.width,
				layoutParams.height);
	}
	
	public interface OnVisibilityChangeListener
	{
		/**
		 * Receives the child index each time a child enters the visible run.
		 */
		public void onChildVisibilityChanged(int index);
	}
	
	public interface OnScrollListener
	{
		public void onScroll(int scrollY);
	}
	
	public interface OnDropListener
	{
		/**
		 * Called after the view has moved; fromIndex is its old index and toIndex its final one.
		 */
		public void onItemMoved(int fromIndex, int toIndex);
	}
}
