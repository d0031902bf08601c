/*
 * Builds a screen header from a layout the subclass supplies, finds the six header views in it and
 * routes their taps to a replaceable HeaderListener. The three listener-taking setTitle forms are
 * the core: each sets the listener, restores the back icon and writes the title, then optionally
 * sets a right text or a right icon. The many other public setters only forward to these forms by
 * argument type. The right-icon path swaps certain icons for a word and records that in rightWord,
 * so a later icon change can clear that word.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

/**
 * Title bar of the screens: back button on the left, title (a tap on it goes to onTitleClick),
 * an optional subtitle, and a right button shown as text or icon. Subclasses give the layout.
 */
public abstract class TitleBar2 extends FrameLayout {

    /**
     * Every listener-taking setTitle puts this icon back on the left button.
     */
    public int            backIconResId;
    public ImageView      ivLeft;
    public TextView       tvLeft;
    public TextView       tvTitle;
    public TextView       tvSubtitle;
    public ImageView      ivRight;
    public TextView       tvRight;
    public HeaderListener listener;
    /** Whether the right text shows the word of an icon, which a later icon of 0 hides. */
    public boolean        rightWord;

    public TitleBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayout runs here, inside the super constructor chain, so a subclass implementation
        // must not read its own fields; attaching to this makes the inflated views children of the
        // bar.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        initViews();
    }

    public abstract int getLayout();

    /**
     * The layout must contain all six header ids; a missing one leaves its field null, and the
     * setOnClickListener calls below then throw.
     */
    public void initViews() {
        backIconResId = R.drawable.v4_pic_theme_icon_return;
        ivLeft = findViewById(R.id.mHeaderLeftImage);
        tvLeft = findViewById(R.id.mHeaderLeftText);
        tvTitle = findViewById(R.id.mHeaderTitle);
        tvSubtitle = findViewById(R.id.mHeaderSubtitle);
        ivRight = findViewById(R.id.mHeaderRightImage);
        tvRight = findViewById(R.id.mHeaderRightText);
        // The handlers read the listener field at tap time rather than capturing it, so replacing
        // the listener later takes effect without rewiring; while it is null, taps do nothing.
        OnClickListener left = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        };
        // Icon and text share one handler, so either form of the left button reaches onLeftClick.
        ivLeft.setOnClickListener(left);
        tvLeft.setOnClickListener(left);
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        };
        ivRight.setOnClickListener(right);
        tvRight.setOnClickListener(right);
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick();
                }
            }
        });
    }

    /** Title with the back button. */
    public void setTitle(String title, HeaderListener listener) {
        // The back icon is restored on every call, which is why setLeftText hides it again after
        // calling this.
        this.listener = listener;
        setLeftImage(backIconResId);
        setTitle(title);
    }

    /** Title with the back button and a right button showing the given text. */
    public void setTitle(String title, String rightText, HeaderListener listener) {
        // The base form runs first and the right text second, so an empty rightText leaves the
        // right text button hidden.
        setTitle(title, listener);
        setRightText(rightText);
    }

    /** Title with the back button and a right button showing the given icon. */
    public void setTitle(String title, int rightIconResId, HeaderListener listener) {
        // Icons that wordOf maps to a word show as right text instead of an image; see
        // setRightImage.
        setTitle(title, listener);
        setRightImage(rightIconResId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        tvSubtitle.setText(subtitle);
        // A null or empty subtitle collapses the view with GONE, so it takes no space.
        tvSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    /** A resource id of 0 hides the back icon. */
    public void setLeftImage(int resId) {
        if (resId == 0) {
            ivLeft.setVisibility(GONE);
        } else {
            ivLeft.setImageResource(resId);
            ivLeft.setVisibility(VISIBLE);
        }
    }

    /** Shows text in place of the back icon. */
    public void setLeftText(String text, HeaderListener listener) {
        // Passes an empty title, then hides the back icon that setTitle just showed, so the left
        // button is the text alone.
        setTitle("", listener);
        setLeftImage(0);
        tvLeft.setText(text);
        tvLeft.setVisibility(VISIBLE);
    }

    /** A resource id of 0 hides the right icon; an icon that has a word shows the word in its place. */
    public void setRightImage(int resId) {
        // Trace: the search icon maps to a word, so the right text shows that word, resId becomes
        // 0 and hides the icon, and rightWord turns true. A later call with 0 finds rightWord set,
        // clears the text and resets the flag. Because && binds tighter than ||, text set only
        // through setRightText is not cleared by an icon of 0.
        int word = wordOf(resId);
        if (word != 0 || resId == 0 && rightWord) {
            setRightText(word == 0 ? "" : getResources().getString(word));
            resId = 0;
        }
        rightWord = word != 0;
        if (resId == 0) {
            ivRight.setVisibility(GONE);
        } else {
            ivRight.setImageResource(resId);
            ivRight.setVisibility(VISIBLE);
        }
    }

    /** The word of a right icon whose placeholder art is a plain shape, or 0: the button says what it does. */
    private static int wordOf(int iconResId) {
        // Compares resource ids: the two history icons share one word, as do the two search icons,
        // and any unlisted icon returns 0 and is drawn as an image.
        if (iconResId == R.drawable.v4_pic_workbench_icon_history) {
            return R.string.workstation_history_activity_003;
        } else if (iconResId == R.drawable.v4_pic_icon_history || iconResId == R.drawable.v4_pic_icon_history_black) {
            return R.string.title_bar_history;
        } else if (iconResId == R.drawable.v4_pic_theme_icon_search || iconResId == R.drawable.v4_pic_column_icon_search) {
            return R.string.title_bar_search;
        } else if (iconResId == R.drawable.live_list_icon_live) {
            return R.string.live_manage_activity_007;
        } else if (iconResId == R.drawable.v4_pic_circle_icon_more) {
            return R.string.home_circle_fragment_menu;
        }
        return 0;
    }

    /** Empty text hides the right text button. */
    public void setRightText(String text) {
        tvRight.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so both hide the button with GONE.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Replaces the right button's handling with the given one. */
    public void setRightClickListener(OnClickListener l) {
        // Overwrites the handlers that initViews set on both right views, so taps there no longer
        // reach the HeaderListener's onRightClick.
        ivRight.setOnClickListener(l);
        tvRight.setOnClickListener(l);
    }

    /**
     * From here on, each method forwards unchanged to the setTitle form that takes the same
     * argument types; they differ only in name.
     */
    public void init(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void init(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    public void init(String title, int rightIconResId, HeaderListener listener) {
        setTitle(title, rightIconResId, listener);
    }

    public void setup(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void setup(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    public void setup(String title, int rightIconResId, HeaderListener listener) {
        setTitle(title, rightIconResId, listener);
    }

    public void setHeader(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void setHeader(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    public void setHeader(String title, int rightIconResId, HeaderListener listener) {
        setTitle(title, rightIconResId, listener);
    }

    public void initHeader(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void initHeader(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    public void setupTitle(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void setupTitle(String title, int rightIconResId, HeaderListener listener) {
        setTitle(title, rightIconResId, listener);
    }

    public void setTitleAndListener(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void setTitleAndListener(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    public void initTitle(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void initWithTitle(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void setHeaderTitle(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void setLeftListener(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void setTitleAndBack(String title, HeaderListener listener) {
        setTitle(title, listener);
    }

    public void initTitleWithRight(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    public void setActions(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    public void setTitleAndRightText(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    public void setupWithRightText(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    public void setTitles(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    /** Title with the back button and a right button showing the given text, as the choosers confirm. */
    public void setTitleAndSubtitle(String title, String rightText, HeaderListener listener) {
        setTitle(title, rightText, listener);
    }

    public void initHeaderWithIcon(String title, int rightIconResId, HeaderListener listener) {
        setTitle(title, rightIconResId, listener);
    }

    public void initTitleWithRightIcon(String title, int rightIconResId, HeaderListener listener) {
        setTitle(title, rightIconResId, listener);
    }

    public void initWithRightIcon(String title, int rightIconResId, HeaderListener listener) {
        setTitle(title, rightIconResId, listener);
    }

    public void setTitleAndIcon(String title, int rightIconResId, HeaderListener listener) {
        setTitle(title, rightIconResId, listener);
    }

    public void setTitleWithIcon(String title, int rightIconResId, HeaderListener listener) {
        setTitle(title, rightIconResId, listener);
    }

    public void setTitleWithRightIcon(String title, int rightIconResId, HeaderListener listener) {
        setTitle(title, rightIconResId, listener);
    }

    /**
     * What the bar's buttons do. The left button reaches onLeftClick, the right one onRightClick,
     * a tap on the title onTitleClick; each passes on to the other names its callers use.
     */
    public abstract static class HeaderListener {

        /**
         * Left chain: onLeftClick, onBack, onBackClick, onBackClicked, left; overriding any step
         * handles the back tap for every name above it. The class is abstract but has no abstract
         * methods, so callers must subclass it yet need override nothing, and an unhandled tap
         * ends in an empty method.
         */
        public void onLeftClick() {
            onBack();
        }

        public void onBack() {
            onBackClick();
        }

        public void onBackClick() {
            onBackClicked();
        }

        public void onBackClicked() {
            left();
        }

        public void left() {
        }

        /**
         * Right chain: onRightClick, onConfirm, onRefresh, onSubmitClick, onSearchClick, right; an
         * override at one step keeps the tap from reaching the steps below it.
         */
        public void onRightClick() {
            onConfirm();
        }

        public void onConfirm() {
            onRefresh();
        }

        public void onRefresh() {
            onSubmitClick();
        }

        public void onSubmitClick() {
            onSearchClick();
        }

        public void onSearchClick() {
            right();
        }

        public void right() {
        }

        /**
         * A title tap goes straight to doubleClick; this class does not count taps.
         */
        public void onTitleClick() {
            doubleClick();
        }

        public void doubleClick() {
        }
    }
}
