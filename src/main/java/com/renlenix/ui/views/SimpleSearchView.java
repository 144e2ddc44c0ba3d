/*
 * A search bar built as a FrameLayout holding an AutoCompleteTextView and, when an icon is set, an
 * ImageButton laid over the text view's right edge. Every text edit is passed to
 * SearchListener.onQueryChanged and DropdownSearchListener.onDropdownQueryChanged. The keyboard
 * search action, an Enter key-down and a click on the icon each call SearchListener.onSearch with
 * the current text. Dropdown item clicks reach DropdownItemClickListener together with
 * lastSearchText. The back key first clears the text, then closes a showing dropdown, and
 * otherwise lets the event pass.
 */
package com.renlenix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.ThemeUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

import java.lang.reflect.Field;

public class SimpleSearchView extends FrameLayout {

    /**
     * onQueryChanged runs after every edit, including ones made from code; onSearch runs only when
     * the user submits.
     */
    public interface SearchListener {
        void onSearch(String text);
        void onQueryChanged(String text);
    }

    /**
     * What a list that the search filters offers: run a query, hide its rows, and say whether it
     * has any.
     */
    public interface SearchCallbacks {
        void onSearch(String query);
        void hide();
        boolean hasItems();
    }

    /**
     * curText receives lastSearchText, not necessarily the text shown in the field at click time.
     */
    public interface DropdownItemClickListener {
        void onItemClick2(AdapterView<?> adapterView, View view, int pos, long id, String curText);
    }

    /**
     * Optional; clearOrDismiss uses it to ask about and close the dropdown, and the text watcher
     * feeds it every query.
     */
    public interface DropdownSearchListener {
        boolean isDropdownShowing();
        void onDropdownQueryChanged(String text);
        void dismissDropdown();
    }

    /**
     * Pixel sizes for 30, 7 and 5 dp, computed once when the class loads, from the application
     * context rather than the view's context; at density 2 they are 60, 14 and 10 px.
     */
    private static final int iconSize;
    private static final int iconMargin;
    private static final int iconPadding;
    static {
        iconSize = (int)ViewUtils.dpToPx(30, RenleNixApplication.getAppContext());
        iconMargin = (int)ViewUtils.dpToPx(7, RenleNixApplication.getAppContext());
        iconPadding = (int)ViewUtils.dpToPx(5, RenleNixApplication.getAppContext());
    }

    private AutoCompleteTextView searchTextView;
    private ImageButton searchIconButton;
    private Drawable searchIcon;

    private SearchListener searchListener;
    private DropdownItemClickListener dropdownItemClickListener;
    @Nullable
    private DropdownSearchListener dropdownSearchListener;

    private String hint;
    /**
     * Null means no color has been stored yet; in that case setHint keeps the hint text without
     * showing it, and getHintColor falls back to the text view's current hint color.
     */
    private Integer hintColor;

    private int textAppearance = 0;

    /**
     * The text view's own right padding, which updateSearchIcon restores before adding room for
     * the icon, so replacing the icon repeatedly never stacks the extra padding.
     */
    private int rightPadding;

    /**
     * Last text seen by the watcher, passed to DropdownItemClickListener as curText; it stays null
     * until the first edit.
     */
    private String lastSearchText;

    public SimpleSearchView(Context context) {
        this(context, null);
        if (isInEditMode()) {
            return;
        }
    }

    public SimpleSearchView(Context context, AttributeSet attrs) {
        // Passing R.attr.simpleSearchViewStyle as the default style lets a theme supply the
        // SimpleSearchView attributes.
        this(context, attrs, R.attr.simpleSearchViewStyle);
        if (isInEditMode()) {
            return;
        }
    }

    public SimpleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the view is left empty and searchTextView stays null, so any method
        // that touches it would throw there.
        if (isInEditMode()) {
            return;
        }

        searchTextView = new AutoCompleteTextView(context);

        // mutate() gives this view its own copy of the background's state, so the primary-color
        // tint does not spread to other views that share the same drawable.
        searchTextView.getBackground().mutate().setColorFilter(ThemeUtils.getColorPrimary(context), PorterDuff.Mode.SRC_ATOP);

        searchTextView.setId(R.id.searchTextView);
        searchTextView.setSingleLine(true);
        // Makes the keyboard show a search action, which the editor action listener below turns
        // into onSearch.
        searchTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (Build.VERSION.SDK_INT > 28) {
            searchTextView.setTextCursorDrawable(R.drawable.colorcursor);
        } else {
            try {
                // До API 29 нет метода для курсора, поэтому поле задаётся через рефлексию
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchTextView, R.drawable.colorcursor);
            } catch (Exception ignored) {
                // On failure the error is only printed and the platform's default cursor stays in
                // place.
                ignored.printStackTrace();
            }
        }

        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Текст "false" не запоминаем как последний текст поиска
                if (!searchTextView.getText().toString().equals("false")) {
                    lastSearchText = searchTextView.getText().toString();
                }

                if (searchListener != null) {
                    searchListener.onQueryChanged(searchTextView.getText().toString());
                }

                if (dropdownSearchListener != null) {
                    dropdownSearchListener.onDropdownQueryChanged(searchTextView.getText().toString());
                }
            }
        });
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With a null event only the search action is handled here; anything else returns false.
                if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                // Submits on the search action or on a hardware Enter key-down; the matching Enter
                // key-up returns false, so one Enter press triggers a single onSearch.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                                event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (searchListener != null) {
                        searchListener.onSearch(searchTextView.getText().toString());
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        searchTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                if (dropdownItemClickListener != null) {
                    dropdownItemClickListener.onItemClick2(adapterView, view, pos, id, lastSearchText);
                }
            }
        });

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleSearchView, defStyleAttr, 0);

        // The hint is applied only when both hint and hintColor are present in the attributes; a
        // hint given without a color is ignored here.
        if (ta.hasValue(R.styleable.SimpleSearchView_hint) &&
            ta.hasValue(R.styleable.SimpleSearchView_hintColor)) {
            // hasValue has already confirmed the color exists, so the red fallback only completes
            // the getColor call.
            hintColor = ta.getColor(R.styleable.SimpleSearchView_hintColor, 0xffff0000);
            hint = ta.getString(R.styleable.SimpleSearchView_hint);

            searchTextView.setHintTextColor(hintColor);
            searchTextView.setHint(hint);

        }

        searchIcon = ta.getDrawable(R.styleable.SimpleSearchView_sb_searchIcon);
        textAppearance = ta.getResourceId(R.styleable.SimpleSearchView_textAppearance, 0);
        // Without sb_editTextColor the text is drawn white.
        searchTextView.setTextColor(ta.getColor(R.styleable.SimpleSearchView_sb_editTextColor, 0xFFFFFFFF));

        if (ta.hasValue(R.styleable.SimpleSearchView_sb_editTextBackground)) {
            searchTextView.setBackgroundDrawable(ta.getDrawable(R.styleable.SimpleSearchView_sb_editTextBackground));
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A minimum height of iconSize keeps the field at least as tall as the icon button that
        // may sit on top of it.
        searchTextView.setMinHeight(iconSize);

        // Read before updateSearchIcon runs, while the padding does not yet include the icon
        // space.
        rightPadding = searchTextView.getPaddingRight();

        params.gravity = Gravity.CENTER_VERTICAL;

        // The text view must be child 0: updateSearchIcon treats whatever child sits at index 1 as
        // the icon and removes it.
        addView(searchTextView, params);
        updateSearchIcon();
    }

    public void setSearchIcon(int drawableId) {
        setSearchIcon(getResources().getDrawable(drawableId));
    }

    /**
     * Rebuilds the icon from scratch: it drops the old button, resets the right padding, and if
     * searchIcon is set adds a 30 dp square button with a 7 dp right margin, then pads the text by
     * 30 + 5 + 7 = 42 dp so text never runs under it.
     */
    private void updateSearchIcon() {
        if (this.getChildCount() > 1) {
            removeViewAt(1);
        }
        searchIconButton = null;

        searchTextView.setPadding(searchTextView.getPaddingLeft(), searchTextView.getPaddingTop(),
                rightPadding, searchTextView.getPaddingBottom());

        if (searchIcon != null) {
            searchIconButton = new ImageButton(getContext());
            searchIconButton.setImageDrawable(searchIcon);
            searchIconButton.setBackgroundResource(R.drawable.sb_clickable_background);

            searchIconButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchListener != null) {
                        searchListener.onSearch(searchTextView.getText().toString());
                    }
                }
            });

            LayoutParams params = new LayoutParams(iconSize, iconSize);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            params.rightMargin = iconMargin;
            addView(searchIconButton, params);

            // params.rightMargin is iconMargin here, so the padding covers the button, its margin
            // and a gap of iconPadding.
            searchTextView.setPadding(searchTextView.getPaddingLeft(), searchTextView.getPaddingTop(),
                    iconSize + iconPadding + params.rightMargin, searchTextView.getPaddingBottom());
        }
    }

    public void clearText() {
        // Setting null leaves an empty field and still runs the text watcher, so listeners receive
        // an empty query.
        searchTextView.setText(null);
    }

    public ListAdapter getAdapter() {
        return searchTextView.getAdapter();
    }

    public int getDrawableCompoundsPadding() {
        return searchTextView.getCompoundDrawablePadding();
    }

    public EditText getEditText() {
        return searchTextView;
    }

    @Nullable
    public String getHint() {
        return hint;
    }

    @Nullable
    public int getHintColor() {
        // Returns the stored color if one was set, otherwise whatever hint color the text view
        // currently has.
        return hintColor != null ? hintColor : searchTextView.getCurrentHintTextColor();
    }

    public SearchListener getSearchListener() {
        return searchListener;
    }

    public String getSearchText() {
        return searchTextView.getText().toString();
    }

    public int getTextAppearance() {
        return textAppearance;
    }

    public boolean clearOrDismiss() {
        // Если текст поиска не пустой - очищаем
        // Если пустой, но показывается дропдаун - сворачиваем его
        // Если текст поиска пустой и дропдаун не показывается - даём событию пройти
        if (searchTextView.getText().length() != 0) {
            // Clearing this way also runs the text watcher, so listeners receive "" and
            // lastSearchText becomes "".
            searchTextView.setText("");
            return true;
        } else if (dropdownSearchListener != null &&
                dropdownSearchListener.isDropdownShowing()) {
            dropdownSearchListener.dismissDropdown();
            return true;
        }

        return false;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)RenleNixApplication.getAppContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the text view's window token, so the keyboard tied to this field's window is the
        // one hidden.
        imm.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
    }

    public void showKeyboard() {
        // Posting delays the request until the text view's queue runs it, after work already
        // pending such as a focus change, instead of asking for the keyboard right away.
        searchTextView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchTextView, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // Passes focus on to the inner text view, so focusing the bar places the cursor in the
            // field.
            searchTextView.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning false from clearOrDismiss leaves the back press unconsumed, so it
            // continues to whoever handles it next.
            return clearOrDismiss();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The bound matches AutoCompleteTextView.setAdapter, which requires an adapter that can filter
     * its rows.
     */
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        searchTextView.setAdapter(adapter);
    }

    public void setDrawableCompoundsPadding(int pad) {
        searchTextView.setCompoundDrawablePadding(pad);
    }

    public void setDropDownAnchor(int id) {
        searchTextView.setDropDownAnchor(id);
    }

    public void setDropDownBackgroundDrawable(Drawable drawable) {
        searchTextView.setDropDownBackgroundDrawable(drawable);
    }

    public void setDropDownBackgroundResource(int drawableId) {
        searchTextView.setDropDownBackgroundResource(drawableId);
    }

    public void setDropDownOnItemClickListener(DropdownItemClickListener listener) {
        dropdownItemClickListener = listener;
    }

    public void setDropDownWidth(int width) {
        searchTextView.setDropDownWidth(width);
    }

    /**
     * The hint is shown only once a color is stored; without one the text is kept until
     * setHintColor applies it, while null always clears the shown hint.
     */
    public void setHint(@Nullable String hint) {
        this.hint = hint;

        if (hintColor != null) {
            searchTextView.setHintTextColor(hintColor);
            searchTextView.setHint(this.hint);
        }

        if (this.hint == null) {
            searchTextView.setHint(null);
        }
    }

    /**
     * Если цвет для подсказки устанавливается после подсказки
     */
    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
        // Applies the hint only if one was stored, so setHint and setHintColor give the same
        // result whichever is called first.
        if (hint != null) {
            searchTextView.setHintTextColor(hintColor);
            searchTextView.setHint(this.hint);
        }
    }

    /**
     * Null removes the icon button and restores the original right padding.
     */
    public void setSearchIcon(@Nullable Drawable d) {
        searchIcon = d;
        updateSearchIcon();
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public void setSearchListenerDropdown(@Nullable DropdownSearchListener dropdownSearchListener) {
        this.dropdownSearchListener = dropdownSearchListener;
    }

    public void setText(CharSequence text) {
        searchTextView.setText(text);
    }

    public void setTextAppearance(int textAppearance) {
        this.textAppearance = textAppearance;
        // The id is also kept for getTextAppearance, which returns it as stored and does not read
        // it back from the text view.
        searchTextView.setTextAppearance(getContext(), this.textAppearance);
    }

    public void setThreshold(int threshold) {
        // Порог всегда 1, переданное значение не используется
        searchTextView.setThreshold(1);
    }
}
