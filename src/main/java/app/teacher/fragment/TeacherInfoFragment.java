/*
 * Shows the teacher's description from the "teacher" argument in a scroll view that can be reset
 * to the top.
 */
package app.teacher.fragment;

import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.util.AppUtils;

/**
 * @des 名师简介
 */
public class TeacherInfoFragment extends BaseFragment {
    private ScrollView scrollView;

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        AppUtils.scrollToTop(scrollView);
    }

    @Override
    public void initView() {
        // scrollView is kept so scrollToTop can reset it; it is null before initView runs.
        scrollView = (ScrollView) findView(R.id.mScrollView);
    }

    @Override
    public void initData() {
        TeacherVo bean = (TeacherVo) getArguments().getSerializable("teacher");
        // With no teacher argument the text view keeps its layout content.
        if (bean != null) {
            ((TextView) findView(R.id.tv_tea_info)).setText(bean.getDescription());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_teacher_info_standard;
    }
}
