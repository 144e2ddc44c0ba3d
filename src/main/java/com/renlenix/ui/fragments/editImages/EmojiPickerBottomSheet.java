/*
 * Shows a bottom sheet with a five-column grid of emojis and reports the tapped one. loadEmojis
 * turns each entry of the photo_editor_emoji string array into emoji text through toEmojiString.
 * setupDialog inflates the layout, hooks the sheet behaviour so that hiding the sheet dismisses
 * the fragment, and attaches an EmojiAdapter, which loads the list once when it is constructed. A
 * tap passes the emoji to the listener, if one was set, and always dismisses.
 */
package com.renlenix.ui.fragments.editImages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlenix.spotbroslib.R;

import java.util.ArrayList;

public class EmojiPickerBottomSheet extends BottomSheetDialogFragment {
    private OnEmojiSelectedListener listener;
    /**
     * Swiping the sheet fully closed reaches STATE_HIDDEN, and the fragment is dismissed then
     * instead of staying open with nothing shown.
     */
    private BottomSheetBehavior.BottomSheetCallback behaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View view, float v) {
        }

        @Override
        public void onStateChanged(@NonNull View view, int state) {
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
    };

    /**
     * Drops the first two characters and reads the rest as a hexadecimal code point: "U+1F600"
     * gives 0x1F600, which Character.toChars turns into a two-char surrogate pair; text that is
     * not hex yields "".
     */
    private static String toEmojiString(String value) {
        String str = "";
        try {
            return new String(Character.toChars(Integer.parseInt(value.substring(2), 16)));
        } catch (NumberFormatException unused) {
            return str;
        }
    }

    /**
     * Returns one string per array entry, in array order, including "" for entries that fail to
     * parse.
     */
    public static ArrayList<String> loadEmojis(Context context) {
        ArrayList<String> photoEditorEmojis = new ArrayList();

        for (String value : context.getResources().getStringArray(R.array.photo_editor_emoji)) {
            photoEditorEmojis.add(toEmojiString(value));
        }

        return photoEditorEmojis;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, (ViewGroup) null);
        dialog.setContentView(contentView);
        // The content view's parent is the sheet container, whose CoordinatorLayout params carry
        // the sheet behaviour.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(behaviorCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        RecyclerView rvEmoji = (RecyclerView) contentView.findViewById(R.id.rvEmoji);
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvEmoji.setAdapter(new EmojiAdapter());
    }

    public void setOnEmojiSelectedListener(OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiSelectedListener {
        void onEmojiSelected(String emoji);
    }

    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
        /**
         * Loaded when the adapter is constructed, using the fragment's activity as the context for
         * the resources.
         */
        ArrayList<String> emojis = EmojiPickerBottomSheet.loadEmojis(getActivity());

        class EmojiViewHolder extends RecyclerView.ViewHolder {
            TextView emojiText;

            EmojiViewHolder(View itemView) {
                super(itemView);
                emojiText = (TextView) itemView.findViewById(R.id.txtEmoji);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Uses the holder's layout position to read from the same list that
                            // onBindViewHolder binds from.
                            listener.onEmojiSelected(emojis.get(getLayoutPosition()));
                        }

                        // Dismisses whether or not a listener is set.
                        dismiss();
                    }
                });
            }
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new EmojiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_emoji, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder emojiViewHolder, int i) {
            emojiViewHolder.emojiText.setText(emojis.get(i));
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }
    }
}
