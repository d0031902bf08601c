/*
 * Shows one paged list of a block's items, and the type extra picks the kind of item: 1 or 2 for
 * topical items, 3 for material columns, 4 for course items. Only the list for that kind is
 * created, and loadPage checks which list is non-null to choose the request, the parse class and
 * the list to fill. Pages hold 20 items. A refresh restarts at page 1 and replaces the list, while
 * load-more appends the next page.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.course.comment.CourseItemAdapter;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.core.main.modules.material.adapter.MaterialListAdapter;
import app.core.main.modules.recommend.adapter.NewTopicalAdapter;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class CourseBlockListActivity extends BaseActivity2 {
	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark header;
	@BindView(id = R.id.mListView)
	public RefreshListView listView;

	/**
	 * One of three adapters, matching whichever of the lists below is non-null.
	 */
	public BaseAdapter adapter;
	public List<MaterialColumnVo> materialColumns;
	public List<NewTopicalVo> topicalItems;
	public List<CourseItemBean> courseItems;
	public long plateId;
	/**
	 * The next page to request; it moves forward only after a full page arrives.
	 */
	public int page = 1;
	
	@Override
	public void initView() {
		super.initView();
		String title = getIntent().getStringExtra("title");
		header.setTitle(title, new TitleBar2.HeaderListener() {

			@Override
			public void onLeftClick() {
				finish();
			}
			
			@Override
			public void onTitleClick() {
				super.onTitleClick();
				AppUtils.scrollListToTop(listView);
			}
		});
		
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			
			@Override
			public void onRefresh() {
				page = 1;
				loadPage();
			}
			
			@Override
			public void onLoadMore() {
				loadPage();
			}
		});
		// Load-more starts off and is switched on only once a full page comes back.
		listView.setLoadMoreAble(false);
		
		plateId = getIntent().getLongExtra("plateId", 0L);
		int type = getIntent().getIntExtra("type", 1);
		if (type == 1 || type == 2) {
			topicalItems = new ArrayList<>();
			adapter = new NewTopicalAdapter(context, topicalItems);
		} else if (type == 3) {
			materialColumns = new ArrayList<>();
			adapter = new MaterialListAdapter(context, materialColumns);
		} else if (type == 4) {
			courseItems = new ArrayList<>();
			adapter = new CourseItemAdapter(context, courseItems);
		}
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		
		showLoading();
		loadPage();
	}

	@Override
	public void initContentView() {
		setLayout(R.layout.course_blocl_list_activity);
	}
	
	public final void loadPage() {
		JsonResponseCallback callback = new JsonResponseCallback() {
			
			@Override
			public void onSuccess(final String paramString, final int errorCode, final String errorMessage) {
				// A raw list is used because the element class depends on which list is active.
				@SuppressWarnings("unchecked")
				List items = new ArrayList();
				if (courseItems != null) {
					items = JsonUtils.parseJsonArray(paramString, CourseItemBean[].class);
				} else if (topicalItems != null) {
					items = JsonUtils.parseJsonArray(paramString, NewTopicalVo[].class);
				} else if (materialColumns != null) {
					items = JsonUtils.parseJsonArray(paramString, MaterialColumnVo[].class);
				}

				// Page 1 means a first load or a refresh, so the old items are dropped before the
				// new ones are added.
				if (page == 1) {
					if (courseItems != null) {
						courseItems.clear();
					} else if (topicalItems != null) {
						topicalItems.clear();
					} else if (materialColumns != null) {
						materialColumns.clear();
					}
				}

				// A full page of 20 means more may follow. Example: 20 items on page 1 set page to
				// 2 and enable load-more; a later 7-item reply is appended, load-more is disabled,
				// and page stays at 2.
				if (items.size() == 20) {
					page++;
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}
				
				if (courseItems != null) {
					courseItems.addAll(items);
				} else if (topicalItems != null) {
					topicalItems.addAll(items);
				} else if (materialColumns != null) {
					materialColumns.addAll(items);
				}
				adapter.notifyDataSetChanged();
				
				finishLoadingState();
			}
			
			@Override
			public void onError(final int errorCode, final String errorMessage) {
				showToast(errorMessage);
				finishLoadingState();
			}
		};
		
		if (courseItems != null) {
			ApiRequests.getPlateCourseList(plateId, page, 20, callback);
		} else if (topicalItems != null) {
			ApiRequests.getPlateTopicalList(plateId, page, 20, callback);
		} else if (materialColumns != null) {
			ApiRequests.fetchPlateList(plateId, page, 20, callback);
		}
	}
	
	/**
	 * Called after both success and failure, so the spinner and both list indicators stop either
	 * way.
	 */
	public final void finishLoadingState() {
		dismissLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.showEmptyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The adapter stays null when the type matched no branch, hence the check before redrawing
		// on return.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Builds the start intent with the three extras that initView reads; type decides which list
	 * and which request are used.
	 */
	public static void launch(Context context, String title, int type, long plateId) {
		Intent intent = new Intent(context, CourseBlockListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		intent.putExtra("plateId", plateId);
		context.startActivity(intent);
	}
	
}
