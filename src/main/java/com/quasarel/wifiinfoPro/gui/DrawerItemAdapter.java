package com.quasarel.wifiinfoPro.gui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;

/**
 * Shows the drawer entries as an icon and a title, the title in black on the light theme and in
 * white on the dark ones.
 */
public class DrawerItemAdapter extends ArrayAdapter<DrawerItem> {
	private final String themeName;

	public DrawerItemAdapter(Context context, DrawerItem[] items, String themeName) {
		super(context, 0, items);
		this.themeName = themeName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(getContext());
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
			row.setPadding(padding, padding, padding, padding);
			row.setCompoundDrawablePadding(padding);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		DrawerItem item = getItem(position);
		row.setText(item.titleResId);
		row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconResId, 0, 0, 0);
		row.setTextColor(getContext().getColor("light".equals(themeName) ? R.color.black : R.color.white));
		return row;
	}
}
