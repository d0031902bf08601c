/*
 * On a keyboard action the trimmed text goes to search. search reads pageKey from the intent,
 * builds a fresh fragment of the matching type with its search field set, and swaps it into the
 * content container. Each search creates a new fragment instead of updating the one already shown.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;

import app.lib.core.modules.usercenter.fragment.CourseCollectionFragment;
import app.lib.core.modules.usercenter.fragment.LiveCollectionFragment;
import app.lib.core.modules.usercenter.fragment.VideoCollectionFragment;
import app.study.rank.TopicCollectionFragment;

/**
 * Searches the collections of one tab of MyCollectionActivity; the "pageKey" extra is the tab's
 * code (A courses, B videos, C topics, D questions). Each search shows that tab's list for the key.
 */
public class CollectionSearchActivity extends BaseActivity2 {

    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordEdit;

    @Override
    public void initLayout() {
        setContentLayout(R.layout.collection_search_activity);
    }

    @Override
    public void initViews() {
        super.initViews();
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action triggers a search, and empty text is not filtered out, so an
                // empty box searches with "".
                search(keywordEdit.getText().toString().trim());
                // Returning true marks the action as handled.
                return true;
            }
        });
    }

    public final void search(String key) {
        // Read anew on every search; any value other than "A", "C" or "D", including null and "B",
        // falls through to the video fragment.
        String pageKey = getIntent().getStringExtra("pageKey");
        BaseFragment fragment;
        if ("A".equals(pageKey)) {
            CourseCollectionFragment courses = new CourseCollectionFragment();
            // The key is set before the fragment is added, so it is already in place when the
            // transaction attaches it.
            courses.search = key;
            fragment = courses;
        } else if ("C".equals(pageKey)) {
            TopicCollectionFragment topics = new TopicCollectionFragment();
            topics.search = key;
            fragment = topics;
        } else if ("D".equals(pageKey)) {
            LiveCollectionFragment questions = new LiveCollectionFragment();
            questions.search = key;
            fragment = questions;
        } else {
            VideoCollectionFragment videos = new VideoCollectionFragment();
            videos.search = key;
            fragment = videos;
        }
        // replace removes the previous result fragment, and commit applies the swap
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.mLayoutContent, fragment).commit();
    }
}
