/*
 * Shows a user's profile, study statistics and certificates. initView reads the user id from the
 * intent, shows progress and requests the summary with duration "all". On success
 * bindStudyStatistic fills the views and then uses the user and org ids from the summary to
 * request certificates, whose reply fills the grid and count. Progress stays up across both
 * requests and is dismissed on either error, on a null summary, or when certificates arrive. The
 * parsed summary is kept in studyStatistic, and bindStudyStatistic reads both that field and its
 * parameter.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyStatisticVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertificateVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.prefs.CompanyPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;
import app.holder.ViewHolder;

import java.util.List;

/**
 * 个人信息界面
 */
public class PersonInfoActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    private V4_HeaderViewDark header;
    @BindView(id = R.id.mScrollView)
    private View scrollView;
    @BindView(id = R.id.mIvAvatar)
    private ImageView avatar;
    @BindView(id = R.id.mTvName)
    private TextView nameView;
    @BindView(id = R.id.mLayoutTag)
    private FlexboxLayout tagLayout;
    @BindView(id = R.id.mTvLevel)
    private TextView levelView;
    @BindView(id = R.id.mTvLeanTime)
    private TextView leanTimeView;
    @BindView(id = R.id.mTvCourseCount)
    private TextView courseCountView;
    @BindView(id = R.id.mTvCourseComment)
    private TextView courseCommentView;
    @BindView(id = R.id.mTvCourseLike)
    private TextView courseLikeView;
    @BindView(id = R.id.mTvPassCount)
    private TextView passCountView;
    @BindView(id = R.id.mTvPassStar)
    private TextView passStarView;
    @BindView(id = R.id.mTvPassScore)
    private TextView passScoreView;
    @BindView(id = R.id.mTvTopicCount)
    private TextView topicCountView;
    @BindView(id = R.id.mTvTopicReply)
    private TextView topicReplyView;
    @BindView(id = R.id.mTvTopicLike)
    private TextView topicLikeView;
    @BindView(id = R.id.mTvCreditsCountLabel)
    private TextView creditsCountLabelView;
    @BindView(id = R.id.mTvCreditsCount)
    private TextView creditsCountView;
    @BindView(id = R.id.mTvCreditsCountFirst)
    private TextView creditsCountFirstView;
    @BindView(id = R.id.mTvCreditsCountSecond)
    private TextView creditsCountSecondView;
    @BindView(id = R.id.mTvCertificate)
    private TextView certificateCountView;
    @BindView(id = R.id.mGvCertificate)
    private GridView certificateGrid;

    @BindView(id = R.id.mTvMyScore)
    private TextView myScoreView;
    @BindView(id = R.id.mTvMyClass)
    private TextView myClassView;

    /**
     * Replaced in initView by the intent extra, which is null if the extra is absent.
     */
    private String userId = "";
    /**
     * Filled from the summary before the certificate request.
     */
    private String orgId = "";
    /**
     * Last parsed summary; bindStudyStatistic reads tags and score fields from here rather than
     * from its parameter, so the two must be the same object, as they are at the call site.
     */
    private StudyStatisticVo studyStatistic;

    @Override
    public void initView() {
        super.initView();
        CompanyPrefs.getCompanyStatus();
        userId = getIntent().getStringExtra("userId");
        header.initHeader(getString(R.string.person_info_activity_001), new HeaderListener() {

            @Override
            public void onBack() {
                finish();
            }
        });
        // Dismissed only by a callback or by a null summary, so it covers both chained requests.
        showProgress();
        loadStudyStatistic("all");
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.person_info_activity);
    }

    /**
     * 加载证书列表
     */
    private void loadCertificates(final String duration, String userIdTemp, String orgIdTemp) {
        ApiRequests.getMyCertificates(userIdTemp, orgIdTemp, duration, new JsonResponseCallback() {
            @Override
            public void onError(int statusCode, String errorMsg) {
                dismissProgress();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMessage) {
                dismissProgress();
                final List<UserCertificateVo> userCertificates =
                        JsonUtils.parseJsonArray(response, UserCertificateVo[].class);
                // A new adapter is set on every reply, so a second load replaces the grid contents
                // rather than adding to them.
                certificateGrid.setAdapter(new CertificateAdapter(PersonInfoActivity.this.context, userCertificates));

                scrollView.setVisibility(View.VISIBLE);
                // The count shown is the size of the parsed list.
                certificateCountView.setText(userCertificates.size() + "");
            }
        });
    }

    /**
     * 加载学习统计列表
     *
     * @param duration 时长类型
     */
    public void loadStudyStatistic(final String duration) {
        ApiRequests.loadYearSummary(userId, duration, new JsonResponseCallback() {
            @Override
            public void onError(int statusCode, String errorMsg) {
                showToast(errorMsg);
                dismissProgress();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMessage) {
                // The scroll view is shown before parsing, so it becomes visible even when the
                // summary parses to null.
                scrollView.setVisibility(View.VISIBLE);
                studyStatistic = JsonUtils.parseJson(response, StudyStatisticVo.class);
                bindStudyStatistic(studyStatistic, duration);
            }
        });
    }

    /**
     * 初始化学习统计信息
     *
     * @param s        StudyStatisticVo
     * @param duration 时长类型
     */
    @SuppressLint("SetTextI18n")
    public void bindStudyStatistic(StudyStatisticVo s, final String duration) {
        // A null summary ends the chain here: progress is dismissed and no certificate request is
        // made.
        if (s == null) {
            dismissProgress();
            return;
        }

        // 头像
        ImageLoadUtils.loadAvatar(avatar, s.getAvatarURL(), s.getGender());
        nameView.setText(s.getUserNickName());
        // The tag list is read from the field, not from s.
        if (!AppUtils.isEmptyCollection(studyStatistic.getUserTagList())) {
            // Clearing first keeps a repeated bind from duplicating tag views.
            tagLayout.removeAllViews();
            final List<TagInfoVo> topics = studyStatistic.getUserTagList();
            // 最多显示10个标签
            for (int i = 0; i < (topics.size() > 10 ? 10 : topics.size()); i++) {
                // Inflated with no parent, then added to the flex layout below.
                final View view = LayoutInflater.from(context).inflate(R.layout.user_tag_item, null);

                ColorTextView tv = (ColorTextView) view.findViewById(R.id.mTvTag);
                // 标签内容
                tv.setText(topics.get(i).getTagName());
                tagLayout.addView(view);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // Level is shown with a "Lv." prefix, for example "Lv.3".
        levelView.setText("Lv." + s.getLevel());
        // The format string takes the day count and minute count as its two arguments.
        leanTimeView.setText(getString(R.string.person_info_activity_002, s.getDaysOnCount(), s.getMinutesOnCount()));
        courseCountView.setText(s.getCourseOnCount() + "");
        courseCommentView.setText(getString(R.string.person_info_activity_003) + s.getCourseCommentOnCount());
        courseLikeView.setText(getString(R.string.person_info_activity_004) + s.getCourseAwasomedOnCount());
        passCountView.setText(s.getQuestOnCount() + "");
        passStarView.setText(getString(R.string.person_info_activity_005) + s.getQuestStarOnCount());
        passScoreView.setText(getString(R.string.person_info_activity_006) + s.getQuestScoreOnCount());
        topicCountView.setText(s.getSubjectOnCount() + "");
        topicReplyView.setText(getString(R.string.person_info_activity_007) + s.getSubjectCommentOnCount());
        topicLikeView.setText(getString(R.string.person_info_activity_008) + s.getSubjectAwasomedOnCount());
        creditsCountLabelView.setText(getString(R.string.person_info_activity_009)
                + studyStatistic.getScoreDisplayName());
        // Appending "" turns the value into text for setText.
        creditsCountView.setText(studyStatistic.getTotalStudyScoreStr() + "");
        creditsCountFirstView.setText(studyStatistic.getScoreLevelFirstName() + "："
                + studyStatistic.getTopStudyScoreStr());
        creditsCountSecondView.setText(studyStatistic.getScoreLevelSecondName() + "："
                + studyStatistic.getSecondStudyScoreStr());
        myScoreView.setText(studyStatistic.getIntegralTotal() + "");

        myClassView.setText(studyStatistic.getClassOnCount() + "");
        // The org id is turned into a string here; a null id would become the text "null".
        orgId = s.getOrgId() + "";
        // Chains the certificate request, which is where progress is dismissed on success.
        loadCertificates(duration, s.getUserId() + "", orgId);
    }

    /**
     * Non-static inner class so it can use the activity's context for the picture viewer.
     */
    public class CertificateAdapter extends BaseListAdapter2<UserCertificateVo> {
        public CertificateAdapter(Context context, List<UserCertificateVo> datas) {
            super(context, datas, R.layout.act_study_statistical_item);
        }

        @Override
        public void convert(ViewHolder holder, final UserCertificateVo data, int position) {
            ImageView image = (ImageView) holder.getView(R.id.mIvItem);
            ImageLoadUtils.loadImageDefault(image, data.getThumbUrl());
            holder.setText(R.id.mTvTitle, data.getCertificateName());
            // The captured data item gives each cell's click its own thumbnail URL.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the thumbnail URL in the single-picture viewer.
                    PictureViewerActivity.startSinglePictureWithDownload(PersonInfoActivity.this.context,
                            data.getThumbUrl(), false);
                }
            });
        }
    }
}
