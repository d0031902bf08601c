/*
 * Opens a resource described by a string map, choosing the target screen from its numeric resType.
 * It also reports that a library item was read and keeps a local record when that report fails.
 * Both methods are static and share no state.
 */
package app.resource.open;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.OffLineLibrary;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.net.api.ApiRequests;
import app.util.DatabaseUtils;
import app.util.DbManager;
import app.ui.toast.ToastUtils;
import app.web.WebConfig;
import app.net.http.ResponseCallback;

import java.util.Map;

/**
 * Description ：打开资料及记录已读的工具类
 */

public class ResourceOpener {

    /**
     * Description：打开资料
     */
     public static void openResource (Context context, Map<String, String> resourceMap) {
        // Returns silently on a null context or map, or when courseId or resType is missing or
        // empty.
        if (context == null) return;
        if (resourceMap == null) return;
        if (TextUtils.isEmpty(resourceMap.get("courseId"))) return;
        if (TextUtils.isEmpty(resourceMap.get("resType"))) return;
        TextUtils.isEmpty(resourceMap.get("coueseTitle"));
         // Type 8 may come without a resUrl, but every other type needs one. A non-numeric resType
         // makes parseInt throw NumberFormatException.
         if (Integer.parseInt(resourceMap.get("resType")) != 8 && TextUtils.isEmpty(resourceMap.get("resUrl"))) return;

        WebConfig config = new WebConfig();

        // A missing fromwhere becomes "-1" and is passed on both as an intent extra and as the web
        // config version.
        String fromwhere = resourceMap.get("fromwhere");
        if (fromwhere == null)
            fromwhere = "-1";
        Intent intent = new Intent();
        intent.putExtra("courseId", resourceMap.get("courseId"));
        // The title is read from the key spelled "coueseTitle", so callers must use that exact
        // spelling.
        intent.putExtra("title", resourceMap.get("coueseTitle"));
        intent.putExtra("fromwhere", fromwhere);

        switch (Integer.parseInt(resourceMap.get("resType"))) {
            // Type 1 passes every check but opens nothing.
            case 1:
                 break;
            case 2:
                intent.putExtra("resUrl", resourceMap.get("resUrl"));
                intent.setClass(context, ShowImgActivity.class);
                context.startActivity(intent);
                 break;
            case 3:
            // Types 3 and 4 share the image display screen and also pass resType and pages to it.
            case 4:
                intent.putExtra("resUrl", resourceMap.get("resUrl"));
                intent.putExtra("resType", resourceMap.get("resType"));
                intent.putExtra("pages", resourceMap.get("pages"));
                intent.setClass(context, DisplayImageActivity.class);
                context.startActivity(intent);
                break;
            case 5:
                // The page URL is resUrl, a slash, resName and ".html". For example, resUrl
                // "base/dir" and resName "intro" give "base/dir/intro.html".
                config.setUrl(resourceMap.get("resUrl") + "/" + resourceMap.get("resName") + ".html");
                config.setCode(resourceMap.get("coueseTitle"));
                // The web config fields are reused: code carries the title, version carries
                // fromwhere and tag carries courseId.
                config.setVersion(fromwhere);
                config.setTag(resourceMap.get("courseId"));
                WebActivity.start(context, config);
                break;
            case 6:
            // Type 8 passes resUrl as-is, which may be null because the earlier check lets type 8
            // through without one.
            case 8:
                config.setUrl(resourceMap.get("resUrl"));
                config.setCode(resourceMap.get("coueseTitle"));
                config.setVersion(fromwhere);
                config.setTag(resourceMap.get("courseId"));
                WebActivity.start(context, config);
                break;
            default:
                // Any other resType shows a toast and opens nothing.
                ToastUtils.showToast(context.getString(R.string.data_utils_001));
                break;
        }
    }


    /**
     * Description：个人记录已读。
     */
    public static void recordOffLineRead(long time, long libraryId) {
        // 请求失败时保存到本地的记录
        final OffLineLibrary library = new OffLineLibrary();
        // The record is built before the request but is written to the local database only in
        // onFailure, with send state 0.
        library.setLibraryId(libraryId);
        library.setReadTime(time);
        library.setSendState(0);

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // On success only a behavior entry is logged; nothing is stored locally.
                DatabaseUtils.saveBehavior(new Behavior("资料已读接口", "成功"));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                DatabaseUtils.saveBehavior(new Behavior("资料已读接口", "失败_" + errorNo));
                try {
                    // saveOrUpdate stores or replaces the local record. A DbException is only
                    // printed, so a failed save goes unreported to the caller.
                    DbManager.getDb().saveOrUpdate(library);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        };
        // The library id is logged as a behavior entry before the request is sent.
        DatabaseUtils.saveBehavior(new Behavior("资料已读接口", "" + libraryId));
        ApiRequests.markLibraryRead(libraryId, callback);
    }
}
