/*
 * Row with a text label on the left and a check box on the right, where a tap anywhere on the row
 * can toggle the box. The inner CheckBox holds the checked state. Its change callback sets the
 * label to the checked or unchecked text and passes the change to an optional CompoundButton
 * listener. The row's own click handler toggles the box when auto-toggle is on, then reports to an
 * OnToggleListener. The label texts, a left drawable, its padding and the horizontal padding come
 * from XML attributes.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class InvertedCheckBox extends LinearLayout implements Checkable, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * When false, taps only report the current state to the OnToggleListener and leave it
     * unchanged.
     */
    private boolean autoToggle = true;
    protected CheckBox checkBox;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    protected View contentView;
    private OnToggleListener clickListener;
    private TextView labelView;
    private String textChecked;
    private String textUnchecked;
    
    public interface OnToggleListener {
        void onToggle(InvertedCheckBox invertedCheckBox, boolean isChecked);
    }
    
    public InvertedCheckBox(Context context) {
        this(context, null);
    }
    
    private void updateLabel() {
        this.labelView.setText(isChecked() ? this.textChecked : this.textUnchecked);
    }
    
    public boolean isChecked() {
        return this.checkBox.isChecked();
    }
    
    /**
     * Runs for setChecked, toggle and taps alike; the buttonView passed on is the inner CheckBox,
     * not this row.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateLabel();
        if (this.checkedChangeListener != null) {
            this.checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
    
    /**
     * The toggle runs first, so onToggle receives the new state after onCheckedChanged has already
     * updated the label.
     */
    public void onClick(View view) {
        if (this.autoToggle) {
            toggle();
        }
        if (this.clickListener != null) {
            this.clickListener.onToggle(this, isChecked());
        }
    }
    
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    public void setAutoToggle(boolean autoToggle) {
        this.autoToggle = autoToggle;
    }
    
    public void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }
    
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.checkBox.setEnabled(enabled);
    }
    
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }
    
    /**
     * Overload taking an OnToggleListener; passing a View.OnClickListener instead reaches View's
     * setOnClickListener and replaces this row's own click handler.
     */
    public void setOnClickListener(OnToggleListener listener) {
        this.clickListener = listener;
    }
    
    public void toggle() {
        this.checkBox.toggle();
    }
    
    public InvertedCheckBox(Context context, AttributeSet attrSet) {
        this(context, attrSet, 0);
    }
    
    public InvertedCheckBox(Context context, AttributeSet attrSet, int defStyleAttr) {
        super(context, attrSet);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        setBackgroundResource(R.drawable.sb_clickable_background);
        // The row is a View.OnClickListener but not an OnToggleListener, so this call binds the
        // row's own click to onClick.
        setOnClickListener(this);
        this.labelView = new TextView(context);
        // Width 0 with weight 1 lets the label fill the space left of the box; -2 is WRAP_CONTENT.
        addView(this.labelView, new LayoutParams(0, -2, 1.0f));
        CheckBox checkbox = new CheckBox(context);
        this.checkBox = checkbox;
        checkbox.setOnCheckedChangeListener(this);
        // The box cannot take clicks or focus, so touches land on the row and go through onClick.
        this.checkBox.setClickable(false);
        this.checkBox.setFocusable(false);
        this.checkBox.setFocusableInTouchMode(false);
        addView(this.checkBox, -2, -2);
        TypedArray tArray = context.obtainStyledAttributes(attrSet, R.styleable.InvertedCheckBox, defStyleAttr, 0);
        this.textChecked = tArray.getString(R.styleable.InvertedCheckBox_textChecked);
        this.textUnchecked = tArray.getString(R.styleable.InvertedCheckBox_textUnchecked);
        this.labelView.setCompoundDrawablesWithIntrinsicBounds(tArray.getDrawable(R.styleable.InvertedCheckBox_android_drawableLeft), null, null, null);
        this.labelView.setCompoundDrawablePadding((int) tArray.getDimension(R.styleable.InvertedCheckBox_android_drawablePadding, 0.0f));
        // Only the left and right padding come from attributes; the top and bottom padding are set
        // to 0.
        setPadding((int) tArray.getDimension(R.styleable.InvertedCheckBox_android_paddingLeft, 0.0f), 0, (int) tArray.getDimension(R.styleable.InvertedCheckBox_android_paddingRight, 0.0f), 0);
        tArray.recycle();
        // Sets the label for the starting unchecked state; a missing text attribute gives null,
        // which shows an empty label.
        updateLabel();
    }
}
