/*
 * Adds share and delete actions to the plain resource rows. Share calls the server at once; delete
 * first asks through a ConfirmDialog. Both requests report through a ReloadCallback, which toasts
 * the server's message and, only on success, makes the owning SearchDataActivity reload its
 * results. An error leaves the list as it is.
 */
package app.client.core.modules.library.adapter;

import android.content.Context;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.SearchDataActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.toast.ToastUtils;

import java.util.List;

/**
 * The user's own resources found by a search: each row can also share a private resource or delete
 * one, after which the search is run again.
 */
public class SearchResultAdapter extends ListDataAdapter {

    public final SearchDataActivity activity;

    public SearchResultAdapter(Context context, List<UserLibraryVo> list, SearchDataActivity activity) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public void bindItem(ViewHolder holder, final UserLibraryVo item, int position) {
        // The base binding runs first and hides share and delete; the lines below then set their
        // visibility for this adapter.
        super.bindItem(holder, item, position);
        // A resource already shared (isShare 1) can only be deleted.
        holder.setVisible(R.id.mTvShare, item.getIsShare() != 1);
        holder.setVisible(R.id.mTvDelete, true);
        // Click listeners are reset on every bind, so a recycled row acts on the item it now
        // shows.
        holder.getView(R.id.mTvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiRequests.shareLibrary(item.getLibraryId(), new ReloadCallback());
            }
        });
        holder.getView(R.id.mTvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the user confirms.
                new ConfirmDialog(context, context.getString(R.string.library_delete_confirm), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        ApiRequests.removeLibrary(item.getLibraryId(), new ReloadCallback());
                    }
                }).show();
            }
        });
    }

    /** Shows the server's message and, on success, runs the search again from its first page. */
    class ReloadCallback extends JsonResponseCallback {
        @Override
        public void onSuccess(String result, int size, String msg) {
            ToastUtils.showToast(msg);
            // The row is not removed locally; the list changes only through this reload.
            activity.resetAndLoad();
        }

        @Override
        public void onError(int code, String msg) {
            ToastUtils.showToast(msg);
        }
    }
}
