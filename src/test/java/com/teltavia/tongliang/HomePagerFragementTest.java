/*
 * Drives the topics home screen of MainActivity under Robolectric against the TopicsStub server.
 * It covers the banner, the kind and sort drop menus, paging by pull gestures, the search bar, row
 * taps and the no-network error view. Each test begins with startMain from TopicsTestBase, which
 * waits until the list holds a row. The static helpers rowIds and choose are also used by
 * MyTopicsTest to read and filter the home list.
 */
package com.teltavia.tongliang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.tongliang.activity.MainActivity;
import com.teltavia.tongliang.conversation.activity.SubjectDetailActivity;
import com.teltavia.tongliang.conversation.customview.DropMenu;
import com.teltavia.tongliang.conversation.vo.SubjectContentVo;
import com.teltavia.tongliang.conversation.vo.SubjectTopListVo;
import com.teltavia.tongliang.dataclass.SettingClass;
import com.teltavia.tongliang.db.DatabaseHelper;
import com.teltavia.tongliang.view.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomePagerFragementTest extends TopicsTestBase {

	/** Ids of the rows the home list shows, in order. */
	static List<Integer> rowIds(MainActivity main) {
		ListView list = main.findViewById(R.id.subject_homepage_xlistivew);
		List<Integer> ids = new ArrayList<Integer>();
		// Positions 0 and 1 are the two headers and the last position is the footer. A 13-item
		// adapter therefore yields the ten row ids at positions 2 to 11.
		for (int i = 2; i < list.getAdapter().getCount() - 1; i++) {
			ids.add(((SubjectContentVo) list.getAdapter().getItem(i)).getId());
		}
		return ids;
	}

	/**
	 * The click opens the menu's list popup, and the item is then clicked in the latest popup
	 * Robolectric recorded. No other popup may open between the two steps.
	 */
	static void choose(MainActivity main, int menuId, int position) {
		main.findViewById(menuId).performClick();
		ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		items.performItemClick(null, position, position);
	}

	@Test
	public void bannerShowsTopTopicsLoadsImagesOnlyWithPicturesOnAndOpensTheTopic() throws Exception {
		// Pictures are turned off in the stored setting before MainActivity starts, so the first
		// banner load must leave the image empty.
		SettingClass setting = (SettingClass) DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SettingClass.class).queryForId(1);
		setting.isNoPic = 1;
		DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SettingClass.class).update(setting);
		MainActivity main = startMain();
		ImageCycleView banner = main.findViewById(R.id.icBannerSubjectPic);
		ImageView image = (ImageView) banner.getChildAt(0);
		waitFor(() -> ((TextView) banner.getChildAt(1)).getText().toString().equals("冬季供暖问题汇总"));
		assertNull(image.getDrawable());

		setting.isNoPic = 0;
		DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SettingClass.class).update(setting);
		// A downward drag of 400 pixels from near the top pulls to refresh. With pictures back on,
		// the reload fills the banner image.
		drag(main.findViewById(R.id.subject_homepage_xlistivew), 400);
		waitFor(() -> image.getDrawable() != null);

		image.performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		// The banner passes toporlist 0 to the detail screen, while a tapped list row passes 1, as
		// the row test checks.
		assertEquals(0, detail.getIntExtra("toporlist", -1));
		assertEquals(((TextView) banner.getChildAt(1)).getText().toString(), ((SubjectTopListVo) detail.getSerializableExtra("subjectTopInfo")).getName());
	}

	@Test
	public void categoryAndSortMenusFilterTheListAndAllResetsThem() {
		MainActivity main = startMain();
		// Waiting for the drop-menu bar means the kinds have loaded once before the fragment is
		// detached and reattached.
		waitFor(() -> main.findViewById(R.id.subject_dropmenu_ll).getVisibility() == View.VISIBLE);
		Fragment home = main.getFragmentManager().findFragmentById(R.id.main_container);
		main.getFragmentManager().beginTransaction().detach(home).commitNow();
		main.getFragmentManager().beginTransaction().attach(home).commitNow();//视图再次创建, 分类再次加载
		waitFor(() -> rowIds(main).size() == 10);
		main.findViewById(R.id.dropmenu_subject_kind).performClick();
		// The kind popup holds four entries. Position 0 clears the filter (its label reverts to
		// 话题分类) and positions 1 to 3 are kinds.
		assertEquals(4, shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView().getAdapter().getCount());
		choose(main, R.id.dropmenu_subject_kind, 2);//交通
		// Filtered by one kind and still in the default order, the rows come newest first: 15, 8,
		// 11, 5, 2.
		waitFor(() -> rowIds(main).equals(List.of(15, 8, 11, 5, 2)));
		assertEquals("交通", ((DropMenu) main.findViewById(R.id.dropmenu_subject_kind)).getText().toString());

		choose(main, R.id.dropmenu_subject_sort, 1);//热门话题
		// The hot sort reorders the same five rows by reply count, highest first.
		waitFor(() -> rowIds(main).equals(List.of(2, 11, 5, 8, 15)));

		choose(main, R.id.dropmenu_subject_kind, 0);
		// Choosing position 0 drops the kind filter but keeps the hot sort, so all topics come
		// back ranked by replies.
		waitFor(() -> rowIds(main).equals(List.of(12, 2, 14, 6, 4, 9, 11, 7, 1, 13)));
		assertEquals("话题分类", ((DropMenu) main.findViewById(R.id.dropmenu_subject_kind)).getText().toString());
		scroll(main.findViewById(R.id.subject_homepage_xlistivew), true);
		// The pull-up asks for the page after the last shown row. Rows 11 to 15 therefore continue
		// the reply ranking rather than restart it.
		drag(main.findViewById(R.id.subject_homepage_xlistivew), -400);//热门话题的下一页: 按回复数接着排
		waitFor(() -> rowIds(main).size() == 15);
		assertEquals(List.of(5, 8, 3, 15, 10), rowIds(main).subList(10, 15));

		choose(main, R.id.dropmenu_subject_sort, 0);
		// With the default sort chosen again, the list reloads one page of ten rows with the
		// newest topic, id 15, first.
		waitFor(() -> rowIds(main).get(0) == 15 && rowIds(main).size() == 10);
		assertEquals("话题排序", ((DropMenu) main.findViewById(R.id.dropmenu_subject_sort)).getText().toString());
	}

	@Test
	public void pullingUpAppendsTheNextPageUntilNoneIsLeftAndPullingDownReloads() {
		MainActivity main = startMain();
		ListView list = main.findViewById(R.id.subject_homepage_xlistivew);
		// With no filter, the first page is ten topics, newest first.
		assertEquals(List.of(15, 14, 10, 13, 8, 12, 11, 5, 9, 6), rowIds(main));
		scroll(list, true);
		drag(list, -400);
		waitFor(() -> rowIds(main).size() == 15);
		// The second page holds the remaining five topics, giving 15 rows.
		assertEquals(List.of(3, 7, 1, 4, 2), rowIds(main).subList(10, 15));

		scroll(list, true);
		drag(list, -400);
		// A third pull-up finds nothing left: the toast appears and the row count stays 15.
		waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(15, rowIds(main).size());

		scroll(list, false);
		// Scrolling back to the top and pulling down reloads from the first page, so the list
		// drops to ten rows.
		drag(list, 400);
		waitFor(() -> rowIds(main).size() == 10);
	}

	@Test
	public void searchBarListsMatchingNamesRefusesEmptyTextAndClosesWithAReload() {
		MainActivity main = startMain();
		ImageView icon = main.findViewById(R.id.subject_dropmenu_search);
		EditText text = main.findViewById(R.id.subject_search_ll_et);
		// The search icon toggles the search bar; opening the bar swaps the icon to the close
		// drawable.
		icon.performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.subject_search_ll).getVisibility());
		assertEquals(R.drawable.close, shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());

		// Submitting with empty text is refused with a toast.
		main.findViewById(R.id.subject_search_ll_tv).performClick();
		assertEquals("请您输入数据", ShadowToast.getTextOfLatestToast());
		text.setText("公园");
		main.findViewById(R.id.subject_search_ll_tv).performClick();
		// Only topics whose name contains the text are listed, here 14, 9 and 4.
		waitFor(() -> rowIds(main).equals(List.of(14, 9, 4)));

		// A second click on the icon hides the bar, clears the text, restores the search drawable
		// and reloads the unfiltered first page.
		icon.performClick();
		assertEquals(View.GONE, main.findViewById(R.id.subject_search_ll).getVisibility());
		assertEquals("", text.getText().toString());
		assertEquals(R.drawable.search, shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());
		waitFor(() -> rowIds(main).size() == 10);
	}

	@Test
	public void tappingARowOpensItsDetailWithContentAndImages() {
		MainActivity main = startMain();
		ListView list = main.findViewById(R.id.subject_homepage_xlistivew);
		list.requestFocus();
		list.setSelection(1);//键盘选到列表头再确认: 头不是一行, 选中第一行
		shadowOf(Looper.getMainLooper()).idle();
		// A DPAD_CENTER press and release on the selection opens it like a tap; the opened row is
		// the first one, topic 15.
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(15, ((SubjectContentVo) shadowOf(main).getNextStartedActivity().getSerializableExtra("subjectContentInfo")).getId());
		// Position 3 is the second row after the two headers, which is topic 14 on the
		// newest-first page.
		list.performItemClick(null, 3, 3);
		SubjectDetailActivity detail = startNext(main, SubjectDetailActivity.class);
		assertEquals(1, detail.getIntent().getIntExtra("toporlist", -1));
		assertEquals("城市公园夜间照明", ((TextView) detail.findViewById(R.id.detail_tv_name)).getText().toString());
		assertEquals("36评", ((TextView) detail.findViewById(R.id.detail_tv_replay)).getText().toString());
		// The detail screen loads its images asynchronously; one image view is expected.
		waitFor(() -> ((LinearLayout) detail.findViewById(R.id.detail_ll_images)).getChildCount() == 1);
		assertFalse(((TextView) detail.findViewById(R.id.detail_tv_content)).getText().toString().isEmpty());
	}

	@Test
	public void withoutNetworkTheErrorViewShowsUntilATapFindsTheNetworkBack() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = manager.getActiveNetworkInfo();
		// The current network info is saved and then cleared, so MainActivity finds no network
		// when it starts.
		shadowOf(manager).setActiveNetworkInfo(null);
		// Only create and start run here, not the full setup, and the error view and toast already
		// appear.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().get();
		View error = main.findViewById(R.id.icErrorView);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.flSubjectView).getVisibility());
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());

		shadowOf(manager).setActiveNetworkInfo(network);
		// With the network restored, a tap on the error view hides it and the list loads.
		error.performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertNotNull(main.findViewById(R.id.flSubjectView));
		waitFor(() -> rowIds(main).size() == 10);
	}
}
