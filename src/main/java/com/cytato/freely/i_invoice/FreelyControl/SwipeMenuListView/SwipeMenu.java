package com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows when it is swiped open, in the order they were added; the index of an
 * item in this list is the index that OnMenuItemClickListener.onMenuItemClick reports.
 */
public class SwipeMenu {

	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
