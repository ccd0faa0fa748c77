/*
 * Shows the signed-in user's own topics in a pull-to-refresh, swipe-to-delete list backed by
 * subjectTopListVos. requireListContent posts the session from UserDao record 1 to the topic-list
 * endpoint, and CallBack type 1 parses data.dataList, either appending to or replacing the list,
 * then asks the handler to refresh SlideAdapter. Tapping an item's swipe menu sends a delete
 * request (CallBack type 2) and drops the row locally; after the delete's response or error the
 * list is reloaded from the server. Reply counts change through an in-app broadcast and through
 * preference values that the detail screen leaves for onResume.
 */
package com.teltavia.tongliang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.tongliang.R;
import com.teltavia.tongliang.config.Configs;
import com.teltavia.tongliang.conversation.activity.SubjectDetailActivity;
import com.teltavia.tongliang.conversation.utils.JsonUtil;
import com.teltavia.tongliang.conversation.utils.swip.SwipeLayout;
import com.teltavia.tongliang.conversation.vo.SubjectTopListVo;
import com.teltavia.tongliang.dao.UserDao;
import com.teltavia.tongliang.dataclass.UserClass;
import com.teltavia.tongliang.util.SPreferencesmyy;
import com.teltavia.tongliang.view.XListViewSlideDelete;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyTopicActivity extends BaseActivity implements View.OnClickListener{

	private XListViewSlideDelete xlvMyTopic;
	private BaseAdapter mBaseAdapter;
	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy.
	 */
	public static MyTopicActivity instance;
	private ImageView ivback;
	private TextView tvTitle;
	private final int HANDLE_XLISTVIEW_LIST = 293;
	/**
	 * Holds only the page just parsed, before its items are copied into subjectTopListVos.
	 */
	private List<SubjectTopListVo> tempsubjectTopListVos;
	private SlideAdapter slideAdapter;
	/**
	 * Backing list of SlideAdapter; because getItemId returns the position, adapter positions
	 * index this list directly.
	 */
	public List<SubjectTopListVo> subjectTopListVos;
	/**
	 * Created on the main thread with the activity, so the refresh it posts runs on the UI thread
	 * rather than the network callback's thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case HANDLE_XLISTVIEW_LIST:
					slideAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
		};
	};
	@Override
	public void onResume() {
		super.onResume();
		if(mBaseAdapter != null){
			// Applies a reply count stored by the detail screen; the index is the click position
			// saved in onItemClick, minus one, so a stored 3 updates element 2.
			if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "TopicListDataReplyCount", "").toString())){
				if(((Integer)SPreferencesmyy.getData(mContext, "MyTopicListDataindex", 1))-1 < subjectTopListVos.size()){
					subjectTopListVos.get(((Integer)SPreferencesmyy.getData(mContext, "MyTopicListDataindex", -1))-1).setReplyCount(SPreferencesmyy.getData(mContext, "TopicListDataReplyCount", "").toString());
					// Resetting the index to 1 and the count to empty makes each stored update
					// apply only once.
					SPreferencesmyy.setData(mContext, "MyTopicListDataindex", 1);
					SPreferencesmyy.setData(mContext, "TopicListDataReplyCount", "");
				}
			}
			// Runs on every resume with an adapter, whether or not a count was applied.
			mBaseAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytopic);
		instance = this;
		// The list must exist before initView attaches the adapter, because getCount reads it.
		subjectTopListVos = new ArrayList<SubjectTopListVo>();
		slideAdapter = new SlideAdapter();
		mBaseAdapter = slideAdapter;
		initView();
		requireData();
		xlistEvent();
		// Not exported, so only broadcasts from this app reach the reply-count receiver; onDestroy
		// unregisters it.
		registerReceiver(mBroadcastReceiver, new IntentFilter(Configs.HUATI_VIEW_DETAIL), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		instance = null;
	}
	private void xlistEvent() {
		xlvMyTopic.setXListViewListener(new XListViewSlideDelete.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Pull-down refresh passes isAdd false with no cursor, so onSuccess clears the
				// list and refills it with the first page.
				requireListContent(false,"");
			}
			
			@Override
			public void onLoadMore() {
				// The last item's id is the paging cursor; if the last topic has id 57, the
				// request sends lastId "57".
				if(subjectTopListVos != null && subjectTopListVos.size()>0){
					int id = subjectTopListVos.get(subjectTopListVos.size()-1).getId();
					requireListContent(true, id+"");
				}else{
					Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
		xlvMyTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemId returns the position, so this is the index into subjectTopListVos.
				int selectposition = (int) parent.getAdapter().getItemId(position);
				if(subjectTopListVos != null && subjectTopListVos.size()>0){
					Intent mSubjectIntent = new Intent(mContext, SubjectDetailActivity.class);
					// Saved so onResume can find which row's reply count to update after the
					// detail screen closes.
					SPreferencesmyy.setData(mContext, "MyTopicListDataindex", position);
					Bundle mSubjectIBundle = new Bundle();
					mSubjectIBundle.putSerializable("subjectTopInfo", subjectTopListVos.get(selectposition));
					mSubjectIBundle.putInt("toporlist", 0);
					mSubjectIntent.putExtras(mSubjectIBundle);
					startActivity(mSubjectIntent);
				}
			}
		});
	}
	/**
	 * 请求数据
	 */
	private void requireData() {
		// Uses append mode with no cursor; the list starts empty, so appending yields the first
		// page.
		requireListContent(true,"");
	}

	/**
	 * 我的话题的网络请求
	 * 
	 * @param isAdd
	 *            是否在原基础上追加数据
	 * @param lastId
	 *            若是追加则为listview底部数据的id
	 */
	private void requireListContent(boolean isAdd,String lastId) {
		// Session id and token come from the stored user with id 1.
		UserClass userinfo = new UserDao(mContext).queryForId(1);
		RequestParams requestParams = new RequestParams("https://api.topics.example/topicInfoMine.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
		requestParams.addBodyParameter("token", userinfo.getToken());
		requestParams.addBodyParameter("lastId", lastId);
		// Type 1 tells CallBack to treat the response as a topic page.
		x.http().post(requestParams, new CallBack(isAdd,1));
	}

	private void initView() {
		ivback = findViewById(R.id.subject_title_back);
		ivback.setOnClickListener(this);
		tvTitle = findViewById(R.id.subject_title_tv_name);
		tvTitle.setText("我的话题");
		xlvMyTopic = findViewById(R.id.xlvMyTopic);
		xlvMyTopic.setPullRefreshEnable(true);
		xlvMyTopic.setPullLoadEnable(true);
		// The footer stays hidden until a load-more begins, and stopLoadAndRefresh hides it again
		// afterwards.
		xlvMyTopic.mFooterView.hide();
		xlvMyTopic.setAdapter(slideAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subject_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false leaves fling gestures unconsumed on this screen.
		return false;
	}
	
	/**
	 * 网络访问的callback
	 */
	public class CallBack implements org.xutils.common.Callback.ProgressCallback<String> {
		/**
		 * 1 marks a list request, 2 a delete request; onSuccess and onError branch on it.
		 */
		private int type;
		private boolean isAdd;
		public  CallBack(boolean isAdd, int type){
			this.type = type;
			this.isAdd = isAdd;
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
			// Shown while data arrives and dismissed in onFinished.
			showProgressDialog();
		}

		@Override
		public void onSuccess(String result){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				if(type == 1){
					if (jsonObject.has("data")) {
						// Only a refresh replaces the list; load-more keeps existing rows and
						// appends.
						if(!isAdd){
							if(subjectTopListVos != null && subjectTopListVos.size()>0){
								subjectTopListVos.clear();
							}
						}
						tempsubjectTopListVos = JsonUtil.getListObject(SubjectTopListVo.class,
								jsonObject.getJSONObject("data"), "dataList");
						// An empty page only shows a toast, but the handler still refreshes the
						// view.
						if(tempsubjectTopListVos.size()<1){
							Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
						}else{
							for(int i=0;i<tempsubjectTopListVos.size();i++){
								subjectTopListVos.add(tempsubjectTopListVos.get(i));
							}
						}
						handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
					}
				}else if(type == 2){
					// After a delete, the whole list is reloaded so it matches the server
					// regardless of the local removal.
					requireListContent(false,"");
				}
			} catch (Exception e) {
			}
			
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// A failed delete reloads the list so the locally removed row reappears if the server
			// still has it.
			if(type == 2){//删除失败, 重新加载显示服务器上的列表
				requireListContent(false,"");
			}
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
		}

		@Override
		public void onFinished() {
			// Called after both success and error, so the pull indicators and the dialog never
			// stay active.
			stopLoadAndRefresh();
			dismissProgressDialog();
		}
	}
	/**
	 * 刷新后停止xlistview的刷新状态
	 */
	private void stopLoadAndRefresh() {
		xlvMyTopic.stopLoadMore();// 加载完毕后停止加载
		xlvMyTopic.stopRefresh();// 下拉刷新完毕后停止刷新
		xlvMyTopic.mFooterView.hide();
	}
	private class SlideAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return subjectTopListVos.size();
		}

		@Override
		public Object getItem(int position) {
			return subjectTopListVos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated only for a new row; the holder is stored in the tag so recycled views
				// skip the lookups.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.swip_subject_xlistview_item, null);

				holder.swipeLayout = convertView.findViewById(R.id.swipe);

				holder.ll_menu = convertView.findViewById(R.id.ll_menu);

				holder.ivHead = convertView.findViewById(R.id.hp_xlistview_item_ivHead);
				holder.tvName = convertView.findViewById(R.id.hp_xlistview_item_tv_name);
				holder.tvOrigPer = convertView.findViewById(R.id.hp_xlistview_item_tv_initiator);
				// The initiator labels stay hidden, since every topic in this list is the user's
				// own.
				holder.tvOrigPer.setVisibility(View.GONE);
				holder.tvOrigPerName = convertView.findViewById(R.id.hp_xlistview_item_tv_initiator_name);
				holder.tvOrigPerName.setVisibility(View.GONE);
				holder.tvTime = convertView.findViewById(R.id.hp_xlistview_item_tv_time);
				holder.tvReplayCount = convertView.findViewById(R.id.hp_xlistview_item_tv_replay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final SubjectTopListVo subjectTopList = subjectTopListVos.get(position);
			holder.tvName.setText(subjectTopList.getName());
			holder.tvTime.setText(subjectTopList.getCreateTimeStr());
			holder.tvReplayCount.setText(subjectTopList.getReplyCount()+"评");
			ImageLoader.getInstance().displayImage(subjectTopList.getListImageUrl(), holder.ivHead);
			// The tag is rewritten on every bind, so a recycled view removes the row it currently
			// shows.
			holder.ll_menu.setTag(position);
			holder.ll_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The delete request goes out first, then the row is removed locally at once
					// without waiting for the server.
					deleteSubjectItem(subjectTopList.getId()+"");
					subjectTopListVos.remove(((Integer) holder.ll_menu.getTag()).intValue());
					slideAdapter.notifyDataSetChanged();
				}
			});
			// The swipe menu gets a fixed width of 200 pixels and the row's full height.
			FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.MATCH_PARENT);
			holder.ll_menu.setLayoutParams(layoutParam);
			return convertView;
		}
	}
	/**
	 * 删除自己的话题
	 */
	private void deleteSubjectItem(String id) {
		UserClass userinfo = new UserDao(mContext).queryForId(1);
		RequestParams requestParams = new RequestParams("https://api.topics.example/topicInfoRemove.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
		requestParams.addBodyParameter("token", userinfo.getToken());
		requestParams.addBodyParameter("id", id);
		x.http().post(requestParams, new CallBack(false,2));
	}
	class ViewHolder {
		private SwipeLayout swipeLayout;
		private ImageView ivHead;
		private TextView tvName;
		private TextView tvOrigPer;
		private TextView tvOrigPerName;
		private TextView tvTime;
		private TextView tvReplayCount;
		private LinearLayout ll_menu;
	}
	/**
	 * 接收到通知后修改话题的评论数量
	 * @param id
	 */
	private void queryComments(String id) {
		if(subjectTopListVos != null && subjectTopListVos.size()>0){
			for(int i=0; i<subjectTopListVos.size();i++){
				// Ids are compared as strings; a match raises the reply count by one, so "4"
				// becomes "5", and a non-numeric count is left unchanged by the catch.
				if(id.equals(subjectTopListVos.get(i).getId()+"")){
					try {
						subjectTopListVos.get(i).setReplyCount((Integer.parseInt(subjectTopListVos.get(i).getReplyCount())+1)+"");
						slideAdapter.notifyDataSetChanged();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	//评论后更新广播
		public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				String mFlag = intent.getStringExtra("huatiFlag");
				// Reacts only to the detail-view action when a non-empty huatiFlag is present; the
				// topic id comes from huatiId.
				if (action.equals(Configs.HUATI_VIEW_DETAIL)&&!TextUtils.isEmpty(mFlag)) {
					String huatiId = intent.getStringExtra("huatiId");
					queryComments(huatiId);
				}
			}
		};
}
