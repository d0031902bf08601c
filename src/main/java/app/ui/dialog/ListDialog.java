/*
 * Bottom action sheet built in onCreate from an item array. Each item inflates one row into the
 * items layout and takes an optional colour resource at the same index. On a tap, a row dismisses
 * the sheet before calling the listener with its index. The cancel row calls cancel, which never
 * reaches the item listener. The title is read only in onCreate, so it must be set before the
 * dialog is created.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import com.sylefen.manager_puyi.R;

/**
 * Action sheet at the bottom of the screen: one row per item (optionally in its own colour) and a
 * cancel row. A tap on an item dismisses the sheet and reports the item's index.
 */
public class ListDialog extends BaseDialog<ListDialog> {

    public String[]                items;
    /**
     * Parallel to items by index. It may be null, shorter than items, or hold nulls; in each of
     * those cases the row keeps the layout's colour.
     */
    public Integer[]               colorResIds;
    public ActionSheetItemListener listener;
    /** Shown above the items when set. */
    public String                  titleText;

    public ListDialog(Context context, String[] items, ActionSheetItemListener listener) {
        this(context, items, null, listener);
    }

    public ListDialog(Context context, List<String> items, ActionSheetItemListener listener) {
        // items must not be null. toArray copies into a new array, so later changes to the list
        // are not seen.
        this(context, items.toArray(new String[0]), null, listener);
    }

    public ListDialog(Context context, String[] items, Integer[] colorResIds, ActionSheetItemListener listener) {
        super(context);
        this.items = items;
        this.colorResIds = colorResIds;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_dialog);
        // Gravity on the window places the whole sheet at the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        // Read only here, so calling setTitleText after creation changes nothing on screen.
        if (titleText != null) {
            TextView title = findView(R.id.mTvListDialogTitle);
            title.setText(titleText);
            title.setVisibility(View.VISIBLE);
        }
        LinearLayout itemsLayout = findView(R.id.mLayoutListDialogItems);
        for (int i = 0; i < items.length; i++) {
            // Inflated with the parent for layout params but not attached, then added explicitly
            // below. The row layout's root must be a TextView, or the cast fails.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.list_dialog_item, itemsLayout, false);
            row.setText(items[i]);
            if (colorResIds != null && i < colorResIds.length && colorResIds[i] != null) {
                row.setTextColor(ContextCompat.getColor(getContext(), colorResIds[i]));
            }
            // Copied to a final local so each handler reports its own position; for example, the
            // third row always reports 2.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            itemsLayout.addView(row);
        }
        findView(R.id.mTvListDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so a cancel listener set on the dialog runs,
                // while the item listener is not told.
                cancel();
            }
        });
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /** Told the index of the item tapped; onItemClick passes on to onItemSelected. */
    public interface ActionSheetItemListener {
        /**
         * By default onItemClick passes on to onItemSelected, so implementers can override either
         * one.
         */
        default void onItemClick(int index) {
            onItemSelected(index);
        }

        default void onItemSelected(int index) {
        }
    }

    public interface OnActionSheetItemListener extends ActionSheetItemListener {
    }

    public interface OnItemSelectedListener extends ActionSheetItemListener {
    }
}
