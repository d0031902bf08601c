/*
 * Shows one remote image across the ImageViews of an inflated layout, cutting tall images into
 * stacked strips. loadImage shows a placeholder in the first view, hides the rest and fetches the
 * bitmap with Glide. On success splitImage crops one strip per view through cropSegment; on
 * failure the first view shows an error image. Strips are kept in bitmaps for recycleBitmaps, and
 * each view change is posted to the UI thread.
 */
package com.sylefen.saas_reconfiguration.function.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sylefen.manager_puyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程长图片
 */
public class CourseLongImageView extends LinearLayout {

    /**
     * Strips made by splitImage, appended on each split; recycleBitmaps frees them.
     */
    public List<Bitmap> bitmaps;
    public List<ImageView> imageViews;

    public CourseLongImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        // Inflated without a parent, so the params passed to addView replace the root's own XML
        // layout params.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.course_long_image_view, null);
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        bitmaps = new ArrayList<>();
        imageViews = new ArrayList<>();

        // Each direct child of the root is cast to ImageView in layout order, so the layout must
        // hold only ImageViews, and at least one, since index 0 is used directly.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            imageViews.add((ImageView) rootView.getChildAt(i));
        }
    }

    /**
     * Skips strips that are already recycled; entries stay in the list, so a repeat call leaves
     * them alone.
     */
    public void recycleBitmaps() {
        for (int i = 0; i < bitmaps.size(); i++) {
            if (!bitmaps.get(i).isRecycled()) {
                bitmaps.get(i).recycle();
            }
        }
        System.gc();
    }

    public void loadImage(String url) {
        imageViews.get(0).setImageResource(R.drawable.pic_load_ing);
        imageViews.get(0).setVisibility(View.VISIBLE);

        for (int i = 1; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(View.GONE);
        }

        Glide.with(getContext())
                .asBitmap()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // splitImage always returns true, so Glide treats the bitmap as consumed
                        // by this listener.
                        return splitImage(resource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Bitmap> target,
                                                boolean isFirstResource) {
                        // post() runs the view change on the view's UI thread whatever thread
                        // Glide reports on; returning true marks the failure as handled.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                imageViews.get(0).setImageResource(R.drawable.pic_load_failed);
                            }
                        });
                        return true;
                    }
                })
                .load(url)
                .submit();
    }

    /**
     * 截取一部分图片
     *
     * @param bitmap      原图
     * @param w           每段的高度
     * @param h           截取部分的高
     * @param fromY       段的序号
     * @param scaleMatrix 需要缩放的比例
     * @return 截取后的Bitmap
     */
    public final Bitmap cropSegment(Bitmap bitmap, int w, int h, int fromY, Matrix scaleMatrix) {
        // The source strip starts at row w * fromY, spans the full width and runs for h rows; a
        // matrix scales and filters the output. Example: w 1166, fromY 2, h 1168 reads rows 2332
        // to 3499.
        if (scaleMatrix == null) {
            return Bitmap.createBitmap(bitmap, 0, w * fromY, bitmap.getWidth(), h);
        } else {
            return Bitmap.createBitmap(bitmap, 0, w * fromY, bitmap.getWidth(), h, scaleMatrix, true);
        }
    }

    /**
     * 切图
     *
     * @return 始终返回true
     */
    public final boolean splitImage(final Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // Images under 3000 pixels tall go whole into the first view; the other views stay
                // hidden from loadImage.
                if (height < 3000) {
                    imageViews.get(0).setImageBitmap(bitmap);
                    return;
                } else {
                    // Floor of height over the view count; e.g. 3 views and height 3500 give (3500
                    // - 2) / 3 = 1166.
                    int w = (int)((height - height % imageViews.size()) / (imageViews.size() * 1.0f));
                    Matrix scaleMatrix = null;
                    if (width > 1000) {
                        // 需要缩放
                        scaleMatrix = new Matrix();
                        // Scales strips to 1000 pixels wide, on both axes; a width of 1500 gives
                        // about 0.667, turning a 1166-row strip about 777 rows tall.
                        float scale = 1000.0f / width;
                        scaleMatrix.setScale(scale,scale);
                    }

                    for (int i = 0; i < imageViews.size() - 1; i++) {
                        Bitmap tempBitmap = cropSegment(bitmap, w, w, i, scaleMatrix);
                        bitmaps.add(tempBitmap);
                        imageViews.get(i).setImageBitmap(tempBitmap);
                        imageViews.get(i).setVisibility(VISIBLE);
                    }

                    int lastIndex = imageViews.size() - 1;
                    // The last strip takes all the leftover rows: 3500 - 1166 * 2 = 1168.
                    Bitmap tempBitmap = cropSegment(bitmap, w, bitmap.getHeight() - w * lastIndex, lastIndex, scaleMatrix);
                    bitmaps.add(tempBitmap);
                    imageViews.get(lastIndex).setImageBitmap(tempBitmap);
                    imageViews.get(lastIndex).setVisibility(VISIBLE);
                }
            }
        });
        return true;
    }
}
