// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters, not
// served by any registry): the android:text adapter.
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Leaves equal text alone so that the cursor and selection of an edited text stay. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
