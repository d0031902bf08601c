/*
 * Starts Glide loads into ImageViews and bitmap targets, with optional placeholder and error
 * drawables, a thumbnail pass and an original-size option. Each ImageView loader sets the error
 * drawable directly for an empty URL and builds RequestOptions in which a resource id of 0 means
 * none. It returns silently if the view's context is no longer usable, and it catches and prints
 * any Throwable from Glide. Many public names are thin overloads routing to loadImageCached,
 * loadImageNoCache or loadAvatar, so the overload chosen decides which options apply.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sylefen.manager_puyi.R;

/**
 * 图片加载工具类
 */
public class ImageLoadUtils {

    /**
     * 检查Context是否有效
     */
    public static boolean isContextValid(Context context) {
        // Non-Activity contexts, such as the application context, are accepted as they are; only
        // an Activity can be rejected, when it is finishing or destroyed.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * 加载Bitmap到指定目标
     */
    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        try {
            // No context check is made here, and a failure to start the load is only printed, so
            // the target may receive nothing.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(target);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    // ==================== 通用图片加载 ====================


    /**
     * 通用图片加载（使用默认占位图和错误图）
     */
    public static void loadImage(ImageView imageView, String imageUrl) {
        // Despite its name, this goes through the same request path as the other loaders; the only
        // difference is the extra override(Integer.MIN_VALUE) option.
        loadImageNoCache(imageView, imageUrl, R.drawable.pic_load_ing, R.drawable.pic_load_failed);
    }


    public static void loadImageNoCache(ImageView imageView, String imageUrl, int placeholderRes, int errorRes) {
        // The empty check covers both null and "" and runs before the context check, so the error
        // drawable is set even when the Activity is already finishing.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(errorRes);
            return;
        }

        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at its full
        // size instead of the ImageView's size.
        RequestOptions options = new RequestOptions()
                .override(Integer.MIN_VALUE);

        // A resource id of 0 means no placeholder is set; the same holds for errorRes below.
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }

        // Returning here leaves the ImageView as it was, with no placeholder applied.
        if (!isContextValid(imageView.getContext())) {
            return;
        }

        try {
            // thumbnail(0.2f) is the thumbnail step and is applied on every call here, unlike
            // loadThumbnailScaled, where it is optional.
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .thumbnail(0.2f) //缩率图
                    .apply(options)
                    .into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片（自定义占位图和错误图）
     */
    public static void loadImageWithPlaceholders(ImageView imageView, String imageUrl, int placeholderRes, int errorRes) {
        // This method builds the same chain as loadImageCached, without the
        // override(Integer.MIN_VALUE) option that loadImageNoCache sets.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(errorRes);
            return;
        }

        RequestOptions options = new RequestOptions();

        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }

        if (!isContextValid(imageView.getContext())) {
            return;
        }

        try {
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .thumbnail(0.2f) //缩率图
                    .apply(options)
                    .into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片（使用默认占位图和错误图）
     */
    public static void loadImageDefault(ImageView imageView, String imageUrl) {
        loadImageCached(imageView, imageUrl, R.drawable.pic_load_ing, R.drawable.pic_load_failed);
    }


    /**
     * 通用图片加载（自定义占位图和错误图）
     */
    public static void loadImageCached(ImageView imageView, String imageUrl, int placeholderRes, int errorRes) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(errorRes);
            return;
        }

        RequestOptions options = new RequestOptions();

        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }

        if (!isContextValid(imageView.getContext())) {
            return;
        }

        try {
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .thumbnail(0.2f) //缩率图
                    .apply(options)
                    .into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载头像（根据性别自动选择默认头像）
     */
    public static void loadAvatar(ImageView imageView, String imageUrl, int gender) {
        int defaultRes;
        // Gender 0 picks the neutral head, 2 the female head, and every other value, for example 1
        // or -1, the male head. The chosen drawable serves as both placeholder and error image.
        if (gender == 0) {
            defaultRes = R.drawable.head_person;
        } else if (gender == 2) { // 女
            defaultRes = R.drawable.head_women;
        } else {
            defaultRes =R.drawable.head_man;
        }
        loadImageCached(imageView, imageUrl, defaultRes, defaultRes);
    }


    // ==================== 缩略图加载 ====================

    /**
     * 加载缩略图
     */
    public static void loadThumbnail(ImageView imageView, String imageUrl, int placeholderRes, int errorRes) {
        // Passing 0.2f loads a thumbnail at 20 percent of full size first, the same as the
        // thumbnail step in loadImageCached.
        loadThumbnailScaled(imageView, imageUrl, placeholderRes, errorRes, 0.2f);
    }

    public static void loadThumbnailScaled(ImageView imageView, String imageUrl, int placeholderRes, int errorRes, float scaleFactor) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(errorRes);
            return;
        }

        RequestOptions options = new RequestOptions();

        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }

        if (!isContextValid(imageView.getContext())) {
            return;
        }

        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .apply(options);
            // A scaleFactor of 0 skips the thumbnail request entirely. Any other value is passed
            // to Glide's thumbnail as a size multiplier, for example 0.5f for half size.
            if (scaleFactor != 0) {
                requestBuilder = requestBuilder.thumbnail(scaleFactor);
            }
            requestBuilder.into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片（不加载缩略图）
     */
    public static void loadImageNoMemoryCache(ImageView imageView, String imageUrl, int placeholderRes, int errorRes) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(errorRes);
            return;
        }

        // Unlike the others, this skips the memory cache, and it sets no thumbnail step.
        RequestOptions options = new RequestOptions()
                .override(Integer.MIN_VALUE)
                .skipMemoryCache(true);

        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }

        if (!isContextValid(imageView.getContext())) {
            return;
        }

        try {
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to loadImageCached, so no original-size option is applied.
     */
    public static void loadContentImage(ImageView imageView, String imageUrl, int placeholderRes, int errorRes) {
        loadImageCached(imageView, imageUrl, placeholderRes, errorRes);
    }

    public static void loadHead(ImageView imageView, String imageUrl, int gender) {
        loadAvatar(imageView, imageUrl, gender);
    }

    public static void loadAvatarBySex(ImageView imageView, String imageUrl, int gender) {
        loadAvatar(imageView, imageUrl, gender);
    }

    /**
     * Overload by arity: with two drawable ids, loadAvatar ignores gender and behaves like
     * loadImageCached.
     */
    public static void loadAvatar(ImageView imageView, String imageUrl, int placeholderRes, int errorRes) {
        loadImageCached(imageView, imageUrl, placeholderRes, errorRes);
    }

    /**
     * This four-argument loadImage goes to loadImageCached, while the two-argument loadImage goes
     * to loadImageNoCache, so only the latter decodes at original size.
     */
    public static void loadImage(ImageView imageView, String imageUrl, int placeholderRes, int errorRes) {
        loadImageCached(imageView, imageUrl, placeholderRes, errorRes);
    }
}
