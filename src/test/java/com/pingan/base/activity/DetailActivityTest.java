/*
 * Checks the detail hosts that show a fragment pushed from a BaseActivity. Pushing a fragment
 * starts a host activity and leaves the fragment in FragmentCacheHolder's single slot. The host
 * then adds that fragment and empties the slot. A host built from an older launch whose fragment
 * was replaced, or one restored from saved state, finishes instead. The last test runs the same
 * push-then-build path for the transparent, HW, land and auto-orient hosts.
 */
package com.pingan.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.base.util.FragmentCacheHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * A minimal page whose only view is a TextView, so a test can confirm that the host really
     * created the pushed fragment's view.
     */
    public static class PageFragment extends BaseTitleFragment2 {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("detail page");
            return text;
        }
    }

    /**
     * Pushes through the host and returns the intent it started, so the caller can build the
     * matching detail activity from it.
     */
    private Intent pushFrom(BaseActivity host, BaseTitleFragment2 fragment) {
        host.PushFragmentToDetails(fragment);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsThePushedFragmentAndEmptiesTheSlot() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        Intent intent = pushFrom(host, fragment);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs create, start and resume, which is when the host is expected to take the
        // fragment out of the slot and add it.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        assertTrue(fragment.isAdded());
        assertSame(detail, fragment.getActivity());
        assertEquals("detail page", ((TextView) fragment.getView()).getText().toString());
        // After taking the fragment, the host is expected to leave the slot empty, so a later
        // launch cannot show the same fragment again.
        assertNull(FragmentCacheHolder.getInstance().fragment);
    }

    @Test
    public void closesWhenTheSlotHoldsAnotherLaunchsFragment() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The second push replaces the first fragment in the slot, so the first intent now meets a
        // fragment from another launch.
        Intent first = pushFrom(host, new PageFragment());
        PageFragment second = new PageFragment();
        pushFrom(host, second);

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, first).setup().get();

        // The test expects the host to finish rather than show the second fragment, which must
        // stay unattached for its own launch.
        assertTrue(detail.isFinishing());
        assertTrue(!second.isAdded());
    }

    @Test
    public void closesWhenRestoredFromSavedState() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent intent = pushFrom(host, new PageFragment());
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent);
        // A non-null Bundle makes this a restore from saved state, and the host is expected to
        // finish rather than show anything.
        controller.create(new Bundle());

        assertTrue(controller.get().isFinishing());
        // Even on the restore path the slot is expected to end up empty.
        assertNull(FragmentCacheHolder.getInstance().fragment);
    }

    @Test
    public void theOtherHostsShowTheirPushedFragment() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // One fragment for each host; each is pushed and its host built before the next push,
        // because the next push would replace it in the slot.
        BaseTitleFragment2[] fragments = {new PageFragment(), new PageFragment(), new PageFragment(), new PageFragment()};
        host.PushFragmentToTransparent(fragments[0]);
        Intent transparent = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(TransparentActivity.class, transparent).setup();
        host.PushFragmentToHW(fragments[1], null, 0, false);
        Intent hw = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(DetailHWActivity.class, hw).setup();
        // The true flag passed to PushFragmentTo is expected to pick DetailLandActivity, as the
        // last assertion checks.
        host.PushFragmentTo(fragments[2], null, 0, true);
        Intent land = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(DetailLandActivity.class, land).setup();
        host.PushFragmentToAutoOrient(fragments[3]);
        Intent autoOrient = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(DetailAutoOrientActivity.class, autoOrient).setup();

        for (BaseTitleFragment2 fragment : fragments) {
            assertTrue(fragment.isAdded());
        }
        assertEquals(DetailLandActivity.class.getName(), land.getComponent().getClassName());
    }
}
