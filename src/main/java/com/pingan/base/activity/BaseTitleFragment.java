/*
 * Base fragment that wraps a subclass's content view with a title bar and offers helpers that
 * change title items by id. The final onCreateView builds a parent, which is a vertical
 * LinearLayout by default, then finds or creates the TitleBar and lets initTitleBar style it. Only
 * after that does it ask the subclass's one-argument onCreateView for content. Subclasses that
 * return false from haveDefaultTitle get only their own view and no bar, so the set* helpers,
 * which use the bar directly, need haveDefaultTitle to be true. While enableShare is true, the
 * fragment registers on the default EventBus in onResume and unregisters in onDestroyView.
 */
package com.pingan.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.pingan.base.activity.widget.TitleBar;
import com.pingan.base.activity.widget.TitleItem;
import com.pingan.base.bridge.BridgeManager;
import com.pingan.base.bridge.ShareBridge;
import com.pingan.base.event.ShareEvent;
import com.pingan.base.util.DimenUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.utils.app.AppVersionInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public abstract class BaseTitleFragment extends BaseUiFragment {
    /**
     * Cached result of getShareViewHelper, filled on the first call that gets a non-null bridge.
     */
    private ShareBridge mIHostShare;
    public String mTitle;
    /**
     * Assigned only inside onCreateView when haveDefaultTitle is true, and null otherwise.
     */
    private TitleBar mTitleBar;

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (haveDefaultTitle()) {
            ViewGroup parentView = createParentView(layoutInflater);
            int headerLayoutId = R.id.header_layout;
            // A parent from an overridden createParentView may already hold a view with this id;
            // that view is reused as the bar instead of building a new one.
            this.mTitleBar = (TitleBar) parentView.findViewById(headerLayoutId);
            if (this.mTitleBar == null) {
                this.mTitleBar = new TitleBar(getActivity());
                // Gives the new bar the same id, so later lookups of header_layout resolve to it.
                this.mTitleBar.setId(headerLayoutId);
            }
            initTitleBar(this.mTitleBar);
            View contentView = onCreateView(layoutInflater);
            if (contentView != null) {
                // In a vertical LinearLayout, position follows insertion order. The bar goes in
                // first at base_title_height so it sits above the content, and the content gets
                // MATCH_PARENT in both directions to fill the rest.
                if (parentView instanceof LinearLayout) {
                    if (this.mTitleBar.getParent() == null) {
                        parentView.addView(this.mTitleBar,
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimensionPixelSize(getActivity(), R.dimen.base_title_height)));
                    }
                    parentView.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    // Other parent types get the content with whatever layout params it already
                    // carries.
                    parentView.addView(contentView);
                }
            }
            // Attach the title bar if the layout does not contain it yet
            if (this.mTitleBar.getParent() == null) {
                // This path is taken for non-LinearLayout parents and for a null content view, so
                // the bar is added after any content.
                parentView.addView(this.mTitleBar,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimensionPixelSize(getActivity(), R.dimen.base_title_height)));
            }
            return parentView;
        }
        // Without a default title, the subclass view is returned unchanged and mTitleBar stays
        // null.
        return onCreateView(layoutInflater);
    }

    public void hideBaseTitleBar() {
        if (getTitleBar() != null) {
            getTitleBar().setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id, and ids not listed here are ignored. For back,
     * handleBack acts on the activity first, then finish() is called.
     */
    public void onTitleClick(View view) {
        if (view.getId() == R.id.header_back) {
            AppVersionInfo.handleBack(getActivity());
            finish();
        } else if (view.getId() == R.id.header_right_1 || view.getId() == R.id.title_search_content) {
            gotoSearch();
        } else if (view.getId() == R.id.header_right_2) {
            BridgeManager.getInstance().getStartupBridge();
            getActivity();
        }
    }

    public void shareBegin() {
    }

    public void shareEnd() {
    }

    /**
     * widthDp is in dp and is converted to pixels before the TitleBar uses it.
     */
    public TitleItem setBaseImg(@IdRes int itemId, @DrawableRes int imageRes, int widthDp) {
        return this.mTitleBar.updateItemImage(itemId, imageRes, DimenUtils.dip2px(getActivity(), widthDp));
    }

    /**
     * Returns null and changes nothing when the bar has no item with this id, so callers must
     * null-check before chaining.
     */
    public TitleItem setBaseImgVisibility(@IdRes int itemId, int visibility) {
        TitleItem titleItem = this.mTitleBar.getTitleItem(itemId);
        if (titleItem == null) {
            return null;
        }
        titleItem.setImageVisibility(visibility);
        return titleItem;
    }

    public TitleItem setBaseText(@IdRes int itemId, String text) {
        return this.mTitleBar.updateItemText(itemId, text);
    }

    /**
     * Same null-on-unknown-id rule as setBaseImgVisibility, but it toggles the item's text instead
     * of its image.
     */
    public TitleItem setBaseTextVisibility(@IdRes int itemId, int visibility) {
        TitleItem titleItem = this.mTitleBar.getTitleItem(itemId);
        if (titleItem == null) {
            return null;
        }
        titleItem.setTextVisibility(visibility);
        return titleItem;
    }

    /**
     * Shortcut that writes the title through the header_title item.
     */
    public TitleItem setBaseTile(String title) {
        return setBaseText(R.id.header_title, title);
    }

    /**
     * Shows or hides the whole item rather than only its image or text, and returns null when the
     * id is unknown.
     */
    public TitleItem setBaseVisibility(@IdRes int itemId, int visibility) {
        TitleItem titleItem = this.mTitleBar.getTitleItem(itemId);
        if (titleItem == null) {
            return titleItem;
        }
        titleItem.setVisibility(visibility);
        return titleItem;
    }

    /**
     * Does nothing when the bar has no header_line view.
     */
    public void setLineVisibility(int visibility) {
        View findViewById = this.mTitleBar.findViewById(R.id.header_line);
        if (findViewById != null) {
            findViewById.setVisibility(visibility);
        }
    }

    public void showBaseTitleBar() {
        if (getTitleBar() != null) {
            getTitleBar().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Main-thread ShareEvent subscriber, left empty so subclasses can override it; EventBus
     * delivers to it after onResume registers this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ShareEvent shareEvent) {
    }

    /**
     * Passes color and size straight to TitleBar.updateItem without converting the size here,
     * unlike setBaseImg.
     */
    public TitleItem setBaseText(@IdRes int itemId, String text, @ColorInt int textColor, int textSizeDp) {
        return this.mTitleBar.updateItem(itemId, text, textColor, textSizeDp);
    }

    /**
     * A null bridge is not cached, so the next call asks BridgeManager again.
     */
    public ShareBridge getShareViewHelper() {
        if (this.mIHostShare != null) {
            return this.mIHostShare;
        }
        this.mIHostShare = BridgeManager.getInstance().getShareBridge();
        getActivity();
        getFrom();
        return this.mIHostShare;
    }

    public TitleBar getTitleBar() {
        return this.mTitleBar;
    }

    public boolean enableShare() {
        return true;
    }

    /**
     * Override to supply another parent. onCreateView inserts the bar and content into whatever is
     * returned, using LinearLayout params only when the parent is a LinearLayout.
     */
    public ViewGroup createParentView(LayoutInflater layoutInflater) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * Return false to skip the title bar wrapper entirely.
     */
    public boolean haveDefaultTitle() {
        return true;
    }

    /**
     * Subclass content view; if it returns null, only the title bar is placed in the parent.
     */
    public abstract View onCreateView(LayoutInflater layoutInflater);

    public void gotoSearch() {
        BridgeManager.getInstance().getStartupBridge();
        getActivity();
    }

    /**
     * Runs before the subclass content is created. The listener handed to setWhiteDefault forwards
     * its clicks to onTitleClick.
     */
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setWhiteDefault(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseTitleFragment.this.onTitleClick(view);
            }
        });
        titleBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onResume; both check enableShare, so it should return the
        // same value for the fragment's whole lifetime.
        if (enableShare()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, while unregistration waits for
        // onDestroyView. EventBus throws when an object is registered twice, so the isRegistered
        // check prevents a second registration.
        if (enableShare() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
