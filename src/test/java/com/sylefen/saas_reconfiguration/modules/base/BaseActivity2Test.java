/*
 * Robolectric tests of BaseActivity2, each driving a small subclass defined here through setup().
 * BindView fields must be bound before initView runs, and clicks must reach onClick only from
 * fields marked click. Layouts set with setContentView inside a setContentLayout override must be
 * bound too. A subclass that calls its own final initView from onCreate must run it only once. A
 * subclass that declares an onEventMainThread method must be registered on the default EventBus
 * from creation until it is destroyed.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class BaseActivity2Test {

    /** A screen as the app writes them: layout hook, bound fields, one of them clickable. */
    public static class BoundActivity extends BaseActivity2 {
        @BindView(id = R.id.mTvDialogMessage)
        public TextView message;
        /**
         * click = true has BaseActivity2 send this view's clicks to onClick; message lacks the
         * flag, so its clicks are not routed there.
         */
        @BindView(id = R.id.mBtnDialogConfirm, click = true)
        public TextView confirm;
        public View clicked;
        public String messageAtInitView;

        @Override
        public void setLayout() {
            // The layout id goes through setContentLayout(int) here, unlike DirectLayoutActivity,
            // which calls setContentView itself.
            setContentLayout(R.layout.confirm_dialog);
        }

        @Override
        public void initView() {
            message.setText("bound");
            // Recording the text inside initView proves that the field was already bound and
            // usable at that point.
            messageAtInitView = message.getText().toString();
        }

        @Override
        public void onClick(View v) {
            clicked = v;
        }
    }

    /** A screen that sets its layout with setContentView itself, as the home screen does. */
    public static class DirectLayoutActivity extends BaseActivity2 {
        @BindView(id = R.id.mTvDialogMessage)
        public TextView message;

        /**
         * The no-argument setContentLayout is overridden to call setContentView directly, so
         * binding has to work even when the layout id never passes through setContentLayout(int).
         */
        @Override
        public void setContentLayout() {
            setContentView(R.layout.confirm_dialog);
        }
    }

    /** A screen that runs its own final initView once its extras are read, as the workstation lists do. */
    public static class SelfInitActivity extends BaseActivity2 {
        public int initViewRuns;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initView();
        }

        /**
         * Counts its runs; the test expects 1, so BaseActivity2 must not call initView again for
         * this screen.
         */
        public final void initView() {
            initViewRuns++;
        }
    }

    /** A screen that only declares an event method, as most of the app's subscribers do. */
    public static class SubscriberActivity extends BaseActivity2 {
        public String received;

        /**
         * EventBus finds this public method by its onEventMainThread name and delivers posted
         * Strings to it, since String is its parameter type.
         */
        public void onEventMainThread(String event) {
            received = event;
        }
    }

    @Test
    public void screensWithEventMethodsReceiveEventsUntilDestroyed() {
        ActivityController<SubscriberActivity> controller = Robolectric.buildActivity(SubscriberActivity.class).setup();
        // The post is made on the main thread to a main-thread subscriber, so the field is set by
        // the time post returns.
        EventBus.getDefault().post("refresh");
        assertEquals("refresh", controller.get().received);

        // After destroy, the activity must be gone from the bus, or the bus would keep holding it.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    public void aScreenThatRunsItsOwnInitViewRunsItOnce() {
        assertEquals(1, Robolectric.buildActivity(SelfInitActivity.class).setup().get().initViewRuns);
    }

    @Test
    public void bindsFieldsOfLayoutsSetDirectly() {
        DirectLayoutActivity activity = Robolectric.buildActivity(DirectLayoutActivity.class).setup().get();
        assertSame(activity.findViewById(R.id.mTvDialogMessage), activity.message);
    }

    @Test
    public void bindsFieldsBeforeInitViewAndRoutesClicks() {
        BoundActivity activity = Robolectric.buildActivity(BoundActivity.class).setup().get();
        assertSame(activity.findViewById(R.id.mTvDialogMessage), activity.message);
        assertEquals("bound", activity.messageAtInitView);

        // message has no click flag, so its click leaves clicked null.
        activity.message.performClick();
        assertNull(activity.clicked);
        activity.confirm.performClick();
        assertSame(activity.confirm, activity.clicked);
    }
}
