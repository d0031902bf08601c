/*
 * Builds the refusal reason screen from an intent carrying the "refuseReason" extra and checks the
 * text it shows, including the fallback string when that extra is null.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sylefen.manager_puyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The refusal reason screen as the detail screen opens it: the reason given, or a fallback text
 * when the refusal came without one.
 */
@RunWith(RobolectricTestRunner.class)
public class RefuseReasonActivityTest {

    private RefuseReasonActivity open(String reason) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefuseReasonActivity.class);
        // A null reason still puts the key in the extras; getStringExtra then returns null, which
        // is the case the fallback covers.
        intent.putExtra("refuseReason", reason);
        return Robolectric.buildActivity(RefuseReasonActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheReasonGiven() {
        assertEquals("Missing receipt", open("Missing receipt").reasonText.getText().toString());
    }

    @Test
    public void fallsBackWhenNoReasonCame() {
        RefuseReasonActivity activity = open(null);
        // The fallback is compared with the resource string itself, so the check holds whatever
        // text the resource has.
        assertEquals(activity.getString(R.string.refuse_reason_activity_002), activity.reasonText.getText().toString());
    }
}
