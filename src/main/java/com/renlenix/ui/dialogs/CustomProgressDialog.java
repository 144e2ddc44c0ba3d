/*
 * Shows a horizontal progress dialog whose icon and title sit in its own inflated view rather than
 * the alert header, with text under the bar that comes from formatProgress. init readies that view
 * and turns off the base class's number and percent labels and its text styling before the base
 * onCreate reads them. onCreate then adds the view to the dialog. Each setProgress passes the
 * value to the base class and rewrites the text, so subclasses change that text by overriding
 * formatProgress.
 */
package com.renlenix.ui.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class CustomProgressDialog extends ProgressDialogCompat {

    private Context context;
    private LayoutInflater layoutInflater;
    private ViewGroup container;
    private View contentView;
    private ImageView iconView;
    private TextView titleView;

    private void init(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);

        // Inflated here, before creation, so setIcon and setTitle can write to it while the dialog
        // is still being set up.
        contentView = this.layoutInflater.inflate(R.layout.custom_progress_dialog, null);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        iconView.setImageResource(R.drawable.icon);
        titleView = (TextView) contentView.findViewById(R.id.text);

        setProgressStyle(STYLE_HORIZONTAL);
        setCancelable(true);
        setTextStyling(false);
        // Null formats make the base handler blank the number and percent labels.
        setProgressNumberFormat(null);
        setPercentFormat(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up after super.onCreate, which has built the alert's layout and this frame.
        container = (FrameLayout) findViewById(android.R.id.custom);
        container.addView(contentView);
    }

    @Override
    public void setProgress(int value) {
        super.setProgress(value);
        // Before the base onCreate the custom text view does not exist, so this text is dropped; a
        // progress value replayed by the base onCreate also bypasses this override.
        setCustomText(formatProgress(value));
    }

    // Formats the progress for display.  Subclasses may override
    // this to do custom formatting.
    // @param progress the number 0..100 representing the progress value.
    public String formatProgress(int progress) {
      return null;
    }

    @Override
    public void setIcon(Drawable d) {
        iconView.setImageDrawable(d);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the view.
        titleView.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public CustomProgressDialog(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }


}
