/*
 * Builds one ImageView per URL up front, loads each image through ImageLoadUtils, and pages the
 * views in a ViewPager. instantiateItem adds the prebuilt view and returns it as the page key,
 * isViewFromObject compares by identity, and destroyItem only removes the view, so each page keeps
 * its view and loaded image. Taps report the page index to clickListener, which is read at click
 * time, so it can be set after construction.
 */
package app.course.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.util.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容：图片滚动的adapter
 */
public class PhotoPagerAdapter extends PagerAdapter {

	private List<ImageView> pageViews = new ArrayList<ImageView>();
	private Context context;

	private PhotoPagerAdapter.OnImageClickListener clickListener;

	public abstract static class OnImageClickListener {
		public abstract void onImageClick(int position);
	}

	public PhotoPagerAdapter(Context context, List<String> urlList) {
		this.context = context;
		initTabTitleData(urlList);
	}

	/**
	 * A null list leaves pageViews empty, so getCount returns 0.
	 */
	private void initTabTitleData(List<String> urlList) {
		if (urlList != null) {
			pageViews.clear();
			for (int i = 0; i < urlList.size(); i++) {
				String url = urlList.get(i);
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoadUtils.loadImageDefault(imageView, url);

				// The loop index is copied into a final local so each view's click reports its own
				// page.
				final int index = i;
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clickListener != null) {
							clickListener.onImageClick(index);
						}
					}
				});
				pageViews.add(imageView);
			}
		}
	}

	public void setOnImageClickListener(PhotoPagerAdapter.OnImageClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public int getCount() {
		return pageViews != null ? pageViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = pageViews.get(position);
		container.addView(view);
		return view;
	}

}
