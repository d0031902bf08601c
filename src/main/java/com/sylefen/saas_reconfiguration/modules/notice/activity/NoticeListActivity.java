/*
 * Subclasses supply a title and a top-level type; onInit builds the header and a plain text list,
 * then loads the first page of notices. Two parallel lists are kept, the records and their titles,
 * and they are filled together so that a row's position indexes the record it shows. A tap hands
 * that record to openNotice, which tries the NoticeRouter checks in a fixed order and opens the
 * first kind that matches.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.notice.redpoint.NoticeRouter;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类消息通知的列表：按一级类型查询通知记录，点击一条时由 NoticeRouter 打开它指向的页面。
 */
public abstract class NoticeListActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvEmpty)
    public TextView emptyText;

    /**
     * Always the same length and order as titles; both are cleared and refilled together in
     * loadNotices.
     */
    public final List<MessageNoticeRecordVo> records = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    /** 页面标题 */
    public abstract String getNoticeTitle();

    /** 查询的一级类型；为空时查询全部 */
    public abstract String getTopLevelType();

    @Override
    public void setLayout() {
        setContentLayout(R.layout.notice_list_activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        header.init(getNoticeTitle(), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // The adapter wraps titles itself, so refilling that list and calling notifyDataSetChanged
        // is enough to redraw.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        // With no rows, the empty text shows in place of the list, including after a load that
        // returned nothing.
        listView.setEmptyView(emptyText);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openNotice(records.get(position));
            }
        });
        loadNotices();
    }

    public final void loadNotices() {
        // Always asks for page 1 with 20 records, and nothing here requests later pages, so only
        // the 20 records that page returns are listed.
        ApiRequests.queryNewThreeNoticeRecords(1, 20, null, null, getTopLevelType(), new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String message) {
                List<MessageNoticeRecordVo> list = JsonUtils.parseJsonArray(data, MessageNoticeRecordVo[].class);
                // A null parse result still clears both lists, so the screen shows the empty text
                // rather than stale rows.
                records.clear();
                titles.clear();
                if (list != null) {
                    for (MessageNoticeRecordVo record : list) {
                        records.add(record);
                        titles.add(record.getMsgTitle());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // A failed load only shows the message; rows from an earlier load stay.
                showToast(message);
            }
        });
    }

    /**
     * 按二级类型交给 NoticeRouter；taskId 携带任务、应用或班级 id，detailId 携带明细 id。
     */
    public final void openNotice(MessageNoticeRecordVo record) {
        String type = record.getSecondLevelType();
        // A record without a second-level type cannot be routed, so the tap does nothing; the same
        // happens when no check below matches.
        if (type == null) {
            return;
        }
        // Tested first, and on the content type as well, so it wins over every type-only check
        // that follows.
        if (NoticeRouter.isPlatformNotice(type, record.getContentType())) {
            NoticeRouter.openWebNotice(this, type, record.getContentType(), record.getMsgTitle(), record.getMsgContent());
        } else if (NoticeRouter.isTaskNotice(type)) {
            NoticeRouter.openTaskNotice(this, record.getTaskId(), record.getDetailId(), type);
        } else if (NoticeRouter.isWorkNotice(type)) {
            NoticeRouter.openWorkNotice(this, record.getTaskId(), record.getDetailId(), type);
        } else if (NoticeRouter.isClassNotice(type)) {
            NoticeRouter.openClassNotice(this, record.getTaskId(), record.getDetailId(), record.getContentType(), type);
        } else if (NoticeRouter.isLiveNotice(type)) {
            NoticeRouter.openLiveNotice(this, record.getDetailId());
        } else if (NoticeRouter.isActivityNotice(type)) {
            NoticeRouter.openActivityNotice(this, record.getDetailId());
        } else if (NoticeRouter.isCircleAnswerNotice(type)) {
            NoticeRouter.openCircleAnswerNotice(this, type, record.getTaskId(), record.getDetailId());
        } else if (NoticeRouter.isAiTrainNotice(type)) {
            // From here on, the router receives the whole record rather than selected ids.
            NoticeRouter.openAiTrainNotice(this, record);
        } else if (NoticeRouter.isInspectorNotice(type)) {
            NoticeRouter.openSuperviseNotice(this, record);
        } else if (NoticeRouter.isAssessNotice(type)) {
            NoticeRouter.openAssessNotice(this, record);
        } else if (NoticeRouter.isCourseQuestionNotice(type)) {
            NoticeRouter.openCourseNotice(this, record);
        } else if (NoticeRouter.isGameNotice(type)) {
            NoticeRouter.openGameNotice(this, record);
        } else if (NoticeRouter.isPkNotice(type)) {
            NoticeRouter.openPkHome(this);
        } else if (NoticeRouter.isOrgNotice(record)) {
            // Last: a class notice's content type (1 or 2, the kind of class) also reads as an
            // organisation's notice.
            NoticeRouter.openOrgNotice(this, record);
        }
    }
}
