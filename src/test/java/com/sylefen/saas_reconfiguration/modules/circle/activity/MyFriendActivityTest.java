/*
 * Opens the member picker with a circle id and a caller tag, waits for the member list to load
 * from the server, and checks its size and the second member's name. It then builds the second row
 * through the list's adapter and taps one of its tag cells to open the dialog listing every tag.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.host.MainLooper;
import server.AppServerRule;

/** The picker of a circle's members to mention, as a topic's editor opens it (groupId, tag), on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void listsTheMembersOfTheCircle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFriendActivity.class);
        // The `groupId` "501" chooses which circle's members the server returns.
        intent.putExtra("groupId", "501");
        intent.putExtra("tag", "PostTopicActivity");
        final MyFriendActivity activity = Robolectric.buildActivity(MyFriendActivity.class, intent).setup().get();
        // Loading is asynchronous, so the test polls until `users` has entries before reading it.
        MainLooper.await(100, () -> !activity.users.isEmpty());

        // both members of "Sales corner"
        assertEquals(2, activity.users.size());
        // Index 1 is the second member in the server's order, the same row the adapter builds
        // below.
        assertEquals("Bob Li", activity.users.get(1).getRealName());

        // Bob's row shows three of his five tags and "More", which lists all five
        View bob = activity.friendList.getAdapter().getView(1, null, activity.friendList);
        // `mTvTag4` is the cell the row uses for the "More" entry, after the three tag cells
        // shown.
        bob.findViewById(R.id.mTvTag4).performClick();
        // The dialog's `mLayoutTag` gets one child per tag, so five children means none of the
        // member's five tags is left out.
        assertEquals(5, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutTag)).getChildCount());
    }
}
