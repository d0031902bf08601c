/*
 * Builds a RelativeLayout that holds at most one centred TextView and one centred ImageView, each
 * created on first use by setText or setImage and reused afterwards. The text defaults (size in
 * dp, colour, padding in dp) are read only when the text view is created, so their setters must
 * run before the first setText to take effect. The getters create a missing child, an empty text
 * or an image view with no resource, so they never return null. A 44 dp minimum width and height
 * set in the constructor give every item that size even when it is empty.
 */
package com.pingan.base.activity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.SizeUtils;

public class TitleItem extends RelativeLayout {
    private ImageView imageView;
    private TextView textView;
    /**
     * In dp, applied with COMPLEX_UNIT_DIP when the text view is created.
     */
    private int textSize = 14;
    @ColorInt
    private int textColor = -13421773;
    /**
     * Horizontal padding in dp, converted when the text view is created, e.g. 15 becomes 45 px at
     * density 3.0.
     */
    private int textPadding = 5;
    /**
     * Minimum size for both width and height; SizeUtils.dp2px converts the given value.
     */
    private int minSize = SizeUtils.dp2px(44.0f);

    public TitleItem(Context context) {
        this(context, null);
    }

    public TitleItem(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TitleItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setMinimumWidth(this.minSize);
        setMinimumHeight(this.minSize);
    }

    public ImageView getImageView() {
        if (this.imageView == null) {
            // -1 skips setting a resource, so this only creates the image view at minSize pixels
            // wide.
            setImage(-1, this.minSize);
        }
        return this.imageView;
    }

    public TextView getTextView() {
        if (this.textView == null) {
            // Creates an empty text view with the current defaults.
            setText("");
        }
        return this.textView;
    }

    public final TextView setText(CharSequence charSequence) {
        if (this.textView == null) {
            this.textView = new TextView(getContext());
            this.textView.setGravity(Gravity.CENTER);
            this.textView.setSingleLine();
            this.textView.setEllipsize(TextUtils.TruncateAt.END);
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
            this.textView.setTextColor(this.textColor);
            int a2 = SizeUtils.dp2px(this.textPadding);
            this.textView.setPadding(a2, 0, a2, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(this.textView, layoutParams);
        }
        // Null and empty input both become "", so setText(null) clears the text.
        if (TextUtils.isEmpty(charSequence)) {
            charSequence = "";
        }
        this.textView.setText(charSequence);
        return this.textView;
    }

    /**
     * width of 0 makes the image wrap content; any other value sets only the width, so the height
     * follows the adjusted bounds.
     */
    public final ImageView setImage(@DrawableRes int imageRes, int width) {
        if (this.imageView == null) {
            this.imageView = new ImageView(getContext());
            this.imageView.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(this.imageView, layoutParams2);
        }
        ViewGroup.LayoutParams layoutParams3 = this.imageView.getLayoutParams();
        // The else branch changes only the width and leaves the height as an earlier call set it,
        // e.g. setImage(r, 0) then setImage(r, 60) keeps the height at WRAP_CONTENT.
        if (width == 0) {
            layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams3.width = width;
        }
        // Passing -1 keeps the current drawable and changes only the size.
        if (imageRes != -1) {
            this.imageView.setImageResource(imageRes);
        }
        this.imageView.setLayoutParams(layoutParams3);
        return this.imageView;
    }

    public void setDefaulgTextColor(int color) {
        this.textColor = color;
    }

    public void setDefaultTextSizeDb(int textSizeDp) {
        this.textSize = textSizeDp;
    }

    /**
     * Does nothing until setImage or getImageView has created the image view.
     */
    public void setImageVisibility(int visibility) {
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }

    public void setTextVisibility(int visibility) {
        TextView textView = this.textView;
        if (textView != null) {
            textView.setVisibility(visibility);
        }
    }

    public void setmDefaultTextPadding(int paddingDp) {
        this.textPadding = paddingDp;
    }
}
