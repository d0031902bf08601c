/*
 * Pages through a list of image URLs full-screen in zoomable PhotoViews and lets the user delete
 * the current image after confirming. initView builds one inflated page per URL up front and hands
 * that list to ImagePagerAdapter. urlList and pageViews are kept index-aligned, so removing the
 * current item removes the same entry from both. On the header's back button, the back key, or
 * deletion of the last image, saveAndFinish posts the remaining URLs with the caller's fromTag as
 * an ImageUrls event. launch builds the intent whose extras initView reads.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.ui.dialog.ConfirmDialog;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import model.image.ImageUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片类
 */
public class ShowImageActivity extends BaseActivity2 {
    /**
     * 图片列表
     */
    public ArrayList<String>      urlList   = new ArrayList<String>();
    /**
     * 图片视图列表
     */
    public ArrayList<View>        pageViews = new ArrayList<View>();
    /**
     * 图片适配器
     */
    public ImagePagerAdapter      adapter;
    /***
     * viewPager滑动拉动器
     */
    public ViewPager              viewPager;
    /**
     * Index of the page shown first, taken from the intent.
     */
    public int                    position;
    /**
     * Tag supplied by the caller and posted back unchanged inside ImageUrls.
     */
    public String                 fromTag;
    
    @BindView(id = R.id.normal_head)
    public V4_HeaderViewDark header;
    
    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_show_image);
    }
    
    @Override
    public void initView() {
        super.initView();
        
        // 获取图片的数据
        urlList = getIntent().getExtras().getStringArrayList("urlList");
        position = getIntent().getIntExtra("position", 0);
        fromTag = getIntent().getStringExtra("fromTag");
        header.initTitleWithRight("", getString(R.string.show_image_activity_001),
                                new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                saveAndFinish();
            }
            @Override
            public void onRightClick() {
                super.onRightClick();
                showDeleteDialog();
            }
        });
        
        LayoutInflater mInflater = LayoutInflater.from(context);
        
        // 填充图片数据
        for (int i = 0; i < urlList.size(); i++) {
            // Inflated without a parent; the pager attaches each view to its container in
            // instantiateItem.
            View imageView = mInflater.inflate(R.layout.layout_big_image, null);
            RelativeLayout rlImage = (RelativeLayout) imageView;
            
            PhotoView iv = (PhotoView) rlImage.findViewById(R.id.show_big_image);
            
            // enable() switches on PhotoView's zoom gestures.
            iv.enable();
            ImageLoadUtils.loadImageDefault(iv, urlList.get(i));
            
            pageViews.add(rlImage);
        }
        
        // 完成viewPager的一系列声明
        viewPager = (ViewPager) findViewById(R.id.image_pager);
        adapter = new ImagePagerAdapter();
        adapter.setViews(pageViews);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the starting page without a scroll animation.
        viewPager.setCurrentItem(position, false);
    }
    /**
     * Serves views that were built beforehand instead of creating them: instantiateItem attaches
     * the stored view and returns that view as its key, which is why isViewFromObject compares by
     * identity.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<View> views = new ArrayList<View>();
        
        public ImagePagerAdapter() {
        }
        
        public void setViews(ArrayList<View> views) {
            // Keeps a reference to the caller's list, so later removals from pageViews are also
            // seen here.
            this.views = views;
        }
        
        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }
        
        @Override
        public int getCount() {
            return views.size();
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
        
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and re-instantiate every page on
            // notifyDataSetChanged, so a deleted page disappears and the pages after it shift
            // down.
            return POSITION_NONE;
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
    }
    
    public final void removeCurrentImage() {
        // 从视图列表中移除
        int i = viewPager.getCurrentItem();
        pageViews.remove(i);
        urlList.remove(i);
        // Deleting the last image closes the screen and posts the now-empty URL list.
        if (pageViews.size() == 0) {
            saveAndFinish();
        }
        
        adapter.setViews(pageViews);
        adapter.notifyDataSetChanged();
    }
    
    public final void showDeleteDialog() {
        // The image is removed only on confirm; cancel does nothing.
        new ConfirmDialog(context, getString(R.string.show_image_activity_002),
                                new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                removeCurrentImage();
            }
            
            @Override
            public void onCancel() {
            }
        }).show();
    }
    
    public void saveAndFinish() {
        EventPoster.postPayload(new ImageUrls(fromTag, urlList));
        finish();
    }
    
    /**
     * img is cast to ArrayList, so a caller passing any other List implementation gets a
     * ClassCastException.
     */
    public static void launch(Context ctx, int index, List<String> img, String fromTag) {
        Intent intent = new Intent(ctx, ShowImageActivity.class);
        intent.putExtra("position", index);
        intent.putStringArrayListExtra("urlList", (ArrayList<String>) img);
        intent.putExtra("fromTag", fromTag);
        ctx.startActivity(intent);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveAndFinish();
    }
}
