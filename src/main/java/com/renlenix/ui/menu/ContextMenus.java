package com.renlenix.ui.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.renlenix.ui.adapters.ContextMenuAdapter;

import java.util.Objects;

/**
 * Utilities for showing context menus as dialogs, either after a long press on a view
 * or directly.
 */
public class ContextMenus {
	/**
	 * Listener for the selection of a context menu item.
	 */
	public interface ContextMenuItemListener {
		/**
		 * Receive notification when a context menu option has been selected.
		 * 
		 * @param item
		 *            The item which has been clicked
		 * @param data
		 *            The View on which the original long click was performed
		 * @param menuInfo
		 *            Optional menu info from AdapterView or ExpandableListView long clicks
		 */
		boolean onContextItemSelected(MenuItem item, View data, ContextMenu.ContextMenuInfo menuInfo);
	}
	
	/**
	 * Called with a new, empty HeaderMenu every time a menu is shown, so it adds its items from
	 * scratch each time.
	 */
	public interface MenuPopulator {
		/**
		 * Receive notification to populate the passed in HeaderMenu to display as a context menu.
		 * 
		 * @param menu The menu to populate
		 * @param anchorView The View which is registered for the context menu interactions.
		 * @param menuInfo Optional menu info from AdapterView or ExpandableListView long clicks
		 */
		void populate(HeaderMenu menu, View anchorView, ContextMenu.ContextMenuInfo menuInfo);
	}
	
	/**
	 * <p>Registers the passed in View for context menus that show after a long press.
	 * 
	 * @param context The context used for the menu and its dialog
	 * @param view The View for which to register a context menu
	 * @param populator Take a HeaderMenu and populate its items
	 */
	public static void registerContextMenu(final Context context, View view, final MenuPopulator populator) {
		// Without a listener, choosing an item only opens its submenu, if it has one.
		registerContextMenu(context, view, populator, null);
	}

	/**
	 * <p>Registers the passed in View for context menus that show after a long press.
	 * 
	 * @param context The context used for the menu and its dialog
	 * @param view The View for which to register a context menu
	 * @param menuRes The resource ID of the menu to show
	 * @param listener Optional listener to notify when an item is selected
	 */
	public static void registerContextMenuResource(final Context context, View view, final int menuRes, final ContextMenuItemListener listener) {
		registerContextMenu(context, view, new InflatingMenuCallback(context, menuRes), listener);
	}
	
	/**
	 * <p>Registers the passed in View for context menus that show after a long press.
	 * 
	 * @param context The context used for the menu and its dialog
	 * @param view The View for which to register a context menu
	 * @param populator Take a HeaderMenu and populate its items
	 * @param listener Optional listener to notify when an item is selected
	 */
	public static void registerContextMenu(final Context context, View view, final MenuPopulator populator, final ContextMenuItemListener listener) {
		// All three arguments are checked now, so a null fails at registration rather than on the
		// first long press.
		Objects.requireNonNull(context, "null context");
		if(populator == null)
			throw new NullPointerException("null " + MenuPopulator.class.getName());
		Objects.requireNonNull(view, "null view");
		// ExpandableListView is itself an AdapterView, so it must be tested first. Otherwise it
		// would get an AdapterContextMenuInfo with a flat position.
		if(view instanceof ExpandableListView) {
			final ExpandableListView expandableListView = (ExpandableListView)view;
			expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Turns the flat list position into the packed group/child position that
					// ExpandableListContextMenuInfo expects.
					long packedPosition = expandableListView.getExpandableListPosition(position);
					ExpandableListView.ExpandableListContextMenuInfo menuInfo = new ExpandableListView.ExpandableListContextMenuInfo(view, packedPosition, id);
					HeaderMenuBuilder menu = new HeaderMenuBuilder(context);
					// The populator gets the whole list as its anchor, while the item listener
					// later gets the pressed row view.
					populator.populate(menu, expandableListView, menuInfo);
					ContextMenus.showMenuDialog(context, menu, listener, view, menuInfo);
					// Returning true consumes the long press, so the platform context menu is not
					// also shown.
					return true;
				}
			});
		}
		else if(view instanceof AdapterView) {
			final AdapterView<?> adapterView = (AdapterView<?>)view;
			adapterView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					AdapterView.AdapterContextMenuInfo menuInfo = new AdapterView.AdapterContextMenuInfo(view, position, id);
					HeaderMenuBuilder menu = new HeaderMenuBuilder(context);
					populator.populate(menu, adapterView, menuInfo);
					ContextMenus.showMenuDialog(context, menu, listener, view, menuInfo);
					return true;
				}
			});
		}
		else {
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					HeaderMenuBuilder menu = new HeaderMenuBuilder(context);
					// Plain views carry no menu info, so both the populator and the listener get
					// null.
					populator.populate(menu, view, null);
					ContextMenus.showMenuDialog(context, menu, listener, view, null);
					return true;
				}
			});
		}
	}

	/**
	 * Shows a menu at once with no anchor. The populator and the listener get null for both the
	 * view and the menu info.
	 */
	public static void showContextMenu(Context context, MenuPopulator populator) {
		showContextMenu(context, populator, null);
	}
	
	public static void showContextMenu(Context context, MenuPopulator populator, ContextMenuItemListener listener) {
		Objects.requireNonNull(context, "null context");
		if(populator == null)
			throw new NullPointerException("null " + MenuPopulator.class.getName());
		HeaderMenuBuilder menu = new HeaderMenuBuilder(context);
		populator.populate(menu, null, null);
		showMenuDialog(context, menu, listener, null, null);
	}

	public static void showContextMenuResource(Context context, int menuRes, ContextMenuItemListener listener) {
		showContextMenu(context, new InflatingMenuCallback(context, menuRes), listener);
	}

	/**
	 * Headers are copied only from a HeaderMenuBuilder. Any other Menu, such as a submenu shown
	 * recursively, gets a dialog without a title.
	 */
	private static void showMenuDialog(Context context, final Menu menu, final ContextMenuItemListener listener, final View data, final ContextMenu.ContextMenuInfo menuInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		final ContextMenuAdapter adapter = new ContextMenuAdapter(menu, context);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MenuItemImpl item = (MenuItemImpl)adapter.getItem(which);
				if (item.hasSubMenu()) {
					// The submenu opens as a second dialog that keeps the same listener, view and
					// menu info.
					showMenuDialog(context, item.getSubMenu(), listener, data, menuInfo);
				}
				if (item.invoke() && listener != null) {
					return;
				}

				if (listener != null) {
					// The listener's boolean result is not used.
					listener.onContextItemSelected(item, data, menuInfo);
				}
			}
		});
		if(menu instanceof HeaderMenuBuilder) {
			MenuBuilder menuBuilder = (MenuBuilder)menu;
			// A header view replaces the standard title area, so the icon and title are then not
			// applied.
			if(menuBuilder.getHeaderView() != null) {
				builder.setCustomTitle(menuBuilder.getHeaderView());
			} else {
				if(menuBuilder.getHeaderIcon() != null)
					builder.setIcon(menuBuilder.getHeaderIcon());
				if(menuBuilder.getHeaderTitle() != null)
					builder.setTitle(menuBuilder.getHeaderTitle());
			}
		}
		// an empty menu shows no dialog
		if(adapter.getCount() != 0)
			builder.show();
	}
	
	private static class InflatingMenuCallback implements MenuPopulator {
		private int menuResId;
		private Context context;
		
		public InflatingMenuCallback(Context context, int menuResId) {
			this.menuResId = menuResId;
			this.context = context;
		}
		
		@Override
		public void populate(HeaderMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
			// Every showing passes a new menu, so inflating on each call does not pile up
			// duplicate items.
			new MenuInflater(context).inflate(menuResId, menu);
		}		
	}
	
	private ContextMenus() { };	
}
