/*
 * Topic detail screen: reads a SubjectTopListVo from the intent extras, shows its name, time and
 * reply count right away, then posts the topic id to fetch the body. The response is parsed into
 * TopicInfoDetailDataClass by Gson limited to @Expose fields; its text fills the content view and
 * each comma-separated image URL gets its own full-width image view loaded by ImageLoader.
 */
package com.teltavia.tongliang.conversation.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.tongliang.R;
import com.teltavia.tongliang.activity.BaseActivity;
import com.teltavia.tongliang.config.Configs;
import com.teltavia.tongliang.conversation.vo.SubjectTopListVo;
import com.teltavia.tongliang.dataclass.TopicInfoDetailDataClass;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 话题详情. toporlist为0时话题在subjectTopInfo, 为1时在subjectContentInfo
 */
public class SubjectDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_detail);
		Bundle extras = getIntent().getExtras();
		// toporlist chooses the key: 0 reads subjectTopInfo, any other value reads
		// subjectContentInfo, and a missing toporlist reads as 0. Either key may hold the subclass
		// SubjectContentVo.
		SubjectTopListVo topic = (SubjectTopListVo) extras.getSerializable(extras.getInt("toporlist") == 0 ? "subjectTopInfo" : "subjectContentInfo");
		((TextView) findViewById(R.id.detail_tv_name)).setText(topic.getName());
		((TextView) findViewById(R.id.detail_tv_time)).setText(topic.getCreateTimeStr());
		((TextView) findViewById(R.id.detail_tv_replay)).setText(topic.getReplyCount() + "评");
		RequestParams requestParams = new RequestParams("https://api.topics.example/topicInfoDetail.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("id", String.valueOf(topic.getId()));
		showProgressDialog();
		x.http().post(requestParams, new DialogCallBack() {
			@Override
			public void onSuccess(String result) {
				// Only @Expose fields are read, so new response fields need that annotation.
				TopicInfoDetailDataClass detail = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(result, TopicInfoDetailDataClass.class);
				// A response without data leaves the content and image area empty.
				if (detail.data == null) {
					return;
				}
				((TextView) findViewById(R.id.detail_tv_content)).setText(detail.data.content);
				LinearLayout llImages = findViewById(R.id.detail_ll_images);
				// Example: "a.jpg,b.jpg" gives two image views, each 400 px high, appended in that
				// order.
				for (String url : detail.data.imageUrls.split(",")) {
					ImageView imageView = new ImageView(mContext);
					llImages.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
					ImageLoader.getInstance().displayImage(url, imageView);
				}
			}
		});
	}
}
