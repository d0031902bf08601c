package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;
import com.zn.jcodecraeer.xrecycleview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PracticeResultActivityTest {

    @Test
    public void opensWithTheRecordListOfTheStudyRecordAndClosesFromBack() {
        // PracticeRecordActivity opens the result with these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeResultActivity.class);
        intent.putExtra("question_bank_id", "qb1");
        intent.putExtra("exercies_id", "ex1");
        intent.putExtra("study_record_id", "sr1");
        ActivityController<PracticeResultActivity> controller =
                Robolectric.buildActivity(PracticeResultActivity.class, intent).setup();
        PracticeResultActivity activity = controller.get();
        assertEquals(activity.getString(R.string.practice_result_title),
                ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
        assertNotNull(((XRecyclerView) activity.findViewById(R.id.practice_result_history_list)).getAdapter());

        activity.findViewById(R.id.leftbutton).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
