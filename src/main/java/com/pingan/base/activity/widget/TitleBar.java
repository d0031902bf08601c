/*
 * Builds a title bar from three horizontal LinearLayouts in a FrameLayout: a full-size centred
 * title layout, with left and right layouts laid over it. setWhiteDefault fills them with
 * TitleItem views under fixed ids (back, second back, title, second right, right) and adds a
 * one-pixel bottom divider. Every item sends its clicks to onClick, which fades the view and
 * forwards the click to the listener given to setWhiteDefault. The update methods look an item up
 * by id, change its text or image and show it. They return null when the id is not found, so
 * setWhiteDefault must run before they can reach the standard items.
 */
package com.pingan.base.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.pingan.base.util.DimenUtils;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.core.view.ViewFader;
import com.pingan.course.module.practicepartner.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {
    private static final String TAG = TitleBar.class.getSimpleName();
    /**
     * Set only by setWhiteDefault; while null, clicks just fade the view.
     */
    private View.OnClickListener clickListener;
    private int defaultTextColor;
    private LinearLayout leftLayout;
    private int mScreenWidth;
    /**
     * Pixel height read from a dimension resource; used only to size the title's side margins.
     */
    private int mTitleHeight;
    private LinearLayout rightLayout;
    private LinearLayout titleLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TitleBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.defaultTextColor = -13421773;
        // Screen width in pixels, read once here; it fixes the width of the divider line.
        this.mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.mTitleHeight = DimenUtils.getDimension(context, R.dimen.base_title_height);
        setId(R.id.header_layout);
        this.titleLayout = new LinearLayout(context);
        this.titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.titleLayout.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Added first, so FrameLayout draws the title layout beneath the left and right layouts,
        // and the side items get touches where they overlap it.
        addView(this.titleLayout, layoutParams);
        this.leftLayout = new LinearLayout(context);
        this.leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.gravity = Gravity.LEFT;
        addView(this.leftLayout, layoutParams2);
        this.rightLayout = new LinearLayout(context);
        this.rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.rightLayout.setGravity(Gravity.RIGHT);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams3.gravity = Gravity.RIGHT;
        addView(this.rightLayout, layoutParams3);
    }

    private TitleItem createItem() {
        TitleItem titleItem = new TitleItem(getContext());
        // Items copy the bar's current default colour and a 14 dp size when created, so
        // setDefaultTextColor affects only items created after the call.
        titleItem.setDefaulgTextColor(this.defaultTextColor);
        titleItem.setDefaultTextSizeDb(14);
        return titleItem;
    }

    /**
     * A colour of 0 (transparent) or a negative size means leave that attribute unchanged.
     */
    public final TitleItem updateItem(@IdRes int itemId, String label, @ColorInt int textColor, int textSizeDp) {
        // Searches this bar's subtree. A view under the id that is not a TitleItem throws
        // ClassCastException here; only getTitleItem catches that case.
        TitleItem titleItem = (TitleItem) findViewById(itemId);
        if (titleItem == null) {
            return titleItem;
        }
        // On the first call this creates the text view with the item's defaults, and the overrides
        // below are then applied on top.
        TextView text = titleItem.setText(label);
        if (textColor != 0) {
            text.setTextColor(textColor);
        }
        // Only negative sizes are skipped, so 0 is applied as a zero size; e.g. updateItem(id,
        // "Done", 0, -1) changes only the text.
        if (textSizeDp >= 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        }
        // Most standard items start GONE, so every successful update also reveals the item.
        titleItem.setVisibility(View.VISIBLE);
        return titleItem;
    }

    public LinearLayout getLeftLayout() {
        return this.leftLayout;
    }

    public LinearLayout getRightLayout() {
        return this.rightLayout;
    }

    public LinearLayout getTitleLayout() {
        return this.titleLayout;
    }

    @Override
    public void onClick(View view) {
        ViewFader.fade(view);
        View.OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public void setDefaultTextColor(@ColorInt int color) {
        this.defaultTextColor = color;
    }

    public void setWhiteDefault(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        // The back item is the only standard item left visible: 15 dp text padding and an image 24
        // dp wide, converted to pixels.
        TitleItem backItem = createItem();
        backItem.setmDefaultTextPadding(15);
        backItem.setId(R.id.header_back);
        backItem.setImage(R.drawable.common_left_button_black, DimenUtils.dpToPx(getContext(), 24.0f));
        backItem.setOnClickListener(this);
        this.leftLayout.addView(backItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A TitleItem held as a RelativeLayout; it stays GONE until an update method shows it.
        RelativeLayout secondBackItem = createItem();
        secondBackItem.setId(R.id.header_back_2);
        secondBackItem.setOnClickListener(this);
        secondBackItem.setVisibility(View.GONE);
        this.leftLayout.addView(secondBackItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TitleItem titleItem = createItem();
        // Set before any text view exists, so the 18 dp size applies when setText first creates
        // one.
        titleItem.setDefaultTextSizeDb(18);
        titleItem.setId(R.id.header_title);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int i = this.mTitleHeight;
        // Each side margin is twice the title height, e.g. a 48 px height gives 96 px margins, so
        // the centred title text stays clear of the side items.
        layoutParams.setMargins(i * 2, 0, i * 2, 0);
        this.titleLayout.addView(titleItem, layoutParams);
        RelativeLayout secondRightItem = createItem();
        secondRightItem.setId(R.id.header_right_2);
        secondRightItem.setOnClickListener(this);
        secondRightItem.setVisibility(View.GONE);
        // Added before header_right_1, so in this right-gravity row the second right item sits to
        // the left of the first.
        this.rightLayout.addView(secondRightItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TitleItem rightItem = createItem();
        rightItem.setmDefaultTextPadding(15);
        rightItem.setId(R.id.header_right_1);
        rightItem.setOnClickListener(this);
        rightItem.setVisibility(View.GONE);
        this.rightLayout.addView(rightItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(getContext());
        imageView.setId(R.id.header_line);
        imageView.setImageResource(R.drawable.main_menu_cutline);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setMinimumWidth(this.mScreenWidth);
        // The divider is one pixel tall, pinned to the bottom, and its width is forced to the
        // screen width captured at construction.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams2.gravity = Gravity.BOTTOM;
        layoutParams2.width = this.mScreenWidth;
        addView(imageView, layoutParams2);
        requestLayout();
    }

    public final TitleItem updateItemText(@IdRes int itemId, String text) {
        TitleItem titleItem = (TitleItem) findViewById(itemId);
        if (titleItem == null) {
            return titleItem;
        }
        titleItem.setText(text);
        titleItem.setVisibility(View.VISIBLE);
        return titleItem;
    }

    public final TitleItem updateItemImage(@IdRes int itemId, @DrawableRes int imageRes, int width) {
        TitleItem titleItem = (TitleItem) findViewById(itemId);
        if (titleItem == null) {
            return titleItem;
        }
        titleItem.setImage(imageRes, width);
        titleItem.setVisibility(View.VISIBLE);
        return titleItem;
    }

    public final TitleItem getTitleItem(@IdRes int itemId) {
        // A missing id returns null from the cast, while a view of the wrong type is caught below
        // and replaced by a new detached TitleItem, with an error naming the id in the log.
        try {
            return (TitleItem) findViewById(itemId);
        } catch (Exception e) {
            e.printStackTrace();
            CoreLogger.error(TAG, "getTitleItem() called 没有对应的id元素 id = [" + itemId + "]");
            return new TitleItem(getContext());
        }
    }
}
