/*
 * Sets up the xUtils HTTP layer, the Universal Image Loader singleton and DBInitDatas once per
 * process, before any activity runs.
 */
package com.teltavia.tongliang;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teltavia.tongliang.db.DBInitDatas;

import org.xutils.x;

/**
 * 应用启动: 网络框架, 图片加载, 本地数据初始化
 */
public class TongliangApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		// Must run before any displayImage call; the adapter and detail screen use this singleton
		// without initializing it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new DBInitDatas(this).initDB();
	}
}
