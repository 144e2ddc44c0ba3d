/*
 * Compound row showing a title, a value, an arrow and a separator, inflated into a vertical
 * LinearLayout. The constructor finds the four child views and applies the XML attributes through
 * a chain of fluent setters, each returning this; the getters read back from the same child views.
 * Enabling the field only controls whether the arrow is visible. The edit hint is held for callers
 * and is not displayed.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class CloudItemDetailField extends LinearLayout {
    private TextView titleView;
    private TextView valueView;
    private View arrowView;
    private View separatorView;

    /**
     * Held only for callers through getEditHint; no child view displays it.
     */
    private CharSequence editHint;

    public CloudItemDetailField(Context context) {
        this(context, null);
    }

    public CloudItemDetailField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudItemDetailField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        
        // The layout must be inflated before the findViewById lookups below, which expect these
        // ids in it.
        inflate(context, R.layout.cloud_item_detail_field, this);
        setOrientation(LinearLayout.VERTICAL);
        
        titleView = (TextView) findViewById(R.id.label);
        valueView = (TextView) findViewById(R.id.value);
        arrowView = findViewById(R.id.rArrow);
        separatorView = findViewById(R.id.separator);
        
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CloudItemDetailField, defStyle, 0);
        
        // setEnabled returns void, so it must stay at the end of the chain. By default the
        // separator is shown and the field is disabled, so the arrow stays hidden unless
        // android:enabled is true.
        setTitle(a.getText(R.styleable.CloudItemDetailField_android_title))
        .setHint(a.getText(R.styleable.CloudItemDetailField_android_hint))
        .setText(a.getText(R.styleable.CloudItemDetailField_android_text))
        .setEditHint(a.getText(R.styleable.CloudItemDetailField_edit_hint))
        .setSeparatorVisible(a.getBoolean(R.styleable.CloudItemDetailField_separator, true))
        .setEnabled(a.getBoolean(R.styleable.CloudItemDetailField_android_enabled, false));
        
        a.recycle();
 
    }
    
    public CloudItemDetailField setSeparatorVisible(final boolean visible) {
        // INVISIBLE keeps the separator's space in the row, unlike setVisible, which hides the
        // whole field with GONE.
        separatorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        
        return this;
    }

    public CloudItemDetailField setEditHint(final CharSequence hint) {
        this.editHint = hint;
        
        return this;
    }
    
    public CloudItemDetailField setHint(final CharSequence hint) {
        valueView.setHint(hint);
        
        return this;
    }

    /**
     * Sets the value TextView's input type; getInputType reads it back from the same view.
     */
    public CloudItemDetailField setInputType(final int inputType) {
        valueView.setInputType(inputType);
        
        return this;
    }

    public CloudItemDetailField setArrowOnClickListener(final OnClickListener listener) {
        arrowView.setOnClickListener(listener);

        return this;
    }

    public CloudItemDetailField setValueOnClickListener(final OnClickListener listener) {
        valueView.setOnClickListener(listener);
        
        return this;
    }

    public CloudItemDetailField setText(final CharSequence value) {
        valueView.setText(value);
        
        return this;
    }

    public CharSequence getEditHint() {
        return editHint;
    }

    public CharSequence getHint() {
        return valueView.getHint();
    }

    public int getInputType() {
        return valueView.getInputType();
    }

    public CharSequence getText() {
        return valueView.getText();
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public CloudItemDetailField setTitle(final CharSequence title) {
        titleView.setText(title);
        
        return this;
    }

    public CloudItemDetailField setVisible(final boolean visible) {
        // GONE removes the whole field from the layout.
        setVisibility(visible ? View.VISIBLE : View.GONE);
        
        return this;
        
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        
        // The arrow is hidden with INVISIBLE, so the row keeps its width while disabled.
        arrowView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }
}
