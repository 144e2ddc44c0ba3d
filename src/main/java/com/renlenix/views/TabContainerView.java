/*
 * A container of tabs: callers create Tab objects with newTab, configure them and hand them to
 * addTab, which appends a TabView to tabsLayout, with a separator before every tab after the first
 * when separators are on. Each tab view gets width 0 and weight 1, so all tabs share the row
 * equally. Selection goes through maybeSelectTab, which asks the TabSelectionListener and then
 * calls Tab.select; select clears the previously selected tab and rebinds both views. Tab setters
 * call refresh, which rebinds the tab's view once the tab is attached, finding it by position. The
 * selected position is saved and restored through a Bundle.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TabContainerView extends LinearLayout {

    private enum TabOrientation {
        HORIOZONTAL,
        VERTICAL
    }

    /**
     * The view drawn for one Tab: it inflates tab_view into itself and puts the tab's content into
     * contentView.
     */
    private class TabView extends FrameLayout {
        private LinearLayout contentLayout;

        private TabView(@NonNull Tab tab, @NonNull Context context) {
            super(context);
            Objects.requireNonNull(tab, "null Tab");

            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            li.inflate(R.layout.tab_view, this, true);

            contentLayout = (LinearLayout) findViewById(R.id.contentView);
            bind(tab);

        }

        /**
         * Binds in three ways: a custom view replaces all content; otherwise a text/icon layout is
         * reused or inflated and filled; a tab with neither text nor icon throws. Background and
         * selected state are set last.
         */
        private void bind(@NonNull Tab tab) {
            Objects.requireNonNull(tab, "null Tab");

            if (tab.customView != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                contentLayout.removeAllViews();
                contentLayout.addView(tab.customView, layoutParams);
            } else {
                LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (tab.getText2() != null || tab.getIcon() != null) {
                    final View iconLayout;
                    LinearLayout.LayoutParams layoutParams = null;
                    // True when no icon view exists yet, so tab_content_view must be inflated now;
                    // on later binds it is false and child 0 is reused.
                    boolean inflated = contentLayout.findViewById(R.id.icon) == null;

                    if (inflated) {
                        iconLayout = li.inflate(R.layout.tab_content_view, contentLayout, false);
                    } else {
                        iconLayout = contentLayout.getChildAt(0);
                    }

                    ImageView icon = (ImageView) iconLayout.findViewById(R.id.icon);
                    ImageView secondaryIcon = (ImageView) iconLayout.findViewById(R.id.secondaryIcon);
                    TextView text = (TextView) iconLayout.findViewById(R.id.text);
                    TextView textIcon = (TextView) iconLayout.findViewById(R.id.textIcon);

                    // Without icon text, both the whole iconLayout group and the text icon are
                    // hidden.
                    if (tab.getIconText() == null) {
                        RelativeLayout iconRelative = (RelativeLayout) iconLayout.findViewById(R.id.iconLayout);
                        iconRelative.setVisibility(View.GONE);
                        textIcon.setVisibility(View.GONE);
                    } else {
                        textIcon.setText(tab.getIconText());
                        textIcon.setVisibility(View.VISIBLE);
                        iconLayout.findViewById(R.id.iconLayout).setVisibility(View.VISIBLE);
                    }

                    if (tab.getText2() == null) {
                        text.setVisibility(View.GONE);
                    } else {
                        text.setText(tab.getText2());
                        text.setVisibility(View.VISIBLE);

                        // With no icon beside it, the text is centered in the tab.
                        if (tab.getIcon() == null) {
                            text.setGravity(Gravity.CENTER);
                        }

                        // The text style is applied only on first inflation; later binds reuse the
                        // already styled TextView.
                        if (inflated && tabTextStyle != 0) {
                            text.setTextAppearance(getContext(), tabTextStyle);
                        }
                    }

                    if (tab.getIcon() == null) {
                        icon.setVisibility(View.GONE);
                        secondaryIcon.setVisibility(View.GONE);
                    } else {
                        icon.setImageDrawable(tab.getIcon());
                        // The secondary icon is shown whenever the primary icon is, even when it
                        // is null and therefore draws nothing.
                        secondaryIcon.setImageDrawable(tab.getSecondaryIcon());
                        icon.setVisibility(View.VISIBLE);
                        secondaryIcon.setVisibility(View.VISIBLE);
                    }

                    if (inflated) {
                        layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        contentLayout.addView(iconLayout, layoutParams);
                    }

                    // Recolored on every bind; INVISIBLE rather than GONE keeps the line's space,
                    // so selecting a tab does not shift its content.
                    final View selectionLine = findViewById(R.id.tabSelectionLine);

                    selectionLine.setBackgroundColor(selectionLineColor);
                    if (tab.isSelected()) {
                        selectionLine.setVisibility(View.VISIBLE);
                    } else {
                        selectionLine.setVisibility(View.INVISIBLE);
                    }

                } else {
                    // Also thrown on a rebind: for example, calling setText(null) on an attached
                    // tab without an icon or custom view makes refresh throw here.
                    throw new IllegalArgumentException("A Tab must have a custom view, and icon, or a text");
                }
            }

            // Without its own background the tab gets the clickable background, but only if this
            // frame already has a background of its own.
            if (tab.getBackground2() != null) {
                this.setBackgroundDrawable(tab.getBackground2());
            } else if (getBackground() != null) {
                this.setBackgroundResource(R.drawable.sb_clickable_background);
            }

            if (tab.isSelected()) {
                this.setSelected(true);
            } else {
                this.setSelected(false);
            }
        }
    }

    /**
     * Created only through newTab. Position stays -1 and attached stays false until addTab, so
     * setters called before then only store values.
     */
    public class Tab {
        private String text;
        private String iconText;

        private Drawable icon;
        private Drawable secondaryIcon;

        private View customView;

        /**
         * Taken from the container's background when the Tab is created; later changes to the
         * container do not affect it.
         */
        private Drawable background = TabContainerView.this.getBackground();

        private boolean selected;

        private Object tag;

        private boolean attached;

        private int position = -1;

        private Tab() { }

        private void deselect() {
            selected = false;
            if (selectedTab == this) {
                selectedTab = null;
            }

            refresh();
        }

        private void refresh() {
            if (attached) {
                bindTab(this);
            }
        }

        /**
         * Updates the flag on the previously selected tab and rebinds it before marking this tab.
         * It does not consult the listener; maybeSelectTab does that.
         */
        private Tab select() {
            if (selectedTab != null) {
                selectedTab.selected = false;
                selectedTab.refresh();
            }

            selected = true;
            selectedTab = this;

            refresh();

            return this;
        }

        public Drawable getBackground2() {
            return background;
        }

        public View getCustomView() {
            return customView;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getIconText() {
            return iconText;
        }

        /**
         * @return The position of this tab in the tab container view.
         */
        public int getPosition() {
            return position;
        }

        public Drawable getSecondaryIcon() {
            return secondaryIcon;
        }

        public boolean isSelected() {
            return selected;
        }

        public Object getTag() {
            return tag;
        }

        public String getText2() {
            return text;
        }

        public Tab setBackgroundResource2(int iconResId) {
            background = getContext().getResources().getDrawable(iconResId);
            refresh();
            return this;
        }

        public Tab setBackground(@Nullable Drawable drawable) {
            background = drawable;
            refresh();
            return this;
        }

        public Tab setCustomView(View customView) {
            this.customView = customView;
            refresh();
            return this;
        }

        public Tab setIconResource(int iconResId) {
            icon = getResources().getDrawable(iconResId);
            refresh();
            return this;
        }

        public Tab setIcon(@Nullable Drawable iconDrawable) {
            icon = iconDrawable;
            refresh();
            return this;
        }

        public Tab setIconTextResource(int textResId) {
            iconText = getContext().getText(textResId).toString();
            refresh();
            return this;
        }

        public Tab setSecondaryIconResource(int iconResId) {
            secondaryIcon = getResources().getDrawable(iconResId);
            refresh();
            return this;
        }

        public Tab setSecondaryIcon(Drawable icon) {
            secondaryIcon = icon;
            refresh();
            return this;
        }

        /**
         * No refresh here because the tag is never displayed.
         */
        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Tab setTextResource(int textResId) {
            text = getContext().getText(textResId).toString();
            refresh();
            return this;
        }

        public Tab setText(String titleString) {
            text = titleString;
            refresh();
            return this;
        }
    }

    public interface TabSelectionListener {
        /**
         * Вызывается перед сменой вкладок, позволяет отменить переключение вкладок
         * @param newTab
         * @return Можно ли переходить на следующую вкладку
         */
        boolean onTabSelecting(@NonNull Tab newTab);
    }

    /**
     * Shared with Tab.select and Tab.deselect; null until the first tab is added.
     */
    private Tab selectedTab;

    private LinearLayout tabsLayout;

    private List<Tab> tabList;

    private TabSelectionListener tabListener;

    /**
     * Set by selectTabAt so that onRestoreInstanceState does not override a selection already made
     * from code.
     */
    private boolean selectionMade;

    /**
     * On by default. It should not change once tabs are added, because bindTab computes child
     * indices from it.
     */
    private boolean separatorEnabled;

    private int selectionLineColor;

    private int tabTextStyle;

    private Drawable defaultTabBackground;

    public TabContainerView(Context context) {
        this(context, null);
    }

    public TabContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tabContainerViewStyle);
    }

    public TabContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.tab_container_view, this, true);

        tabsLayout = (LinearLayout) findViewById(R.id.tabsLayout);

        tabList = new ArrayList<>();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabContainerView, defStyle, 0);
        selectionLineColor = ta.getColor(R.styleable.TabContainerView_tabSelectionLineColor, 0xFF000000);
        defaultTabBackground = ta.getDrawable(R.styleable.TabContainerView_tabBackgroundOwn);
        // Defaults: a black selection line and the platform's small text appearance.
        tabTextStyle = ta.getResourceId(R.styleable.TabContainerView_tabTextStyle, android.R.style.TextAppearance_Small);
        separatorEnabled = true;
        ta.recycle();

        tabsLayout.setBackgroundDrawable(defaultTabBackground);

        // Height 0 with weight 1 makes tabsLayout fill the container's vertical space.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        tabsLayout.setLayoutParams(layoutParams);
    }

    public void addTab(@NonNull final Tab tab) {
        Objects.requireNonNull(tab);
        tabList.add(tab);
        // Positions follow insertion order, starting at 0, and bindTab relies on them.
        tab.position = tabList.size() - 1;

        // The first tab is selected directly, before its view exists, so the TabView is built
        // already showing the selection line.
        if (tabList.size() == 1) {
            tab.select();
        }

        if (separatorEnabled && tabList.size() > 1) {
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View separator = li.inflate(R.layout.vertical_separator, tabsLayout, false);
            tabsLayout.addView(separator);
        }

        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;

        // The separator is added first, so the children alternate tab, separator, tab; bindTab's
        // index arithmetic depends on that order.
        FrameLayout tabView = new TabView(tab, getContext());
        tabsLayout.addView(tabView, layoutParams);

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing.
                if (tab != selectedTab) {
                    maybeSelectTab(tab);
                }
            }
        });

        if (tabList.size() == 1) {
            // Lets the listener see the first tab as the new selection; this tab is already
            // selected from the earlier select call.
            maybeSelectTab(tab);
        }

        // Only from here on do Tab setters rebind the view.
        tab.attached = true;
    }

    @Nullable
    public Drawable getDefaultTabBackground() {
        return defaultTabBackground;
    }

    public int getNumTabs() {
        return tabList.size();
    }

    public @Nullable Tab getSelectedTab() {
        return selectedTab;
    }

    public @NonNull List<Tab> getTabs() {
        // Returns a copy, so changing the returned list does not add or remove tabs.
        return new ArrayList<>(tabList);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void selectTabAt(int position) {
        // An out-of-range position throws from ArrayList.get. selectionMade is set even if the
        // listener then refuses the tab.
        Tab tab = tabList.get(position);
        selectionMade = true;
        maybeSelectTab(tab);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;

        super.onRestoreInstanceState(bundle.getParcelable("superState"));

        // Skipped when code has already selected a tab; a saved position beyond the current tab
        // count is ignored.
        if (bundle.containsKey("selectedTab") && !selectionMade) {
            int tabPosition = bundle.getInt("selectedTab");
            if (tabPosition < getNumTabs()) {
                selectTabAt(tabPosition);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();

        bundle.putParcelable("superState", superState);
        Tab sTab = selectedTab;
        // With no selected tab no key is written, and restoring then leaves the selection as it
        // is.
        if (sTab != null) {
            bundle.putInt("selectedTab", sTab.getPosition());
        }

        return bundle;
    }

    public void setHaveToDrawSeparator(boolean separatorHaveToBeDrawn) {
        this.separatorEnabled = separatorHaveToBeDrawn;
    }

    public void setTabListener(TabSelectionListener listener) {
        tabListener = listener;
    }

    private void bindTab(Tab tab) {
        // With separators the children are tab0, sep, tab1, sep, tab2, so the tab at position 2 is
        // at child index 4 = 2 * 2.
        int pos = separatorEnabled ? tab.getPosition() * 2 : tab.getPosition();
        TabView tabView = (TabView) tabsLayout.getChildAt(pos);
        tabView.bind(tab);
    }

    private void maybeSelectTab(Tab tab) {
        // With no listener, every request selects the tab.
        if (tabListener == null || tabListener.onTabSelecting(tab)) {
            tab.select();
        }
    }
}
