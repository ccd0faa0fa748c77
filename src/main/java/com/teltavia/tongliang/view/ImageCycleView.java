/*
 * Banner showing one image with a title strip at a time, moving to the next entry every 3 seconds
 * and wrapping around when there are at least two. Loading and clicks go to an
 * ImageCycleViewListener, and the click handler reads urls, index and listener, so
 * setImageResources must run before the image is tapped.
 */
package com.teltavia.tongliang.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 轮播图: 一次显示一张图和标题, 多张时自动切换
 */
public class ImageCycleView extends FrameLayout {
	private ImageView imageView;
	private TextView titleView;
	private ArrayList<String> urls;
	private ArrayList<String> titles;
	private ImageCycleViewListener listener;
	private int index;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			show(index + 1);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setBackgroundColor(0x99000000);
		titleView.setPadding(16, 8, 16, 8);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onImageClick(urls.get(index), index, imageView);
			}
		});
	}

	public void setImageResources(ArrayList<String> urls, ArrayList<String> titles, ImageCycleViewListener listener) {
		this.urls = urls;
		this.titles = titles;
		this.listener = listener;
		show(0);
	}

	private void show(int position) {
		// Drops any pending step first, so repeated setImageResources calls never run two timers.
		removeCallbacks(next);
		// Example: 3 urls at index 2, next calls show(3) and 3 % 3 = 0 wraps to the first; titles
		// must be at least as long as urls.
		index = position % urls.size();
		titleView.setText(titles.get(index));
		listener.displayImage(urls.get(index), imageView);
		if (urls.size() > 1) {
			// The Runnable calls show again, which posts it again, forming the cycle.
			postDelayed(next, 3000);
		}
	}

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(String imageURL, int position, View imageView);
	}
}
