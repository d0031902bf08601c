/*
 * Shows a four-column grid of picture tiles built from two lists: web URLs given through
 * setWebList and device paths returned by the picker. Every change to either list or to editable
 * rebuilds all tiles through render. render adds the web pictures, then the device pictures, then
 * an add tile while there is room. The add tile starts PictureSelectActivity with this grid's tag.
 * The answer comes back as an EventBus ImageUrls event, received only while the view is attached,
 * and replaces the device list when its title matches the tag.
 */
package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import model.image.ImageUrls;

/**
 * A grid of a form's pictures: those already uploaded (web) and those picked on the device. When
 * editable, a "+" tile opens the picture picker and tapping a picture removes it.
 */
public class PhotoSelector extends GridLayout {

    /**
     * The cap on web and device pictures together.
     */
    public static final int MAX_COUNT = 9;

    private final List<String> webList = new ArrayList<>();
    private final ArrayList<String> localList = new ArrayList<>();
    /**
     * Unique per instance through the identity hash, so two grids on one screen each take only the
     * picker answers meant for them.
     */
    private final String tag = "PhotoSelector" + System.identityHashCode(this);
    private boolean editable = true;

    public PhotoSelector(Context context) {
        this(context, null);
    }

    public PhotoSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
        // The lists are still empty here, so an editable grid starts with only the add tile.
        render();
    }

    public void setWebList(List<String> urls) {
        webList.clear();
        if (urls != null) {
            for (String url : urls) {
                // Null and empty URLs are dropped so they do not become blank tiles.
                if (url != null && !url.isEmpty()) {
                    webList.add(url);
                }
            }
        }
        render();
    }

    public List<String> getWebList() {
        // Returns a copy, so callers cannot change the grid's list without a render.
        return new ArrayList<>(webList);
    }

    /** The pictures picked on the device, to be compressed and uploaded. */
    public List<String> getCompressedList() {
        return new ArrayList<>(localList);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        render();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /** The picker's answer for this grid: the device pictures now chosen. */
    public void onEventMainThread(ImageUrls imageUrls) {
        if (imageUrls == null || !tag.equals(imageUrls.getTitle())) {
            return;
        }
        // The answer replaces the device list as a whole; the picker was handed the current list
        // when it opened.
        localList.clear();
        if (imageUrls.getUrls() != null) {
            localList.addAll(imageUrls.getUrls());
        }
        render();
    }

    private int tileSize() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
    }

    private LayoutParams tileParams() {
        LayoutParams params = new LayoutParams();
        params.width = tileSize();
        params.height = tileSize();
        // Tiles are 72 dp square, with margins of one ninth of that (8 dp) on every side.
        int margin = tileSize() / 9;
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private void render() {
        removeAllViews();
        for (final String url : webList) {
            addPicture(url, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first equal URL, so with duplicates one tap removes one tile.
                    webList.remove(url);
                    render();
                }
            });
        }
        for (final String path : localList) {
            addPicture(path, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    localList.remove(path);
                    render();
                }
            });
        }
        if (editable && webList.size() + localList.size() < MAX_COUNT) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            add.setTextColor(Color.parseColor("#666666"));
            add.setBackgroundColor(Color.parseColor("#E6E6E6"));
            add.setGravity(Gravity.CENTER);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker may return up to the room left after the web pictures: with 3 web
                    // pictures it allows 6. The current device list and the tag are passed along.
                    PictureSelectActivity.startMultiSelect(getContext(), MAX_COUNT - webList.size(), localList, tag);
                }
            });
            addView(add, tileParams());
        }
    }

    private void addPicture(String source, OnClickListener removeListener) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#E6E6E6"));
        // Only editable grids remove a picture on tap; read-only tiles get no listener.
        if (editable) {
            image.setOnClickListener(removeListener);
        }
        addView(image, tileParams());
        // Glide loads both the web URLs and the local paths into the tile.
        Glide.with(getContext()).load(source).into(image);
    }
}
