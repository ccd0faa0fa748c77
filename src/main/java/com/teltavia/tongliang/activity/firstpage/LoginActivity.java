/*
 * Login screen: a button click posts appId, the trimmed login name and the password as typed, with
 * the loading dialog shown until the request ends. On code 0 the returned sessionId and token are
 * stored as user row 1, which UserDao.queryForId(1) reads, and the activity finishes with
 * RESULT_OK so PersonalCenterActivity can go on. A nonzero code toasts the server message and
 * keeps the screen open.
 */
package com.teltavia.tongliang.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltavia.tongliang.R;
import com.teltavia.tongliang.activity.BaseActivity;
import com.teltavia.tongliang.config.Configs;
import com.teltavia.tongliang.dataclass.UserClass;
import com.teltavia.tongliang.db.DatabaseHelper;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录, 成功后保存用户为第1行并返回RESULT_OK
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText etName;
	private EditText etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		etName = findViewById(R.id.login_et_name);
		etPassword = findViewById(R.id.login_et_password);
		findViewById(R.id.login_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		RequestParams requestParams = new RequestParams("https://api.topics.example/login.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("loginName", etName.getText().toString().trim());
		requestParams.addBodyParameter("password", etPassword.getText().toString());
		showProgressDialog();
		x.http().post(requestParams, new DialogCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("code") != 0) {
						Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						return;
					}
					JSONObject data = jsonObject.getJSONObject("data");
					UserClass user = new UserClass();
					// Fixed id 1 makes createOrUpdate overwrite the one stored login instead of
					// adding rows.
					user.id = 1;
					user.sessionId = data.getString("sessionId");
					user.token = data.getString("token");
					DatabaseHelper.getHelper(mContext).getDao(UserClass.class).createOrUpdate(user);
					setResult(RESULT_OK);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
