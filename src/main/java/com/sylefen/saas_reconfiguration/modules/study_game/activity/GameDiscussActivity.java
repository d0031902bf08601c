/*
 * Shows the first page of one quest's comments and lets the user reply to any of them. The reply
 * dialog posts through postRemarkWithInvitees, and after a successful post the dialog closes and
 * the list reloads from the first page. The comment list is shared with the adapter and refilled
 * in place.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import app.comment.adapter.CommentAdapter;
import app.comment.listener.CommentActionListener;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;
import comment.dialog.CommentDialog;

/**
 * The discussion of one quest: its comments, first page, and replies to them.
 */
public class GameDiscussActivity extends BaseActivity2 {

    /**
     * Both ids travel as string extras and are read back in initData.
     */
    public static void start(Context context, String gameId, String questId) {
        Intent intent = new Intent(context, GameDiscussActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("questId", questId);
        context.startActivity(intent);
    }

    /**
     * Only this many comments are asked for; nothing here loads a further page.
     */
    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvEmpty)
    public TextView emptyView;

    public String gameId;
    public String questId;
    /**
     * Final and shared with the adapter, so it is always cleared and refilled rather than
     * replaced.
     */
    public final List<CommentVo2> comments = new ArrayList<>();
    public CommentAdapter adapter;
    /**
     * Kept in a field so the post callback can close the dialog that sent the reply.
     */
    public CommentDialog replyDialog;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.game_discuss_activity);
    }

    @Override
    public void initData() {
        gameId = getIntent().getStringExtra("gameId");
        questId = getIntent().getStringExtra("questId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setup(getString(R.string.game_discuss_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        adapter = new CommentAdapter(this, comments);
        adapter.setReplyListener(new CommentActionListener() {
            @Override
            public void onReply(CommentVo2 comment) {
                showReplyDialog(comment);
            }
        });
        listView.setAdapter(adapter);
        showLoading();
        loadComments();
    }

    /** The quest's comments, first page. */
    public final void loadComments() {
        ApiRequests.fetchCommentPage(questId, 1, PAGE_SIZE, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String msg) {
                dismissLoading();
                // Each load replaces the whole list with the first page, so a reply shows up only
                // if it falls within that page.
                comments.clear();
                comments.addAll(JsonUtils.parseJsonArray(data, CommentVo2[].class));
                adapter.notifyDataSetChanged();
                // a quest that no one has discussed yet says so, once its comments are in
                listView.setEmptyView(emptyView);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    /** A reply to a comment, posted as a comment of the quest that names the comment as its parent. */
    public final void showReplyDialog(final CommentVo2 comment) {
        replyDialog = new CommentDialog(this, new CommentDialog.OnSendListener() {
            @Override
            public void onSend(String text, List<String> picUrls, List<CourseItemBean> courses, List<Long> usersIds, boolean anonymous) {
                // The reply is posted against the quest, with the tapped comment's id as the
                // parent, and any invited user ids are converted to an array.
                ApiRequests.postRemarkWithInvitees("5", questId, text, comment.getCommentId(),
                        usersIds.toArray(new Long[0]), new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String data, int code, String msg) {
                        // The dialog closes only on success; on error it stays open with its text
                        // so the user can send again.
                        replyDialog.cancel();
                        loadComments();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                });
            }
        });
        replyDialog.show();
        // The hint is set after show() and names the user being replied to.
        replyDialog.setHintText(getString(R.string.scho_reply) + comment.getUserName());
    }
}
