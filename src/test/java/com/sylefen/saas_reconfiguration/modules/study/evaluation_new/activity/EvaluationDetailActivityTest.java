/*
 * Opens an evaluation's page with only its cpId extra and checks that the name and description
 * from the test server reach the title and description views.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.host.MainLooper;
import server.AppServerRule;

/** An evaluation's page, as a banner of the recommend page opens it, on the server stand-in, signed in as alice. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationDetailActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void showsTheEvaluationsNameAndDescription() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationDetailActivity.class);
        // cpId goes in as a long extra.
        intent.putExtra("cpId", 6101L);
        final EvaluationDetailActivity activity =
                Robolectric.buildActivity(EvaluationDetailActivity.class, intent).setup().get();
        // The texts are read only after evaluation is loaded, since they are filled from it.
        MainLooper.await(100, () -> activity.evaluation != null);

        assertEquals("Sales skills check", activity.titleText.getText().toString());
        assertEquals("Twenty questions on how you sell, with advice for each level.", activity.descText.getText().toString());
    }
}
