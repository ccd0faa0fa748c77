/*
 * Shared base for the activities: one LoadingDialog per activity, a connectivity check, and
 * gesture callbacks that do nothing. Subclasses call showProgressDialog before x.http().post and
 * pass a DialogCallBack, whose onFinished, called by xUtils as a request ends, hides the dialog
 * again.
 */
package com.teltavia.tongliang.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.teltavia.tongliang.view.LoadingDialog;

import org.xutils.common.Callback;

/**
 * 界面基类: 加载框, 网络判断, 手势回调
 */
public class BaseActivity extends Activity implements GestureDetector.OnGestureListener {
	/**
	 * Lets anonymous callbacks use the activity as a Context without writing BaseActivity.this.
	 */
	protected Context mContext = this;
	/**
	 * One fragment instance per activity, reused for every request, so show and dismiss toggle the
	 * same dialog.
	 */
	private LoadingDialog progressDialog = new LoadingDialog();

	public void showProgressDialog() {
		// 已在显示或即将显示时不再加
		if (progressDialog.getFragmentManager() == null) {
			progressDialog.show(getFragmentManager(), "loading");
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog.getFragmentManager() != null) {
			// Allowing state loss matters because a request can finish after the activity saved
			// its state, where a plain dismiss would throw.
			progressDialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * Static so any class with a Context can call it; no active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 请求回调: 结束时关闭加载框
	 */
	public abstract class DialogCallBack implements Callback.CommonCallback<String> {
		/**
		 * Errors and cancellations are ignored here; subclasses implement only onSuccess, and the
		 * dialog still closes through onFinished.
		 */
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
			dismissProgressDialog();
		}
	}

	/**
	 * Each gesture callback returns false or does nothing, so subclasses override only what they
	 * need.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
