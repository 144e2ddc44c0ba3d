/*
 * Binds one background choice row: an icon, a title and a radio button. Setting the background or
 * the handler marks a bit in dirtyFlags and requests a rebind. executeBindings later reads and
 * clears those bits and pushes the icon, title and checked state into the views. Clicks on the row
 * and on the radio button both reach onViewClicked through ClickListener, which reads the current
 * handler at click time.
 */
package com.renlenix.spotbroslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renlenix.data.modelData.finalEntities.BackgroundEntity;
import com.renlenix.spotbroslib.BindingIds;
import com.renlenix.spotbroslib.generated.callback.ClickListener;
import com.renlenix.ui.adapters.BindingListAdapter;
import com.renlenix.ui.fragments.dialog.PredefinedBackgroundDialogFragment;

public class RadioItemBinding extends ItemBackgroundBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means the handler changed, bit 2 the background changed and bit 4 a full rebind. The
     * constructor's invalidateAll replaces the starting -1 with just 4.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final RadioButton radioButton;
    @Nullable
    private final View.OnClickListener radioClickListener;
    @Nullable
    private final View.OnClickListener rowClickListener;

    public RadioItemBinding(@Nullable DataBindingComponent binding, @NonNull View root) {
        // mapBindings gathers the layout's 4 bound views into the array that the private
        // constructor reads by index.
        this(binding, root, ViewDataBinding.mapBindings(binding, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setBackground(@Nullable BackgroundEntity background) {
        this.background = background;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.BACKGROUND_ITEM);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable BindingListAdapter.ClickHandler handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 1 alone gives executeBindings nothing to redraw, because the click listeners
            // fetch handler only when a click arrives.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.LISTENER);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.LISTENER == variableId) {
            setHandler((BindingListAdapter.ClickHandler) variable);
        } else if (BindingIds.BACKGROUND_ITEM == variableId) {
            setBackground((BackgroundEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onViewClicked(int viewId, View view) {
        // Id 1 is the row listener and id 2 the radio listener. Both make the same onItemClick
        // call, and a click before any handler is set is ignored.
        switch (viewId) {
            case 1: {
                BindingListAdapter.ClickHandler handlerRef = this.handler;
                boolean handlerNotNull = handlerRef != null;
                if (handlerNotNull) {
                    handlerRef.onItemClick();
                }
                break;
            }
            case 2: {
                BindingListAdapter.ClickHandler handlerRef = this.handler;
                boolean handlerNotNull = handlerRef != null;
                if (handlerNotNull) {
                    handlerRef.onItemClick();
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits. Bit 4 alone still triggers both
            // the listener setup and the content refresh.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            // Reads and resets under the same lock the setters use, so a setter running at the
            // same time leaves its bit for the next pass.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        BackgroundEntity backgroundValue = this.background;
        // 6 combines the background bit and the full-rebind bit. Flags of 1 give 0 and skip the
        // view updates; flags of 2 or 4 give a non-zero result.
        long requiredFlags = dirtyFlagsLocal & 6;
        boolean isSelected = false;
        String title = null;
        int icon = 0;
        // A pending update with a null background still writes the defaults: icon 0, null title,
        // unchecked.
        boolean hasData = requiredFlags != 0 && backgroundValue != null;
        if (hasData) {
            isSelected = backgroundValue.isSelected();
            icon = backgroundValue.getIconRes();
            title = backgroundValue.getTitle();
        }
        // Listeners are attached only on a full rebind, since they never change after
        // construction.
        if ((dirtyFlagsLocal & 4) != 0) {
            this.container.setOnClickListener(this.rowClickListener);
            this.radioButton.setOnClickListener(this.radioClickListener);
        }
        if (requiredFlags != 0) {
            PredefinedBackgroundDialogFragment.bindImageResource(this.iconView, icon);
            TextViewBindingAdapter.setText(this.titleView, title);
            CompoundButtonBindingAdapter.setChecked(this.radioButton, isSelected);
        }
    }

    private RadioItemBinding(DataBindingComponent binding, View root, Object[] bindings) {
        super(binding, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.radioButton = (RadioButton) bindings[3];
        this.radioButton.setTag(null);
        setRootTag(root);
        this.radioClickListener = new ClickListener(this, 2);
        this.rowClickListener = new ClickListener(this, 1);
        // Ends with invalidateAll so the first executeBindings attaches both listeners and fills
        // the views.
        invalidateAll();
    }
}
