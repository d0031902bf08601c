/*
 * Opens a class resource on the screen that matches its type. open shows a loading indicator and
 * requests the resource's details by id. The success callback parses the JSON into a
 * ClassResourceVo and switches on its type id. Video and image types, and types 3 and 4, start an
 * activity through an Intent. Types 5, 6 and 8 start WebActivity through a WebConfig. Other types
 * only show a message. The class, event-resource and finish flags that the caller passes are
 * forwarded unchanged to whichever screen opens.
 */
package app.brivevio;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowVideoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassResourceVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.toast.ToastUtils;
import app.util.JsonUtils;
import app.web.WebConfig;

public class ClassResourceLauncher {

    // region 打开课程资源
    public static void open(final Context context, long resId, final long classId, final long eventResId, final boolean canFinishItem) {
        final ToastUtils toastUtils = null;
        toastUtils.showLoading(context);
        ApiRequests.getResourceInfo(resId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                // On failure the loading indicator is dismissed, the server's error text is shown
                // and no screen is opened.
                toastUtils.dismissLoading();
                toastUtils.showToast(errorMsg);
            }

            @Override
            public void onSuccess(String response, int code, String message) {
                // A response that cannot be parsed into a ClassResourceVo gives null and ends in
                // the message in the else branch.
                ClassResourceVo resourceVo = JsonUtils.parseJson(response, ClassResourceVo.class);
                toastUtils.dismissLoading();

                if (resourceVo != null) {
                    // These extras are set before the switch so that every Intent-based branch
                    // carries them, and the web branches ignore this Intent.
                    Intent intent = new Intent();
                    intent.putExtra("title", resourceVo.getResName());
                    intent.putExtra("classId", classId);
                    intent.putExtra("eventResId", eventResId);
                    intent.putExtra("canFinishItem", canFinishItem);
                    switch (resourceVo.getResTypeId()) {
                        case 1://视频
                            intent.putExtra("resUrl", resourceVo.getResUrl());
                            intent.putExtra("watermark", true);
                            intent.setClass(context, ShowVideoActivity.class);
                            context.startActivity(intent);
                            break;
                        case 2://图片
                            intent.putExtra("resUrl", resourceVo.getResUrl());
                            intent.putExtra("watermark", true);
                            intent.setClass(context, ShowImgActivity.class);
                            context.startActivity(intent);
                            break;
                        case 3:
                        case 4:
                            // Putting the same key again replaces the "title" set above, so types
                            // 3 and 4 show the original name instead of the resource name.
                            intent.putExtra("title", resourceVo.getOriginalName());
                            intent.putExtra("resUrl", resourceVo.getResUrl());
                            // Appending "" sends the type and the page count as strings, so type 3
                            // arrives as "3".
                            intent.putExtra("resType", resourceVo.getResTypeId() + "");
                            intent.putExtra("pages", resourceVo.getPages() + "");
                            intent.putExtra("watermark", true);
                            intent.setClass(context, DisplayImageActivity.class);
                            context.startActivity(intent);
                            break;
                        case 5:
                            // Type 5 builds its page address from the resource URL plus the
                            // resource name and ".html"; for example, resUrl "a/b" and resName "c"
                            // give "a/b/c.html".
                            WebConfig wbConfig = new WebConfig();
                            wbConfig.setUrl(resourceVo.getResUrl() + "/" + resourceVo.getResName() + ".html");
                            wbConfig.setCode(resourceVo.getOriginalName());
                            wbConfig.setRefreshable(true);
                            // The class id, event-resource id and finish flag travel in the
                            // start-time, end-time and secure fields of WebConfig, so whatever
                            // reads this config must take them from there.
                            wbConfig.setStartTime(classId);
                            wbConfig.setEndTime(eventResId);
                            wbConfig.setSecure(canFinishItem);
                            WebActivity.start(context, wbConfig);
                            break;
                        case 6:
                        case 8:
                            // Types 6 and 8 are handled like type 5, except that the resource URL
                            // is used as it is.
                            WebConfig resUrlConfig = new WebConfig();
                            resUrlConfig.setUrl(resourceVo.getResUrl());
                            resUrlConfig.setCode(resourceVo.getOriginalName());
                            resUrlConfig.setRefreshable(true);
                            resUrlConfig.setStartTime(classId);
                            resUrlConfig.setEndTime(eventResId);
                            resUrlConfig.setSecure(canFinishItem);
                            WebActivity.start(context, resUrlConfig);
                            break;
                        case 7:
                        case 9:
                            // Types 7 and 9 open nothing and only show a message.
                            toastUtils.showToast(context.getString(R.string.class_res_utils_001));
                            break;
                        default:
                            // Any type id not listed above shows a different message.
                            toastUtils.showToast(context.getString(R.string.class_res_utils_002));
                            break;
                    }
                } else {
                    toastUtils.showToast(context.getString(R.string.class_res_utils_003));
                }
            }
        });
    }
    // endregion
}
