/*
 * BaseAdapter that draws SubjectContentVo rows into a layout chosen by the caller, filling name,
 * creator, time, reply count and a list image loaded by ImageLoader. The caller's list is stored,
 * not copied, so after changing it the caller must call notifyDataSetChanged.
 */
package com.teltavia.tongliang.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.tongliang.R;
import com.teltavia.tongliang.conversation.vo.SubjectContentVo;

import java.util.List;

/**
 * 话题列表适配器
 */
public class SubjectContentAdapter extends BaseAdapter {
	private Context context;
	private List<SubjectContentVo> list;
	private int layoutId;

	public SubjectContentAdapter(Context context, List<SubjectContentVo> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root's layout width and height attributes are not
			// applied. Recycled views are reused, and every field below is set each time so no
			// text from an earlier row is left over.
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
		}
		SubjectContentVo subjectContent = list.get(position);
		((TextView) convertView.findViewById(R.id.hp_xlistview_item_tv_name)).setText(subjectContent.getName());
		((TextView) convertView.findViewById(R.id.hp_xlistview_item_tv_initiator_name)).setText(subjectContent.getCreator());
		((TextView) convertView.findViewById(R.id.hp_xlistview_item_tv_time)).setText(subjectContent.getCreateTimeStr());
		((TextView) convertView.findViewById(R.id.hp_xlistview_item_tv_replay)).setText(subjectContent.getReplyCount() + "评");
		// Relies on the ImageLoader singleton set up in TongliangApplication.
		ImageLoader.getInstance().displayImage(subjectContent.getListImageUrl(), (ImageView) convertView.findViewById(R.id.hp_xlistview_item_ivHead));
		return convertView;
	}
}
