/*
 * Shows a group's coin balance above two tabs, group materials and group gifts, for one class.
 * onInitView reads the class id, sets the header and shows loading, then requests the user's group
 * info. The response fills groupId and the coin text, and only after that are the tabs built, so
 * both fragments receive the group id in their arguments. A later GroupInfoEvent for the same
 * group refreshes the coin text.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.project.events.GroupInfoEvent;
import app.classgroup.fragment.GroupGiftListFragment;
import app.classgroup.fragment.GroupMaterialListFragment;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class GroupGiftActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvCoin)
    public TextView tvCoin;
    @BindView(id = R.id.mPickerView)
    public V4_HorizontalPickerView_First pickerView;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public long classId;
    /**
     * Filled from the group info response. It stays 0 when parsing yields null, and setupTabs
     * passes it to the fragments either way.
     */
    public long groupId;

    public static void start(Context c, long classId) {
        Intent i = new Intent(c, GroupGiftActivity.class);
        i.putExtra("classId", classId);
        c.startActivity(i);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        bindViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }

        classId = getIntent().getLongExtra("classId", 0);

        String headerTitle = getString(R.string.class_group_fragment_005);
        header.setTitle(headerTitle, new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        showLoading();
        // Tabs are created only in the success callback, so the pager stays empty if this request
        // fails.
        loadGroupInfo();
    }

    @Override
    public void onSetLayout() {
        setLayoutRes(R.layout.group_gift_activity);
    }

    public final void loadGroupInfo() {
        ApiRequests.getMyGroupInfo(classId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                showToast(msg);
                hideLoading();
            }

            @Override
            public void onSuccess(String result, int groupId, String msg) {
                hideLoading();
                ClassGroupInfoVo vo = JsonUtils.parseJson(result, ClassGroupInfoVo.class);
                if (vo != null) {
                    GroupGiftActivity.this.groupId = vo.getGroupId();
                    tvCoin.setText(vo.getGroupCoinNum());
                }

                // Runs even when the response parses to null, so the tabs still appear with
                // groupId unchanged.
                setupTabs();
            }
        });
    }

    public final void setupTabs() {
        List<BaseFragment> fragments = new ArrayList<>();
        // Titles are in the same order as the fragments added below: materials first, gifts
        // second.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.group_gift_activity_005));
        list.add(getString(R.string.group_gift_activity_006));

        Bundle bundle = new Bundle();
        bundle.putLong("classId", classId);
        bundle.putLong("groupId", groupId);

        BaseFragment materialFragment = new GroupMaterialListFragment();
        materialFragment.setArguments(bundle);
        BaseFragment giftFragment = new GroupGiftListFragment();
        giftFragment.setArguments(bundle);

        fragments.add(materialFragment);
        fragments.add(giftFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the two pages keeps both fragments alive while the other one is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);

        pickerView.setItems(list, viewPager, null);
    }

    /**
     * Only an event whose group id matches the one loaded here updates the coin text; others are
     * ignored.
     */
    public void onEventMainThread(GroupInfoEvent e) {
        ClassGroupInfoVo vo = e.getInfo();
        if (vo.getGroupId() == groupId) {
            tvCoin.setText(vo.getGroupCoinNum());
        }
    }
}
