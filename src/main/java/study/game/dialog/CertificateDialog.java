/*
 * Shows up to three certificate images for a quest in a swipeable pager with page dots, and polls
 * the server while the certificate isn't ready. onCreate binds the views, builds the picture and
 * dot lists, then calls showCertificates. When the result is not ready, showCertificates schedules
 * requestCertificate on the pager three seconds later; otherwise it fills picPaths and installs
 * CertificatePagerAdapter. requestCertificate replaces certificateResult and calls
 * showCertificates again, so the two form a polling cycle bounded by requestCount, and cancel
 * clears any pending post.
 */
package study.game.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestResultVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.BaseDialog;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CertificateDialog extends BaseDialog<CertificateDialog> implements View.OnClickListener {

    @BindView(id = R.id.mViewPager)
    public ViewPager    viewPager;
    @BindView(id = R.id.mViewDot1)
    public View         dotView1;
    @BindView(id = R.id.mViewDot2)
    public View         dotView2;
    @BindView(id = R.id.mViewDot3)
    public View         dotView3;
    @BindView(id = R.id.mIvClose)
    public View         closeView;
    @BindView(id = R.id.mLayoutLoading)
    public View         loadingView;
    @BindView(id = R.id.mTvCertificateLate)
    public View         lateTipView;

    /**
     * Starts as the caller's result. A code other than 1 means not ready and starts polling, and
     * each successfully parsed poll overwrites it.
     */
    public CertificateQuestResultVo certificateResult;
    public String                   accessToken;
    public String                   courseId;
    public String                   userId;
    /**
     * Filled only by showCertificates and read live by the adapter. It is created in onCreate, so
     * showCertificates must not run before that.
     */
    public List<String> picPaths;
    public List<View>               dotViews;
    /**
     * Starts at 0 and is checked before each retry, so at most 5 polls go out before the late tip
     * shows.
     */
    public int                      requestCount;


    public CertificateDialog(Context context, String accessToken, String courseId, String userId, CertificateQuestResultVo certificateResult) {
        super(context);
        this.courseId = courseId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.certificateResult = certificateResult;
    }

    @Override
    public void cancel() {
        super.cancel();
        // getHandler is null while the pager isn't attached to a window. Otherwise, removing
        // everything with a null token drops a pending retry, so requestCertificate can't fire
        // after the dialog closes.
        if (viewPager.getHandler() != null) {
            viewPager.getHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_certificate_dialog);
        AppUtils.injectViewsFromWindow(this, this.getWindow());
        closeView.setOnClickListener(this);

        picPaths = new ArrayList<>();
        dotViews = new ArrayList<>();
        dotViews.add(dotView1);
        dotViews.add(dotView2);
        dotViews.add(dotView3);
        showCertificates();
    }

    private void requestCertificate() {
        // Counted when the request is sent, so once the fifth request comes back not ready, the
        // next showCertificates sees 5 and stops.
        requestCount++;
        ApiRequests.getQuestGameInfo(accessToken, courseId, userId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // No retry is scheduled here, so after an error polling ends with the loading view
                // still visible.
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                CertificateQuestResultVo list = JsonUtils.parseJson(data, CertificateQuestResultVo.class);
                // A null parse keeps the old result and schedules nothing, which also ends
                // polling.
                if (list != null) {
                    certificateResult = list;
                    showCertificates();
                }
            }
        });
    }

    private void showCertificates() {
        // Trace: the first call from onCreate, with requestCount 0, posts a retry. After five
        // not-ready answers requestCount is 5, and the late tip replaces the loading view roughly
        // 15 seconds plus network time after opening.
        if (certificateResult.getCode() != 1) {
            loadingView.setVisibility(View.VISIBLE);
            // 未生成证书时每 3 秒重试一次，最多 5 次
            if (requestCount < 5) {
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestCertificate();
                    }
                }, 3000L);
            } else {
                loadingView.setVisibility(View.GONE);
                lateTipView.setVisibility(View.VISIBLE);
            }
            return;
        }
        loadingView.setVisibility(View.GONE);
        lateTipView.setVisibility(View.GONE);
        // 默认获取所有证书
        List<CertificateQuestVo> certificateLs = certificateResult.getCertificateList();
        if (certificateLs == null) {
            return;
        }
        picPaths.clear();
        int size = certificateLs.size();
        // The break after index 2 caps the pictures at three, one per dot; e.g. 5 certificates add
        // only indices 0, 1 and 2. Dots are made visible only when there are at least two
        // certificates.
        for (int i = 0; i < size; i++) {
            picPaths.add(certificateLs.get(i).getCertificatePicPath());
            if (size > 1) {
                dotViews.get(i).setVisibility(View.VISIBLE);
            }
            if (i >= 2) {
                break;
            }
        }

        viewPager.setAdapter(new CertificatePagerAdapter());
        // Marks exactly the dot whose index equals the selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageScrollStateChanged(int state) {}
            @Override public void onPageSelected(int position) {
                for (int i = 0; i < dotViews.size(); i++) {
                    dotViews.get(i).setSelected(position == i);
                }
            }
        });
        dotViews.get(0).setSelected(true);
    }

    /**
     * Builds one page per entry in picPaths. The inflated view itself is the page key, which is
     * why isViewFromObject compares by identity and destroyItem casts the object back to a View.
     */
    public class CertificatePagerAdapter extends PagerAdapter {

        public CertificatePagerAdapter() {
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return picPaths.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View v = getLayoutInflater().inflate(R.layout.game_certificate_dialog_item, null);
            ImageView iv = (ImageView) v.findViewById(R.id.mIvCertificate);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickV) {
                    // Opens the viewer on the whole list at this page's index.
                    PictureViewerActivity.startPictureViewer(context, picPaths, position, true);
                }
            });
            ImageLoadUtils.loadImageDefault(iv, picPaths.get(position));
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
