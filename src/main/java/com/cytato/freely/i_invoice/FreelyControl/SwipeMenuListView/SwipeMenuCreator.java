package com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView;

/**
 * Builds the menu of one list row: the list calls create once for every row it makes, and the
 * creator adds the row's items with SwipeMenu.addMenuItem.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
