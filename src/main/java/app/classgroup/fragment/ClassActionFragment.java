/*
 * Shows one class's action page: a header with class info and the latest notice, an optional month
 * or week calendar, and a paged list of class events such as sign-in, preparation, homework, exam,
 * survey and live sessions. loadData starts the class detail and role requests in parallel. Detail
 * success chains the notice request and the active-dates request, which picks the selected date
 * and triggers the first event page. Every list reload goes through loadEvents, which reads the
 * shared filterCalendar selection, selectedDate, tabIndex and pageIndex, so callers set pageIndex
 * to 1 first. Item taps route by event code through handleEventClick, and sign-in passes through a
 * location permission check and a Wi-Fi check before the request.
 */
package app.classgroup.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassCourseDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTaskListActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassNoticeVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassRoleVo;
import com.sylefen.saas_reconfiguration.modules.project.view.CalendarMonthView;
import com.sylefen.saas_reconfiguration.modules.project.view.CalendarWeekView;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.holder.ViewHolder;
import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import live.util.LiveEnterHelper;
import app.client.core.module.project.dialog.SignInErrorDialog;
import app.client.core.module.project.dialog.SignInSuccessDialog;
import app.client.core.module.project.dialog.WifiTipDialog;
import app.project.events.FlagEvent;
import app.project.events.SwitchEvent;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 行动汇
 */
public class ClassActionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These views are looked up by id through the BindView annotation and are used directly from
     * initView onward.
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    private View statusBarSpace;
    @BindView(id = R.id.mLayoutHeader)
    private View headerLayout;
    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    @BindView(id = R.id.mListView)
    private RefreshListView listView;
    /**
     * Spacer inside the list header view; its height is kept equal to the class header plus the
     * calendar group, so the first event row starts below the header group drawn over the list.
     */
    private View headerSpaceView;

    // data source
    private long classId;
    /**
     * Null until the class detail request parses; the header binding, the calendar setup, the
     * event click routing and the adapter's button state all read its state.
     */
    private ClassDefineVo classDefine;
    /**
     * Null until the role request succeeds; handleEventClick ignores taps while it is null.
     */
    private ClassRoleVo classRole;
    private ClassEventAdapter adapter;
    /**
     * Same list instance the adapter wraps; loadEvents clears it for page 1 and appends later
     * pages.
     */
    private List<ClassEventRefVo> eventList;
    /**
     * Set by calendar picks, the today button or loadCalendarDates; it is only sent to the server
     * while the calendar filter is selected.
     */
    private DateTime selectedDate;
    /**
     * One list instance shared by both calendar views, so clearing and refilling it and then
     * calling refresh() updates their marks without re-initialising them; entries are parsed as
     * yyyyMMdd strings.
     */
    private List<String> markedDates;
    /**
     * Next page to request, starting at 1; each reload resets it to 1, and it only advances after
     * a full page of 20 comes back.
     */
    private int pageIndex = 1;
    /**
     * Sent as-is to the records request and mirrored by updateTabSelection.
     */
    private int tabIndex = 0;//0:全部 1:进行中 2:已完成
    /**
     * Set when a live room is entered, so the list reloads once when the page shows again.
     */
    private boolean needRefresh = false;
    /**
     * Rebuilt on each sign-in check; onRequestPermissionsResult forwards results to the most
     * recent one.
     */
    private PermissionHelper permissionHelper;

    @BindView(id = R.id.mLayoutClassHeaderGroup)
    private View classHeaderGroup;
    @BindView(id = R.id.mLayoutClassHeader)
    private View classHeader;
    @BindView(id = R.id.mViewClassHeaderShadow)
    private View classHeaderShadow;
    @BindView(id = R.id.mIvBack)
    private View backButton;
    @BindView(id = R.id.mTvStatistical)
    private View statisticalButton;
    @BindView(id = R.id.mIvIcon)
    private ImageView classIcon;
    @BindView(id = R.id.mTvClassTitle)
    private TextView classTitle;
    @BindView(id = R.id.mTvClassTime)
    private TextView classTime;
    @BindView(id = R.id.mTvClassNotice)
    private TextView classNotice;
    @BindView(id = R.id.mLayoutClassCalendarGroup)
    private View calendarGroup;
    @BindView(id = R.id.mTvFilterAll)
    private TextView filterAll;
    @BindView(id = R.id.mTvFilterCalendar)
    private TextView filterCalendar;
    @BindView(id = R.id.mLayoutCalendar)
    private View calendarLayout;
    @BindView(id = R.id.mCalendarMonthView)
    private CalendarMonthView monthView;
    @BindView(id = R.id.mCalendarWeekView)
    private CalendarWeekView weekView;
    @BindView(id = R.id.mTvCalendarTitle)
    private TextView calendarTitle;
    @BindView(id = R.id.mTvCalendarToday)
    private View calendarToday;
    @BindView(id = R.id.mIvCalendarExpend)
    private View calendarExpand;

    @BindView(id = R.id.mTvActionAll)
    private View actionAllTab;
    @BindView(id = R.id.mTvActionIng)
    private View actionIngTab;
    @BindView(id = R.id.mTvActionDone)
    private View actionDoneTab;

    @Override
    public int getLayoutId() {
        return R.layout.class_action_fragment;
    }

    @Override
    public void initView() {
        registerEventBus();
        initBase();
        // On API 21 and later the spacer takes the status bar height, pushing the header below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        // Without arguments classId stays 0.
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
        }

        // The title starts empty and is filled by bindClassHeaderInfo; the right-side text that
        // leads to statistics is set by loadClassRole.
        header.init("", new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finishActivity();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                openStatisticsPage();
            }
        });

        backButton.setOnClickListener(this);
        statisticalButton.setOnClickListener(this);
        classNotice.setOnClickListener(this);
        filterAll.setOnClickListener(this);
        filterCalendar.setOnClickListener(this);
        calendarToday.setOnClickListener(this);
        calendarExpand.setOnClickListener(this);
        actionAllTab.setOnClickListener(this);
        actionIngTab.setOnClickListener(this);
        actionDoneTab.setOnClickListener(this);

        // init refresh list
        View view = getLayoutInflater().inflate(R.layout.class_action_fragment_header, null);
        headerSpaceView = view.findViewById(R.id.mViewSpace);
        // The header is added as non-selectable, so it never acts as a list item, but it still
        // takes list position 0, which the scroll offset in applyHeaderAlpha depends on.
        listView.addHeaderView(view, null, false);

        // Every scroll callback repositions and fades the floating header group from the first
        // visible position.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // empty
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                applyHeaderAlpha(firstVisibleItem);
            }
        });

        // init event adapter
        eventList = new ArrayList<>();
        // The adapter works on eventList itself, so loadEvents only needs to mutate the list and
        // notify.
        adapter = new ClassEventAdapter(context, eventList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setEmptyViewTips(getString(R.string.empty_null_matter));

        // Only load-more is used; pull-to-refresh is turned off below and its callback does
        // nothing.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                loadEvents();
            }

            @Override
            public void onRefresh() {
                // empty
            }
        });
        listView.setRefreshAble(false);

        // Whenever the header group lays out again (for example when the calendar switches between
        // month and week), the list spacer is resized. With a 300px class header and a 200px
        // calendar group, the spacer becomes 500px.
        classHeaderGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ViewGroup.LayoutParams lp = headerSpaceView.getLayoutParams();
                lp.height = classHeader.getHeight() + calendarGroup.getHeight();
                headerSpaceView.setLayoutParams(lp);
            }
        });


        // init calendar
        markedDates = new ArrayList<>();
        // Both calendars start at today and share markedDates. Each view's callbacks act only
        // while that view is visible, because both stay initialised and both receive setDate
        // calls.
        monthView.init(new DateTime(), markedDates, new CalendarMonthView.DateChangeListener() {
            @Override
            public void onDateSelected(DateTime date) {
                if (monthView.getVisibility() == View.VISIBLE) {
                    setDateAndRefresh(date);
                }
            }

            // A week change in the month view moves the hidden week view and the title to that
            // date.
            @Override
            public void onWeekChanged(DateTime date) {
                if (monthView.getVisibility() == View.VISIBLE) {
                    applyWeekDate(date);
                }
            }
        });

        weekView.init(new DateTime(), markedDates, new CalendarWeekView.DateChangeListener() {
            @Override
            public void onDateSelected(DateTime date) {
                if (weekView.getVisibility() == View.VISIBLE) {
                    setDateAndRefresh(date);
                }
            }

            // A month change in the week view moves the hidden month view and the title to that
            // date.
            @Override
            public void onMonthChanged(DateTime date) {
                if (weekView.getVisibility() == View.VISIBLE) {
                    applyMonthDate(date);
                }
            }
        });


        // apply filter and tab
        filterAll.setSelected(true);
        // Starts on the "all" filter and tab 0.
        updateTabSelection();
    }

    private void updateTabSelection() {
        actionAllTab.setSelected(tabIndex == 0);
        actionIngTab.setSelected(tabIndex == 1);
        actionDoneTab.setSelected(tabIndex == 2);
    }

    /**
     * Scrolls the header group by the list header's scroll distance, capped at headerScrollY, and
     * sets the title bar alpha to the fraction scrolled. Example: class header 400px, title bar
     * 150px, so headerScrollY is 250; a scroll of 100 gives scrollTo 100, alpha 0.4 and no shadow;
     * a scroll of 300 is capped at 250, giving alpha 1 with the shadow shown.
     */
    private void applyHeaderAlpha(int offset) {
        int startScrollY = Math.abs(((View) headerSpaceView.getParent()).getTop());
        int headerScrollY = classHeader.getHeight() - headerLayout.getHeight();

        // 根据View滚动的位置改变透明度
        if (offset > 1 || startScrollY >= headerScrollY) {
            startScrollY = headerScrollY;
        }
        classHeaderGroup.scrollTo(0, startScrollY);
        headerLayout.setAlpha(startScrollY * 1.0f / headerScrollY);
        AppUtils.setVisibleOrGone(classHeaderShadow, startScrollY == headerScrollY);
    }

    /**
     * Keeps the week view and the title in step with a week change made in the month view.
     */
    private void applyWeekDate(DateTime date) {
        updateTitle(date);
        weekView.setWeekAndRefresh(date);
    }

    /**
     * Keeps the month view and the title in step with a month change made in the week view.
     */
    private void applyMonthDate(DateTime date) {
        updateTitle(date);
        monthView.setMonthAndRefresh(date);
    }

    /**
     * The filter selection set here is what loadEvents reads to decide whether to send the
     * selected date, so it must change before the reload, which restarts at page 1.
     */
    private void setCalendarVisibleAndReload(boolean visible) {
        filterAll.setSelected(!visible);
        filterCalendar.setSelected(visible);
        AppUtils.setVisibleOrGone(calendarLayout, visible);
        showLoading();
        pageIndex = 1;
        loadEvents();
    }

    /**
     * Both views get the date, so switching between month and week shows the same selection; the
     * list then reloads from page 1 filtered by that date.
     */
    private void setDateAndRefresh(DateTime date) {
        selectedDate = date;
        monthView.setDate(date);
        weekView.setDate(selectedDate);
        updateTitle(selectedDate);
        showLoading();
        pageIndex = 1;
        loadEvents();
    }

    /**
     * If the month view is showing, the calendar collapses to the week view with the arrow at 0
     * degrees; otherwise it expands to the month view with the arrow at 180 degrees. The title
     * follows the view that is now shown.
     */
    private void toggleCalendarView() {
        if (monthView.getVisibility() == View.VISIBLE) {
            monthView.setVisibility(View.GONE);
            weekView.setVisibility(View.VISIBLE);
            calendarExpand.setRotation(0);
            updateTitle(weekView.getCurrentDateTime());
        } else {
            monthView.setVisibility(View.VISIBLE);
            weekView.setVisibility(View.GONE);
            calendarExpand.setRotation(180);
            updateTitle(monthView.getCurrentDateTime());
        }
    }

    /**
     * A null date leaves the title unchanged; the display pattern comes from a string resource.
     */
    private void updateTitle(DateTime date) {
        if (date != null) {
            calendarTitle.setText(date.toString(getString(R.string.date_time_pattern_002)));
        }
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Does nothing until the class detail is parsed; the period text is the begin date and end
     * date joined by "-".
     */
    private void bindClassHeaderInfo() {
        if (classDefine == null) return;
        ImageLoadUtils.loadImageCached(classIcon, classDefine.getImageUrl(), R.drawable.pic_load_ing, R.drawable.v4_pic_class_details_icon_default_cover);
        classTitle.setText(classDefine.getName());

        String time = TimeUtils.formatDotDate(classDefine.getBeginTime()) + "-" + TimeUtils.formatDotDate(classDefine.getEndTime());
        classTime.setText(getString(R.string.class_action_fragment_005, time));

        header.setTitle(classDefine.getName());
    }

    /**
     * Asks the host activity to switch to its info tab; the host must be a ProjectClassActivity
     * for the cast to succeed.
     */
    private void openProjectClass() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((ProjectClassActivity) activity).selectInfoTab();
        }
    }

    private void openStatisticsPage() {
        ClassStatisticalActivity.start(context, classId);
    }

    /**
     * On success the loading indicator stays up, because the request chain ends in loadEvents and
     * refreshAllLists dismisses it. A failed parse dismisses it and stops the chain, so no events
     * load.
     */
    private void loadClassDefine() {
        ApiRequests.fetchClassDetail(classId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                classDefine = JsonUtils.parseJson(data, ClassDefineVo.class);
                if (classDefine == null) {
                    dismissLoading();
                    showToast(getString(R.string.scho_null_data));
                    return;
                }

                bindClassHeaderInfo();
                loadNotices();
                loadCalendarDates();
            }
        });
    }

    /**
     * Requests the first 20 notices and shows only the first title; an empty result leaves the
     * notice view untouched, and an error only shows a toast.
     */
    private void loadNotices() {
        ApiRequests.queryNotice(classId, 1, 20, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                List<ClassNoticeVo> noticeList = JsonUtils.parseJsonArray(data, ClassNoticeVo[].class);
                if (!noticeList.isEmpty()) {
                    classNotice.setText(getString(R.string.class_action_fragment_006, noticeList.get(0).getTitle()));
                    classNotice.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Marks the calendar's active days and chooses the starting date. On error it still calls
     * loadEvents so the list settles and loading is dismissed.
     */
    private void loadCalendarDates() {
        ApiRequests.getClassActiveDates(classId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                loadEvents();
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                markedDates.clear();
                markedDates.addAll(JsonUtils.parseJsonArray(data, String[].class));
                monthView.refresh();
                weekView.refresh();

                DateTime targetDate = new DateTime();
                // For class state 2 the date stays today and the calendar filter is switched on;
                // otherwise today is clamped into the marked range.
                boolean showCalendar = classDefine.getState() == 2;
                if (!showCalendar && !markedDates.isEmpty()) {
                    DateTime firstDate = DateTime.parse(markedDates.get(0), DateTimeFormat.forPattern("yyyyMMdd"));
                    DateTime lastDate = DateTime.parse(markedDates.get(markedDates.size() - 1), DateTimeFormat.forPattern("yyyyMMdd"));

                    // keep the target date within the range of the marked dates
                    if (firstDate.getMillis() >= targetDate.getMillis()) {
                        targetDate = firstDate;
                    } else if (lastDate.getMillis() < targetDate.getMillis()){
                        targetDate = lastDate;
                    }
                }

                monthView.setDate(targetDate);
                weekView.setDate(targetDate);
                selectedDate = targetDate;
                updateTitle(selectedDate);

                // The calendar branch reloads through setCalendarVisibleAndReload so the filter is
                // selected before loadEvents reads it.
                if (showCalendar) {
                    setCalendarVisibleAndReload(true);
                } else {
                    loadEvents();
                }
            }
        });
    }

    /**
     * Sends an empty date unless the calendar filter is selected and a date exists. Each request
     * asks for 20 rows of the current tab at pageIndex.
     */
    private void loadEvents() {
        String dateParam = "";
        if (filterCalendar.isSelected() && selectedDate != null) {
            dateParam = selectedDate.toString("yyyyMMdd");
        }
        ApiRequests.getClassDateRecords(classId, dateParam, tabIndex, pageIndex, 20, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                refreshAllLists();
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                List<ClassEventRefVo> dataList = JsonUtils.parseJsonArray(data, ClassEventRefVo[].class);
                // pageIndex is checked when the response arrives, so a reload replaces the rows
                // while a load-more appends to them.
                if (pageIndex == 1) eventList.clear();

                // A full page means more may follow. Example: 20 rows on page 1 set pageIndex to 2
                // and enable load-more; 7 rows on page 2 disable it and leave pageIndex at 2.
                if (dataList.size() == 20) {
                    pageIndex += 1;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                eventList.addAll(dataList);
                adapter.notifyDataSetChanged();

                refreshAllLists();
            }
        });
    }

    /**
     * Called after both success and error, so loading, refresh and load-more indicators always end
     * and the empty view can show for an empty list.
     */
    private void refreshAllLists() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * Re-tapping the current tab does nothing; a new tab reloads from page 1.
     */
    private void selectTab(int tab) {
        if (tabIndex == tab) return;

        tabIndex = tab;
        updateTabSelection();
        showLoading();
        pageIndex = 1;
        loadEvents();
    }

    /**
     * A teacher or manager flag of 1 shows the statistics entry both as title bar text and as the
     * button; otherwise, or on error, both are hidden, and INVISIBLE keeps the button's space in
     * the layout.
     */
    private void loadClassRole() {
        ApiRequests.getClassDetail(classId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                header.setRightText("");
                statisticalButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                classRole = JsonUtils.parseJsonOrDefault(data, ClassRoleVo.class);
                if (classRole.getTeacherFlag() == 1 || classRole.getManagerFlag() == 1) {
                    header.setRightText(getString(R.string.project_class_activity_001));
                    statisticalButton.setVisibility(View.VISIBLE);
                } else {
                    header.setRightText("");
                    statisticalButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Fine location is requested first, and only after it is granted is the Wi-Fi BSSID read.
     */
    private void checkWifiAndSign(final ClassEventRefVo vo) {
        permissionHelper = new PermissionHelper(getActivity());
        permissionHelper.request(Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (AppUtils.isWifiConnected(context)) {
                            String wifiBssid = AppUtils.getWifiBssid(context);
                            // An empty BSSID or this fixed value is treated as no usable reading.
                            // A GPS-off toast is shown first, then the sign-in hint, and no
                            // request is sent.
                            if (TextUtils.isEmpty(wifiBssid) || wifiBssid.equals("02:00:00:00:00:00")) {
                                if (!AppUtils.isGpsEnabled(context)) {
                                    showToast(getString(R.string.scho_permission_008));
                                }
                                showToast(getString(R.string.class_matter_activity_020));
                                return;
                            }
                            signIn(vo);
                        } else {
                            // Off Wi-Fi, the dialog offers the Wi-Fi settings or QR code scanning
                            // in mode 3 instead of signing in.
                            new WifiTipDialog(context, new WifiTipDialog.WifiTipListener() {
                                @Override
                                public void onOpenSettings() {
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                }

                                @Override
                                public void onScan() {
                                    ScanQRCodeActivity.launch(context, 3);
                                }

                                @Override
                                public void onCancel() {
                                    // empty
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onDenied() {
                        // A denial leads to the dialog that sends the user to app settings;
                        // onRationale does nothing.
                        showPermissionDialog();
                    }

                    @Override
                    public void onRationale() {
                        // empty
                    }
                });
    }

    /**
     * Confirming opens this app's settings page; a tap outside closes the dialog.
     */
    private void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        String message = getString(R.string.scho_permission_007, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(context, title, message, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(context);
            }

            @Override
            public void onCancel() {
                // empty
            }
        });
        dialog.setOutsideCancelable(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /** 处理事项点击 */
    private void handleEventClick(final ClassEventRefVo vo) {
        // Taps are ignored until the role is loaded. Event codes are matched in order, and each
        // branch returns, so only unknown codes reach the final toast.
        if (classRole == null) return;
        // 签到
        if (AppUtils.equalsSafe("SIGN", vo.getEventCode())) {
            // Sign-in checks run in order: not a student, already signed (finish flag 2), then
            // ended (time state 3) without late completion allowed. Only then is the start time
            // checked, and Wi-Fi flag 1 selects the Wi-Fi path while anything else opens the QR
            // scanner.
            if (classRole.getStudentFlag() != 1) {
                showToast(getString(R.string.class_matter_activity_021));// 非学员
            } else if (vo.getFinishFlag() == 2) {
                showToast(getString(R.string.class_matter_activity_011));
            } else if (vo.getCanFinishLate() != 1 && vo.getTimeState() == 3) {
                showToast(getString(R.string.class_matter_activity_010));
            } else {
                if (isEventAvailable(vo)) {
                    // 是否支持WiFi签到
                    if (1 == vo.getWifiFlag()) {
                        checkWifiAndSign(vo);
                    } else {
                        ScanQRCodeActivity.launch(context, 3);
                    }
                }
            }
            return;
        }

        // 预习
        if (AppUtils.equalsSafe("PREPARE", vo.getEventCode())) {
            if (isEventAvailable(vo)) {
                // Task types 1, 3, 4 and 5 tell the task list which kind of event this is; the
                // class state and whether the user is a student go with it.
                ClassTaskListActivity.start(context, classId, classDefine.getState(), vo,
                        1, classRole.getStudentFlag() == 1);
            }
            return;
        }

        // 作业
        if (AppUtils.equalsSafe("HOMEWORK", vo.getEventCode())) {
            if (isEventAvailable(vo)) {
                ClassTaskListActivity.start(context, classId, classDefine.getState(), vo,
                        3, classRole.getStudentFlag() == 1);
            }
            return;
        }

        // 考试
        if (AppUtils.equalsSafe("EXAM", vo.getEventCode())) {
            if (isEventAvailable(vo)) {
                ClassTaskListActivity.start(context, classId, classDefine.getState(), vo,
                        4, classRole.getStudentFlag() == 1);
            }
            return;
        }

        // 问卷
        if (AppUtils.equalsSafe("SURVEY", vo.getEventCode())) {
            if (isEventAvailable(vo)) {
                ClassTaskListActivity.start(context, classId, classDefine.getState(), vo,
                        5, classRole.getStudentFlag() == 1);
            }
            return;
        }

        // 直播
        if (AppUtils.equalsSafe("LIVE", vo.getEventCode())) {
            if (isEventAvailable(vo)) {
                // Live events first fetch the room status. needRefresh is set before entering, so
                // the list reloads when this page resumes or becomes visible again.
                showLoading();
                ApiRequests.fetchLiveStatus(vo.getLiveId() + "", new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String data, int code, String message) {
                        dismissLoading();
                        needRefresh = true;
                        LiveEnterHelper.enterLive(context, JsonUtils.parseJsonOrDefault(data, LiveSimpleVo.class));
                    }
                });
            }
            return;
        }

        showToast(getString(R.string.class_matter_activity_012));
    }

    /**
     * Time state 1 blocks the action with a toast, and every other state passes; callers rely on
     * the toast side effect, not only on the result.
     */
    private boolean isEventAvailable(ClassEventRefVo vo) {
        if (vo.getTimeState() == 1) {
            // 还未开始
            showToast(getString(R.string.class_matter_activity_013));
            return false;
        }
        return true;
    }

    /**
     * The BSSID is read again at send time, and the callback keeps the event so it can mark it
     * done.
     */
    private void signIn(final ClassEventRefVo vo) {
        showLoading(getString(R.string.class_matter_activity_014));
        String wifiBssid = AppUtils.getWifiBssid(context);
        ApiRequests.checkSignWithMac(classId, vo.getEventObjId(), wifiBssid, new SignInCallback(vo));
    }

    /**
     * The detail and role requests run in parallel; the loading shown here is dismissed at the end
     * of the detail chain.
     */
    @Override
    public void loadData() {
        AppUtils.setActivityLightStatusBar(getActivity(), false);
        showLoading();
        loadClassDefine();
        loadClassRole();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            AppUtils.setActivityLightStatusBar(getActivity(), false);
        }
        // Runs whether the page became visible or hidden; needRefresh keeps it to a single reload
        // per live entry.
        refreshOnResume();
    }

    /**
     * Dispatches on view identity, since one listener serves all the header, filter, calendar and
     * tab views.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finishActivity();
        } else if (v == statisticalButton) {
            openStatisticsPage();
        } else if (v == classNotice) {
            openProjectClass();
        } else if (v == filterAll) {
            setCalendarVisibleAndReload(false);
        } else if (v == filterCalendar) {
            setCalendarVisibleAndReload(true);
        } else if (v == calendarToday) {
            setDateAndRefresh(new DateTime());
        } else if (v == calendarExpand) {
            toggleCalendarView();
        } else if (v == actionAllTab) {
            selectTab(0);
        } else if (v == actionIngTab) {
            selectTab(1);
        } else if (v == actionDoneTab) {
            selectTab(2);
        }
    }

    /**
     * Binds each event row as part of a per-course timeline and attaches its click handlers.
     */
    private class ClassEventAdapter extends BaseListAdapter2<ClassEventRefVo> {

        ClassEventAdapter(Context _context, List<ClassEventRefVo> _lists) {
            super(_context, _lists, R.layout.class_action_fragment_item);
        }

        @Override
        public void convert(ViewHolder h, final ClassEventRefVo item, int position) {
            View courseGroup = h.getView(R.id.mLayoutCourse);
            TextView tvCourseName = h.getView(R.id.mTvCourseName);
            TextView tvCourseAddress = h.getView(R.id.mTvCourseAddress);
            View layoutGroup = h.getView(R.id.mLayoutItem);
            ImageView ivTypeIcon = h.getView(R.id.mIvTypeIcon);
            TextView tvTypeName = h.getView(R.id.mTvTypeName);
            View topLine = h.getView(R.id.mViewLineTop);
            View bottomLine = h.getView(R.id.mViewLineBottom);
            TextView tvTime = h.getView(R.id.mTvTime);
            TextView tvSubTime = h.getView(R.id.mTvSubTime);
            ColorTextView tvState = h.getView(R.id.mTvState);
            TextView tvTitle = h.getView(R.id.mTvTitle);
            ImageView ivDone = h.getView(R.id.mIvDone);
            ColorTextView tvStart = h.getView(R.id.mTvStart);

            // 课程
            if (position == 0) {
                AppUtils.setVisibleOrGone(courseGroup, true);
                tvCourseName.setText(item.getCourseName());
                if (AppUtils.isEmptyString(item.getCourseAddress())) {
                    tvCourseAddress.setVisibility(View.GONE);
                } else {
                    tvCourseAddress.setVisibility(View.VISIBLE);
                    tvCourseAddress.setText(getString(R.string.class_action_fragment_007, item.getCourseAddress()));
                }
                topLine.setVisibility(View.INVISIBLE);
            } else {
                ClassEventRefVo prev = getItem(position - 1);
                if (prev.getCourseId() == item.getCourseId()) {
                    AppUtils.setVisibleOrGone(courseGroup, false);
                    topLine.setVisibility(View.VISIBLE);
                } else {
                    AppUtils.setVisibleOrGone(courseGroup, true);
                    tvCourseName.setText(item.getCourseName());
                    if (AppUtils.isEmptyString(item.getCourseAddress())) {
                        tvCourseAddress.setVisibility(View.GONE);
                    } else {
                        tvCourseAddress.setVisibility(View.VISIBLE);
                        tvCourseAddress.setText(getString(R.string.class_action_fragment_007, item.getCourseAddress()));
                    }
                    topLine.setVisibility(View.INVISIBLE);
                }
            }

            // 竖线
            if (position < getCount() - 1) {
                ClassEventRefVo next = getItem(position + 1);
                boolean sameCourse = next.getCourseId() == item.getCourseId();
                bottomLine.setVisibility(sameCourse ? View.VISIBLE : View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.INVISIBLE);
            }

            tvTitle.setText(item.getEventObjName());
            tvTime.setText(formatTimeRange(item.getBeginTime(), item.getEndTime()));
            // 按钮状态
            if (AppUtils.equalsSafe("SIGN", item.getEventCode())) {
                // 已签到
                if (item.getFinishFlag() == 2) {
                    ivDone.setVisibility(View.VISIBLE);
                    tvStart.setVisibility(View.GONE);
                }
                // 进行中
                else if (item.getTimeState() == 2) {
                    ivDone.setVisibility(View.GONE);
                    tvStart.setEnabled(true);
                    tvStart.setVisibility(View.VISIBLE);
                }
                // 不可点击
                else {
                    ivDone.setVisibility(View.GONE);
                    tvStart.setEnabled(false);
                    tvStart.setVisibility(View.VISIBLE);
                }
            } else {
                // 已完成
                if (item.getFinishFlag() == 2) {
                    ivDone.setVisibility(View.VISIBLE);
                    tvStart.setVisibility(View.GONE);
                }
                // 进行中
                else if (classDefine.getState() != 3 && item.getTimeState() == 2) {
                    ivDone.setVisibility(View.GONE);
                    tvStart.setEnabled(true);
                    tvStart.setVisibility(View.VISIBLE);
                }
                // 不可点击
                else {
                    ivDone.setVisibility(View.GONE);
                    tvStart.setEnabled(false);
                    tvStart.setVisibility(View.VISIBLE);
                }
            }
            // Colours are reset to green on every bind because rows are recycled; only
            // unfinished-flag-1 non-sign events switch to the theme colour and a different label.
            ColorThemeHelper.applyTextColor(tvStart, ContextCompat.getColor(context, R.color.v4_sup_25c97c), false);
            ColorThemeHelper.applyBackgroundColor(tvStart, ContextCompat.getColor(context, R.color.v4_sup_25c97c), false);
            if (item.getFinishFlag() == 1) {
                if (AppUtils.equalsSafe("SIGN", item.getEventCode())) {
                    tvStart.setText(getString(R.string.class_matter_activity_004));
                } else {
                    ColorThemeHelper.applyTextColor(tvStart, ContextCompat.getColor(context, R.color.v4_theme), false);
                    ColorThemeHelper.applyBackgroundColor(tvStart, ContextCompat.getColor(context, R.color.v4_theme), false);
                    tvStart.setText(getString(R.string.class_matter_activity_003));
                }
            } else {
                if (AppUtils.equalsSafe("SIGN", item.getEventCode())) {
                    tvStart.setText(getString(R.string.class_matter_activity_004));
                } else {
                    tvStart.setText(getString(R.string.class_matter_activity_005));
                }
            }

            // 类型
            switch (item.getEventCode()) {
                case "PREPARE":
                    ivTypeIcon.setImageResource(R.drawable.v4_pic_class_icon_review);
                    tvTypeName.setText(getString(R.string.class_matter_activity_006));
                    tvSubTime.setVisibility(View.GONE);
                    tvState.setVisibility(View.GONE);
                    break;
                case "HOMEWORK":
                    ivTypeIcon.setImageResource(R.drawable.v4_pic_class_icon_prepare);
                    tvTypeName.setText(getString(R.string.class_matter_activity_007));
                    tvSubTime.setVisibility(View.GONE);
                    tvState.setVisibility(View.GONE);
                    break;
                case "EXAM":
                    ivTypeIcon.setImageResource(R.drawable.v4_pic_class_icon_exam);
                    tvTypeName.setText(getString(R.string.class_matter_activity_008));
                    tvSubTime.setVisibility(View.GONE);
                    tvState.setVisibility(View.GONE);
                    break;
                case "SURVEY":
                    ivTypeIcon.setImageResource(R.drawable.v4_pic_class_icon_exam);
                    tvTypeName.setText(getString(R.string.class_matter_activity_009));
                    tvSubTime.setVisibility(View.GONE);
                    tvState.setVisibility(View.GONE);
                    break;
                case "SIGN":
                    ivTypeIcon.setImageResource(R.drawable.v4_pic_class_icon_sign);
                    tvTypeName.setText(getString(R.string.class_matter_activity_004));
                    // Lesson times are appended only when both are positive; this runs after
                    // tvTime was set above, so it extends that text rather than replacing it.
                    if (item.getLessonBeginTime() > 0 && item.getLessonEndTime() > 0) {
                        tvTime.append(getString(R.string.class_action_fragment_008));
                        String subTime = formatTimeRange(item.getLessonBeginTime(), item.getLessonEndTime());
                        tvSubTime.setText(subTime + getString(R.string.class_action_fragment_009));
                        tvSubTime.setVisibility(View.VISIBLE);
                    } else {
                        tvSubTime.setVisibility(View.GONE);
                    }
                    tvState.setVisibility(View.GONE);
                    break;
                case "LIVE":
                    ivTypeIcon.setImageResource(R.drawable.course_live_icon);
                    tvTypeName.setText(getString(R.string.class_matter_activity_023));
                    tvSubTime.setVisibility(View.GONE);
                    tvState.setVisibility(View.VISIBLE);
                    // Live states 1 to 4 each get a bracketed label and a colour; any other state
                    // hides the label.
                    if (item.getLiveState() == 1) {
                        tvState.setText("[" + context.getString(R.string.live_adapter_002) + "]");
                        ColorThemeHelper.applyTextColor(tvState, Color.parseColor("#ffac3c"), true);
                    } else if (item.getLiveState() == 2) {
                        tvState.setText("[" + context.getString(R.string.live_adapter_003) + "]");
                        ColorThemeHelper.applyTextColor(tvState, Color.parseColor("#2cc17b"), true);
                    } else if (item.getLiveState() == 3) {
                        tvState.setText("[" + context.getString(R.string.live_adapter_004) + "]");
                        ColorThemeHelper.applyTextColor(tvState, Color.parseColor("#3f8be9"), true);
                    } else if (item.getLiveState() == 4) {
                        tvState.setText("[" + context.getString(R.string.recommend_fragment_019) + "]");
                        ColorThemeHelper.applyTextColor(tvState, Color.parseColor("#70788c"), true);
                    } else {
                        tvState.setVisibility(View.GONE);
                    }
                    break;
                default:
                    tvSubTime.setVisibility(View.GONE);
                    tvState.setVisibility(View.GONE);
                    break;
            }

            // Listeners are set on every bind so they capture this row's item and not a recycled
            // one.
            courseGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassCourseDetailActivity.launch(context, item.getCourseId());
                }
            });

            layoutGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleEventClick(item);
                }
            });
        }
    }

    /**
     * When both ends fall in the current year, each end is shown as the "today" label plus HH:mm
     * if it is on today's day of the year, else as MM.dd HH:mm. Example: a start today at 09:00
     * and an end today at 11:30 give the today label with 09:00, a dash, then the today label with
     * 11:30. Otherwise both ends get the full yyyy.MM.dd HH:mm form.
     */
    private String formatTimeRange(long startTime, long endTime) {
        DateTime startDate = new DateTime(startTime);
        DateTime endDate = new DateTime(endTime);
        DateTime nowDate = new DateTime();

        if (startDate.getYear() == nowDate.getYear() && endDate.getYear() == nowDate.getYear()) {
            StringBuilder sb = new StringBuilder();
            if (startDate.getDayOfYear() == nowDate.getDayOfYear()) {
                sb.append(getString(R.string.class_action_fragment_010));
                sb.append(" ");
                sb.append(startDate.toString("HH:mm"));
            } else {
                sb.append(startDate.toString("MM.dd HH:mm"));
            }
            sb.append(" - ");
            if (endDate.getDayOfYear() == nowDate.getDayOfYear()) {
                sb.append(getString(R.string.class_action_fragment_010));
                sb.append(" ");
                sb.append(endDate.toString("HH:mm"));
            } else {
                sb.append(endDate.toString("MM.dd HH:mm"));
            }
            return sb.toString();
        } else {
            return startDate.toString("yyyy.MM.dd HH:mm") + " - " + endDate.toString("yyyy.MM.dd HH:mm");
        }
    }

    // eventBus
    public void onEventMainThread(FlagEvent event) {
        // A true flag reloads from page 1 without the loading dialog; a false flag is ignored.
        if (event.isFlag()) {
            pageIndex = 1;
            loadEvents();
        }
    }

    /**
     * Same reload rule as the FlagEvent handler.
     */
    public void onEventMainThread(SwitchEvent event) {
        if (event.isFlag()) {
            pageIndex = 1;
            loadEvents();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can fire the granted or denied callbacks of the latest
        // sign-in check.
        if (permissionHelper != null) {
            permissionHelper.handleResult(requestCode, permissions, grantResults);
        }
    }


    /** 进入直播后返回时刷新列表 */
    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /**
     * The flag is cleared before the reload, so a live entry causes one reload even though both
     * onResume and onVisibilityChanged call this.
     */
    private void refreshOnResume() {
        if (needRefresh) {
            needRefresh = false;
            showLoading();
            pageIndex = 1;
            loadEvents();
        }
    }

    /**
     * Handles the sign-in request for one event. Success marks the event finished (flag 2) locally
     * and redraws the list without refetching. Error shows a dialog whose retry goes back through
     * the full permission and Wi-Fi check.
     */
    private class SignInCallback extends JsonResponseCallback {

        private final ClassEventRefVo vo;

        SignInCallback(ClassEventRefVo vo) {
            this.vo = vo;
        }

        @Override
        public void onError(int code, String msg) {
            dismissLoading();
            new SignInErrorDialog(context, msg, new SignInDialogListener()).show();
        }

        @Override
        public void onSuccess(String data, int code, String message) {
            dismissLoading();
            new SignInSuccessDialog(context).show();
            vo.setFinishFlag(2);
            adapter.notifyDataSetChanged();
        }

        private class SignInDialogListener implements SignInErrorDialog.SignInErrorListener {
            @Override
            public void onScanAgain() {
                // Scanning again opens the QR scanner in mode 3, the same mode the other sign-in
                // paths use.
                ScanQRCodeActivity.launch(context, 3);
            }

            @Override
            public void onSignAgain() {
                checkWifiAndSign(vo);
            }
        }
    }

}
