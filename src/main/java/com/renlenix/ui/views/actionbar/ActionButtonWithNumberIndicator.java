package com.renlenix.ui.views.actionbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.renlenix.base.ErrorReporter;
import com.renlenix.ui.views.NumberIndicatorView;

public class ActionButtonWithNumberIndicator extends ActionButton {

    private int counter;

    public ActionButtonWithNumberIndicator(Context context) {
        super(context);
    }

    public ActionButtonWithNumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionButtonWithNumberIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Getter method Used to get the count (To show on the number indicator.)
     *
     * @return the counter
     */
    public int getCounter() {
        return counter;
    }

    /**
     * Getter method Used to get the display state of the icon.
     *
     * @return the icon mode
     */
    public int getIconMode() {
        return iconMode;
    }

    /**
     * Setter method Used for changing the display state of the icon.
     *
     * @param iconMode - 
     *            the new icon mode
     */
    public void setIconMode(int iconMode) {
        // Only 0 and 1 reach setIconDrawable. Any other value is ignored and the current icon
        // stays as it is.
        switch (iconMode) {
            case 1:
                super.setIconDrawable(1);
                break;

            case 0:
                super.setIconDrawable(0);
                break;
        }

    }

    /**
     * Setter method Used for changing the number indicator's value. If the new
     * number is 0, then the number indicator view isn't displayed.
     *
     * @param indicatorNumber
     *            - the new number to display on the number indicator
     */
    public void setIndicatorNumber(int indicatorNumber) {
        // The counter is stored before the bitmap is built. If allocation fails, getCounter
        // already returns the new number while the previous indicator bitmap stays shown.
        counter = indicatorNumber;
        // Only 0 hides the indicator. Negative numbers are still drawn.
        if (indicatorNumber == 0) {
            super.setIndicatorBitmap(null);
        } else {

            final NumberIndicatorView numberIndicatorView = new NumberIndicatorView(getContext());


            // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size. That
            // size then sets the bitmap dimensions.
            numberIndicatorView.measure(0, 0);
            Bitmap bitmapDrawable = null;
            try {
                bitmapDrawable = Bitmap.createBitmap(numberIndicatorView.getMeasuredWidth(),
                                                     numberIndicatorView.getMeasuredHeight(),
                                                     Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ErrorReporter.getInstance().reportOutOfMemory();
                e.printStackTrace();
                return;
            }
            Canvas canvas = new Canvas(bitmapDrawable);
            numberIndicatorView.setNumber(indicatorNumber);
            numberIndicatorView.layout(0, 0, numberIndicatorView.getMeasuredWidth(),
                                       numberIndicatorView.getMeasuredHeight());
            numberIndicatorView.draw(canvas);
            super.setIndicatorBitmap(bitmapDrawable);

        }
    }
}
