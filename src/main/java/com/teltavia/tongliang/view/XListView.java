/*
 * ListView that turns a long vertical drag into refresh or load-more requests: a downward drag of
 * over 60 dp that began at the top fires onRefresh, and an upward one ending with the last row
 * visible fires onLoadMore, each only when enabled and a listener is set. The matching hint view
 * appears when a request fires and hides when the owner calls stopRefresh or stopLoadMore. Events
 * are only observed here; scrolling itself stays with ListView.
 */
package com.teltavia.tongliang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉加载更多的ListView. 自带一个刷新头(第一个header)和一个加载尾
 */
public class XListView extends ListView {
	private HintView mHeaderView;
	public HintView mFooterView;
	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh;
	private boolean mEnablePullLoad;
	private float mDownY;
	private boolean mDownAtTop;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = new HintView(context, "正在刷新...");
		mFooterView = new HintView(context, "正在加载...");
		// Both are non-selectable, and the header takes position 0, so adapter rows start at 1 in
		// item click positions.
		addHeaderView(mHeaderView, null, false);
		addFooterView(mFooterView, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void stopRefresh() {
		mHeaderView.hide();
	}

	public void stopLoadMore() {
		mFooterView.hide();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Example: density 2 makes the threshold 120 px.
		float pull = 60 * getResources().getDisplayMetrics().density;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			// At top means the first position is visible with its top edge not scrolled above the
			// list; an empty list counts as at top.
			mDownAtTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListViewListener != null) {
			float dy = ev.getY() - mDownY;
			if (dy > pull && mDownAtTop && mEnablePullRefresh) {//顶部下拉
				mHeaderView.show();
				mListViewListener.onRefresh();
			} else if (dy < -pull && getLastVisiblePosition() >= getCount() - 1 && mEnablePullLoad) {//底部上拉
				mFooterView.show();
				mListViewListener.onLoadMore();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 刷新头和加载尾: 隐藏时高度为0
	 */
	public static class HintView extends LinearLayout {
		private TextView hint;

		public HintView(Context context, String text) {
			super(context);
			hint = new TextView(context);
			hint.setText(text);
			hint.setPadding(0, 20, 0, 20);
			// Starts hidden; GONE collapses the hint so the empty layout takes no height.
			hint.setVisibility(View.GONE);
			setGravity(android.view.Gravity.CENTER);
			addView(hint);
		}

		public void show() {
			hint.setVisibility(View.VISIBLE);
		}

		public void hide() {
			hint.setVisibility(View.GONE);
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		void onXScrolling(View view);
	}
}
