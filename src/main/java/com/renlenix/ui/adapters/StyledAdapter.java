/*
 * Wraps any adapter and applies ViewUtils style and layout to every view the wrapped adapter
 * creates, for both list rows and drop-down rows. Drop-down views still require the wrapped
 * adapter to be a SpinnerAdapter, as DelegatingAdapter enforces.
 */
package com.renlenix.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.renlenix.utils.ViewUtils;

public class StyledAdapter extends DelegatingAdapter {

	@Override
	public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
		View view = super.getDropDownView(position, convertView, parent);

		// A null convertView means the wrapped adapter has just created this view. Recycled views
		// were styled when first created, so each view is styled only once.
		if (convertView == null && view != null) {
			ViewUtils.applyStyle(view);
			ViewUtils.applyLayout(view);
		}
		return view;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		// Same once-per-view rule as for drop-down rows.
		if (convertView == null && view != null) {
			ViewUtils.applyStyle(view);
			ViewUtils.applyLayout(view);
		}
		return view;
	}

	public StyledAdapter(final Adapter adapter) {
		super(adapter);
	}
}
