package com.renlenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renlenix.spotbroslib.R;

/**
 * A zero-width, full-height popup whose window resizes with the soft keyboard. The gap between the
 * display bottom and the popup's visible frame is taken as the keyboard height.
 */
public class KeyboardHeightPopup extends PopupWindow {

	private static final String TAG = "sample_KeyboardHeightProvider";

	private Activity activity;
	private View popupView;
	private View anchorView;

	private int portraitKeyboardHeight;
	private int landscapeKeyboardHeight;

	private KeyboardHeightListener listener;

	public KeyboardHeightPopup(Activity activity) {
		super(activity);

		this.activity = activity;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popupView = inflater.inflate(R.layout.popwindow, null, false);
		setContentView(popupView);

		// ADJUST_RESIZE makes the popup's visible frame shrink when the keyboard opens, and
		// updateKeyboardHeight measures that shrink.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

		anchorView = activity.findViewById(android.R.id.content);

		// Width 0 leaves nothing visible. Full height is needed so the frame bottom follows the
		// keyboard top.
		setWidth(0);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);

		popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (popupView != null) {
					updateKeyboardHeight();
				}
			}
		});
	}

	private void updateKeyboardHeight() {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);

		Rect rect = new Rect();
		popupView.getWindowVisibleDisplayFrame(rect);

		int orientation = getOrientation();
		// Example: a display height of 1920 and a visible frame bottom of 1200 give a keyboard
		// height of 720. A closed keyboard gives 0.
		int keyboardHeight = size.y - rect.bottom;

		// 0 is reported without overwriting the last height stored for the orientation.
		if (keyboardHeight == 0) {
			notifyListener(0, orientation);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			portraitKeyboardHeight = keyboardHeight;
			notifyListener(keyboardHeight, orientation);
		} else {
			landscapeKeyboardHeight = keyboardHeight;
			notifyListener(keyboardHeight, orientation);
		}
	}

	private void notifyListener(int keyboardHeight, int orientation) {
		if (listener != null) {
			listener.onKeyboardHeightChanged(keyboardHeight, orientation);
		}
	}
	
	public void dismissPopup() {
		// The listener is cleared before dismissing, so layout passes during teardown reach no
		// one.
		this.listener = null;
		dismiss();
	}

	public void showPopup() {
		// Showing needs the content view's window token, so a call before the activity window is
		// attached does nothing and must be repeated later.
		if (!isShowing() && anchorView.getWindowToken() != null) {
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
		}
	}

	private int getOrientation() {
		return activity.getResources().getConfiguration().orientation;
	}

	public void setListener(KeyboardHeightListener listener) {
		this.listener = listener;
	}

	/**
	 * <p>Listener object to be called whenever the keyboard height changes.</p>
	 */
	public interface KeyboardHeightListener {
		public void onKeyboardHeightChanged(int height, int orientation);
	}
}
