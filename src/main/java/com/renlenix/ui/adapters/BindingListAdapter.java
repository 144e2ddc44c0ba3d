/*
 * Adapts a caller-supplied list to a RecyclerView. Each row is inflated from one data-binding
 * layout and its item is bound to variableId. The list is kept by reference and changed in place
 * by add, replace and remove, each followed by a full notifyDataSetChanged. Each holder also binds
 * itself as BindingIds.LISTENER so the layout can call onItemClick. onItemClick maps the holder's
 * adapter position back to an item and passes it to the ItemClickListener.
 */
package com.renlenix.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.spotbroslib.BindingIds;

import java.util.List;

public class BindingListAdapter<Entity> extends RecyclerView.Adapter<BindingListAdapter<Entity>.BindingViewHolder> {

    protected final ItemClickListener<Entity> itemClickListener;
    /**
     * The same list object the caller passed in, so changes are seen on both sides; it must allow
     * add, remove and clear.
     */
    protected final List<Entity> items;
    protected final int layoutId;
    protected final int variableId;

    public BindingListAdapter(final ItemClickListener<Entity> itemClickListener, final List<Entity> items, final int layoutId, final int variableId) {
        this.itemClickListener = itemClickListener;
        this.items = items;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    public void addItem(final Entity item) {
        items.add(item);
        refresh();
    }

    /**
     * The backing list is cleared before copying, so passing the adapter's own list leaves it
     * empty.
     */
    public void replaceItems(@NonNull final List<Entity> items) {
        this.items.clear();
        this.items.addAll(items);
        refresh();
    }

    @Override
    public void onBindViewHolder(final BindingViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BindingViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding viewDataBinding = DataBindingUtil
                .inflate(layoutInflater, layoutId, parent, false);

        return new BindingViewHolder(viewDataBinding, variableId);
    }

    /**
     * Removes the first equal element; if none is found the list is unchanged but the adapter
     * still refreshes.
     */
    public void removeItem(final Entity item) {
        items.remove(item);
        refresh();
    }

    public boolean containsItem(Entity item) {
        return items.contains(item);
    }

    public Entity getItem(int position) {
        return items.get(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickHandler {
        void onItemClick();
    }

    /**
     * An inner class so it can read the adapter's items and itemClickListener when a click
     * arrives.
     */
    public class BindingViewHolder extends RecyclerView.ViewHolder implements ClickHandler {

        private final ViewDataBinding binding;
        private final int variableId;

        public BindingViewHolder(final ViewDataBinding binding, final int variableId) {
            super(binding.getRoot());
            this.binding = binding;
            this.variableId = variableId;
        }

        public void bind(final Object item) {
            this.binding.setVariable(variableId, item);
            this.binding.setVariable(BindingIds.LISTENER, this);
            // Applies the bindings at once, so the row shows the new item's values within this
            // bind pass.
            binding.executePendingBindings();
        }

        @Override
        public void onItemClick() {
            if (itemClickListener == null) {
                return;
            }
            // The adapter position can be NO_POSITION (-1) or out of date while the list is
            // changing; the range check drops such clicks.
            int position = getAdapterPosition();
            if (position >= 0 && position < items.size()) {
                itemClickListener.onItemClick(items.get(position), itemView);
            }
        }
    }
}
