/*
 * A Robolectric test for a pull-to-refresh list. It pulls the list past the header's origin
 * height, waits for the refresh to settle, then stops it, and checks the header height and the
 * empty view at each stage.
 */
package com.pingan.zhiniao.ui;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XListViewTopicTest {

    @Test
    public void aStoppedRefreshCollapsesTheHeaderAndShowsTheEmptyViewAgain() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        XListViewTopic list = new XListViewTopic(activity);
        View empty = new View(activity);
        root.addView(list);
        root.addView(empty);
        activity.setContentView(root);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
        list.setPullRefreshEnable(true);
        list.setEmptyView(empty);
        // Once pull refresh is enabled, the list wraps its adapter in a HeaderViewListAdapter, and
        // position 0 holds the refresh header.
        XListViewCommonHeader header = (XListViewCommonHeader) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);

        // pulled well past the header's origin height and released: it refreshes
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Dragging from y 10 to 400 pulls the header 390 pixels.
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
        // Advancing the clock one second lets the scroller finish; computeScroll then applies its
        // final position to the header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.computeScroll();
        assertEquals(header.getOriginHeight(), header.getVisiableHeight());
        assertEquals(View.GONE, empty.getVisibility());

        list.stopRefresh();
        // The same steps run again, plus a final idle so that posted work can show the empty view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, header.getVisiableHeight());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
