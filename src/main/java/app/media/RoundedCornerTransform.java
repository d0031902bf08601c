/*
 * Glide bitmap transformation that rounds chosen corners of an image. It draws the source through
 * a bitmap shader as a rounded rectangle. It then paints square patches back over each corner
 * whose bit is clear, so only the selected corners stay round. The radius and bitmask also make up
 * the disk cache key, equals and hashCode, so instances with equal values share cached results.
 */
package app.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角，可指定位置
 */
public class RoundedCornerTransform extends BitmapTransformation {
    public float radius = 0.0F;
    /**
     * 15 sets all four bits (1|2|4|8), so every corner is rounded.
     */
    public int corners = 15;

    /**
     * 构造
     *
     * @param radius  圆角大小，dp
     * @param corners 圆角位置，按位：1-左上 2-右上 4-左下 8-右下
     */
    public RoundedCornerTransform(Context context, int radius, int corners) {
        // Converts dp to pixels with the system display density rather than the passed context;
        // for example, 6 dp at density 3.0 gives 18 px.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
        this.corners = corners;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Example: radius 18.0 px and corners 3 add the class name followed by "18_3".
        messageDigest.update((RoundedCornerTransform.class.getName() + Math.round(radius) + "_" + corners).getBytes());
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    public final Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            // The output keeps the source bitmap's size; outWidth and outHeight are not used.
            Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0.0F, 0.0F, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            canvas.drawRoundRect(rectF, this.radius, this.radius, paint);

            // 0-不需要   1-圆角
            int needCorner = ~corners;
            if ((needCorner & 1) != 0) {
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if ((needCorner & 2) != 0) {
                canvas.drawRect(rectF.right - radius, 0, rectF.right, radius, paint);
            }
            if ((needCorner & 4) != 0) {
                canvas.drawRect(0, rectF.bottom - radius, radius, rectF.bottom, paint);
            }
            if ((needCorner & 8) != 0) {
                canvas.drawRect(rectF.right - radius, rectF.bottom - radius, rectF.right, rectF.bottom, paint);
            }

            return result;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornerTransform) {
            RoundedCornerTransform other = (RoundedCornerTransform) o;
            if (other.radius == radius && other.corners == corners) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds radius and corners, each scaled by 1000, to a fixed base; radius 18 and corners 15
        // add 18000 + 15000.
        return (int) (241750751 + radius * 1000.0F + corners * 1000);
    }
}
