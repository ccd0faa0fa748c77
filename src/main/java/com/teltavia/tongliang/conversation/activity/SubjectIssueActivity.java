/*
 * Topic publishing form: the caller passes parallel lists of type ids and type names, and the
 * spinner shows the names without the first "all" entry, so spinner position i maps to
 * typeIds.get(i). A click checks the trimmed name and content, then posts them with the session id
 * and token of user row 1 and the chosen type. Code 0 finishes with RESULT_OK; otherwise the
 * server message is toasted and the form stays open.
 */
package com.teltavia.tongliang.conversation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.teltavia.tongliang.R;
import com.teltavia.tongliang.activity.BaseActivity;
import com.teltavia.tongliang.config.Configs;
import com.teltavia.tongliang.dao.UserDao;
import com.teltavia.tongliang.dataclass.TopicInfoSaveDataClass;
import com.teltavia.tongliang.dataclass.UserClass;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发布话题. typeIdContent第一项是"全部", 第i+1个名称对应typeIds第i个
 */
public class SubjectIssueActivity extends BaseActivity implements View.OnClickListener {
	private EditText etName;
	private EditText etContent;
	private Spinner spType;
	private List<String> typeIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_issue);
		etName = findViewById(R.id.issue_et_name);
		etContent = findViewById(R.id.issue_et_content);
		spType = findViewById(R.id.issue_sp_type);
		typeIds = getIntent().getStringArrayListExtra("typeIds");
		List<String> names = getIntent().getStringArrayListExtra("typeIdContent");
		// Example: names [All, News, Life] with typeIds [t1, t2] shows News and Life; picking
		// Life, position 1, sends t2.
		spType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names.subList(1, names.size())));
		findViewById(R.id.issue_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = etName.getText().toString().trim();
		String content = etContent.getText().toString().trim();
		// Whitespace-only input counts as empty because of the trims above.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
			Toast.makeText(mContext, "请输入话题名称和内容", Toast.LENGTH_SHORT).show();
			return;
		}
		int position = spType.getSelectedItemPosition();
		UserClass userinfo = new UserDao(mContext).queryForId(1);
		RequestParams requestParams = new RequestParams("https://api.topics.example/topicInfoSave.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
		requestParams.addBodyParameter("token", userinfo.getToken());
		// getSelectedItemPosition gives -1 when nothing is selected, such as with an empty
		// spinner; an empty type is then sent.
		requestParams.addBodyParameter("type", position < 0 ? "" : typeIds.get(position));
		requestParams.addBodyParameter("name", name);
		requestParams.addBodyParameter("content", content);
		showProgressDialog();
		x.http().post(requestParams, new DialogCallBack() {
			@Override
			public void onSuccess(String result) {
				TopicInfoSaveDataClass save = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(result, TopicInfoSaveDataClass.class);
				if (save.code == 0) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(mContext, save.message, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
