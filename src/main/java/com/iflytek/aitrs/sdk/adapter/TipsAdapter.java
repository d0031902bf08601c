package com.iflytek.aitrs.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.utils.Utils;

import java.util.List;

/**
 * Adapter for displaying search suggestions/tips in a ListView
 *
 */
public class TipsAdapter extends BaseAdapter {
    
    /**
     * Static and shared by all TipsAdapter instances. It holds "1" until setContent is called.
     */
    public static String content = "1"; // Search keyword for highlighting
    private Context context;
    private List<String> tipsList;      // List of tip strings

    /**
     * Constructor
     * @param context Application context
     * @param tipsList List of tip strings to display
     */
    public TipsAdapter(Context context, List<String> tipsList) {
        this.context = context;
        this.tipsList = tipsList;
    }

    @Override
    public int getCount() {
        // tipsList must not be null. An empty list yields 0, the same as size().
        return tipsList.isEmpty() ? 0:tipsList.size();
    }

    @Override
    public Object getItem(int position) {
        return tipsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Creates or reuses a view for each list item
     * Highlights the search keyword in the tip text
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_tips_item, null, false);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Each tip is rebuilt on every bind, with keyword matches coloured main_blue.
        holder.name.setText(Utils.matcherSearchTitle(context.getResources().getColor(R.color.main_blue), tipsList.get(position), content));
        return convertView;
    }

    /**
     * ViewHolder pattern for efficient list view rendering
     */
    public class Holder {
        public TextView name;               // Tip text display
    }

    /**
     * Sets the search keyword for highlighting
     * @param c Search keyword
     */
    public void setContent(String c) {
        // Updates the keyword for every instance. Visible rows change only after the adapter is
        // notified.
        content = c;
    }
}
