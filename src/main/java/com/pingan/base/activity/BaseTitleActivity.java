/*
 * Adds a TitleBar above the content of every activity built on this class. The setContentView
 * overloads all lead to the final two-argument version, which creates a vertical LinearLayout
 * parent and the TitleBar once, appends the content and installs the parent only on the first
 * call. Title setters delegate to mTitleBar, so they need setContentView to have run first. Title
 * clicks go through onTitleClick. When enableShare returns true, EventBus registration happens in
 * onResume and unregistration in onDestroy.
 */
package com.pingan.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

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

public class BaseTitleActivity extends BaseActivity {
    private ViewGroup mParentView;
    private TitleBar mTitleBar;
    private ShareBridge mIHostShare;

    /**
     * Returned as the container for the title bar and content. setContentView appends content to
     * the end only when this is a LinearLayout.
     */
    public ViewGroup createParentView(LayoutInflater layoutInflater) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    public ShareBridge getShareViewHelper() {
        // The bridge is cached after the first lookup; if that lookup returned null, the next call
        // tries again.
        if (this.mIHostShare != null) {
            return this.mIHostShare;
        }
        this.mIHostShare = BridgeManager.getInstance().getShareBridge();
        String from = getFrom();
        return this.mIHostShare;
    }

    public TitleBar getTitleBar() {
        return this.mTitleBar;
    }

    public void gotoSearch() {
		BridgeManager.getInstance().getStartupBridge();

	}

    public void initTitleBar(TitleBar titleBar) {
        // Every title item click is routed to onTitleClick.
        titleBar.setWhiteDefault(new View.OnClickListener() {
			public void onClick(View view) {
				BaseTitleActivity.this.onTitleClick(view);
			}
		});
        titleBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the enableShare check made before registering in onResume.
        if (enableShare()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ShareEvent shareEvent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check prevents a second registration when the activity is resumed
        // again.
        if (enableShare() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onTitleClick(View view) {
        // Back runs AppVersionInfo.beforeFinish before finishing. header_right_1 and
        // title_search_content both lead to gotoSearch.
        if (view.getId() == R.id.header_back) {
            AppVersionInfo.beforeFinish(this);
            finish();
        } else if (view.getId() == R.id.header_right_1 || view.getId() == R.id.title_search_content) {
            gotoSearch();
        } else if (view.getId() == R.id.header_right_2) {
			BridgeManager.getInstance().getStartupBridge();
        }
    }

    /**
     * widthDp is in dp and is converted here. For example, 24dp is 48px at density 2.0.
     */
    public TitleItem setBaseImg(@IdRes int itemId, @DrawableRes int imageRes, int widthDp) {
        // mTitleBar exists only after setContentView, so this and the other setBase methods need
        // that call first.
        return this.mTitleBar.updateItemImage(itemId, imageRes, DimenUtils.dip2px((Context) this, (float) widthDp));
    }

    public TitleItem setBaseText(@IdRes int itemId, String text) {
        return this.mTitleBar.updateItemText(itemId, text);
    }

    public TitleItem setBaseText(@IdRes int itemId, String text, @ColorInt int textColor, int textSizeDp) {
        return this.mTitleBar.updateItem(itemId, text, textColor, textSizeDp);
    }

    public TitleItem setBaseTile(String title) {
        // Writes the title into the header_title item.
        return setBaseText(R.id.header_title, title);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout root's own layout params. The two-argument
        // version then gives the view MATCH_PARENT in both directions.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null), (ViewGroup.LayoutParams) null);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (this.mParentView == null) {
            this.mParentView = createParentView(LayoutInflater.from(this));
        }
        if (this.mTitleBar == null) {
            this.mTitleBar = new TitleBar(this);
            this.mTitleBar.setId(R.id.header_layout);
            this.mParentView.addView(this.mTitleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimenPx((Context) this, R.dimen.base_title_height)));
            initTitleBar(this.mTitleBar);
        }
        // A view that already has a parent is skipped instead of being added again. Each later
        // call with a new view adds it below the earlier content in the same parent.
        if (view.getParent() == null) {
            ViewGroup viewGroup = this.mParentView;
            // In a LinearLayout, index -1 appends the view below the title bar. Other parents get
            // index 0, which places it before the title bar.
            viewGroup.addView(view, viewGroup instanceof LinearLayout ? -1 : 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // These params apply to the parent, not to the content view.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The parent is installed only once, when it is not yet attached.
        if (this.mParentView.getParent() == null) {
            super.setContentView(this.mParentView, layoutParams);
        }
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, (ViewGroup.LayoutParams) null);
    }

    /**
     * Default of true makes onResume register with EventBus.
     */
    public boolean enableShare() {
        return true;
    }

    public void shareBegin() {
    }

    public void shareEnd() {
    }
}
