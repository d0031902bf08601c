/*
 * Binds ClassDefineAllVo rows into the joined-class item layout. Each title is built from the
 * red-point check and the keyword colouring, and each row click is wired by join state. The red
 * points list is fixed at construction and only read. setKeyword affects only rows bound after it
 * is called, so the adapter must be refreshed for visible rows to be recoloured.
 */
package lib.shared.app.module.enterprise.newclass.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;

import java.util.List;

import app.holder.ViewHolder;
import app.util.TimeUtils;

/**
 * Rows of the class search: the class name with the searched keyword coloured, a dot before
 * classes with an unread red point, and the class dates. A joined class opens the class itself,
 * any other its info page.
 */
public class ClassSearchAdapter extends BaseListAdapter2<ClassDefineAllVo> {

    public final List<RedPointVo> redPoints;
    public String keyword;

    public ClassSearchAdapter(Context context, List<ClassDefineAllVo> list, List<RedPointVo> redPoints) {
        super(context, list, R.layout.joined_class_list_activity_item);
        this.redPoints = redPoints;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Scans the red points one by one, comparing objId. A null list or no match gives false, and a
     * single match is enough even if the id appears several times.
     */
    public boolean hasRedPoint(long classId) {
        if (redPoints != null) {
            for (RedPointVo point : redPoints) {
                if (point.getObjId() == classId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final ClassDefineAllVo vo, int position) {
        // A null class name becomes empty text, so an unnamed class with a red point shows just
        // the dot and a space.
        String name = (hasRedPoint(vo.getClassId()) ? "● " : "") + (vo.getClassName() == null ? "" : vo.getClassName());
        SpannableString title = new SpannableString(name);
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword is searched for in the whole title, dot prefix included, and only its
            // first occurrence is coloured. For example, in "● Sales Sales" with keyword "Sales",
            // only characters 2 to 7 are coloured.
            int start = name.indexOf(keyword);
            if (start >= 0) {
                title.setSpan(new ForegroundColorSpan(Color.rgb(0x21, 0x96, 0xf3)), start, start + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        TextView titleView = holder.getView(R.id.mTvTitle);
        titleView.setText(title);
        holder.setText(R.id.mTvTime, TimeUtils.formatDotDate(vo.getBeginTime()) + "-" + TimeUtils.formatDotDate(vo.getEndTime()));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vo.getJoinState() == ClassDefineAllVo.JOINED_STATE_JOINED) {
                    ProjectClassActivity.start(context, vo.getClassId());
                } else {
                    ProjectClassInfoActivity.start(context, vo.getClassId());
                }
            }
        });
    }
}
