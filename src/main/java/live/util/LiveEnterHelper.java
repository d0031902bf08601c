/*
 * Sends a user into a live session based on the live type and state in a LiveSimpleVo. enterLive
 * sorts types 0, 2 and 3 by state into live-room or playback entry. Type 1 opens the stored live
 * URL in WebActivity at once, and any other type shows a toast. The live-room and playback paths
 * first report entry to the server. For types other than 2 and 3 they then open LiveShowActivity.
 * For types 2 and 3 they go on to openLiveUrl, which asks the server for a URL and opens it in
 * WebActivity. The loading indicator shown by enterLive is dismissed in every callback branch.
 */
package live.util;

import android.content.Context;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveShowActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.toast.ToastUtils;
import app.web.WebConfig;

/**
 * 进入直播的工具方法
 */
public class LiveEnterHelper {

    /**
     * 直接打开直播外链
     */
    public static void openWebPage(Context context, LiveSimpleVo vo){
        // The loading indicator is dismissed in openLiveUrl's callbacks.
        openLiveUrl(context, vo);
    }

    public static void enterLive(Context context, LiveSimpleVo vo) {
        switch (vo.getLiveType()) {
            case 0:
            case 2:
            case 3:
            {
                // States 1, 2 and 4 enter the live room, state 3 enters playback, and any other
                // state only shows a toast.
                switch (vo.getState()) {
                    case 1:
                    case 2:
                    case 4:
                        // Shown before the asynchronous request; every callback branch that
                        // follows dismisses it.
                        ToastUtils.showLoading(context);
                        enterLiveRoom(context, vo);
                        break;
                    case 3:
                        ToastUtils.showLoading(context);
                        enterPlaybackRoom(context, vo);
                        break;
                    default:
                        ToastUtils.showToast(context.getString(R.string.check_and_enter_live_utils_001));
                        break;
                }
            }
            break;
            case 1://外链
            {
                // Type 1 opens the URL stored in the object with no server call, unlike types 2
                // and 3.
                WebActivity.start(context, new WebConfig(vo.getLiveUrl(), vo.getLiveName()));
            }
            break;
            default: {
                ToastUtils.showToast(context.getString(R.string.check_and_enter_live_utils_002));
            }
            break;
        }
    }

    public static void enterLiveRoom(final Context context, final LiveSimpleVo vo) {

        ApiRequests.enterLive(vo.getLiveId(), new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showToast(msg);
                ToastUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String row, int totalPageCount, String msg) {
                // Types 2 and 3 still register entry with the server but then show a web page
                // instead of the native room.
                if (vo.getLiveType() != 2 && vo.getLiveType() != 3) {
                    ToastUtils.dismissLoading();
                    LiveShowActivity.startLiveShow(context, vo.getLiveId());
                }else {
                    // Loading stays visible until openLiveUrl's own request completes.
                    openWebPage(context, vo);
                }
            }
        });
    }

    public static void enterPlaybackRoom(final Context context, final LiveSimpleVo vo) {

        ApiRequests.entryPlaybackLive(vo.getLiveId(), new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showToast(msg);
                ToastUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String row, int totalPageCount, String msg) {
                if (vo.getLiveType() != 2 && vo.getLiveType() != 3) {
                    ToastUtils.dismissLoading();
                    // Playback also opens LiveShowActivity with only the live id, the same as a
                    // live entry.
                    LiveShowActivity.startLiveShow(context, vo.getLiveId());
                }else {
                    openWebPage(context, vo);
                }
            }
        });
    }

    /***
     * 跳转至直播外链
     */
    public static void openLiveUrl(final Context context, final LiveSimpleVo vo) {

        ApiRequests.sendObjAction(4, vo.getLiveId(), "", new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String row, int totalPageCount, String msg) {
                // The row string returned by the server becomes the page URL, not the liveUrl
                // stored in the object.
                ToastUtils.dismissLoading();
                WebConfig config = new WebConfig(row, vo.getLiveName());
                // The live id is passed to the web config through setDuration.
                config.setDuration(vo.getLiveId());
                WebActivity.start(context, config);
            }
        });
    }


}
