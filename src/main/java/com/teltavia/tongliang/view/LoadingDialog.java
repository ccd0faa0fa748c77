/*
 * DialogFragment wrapping a ProgressDialog with a loading message; BaseActivity keeps one and
 * shows or dismisses it around requests.
 */
package com.teltavia.tongliang.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 加载中的转圈对话框
 */
public class LoadingDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("加载中...");
		return dialog;
	}
}
