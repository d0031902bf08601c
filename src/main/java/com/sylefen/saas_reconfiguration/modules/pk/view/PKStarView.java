/*
 * Star-rating widget that inflates pk_star_view, reads its level, filled-star count and two
 * display flags from XML, and draws them through updateViews. Each setter stores one field and
 * then calls updateViews, so any change is redrawn at once. Levels up to 5 get one star slot per
 * level, and higher levels get a single star plus an "X" count.
 */
package com.sylefen.saas_reconfiguration.modules.pk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PKStarView extends LinearLayout {

    public List<View> starViews;
    public TextView levelView;
    public TextView starNumView;

    public boolean showLevel;//是否显示等级
    public boolean showGrayStar;//是否显示灰色的星星

    public int level;//等级
    public int starNumber;//星星数量(填充满的星星)

    public PKStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.pk_star_view, null));
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.PKStarView);
        // The indices are positions in the PKStarView styleable array. The defaults are no level
        // label, gray stars shown, zero filled stars and level 1.
        showLevel = array.getBoolean(2, false);
        showGrayStar = array.getBoolean(1, true);
        starNumber = array.getInt(3, 0);
        level = array.getInt(0, 1);
        array.recycle();

        // The order of this list sets each star's position: index 0 is the first star, and
        // updateViews relies on exactly this order.
        starViews = new ArrayList<>();
        starViews.add(findViewById(R.id.mIvStar1));
        starViews.add(findViewById(R.id.mIvStar2));
        starViews.add(findViewById(R.id.mIvStar3));
        starViews.add(findViewById(R.id.mIvStar4));
        starViews.add(findViewById(R.id.mIvStar5));

        levelView = (TextView) findViewById(R.id.mTvLevel);
        starNumView = (TextView) findViewById(R.id.mTvStartNum);

        // This must run after the lookups above, because updateViews dereferences starViews,
        // levelView and starNumView.
        updateViews();
    }

    public final void updateViews() {
        if (showLevel) {
            levelView.setVisibility(View.VISIBLE);
            levelView.setText("Lv." + level);
        } else {
            levelView.setVisibility(View.GONE);
        }

        // Compact mode above level 5: for example, level 7 with starNumber 3 shows one filled star
        // and the text "X3".
        if (level > 5) {
            for (int i = 1; i < starViews.size(); i++) {
                starViews.get(i).setVisibility(View.GONE);
            }
            starViews.get(0).setVisibility(View.VISIBLE);
            starViews.get(0).setSelected(true);
            starNumView.setVisibility(View.VISIBLE);
            starNumView.setText("X" + starNumber);
        } else {
            for (int i = 0; i < starViews.size(); i++) {
                // Star i is filled when i < starNumber. It is shown when i < level, and when gray
                // stars are off it also needs i < starNumber. For example, level 4 with starNumber
                // 2 shows four stars with two filled, or only the two filled ones.
                starViews.get(i).setSelected(i < starNumber);
                AppUtils.setVisibleOrGone(starViews.get(i),
                        showGrayStar ? i < level : i < level && i < starNumber);
            }
            starNumView.setVisibility(View.GONE);
        }
    }

    public void setLevel(int level) {
        this.level = level;
        updateViews();
    }

    public void setShowGrayStar(boolean showGrayStar) {
        this.showGrayStar = showGrayStar;
        updateViews();
    }

    public void setShowLevel(boolean showLevel) {
        this.showLevel = showLevel;
        updateViews();
    }

    public void setStarNumber(int starNumber) {
        this.starNumber = starNumber;
        updateViews();
    }
}
