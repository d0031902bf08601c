/*
 * Shows one or more images full screen in a swipeable pager and can save the current one to the
 * device's camera picture folder. Every static starter funnels into startPictureViewer, which puts
 * the URL list, start index and download flag into the intent. initView reads them back and closes
 * early if there is nothing to show. The page label and download button are recomputed on every
 * page change, and downloadPicture keeps its request handle so onDestroy can cancel it.
 */
package com.sylefen.saas_reconfiguration.function.picture.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.event.FinishPageEvent;
import app.net.http.DownloadController;
import app.net.http.ResponseCallback;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.net.api.ApiRequests;

import com.bm.library.PhotoView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PictureViewerActivity extends BaseActivity2 {
    /**
     * The single-picture and list starters allow downloading; only startSinglePictureWithDownload
     * lets the caller turn it off.
     */
    public static void startSinglePicture(Context context, String url) {
        startSinglePictureWithDownload(context, url, true);
    }

    public static void startSinglePictureWithDownload(Context context, String url, boolean showDownLoad) {
        List<String> urlList = new ArrayList<>();
        urlList.add(url);

        startPictureViewer(context, urlList, 0, showDownLoad);
    }

    public static void startPictureList(Context context, List<String> urlList, int index) {
        startPictureViewer(context, urlList, index, true);
    }

    public static void startPictureViewer(Context context, List<String> urlList, int index, boolean showDownLoad) {
        Intent intent = new Intent(context, PictureViewerActivity.class);
        // The caller's list is copied into an ArrayList, so any List implementation is accepted.
        intent.putStringArrayListExtra("urlList", urlList == null ? null : new ArrayList<>(urlList));
        intent.putExtra("position", index);
        intent.putExtra("downloadable", showDownLoad);
        context.startActivity(intent);
    }

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    @BindView(id = R.id.mTvPage)
    public TextView pageText;
    @BindView(id = R.id.mIvDownload)
    public ImageView downloadButton;

    public List<String> urls;
    public boolean downloadable;

    public DownloadController downloadTask;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.picture_viewer_activity);
    }

    @Override
    public void initView() {
        initWindowStyle();
        urls = getIntent().getStringArrayListExtra("urlList");
        // The extra can be absent or empty, so the viewer closes instead of failing later.
        if (urls == null || urls.isEmpty()) {
            showToast(getString(R.string.picture_viewer_activity_001));
            finish();
            return;
        }

        downloadable = getIntent().getBooleanExtra("downloadable", true);

        downloadButton.setOnClickListener(this);

        // The start index is used as given; for example index 0 with three URLs shows "1/3".
        int position = getIntent().getIntExtra("position", 0);

        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(urls);
        viewPager.setAdapter(photoPagerAdapter);
        viewPager.setCurrentItem(position);
        pageText.setText((position + 1) + "/" + urls.size());
        // The page label is hidden when there is a single image.
        pageText.setVisibility(urls.size() <= 1 ? View.GONE : View.VISIBLE);
        updateDownloadVisibility();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageText.setText((position + 1) + "/" + urls.size());
                updateDownloadVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The button shows only when downloading is enabled and the current URL starts with "http", so
     * local file paths never offer a download.
     */
    public final void updateDownloadVisibility() {
        String url = urls.get(viewPager.getCurrentItem());

        boolean visible = downloadable && !TextUtils.isEmpty(url) && url.startsWith("http");
        downloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The download button is the only view registered with this listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        downloadPicture();
    }

    /**
     * Saves into a new timestamped .jpg under the camera picture path. The "started" toast shows
     * at once; the outcome toast comes later from the callback.
     */
    public final void downloadPicture() {
        if (urls == null) {
            return;
        }

        int position = viewPager.getCurrentItem();
        final String urlPath = urls.get(position);

        if (TextUtils.isEmpty(urlPath)) {
            return;
        }

        final File destFile = new File(FileUtil.getCameraPicturePath(this), System.currentTimeMillis() + ".jpg");

        downloadTask = ApiRequests.loadLocalResult(destFile.getPath(), urlPath, new ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                super.onFailure(statusCode, error);
                showToast(getString(R.string.picture_viewer_activity_004, error));
            }

            @Override
            public void onHeaders(Map<String, String> headers, byte[] rawData) {
                super.onHeaders(headers, rawData);
                showToast(getString(R.string.picture_viewer_activity_002, destFile.getPath()));
                AppUtils.scanMediaFile(activity, destFile);
            }
        });

        showToast(getString(R.string.picture_viewer_activity_003));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the most recent download handle is held, so that is the one cancelled.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    /**
     * Closes the viewer whenever a FinishPageEvent is delivered here.
     */
    public void onEventMainThread(FinishPageEvent event) {
        finish();
    }

    /**
     * Creates one PhotoView per URL up front and reuses them; pages are added to and removed from
     * the container but never rebuilt.
     */
    public class PhotoPagerAdapter extends PagerAdapter {
        public List<ImageView> views;

        public PhotoPagerAdapter(List<String> urlList) {
            views = new ArrayList<>();
            addPhotoViews(urlList);
        }

        public final void addPhotoViews(List<String> urlList) {
            if (urlList != null) {
                for (String url : urlList) {
                    PhotoView photoView = new PhotoView(context);
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    photoView.enable();
                    ImageLoadUtils.loadImage(photoView, url);
                    views.add(photoView);
                }
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(view);
            return view;
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever the adapter is
         * notified.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
