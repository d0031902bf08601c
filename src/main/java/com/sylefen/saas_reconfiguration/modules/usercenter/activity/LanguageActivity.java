/*
 * Shows the four language choices as a single-choice list, checks the row matching the stored
 * token version, and stores the tapped row's version before closing.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import app.prefs.UserPrefs;

/**
 * 语言设置: picks the token version that LocaleUtils maps to a locale (1 system, 2 simplified
 * Chinese, 3 traditional Chinese, 4 English).
 */
public class LanguageActivity extends BaseActivity2 {

    @BindView(id = R.id.header)
    public TitleBar2 header;

    @BindView(id = R.id.mListView)
    public ListView listView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LanguageActivity.class));
    }

    @Override
    public void initContentView() {
        setLayout(R.layout.language_activity);
    }

    @Override
    public void initView() {
        super.initView();
        header.setTitle(getString(R.string.language_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // Order matters: row i stands for version i+1, so the names must stay in the order of
        // versions 1 to 4.
        String[] names = {getString(R.string.language_activity_003), getString(R.string.language_activity_004),
                getString(R.string.language_activity_005), getString(R.string.language_activity_006)};
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        int version = UserPrefs.getTokenVersion();
        // Versions 1 to 4 check row version-1; for example, 3 checks row 2. Any value outside that
        // range, such as 0, checks row 0.
        listView.setItemChecked(version >= 1 && version <= 4 ? version - 1 : 0, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 2 stores version 3. The screen closes straight away, so a tap is the whole
                // choice, with no separate confirm step.
                UserPrefs.setTokenVersion(position + 1);
                finish();
            }
        });
    }
}
