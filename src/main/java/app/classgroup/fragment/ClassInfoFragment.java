/*
 * Shows the detail page of one class or learning project and lets the user apply to join, cancel a
 * pending application, or quit. loadData fires two independent requests: one fills mClassDefine
 * and renders every info row through bindClassDefine, and the other fills mRole and decides
 * whether the member list link appears. Either reply may arrive first, so both paths end in
 * updateJoinButtons, which does nothing until mClassDefine and mRole are both set. It then picks
 * the bottom buttons from the join state. Join and cancel replies change the join state locally
 * and redraw through bindClassDefine, while quit and some join replies close the host activity.
 */
package app.classgroup.fragment;

import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassCourseListActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassMemberListActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupLeaderActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupRulesActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassRoleVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSchemeResVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.brivevio.ClassResourceLauncher;
import app.brivevio.MarkCache;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.ui.dialog.ConfirmDialog;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;

import java.util.List;

/*
    学习项目: 班级/学习项目首页
 */
public class ClassInfoFragment extends BaseFragment implements OnClickListener {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;       //状态栏占位

    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView mHeaderIvLeft;
    @BindView(id = R.id.mIvClassCover)
    public ImageView mIvCover;
    @BindView(id = R.id.mTvTitle)
    public TextView mTvTitle;

    /**
     * Shown only when the join state is 2 and MarkCache.isMarked(mClassId) is true; it is hidden
     * in every other join state.
     */
    @BindView(id = R.id.mLayoutHybridMenu)
    public View mLayoutHybridMenu;
    @BindView(id = R.id.mTvGroupRules)
    public TextView mTvGroupRules;//分组规则
    @BindView(id = R.id.mTvGroupLeader)
    public TextView mTvGroupLeader;//小组长

    @BindView(id = R.id.mLayoutClassTime)
    public LinearLayout mLayoutClassTime;
    @BindView(id = R.id.mTvClassTime)
    public TextView mTvClassTime;
    @BindView(id = R.id.mLayoutAttendClassTime)
    public LinearLayout mAttendClassTime;
    @BindView(id = R.id.mTvAttendClassTime)
    public TextView mTvAttendClassTime;
    @BindView(id = R.id.mLayoutState)
    public LinearLayout mStateLayout;
    @BindView(id = R.id.mTvState)
    public TextView mStateText;
    @BindView(id = R.id.mLayoutPeopleNumber)
    public LinearLayout mPeopleNumberLayout;
    @BindView(id = R.id.mTvPeopleNumber)
    public TextView mPeopleNumberText;
    @BindView(id = R.id.mTvAllPeople)
    public TextView mTvAllPeople;
    @BindView(id = R.id.mLayoutAddress)
    public LinearLayout mLayoutAddress;
    @BindView(id = R.id.mTvAddress)
    public TextView mTvAddress;
    @BindView(id = R.id.mLayoutIntroduction)
    public LinearLayout mLayoutIntroduction;
    @BindView(id = R.id.mTvIntroduction)
    public TextView mTvIntro;
    @BindView(id = R.id.mLayoutRes)
    public View mLayoutRes;
    @BindView(id = R.id.mTvResOne)
    public TextView mTvResOne;
    @BindView(id = R.id.mIvResOne)
    public ImageView mIvResOne;
    @BindView(id = R.id.mLayoutQRCode)
    public LinearLayout mLayoutQRCode;
    @BindView(id = R.id.mIvQRCode)
    public ImageView mIvQRCode;

    @BindView(id = R.id.mLayoutCredits)
    public LinearLayout mLayoutCredits;
    @BindView(id = R.id.mTvCredits)
    public TextView mTvCredits;
    @BindView(id = R.id.mTvCreditsLabel)
    public TextView mTvCreditsLabel;
    @BindView(id = R.id.mLayoutCourse)
    public LinearLayout mLayoutCourse;
    @BindView(id = R.id.mTvCourse)
    public TextView mTvCourse;
    @BindView(id = R.id.mTvAllCourse)
    public TextView mTvAllCourse;
    @BindView(id = R.id.mTvJoinClassBig)
    public ColorTextView mTvJoinClassBig;          //申请加入
    @BindView(id = R.id.mTvJoinClassReject)
    public ColorTextView mTvJoinClassReject;       //申请已被驳回
    @BindView(id = R.id.mLayoutJoinClassSmall)
    public View mLayoutJoinClassSmall;             //同意并加入(输出免责声明)
    @BindView(id = R.id.mLayoutAgreeGet)
    public View mLayoutAgreeGet;
    @BindView(id = R.id.mIvAgreeGet)
    public ColorImageView mIvAgreeGet;             //同意
    @BindView(id = R.id.mTvJoinClassSmall)
    public ColorTextView mTvJoinClassSmall;        //申请加入

    @BindView(id = R.id.mTvQuitClass)
    public TextView mTvQuitClass;

    /**
     * Visible only while the join state is 1; its cancel button calls cancelCheckingApply.
     */
    @BindView(id = R.id.mLayoutChecking)
    public View mLayoutChecking;
    @BindView(id = R.id.mTvCheckingCancel)
    public ColorTextView mTvCheckingCancel;

    /**
     * Read from the "classId" argument in initView, defaulting to 0 when missing; every request
     * and every launched screen receives it.
     */
    public long mClassId;
    /**
     * Read from the "canShowJoinButton" argument; when false, join states other than 1, 2 and 3
     * show no join buttons, state 4 included.
     */
    public boolean mCanShowJoinButton;     //是否显示申请接口组件

    /**
     * Stays null until loadClassDefine parses a reply; bindClassDefine and updateJoinButtons both
     * stop early while it is null.
     */
    public ClassDefineVo mClassDefine;     //项目详情
    /**
     * Set only by a successful loadClassRole; while it is null, updateJoinButtons leaves the
     * buttons as they are.
     */
    public ClassRoleVo mRole;              //角色
    /**
     * Derived in bindClassDefine from a disclaimer flag equal to 1; it chooses between the big
     * join button and the small one with the agree toggle, and it makes applyJoin require the
     * toggle.
     */
    public boolean mHasDisclaimer;         //是否输出免责声明

    @Override
    public int getLayoutId() {
        return R.layout.class_info_fragment;
    }

    /**
     * Reads the arguments and wires the fixed views; the member link, course link, resource and QR
     * code get their listeners later, in the load callbacks.
     */
    @Override
    public void initView() {
        // Only from API 21 onward is the spacer sized to the status bar height; on older versions
        // it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        mHeaderIvLeft.setOnClickListener(this);
        // Without arguments both fields keep their Java defaults, 0 and false, so no apply buttons
        // are offered.
        if (getArguments() != null) {
            mClassId = getArguments().getLong("classId", 0L);
            mCanShowJoinButton = getArguments().getBoolean("canShowJoinButton", false);
        }
        // Both buttons start in the theme colour; mTvJoinClassBig may be greyed later for state 4
        // and is re-tinted when it is shown for a normal application.
        ColorThemeHelper.applyColor(mTvJoinClassBig, ThemeUtils.getThemeColor(), false);
        ColorThemeHelper.applyColor(mTvCheckingCancel, ThemeUtils.getThemeColor(), false);

        mTvGroupRules.setOnClickListener(this);
        mTvGroupLeader.setOnClickListener(this);
        mLayoutAgreeGet.setOnClickListener(this);
        mTvJoinClassBig.setOnClickListener(this);
        mTvJoinClassReject.setOnClickListener(this);
        mTvJoinClassSmall.setOnClickListener(this);
        mTvCheckingCancel.setOnClickListener(this);
        mTvQuitClass.setOnClickListener(this);
        // The company name from CompanyPrefs is passed as the format argument of the credits label
        // string.
        mTvCreditsLabel.setText(getString(R.string.project_class_info_activity_002, CompanyPrefs.getCompanyName()));
    }

    /**
     * 取消申请
     */
    public final void cancelCheckingApply() {
        // On success the join state is reset locally to 0 rather than reloaded, and
        // bindClassDefine redraws the page, which reaches the plain apply branch of
        // updateButtonsForState when mCanShowJoinButton is true.
        showLoading();
        ApiRequests.cancelJoinClass(mClassId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                hideLoading();
                mClassDefine.setJoinState(0);
                bindClassDefine();
            }
        });
    }

    /**
     * 获取项目用户详情
     */
    public final void loadClassRole() {
        // Leaves the loading indicator alone; that indicator belongs to loadClassDefine, which
        // runs at the same time.
        ApiRequests.getClassDetail(mClassId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
                mTvAllPeople.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                mRole = JsonUtils.parseJsonOrDefault(response, ClassRoleVo.class);
                // The member list link appears for anyone holding at least one of the three flags;
                // for example, teacher 0, manager 0, student 1 shows it, and all three 0 hides it.
                if (mRole.getTeacherFlag() == 1 || mRole.getManagerFlag() == 1 || mRole.getStudentFlag() == 1) {
                    mTvAllPeople.setVisibility(View.VISIBLE);
                    mTvAllPeople.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClassMemberListActivity.launch(context, mClassId);
                        }
                    });
                } else {
                    mTvAllPeople.setVisibility(View.GONE);
                }
                // Also called from bindClassDefine because either request may finish last; the
                // earlier call returns at the null check.
                updateJoinButtons();
            }
        });
    }

    /**
     * 获取项目详情
     */
    public final void loadClassDefine() {
        // The indicator shown here is hidden by onError, or on success by bindClassDefine at its
        // end.
        showLoading();
        ApiRequests.fetchClassDetail(mClassId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                // If parsing leaves mClassDefine null, bindClassDefine shows an error toast and
                // stops.
                mClassDefine = JsonUtils.parseJson(response, ClassDefineVo.class);
                bindClassDefine();
            }
        });
    }

    /**
     * 绑定项目数据
     */
    public final void bindClassDefine() {
        // Redraws the page from mClassDefine and is rerun after each local change to the join
        // state, so every row it handles is recomputed from the current data.
        if (mClassDefine == null) {
            showToast(getString(R.string.project_class_info_activity_007));
            return;
        }
        // Set before updateJoinButtons runs at the end, because updateButtonsForState reads it to
        // pick the apply button.
        mHasDisclaimer = mClassDefine.getDisclaimerFlag() == 1;
        ImageLoadUtils.loadImageCached(mIvCover, mClassDefine.getImageUrl(),
                R.drawable.pic_load_ing, R.drawable.v4_pic_class_details_icon_default_cover);
        mTvTitle.setText(mClassDefine.getName());

        String text = TimeUtils.formatDotDate(mClassDefine.getBeginTime())
                + "-"
                + TimeUtils.formatDotDate(mClassDefine.getEndTime());
        mTvClassTime.setText(text);
        mLayoutClassTime.setVisibility(View.VISIBLE);

        // The attendance period shows only when both lesson times are positive; a 0 in either one
        // hides the row.
        if (mClassDefine.getLessonBeginTime() > 0
                && mClassDefine.getLessonEndTime() > 0) {
            text = TimeUtils.formatDotDate(mClassDefine.getLessonBeginTime())
                    + "-"
                    + TimeUtils.formatDotDate(mClassDefine.getLessonEndTime());
            mTvAttendClassTime.setText(text);
            mAttendClassTime.setVisibility(View.VISIBLE);
        } else {
            mAttendClassTime.setVisibility(View.GONE);
        }

        int state = mClassDefine.getState();
        // States 3 and 2 each get their own string and colour resource, and every other value
        // falls back to a third string with the theme colour.
        if (state == 3) {
            mStateText.setText(getString(R.string.project_class_info_activity_008));
            mStateText.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
        } else if (state == 2) {
            mStateText.setText(getString(R.string.project_class_info_activity_009));
            mStateText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
        } else {
            mStateText.setText(getString(R.string.project_class_info_activity_010));
            mStateText.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
        }
        mStateLayout.setVisibility(View.VISIBLE);

        // With a positive limit both numbers go into the format string; for example, 12 users with
        // a limit of 30 pass 12 and 30. A limit of 0 or less shows the bare count, "12".
        if (mClassDefine.getLimitUserCount() > 0) {
            text = getString(R.string.project_class_info_activity_011,
                    mClassDefine.getUserCount(), mClassDefine.getLimitUserCount());
            mPeopleNumberText.setText(text);
        } else {
            mPeopleNumberText.setText(String.valueOf(mClassDefine.getUserCount()));
        }
        mPeopleNumberLayout.setVisibility(View.VISIBLE);

        // Empty descriptions and addresses are replaced by fallback strings, so these two rows
        // always stay visible.
        if (TextUtils.isEmpty(mClassDefine.getDescription())) {
            mTvIntro.setText(getString(R.string.project_class_info_activity_031));
        } else {
            mTvIntro.setText(mClassDefine.getDescription());
        }
        mLayoutIntroduction.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(mClassDefine.getAddress())) {
            mTvAddress.setText(getString(R.string.project_class_info_activity_012));
        } else {
            mTvAddress.setText(mClassDefine.getAddress());
        }
        mLayoutAddress.setVisibility(View.VISIBLE);

        // Unlike the description and the address, the credits and course rows are hidden entirely
        // when their text is empty.
        if (TextUtils.isEmpty(mClassDefine.getScoreComment())) {
            mLayoutCredits.setVisibility(View.GONE);
        } else {
            mTvCredits.setText(mClassDefine.getScoreComment());
            mLayoutCredits.setVisibility(View.VISIBLE);
        }

        if (AppUtils.isEmptyString(mClassDefine.getCourseName())) {
            mLayoutCourse.setVisibility(View.GONE);
        } else {
            mTvCourse.setText(mClassDefine.getCourseName());
            mLayoutCourse.setVisibility(View.VISIBLE);
        }
        // The all-courses link shows only for a positive course count, though its listener is
        // attached either way.
        mTvAllCourse.setVisibility(mClassDefine.getCourseCount() > 0 ? View.VISIBLE : View.GONE);
        mTvAllCourse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassCourseListActivity.launch(context, mClassId);
            }
        });

        // Only the first entry of the resource list is displayed, however many the list holds.
        final List<ClassSchemeResVo> resList = mClassDefine.getResList();
        if (resList == null || resList.isEmpty()) {
            mLayoutRes.setVisibility(View.GONE);
        } else {
            mLayoutRes.setVisibility(View.VISIBLE);
            final ClassSchemeResVo vo = resList.get(0);

            // A resource with resType 2 and fileType 2 becomes a tappable image that opens
            // ShowImgActivity; any other resource appears as an underlined name that opens through
            // ClassResourceLauncher with zero ids and false.
            if (vo.getResType() == 2
                    && vo.getFileType() == 2) {
                mIvResOne.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageDefault(mIvResOne, vo.getImageUrl());
                mIvResOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowImgActivity.start(context, vo.getImageUrl());
                    }
                });
            } else {
                mTvResOne.setVisibility(View.VISIBLE);
                mTvResOne.setText(vo.getResName());
                // setFlags replaces all paint flags with the underline flag, which clears
                // anti-aliasing, so the next line turns it back on.
                mTvResOne.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mTvResOne.getPaint().setAntiAlias(true);
                mTvResOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassResourceLauncher.open(context, vo.getResId(), 0L, 0L, false);
                    }
                });
            }
        }
        if (TextUtils.isEmpty(mClassDefine.getJoinQRCodeUrl())) {
            mLayoutQRCode.setVisibility(View.GONE);
        } else {
            ImageLoadUtils.loadImageDefault(mIvQRCode, mClassDefine.getJoinQRCodeUrl());
            // The URL is read from mClassDefine at click time and opened as a single picture in
            // PictureViewerActivity.
            mIvQRCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerActivity.startSinglePicture(context, mClassDefine.getJoinQRCodeUrl());
                }
            });
            mLayoutQRCode.setVisibility(View.VISIBLE);
        }

        updateJoinButtons();
        hideLoading();
    }

    /**
     * 申请加入项目
     */
    public final void applyJoin() {
        // State 4 keeps the big button visible but greyed, so a tap still reaches this point and
        // only shows the limit message.
        if (mClassDefine.getJoinState() == 4) {
            showToast(getString(R.string.project_class_info_activity_028));
            return;
        }
        // When a disclaimer applies, the selected state of the agree toggle, flipped in onClick,
        // must be on before any request is sent.
        if (mHasDisclaimer && !mIvAgreeGet.isSelected()) {
            showToast(getString(R.string.project_class_info_activity_023));
            return;
        }

        showLoading();
        // The response body is read as the new join state, written as a numeric string.
        ApiRequests.getClassSummary(mClassId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                hideLoading();
                // A reply of "2", the joined state, posts a file refresh event, opens
                // ProjectClassActivity for this class and closes this screen without redrawing it.
                if (AppUtils.equalsSafe("2", response)) {
                    EventPoster.postFileRefresh();
                    ProjectClassActivity.start(context, mClassId);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
                // For "3", the rejected state, the server's errorMsg is toasted and the flow
                // continues, so the page redraws with the reject button.
                if (AppUtils.equalsSafe("3", response)) {
                    showToast(errorMsg);
                }
                // The reply must be numeric here, because Integer.parseInt throws otherwise; the
                // parsed value replaces the join state and the page is redrawn locally.
                mClassDefine.setJoinState(Integer.parseInt(response));
                bindClassDefine();
            }
        });
    }

    /**
     * 退出学习项目
     */
    public final void quitClass() {
        String title = getString(R.string.scho_tips);
        String content = getString(R.string.project_class_info_activity_029);
        // Nothing is sent until the user confirms; cancelling the dialog leaves everything
        // unchanged.
        new ConfirmDialog(context, title, content, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                showLoading();
                ApiRequests.quitClass(mClassId, new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String response, int errorCode, String errorMsg) {
                        hideLoading();
                        // Posts a file refresh event and the class id through EventPoster, then
                        // closes the host activity if the fragment is still attached.
                        EventPoster.postFileRefresh();
                        EventPoster.postClassId(mClassId);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    public void onClick(View view) {
        if (view == mHeaderIvLeft) { //返回
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (view == mLayoutAgreeGet) {// 同意
            // Each tap flips the selected state that applyJoin checks and recolours the small join
            // button: the theme colour when agreed, the muted colour resource when not.
            if (mIvAgreeGet.isSelected()) {
                mIvAgreeGet.setSelected(false);
                ColorThemeHelper.applyColor(mTvJoinClassSmall, getResources().getColor(R.color.v4_sup_bdc3d3), false);
            } else {
                mIvAgreeGet.setSelected(true);
                ColorThemeHelper.applyColor(mTvJoinClassSmall, ThemeUtils.getThemeColor(), false);
            }
        } else if (view == mTvJoinClassBig || view == mTvJoinClassSmall) {//申请加入
            applyJoin();
        } else if (view == mTvCheckingCancel) {//取消申请
            cancelCheckingApply();
        } else if (view == mTvJoinClassReject) {
            // The reject button only shows a message and starts no request.
            showToast(getString(R.string.project_class_info_activity_030));
        } else if (view == mTvQuitClass) {
            quitClass();
        } else if (view == mTvGroupRules) {
            GroupRulesActivity.start(context, mClassId);
        } else if (view == mTvGroupLeader) {
            GroupLeaderActivity.start(context, mClassId);
        }
    }

    public final void updateJoinButtons() {
        if (mClassDefine == null || mRole == null) {
            return;
        }
        // students, or members who are neither manager nor teacher, may quit if the class allows it
        boolean canQuit = (mRole.getStudentFlag() == 1
                || mRole.getManagerFlag() != 1
                && mRole.getTeacherFlag() != 1)
                && mClassDefine.getCanQuit() == 1;
        // For example, manager 1, teacher 0, student 1 with canQuit 1 gives true, while manager 1
        // with student 0 gives false whatever canQuit is.
        updateButtonsForState(mClassDefine.getJoinState(), canQuit);
    }

    public final void updateButtonsForState(int joinState, boolean canQuit) {
        // Every branch sets every join-related view, so a change of state never leaves an earlier
        // button showing. States 2, 3 and 1 are checked before mCanShowJoinButton, which in turn
        // hides state 4 and the apply buttons.
        if (joinState == 2) { // 已加入
            mTvJoinClassBig.setVisibility(View.GONE);
            mTvJoinClassReject.setVisibility(View.GONE);
            mLayoutJoinClassSmall.setVisibility(View.GONE);
            mLayoutChecking.setVisibility(View.GONE);
            AppUtils.setVisibleOrGone(mTvQuitClass, canQuit);
            // MarkCache is consulted on each call for the current class id.
            AppUtils.setVisibleOrGone(mLayoutHybridMenu, MarkCache.isMarked(mClassId));
        } else {
            // The hybrid menu is hidden in every join state except 2.
            AppUtils.setVisibleOrGone(mLayoutHybridMenu, false);
            if (joinState == 3) { // 被驳回
                mTvJoinClassBig.setVisibility(View.GONE);
                mTvJoinClassReject.setVisibility(View.VISIBLE);
                mLayoutJoinClassSmall.setVisibility(View.GONE);
                mLayoutChecking.setVisibility(View.GONE);
                mTvQuitClass.setVisibility(View.GONE);
            } else if (joinState == 1) { // 审核中
                mTvJoinClassBig.setVisibility(View.GONE);
                mTvJoinClassReject.setVisibility(View.GONE);
                mLayoutJoinClassSmall.setVisibility(View.GONE);
                mLayoutChecking.setVisibility(View.VISIBLE);
                mTvQuitClass.setVisibility(View.GONE);
            } else if (!mCanShowJoinButton) { // 无操作权限
                mTvJoinClassBig.setVisibility(View.GONE);
                mTvJoinClassReject.setVisibility(View.GONE);
                mLayoutJoinClassSmall.setVisibility(View.GONE);
                mLayoutChecking.setVisibility(View.GONE);
                mTvQuitClass.setVisibility(View.GONE);
            } else if (joinState == 4) { // 超过项目人数限制申请人数
                mTvJoinClassBig.setVisibility(View.VISIBLE);
                // The muted tint marks the button as unusable, and applyJoin stops the tap with a
                // toast.
                ColorThemeHelper.applyColor(mTvJoinClassBig, getResources().getColor(R.color.v4_sup_bdc3d3), false);
                mTvJoinClassReject.setVisibility(View.GONE);
                mLayoutJoinClassSmall.setVisibility(View.GONE);
                mLayoutChecking.setVisibility(View.GONE);
                mTvQuitClass.setVisibility(View.GONE);
            } else {
                mTvJoinClassReject.setVisibility(View.GONE);
                mLayoutChecking.setVisibility(View.GONE);
                mTvQuitClass.setVisibility(View.GONE);
                // Any other state, such as 0 after cancelling, shows an apply button: the small
                // one with the agree toggle when a disclaimer is required, otherwise the big one,
                // re-tinted to the theme colour to undo a grey tint left from state 4.
                if (mHasDisclaimer) {
                    mTvJoinClassBig.setVisibility(View.GONE);
                    mLayoutJoinClassSmall.setVisibility(View.VISIBLE);
                } else {
                    mTvJoinClassBig.setVisibility(View.VISIBLE);
                    mLayoutJoinClassSmall.setVisibility(View.GONE);
                    ColorThemeHelper.applyColor(mTvJoinClassBig, ThemeUtils.getThemeColor(), false);
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Both loads start together, and updateJoinButtons copes with either one finishing first.
        AppUtils.setActivityLightStatusBar(getActivity(), true);
        loadClassDefine();
        loadClassRole();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // The light status bar is set again each time the fragment becomes visible, not only when
        // data loads.
        if (visible) {
            AppUtils.setActivityLightStatusBar(getActivity(), true);
        }
    }
}
