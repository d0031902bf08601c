/*
 * Lets the user tick any number of options from a list passed in the intent. On confirm, it
 * returns the choice by posting a ChooserEvent with the intent's id and the selected list.
 * initData reads the id, optionList and selectedList extras and builds items, where each option is
 * paired with a "1" or "0" selected flag. Each tap toggles one option in selectedList and rebuilds
 * the flags, and the adapter redraws from that same items list. The activity, its click listener
 * and the adapter all share one items object and one selectedList.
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
 * 多选
 */
public class MultipleChooserActivity extends BaseActivity2 {
    
    // 头部
    @BindView(id = R.id.normal_head)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.lv_items)
    public ListView          listView;
    
    public MultipleChooserAdapter adapter;
    
    public String              chooserId;
    /**
     * This is the list object taken from the intent, edited in place and posted as is.
     * getStringArrayListExtra returns null for a missing extra, and buildItems and taps would then
     * throw.
     */
    public ArrayList<String>   selectedList;
    public ArrayList<String> optionList;
    /**
     * Each element is {option text, flag}, where flag "1" means selected and "0" means not
     * selected.
     */
    public ArrayList<String[]> items = new ArrayList<String[]>();
    
    @Override
    public void initLayout() {
        // Shares the act_single_chooser layout with SingleChooserActivity, because both need only
        // the header and the list view.
        setContentLayout(R.layout.act_single_chooser);
    }
    
    @Override
    public void initViews() {
        header.setTitleAndSubtitle(getString(R.string.multiple_chooser_activity_001), getString(R.string.multiple_chooser_activity_002), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
            
            @Override
            public void onConfirm() {
                super.onConfirm();
                // Posts the live selectedList, the same object the taps edited, not a copy.
                EventBus.getDefault().post(new ChooserEvent(chooserId, selectedList));
                finish();
            }
        });
        
        adapter = new MultipleChooserAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes optionList directly. This matches because buildItems
                // creates one row per option in optionList order.
                String value = optionList.get(position);
                // remove(Object) drops only the first equal entry. For example, with selected [B]
                // a tap on A gives [B, A], and a second tap on A gives [B] again, so the list
                // keeps tap order.
                if (selectedList.contains(value)) {
                    selectedList.remove(value);
                } else {
                    selectedList.add(value);
                }
                
                adapter.setItems(buildItems());
            }
        });
    }
    
    /**
     * Refills and returns the same items object, so the adapter's list stays identical to the
     * field. For example, options [A, B, C] with selected [B] give [[A,0],[B,1],[C,0]]. Selected
     * values missing from optionList stay in selectedList but get no row.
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
        // buildItems returns the list it filled, so this assignment keeps items pointing at the
        // same object.
        this.items = buildItems();
    }
    
    @Override
    public void onClick(View views) {
        super.onClick(views);
        
    }
    
    public class MultipleChooserAdapter extends BaseListAdapter<String[]> {
        
        public MultipleChooserAdapter(Context context, List<String[]> list) {
            super(context, list);
        }
        
        /**
         * Swaps the adapter's list and redraws. Here it always receives the items object the
         * adapter already holds.
         */
        public void setItems(List<String[]> items) {
            this.list = items;
            notifyDataSetChanged();
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_multiple_chooser_item, parent, false);
            }
            
            TextView valueView = (TextView) ViewHolders.findView(convertView, R.id.tv_value);
            ImageView imageView = (ImageView) ViewHolders.findView(convertView, R.id.is_selected);
            
            valueView.setText(list.get(position)[0]);
            // buildItems only ever writes "0" or "1". Any other flag would leave the image from
            // the recycled view unchanged.
            switch (list.get(position)[1]) {
                case "1":
                    imageView.setImageResource(R.drawable.icon_data_select);
                    break;
                    
                case "0":
                    imageView.setImageResource(R.drawable.icon_data_noselect);
                    break;
            }
            
            return convertView;
        }
    }
}
