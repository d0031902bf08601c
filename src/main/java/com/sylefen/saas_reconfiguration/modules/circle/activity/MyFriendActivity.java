/*
 * Lets the user tick members of one circle, up to a limit, and hands the ticked set back when the
 * header's right button is pressed. A caller passes the circle id, any earlier picks, a limit and
 * a tag, and initData reads these from the intent. setupViews wires the header, the member list
 * and the horizontal strip of picks, then loadUsers fetches the members. Every tap goes through
 * toggle, which keeps chosenUserIdList and chosenList in step and refreshes both adapters. confirm
 * posts both lists in a FriendEvent on the default EventBus and closes the screen; leaving by back
 * posts nothing.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import java.util.ArrayList;
import java.util.List;

import app.event.FriendEvent;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;
import circle.member.adapter.MemberSelectAdapter;
import circle.member.adapter.UserItemRenderer;
import de.greenrobot.event.EventBus;

/**
 * Picks users of a circle for an @-mention. The picked users go back in a FriendEvent carrying
 * the caller's tag.
 */
public class MyFriendActivity extends BaseActivity2 {

    @BindView(id = R.id.header)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.lv_friend)
    public ListView friendList;

    @BindView(id = R.id.rv_selected)
    public RecyclerView selectedList;

    public String groupId;
    public String tag;
    /**
     * The limit on picked users; 10 when the intent carries none.
     */
    public int maxCount;
    /**
     * Members from the last successful fetch; a tapped row's position is used directly as an index
     * into this list.
     */
    public List<UserInfo3rdVo> users = new ArrayList<UserInfo3rdVo>();
    /**
     * chosenList and chosenUserIdList hold the same users in the same order, because toggle always
     * adds to both or removes from both.
     */
    public List<UserInfo3rdVo> chosenList = new ArrayList<UserInfo3rdVo>();
    /**
     * Holds boxed ids, so indexOf in toggle matches by value through Long.equals rather than by
     * identity.
     */
    public List<Long> chosenUserIdList = new ArrayList<Long>();
    public UserItemRenderer adapter;
    public MemberSelectAdapter selectedAdapter;

    public static void start(Context context, String groupId, FriendListBean friendList, int maxCount, String tag) {
        Intent intent = new Intent(context, MyFriendActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("friendList", friendList);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * Same as start; the friendKey argument is used as the circle id.
     */
    public static void startChooseFriends(Context context, String friendKey, FriendListBean friendList, int maxCount, String tag) {
        start(context, friendKey, friendList, maxCount, tag);
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_my_friend);
    }

    @Override
    public void initData() {
        super.initData();
        groupId = getIntent().getStringExtra("groupId");
        tag = getIntent().getStringExtra("tag");
        maxCount = getIntent().getIntExtra("maxCount", 10);
        FriendListBean friendListBean = (FriendListBean) getIntent().getSerializableExtra("friendList");
        // Without an earlier pick both lists start empty.
        if (friendListBean != null) {
            chosenList.addAll(friendListBean.getChosenList());
            chosenUserIdList.addAll(friendListBean.getChosenUserIdList());
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        header.setTitle(getString(R.string.my_friend_activity_001), getString(R.string.my_friend_activity_002),
                new TitleBar2.HeaderListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        confirm();
                    }
                });

        adapter = new UserItemRenderer(context, users, chosenUserIdList);
        friendList.setAdapter(adapter);
        friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(users.get(position));
            }
        });

        selectedAdapter = new MemberSelectAdapter(context);
        selectedAdapter.setShowNickName(true);
        selectedList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        selectedList.setAdapter(selectedAdapter);
        selectedAdapter.setUsers(chosenList);

        // The fetch starts only after both adapters exist, because its success callback notifies
        // adapter.
        loadUsers();
    }

    /** Adds or removes a user; at maxCount picked users no more are added. */
    public final void toggle(UserInfo3rdVo user) {
        // Looks a user up by id, not by object, so a member from a fresh fetch matches an earlier
        // pick with the same id.
        int index = chosenUserIdList.indexOf(user.getUserId());
        if (index >= 0) {
            chosenUserIdList.remove(index);
            // Removes only the first entry of chosenList with that id.
            for (int i = 0; i < chosenList.size(); i++) {
                if (chosenList.get(i).getUserId() == user.getUserId()) {
                    chosenList.remove(i);
                    break;
                }
            }
        } else {
            // The limit blocks only adding. For example, with maxCount 3 and 3 picked, a fourth
            // tap shows a toast and changes nothing, while tapping an already picked user still
            // removes it.
            if (chosenUserIdList.size() >= maxCount) {
                showToast(getString(R.string.my_friend_activity_003, maxCount));
                return;
            }
            chosenUserIdList.add(user.getUserId());
            chosenList.add(user);
        }
        adapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }

    public final void loadUsers() {
        showLoading();
        ApiRequests.getGroupMembers(groupId, "", 1, 100, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int errorNo, String errorMsg) {
                dismissLoading();
                // Clears before adding, so a repeated load replaces the members instead of
                // appending to them.
                users.clear();
                users.addAll(JsonUtils.parseJsonArray(data, UserInfo3rdVo[].class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                // On failure the member list keeps whatever it held before.
                dismissLoading();
                showToast(errorMsg);
            }
        });
    }

    public final void confirm() {
        FriendListBean friendListBean = new FriendListBean();
        // The bean's setters store these same list objects, not copies.
        friendListBean.setChosenList(chosenList);
        friendListBean.setChosenUserIdList(chosenUserIdList);
        // The tag lets the receiver tell which caller the picks belong to.
        EventBus.getDefault().post(new FriendEvent(tag, friendListBean));
        finish();
    }
}
