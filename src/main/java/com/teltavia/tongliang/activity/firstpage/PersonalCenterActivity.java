/*
 * Personal center: tapping My Topics opens MyTopicActivity at once when stored user row 1 has a
 * token, otherwise starts LoginActivity for a result and opens MyTopicActivity only after it
 * returns RESULT_OK.
 */
package com.teltavia.tongliang.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.teltavia.tongliang.R;
import com.teltavia.tongliang.activity.BaseActivity;
import com.teltavia.tongliang.activity.MyTopicActivity;
import com.teltavia.tongliang.dao.UserDao;
import com.teltavia.tongliang.dataclass.UserClass;

/**
 * 个人中心: 我的话题, 未登录时先登录
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code matched in onActivityResult to recognise the login return.
	 */
	private final int LOGIN_SUCCESS_BACK = 295; //登录返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		findViewById(R.id.personal_tv_mytopic).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		UserClass userinfo = new UserDao(mContext).queryForId(1);
		// A missing row and an empty or null token both count as logged out.
		if (userinfo == null || TextUtils.isEmpty(userinfo.getToken())) {
			startActivityForResult(new Intent(mContext, LoginActivity.class), LOGIN_SUCCESS_BACK);
			return;
		}
		startActivity(new Intent(mContext, MyTopicActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving login with back gives RESULT_CANCELED, so nothing opens.
		if (requestCode == LOGIN_SUCCESS_BACK && resultCode == RESULT_OK) {
			startActivity(new Intent(mContext, MyTopicActivity.class));
		}
	}
}
