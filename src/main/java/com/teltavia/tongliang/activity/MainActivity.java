/*
 * Home screen: inflates the main layout, adds a HomePagerFragement into main_container and sends
 * search clicks to that fragment.
 */
package com.teltavia.tongliang.activity;

import android.os.Bundle;

import com.teltavia.tongliang.R;
import com.teltavia.tongliang.fragement.HomePagerFragement;

/**
 * 首页: 顶部栏和话题fragment
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		HomePagerFragement fragement = new HomePagerFragement();
		getFragmentManager().beginTransaction().add(R.id.main_container, fragement).commit();
		// The fragment itself is the click listener, so it must implement View.OnClickListener.
		findViewById(R.id.tv_main_search).setOnClickListener(fragement);
	}
}
