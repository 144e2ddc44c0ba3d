package com.renlenix.ui.menu;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;

/**
 * A {@link Menu} that can show a header with an icon, a title or a custom view.
 */
public interface HeaderMenu extends Menu {
	
	/**
	 * Set the icon to be displayed in the header.
	 * 
	 * @param icon The drawable to set as the header icon
	 */
	HeaderMenu setHeaderIcon(Drawable icon);

	/**
	 * Set the icon to be displayed in the header.
	 *
	 * @param iconResId The resource ID of a drawable to set as the header icon
	 */
	HeaderMenu setHeaderIcon(int iconResId);
	
	/**
	 * Set the title to be displayed in the header.
	 * 
	 * @param title The text to set as the header title
	 */
	HeaderMenu setHeaderTitle(CharSequence title);

	/**
	 * Set the title to be displayed in the header.
	 *
	 * @param titleRes A string resource to use as the header title
	 */
	HeaderMenu setHeaderTitle(int titleRes);

	/**
	 * Set the header view.
	 *
	 * @param view The view to use as the header
	 */
	HeaderMenu setHeaderView(View view);

	/**
	 * Clear the header.
	 */
	void clearHeader();

	/**
	 * Nested interfaces are implicitly public and static. Implementing HeaderMenu does not
	 * implement this marker, so a class has to list it separately to carry it.
	 */
	interface HeaderMenuMarker {}
}
