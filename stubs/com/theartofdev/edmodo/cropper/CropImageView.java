/*
 * Stand-in for Android Image Cropper's CropImageView (no registry serves it): a small working
 * replacement. It loads an image off the main thread, shows it fitted with a crop window (at
 * first the middle 80 percent) that a drag moves, and crops the shown bitmap to the window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The crop window in bitmap coordinates. */
    private final RectF window = new RectF();
    private Bitmap bitmap;
    private float lastX;
    private float lastY;
    private OnSetImageUriCompleteListener uriListener;
    private OnSetCropWindowChangeListener windowListener;
    private OnCropImageCompleteListener cropListener;

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnSetCropWindowChangeListener {
        void onCropWindowChanged();
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The cropped image. */
    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        uriListener = listener;
    }

    public void setOnCropWindowChangedListener(OnSetCropWindowChangeListener listener) {
        windowListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropListener = listener;
    }

    public void setImageUriAsync(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                Exception error = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    // The image is decoded at full size and not turned by its EXIF orientation,
                    // whereas the library samples large images down and rotates them by EXIF.
                    loaded = BitmapFactory.decodeStream(in);
                    if (loaded == null) {
                        error = new IllegalArgumentException("not an image: " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = loaded;
                final Exception failure = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            bitmap = result;
                            window.set(result.getWidth() * 0.1f, result.getHeight() * 0.1f,
                                    result.getWidth() * 0.9f, result.getHeight() * 0.9f);
                            setImageBitmap(result);
                        }
                        if (uriListener != null) {
                            uriListener.onSetImageUriComplete(CropImageView.this, uri, failure);
                        }
                    }
                });
            }
        }).start();
    }

    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        if (source == null) {
            return;
        }
        final RectF crop = new RectF(window);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap cropped = Bitmap.createBitmap(source, Math.round(crop.left), Math.round(crop.top),
                        Math.max(1, Math.round(crop.width())), Math.max(1, Math.round(crop.height())));
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropListener != null) {
                            cropListener.onCropImageComplete(CropImageView.this, new CropResult(cropped));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF(window);
            getImageMatrix().mapRect(shown);
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                float[] delta = {event.getX() - lastX, event.getY() - lastY};
                inverse.mapVectors(delta);
                lastX = event.getX();
                lastY = event.getY();
                // The window keeps its size and is clamped inside the bitmap, whereas the library
                // also lets a drag on an edge or corner resize the window.
                float dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, delta[0]));
                float dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, delta[1]));
                window.offset(dx, dy);
                invalidate();
                if (windowListener != null) {
                    windowListener.onCropWindowChanged();
                }
                return true;
            default:
                return true;
        }
    }
}
