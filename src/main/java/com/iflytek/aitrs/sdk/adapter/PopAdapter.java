/*
 * Backs a popup list of strings and reuses row views through a Holder stored in each view's tag.
 * The row whose text equals the selected string is colored main_orange and every other row black.
 */
package com.iflytek.aitrs.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.aitrs.sdk.R;

import java.util.List;

public class PopAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Static, so one selection is shared by every PopAdapter instance; null means no row is
     * highlighted.
     */
    private static String str;


    public PopAdapter(Context context, List<String> list){
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_pop_item,null,false);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        holder.name.setText(list.get(position));
        // Both colors are set on every bind because a recycled row keeps the color of the item it
        // showed before.
        if (str != null && str.equals(list.get(position))) {
            holder.name.setTextColor(context.getResources().getColor(R.color.main_orange));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }


    /**
     * Only stores the value; rows recolor when getView next runs, for example after
     * notifyDataSetChanged.
     */
    public void showSelectedItem(String str){
        PopAdapter.str=str;
    }

    public class Holder{
        public TextView name;
    }
}
