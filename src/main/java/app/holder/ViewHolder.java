/*
 * Wraps a list row and stores itself in the row's plain tag, so get can tell a row it built from
 * any other row and reuse its holder. Child lookups go through ViewHolders, which keeps its own
 * cache under a separate keyed tag, so the two tags never overwrite each other. Every setter looks
 * the child up, changes it and returns the holder, so calls can be chained.
 */
package app.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * One row of a list adapter: its view and a cache of the child views looked up by id. A recycled
 * row keeps its holder in the view's tag.
 */
public class ViewHolder {

    public final View convertView;
    public int        position;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        // get relies on this tag to recognise a recycled row; if the tag is later replaced, the
        // next get inflates a fresh row with a new holder.
        convertView.setTag(this);
    }

    /** The holder of a recycled row, or a new row inflated from layoutId. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params and leaves attaching to the list.
            holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, because a reused holder still carries the position of the row it
        // showed before.
        holder.position = position;
        return holder;
    }

    public <T extends View> T getView(int id) {
        return ViewHolders.get(convertView, id);
    }

    public <T extends View> T findView(int id) {
        return getView(id);
    }

    public <T extends View> T findViewById(int id) {
        return getView(id);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getRootView() {
        return convertView;
    }

    public View getItemView() {
        return convertView;
    }

    public ViewHolder setText(int id, CharSequence text) {
        // The id must name a TextView or a subclass of it; any other view fails the cast.
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextRes(int id, int resId) {
        TextView view = getView(id);
        view.setText(resId);
        return this;
    }

    public ViewHolder setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    /** Shows the view, or hides it leaving no gap. */
    public ViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setVisibilityById(int id, boolean visible) {
        return setVisible(id, visible);
    }

    public ViewHolder setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
        return this;
    }

    /** Checks a checkable view; other views show it as their selected state. */
    public ViewHolder setChecked(int id, boolean checked) {
        View view = getView(id);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        return this;
    }

    public ViewHolder setTag(int id, Object tag) {
        getView(id).setTag(tag);
        return this;
    }

    public Object getTag(int id) {
        return getView(id).getTag();
    }
}
