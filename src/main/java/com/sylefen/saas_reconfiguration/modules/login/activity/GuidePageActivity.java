/*
 * Shows a swipeable series of guide images whose URLs come from the launching intent, then leaves
 * for the home screen or the login screen. initData reads the URL list and the "homePage" flag.
 * initView turns each URL into a full-size page image and a small gray dot in llshapegray. Once
 * the dots are laid out, the spacing between the first two becomes pageWidth, which
 * PageChangeListener uses to slide viewpointred across them during a swipe. The start button
 * appears on the last page, and both it and the back key choose their destination by isForm.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import app.util.ImageLoadUtils;
import app.util.ThemeUtils;
import app.util.AppUtils;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity2 {

    @BindView(id = R.id.llshapegray)
    public LinearLayout llshapegray;

    @BindView(id = R.id.vp_guidepage)
    public ViewPager viewPager;

    @BindView(id = R.id.btstart)
    public ColorTextView btstart;

    @BindView(id = R.id.viewpointred)
    public ColorView viewpointred;
    /**
     * Never null after initData; an empty list means there are no guide pages.
     */
    public List<String> imageUrls;
    public ArrayList<ImageView> imageViews;
    /**
     * Pixel distance between the left edges of neighbouring dots. It stays 0 until a layout pass
     * with two or more dots, so until then the red dot sits at the left edge.
     */
    public int pageWidth;
    public int dotSize;

    /**
     * Holds the last gray dot created; only its measured size is read, to size the red dot.
     */
    public View pointView;
    public boolean isForm = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentLayout() {
        bindLayout(R.layout.guide_page_activity);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        ColorThemeHelper.applyTextTheme(btstart, ThemeUtils.getThemeColor(), true);
        ColorThemeHelper.applyViewTheme(viewpointred, ThemeUtils.getThemeColor(), true);
        btstart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isForm){
                    startActivity(new Intent(context,HomeActivity.class));
                }else{
                    startActivity(new Intent(context,LoginActivity.class));
                }
                finish();
            }
        });
        // initView needs imageUrls and dotSize from initData. It must run before the adapter is
        // set, since instantiateItem hands out the ImageViews it builds.
        initView();
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new PageChangeListener());

    }

    @Override
    public void initData() {
        super.initData();
        AppUtils.setActivityLightStatusBar(this,true);
        dotSize = AppUtils.dpToPx(this, 6.0F);
        // A missing extra becomes an empty list, and the layout listener answers an empty list by
        // going straight to login.
        imageUrls = (List<String>) getIntent().getSerializableExtra("list");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        isForm = getIntent().getBooleanExtra("homePage",false);
    }

    public void initView() {
        imageViews = new ArrayList<>();
        ImageView imageView;
        for (int i = 0; i < imageUrls.size(); i++) {
            imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundColor(getResources().getColor(R.color.v4_sup_ffffff));
            ImageLoadUtils.loadThumbnailScaled(imageView, imageUrls.get(i), R.drawable.none, R.drawable.pic_load_failed,0);
            imageViews.add(imageView);
        }

        for (int i = 0; i < imageUrls.size(); i++) {
            pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.shape_guide_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Only dots after the first get a 6 dp gap, so with 6 dp dots the left edges of
            // neighbouring dots are 12 dp apart.
            if (i > 0) {
                params.leftMargin = AppUtils.dpToPx(this, 6.0F);
            }
            pointView.setLayoutParams(params);
            llshapegray.addView(pointView);
        }
        llshapegray.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if(imageUrls.size()<=0){
                    startActivity(new Intent(activity, LoginActivity.class));
                    finish();
                }else if(imageUrls.size()==1){
                    // A single page is already the last one and no swipe selects it, so the start
                    // button is shown here instead of in onPageSelected.
                    btstart.setVisibility(View.VISIBLE);
                }else{
                    // Only this branch removes the listener, and children 0 and 1 exist because
                    // there are at least two dots. Example: at 2 px per dp, each dot is 12 px wide
                    // with a 12 px gap, so pageWidth = 24 - 0 = 24.
                    llshapegray.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    pageWidth = llshapegray.getChildAt(1).getLeft() - llshapegray.getChildAt(0).getLeft();
                }
            }
        });

    }

    /**
     * Serves the prebuilt ImageViews, so each page object is its own view and isViewFromObject
     * only has to compare identity.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The offset is (position + positionOffset) * pageWidth. Example: with pageWidth 24,
            // position 1 and offset 0.5, this gives 12 + 24 = 36 px, halfway between the second
            // and third dots.
            int marginLeft = (int) (pageWidth * positionOffset) + (position * pageWidth);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewpointred.getLayoutParams();
            params.leftMargin = marginLeft;
            params.width = pointView.getMeasuredWidth();
            params.height = pointView.getMeasuredHeight();
            viewpointred.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            // On the other pages INVISIBLE hides the button but keeps its space in the layout.
            if (position == imageUrls.size() - 1) {
                btstart.setVisibility(View.VISIBLE);
            } else {
                btstart.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (isForm) {
            startActivity(new Intent(context, HomeActivity.class));
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
        finish();
    }
}
