/*
 * Hosts a single CompanyMemberFragment in mLayoutContainer under a header built in onCreate. The
 * header title comes from the title extra and falls back to a default string when that is null or
 * empty. Tapping the title calls refresh on the fragment, and the right search icon records a
 * tracking event and opens ClassSearchActivity. Opening the screen also clears several red-point
 * notice bits and posts a BadgeEvent; launch starts the screen with a given title.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.notice.redpoint.RedPointManager;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import lib.shared.app.module.enterprise.newclass.fragment.CompanyMemberFragment;
import app.event.BadgeEvent;
import app.util.EventTracker;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import de.greenrobot.event.EventBus;

/**
 * 面馆
 * 
 */
public class ClassActivity extends BaseActivity2
{
	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark	header;

	public CompanyMemberFragment	classFragment;

	@Override
    public void initLayout()
    {
		setContentLayout(R.layout.class_activity);
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		String titleStr = getIntent().getStringExtra("title");
		if(TextUtils.isEmpty(titleStr)){
			titleStr = getString(R.string.class_activity_001);
		}
		header.setTitleAndListener(titleStr, new TitleBar2.HeaderListener() {
			@Override
			public void onBack() {
				finish();
			}

			@Override
			public void onTitleClick() {
				super.onTitleClick();
				if (classFragment != null) {
					classFragment.refresh();
				}
			}
		});
		
		// A recreated screen keeps its restored fragment instead of adding a second one.
		classFragment = (CompanyMemberFragment) getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
		if (classFragment == null) {
			classFragment = new CompanyMemberFragment();
			FragmentTransaction itf = getSupportFragmentManager().beginTransaction();
			itf.add(R.id.mLayoutContainer, classFragment);
			itf.commit();
		}
		header.setRightImage(R.drawable.v4_pic_theme_icon_search);
		header.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.track(activityContext, "班级_搜索");
				startActivity(new Intent(activityContext, ClassSearchActivity.class));
			}
		});
		
		//红点清除
		RedPointManager.clearLocationBitBySecondLevelType(3081L, new String[]{"CLASS_CAN_APPLY_NOTICE", "CLASS_JOIN_MEMBER_NOTICE", "CLASS_AUTH_1_NOTICE", "CLASS_NOTICE_NOTICE"});
		// Posts BadgeEvent(1, null) on the default EventBus right after the clear call above.
		EventBus.getDefault().post(new BadgeEvent(1, null));
	}

	/**
	 * A null or empty title still works, since onCreate falls back to the default string.
	 */
	public static void launch(Context context, String title){
		Intent i = new Intent(context, ClassActivity.class);
		i.putExtra("title", title);
		context.startActivity(i);
	}
}
