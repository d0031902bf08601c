package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.host.MainLooper;
import server.AppServerRule;

@RunWith(RobolectricTestRunner.class)
public class ClassPostVoteActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Robolectric records the intent that start asks for instead of launching it, so the intent is
     * taken from the host's shadow and used to build and set up the real screen.
     */
    private ClassPostVoteActivity open(long classId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClassPostVoteActivity.start(host, classId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ClassPostVoteActivity.class, intent).setup().get();
    }

    @Test
    public void opensForTheClassWithTwoEmptyOptions() {
        ClassPostVoteActivity activity = open(42L);
        assertEquals(42L, activity.classId);
        assertEquals(2, activity.mLayoutOptions.getChildCount());
        // One tap on the add-option view adds a row: 2 becomes 3.
        activity.onClick(activity.mTvAddOption);
        assertEquals(3, activity.mLayoutOptions.getChildCount());
    }

    @Test
    public void aVoteNeedsAQuestionAndTwoFilledOptions() {
        ClassPostVoteActivity activity = open(42L);
        activity.mEtTitle.setText("Lunch?");
        activity.optionEdits.get(0).setText("Rice");
        // With one filled option no vote is built, and submit then shows the too-few toast instead
        // of posting.
        assertNull(activity.buildVote());

        activity.submit();
        assertEquals(activity.getString(com.sylefen.manager_puyi.R.string.project_post_vote_too_few),
                ShadowToast.getTextOfLatestToast());

        // The spaces around Noodles must be trimmed, since the built list has to equal Rice and
        // Noodles exactly.
        activity.optionEdits.get(1).setText(" Noodles ");
        DiscussVoteSubjectPVo vote = activity.buildVote();
        assertEquals("Lunch?", vote.getTitle());
        assertEquals(Arrays.asList("Rice", "Noodles"), vote.getVoteItems());
        assertEquals(DiscussVoteSubjectPVo.VOTE_TYPE_SINGLE, vote.getVoteType());
    }

    @Test
    public void aVoteIsPostedToTheClass() throws Exception {
        ClassPostVoteActivity activity = open(201L);
        activity.mEtTitle.setText("Lunch?");
        activity.optionEdits.get(0).setText("Rice");
        activity.optionEdits.get(1).setText("Noodles");
        activity.submit();
        MainLooper.await(100, activity::isFinishing);

        JsonArray interacts = standIn.server.items("classInteracts");
        // The newest stored interact is the last one in the array, which is the vote just posted.
        JsonObject posted = interacts.get(interacts.size() - 1).getAsJsonObject();
        assertEquals("VT02", posted.get("type").getAsString());
        assertEquals("201", posted.get("classId").getAsString());
        assertEquals("Lunch?", posted.get("title").getAsString());
        assertEquals(2, posted.getAsJsonArray("voteItems").size());

        // opened from the class's discussion, it offers its options to vote on
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClassVoteInfoActivity.launch(host, 201L, posted.get("interactId").getAsLong());
        ClassVoteInfoActivity vote = Robolectric.buildActivity(ClassVoteInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> vote.optionVos.size() == 2);
        assertEquals("Rice", vote.optionVos.get(0).getContent());
        assertEquals("Noodles", vote.optionVos.get(1).getContent());
    }
}
