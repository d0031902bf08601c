/*
 * Drives the workstation list and picker screens through Robolectric against the local server that
 * the rule starts. Each test builds the activity with the extras its caller would pass, or with
 * the intent that the caller's start() records. It then waits on the main looper until the
 * asynchronous answers have filled the lists, and reads the activity's package-visible fields
 * (fragments, rows, items, selectedItems, emptyText) directly. Picker tests click rows and the
 * header's right button, then read the result through the activity's shadow. The rule gives every
 * test a new server and signs in user "1", so tests share no server state.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.FieldItemVo;
import com.sylefen.saas_reconfiguration.modules.workstation.fragment.UserListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import server.AppServerRule;

/**
 * The submission's copy-recipient and score tabs, the option picker and the statistics list,
 * opened as their callers open them, signed in as alice to the server stand-in's company.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkstationUserListsTest {

    /**
     * Passing "1" makes before() store that user id and put a session issued by the server in
     * place as the access token, so every screen here loads as a signed-in user with no login
     * step.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Joins the row names with no separator, so comparing with a single name also proves that the
     * tab has exactly one row: rows "A" and "B" would give "AB".
     */
    private static String names(UserListFragment fragment) {
        StringBuilder names = new StringBuilder();
        for (UserListFragment.UserRow row : fragment.rows) {
            names.append(row.name);
        }
        return names.toString();
    }

    @Test
    public void copyListSplitsRecipientsIntoReadAndUnread() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopyUserListActivity.class);
        intent.putExtra("submitId", 7001L);
        // setup() runs create, start and resume, so both tabs have sent their requests by the time
        // get() returns; tab 0 is the read list and tab 1 the unread one.
        final CopyUserListActivity activity = Robolectric.buildActivity(CopyUserListActivity.class, intent).setup().get();
        final UserListFragment read = (UserListFragment) activity.fragments.get(0);
        final UserListFragment unread = (UserListFragment) activity.fragments.get(1);
        // The two tabs load separately, so the wait covers both lists; waiting on one alone could
        // assert against the other before its answer arrives.
        MainLooper.await(100, () -> !read.rows.isEmpty() && !unread.rows.isEmpty());

        assertEquals("Bob Li", names(read));
        assertEquals("Alice Chen", names(unread));
    }

    @Test
    public void scoreRecordShowsScoresUnlessHiddenAndTheUnscored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreRecordActivity.class);
        intent.putExtra("submitId", 7001L);
        // These counts are extras that the caller passes; the assertions below check only the
        // rows.
        intent.putExtra("scoreUserNum", 2);
        intent.putExtra("unScoreUserNum", 1);
        final ScoreRecordActivity activity = Robolectric.buildActivity(ScoreRecordActivity.class, intent).setup().get();
        final UserListFragment scored = (UserListFragment) activity.fragments.get(0);
        final UserListFragment unscored = (UserListFragment) activity.fragments.get(1);
        MainLooper.await(100, () -> !scored.rows.isEmpty() && !unscored.rows.isEmpty());

        // A scored row's content is the score and the comment joined by two spaces; the second row
        // carries the comment alone, the case the test name calls a hidden score.
        assertEquals("8  Well planned", scored.rows.get(0).content);
        assertEquals("Needs receipts", scored.rows.get(1).content);
        assertEquals("Eve Sun", names(unscored));
    }

    @Test
    public void userTabShowsEmptyAndTheMessageWhenTheServerRefuses() throws Exception {
        // a submission that the server does not have
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopyUserListActivity.class);
        intent.putExtra("submitId", 7099L);
        final CopyUserListActivity activity = Robolectric.buildActivity(CopyUserListActivity.class, intent).setup().get();
        final UserListFragment read = (UserListFragment) activity.fragments.get(0);
        // the refusal of this tab's own list, not only the other tab's
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null && read.emptyText.getVisibility() == View.VISIBLE);

        // Only the start of the toast is fixed here, so any text the app adds after the server's
        // message does not matter.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("nothing found"));
        // The empty view replaces the rows when this tab's own request fails.
        assertEquals(View.VISIBLE, read.emptyText.getVisibility());
    }

    /**
     * Builds one option with its selected flag, where 1 means chosen and 0 not, as the assertions
     * below read it.
     */
    private static FieldItemVo item(String title, int selected) {
        FieldItemVo item = new FieldItemVo();
        item.setItemTitle(title);
        item.setSelected(selected);
        return item;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void radioPickerKeepsOneChoiceAndReturnsTheField() {
        // A "Radio" field with the first option chosen; choosing the second must clear the first,
        // so that exactly one item has selected 1.
        AppsFieldVo field = new AppsFieldVo();
        field.setTitle("Level");
        field.setFieldType("Radio");
        List<FieldItemVo> items = new ArrayList<>();
        items.add(item("Low", 1));
        items.add(item("High", 0));
        field.setFieldItemList(items);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceItemListActivity.class);
        intent.putExtra("appsFieldVo", field);
        ChoiceItemListActivity activity = Robolectric.buildActivity(ChoiceItemListActivity.class, intent).setup().get();
        // The raw Adapter type is why the method suppresses unchecked warnings; creating and
        // binding a holder by hand builds the row at position 1 without laying out the
        // RecyclerView.
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        RecyclerView.ViewHolder high = adapter.createViewHolder(activity.recyclerView, 0);
        adapter.bindViewHolder(high, 1);

        // Clicking the row's content layout is what changes the choice; afterwards index 0 reads 0
        // and index 1 reads 1.
        high.itemView.findViewById(com.sylefen.manager_puyi.R.id.mLayoutContent).performClick();
        assertEquals(0, activity.fieldItems.get(0).getSelected());
        assertEquals(1, activity.fieldItems.get(1).getSelected());

        // Calling the header listener's right click directly is the confirm step; it sets
        // RESULT_OK and puts the edited field under "RESULT".
        activity.header.listener.onRightClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AppsFieldVo result = (AppsFieldVo) shadowOf(activity).getResultIntent().getSerializableExtra("RESULT");
        // The returned field carries the new choice, so the picker edits the list it hands back
        // and not only what it displays.
        assertEquals(1, result.getFieldItemList().get(1).getSelected());
    }

    @Test
    public void pickerClosesWhenTheFieldHasNoOptions() {
        AppsFieldVo field = new AppsFieldVo();
        // With an empty option list the activity finishes during setup and shows a fixed string
        // resource as a toast.
        field.setFieldItemList(new ArrayList<FieldItemVo>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceItemListActivity.class);
        intent.putExtra("appsFieldVo", field);
        ChoiceItemListActivity activity = Robolectric.buildActivity(ChoiceItemListActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        // shown, whatever a late answer of an earlier test toasts after it
        assertTrue(ShadowToast.showedToast(activity.getString(com.sylefen.manager_puyi.R.string.choice_item_list_activity_001)));
    }

    @Test
    public void summaryListsTheSubmissionsAndTakesTheFormName() throws Exception {
        // the form has two submissions read and one marked: only the kind asked for is listed,
        // named as a read-statistics notice opens the page
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start() builds the intent as a caller sends it; the screen is then built from the intent
        // recorded by the caller's shadow, so its extras are exactly the ones start() puts.
        WorkstationAppSummaryActivity.start(caller, 7011L, "WORK_READ_STATISTICS_NOTICE");
        final WorkstationAppSummaryActivity activity = Robolectric.buildActivity(WorkstationAppSummaryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The condition is a count of exactly two, so a list that also held the submission of the
        // other kind would not meet it.
        MainLooper.await(100, () -> activity.items.size() == 2);

        assertEquals(2, activity.listView.getAdapter().getCount());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        // a row opens the submission that it names
        activity.listView.getAdapter().getView(1, null, activity.listView).performClick();
        // The click started the detail screen from the summary; that intent is built into a real
        // detail activity, which loads the submission itself.
        final WorkstationAppDetailActivity detail = Robolectric.buildActivity(WorkstationAppDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> detail.appsInfo != null);
        // The detail's name is the form's name, carried over from the page that opened it.
        assertEquals("Leave request", detail.appsInfo.getAppsName());
        assertEquals("Bob Li", detail.senderText.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void classPickerKeepsTheEarlierChoiceAndSingleSelectReplacesIt() throws Exception {
        // alice created two classes: the one of the stand-in's base data, 201, and 7301
        ClassDefineAllVo earlier = new ClassDefineAllVo();
        // Only the id is set, so the picker must match the earlier choice to a loaded class by id.
        earlier.setClassId(7301);
        List<ClassDefineAllVo> selected = new ArrayList<>();
        selected.add(earlier);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChoiceClassListActivity.start(caller, selected, 1001);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final ChoiceClassListActivity activity = Robolectric.buildActivity(ChoiceClassListActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.items.size() == 2);

        // An identity check: selectedItems holds the loaded instance at index 1, not the copy that
        // the caller passed.
        assertTrue(activity.selectedItems.get(0) == activity.items.get(1));
        activity.adapter.getView(0, null, activity.listView)
                .findViewById(com.sylefen.manager_puyi.R.id.mLayoutContent).performClick();
        // In single-select mode, clicking row 0 replaces the earlier choice instead of adding to
        // it, leaving one class, 201.
        assertEquals(1, activity.selectedItems.size());
        assertEquals(201, activity.selectedItems.get(0).getClassId());

        activity.header.listener.onRightClick();
        List<ClassDefineAllVo> result = (List<ClassDefineAllVo>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("CHOICE_CLASS_RESULT");
        // The class name comes from the loaded item, since the caller's copy had only an id.
        assertEquals("New hires, spring", result.get(0).getClassName());
    }

    @Test
    public void classPickerShowsTheRefusalAndKeepsItsPage() throws Exception {
        // an API host that the stand-in does not serve refuses every path
        ApiEndpoints.apiHost = standIn.server.url() + "/retired";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceClassListActivity.class);
        final ChoiceClassListActivity activity = Robolectric.buildActivity(ChoiceClassListActivity.class, intent).setup().get();
        // A failed load adds no rows, so the toast is the only thing to wait for.
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        // A failed first page does not move paging on: pageNo stays at 1.
        assertEquals(1, activity.pageNo);
        assertTrue(activity.items.isEmpty());
    }

    @Test
    public void recordPickerListsSentRecordsTogglesSeveralAndOpensOne() throws Exception {
        // alice sent two forms and keeps one unsent: the picker lists the sent ones (type 3)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts with no earlier selection; 1002 is the request code that the caller passes.
        ChoiceRecordListActivity.start(caller, new ArrayList<AppsInfoVo>(), 1002);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final ChoiceRecordListActivity activity = Robolectric.buildActivity(ChoiceRecordListActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.items.size() == 2);
        assertEquals(2, activity.items.size());

        // The first row's view is kept so that the later clicks act on the same row.
        View first = activity.adapter.getView(0, null, activity.listView);
        first.findViewById(com.sylefen.manager_puyi.R.id.mLayoutContent).performClick();
        activity.adapter.getView(1, null, activity.listView)
                .findViewById(com.sylefen.manager_puyi.R.id.mLayoutContent).performClick();
        // Both clicks add, so this picker selects several.
        assertEquals(2, activity.selectedItems.size());
        // A second click on the first row removes it, leaving the second record at index 0.
        first.findViewById(com.sylefen.manager_puyi.R.id.mLayoutContent).performClick();
        assertEquals("Travel costs", activity.selectedItems.get(0).getAppsName());

        first.findViewById(com.sylefen.manager_puyi.R.id.mTvCheck).performClick();
        // Read from the application's shadow, which records activity starts made from any context,
        // including the adapter's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkstationAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the detail leaves the selection as it was: one item.
        assertEquals(1, activity.selectedItems.size());
    }
}
