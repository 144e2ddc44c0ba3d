/*
 * Forwards every adapter call to a wrapped Adapter, so subclasses can override only the calls they
 * change. The constructor registers an observer that passes the wrapped adapter's change and
 * invalidate events on to this adapter's own observers. Whether the wrapped adapter also
 * implements ListAdapter, SpinnerAdapter or BaseAdapter is checked once with instanceof and cached
 * in typed fields. The methods that need one of those interfaces throw a RuntimeException when it
 * is missing.
 */
package com.renlenix.ui.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import java.util.Objects;

public abstract class DelegatingAdapter extends BaseAdapter {

	private Adapter adapter;
	private ListAdapter listAdapter;
	private SpinnerAdapter spinnerAdapter;
	private BaseAdapter baseAdapter;

	public DelegatingAdapter(final Adapter adapter) {
		super();
		// A null adapter fails here with NullPointerException, before any observer is registered.
		Objects.requireNonNull(adapter, "null adapter");

		adapter.registerDataSetObserver(
				new DataSetObserver() {
					@Override
					public void onChanged() {
						DelegatingAdapter.this.notifyDataSetChanged();
					}

					@Override
					public void onInvalidated() {
						DelegatingAdapter.this.notifyDataSetInvalidated();
					}
		});

		this.adapter = adapter;
		// Each check is independent, so one adapter can fill several fields. Fields it does not
		// match stay null, and the matching getWrapped getter then returns null.
		if (adapter instanceof ListAdapter) {
			this.listAdapter = (ListAdapter) adapter;
		}
		if (adapter instanceof SpinnerAdapter) {
			this.spinnerAdapter = (SpinnerAdapter) adapter;
		}
		if (adapter instanceof BaseAdapter) {
			this.baseAdapter = (BaseAdapter) adapter;
		}
	}

	/**
	 * Throws rather than falling back to BaseAdapter's default when the wrapped adapter has no
	 * ListAdapter behaviour.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		if (listAdapter == null) {
			throw new RuntimeException("The wrapped adapter does not implement ListAdapter");
		}
		return listAdapter.areAllItemsEnabled();
	}

	@Override
	public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
		if (spinnerAdapter == null) {
			throw new RuntimeException("The wrapped adapter does not implement SpinnerAdapter");
		}
		return spinnerAdapter.getDropDownView(position, convertView, parent);
	}

	@Override
	public boolean isEnabled(final int position) {
		if (listAdapter == null) {
			throw new RuntimeException("The wrapped adapter does not implement ListAdapter");
		}
		return listAdapter.isEnabled(position);
	}

	public Adapter getWrappedAdapter() {
		return adapter;
	}

	public BaseAdapter getWrappedBaseAdapter() {
		return baseAdapter;
	}

	public ListAdapter getWrappedListAdapter() {
		return listAdapter;
	}

	public SpinnerAdapter getWrappedSpinnerAdapter() {
		return spinnerAdapter;
	}

	// DELEGATED METHODS

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(final int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(final int position) {
		return adapter.getItemId(position);
	}

	@Override
	public int getItemViewType(final int position) {
		// View types are passed through so the list hands back a convertView the wrapped adapter
		// created for the same type.
		return adapter.getItemViewType(position);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		return adapter.getView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		// Asks the wrapped adapter directly instead of working it out from getCount.
		return adapter.isEmpty();
	}
}
