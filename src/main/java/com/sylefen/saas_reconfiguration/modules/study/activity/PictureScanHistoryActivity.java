/*
 * Shows the stored picture-scan records as a grid of images and returns the tapped record's path
 * to the caller as the activity result. The records are read once in onCreate, and the same list
 * feeds both the adapter and the click lookup, so a grid position always indexes the matching
 * record.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.study.db.PictureScanRecord;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.List;

import app.holder.ViewHolder;
import app.util.DatabaseUtils;
import app.util.ImageLoadUtils;

/**
 * The pictures scanned before, newest first; a tap returns the picture's "path" to be scanned
 * again.
 */
public class PictureScanHistoryActivity extends BaseActivity2 {

    /**
     * The caller receives the chosen path in onActivityResult under the given requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PictureScanHistoryActivity.class), requestCode);
    }

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mGridView)
    public GridView gridView;

    public List<PictureScanRecord> records;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.picture_scan_history_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setup(getString(R.string.picture_scan_history_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // Read once when the screen is created; records added later do not appear until the screen
        // is opened again.
        records = DatabaseUtils.queryPictureScanRecords();
        gridView.setAdapter(new BaseListAdapter2<PictureScanRecord>(this, records, R.layout.picture_scan_history_item) {
            @Override
            public void convert(ViewHolder holder, PictureScanRecord record, int position) {
                // Each cell only loads the image from the stored path; no other record field is
                // shown.
                ImageLoadUtils.loadImageDefault((ImageView) holder.getView(R.id.mIvItem), record.getPath());
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A result is set only on a tap. Leaving through the header or the back key sets
                // no result, so Android reports RESULT_CANCELED with no path.
                setResult(RESULT_OK, new Intent().putExtra("path", records.get(position).getPath()));
                finish();
            }
        });
    }
}
