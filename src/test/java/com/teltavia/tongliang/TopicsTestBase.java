/*
 * Base of every Robolectric test here. Before each test, TopicsStub.start reloads the server's
 * seed data. After each test, the DatabaseHelper singleton is closed and cleared so the next test
 * opens the database anew. The static helpers start activities, run the main looper until
 * asynchronous answers arrive, and fake scroll and drag gestures.
 */
package com.teltavia.tongliang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.teltavia.tongliang.activity.MainActivity;
import com.teltavia.tongliang.db.DatabaseHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import topics.TopicsStub;

/**
 * Runs each test against a freshly seeded stand-in and a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TopicsTestBase {

	@Before
	public void seedStandIn() {
		TopicsStub.start();
	}

	@After
	public void closeDatabase() throws Exception {
		DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).close();
		// The helper is kept in the static field instance. Setting that field to null through
		// reflection makes the next getHelper call create a new helper.
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs the main looper until the condition holds (the app's requests answer on other threads). */
	public static void waitFor(BooleanSupplier condition) {
		// The limit is ten seconds of real time; past it, the assertion fails with "timed out".
		long end = System.currentTimeMillis() + 10000;
		// The looper is idled once before the first check so queued work has run. Each later round
		// sleeps 20 ms of real time for the network threads and then idles the looper again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			SystemClock.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	public static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.subject_homepage_xlistivew);
		// More than three items means at least one row besides the two headers and the footer.
		waitFor(() -> list.getAdapter().getCount() > 3);
		return main;
	}

	public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().equals(expected.getName()));
		// The activity is built with the very intent the previous screen started, so that intent's
		// extras reach it.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Scrolls the list to its end (or back to its top). */
	public static void scroll(ListView list, boolean toEnd) {
		// Twenty steps of 300 pixels, 6000 in all, in either direction.
		for (int i = 0; i < 20; i++) {
			list.scrollListBy(toEnd ? 300 : -300);
		}
	}

	/** A finger dragged vertically over the view by dy pixels. */
	public static void drag(View view, float dy) {
		// A downward drag starts 10 pixels below the top and an upward one 10 pixels above the
		// bottom. For example, dy -400 on a 1000-pixel view moves through y = 990, 790 and 590.
		float y = dy > 0 ? 10 : view.getHeight() - 10;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}
}
