/*
 * Uses item-level insert and remove notifications in place of the full refresh, so the
 * RecyclerView can animate single rows. replaceItems still triggers a full refresh. getItems
 * exposes the backing list itself.
 */
package com.renlenix.ui.adapters;

import java.util.List;

public class NotifyingListAdapter<Entity> extends BindingListAdapter<Entity> {

    @Override
    public void addItem(final Entity item) {
        this.items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public void removeItem(final Entity item) {
        // The index is read before removal, because remove shifts the positions of later items.
        int index = items.indexOf(item);
        items.remove(item);
        notifyItemRemoved(index);
    }

    public NotifyingListAdapter(final ItemClickListener<Entity> itemClickListener, final List<Entity> items, final int layoutId, final int variableId) {
        super(itemClickListener, items, layoutId, variableId);
    }

    /**
     * Returns the adapter's own list, so any change a caller makes to it needs a matching notify
     * call.
     */
    public List<Entity> getItems() {
        return items;
    }
}
