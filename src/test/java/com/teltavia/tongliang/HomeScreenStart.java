/*
 * Starts MainActivity the way the tests do and prints the first screen, asserting nothing. The
 * output covers the banner titles through one cycle, the entries of the kind and sort menus, and
 * each row's name, initiator, time and reply count.
 */
package com.teltavia.tongliang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.tongliang.activity.MainActivity;
import com.teltavia.tongliang.conversation.customview.DropMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's start, not a test: launches MainActivity under Robolectric against the stand-in and
 * prints what the first screen shows. Run it with the README's start command.
 */
public class HomeScreenStart extends TopicsTestBase {

	@Test
	public void start() {
		MainActivity main = startMain();
		waitFor(() -> main.findViewById(R.id.subject_dropmenu_ll).getVisibility() == View.VISIBLE);
		TextView bannerTitle = (TextView) ((ViewGroup) main.findViewById(R.id.icBannerSubjectPic)).getChildAt(1);
		List<String> titles = new ArrayList<String>();
		// Each round records the shown title and advances the main looper 3 seconds. The loop ends
		// at the first title already seen, which closes one banner cycle, or after one round if
		// the title has not changed within those 3 seconds.
		while (!titles.contains(bannerTitle.getText().toString())) {
			titles.add(bannerTitle.getText().toString());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		System.out.println("轮播: " + titles);
		for (int id : new int[] { R.id.dropmenu_subject_kind, R.id.dropmenu_subject_sort }) {
			DropMenu menu = main.findViewById(id);
			// Clicking a menu creates its popup, whose adapter items are printed under the menu's
			// current label.
			menu.performClick();
			ListAdapter items = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView().getAdapter();
			List<Object> entries = new ArrayList<Object>();
			for (int i = 0; i < items.getCount(); i++) {
				entries.add(items.getItem(i));
			}
			System.out.println(menu.getText() + ": " + entries);
		}
		ListView list = main.findViewById(R.id.subject_homepage_xlistivew);
		// Positions 0, 1 and the last are headers and footer, so only rows are printed.
		for (int i = 2; i < list.getAdapter().getCount() - 1; i++) {
			// Passing null as the recycled view makes the adapter build a fresh row view to read
			// from.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.hp_xlistview_item_tv_name) + " | " + text(row, R.id.hp_xlistview_item_tv_initiator)
					+ text(row, R.id.hp_xlistview_item_tv_initiator_name) + " | " + text(row, R.id.hp_xlistview_item_tv_time) + " | "
					+ text(row, R.id.hp_xlistview_item_tv_replay));
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
