/*
 * Lets the user pick one department, either from the full list or from a paged keyword search. On
 * creation the full list is loaded and shown; typing schedules a search 500 ms after the last
 * edit, and clearing the text restores the full list. Scrolling near the end of the list requests
 * the next page of the current search. The departments list is shared with the adapter and is
 * mutated in place before each notifyDataSetChanged. Tapping a row copies the department into an
 * AppsFieldDeptVo, hands it to the listener and closes the dialog.
 */
package app.workstation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldDeptVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.DepartmentVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.ui.dialog.BaseDialog;
import app.net.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门
 */
public class ChoiceDepartmentDialog extends BaseDialog<ChoiceDepartmentDialog> {

    /**
     * Keyword of the results currently shown. It is committed only when a first-page search
     * succeeds and reset to "" when the full list is restored, and onKeywordChanged compares
     * against it to skip repeat searches.
     */
    public String                    keyword = "";
    /** 头布局 */
    public TextView                  titleView;
    public ImageView                 closeView;
    /** end */
    /** 顶部导航栏 */
    public EditText                  searchEdit;
    public ImageView                 clearView;
    /** end */
    /** 提示 */
    public LinearLayout              tipsLayout;
    public TextView                  tipsView;
    /** end */
    /** 中部内容 */
    public RecyclerView              recyclerView;
    /**
     * hasMore is true only after a page came back full; page is the page being shown or requested
     * next; pageSize is how many rows each search page asks for.
     */
    public LinearLayoutManager       layoutManager;
    public DepartmentAdapter         adapter;
    public List<DepartmentVo>        departments;
    public boolean                   hasMore = false;
    public int                       page = 1;
    public int                       pageSize = 10;
    /** end */
    public String                    title;
    /** 搜索的请求 */
    public RequestTask               searchTask;
    /** 添加延时控制 */
    public Handler                   handler = new Handler();
    /**
     * The single pending debounce task; each text change removes the old one before posting a new
     * one.
     */
    public Runnable                  searchRunnable;
    /** 默认的部门 */
    public List<DepartmentVo>        allDepartments;
    /**
     * May be null; a tap then still closes the dialog without reporting the choice.
     */
    public OnDepartmentSelectListener listener;

    public interface OnDepartmentSelectListener {
        void onSelected(AppsFieldDeptVo vo);
    }

    /**
     * departments is created here, before onCreate builds the adapter, so the adapter and this
     * dialog share the same list instance. Outside touches do not close the dialog.
     */
    public ChoiceDepartmentDialog(@NonNull Context context, String title, OnDepartmentSelectListener listener) {
        super(context);
        departments = new ArrayList<>();
        setOutsideCancelable(false);
        this.title = title;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_department_dialog);
        titleView = (TextView) findView(R.id.mTvTitle);
        closeView = (ImageView) findView(R.id.mIvClose);
        searchEdit = (EditText) findView(R.id.mEdtSearch);
        clearView = (ImageView) findView(R.id.mIvClearAccount);
        tipsLayout = (LinearLayout) findView(R.id.mLayoutTips);
        tipsView = (TextView) findView(R.id.mTvTips);
        recyclerView = (RecyclerView) findView(R.id.mRecyclerView);
        titleView.setText(this.title);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against cancelling a dialog that is no longer alive.
                if (isAlive()) {
                    cancel();
                }
            }
        });
        /** 检测输入框变化 */
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 隐藏或显示取消按钮 */
                clearView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                // the clear button's word shows over it
                findView(R.id.mTvClearAccount).setVisibility(clearView.getVisibility());
                // Debounce: removing the previous runnable means only the last edit within 500 ms
                // runs onKeywordChanged. For example, typing "abc" quickly triggers one search for
                // "abc" instead of three.
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        onKeywordChanged();
                    }
                };
                handler.postDelayed(searchRunnable, 500);
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        adapter = new DepartmentAdapter(context, departments);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        /** 当滑动到底部时，加载更多 */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Fires when the last visible position is within 3 rows of the end. For example,
                // with 10 items it fires once position 7 is visible. hasMore is cleared before the
                // request so further scroll events cannot start a second load; onSuccess sets it
                // again from the page size, and onError restores it.
                if (hasMore && (layoutManager.findLastVisibleItemPosition() >= (layoutManager.getItemCount() - 3))) {
                    /** 请求下一页的数据 */
                    hasMore = false;
                    page++;
                    searchDepartments(keyword);
                }
            }
        });
        loadAllDepartments();
    }

    /**
     * The keyword is trimmed first. An empty result restores the cached full list, cancels any
     * running search and resets paging and highlight. A new keyword restarts at page 1, while the
     * same keyword as shown does nothing.
     */
    public final void onKeywordChanged() {
        if (!isAlive()) {
            return;
        }
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            /** 是否有数据 */
            departments.clear();
            // If the full list never loaded or was empty, the list stays empty and the tips bar is
            // hidden.
            if (!AppUtils.isEmptyCollection(allDepartments)) {
                departments.addAll(allDepartments);
                tipsLayout.setVisibility(View.VISIBLE);
                tipsView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                tipsView.setText(context.getString(R.string.choice_department_dialog_003));
            } else {
                tipsLayout.setVisibility(View.GONE);
            }
            if (searchTask != null) {
                searchTask.cancel();
            }
            hasMore = false;
            page = 1;
            this.keyword = "";
            adapter.setHighlight(this.keyword);
            adapter.notifyDataSetChanged();
        } else if (!keyword.equals(this.keyword)) {
            page = 1;
            searchDepartments(keyword);
        }
    }

    /** 搜索部门 */
    public final void searchDepartments(final String keyword) {
        // Only one search runs at a time: starting a search cancels the previous task, including a
        // page request started by scrolling.
        if (searchTask != null) {
            searchTask.cancel();
        }
        // Captures the page this request was made for, so onError rolls page back only if no later
        // request has changed it since.
        final int requestPage = page;
        searchTask = ApiRequests.searchDepartments(keyword, page, pageSize, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String message) {
                if (!isAlive()) {
                    return;
                }
                // A first-page response replaces the list and commits its keyword; later pages are
                // appended to it.
                if (page == 1) {
                    ChoiceDepartmentDialog.this.keyword = keyword;
                    departments.clear();
                }
                List<DepartmentVo> list = JsonUtils.parseJsonArray(data, DepartmentVo[].class);
                // A full page means more may follow: 10 rows sets hasMore true, while 7 rows sets
                // it false and stops further paging.
                hasMore = (list.size() >= pageSize);
                departments.addAll(list);
                adapter.setHighlight(keyword);
                adapter.notifyDataSetChanged();
                /** 是否有数据 */
                if (AppUtils.isEmptyCollection(departments)) {
                    /** 如果没有数据，进行提示 */
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                    tipsView.setText(context.getString(R.string.choice_department_dialog_002));
                } else {
                    /** 如果有数据 */
                    tipsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed page beyond the first steps page back and re-enables hasMore, so the
                // next scroll retries it. For example, if page 3 fails, page returns to 2 and the
                // next load asks for 3 again. A failed first page leaves paging as it was.
                if (requestPage == page && page > 1) {
                    page--;
                    hasMore = true;
                }
                if (isAlive()) {
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsView.setText(message);
                }
            }
        });
    }

    /** 获取所有的部门 */
    public final void loadAllDepartments() {
        // Fetches the full department list once. The result is kept in allDepartments so an
        // emptied search box can restore it, and the displayed list is replaced with it. The grey
        // hint is shown only when the list is non-empty.
        ApiRequests.getDeptList(new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String message) {
                if (!isAlive()) {
                    return;
                }
                allDepartments = JsonUtils.parseJsonArray(data, DepartmentVo[].class);
                departments.clear();
                departments.addAll(allDepartments);
                /** 请求成功后，替换文字 */
                if (!AppUtils.isEmptyCollection(allDepartments)) {
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                    tipsView.setText(context.getString(R.string.choice_department_dialog_003));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                if (!isAlive()) {
                    return;
                }
                showToast(message);
            }
        });
    }

    /** 部门选择的适配器 */
    public class DepartmentAdapter extends BaseRecyclerAdapter<DepartmentVo> {

        /**
         * Text highlighted in each name; it is "" while the full list is shown.
         */
        public String highlight;

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }

        public DepartmentAdapter(Context context, List<DepartmentVo> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.lv_department_search_result_item;
        }

        /**
         * Shows the department name, with the current keyword highlighted, above its full name. A
         * tap copies the id, name and full name into a new AppsFieldDeptVo for the listener.
         */
        @Override
        public void bindItem(BaseViewHolder holder, final DepartmentVo department, int position) {
            LinearLayout itemRoot = (LinearLayout) holder.findView(R.id.mLayoutRoot);
            TextView mTvName = (TextView) holder.findView(R.id.mTvName);
            TextView mTvDepartment = (TextView) holder.findView(R.id.mTvDepartment);
            mTvName.setText(department.getName());
            AppUtils.highlightText(mTvName, highlight);
            mTvDepartment.setText(department.getFullName());
            itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /** 回调选择的结果 */
                    if (listener != null) {
                        AppsFieldDeptVo vo = new AppsFieldDeptVo();
                        vo.setId(department.getId());
                        vo.setName(department.getName());
                        vo.setFullName(department.getFullName());
                        listener.onSelected(vo);
                    }
                    // The keyboard is hidden through the search box before the dialog closes.
                    AppUtils.hideKeyboard(searchEdit);
                    if (isAlive()) {
                        cancel();
                    }
                }
            });
        }
    }
}
