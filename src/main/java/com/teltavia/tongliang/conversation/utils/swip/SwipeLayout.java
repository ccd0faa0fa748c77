/*
 * Swipe-to-reveal row: child 0 is laid out flush right under child 1, and a horizontal drag on
 * child 1 moves it left by at most the menu width. Touches on the visible row are intercepted so
 * drags and taps reach onTouchEvent, while touches on the revealed menu go to it as usual. On
 * release the row snaps open when dragged past half the menu width, otherwise closed, and a tap on
 * a closed row is passed on as the parent list's item click.
 */
package com.teltavia.tongliang.conversation.utils.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 侧滑行: 第一个子view是菜单, 靠右放在第二个子view(行)下面; 行左滑露出菜单, 松手后打开或收回
 */
public class SwipeLayout extends FrameLayout {
	private float downX;
	private float startX;
	private boolean dragging;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View menu = getChildAt(0);
		// Places child 0 again after FrameLayout's layout, so its own gravity is ignored;
		// getChildAt(1) elsewhere needs at least two children.
		menu.layout(getWidth() - menu.getMeasuredWidth(), 0, getWidth(), getHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 点在行上时由自己处理, 露出的菜单照常点击
		View row = getChildAt(1);
		// Example: width 1000, menu 200, row open at -200: touches with x below 800 are taken,
		// those from 800 to 1000 reach the menu.
		return ev.getX() < row.getRight() + row.getTranslationX();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View row = getChildAt(1);
		int menuWidth = getChildAt(0).getWidth();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			startX = row.getTranslationX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!dragging && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				// Clamped to [-menuWidth, 0]; example: startX -200 and dx +50 give -150.
				row.setTranslationX(Math.max(-menuWidth, Math.min(0, startX + dx)));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging && startX == 0 && getParent() instanceof AdapterView) {//轻点: 交给列表的点击
				AdapterView<?> list = (AdapterView<?>) getParent();
				int position = list.getPositionForView(this);
				list.performItemClick(this, position, list.getItemIdAtPosition(position));
			}
			// Example: menu 200 gives an integer half of 100, so a release at -120 opens to -200
			// and one at -80 closes to 0.
			row.animate().translationX(dragging && row.getTranslationX() < -menuWidth / 2 ? -menuWidth : 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			row.animate().translationX(startX);
			break;
		}
		return true;
	}
}
