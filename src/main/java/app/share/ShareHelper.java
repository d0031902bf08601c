/*
 * Static helpers that turn a ShareInfo into a WeChat or QQ SDK request, plus entry points that
 * fetch a share URL and open ShareDialog. shareToWeChat and shareToQq pick a path from the image
 * source: a local file is sent as an image, while a drawable resource or remote image is first
 * converted (to a thumbnail, or uploaded to get a URL). The converted info is fed back into the
 * same method with imageResId cleared, so the second pass takes the final branch. The SDK clients
 * live in static fields, created on first use and reused after. Failures show a toast with a code
 * from E1 to E8 naming the failed step.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.FileUtil;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * 分享工具类
 */
public class ShareHelper {

    /**
     * Created on the first shareToWeChat call from the WX_APP_ID meta-data value, then reused by
     * every later call.
     */
    public static IWXAPI wxApi;
    /**
     * Shared QQ SDK client, created on first use in shareToQq.
     */
    public static Tencent tencent;

    /**
     * 上传图片，然后分享到QQ
     */
    public static void uploadImageThenShare(final Context context, final ShareInfo shareInfo, final ShareCallback callback) {
        // Only reached from shareToQq when imageResId is set: decode the resource, paint it onto a
        // white canvas of the same size, save that as a PNG in the temp folder, upload it, then
        // share the returned URL.
        try {
            String tempPath = FileUtil.getTempPath();
            // Fixed file name: each call overwrites the previous image, and downloadImageThenShare
            // writes to the same path.
            String imagePath = tempPath + File.separator + "share_image.png";
            InputStream inputStream = context.getResources().openRawResource(shareInfo.imageResId);
            BitmapDrawable bmpDraw = new BitmapDrawable(inputStream);
            Bitmap bitmap = bmpDraw.getBitmap();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            // Filling white first and drawing the original over it makes transparent pixels white;
            // a 100x100 icon yields a 100x100 opaque image.
            canvas.drawRect(0, 0, bmpDraw.getBitmap().getWidth(), bmpDraw.getBitmap().getHeight(), paint);
            canvas.drawBitmap(bmpDraw.getBitmap(), 0, 0, paint);
            File imageFile = new File(imagePath);
            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(imageFile));
            // PNG is lossless, so the quality value 80 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            ImageUploader uploader = new ImageUploader(context, imageFile, "8");
            uploader.upload(new UploadListener() {
                @Override
                public void onSuccess(String imageUrl) {
                    // Clearing imageResId makes the nested shareToQq take the URL branch; if it
                    // stayed set, shareToQq would start another upload.
                    shareInfo.imageUrl = imageUrl;
                    shareInfo.imageResId = 0;
                    shareToQq(context, shareInfo, callback);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast(context.getString(R.string.share_dialog_003) + "E5");
                }

                @Override
                public void onProgress(long current, long total) {
                }
            });
        } catch (Throwable e) {
            // Any failure while reading, drawing or writing the image ends the share with E4;
            // upload failures report E5 instead.
            e.printStackTrace();
            ToastUtils.dismissLoading();
            ToastUtils.showToast(context.getString(R.string.share_dialog_003) + "E4");
        }
    }

    /**
     * 用本地资源图片生成缩略图，然后分享到微信
     */
    public static void shareLocalResource(final Context context, final ShareInfo shareInfo, final int scene, final ShareCallback callback) {
        // Used by shareToWeChat for drawable resources: the image is flattened onto white as in
        // the QQ path, then shrunk to a 150x150 thumbnail for a web page message.
        try {
            InputStream inputStream = context.getResources().openRawResource(shareInfo.imageResId);
            BitmapDrawable bmpDraw = new BitmapDrawable(inputStream);
            Bitmap bitmap = bmpDraw.getBitmap();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            Bitmap opaqueBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(opaqueBitmap);
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            // Both sides become 150 whatever the source ratio, so a 300x200 image is stretched to
            // 150x150.
            Bitmap bmp = Bitmap.createScaledBitmap(opaqueBitmap, 150, 150, true);
            shareInfo.thumbnail = bmp;
            // Clearing imageResId and imageUrl sends the nested shareToWeChat to the web page
            // branch, which uses this thumbnail; with imageUrl still set it would download an
            // image instead.
            shareInfo.imageResId = 0;
            shareInfo.imageUrl = "";
            shareToWeChat(context, shareInfo, scene, callback);
        } catch (Throwable e) {
            // Decoding or scaling errors end the share with E1 and dismiss the loading toast.
            e.printStackTrace();
            ToastUtils.dismissLoading();
            ToastUtils.showToast(context.getString(R.string.share_dialog_003) + "E1");
        }
    }

    /**
     * 下载图片，然后分享到微信
     */
    public static void downloadImageThenShare(final Context context, final ShareInfo shareInfo, final int scene, final ShareCallback callback) {
        // Used by shareToWeChat when only a remote image URL exists.
        String tempPath = FileUtil.getTempPath();
        final String imagePath = tempPath + File.separator + "share_image.png";
        ApiRequests.downloadFile(shareInfo.imageUrl, imagePath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The whole downloaded image is decoded only to be scaled to 150x150. If decoding
                // returns null, the share is reported as failed.
                Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                if (bmp == null) {
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast(context.getString(R.string.share_dialog_003) + "E2");
                    return;
                }
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                // As in shareLocalResource, clearing both fields makes the nested call send a web
                // page with this thumbnail rather than download again.
                shareInfo.thumbnail = thumbBmp;
                shareInfo.imageResId = 0;
                shareInfo.imageUrl = "";
                shareToWeChat(context, shareInfo, scene, callback);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Download failures and undecodable files both show E2.
                ToastUtils.dismissLoading();
                ToastUtils.showToast(context.getString(R.string.share_dialog_003) + "E2");
            }
        });
    }

    /**
     * 显示分享弹窗
     */
    public static void showShareDialog(Activity activity, ShareInfo shareInfo) {
        // No callback is attached, so no share type is reported after sending.
        new ShareDialog(activity, shareInfo).show();
    }

    /**
     * 显示分享弹窗（带分享回调）
     */
    public static void showShareDialogWithCallback(Activity activity, ShareInfo shareInfo, ShareCallback callback) {
        new ShareDialog(activity, shareInfo).setCallback(callback).show();
    }

    /**
     * 显示分享弹窗
     *
     * @param url   分享链接地址
     * @param title 标题
     */
    public static void showShareDialogSimple(Activity activity, String url, String title, String summary, String imageUrl) {
        // Uses the imageUrl constructor, so imageResId stays 0 and the WeChat path downloads the
        // image whenever imageUrl is not empty.
        ShareInfo shareInfo = new ShareInfo(url, title, summary, imageUrl);
        showShareDialog(activity, shareInfo);
    }

    /**
     * 请求分享链接，分享
     *
     * @param objectType 分享类型
     * @param objectId   分享对象ID
     */
    public static void requestShareUrl(final Activity activity, int objectType, String objectId, final ShareInfo info, final ShareCallback callback) {
        // This loading covers only the URL request; it is dismissed in both outcomes, and the
        // dialog shows it again when a platform is chosen.
        ToastUtils.showLoading(activity);
        ApiRequests.generateShareUrl(objectType, objectId, new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onSuccess(String response, int total, String errMsg) {
                ToastUtils.dismissLoading();
                // The response string is used directly as the URL; an empty response shows
                // share_utils_001 and opens no dialog.
                String shareUrl = response;
                if (TextUtils.isEmpty(shareUrl)) {
                    ToastUtils.showToast(activity.getString(R.string.share_utils_001));
                    return;
                }
                // info is updated in place, so the caller's object carries the URL afterward.
                info.url = shareUrl;
                showShareDialogWithCallback(activity, info, callback);
            }
        });
    }

    /**
     * 分享课程
     */
    public static void shareCourse(final Activity activity, CourseVo course) {
        // Object types sent to the server differ from the record type sent after sharing (4 here,
        // 1 for markShareCourse). Leave these numbers as they are.
        requestShareUrl(activity, 4, course.getCourseId(), new ShareInfo("", course.getTitle(), course.getDescription(), course.getMiddleIcon()), new ShareCallback() {
            @Override
            public void onShared(int objectType) {
                // Runs for any share type (1, 2 or 3) and records the course share; a successful
                // response is ignored and an error is only toasted.
                ApiRequests.markShareCourse(1, new JsonResponseCallback() {

                    @Override
                    public void onSuccess(String totalPage, int objId, String json) {
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }
                });
            }
        });
    }

    /**
     * 分享综合测评
     */
    public static void shareEvaluation(final Activity activity, CpCpqVo evl) {
        // No callback, so nothing is recorded after an evaluation share; the numeric id is turned
        // into a string for the request.
        requestShareUrl(activity, 1, evl.getId() + "", new ShareInfo("", evl.getName(), evl.getDescription(), evl.getImgUrl()), null);
    }

    /**
     * 分享直播
     */
    public static void shareLive(final Activity activity, LiveDetailVo evl) {
        String name = evl.getName();
        String description = evl.getDescription();
        String shareImage = evl.getImageUrl();
        // Falls back to the live user's image when the live has no share image; if both are empty,
        // WeChat sends a web page with no thumbnail set and QQ uses the default icon.
        String imageUrl = TextUtils.isEmpty(shareImage) ? evl.getLiveUserImageUrl() : shareImage;
        requestShareUrl(activity, 7, evl.getLiveId() + "", new ShareInfo("", name, description, imageUrl), null);
    }

    /**
     * 分享到QQ
     */
    public static void shareToQq(Context context, ShareInfo info, ShareCallback callback) {
        if (tencent == null) {
            tencent = Tencent.createInstance(AppUtils.getMetaData(context, "QQ_APP_ID"), context.getApplicationContext());
        }
        // If the SDK still returns no client, the share ends with E6; the next call tries to
        // create it again.
        if (tencent == null) {
            ToastUtils.dismissLoading();
            ToastUtils.showToast(context.getString(R.string.share_dialog_003) + "E6");

        } else if (info.imageFile == null) {
            // 不分享本地文件
            if (info.imageResId != 0) {
                // 上传本地资源图片，然后分享
                uploadImageThenShare(context, info, callback);
            } else {
                // 图片URL为空时使用默认图标
                if (TextUtils.isEmpty(info.imageUrl)) {
                    // An empty or null imageUrl is replaced by a fixed default icon address, so QQ
                    // always receives an image URL on this branch.
                    info.imageUrl = "https://cdn.example/default_share_icon.jpg";
                }
                // 分享消息
                Bundle params = new Bundle();
                // The default type sends a link card built from title, summary, target url, image
                // url and the app name.
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, info.title);
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, info.summary);
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, info.url);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, info.imageUrl);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.app_name));
                ToastUtils.dismissLoading();
                // context is cast without a check, so callers reaching this branch must pass an
                // Activity; ShareDialog passes its activity.
                tencent.shareToQQ((Activity) context, params, new IUiListener() {
                    @Override
                    public void onComplete(Object obj) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(UiError error) {
                        // SDK errors are only toasted with E7; completion and cancel do nothing.
                        ToastUtils.showToast(error.errorMessage + " E7");
                    }
                });
                // onShared(3) fires as soon as the request is handed to the SDK, whatever the
                // listener later reports.
                if (callback != null) {
                    callback.onShared(3);
                }
            }
        } else {
            // 分享本地图片
            Bundle params = new Bundle();
            // A local file is sent as an image-only share; title, summary and url are not
            // included.
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, info.imageFile.getPath());
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            ToastUtils.dismissLoading();
            if (context instanceof Activity) {
                tencent.shareToQQ((Activity) context, params, new IUiListener() {
                    @Override
                    public void onComplete(Object obj) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(UiError error) {
                        ToastUtils.showToast(error.errorMessage + " E7");
                    }
                });
                if (callback != null) {
                    callback.onShared(3);
                }
            } else {
                // Without an Activity the local image cannot be shared; E8 is shown, the loading
                // toast having been dismissed above.
                ToastUtils.showToast(context.getString(R.string.share_dialog_003) + "E8");
            }
        }
    }

    /**
     * 分享到微信
     *
     * @param scene 微信分享场景，SendMessageToWX.Req.WXSceneSession 为微信好友；SendMessageToWX.Req.WXSceneTimeline 为微信朋友圈
     */
    public static void shareToWeChat(final Context context, final ShareInfo info, int scene, final ShareCallback callback) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, AppUtils.getMetaData(context, "WX_APP_ID"));
        }
        // Branch order sets priority: imageFile, then imageResId, then a non-empty imageUrl, then
        // a plain web page. The middle two convert the image into info.thumbnail, clear imageResId
        // and imageUrl, and call back here to reach the last branch.
        if (info.imageFile != null) {
            // 分享本地图片
            WXImageObject imgObj = new WXImageObject();
            // Only the file path is sent; the message has no title, description or thumbnail.
            imgObj.imagePath = info.imageFile.getPath();
            // 创建一个WXMediaMessage对象，并初始化
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = UUID.randomUUID().toString();
            req.message = msg;
            req.scene = scene;
            ToastUtils.dismissLoading();
            wxApi.sendReq(req);
            if (callback != null) {
                // Share type is 1 for WXSceneSession and 2 for any other scene; as with QQ it is
                // reported when the request is sent, not when WeChat confirms.
                callback.onShared(scene == SendMessageToWX.Req.WXSceneSession ? 1 : 2);
            }

        } else if (info.imageResId != 0) {
            // 用本地资源图片生成缩略图
            shareLocalResource(context, info, scene, callback);

        } else if (!TextUtils.isEmpty(info.imageUrl)) {
            // 下载网络图片作为缩略图
            downloadImageThenShare(context, info, scene, callback);

        } else {
            // 分享网页
            try {
                WXWebpageObject webObj = new WXWebpageObject();
                webObj.webpageUrl = info.url;
                WXMediaMessage msg = new WXMediaMessage(webObj);
                msg.title = info.title;
                msg.description = info.summary;
                // thumbnail is the 150x150 bitmap set by the conversion helpers, or whatever the
                // caller put there when no image source was given.
                msg.setThumbImage(info.thumbnail);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = UUID.randomUUID().toString();
                req.message = msg;
                req.scene = scene;
                ToastUtils.dismissLoading();
                wxApi.sendReq(req);
                if (callback != null) {
                    callback.onShared(scene == SendMessageToWX.Req.WXSceneSession ? 1 : 2);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Errors building or sending the web page message show E3.
                ToastUtils.showToast(context.getString(R.string.share_dialog_003) + "E3");
            }
        }
    }

    /**
     * 分享成功后的回调
     */
    public interface ShareCallback {

        // 分享类型：1 微信好友，2 朋友圈，3 QQ
        void onShared(int shareType);
    }

    /**
     * Same as showShareDialog: opens the dialog with no share callback.
     */
    public static void share(Activity activity, ShareInfo shareInfo) {
        showShareDialog(activity, shareInfo);
    }
}
