/*
 * Renders a list of UserInfo3rdVo as RecyclerView rows, each with an avatar and either the
 * nickname or the real name. setUsers hands over the list and triggers a full rebind.
 * onBindViewHolder reads the row's user by position, picks the name field from showNickName, and
 * passes the avatar URL and sex to ImageLoadUtils.loadAvatar.
 */
package circle.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import app.util.ImageLoadUtils;

import java.util.List;

public class MemberSelectAdapter extends RecyclerView.Adapter<MemberSelectAdapter.MemberViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<UserInfo3rdVo> users;
    /**
     * Defaults to false, so rows show the real name until the flag is set.
     */
    private boolean showNickName = false;

    public MemberSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setUsers(List users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag and does not notify the adapter. Rows already on screen keep their old
     * name until they are bound again or setUsers is called.
     */
    public void setShowNickName(boolean showNickName) {
        this.showNickName = showNickName;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(inflater.inflate(R.layout.recycleview_member_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, final int position) {
        if (showNickName) {
            holder.nameText.setText(users.get(position).getNickName());
        } else {
            holder.nameText.setText(users.get(position).getRealName());
        }
        ImageLoadUtils.loadAvatar(holder.avatar, users.get(position).getAvasterURL(), users.get(position).getSex());
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setUsers call, counts as zero rows, so no row is bound
        // while users is null.
        return null == users ? 0 : users.size();
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView nameText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar_iv);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
