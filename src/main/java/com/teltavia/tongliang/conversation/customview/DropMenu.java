/*
 * TextView used as a drop-down: each click builds a new modal ListPopupWindow anchored to it,
 * listing the items with the current index checked. Picking an entry closes the popup and reports
 * the position and this view's id to the DropMenuClickInterface; title and index do not change by
 * themselves, so the receiver calls setIndex or setTitleText.
 */
package com.teltavia.tongliang.conversation.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框: 显示标题, 点击在下方展开选项
 */
public class DropMenu extends TextView implements View.OnClickListener, AdapterView.OnItemClickListener {
	private DropMenuClickInterface dropMenuClickInterface;
	private List<String> items = new ArrayList<String>();
	/**
	 * -1 until setIndex is called, meaning no item is chosen.
	 */
	private int index = -1;
	private ListPopupWindow popup;

	public DropMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setDropMenuClickInterface(DropMenuClickInterface dropMenuClickInterface) {
		this.dropMenuClickInterface = dropMenuClickInterface;
	}

	public void setDataSource(List<String> items) {
		this.items = items;
	}

	/** 选中第index项, 标题显示它 */
	public void setIndex(int index) {
		this.index = index;
		// index must be within items, so set the data source first.
		setText(items.get(index));
	}

	public void setTitleText(String text) {
		setText(text);
	}

	@Override
	public void onClick(View v) {
		popup = new ListPopupWindow(getContext());
		popup.setAnchorView(this);
		popup.setModal(true);
		popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, items));
		popup.setOnItemClickListener(this);
		popup.show();
		// Set after show() because the popup's ListView exists only once it is shown.
		popup.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		popup.getListView().setItemChecked(index, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.dismiss();
		if (dropMenuClickInterface != null) {
			dropMenuClickInterface.dropMenuItemClick(position, getId());
		}
	}
}
