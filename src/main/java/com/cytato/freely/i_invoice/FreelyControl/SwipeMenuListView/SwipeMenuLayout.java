package com.cytato.freely.i_invoice.FreelyControl.SwipeMenuListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One row of a SwipeMenuListView: the row view of the user's adapter, with the row's menu buttons
 * just beyond its right edge. Opening the row slides the content left by up to the menu's width,
 * which brings the buttons into view.
 */
class SwipeMenuLayout extends ViewGroup {

	private View mContentView;
	private LinearLayout mMenuView;
	private SwipeMenu mMenu;
	private int mMenuWidth = 0;
	private int mOffset = 0;
	private int mPosition = -1;

	SwipeMenuLayout(Context context, SwipeMenu menu, final SwipeMenuListView listView) {
		super(context);
		mMenu = menu;
		mMenuView = new LinearLayout(context);
		mMenuView.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			ImageView btn = new ImageView(context);
			btn.setImageDrawable(item.getIcon());
			btn.setBackground(item.getBackground());
			btn.setScaleType(ImageView.ScaleType.CENTER);
			final int index = i;
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listView.MenuItemClicked(SwipeMenuLayout.this, index);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			mMenuView.addView(btn, lp);
			mMenuWidth += item.getWidth();
		}
		addView(mMenuView);
	}

	View getContentView() {
		return mContentView;
	}

	void setContentView(View view) {
		if (view == mContentView) return;
		if (mContentView != null) removeView(mContentView);
		mContentView = view;
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(view, 0);
	}

	SwipeMenu getMenu() {
		return mMenu;
	}

	int getMenuWidth() {
		return mMenuWidth;
	}

	int getPosition() {
		return mPosition;
	}

	void setPosition(int position) {
		mPosition = position;
	}

	int getOffset() {
		return mOffset;
	}

	boolean isOpen() {
		return mOffset > 0;
	}

	/** Slides the content left by offset pixels, kept between closed (0) and fully open. */
	void setOffset(int offset) {
		mOffset = Math.max(0, Math.min(offset, mMenuWidth));
		PlaceChildren();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
		int nHeight = mContentView.getMeasuredHeight();
		mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(nHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(resolveSize(mContentView.getMeasuredWidth(), widthMeasureSpec), nHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		PlaceChildren();
	}

	private void PlaceChildren() {
		int nWidth = getWidth();
		mContentView.layout(-mOffset, 0, nWidth - mOffset, getHeight());
		mMenuView.layout(nWidth - mOffset, 0, nWidth - mOffset + mMenuWidth, getHeight());
	}
}
