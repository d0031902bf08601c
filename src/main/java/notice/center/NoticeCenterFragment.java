/*
 * Fills the bound list with five notice kinds, taken from string resources, in a plain
 * ArrayAdapter, and opens the matching notice activity on a tap. Taps are routed by row position
 * alone, so the order of the kinds array and the switch cases must stay in step.
 */
package notice.center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.LiveNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.MoreNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.TaskNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.WorkNoticeActivity;

/**
 * 消息中心：列出各类通知（任务、工作台、班级、直播、其他），点击进入该类通知列表。
 */
public class NoticeCenterFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.notice_center_fragment;
    }

    @Override
    public void initView() {
        // Position 0 is the task kind, 1 work, 2 class, 3 live and 4 the rest. Adding or
        // reordering an entry here shifts what each switch case opens.
        String[] kinds = {getString(R.string.notice_list_activity_001), getString(R.string.notice_list_activity_002),
                getString(R.string.notice_list_activity_003), getString(R.string.notice_list_activity_004),
                getString(R.string.notice_list_activity_005)};
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, kinds));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        TaskNoticeActivity.start(context);
                        break;
                    case 1:
                        WorkNoticeActivity.start(context);
                        break;
                    case 2:
                        ClassNoticeActivity.start(context);
                        break;
                    case 3:
                        LiveNoticeActivity.start(context);
                        break;
                    // Any position past 3 opens the more-notices page, so a sixth kind added to
                    // the array would open that page too until it gets its own case.
                    default:
                        MoreNoticeActivity.start(context);
                        break;
                }
            }
        });
    }
}
