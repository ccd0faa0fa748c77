/*
 * Tests sign-in, publishing a topic, the personal center and MyTopicActivity against the
 * TopicsStub server. signIn fills a fixed login name; password 123456 is accepted and 000000
 * refused. finishInto completes a screen that was started for a result by handing that result back
 * to the caller. startMine signs in before MyTopicActivity is set up, so the activity finds a
 * stored user.
 */
package com.teltavia.tongliang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.teltavia.tongliang.activity.MainActivity;
import com.teltavia.tongliang.activity.MyTopicActivity;
import com.teltavia.tongliang.activity.firstpage.LoginActivity;
import com.teltavia.tongliang.activity.firstpage.PersonalCenterActivity;
import com.teltavia.tongliang.config.Configs;
import com.teltavia.tongliang.conversation.activity.SubjectDetailActivity;
import com.teltavia.tongliang.conversation.activity.SubjectIssueActivity;
import com.teltavia.tongliang.conversation.vo.SubjectTopListVo;
import com.teltavia.tongliang.dao.UserDao;
import com.teltavia.tongliang.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyTopicsTest extends TopicsTestBase {

	static void signIn(LoginActivity login, String password) {
		((EditText) login.findViewById(R.id.login_et_name)).setText("zhangsan");
		((EditText) login.findViewById(R.id.login_et_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		// Success finishes the login screen and a refusal shows a toast; either one ends the wait.
		waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
	}

	/** Starts the screen the caller asked for, hands its result back and returns what the caller then starts. */
	static <T extends Activity> T finishInto(Activity caller, Activity started, Class<T> next) {
		// The caller's own started-for-result intent is handed back to it, together with the
		// started screen's result code and no data.
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(intent, shadowOf(started).getResultCode(), null);
		return startNext(caller, next);
	}

	static List<Integer> rowIds(MyTopicActivity mine) {
		List<Integer> ids = new ArrayList<Integer>();
		for (SubjectTopListVo topic : mine.subjectTopListVos) {
			ids.add(topic.getId());
		}
		return ids;
	}

	static MyTopicActivity startMine(ActivityController<MyTopicActivity> controller) {
		// A separate LoginActivity stores the user first, so MyTopicActivity finds a session when
		// it is set up and loads a first page of ten.
		signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "123456");
		MyTopicActivity mine = controller.setup().get();
		waitFor(() -> mine.subjectTopListVos.size() == 10);
		return mine;
	}

	@Test
	public void signInShowsTheRefusalOrStoresTheUserAndReturnsOk() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A wrong password shows the refusal toast, keeps the screen open and stores no user row
		// 1.
		signIn(login, "000000");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(new UserDao(login).queryForId(1));

		signIn(login, "123456");
		// On success the login screen returns RESULT_OK, and user row 1 holds the session id and
		// token from the server.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertNotNull(new UserDao(login).queryForId(1).getSessionId());
		assertNotNull(new UserDao(login).queryForId(1).getToken());
	}

	@Test
	public void publishingSignsInFirstRefusesEmptyFieldsThenAddsTheTopicAndReloadsHome() {
		MainActivity main = startMain();
		// With no stored user, the add button opens the login screen first; the login result then
		// sends main on to the issue screen.
		main.findViewById(R.id.subject_homepage_iv_addissue).performClick();
		LoginActivity login = startNext(main, LoginActivity.class);
		signIn(login, "123456");
		SubjectIssueActivity issue = finishInto(main, login, SubjectIssueActivity.class);
		// The issue screen receives kind ids 1 to 3 from main.
		assertEquals(List.of("1", "2", "3"), issue.getIntent().getStringArrayListExtra("typeIds"));

		// Empty name and content are refused with a toast and the screen stays open.
		issue.findViewById(R.id.issue_btn).performClick();
		assertEquals("请输入话题名称和内容", ShadowToast.getTextOfLatestToast());
		assertFalse(issue.isFinishing());
		((EditText) issue.findViewById(R.id.issue_et_name)).setText("河边步道何时完工");
		((EditText) issue.findViewById(R.id.issue_et_content)).setText("散步的人很多。");
		((Spinner) issue.findViewById(R.id.issue_sp_type)).setSelection(2);
		issue.findViewById(R.id.issue_btn).performClick();
		waitFor(issue::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());

		// Returning RESULT_OK from the issue screen makes main reload the home list. The new topic
		// gets id 16, one more than the highest seeded id 15, so it comes first.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
		waitFor(() -> HomePagerFragementTest.rowIds(main).get(0) == 16);
		HomePagerFragementTest.choose(main, R.id.dropmenu_subject_kind, 3);//文化
		waitFor(() -> HomePagerFragementTest.rowIds(main).equals(List.of(16, 13, 9, 6, 3)));
	}

	@Test
	public void personalCenterOpensMyTopicsThroughSignInWhenNoUserIsStored() {
		MainActivity main = startMain();
		// This view opens PersonalCenterActivity.
		main.findViewById(R.id.tv_main_search).performClick();
		PersonalCenterActivity center = startNext(main, PersonalCenterActivity.class);
		center.findViewById(R.id.personal_tv_mytopic).performClick();
		LoginActivity login = startNext(center, LoginActivity.class);
		signIn(login, "123456");
		// After login the center goes on to MyTopicActivity. A second tap, with the user now
		// stored, opens it without logging in.
		finishInto(center, login, MyTopicActivity.class);

		center.findViewById(R.id.personal_tv_mytopic).performClick();
		startNext(center, MyTopicActivity.class);
	}

	@Test
	public void myTopicsListsOnlyMineInPagesReloadsOpensARowAndGoesBack() {
		MyTopicActivity mine = startMine(Robolectric.buildActivity(MyTopicActivity.class));
		// Only the signed-in user's topics appear, highest id first.
		assertEquals(List.of(15, 13, 12, 10, 9, 8, 6, 5, 4, 2), rowIds(mine));
		ListView list = mine.findViewById(R.id.xlvMyTopic);
		scroll(list, true);
		drag(list, -400);
		// The second page holds a single topic, id 1, making 11 rows.
		waitFor(() -> mine.subjectTopListVos.size() == 11);
		assertEquals(1, (int) rowIds(mine).get(10));
		scroll(list, true);
		drag(list, -400);
		// A third pull-up has nothing left and only shows the toast.
		waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		scroll(list, false);
		drag(list, 400);
		// A pull-down from the top reloads just the first ten.
		waitFor(() -> mine.subjectTopListVos.size() == 10);

		// Position 3 is the third topic, id 12, because this list has one header before its rows.
		list.performItemClick(null, 3, 3);
		SubjectDetailActivity detail = startNext(mine, SubjectDetailActivity.class);
		assertEquals(12, ((SubjectTopListVo) detail.getIntent().getSerializableExtra("subjectTopInfo")).getId());
		mine.findViewById(R.id.subject_title_back).performClick();
		assertTrue(mine.isFinishing());
	}

	@Test
	public void swipingARowRevealsDeleteWhichRemovesTheTopic() {
		MyTopicActivity mine = startMine(Robolectric.buildActivity(MyTopicActivity.class));
		ListView list = mine.findViewById(R.id.xlvMyTopic);
		// Child 0 is the header, so child 1 is the first row's swipe layout; that layout's child 1
		// is the row content that slides.
		View swipe = list.getChildAt(1);
		View row = ((android.view.ViewGroup) swipe).getChildAt(1);
		long now = SystemClock.uptimeMillis();
		// The finger drags 150 pixels to the left at height 20. After release the row settles 200
		// pixels to the left, showing the delete menu.
		swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 20, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 20, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, 150, 20, 0));
		waitFor(() -> row.getTranslationX() == -200);

		View menu = swipe.findViewById(R.id.ll_menu);
		// The menu's tag holds the row index, which gives the id of the topic about to be deleted.
		int id = rowIds(mine).get((Integer) menu.getTag());
		menu.performClick();
		// The row leaves the local list as soon as the menu is clicked.
		assertFalse(rowIds(mine).contains(id));
		// The user had 11 topics. With one deleted, the remaining ten fit on the first page, so
		// topic 1 appearing shows that the reload has arrived.
		waitFor(() -> rowIds(mine).contains(1));// reloaded from the stand-in without it
		assertFalse(rowIds(mine).contains(id));
	}

	@Test
	public void replyCountsFollowTheCommentBroadcastAndTheStoredCount() {
		MainActivity main = startMain();
		ActivityController<MyTopicActivity> controller = Robolectric.buildActivity(MyTopicActivity.class);
		MyTopicActivity mine = startMine(controller);
		// The broadcast reports a comment on topic 12, with huatiFlag "1".
		Intent comment = new Intent(Configs.HUATI_VIEW_DETAIL).putExtra("huatiFlag", "1").putExtra("huatiId", "12");
		main.sendBroadcast(comment);
		// Topic 12 is index 2 in my list, and the broadcast raises its reply count to 53.
		waitFor(() -> mine.subjectTopListVos.get(2).getReplyCount().equals("53"));
		ListView home = main.findViewById(R.id.subject_homepage_xlistivew);
		// The home list shows the new count too: position 7 minus the two headers is row 5 of the
		// first page, which is topic 12.
		assertEquals("53", ((SubjectTopListVo) home.getAdapter().getItem(7)).getReplyCount());

		((ListView) mine.findViewById(R.id.xlvMyTopic)).performItemClick(null, 4, 4);
		SPreferencesmyy.setData(mine, "TopicListDataReplyCount", "99");
		// Pausing and resuming makes the activity read the stored reply count into the row that
		// was opened.
		controller.pause().resume();
		assertEquals("99", mine.subjectTopListVos.get(3).getReplyCount());
	}
}
