/*
 * Makes the appcompat MenuBuilder usable as a HeaderMenu, so ContextMenus can create one, hand it
 * to a MenuPopulator and later read its header back through the MenuBuilder getters. Each header
 * setter forwards to the matching MenuBuilder setHeader...Int method. clearHeader is satisfied by
 * MenuBuilder's own public method.
 */
package com.renlenix.ui.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public class HeaderMenuBuilder extends MenuBuilder implements HeaderMenu {
	public HeaderMenuBuilder(Context context) {
		super(context);
	}

	/**
	 * The cast back to HeaderMenu relies on the setHeader...Int methods returning this builder,
	 * which lets callers chain setter calls.
	 */
	@Override
	public HeaderMenu setHeaderIcon(int iconRes) {
		return (HeaderMenu)super.setHeaderIconInt(iconRes);
	}

	@Override
	public HeaderMenu setHeaderIcon(Drawable icon) {
		return (HeaderMenu)super.setHeaderIconInt(icon);
	}

	@Override
	public HeaderMenu setHeaderTitle(int titleRes) {
		return (HeaderMenu)super.setHeaderTitleInt(titleRes);
	}

	@Override
	public HeaderMenu setHeaderTitle(CharSequence title) {
		return (HeaderMenu)super.setHeaderTitleInt(title);
	}

	@Override
	public HeaderMenu setHeaderView(View view) {
		return (HeaderMenu)super.setHeaderViewInt(view);
	}
}
