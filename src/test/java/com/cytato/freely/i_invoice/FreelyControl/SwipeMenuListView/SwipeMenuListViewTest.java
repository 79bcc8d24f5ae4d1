/*
 * Builds a SwipeMenuListView with three rows and a two-button swipe menu, swipes the second row
 * open with synthetic touches, taps the rightmost button and checks that OnMenuItemClickListener
 * receives that row's position and the button's index.
 */
package com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

	/**
	 * Both start at -1, so a listener that never fires fails the asserts.
	 */
	private int nPosition = -1, nIndex = -1;

	@Test
	public void swipeAndTapReachesOnMenuItemClick() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeMenuListView list = new SwipeMenuListView(activity);
		list.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				for (int i = 0; i < 2; i++) {
					SwipeMenuItem item = new SwipeMenuItem(activity);
					item.setBackground(new ColorDrawable(0xFFF93F25));
					// Two buttons of 100 pixels each give an open menu 200 pixels wide, which the
					// 250-pixel swipe below goes past.
					item.setWidth(100);
					item.setIcon(android.R.drawable.ic_delete);
					menu.addMenuItem(item);
				}
			}
		});
		list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				nPosition = position;
				nIndex = index;
				return false;
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "A", "B", "C" }));
		activity.setContentView(list);
		// Runs the pending layout so the rows exist and have their positions before getChildAt is
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		View row = list.getChildAt(1);
		// The gesture starts 10 pixels from the right edge, halfway down the second row.
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_MOVE, x - 100, y);
		touch(list, MotionEvent.ACTION_MOVE, x - 250, y);
		touch(list, MotionEvent.ACTION_UP, x - 250, y);
		// the row is open: its second button is the rightmost 100 pixels
		touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 50, y);
		touch(list, MotionEvent.ACTION_UP, list.getWidth() - 50, y);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, nPosition);
		assertEquals(1, nIndex);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same and meta state is 0; recycle gives the event back
		// once it has been dispatched.
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}
}
