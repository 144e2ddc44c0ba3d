/*
 * Shows the visible items of a Menu as list rows, taken as a snapshot at construction. Items
 * hidden or shown later are not picked up. Each row uses the context_menu_item layout with the
 * item's title and its icon on the left. Whether a row can be clicked follows the item's enabled
 * flag.
 */
package com.renlenix.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuAdapter extends BaseAdapter {

  private final Context context;
  private final List<MenuItemImpl> menuItems;

  public ContextMenuAdapter(Menu menu, Context context) {
    this.context = context;
    menuItems = new ArrayList<>();

    for (int i = 0; i < menu.size(); i++) {
      if (menu.getItem(i).isVisible()) {
        // The cast requires appcompat's MenuItemImpl; any other MenuItem implementation throws
        // ClassCastException here.
        menuItems.add((MenuItemImpl) menu.getItem(i));
      }
    }
  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = layoutInflater.inflate(R.layout.context_menu_item, parent, false);
      // Style and layout are applied only to freshly inflated rows; recycled rows already carry
      // them.
      ViewUtils.applyStyle(convertView);
      ViewUtils.applyLayout(convertView);
    }

    TextView textView = (TextView)convertView.findViewById(R.id.text1);
    MenuItem item = (MenuItem) getItem(position);
    textView.setText(item.getTitle());
    // Passing a null icon removes any icon left on a recycled row.
    textView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);

    return convertView;
	}

  @Override
  public int getCount() {
    return menuItems.size();
  }

  @Override
  public Object getItem(int position) {
    return menuItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public boolean isEnabled(int position) {
    MenuItem menuItem = (MenuItem) getItem(position);
    return menuItem.isEnabled();
  }
}
