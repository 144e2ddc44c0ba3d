/*
 * A progress dialog built on AlertDialog that shows either a spinner with a message or a
 * horizontal bar with number and percent labels. Until onCreate inflates the layout there is no
 * progress bar, so each setter stores its value in a field and onCreate replays those fields onto
 * the bar. After that, the setters write to the bar and the getters read from it. In horizontal
 * style each change calls notifyProgressChanged, which posts one message to a handler that redraws
 * both labels from the bar. The style and text-styling flag are read only in onCreate, so they
 * must be set before the dialog is first shown.
 */
package com.renlenix.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

import java.text.NumberFormat;

public class ProgressDialogCompat extends AlertDialog {

    /**
     * Default progress style, using the progress dialog layout with a message.
     */
    public static final int STYLE_SPINNER = 0;

    /**
     * Creates a ProgressDialog with a horizontal progress bar.
     */
    public static final int STYLE_HORIZONTAL = 1;

    /**
     * Null until onCreate; setters and getters test it to decide between caching and applying.
     */
    private ProgressBar progressBar;
    private TextView progressNumberView;
    /**
     * Read by the handler on each redraw; null blanks the number label.
     */
    private String progressNumberFormat;
    private TextView progressPercentView;
    private NumberFormat percentFormat;
    private TextView customTextView;
    /**
     * Chooses the layout in onCreate; any value other than STYLE_HORIZONTAL takes the spinner
     * branch.
     */
    private int progressStyle = STYLE_SPINNER;
    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;
    /**
     * Message set before creation, applied by onCreate.
     */
    private CharSequence pendingMessage;
    private boolean indeterminate;
    private int maxValue;
    private int progressValue;
    private int secondaryProgressValue;
    /**
     * True between onStart and onStop; setProgress tests this instead of the bar.
     */
    private boolean started;
    /**
     * Sums of increments made before creation, added to the bar in onCreate.
     */
    private int pendingIncrement;
    private int pendingSecondaryIncrement;
    private Handler progressHandler;
    private TextView messageView;
    /**
     * When true, onCreate gives the labels or message the font family and text style from
     * ViewUtils.
     */
    protected boolean applyTextStyle = true;

    /**
     * Creates a ProgressDialog.
     *
     * @param context the parent context
     */
    public ProgressDialogCompat(Context context) {
        super(context);
        init();
    }

    /**
     * Creates a ProgressDialog with the specified theme.
     *
     * @param context the parent context
     * @param theme the resource identifier of the theme base on which
     *              the dialog is to be created, or 0 to use the parent
     *              context's default alert dialog theme
     */
    public ProgressDialogCompat(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Factory method for creating a {@link ProgressDialogCompat} instance.
     */
    public static ProgressDialogCompat showDialog(Context context, CharSequence title, CharSequence message,
                                           boolean indeterminate, boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener) {

        // show runs onCreate, so the cached message and indeterminate flag reach the bar before
        // the dialog is returned.
        ProgressDialogCompat dialog = new ProgressDialogCompat(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    private void init() {
        // Each specifier is a plain decimal with a minimum width, taking the arguments in order,
        // so progress 30 of 100 shows "30/100".
        progressNumberFormat = "%1d/%2d";
        percentFormat = NumberFormat.getPercentInstance();
        // Whole percents only: a ratio of 0.25 shows as 25 percent.
        percentFormat.setMaximumFractionDigits(0);
    }

    private void notifyProgressChanged() {
        // The hasMessages check folds a burst of changes into one redraw; before onCreate or in
        // spinner style there is no handler, so nothing is posted.
        if (progressStyle == STYLE_HORIZONTAL && progressHandler != null && !progressHandler.hasMessages(0)) {
            progressHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Each getter reads the bar once it exists and the cached field before that.
     */
    public int getMax() {
        if (progressBar != null) {
            return progressBar.getMax();
        }

        return maxValue;
    }

    public int getProgress() {
        if (progressBar != null) {
            return progressBar.getProgress();
        }

        return progressValue;
    }

    public int getSecondaryProgress() {
        if (progressBar != null) {
            return progressBar.getSecondaryProgress();
        }

        return secondaryProgressValue;
    }

    public void incrementProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
            notifyProgressChanged();
        } else {
            // Example: increments of 5 and 3 before creation leave 8, which onCreate adds to the
            // bar; only a positive total is replayed.
            pendingIncrement += diff;
        }
    }

    public void incrementSecondaryProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementSecondaryProgressBy(diff);
            notifyProgressChanged();
        } else {
            pendingSecondaryIncrement += diff;
        }
    }

    public boolean isIndeterminate() {
        if (progressBar != null) {
            return progressBar.isIndeterminate();
        }

        return indeterminate;
    }

    /**
     * The custom text view is looked up only in the horizontal layout; before onCreate or in
     * spinner style the text is dropped, not cached.
     */
    public void setCustomText(CharSequence text) {
        if (customTextView != null) {
            customTextView.setText(text);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            // onCreate applies this cached flag unconditionally.
            this.indeterminate = indeterminate;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The theme's alert dialog style may name its own progress layouts; otherwise the holo
        // layouts below are used.
        TypedArray a = getContext().obtainStyledAttributes(null, R.styleable.AlertDialog,
                R.attr.alertDialogStyle, 0);
        if (progressStyle == STYLE_HORIZONTAL) {

            // Made without an explicit looper, so it handles messages on the thread that runs
            // onCreate, the one that owns these views.
            progressHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);


                    /* Update the number and percent */
                    int progress = progressBar.getProgress();
                    int max = progressBar.getMax();
                    if (progressNumberFormat != null) {
                        String format = progressNumberFormat;
                        progressNumberView.setText(String.format(format, progress, max));
                    } else {
                        progressNumberView.setText("");
                    }
                    if (percentFormat != null) {
                        // Ratio of progress to max, for example 50 of 200 gives 0.25.
                        double percent = (double) progress / (double) max;
                        SpannableString tmp = new SpannableString(percentFormat.format(percent));
                        // Bolds the whole percent string.
                        tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        progressPercentView.setText(tmp);
                    } else {
                        progressPercentView.setText("");
                    }
                }
            };
            View view = inflater.inflate(a.getResourceId(R.styleable.AlertDialog_horizontalProgressLayout, R.layout.alert_dialog_progress_holo), null);
            progressBar = (ProgressBar)view.findViewById(R.id.progress);
            progressNumberView = (TextView)view.findViewById(R.id.progress_number);
            progressPercentView = (TextView)view.findViewById(R.id.progress_percent);
            customTextView = (TextView)view.findViewById(R.id.custom_progress_text);
            // Read here, so calling setTextStyling after creation has no effect.
            if (applyTextStyle) {
                ViewUtils.setFontFamily(progressNumberView);
                ViewUtils.setTextStyle(progressNumberView);

                ViewUtils.setFontFamily(progressPercentView);
                ViewUtils.setTextStyle(progressPercentView);
            }

            setView(view);
        } else {
            View view = inflater.inflate(a.getResourceId(R.styleable.AlertDialog_progressLayout,
                    R.layout.progress_dialog_holo), null);
            progressBar = (ProgressBar)view.findViewById(R.id.progress);
            messageView = (TextView)view.findViewById(R.id.message);
            if (applyTextStyle) {
                ViewUtils.setFontFamily(messageView);
                ViewUtils.setTextStyle(messageView);
            }
            setView(view);
        }
        // Recycled once both layout ids have been read.
        a.recycle();
        // After setView, because the alert lays out its content here and takes no view set later.
        super.onCreate(savedInstanceState);

        // Replays cached values, only positive ones since the bar already starts at zero. Max goes
        // first so the progress is not clamped to the bar's default range: with max 500 and
        // progress 300 cached, setting progress first would clamp it to 100.
        if (maxValue > 0) {
            setMax(maxValue);
        }
        if (progressValue > 0) {
            // Calls the bar directly because started is still false here, so this.setProgress
            // would only cache the value again.
            progressBar.setProgress(progressValue);
        }
        if (secondaryProgressValue > 0) {
            setSecondaryProgress(secondaryProgressValue);
        }
        if (pendingIncrement > 0) {
            incrementProgressBy(pendingIncrement);
        }
        if (pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(pendingSecondaryIncrement);
        }
        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }
        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        // Applied even when false, since the cached flag is the only record of it.
        setIndeterminate(indeterminate);
        // Draws the labels once with the replayed values.
        notifyProgressChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            indeterminateDrawable = d;
        }
    }

    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            notifyProgressChanged();
        } else {
            maxValue = max;
        }
    }

    /**
     * Before onStart and after onStop the value only goes into progressValue, which onCreate
     * reads.
     */
    public void setProgress(int value) {
        if (started) {
            progressBar.setProgress(value);
            notifyProgressChanged();
        } else {
            progressValue = value;
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        if (progressBar != null) {
            // The horizontal layout has no message view of its own, so the alert's message area is
            // used; the spinner layout has one.
            if (progressStyle == STYLE_HORIZONTAL) {
                super.setMessage(message);
            } else {
                messageView.setText(message);
            }
        } else {
            pendingMessage = message;
        }
    }

    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            progressDrawable = d;
        }
    }

    /**
     * Change the format of the small text showing current and maximum units
     * of progress.  The default is "%1d/%2d".
     *
     * @param format A format string containing two integers to display the
     *               progress.  The first number is the current value and the
     *               second is the total value.
     */
    public void setProgressNumberFormat(String format) {
        progressNumberFormat = format;
        // Before onCreate this posts nothing; the handler reads the format at its next redraw.
        notifyProgressChanged();
    }

    /**
     * Change the format of the small text showing the percentage of progress.
     * The default is
     * {@link java.text.NumberFormat#getPercentInstance() NumberFormat.getPercentInstance()}.
     *
     * @param format An instance of a {@link java.text.NumberFormat} to generate the
     *               percentage text.  If null, nothing will be shown.
     */
    public void setPercentFormat(NumberFormat format) {
        percentFormat = format;
        // Null blanks the percent label at the next redraw.
        notifyProgressChanged();
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
            notifyProgressChanged();
        } else {
            secondaryProgressValue = secondaryProgress;
        }
    }

    public static ProgressDialogCompat showDialogWithoutListener(Context context, CharSequence title, CharSequence message,
                                                          boolean indeterminate, boolean cancelable) {
        // Shows with no cancel listener.
        return showDialog(context, title, message, indeterminate, cancelable, null);
    }

    public static ProgressDialogCompat showSimpleDialog(Context context, CharSequence title, CharSequence message) {
        // Determinate, not cancelable, with no cancel listener.
        return showIndeterminateDialog(context, title, message, false);
    }

    public static ProgressDialogCompat showIndeterminateDialog(Context context, CharSequence title, CharSequence message, boolean isIndeterminate) {
        return showDialog(context, title, message, isIndeterminate, false, null);
    }

    public void setTextStyling(boolean enabled) {
        // Like the style, this must be set before the dialog is created.
        applyTextStyle = enabled;
    }

    public void setProgressStyle(int progressStyleHorizontal) {
        // Read only in onCreate; STYLE_HORIZONTAL or STYLE_SPINNER.
        progressStyle = progressStyleHorizontal;
    }
}
