/*
 * Base fragment that keeps the attaching Context for toasts and forwards loading-dialog calls to
 * the host activity.
 */
package com.teltavia.tongliang.activity;

import android.app.Fragment;
import android.content.Context;
import android.widget.Toast;

/**
 * Fragment基类, 加载框交给所在的BaseActivity
 */
public class BaseFragement extends Fragment {
	protected Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	public void showToast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog() {
		// No effect when the host is not a BaseActivity, including when detached and getActivity()
		// is null.
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).showProgressDialog();
		}
	}

	public void dismissProgressDialog() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).dismissProgressDialog();
		}
	}
}
