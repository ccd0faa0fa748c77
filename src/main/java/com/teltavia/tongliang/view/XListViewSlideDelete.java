/*
 * A subclass of XListView whose only code passes the context and attributes to the parent
 * constructor.
 */
package com.teltavia.tongliang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行可侧滑删除的XListView, 行为SwipeLayout
 */
public class XListViewSlideDelete extends XListView {
	public XListViewSlideDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
