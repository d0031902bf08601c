/*
 * Fills a task detail row's TextView with a label string chosen by the item's objType. Type 1 adds
 * the column name when one is present, type 2 picks its string by the resit flag and marks the
 * view selected, and unknown types hide the view.
 */
package app.task.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;

public class TaskDetailTextBinder {

    public static void bindDetailText(TextView txtName, TaskDetailItemVo vo) {
        // Selection is cleared first so a reused view does not keep the selected state from an
        // earlier type-2 item. Only the resit branch of case 2 sets it again.
        txtName.setSelected(false);
        switch (vo.getObjType()) {
            case 1:
                String columnName = vo.getColumnName();
                if (TextUtils.isEmpty(columnName)) {
                    txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_001));
                } else {
                    txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_002) + columnName);
                }
                break;
            case 2:
                // Only an isAllowResit of exactly 1 uses the 017 label and the selected state; any
                // other value gets the 003 label.
                if (vo.getIsAllowResit() == 1) {
                    txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_017));
                    txtName.setSelected(true);
                } else {
                    txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_003));
                }
                break;
            case 3:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_004));
                break;
            case 4:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_005));
                break;
            case 5:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_006));
                break;
            case 6:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_007));
                break;
            case 7:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_008));
                break;
            case 8:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_009));
                break;
            case 9:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_010));
                break;
            case 10:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_011));
                break;
            case 11:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_012));
                break;
            case 12:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_013));
                break;
            case 13:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_014));
                break;
            // Types 14 to 21 have no case and, like any other unlisted value, go to the default
            // branch.
            case 22:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_015));
                break;
            case 23:
                txtName.setText(txtName.getContext().getString(R.string.todo_task_detail_adapter_018));
                break;
            default:
                // Only this branch changes visibility. The labelled cases never set the view back
                // to visible.
                txtName.setVisibility(View.GONE);
                break;
        }
    }
}
