/*
 * Lets the user pick exactly one option from a list passed in the intent. On confirm, it posts a
 * ChooserEvent with the intent's id and the selected list. initData reads the id, optionList and
 * selectedList extras and builds items, where each option is paired with a "1" or "0" flag. A tap
 * replaces the whole selection with the tapped option and rebuilds the flags. The adapter then
 * shows a mark only on flagged rows. The activity, its click listener and the adapter share one
 * items object and one selectedList.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import app.holder.ViewHolders;
import app.core.main.modules.enterprise.chooser.ChooserEvent;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选
 */
public class SingleChooserActivity extends BaseActivity2 {
    
    // 头部
    @BindView(id = R.id.normal_head)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.lv_items)
    public ListView          listView;
    
    public SingleChooserAdapter adapter;
    
    /**
     * This is the intent's list, edited in place. A missing extra leaves it null, which makes
     * buildItems and taps throw.
     */
    public ArrayList<String>   selectedList;
    public ArrayList<String> optionList;
    public String              chooserId;
    public ArrayList<String[]> items = new ArrayList<String[]>();
    
    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_single_chooser);
    }
    
    @Override
    public void initViews() {
        header.setTitleAndSubtitle(getString(R.string.single_chooser_activity_001), getString(R.string.single_chooser_activity_002), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
            
            @Override
            public void onConfirm() {
                super.onConfirm();
                // Before any tap, the list is whatever the intent passed, possibly empty or
                // holding several values, and it is posted unchanged.
                EventBus.getDefault().post(new ChooserEvent(chooserId, selectedList));
                finish();
            }
        });
        
        adapter = new SingleChooserAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing before adding leaves exactly one value after any tap. For example, [A]
                // followed by a tap on C gives [C].
                selectedList.clear();
                // The position maps straight into optionList, because the rows are built one per
                // option in that order.
                selectedList.add(optionList.get(position));
                adapter.setItems(buildItems());
            }
        });
    }
    
    /**
     * Refills and returns the same items object that the adapter holds. For example, options [A,
     * B] with selected [B] give [[A,0],[B,1]]. If optionList has duplicates equal to the
     * selection, such as [A, A] with [A], both rows are flagged.
     */
    public final ArrayList<String[]> buildItems() {
        items.clear();
        for (String option : optionList) {
            String[] item = new String[] { option, "0" };
            for (String selected : selectedList) {
                if (option.equals(selected)) {
                    item[1] = "1";
                }
            }
            
            items.add(item);
        }
        
        return items;
    }
    
    @Override
    public void initData() {
        super.initData();
        this.chooserId = getIntent().getStringExtra("id");
        this.optionList = getIntent().getStringArrayListExtra("optionList");
        this.selectedList = getIntent().getStringArrayListExtra("selectedList");
        // The returned list is the same object, so items keeps the identity the adapter relies on.
        this.items = buildItems();
    }
    
    @Override
    public void onClick(View views) {
        super.onClick(views);
        
    }
    
    public class SingleChooserAdapter extends BaseListAdapter<String[]> {
        
        public SingleChooserAdapter(Context context, List<String[]> list) {
            super(context, list);
        }
        
        public void setItems(List<String[]> items) {
            this.list = items;
            notifyDataSetChanged();
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_single_chooser_item, parent, false);
            }
            
            TextView valueView = (TextView) ViewHolders.findView(convertView, R.id.tv_value);
            ImageView imageView = (ImageView) ViewHolders.findView(convertView, R.id.is_selected);
            
            valueView.setText(list.get(position)[0]);
            String isSelected = list.get(position)[1];
            // Visibility is set on every bind, so a recycled row never keeps the mark from its
            // previous position.
            imageView.setVisibility("1".equals(isSelected) ? View.VISIBLE : View.GONE);
            
            return convertView;
        }
    }
}
