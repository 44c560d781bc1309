package com.quasarel.wifiinfoPro.gui;

/**
 * One entry of the main drawer: its title and icon resources.
 */
public class DrawerItem {
	public int titleResId;
	public int iconResId;

	public DrawerItem(int titleResId, int iconResId) {
		this.titleResId = titleResId;
		this.iconResId = iconResId;
	}
}
