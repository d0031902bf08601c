/*
 * Drives a search screen with three panes: search-history tags, a list of suggested words, and a
 * paged list of results. Typing schedules a suggestion lookup through a delayed Handler message.
 * Choosing a suggestion, a history tag or the keyboard search action runs a page-1 search through
 * searchStr. The SearchPresenter answers through the SearchView callbacks, which switch which pane
 * is visible and fill the lists. State is shared through fields: content, intType, pageNum,
 * isRefresh, totalSize and isInputSearch. isInputSearch is cleared before the code writes to the
 * input box, so that write does not start another suggestion lookup.
 */
package com.iflytek.aitrs.sdk.acitivity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.aitrs.corelib.base.BaseActivity;
import com.iflytek.aitrs.corelib.utils.ToastMgr;
import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.adapter.FlowAdapter;
import com.iflytek.aitrs.sdk.adapter.RefreshFootAdapter;
import com.iflytek.aitrs.sdk.adapter.RefreshHeadAdapter;
import com.iflytek.aitrs.sdk.adapter.ScenesListAdapter;
import com.iflytek.aitrs.sdk.adapter.TipsAdapter;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.request.bean.SearchHistoryBean;
import com.iflytek.aitrs.sdk.request.interfaces.SearchView;
import com.iflytek.aitrs.sdk.request.presenter.SearchPresenter;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import com.iflytek.aitrs.sdk.view.CommitDialog;
import com.iflytek.aitrs.sdk.view.SoftKeyBoardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchActivity 主界面，包括搜索结果，搜索历史，下拉联想词
 */
public class SearchActivity extends BaseActivity<SearchView, SearchPresenter> implements SearchView, CommitDialog.CallBack, View.OnClickListener {
    private Context context = this;
    public EditText search_tv; // editview 输入框
    public TextView type_tv;
    public ImageView drop_iv;
    public LinearLayout history_layout; // 历史搜索背景
    public TagFlowLayout flowLayout; // 历史搜索
    public LinearLayout tips_layout; //联想词框
    public TextView tips_title_tv; // 联想词标题
    public ListView tips_list_view; // 联想词列表
    public RecyclerView search_result_list_view; // 搜索结果列表
    public RelativeLayout rl_search; // 搜索Layout
    public SmartRefreshLayout refreshView; // 搜索结果列表下拉刷新View
    public LinearLayout tips_null_data_layout; // 联想词无结果显示框
    public LinearLayout search_result_layout; // 搜索结果layout
    public LinearLayout search_result_null_layout; // 搜索结果无数据布局；

    private List<String> historyList = new ArrayList<>(6);
    public static final String TAG = "SearchActivity";
    private FlowAdapter flowAdapter;
    private CommitDialog dialog; // 清除搜索记录的dialog
    /**
     * Search type sent to the presenter: 1 is set by the practice option, 2 by the exam option and
     * 3 by the course option; it starts at 1.
     */
    private int intType = 1;
    private TipsAdapter tipsAdapter; // 相关联想词适配器
    private List<String> tipsData = new ArrayList<>(10);
    private List<ScenesListBean.ScenesBean> scenesList = new ArrayList<>();// 场景列表
    private ScenesListAdapter adapter; // 场景列表适配器
    private PopupWindow popupWindow;
    private View view;
    private TextView examineType;// 考试
    private TextView practiceType;// 练习
    private TextView courseType;// 课程
    /**
     * Set by the soft-keyboard listener and by the search paths. The watcher and the handler both
     * read it, so only text the user types starts a suggestion lookup.
     */
    private boolean isInputSearch = true; // 软键盘是否显示，显示时才请求联想词
    private String type;
    private String content;
    /**
     * One-based page of results to request next. The refresh paths reset it to 1, load-more raises
     * it, and a failed load lowers it again.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * When true, the next successful result clears scenesList before appending, so the new page 1
     * replaces the old list instead of adding to it.
     */
    private boolean isRefresh;
    /**
     * Total result count reported by the server. Load-more compares it with scenesList.size() to
     * decide whether another page exists.
     */
    private int totalSize;
    private boolean isLable;
    private String baseUrl = "https://server.example/train/";
    private String baseH5Url;
    private boolean isTypeChanged;


    /**
     * Debounces suggestion lookups. For example, typing "ab" and then "abc" within 2 s posts two
     * messages. When the "ab" message arrives the box holds "abc", so only the "abc" message sends
     * a request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {//接收到输入值
                // The comparison uses the untrimmed box text. If the text has leading or trailing
                // spaces, a message built from trimmed content does not match, and no lookup is
                // sent.
                if (isInputSearch && msg.obj.toString().equals(search_tv.getText().toString())) {
                    // The message can arrive up to 2 s after it was posted, so a finishing
                    // activity skips the request and the view updates.
                    if (isFinishing()) {
                        return;
                    }
                    // The request uses the type current when the message runs, not when it was
                    // posted. The title shows a loading text until searchTipsSuccess or
                    // searchTipsFailed answers.
                    presenter.searchTips(intType, msg.obj.toString().trim());
                    tips_title_tv.setText("联想词加载中...");
                    tips_list_view.setVisibility(View.GONE);
                }
            }
        }
    };
    private TextWatcher watcher;


    /**
     * Hides the soft keyboard if the window has a decor view. peekDecorView returns null before
     * one exists, and then nothing is done.
     */
    private void closeMethod() {

        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void editListener() {
        watcher = new TextWatcher() {
            int editStart;
            int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the wrapped line count and the cursor range before any text is trimmed.
                int line = search_tv.getLineCount();
                editStart = search_tv.getSelectionStart();
                editEnd = search_tv.getSelectionEnd();
                //限制输入不超过两行，超出时删除多余的部分，
                //再设置到输入框
                search_tv.removeTextChangedListener(watcher);
                // While the text wraps to three or more lines, deletes the character before the
                // cursor, writes the text back and measures again. The box therefore keeps at most
                // two lines. The watcher is detached around this loop because setText would
                // otherwise call afterTextChanged again from inside itself.
                while (line >= 3) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    search_tv.setText(s);
                    line = search_tv.getLineCount();
                }
                search_tv.setSelection(editStart);
                search_tv.addTextChangedListener(watcher);

                // Text written by the search paths arrives with isInputSearch false, so it keeps
                // the current panes and posts no lookup.
                if (isInputSearch) {
                    search_result_layout.setVisibility(View.GONE);
                    // Empty or all-blank text brings back the history pane. Any other text shows
                    // the suggestion pane and posts a lookup that runs after 2000 ms.
                    if (s.length() == 0 || s.toString().trim().isEmpty()) {
                        //显示搜索历史
                        history_layout.setVisibility(View.VISIBLE);
                        tips_layout.setVisibility(View.GONE);
                        tips_list_view.setVisibility(View.GONE);
                    } else {
                        tips_layout.setVisibility(View.VISIBLE);
                        history_layout.setVisibility(View.GONE);
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = s.toString();
                        handler.sendMessageDelayed(message, 2000);

                    }
                }
            }
        };
        search_tv.addTextChangedListener(watcher);

        tipsAdapter = new TipsAdapter(this, tipsData);
        tips_list_view.setAdapter(tipsAdapter);
        tips_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing isInputSearch before searchStr stops the setText inside searchStr from
                // reopening the suggestion pane. The chosen word is searched from page 1 and saved
                // locally at the front of the history tags.
                showSearchUi();
                content = tipsData.get(position);
                isLable = false;
                isInputSearch = false;
                //刷新操作
                pageNum = 1;
                isRefresh = true;
                searchStr(pageNum, pageSize, content, intType, "");
                presenter.addSearchContent(content);
                refreshHistory(content);

            }
        });
        //软键盘显示/隐藏的监听
        SoftKeyBoardListener.setListener(SearchActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isInputSearch = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isInputSearch = false;
            }
        });


    }

    /**
     * A tap on a history tag runs a page-1 search for that text. Unlike the suggestion and
     * keyboard paths, it does not add the text to history again.
     */
    private void initFlaowLayout() {
        flowAdapter = new FlowAdapter(this, historyList, flowLayout);
        flowLayout.setAdapter(flowAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                content = historyList.get(position);
                isLable = true;
                isInputSearch = false;
                pageNum = 1;
                isRefresh = true;
                searchStr(pageNum, pageSize, content, intType, "");
                return true;
            }
        });

    }

    private void initHistory() {
        presenter.getHistory();
        // Handles the keyboard search action for the input box. Empty or blank input only hides
        // the keyboard. Other text runs a page-1 search, sends the text to the presenter and puts
        // it at the front of the local history.
        search_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the search action and 0 is the action reported for a plain Enter key.
                // A plain Enter key only counts on its key-down event.
                if (actionId == 3 || (actionId == 0 && event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    content = search_tv.getText().toString().trim();
                    //发送搜素，存入数据库，更新view
                    if (content.isEmpty()) {
                        closeMethod();
                    } else {
                        // 添加历史记录
                        isInputSearch = false;
                        showSearchUi();
                        isLable = false;
                        pageNum = 1;
                        isRefresh = true;
                        searchStr(pageNum, pageSize, content, intType, "");
                        presenter.addSearchContent(content);
                        refreshHistory(content);
                    }
                }

                // Returning false leaves the event unconsumed, so the platform's default
                // editor-action handling still runs.
                return false;
            }
        });

    }

    /**
     * Builds the type-picker popup once. Its three options route to onClick, and so does the
     * type_layout trigger. Being focusable and outside-touchable lets a tap outside close it, and
     * the dim background closes it as well. Every dismissal resets the arrow drawable.
     */
    private void initPop() {
        type = type_tv.getText().toString();
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.type_pop_layout, null, false);
        view.setBottom(R.id.rl_search);
        popupWindow.setContentView(view);
        FrameLayout pop_bg = view.findViewById(R.id.pop_bg);
        examineType = view.findViewById(R.id.examine_tv);
        practiceType = view.findViewById(R.id.practic_tv);
        courseType = view.findViewById(R.id.course_tv);
        examineType.setOnClickListener(this);
        practiceType.setOnClickListener(this);
        courseType.setOnClickListener(this);
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.transparent_shape_bg));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                drop_iv.setBackgroundResource(R.drawable.drop_black);
            }
        });
        pop_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets up the result list adapter. searchStr calls adapter.setSearchContent, so this must run
     * before any search.
     */
    private void initResultView() {
        adapter = new ScenesListAdapter(this, R.layout.item_scenes_list, scenesList);
        search_result_list_view.setLayoutManager(new LinearLayoutManager(this));
        search_result_list_view.setAdapter(adapter);

    }

    /**
     * A pull-down refresh reloads page 1 and replaces the list. Load-more asks for the next page
     * only while fewer rows are loaded than totalSize; otherwise it just stops the footer
     * animation.
     */
    private void refresh() {
        refreshView.setRefreshHeader(new RefreshHeadAdapter(this));//传入刷新头
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                pageNum = 1;
                searchStr(pageNum, pageSize, content, intType, "");
            }
        });
        refreshView.setRefreshFooter(new RefreshFootAdapter(this));
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                if (scenesList.size() < totalSize) {
                    pageNum += 1;
                    searchStr(pageNum, pageSize, content, intType, "");

                } else {
                    refreshView.finishLoadMore();

                }
            }
        });
    }

    /**
     * Keeps at most six local tags, newest first. With six tags [a..f], adding g removes f and
     * gives [g, a..e]. Duplicates are not merged, and the next history response from the server
     * replaces this list.
     */
    private void refreshHistory(String content) {
        if (historyList.size() == 6) {
            historyList.remove(historyList.size() - 1);
        }
        historyList.add(0, content);
        flowAdapter.notifyDataChanged();

    }

    /**
     * Does nothing for null or empty content, for example on the first onResume before any search.
     * Otherwise it writes the text into the box and puts the cursor at the end, but no further
     * than 20: a 25-character query leaves the cursor at 20. Only types 1 and 2 send a request;
     * type 3 sends none.
     */
    private void searchStr(int pageNum, int pageSize, String content, int intType, String examName) {

        if (content != null && !content.isEmpty()) {
            search_tv.setText(content);
            if (content.length() > 20) {
                search_tv.setSelection(20);
            } else {
                search_tv.setSelection(content.length());
            }
            adapter.setSearchContent(content);
            if (intType == 1) {

                presenter.getScenesData(pageNum, pageSize, content, intType + "", examName);

            } else if (intType == 2) {
                presenter.getScenesData(pageNum, pageSize, content, intType + "", examName);

            }

        }
    }

    private void showSearchUi() {
        search_result_layout.setVisibility(View.VISIBLE);
        tips_layout.setVisibility(View.GONE);
    }

    @Override
    public void addContentFailed(String error) {
        if (error != null) {
            ToastMgr.show(error);
        }

    }

    @Override
    public void addContentSuccess(BaseData baseData) {

    }

    @Override
    public void cancelBtnClicked() {

    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void deleteHistoryFailed(String error) {
        if (error != null) {
            ToastMgr.show(error);
        }
    }

    /**
     * Clears the local tags only after the server confirms the deletion. sureBtnClicked has
     * already removed the tag views.
     */
    @Override
    public void deleteHistorySuccess(BaseData baseData) {
        historyList.clear();
        flowAdapter.notifyDataChanged();

    }

    /**
     * Undoes the page increment from load-more, so the next load-more asks for the same page
     * again. For example, a failed page 3 sets pageNum back to 2. Both refresh animations are
     * stopped, whichever started.
     */
    @Override
    public void getHomeScenesDataFailed(String error) {
        if (pageNum > 1) {
            pageNum--;
        }

        refreshView.finishRefresh();
        refreshView.finishLoadMore();
        if (error != null) {
            ToastMgr.show(error);
        }

    }

    @Override
    public void getHomeScenesDataSuccess(ScenesListBean scenesBeanBaseData) {
        // The result list stays visible even when this page is empty; only the no-data layout is
        // added on top of it.
        totalSize = scenesBeanBaseData.totalSize;
        search_result_layout.setVisibility(View.VISIBLE);
        adapter.setType(1);
        tips_layout.setVisibility(View.GONE);
        history_layout.setVisibility(View.GONE);
        if (scenesBeanBaseData.rows.isEmpty()) {
            search_result_null_layout.setVisibility(View.VISIBLE);

        } else {
            search_result_null_layout.setVisibility(View.GONE);
        }

        // A refresh replaces the list, while a load-more appends to it. finishLoadMore is always
        // called, because either gesture may have started the request.
        if (isRefresh) {
            scenesList.clear();
            refreshView.finishRefresh();
            isRefresh = false;
        }
        refreshView.finishLoadMore();
        scenesList.addAll(scenesBeanBaseData.rows);
        adapter.notifyDataSetChanged();
        closeMethod();
        // Reloads history from the server after each result, so the local entries from
        // refreshHistory are replaced by the server's list.
        presenter.getHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_main_search_layout;
    }

    @Override
    public void getSearchHistoryFailed(String error) {
        if (error != null) {
            ToastMgr.show(error);
        }

    }

    @Override
    public void getSearchHistorySuccess(List<SearchHistoryBean> searchHistoryBeanList) {

        // Shows at most the first 6 server entries. An empty response leaves the tags cleared.
        historyList.clear();
        if (!searchHistoryBeanList.isEmpty()) {

            if (searchHistoryBeanList.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    String content = searchHistoryBeanList.get(i).content;
                    historyList.add(content);
                }
            } else {
                for (int i = 0; i < searchHistoryBeanList.size(); i++) {
                    String content = searchHistoryBeanList.get(i).content;
                    historyList.add(content);
                }
            }
        }
        flowAdapter.notifyDataChanged();

    }

    @Override
    public void init(Bundle bundle) {
        initView();
        baseUrl = SharePrefsUtils.getValue("USER_IP",baseUrl);
        // 去掉末尾的 6 个字符的服务路径，换成 h5 页面路径
        baseH5Url = baseUrl.substring(0,baseUrl.length()-6)+"h5/";
        editListener();//输入框文字变化的监听
        initHistory(); //初始化历史记录，同时绑定editview 的search键的监听。软键盘 点击搜索会交给这里处理
        initFlaowLayout();// 初始化历史记录Flow
        initPop();//初始化类型选择pop
        initResultView();// 初始化数据列表，
        refresh(); //初始化刷新组建

    }

    public void initView() {
        rl_search = findViewById(R.id.rl_search);
        type_tv = findViewById(R.id.type_tv);
        drop_iv = findViewById(R.id.drop_iv);
        search_tv = findViewById(R.id.search_tv);
        history_layout = findViewById(R.id.history_layout);
        flowLayout = findViewById(R.id.flow_layout);
        tips_layout = findViewById(R.id.tips_layout);
        tips_null_data_layout = findViewById(R.id.tips_null_data_layout);
        tips_title_tv = findViewById(R.id.tips_title_tv);
        tips_list_view = findViewById(R.id.tips_list_view);
        refreshView = findViewById(R.id.refresh_view);
        search_result_layout = findViewById(R.id.search_result_layout);
        search_result_null_layout = findViewById(R.id.search_result_null_layout);
        search_result_list_view = findViewById(R.id.search_result_list_view);

        LinearLayout tvType = findViewById(R.id.type_layout);
        tvType.setOnClickListener(this);
        TextView tv = findViewById(R.id.tv_cancel);
        tv.setOnClickListener(this);
        ImageView clearIv = findViewById(R.id.clear_iv);
        clearIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Takes the current type text and resets the change flag on every click, so only a real
        // change made in this click counts.
        type = type_tv.getText().toString();
        isTypeChanged = false;
        if (view.getId() == R.id.type_layout) {
            Log.v("devlog","onClick type_layout");

            drop_iv.setBackgroundResource(R.drawable.drop_black);
            type = type_tv.getText().toString();
            // Before the popup opens, the option matching the current type is shown in orange and
            // the other two in black.
            if (type.equals(examineType.getText())) {
                examineType.setTextColor(getResources().getColor(R.color.main_orange));
                practiceType.setTextColor(getResources().getColor(R.color.black));
                courseType.setTextColor(getResources().getColor(R.color.black));

            } else if (type.equals(practiceType.getText())) {

                practiceType.setTextColor(getResources().getColor(R.color.main_orange));
                examineType.setTextColor(getResources().getColor(R.color.black));
                courseType.setTextColor(getResources().getColor(R.color.black));
            } else {
                courseType.setTextColor(getResources().getColor(R.color.main_orange));
                examineType.setTextColor(getResources().getColor(R.color.black));
                practiceType.setTextColor(getResources().getColor(R.color.black));
            }
            //显示弹窗
            closeMethod();
            popupWindow.showAsDropDown(rl_search);

        } else if (view.getId() == R.id.tv_cancel) {
            finish();
        } else if (view.getId() == R.id.clear_iv) {
            // The confirm dialog opens only when there are tags. It is created on first use and
            // reused after that, and its buttons call back into sureBtnClicked and
            // cancelBtnClicked.
            if (!historyList.isEmpty()) {
                if (dialog == null) {
                    dialog = new CommitDialog(this, this);
                    dialog.setImg(R.mipmap.exit_icon);
                    dialog.setTipsTitle("确定要清除搜索记录吗？");
                    dialog.setTipsTitleColor(R.color.black);
                    dialog.hideTipsMsg(true);
                }
                dialog.showDialog();
            }

        } else {
            // Picking the option that is already current leaves intType and isTypeChanged
            // unchanged. Picking a different one updates the label and intType.
            if (view.getId() == R.id.examine_tv) {
                //拿到输入框内容，判断类型是否发生变化，
                if (!type.equals(examineType.getText())) {
                    type = examineType.getText().toString();
                    type_tv.setText(type);
                    intType = 2;
                    isTypeChanged = true;

                }

            } else if (view.getId() == R.id.practic_tv) {
                if (!type.equals(practiceType.getText())) {
                    type = practiceType.getText().toString();
                    type_tv.setText(type);
                    intType = 1;
                    isTypeChanged = true;

                }

            } else if (view.getId() == R.id.course_tv) {
                if (!type.equals(courseType.getText())) {
                    type = courseType.getText().toString();
                    type_tv.setText(type);
                    intType = 3;

                    isTypeChanged = true;

                }

            }
            content = search_tv.getText().toString().trim();
            // After a type change with text in the box, the suggestion pane opens and a lookup
            // message is sent at once, without the 2 s delay. isInputSearch is set true first so
            // the handler's check lets the lookup through. In every case the result pane is hidden
            // and the popup closed.
            if (isTypeChanged) {
                if (!content.isEmpty()) {
                    isLable = false;
                    isInputSearch = false;
                    tips_layout.setVisibility(View.VISIBLE);
                    history_layout.setVisibility(View.GONE);
                    isInputSearch = true;
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = content;
                    handler.sendMessage(message);

                }

            }

            search_result_layout.setVisibility(View.GONE);
            popupWindow.dismiss();
        }

    }


    /**
     * Each time the screen resumes, the current query is searched again from page 1 and replaces
     * the list. searchStr ignores a null or empty query.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        isRefresh = true;
        searchStr(pageNum, pageSize, content, intType, "");


    }

    @Override
    public void searchTipsFailed(String error) {
        if (error != null) {
            ToastMgr.show(error);
        }

    }

    @Override
    public void searchTipsSuccess(List<String> contentList) {
        // Shows no more than the first 10 suggestions. The current box text goes to the adapter
        // before the list is filled. An empty answer shows the no-suggestion title and layout
        // instead of the list.
        closeMethod();
        tipsData.clear();
        if (contentList.isEmpty()) {
            tips_title_tv.setText("无相关联想词");
            tips_layout.setVisibility(View.VISIBLE);
            tips_null_data_layout.setVisibility(View.VISIBLE);
            tips_list_view.setVisibility(View.GONE);

        } else {
            tips_null_data_layout.setVisibility(View.GONE);
            tips_list_view.setVisibility(View.VISIBLE);
            search_result_null_layout.setVisibility(View.GONE);
            content = search_tv.getText().toString().trim();
            tipsAdapter.setContent(content);
            if (contentList.size() <= 10) {
                tipsData.addAll(contentList);

            } else {
                for (int i = 0; i < 10; i++) {
                    tipsData.add(contentList.get(i));
                }

            }

            tipsAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Asks the presenter to delete the history and removes the tag views at once. historyList
     * itself is cleared only in deleteHistorySuccess.
     */
    @Override
    public void sureBtnClicked() {
        presenter.deleteHistory();
        flowLayout.removeAllViews();

    }
}
