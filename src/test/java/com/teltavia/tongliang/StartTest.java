/*
 * Checks that MainActivity's home list fills with the first page from the TopicsStub server. It
 * also checks that a row shows the initiator name and a reply count ending in 评.
 */
package com.teltavia.tongliang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.tongliang.activity.MainActivity;

import org.junit.Test;

public class StartTest extends TopicsTestBase {

	@Test
	public void mainShowsTheTopicsHomeFromTheStandIn() {
		MainActivity main = startMain();
		ListView list = main.findViewById(R.id.subject_homepage_xlistivew);
		waitFor(() -> main.findViewById(R.id.subject_dropmenu_ll).getVisibility() == View.VISIBLE);
		// two headers, ten rows of the first page (newest first), one footer
		assertEquals(13, list.getAdapter().getCount());
		// Position 2 is the first row after the two headers.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("张三", ((TextView) row.findViewById(R.id.hp_xlistview_item_tv_initiator_name)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.hp_xlistview_item_tv_replay)).getText().toString().endsWith("评"));
	}
}
