/*
 * Holds static course helpers: a gate that checks compulsory items in earlier-starting course
 * groups before one may be opened, int reads and writes in a named private SharedPreferences file,
 * and a request that reports an item's state to the server. On a successful reply it marks the
 * passed CourseVo as read and posts a ReadStatusEvent on the default EventBus. The methods share
 * no state and can be called in any order.
 */
package app.course.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseGroupVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseItemVo;

import app.course.event.ReadStatusEvent;
import app.net.api.ApiRequests;
import app.net.http.ResponseCallback;
import app.ui.toast.ToastUtils;
import app.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class CourseUtils {

    /** 方法说明:?根据先后顺序，判断前面集中必修课是否看完 。
     * @param context  上下文
     * @param position  当前序号
     * @param baseDatas   数据集
     * @return true, 符合条件可以看,false 不符合条件
    */
    public static boolean checkPrecedingCompulsory(Context context, int position, List<CourseGroupVo> baseDatas) {
        // Groups are ranked by start time, not by list order. Only groups starting strictly
        // earlier count, so the group at position and any group with the same start time are never
        // checked.
        long checkTime = baseDatas.get(position).getStartTime();
        for (int i = 0; i < baseDatas.size(); i++) {
            if (baseDatas.get(i).getStartTime() < checkTime) {
                List<CourseItemVo> itemDatas = baseDatas.get(i).getCourseItems();
                if (itemDatas != null && itemDatas.size() > 0) {
                    for (CourseItemVo vo : itemDatas) {
                        // Any compulsory ("Y") item whose state is not 2 blocks access. Example:
                        // groups starting at 100, 200 and 300, checking position 2 (time 300),
                        // with an unfinished compulsory item in the group at 100: the toast shows
                        // and false is returned.
                        if (!TextUtils.isEmpty(vo.getIsCompulsory())
                                && vo.getIsCompulsory().equals("Y")
                                && vo.getState() != 2) {
                            ToastUtils.showToast(context.getString(R.string.class_utils_001));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 方法说明:?读取保存的int值.
     *
     * @param key  关键字
     * @return int 返回查询结果,否则返回0.
     */
    public static int getIntPrefOne(Context context, String xmlFile, String key) {
        // Any failure while opening or reading the file is swallowed, so callers get 0 both for a
        // missing key and for an error.
        int iResult = 0;
        try {
            SharedPreferences settings = context.getApplicationContext().getSharedPreferences(xmlFile, Context.MODE_PRIVATE);
            // The key is read with "_1" appended. putIntPref stores under the key exactly as
            // given, so a value written for this reader must be put under key + "_1".
            iResult = settings.getInt(key + "_1", 0);
        } catch (Exception e) {
        }
        return iResult;
    }

    /**
     * 方法说明:?读取保存的int值.
     *
     * @param context 上下文
     * @param key  关键字
     * @return int 返回查询结果,否则返回0.
     */
    public static int getIntPrefTwo(Context context, String xmlFile, String key) {
        int iResult = 0;
        try {
            SharedPreferences settings = context.getApplicationContext().getSharedPreferences(xmlFile, Context.MODE_PRIVATE);
            // Same as getIntPrefOne but with the "_2" suffix, so one base key can hold two
            // separate counters.
            iResult = settings.getInt(key + "_2", 0);
        } catch (Exception e) {
        }
        return iResult;
    }

    /**
     * 保存int值
     *
     * @param context 上下文
     * @param key   关键字
     * @param value 储存的值
     */
    public static void putIntPref(Context context, String xmlFile, String key, int value) {
        try {
            SharedPreferences settings = context.getSharedPreferences(xmlFile, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(key, value);
            // commit() writes synchronously on the calling thread.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void markCourseRead(String itemId, int state, String taskId, String locationid, final CourseVo vo) {
        ApiRequests.submitCourseState(locationid, itemId, state, taskId, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                super.onResponse(data);
                // A reply that does not parse as a JSON object is ignored: no state change, no
                // event.
                JSONObject tittleObj = JsonUtils.parseJsonObject(data);
                if (tittleObj == null) {
                    return;
                }
                // optBoolean gives false when "flag" is absent, so only an explicit true marks the
                // course read and notifies EventBus subscribers.
                boolean flag = tittleObj.optBoolean("flag");
                if (flag) {
                    vo.setHasReaded(true);
                    EventBus.getDefault().post(new ReadStatusEvent(true));
                }
            }

            @Override
            public void onFailure(int statusCode, String data) {
                super.onFailure(statusCode, data);
                // The failure body text is shown to the user as is.
                ToastUtils.showToast(data);
            }
        });
    }
}
