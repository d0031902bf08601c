/*
 * Parses an organization's config JSON, stores its text and flag settings in the company
 * preferences, then caches the configured images as local files one after another. The steps form
 * a fixed chain: login logo, theme image, coin icon, launch page, login background, then intro
 * pages. Each step either reuses the earlier file when its URL is unchanged and the file still
 * exists, or downloads a new one, and moves on to the next step on skip, success or failure. The
 * parsed config and the previous URLs and paths, read from preferences before they are cleared,
 * live in static fields shared by every step, so loadAppConfig must run first. The chain ends by
 * passing the downloaded intro page paths, or null, to the registered PageListener.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppLoginWayConfigVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppSpecialConfigVo;

import app.net.api.ApiRequests;
import app.prefs.CompanyPrefs;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * APP配置缓存管理
 */
public class AppConfigCache {

    /**
     * Set by loadAppConfig and read by every caching step, which call its getters without checking
     * for null, so the steps may only run after a load that passed the null checks.
     */
    public static AppSpecialConfigVo specialConfig;

    /**
     * orgCode is the organization code stored before this load; cacheIntroPages compares it with
     * the new code. screenSizeKey selects which per-resolution URL list the launch, background and
     * intro steps use.
     */
    public static String orgCode, screenSizeKey;

    /**
     * When false, downloadNextIntroPage stops the intro downloads and reports null, even partway
     * through the queue.
     */
    public static boolean pagesEnabled = true;

    /**
     * pendingPages is the queue of intro URLs, consumed from the front; downloadedPages gets the
     * local path of each one that downloaded successfully.
     */
    public static List<String> pendingPages, downloadedPages;

    /**
     * The previous URL and local path of each image, captured before the clear below. A step
     * reuses the old path only when the new URL equals the old one and a file exists at the old
     * path.
     */
    public static String loginLogoUrl, loginLogoPath, themeImageUrl, themeImagePath;
    public static String coinIconUrl, coinIconPath, launchPageUrl, launchPagePath;
    public static String loginBackgroundUrl, loginBackgroundPath;

    /**
     * Called once when the chain ends; it may be null, in which case the result is dropped.
     */
    public static PageListener pageListener;

    /**
     * 加载APP配置
     */
    public static void loadAppConfig(final Context context, String json, boolean enabled, PageListener listener) {
        // A null result is caught by the check below, which ends the load at once.
        specialConfig = JsonUtils.parseJson(json, AppSpecialConfigVo.class);
        pagesEnabled = enabled;
        pageListener = listener;

        // The later steps call getNewOrgInfoVo() and getOrgTheme() without checks, so all four
        // must be non-null to go on; otherwise the listener is told at once with null and no
        // preferences are touched.
        if (context == null || specialConfig == null || specialConfig.getNewOrgInfoVo() == null || specialConfig.getOrgTheme() == null) {
            notifyPagesLoaded(null);
            return;
        }

        // 屏幕尺寸key
        screenSizeKey = ConfigUtils.getScreenSizeKey(context);

        // 匹配缓存文件
        SharedPreferences sp = CompanyPrefs.getCompanyPrefs();
        // These reads must come before the clear below, because the reuse checks and the
        // intro-page decision need the values from the previous load.
        orgCode = sp.getString("V4C002", "");

        loginLogoUrl = sp.getString("V4C013", "");
        loginLogoPath = sp.getString("V4C017", "");

        themeImageUrl = sp.getString("V4C009", "");
        themeImagePath = sp.getString("V4C018", "");

        coinIconUrl = sp.getString("V4C014", "");
        coinIconPath = sp.getString("V4C019", "");

        launchPageUrl = sp.getString("V4C015", "");
        launchPagePath = sp.getString("V4C020", "");

        loginBackgroundUrl = sp.getString("V4C016", "");
        loginBackgroundPath = sp.getString("V4C021", "");

        // 保存配置数据
        SharedPreferences.Editor editor = sp.edit();
        // Android applies clear() before the puts of the same editor whatever the call order, so
        // every key not put here ends up absent, including the image keys that the steps write
        // later one by one.
        editor.clear();

        editor.putString("V4C001", specialConfig.getNewOrgInfoVo().getOrgId() + "");
        editor.putString("V4C002", specialConfig.getNewOrgInfoVo().getCode());

        editor.putString("V4C003", specialConfig.getNewOrgInfoVo().getAppName());
        editor.putString("V4C004", specialConfig.getNewOrgInfoVo().getCoinName());

        editor.putString("V4C025", specialConfig.getAppServiceTel());
        editor.putString("V4C026", specialConfig.getScoreDisplayName());
        // Only the value 1 allows registration; 0 or any other number stores false.
        editor.putBoolean("V4C027", specialConfig.getAllowRegister() == 1);
        editor.putString("V4C028", specialConfig.getScoreLevelFirstName());
        editor.putString("V4C029", specialConfig.getScoreLevelSecondName());

        editor.putString("V4C030", specialConfig.getPrivacyProtocolUrl());
        editor.putString("V4C031", specialConfig.getServiceUsageProtocolUrl());
        // Only the exact string "Y" gives true; null, "y" or "N" all store false.
        editor.putBoolean("V4C032", "Y".equals(specialConfig.getShowProtocolFlag()));

        editor.putBoolean("V4C033", specialConfig.isStudySupervisionOn());
        editor.putBoolean("V4C034", specialConfig.isNeedToCheckCertImg());

        // Each recognised login way adds one letter in list order, so a list with both gives "AB"
        // or "BA"; unknown codes add nothing, and a null or empty list stores an empty string.
        StringBuilder loginWayCodes = new StringBuilder();
        List<AppLoginWayConfigVo> orgLoginWayVos = specialConfig.getOrgLoginWays();
        if (orgLoginWayVos != null) {
            for (AppLoginWayConfigVo orgLoginWayVo : orgLoginWayVos) {
                String loginWayCode = orgLoginWayVo.getLoginWayCode();

                if ("FUN_LOGIN_UNP".equals(loginWayCode)) {
                    loginWayCodes.append("A");
                    editor.putString("V4C006", orgLoginWayVo.getLoginWayName());
                } else if ("FUN_LOGIN_MNC".equals(loginWayCode)) {
                    loginWayCodes.append("B");
                    editor.putString("V4C008", orgLoginWayVo.getLoginWayName());
                }
            }
        }
        editor.putString("V4C005", loginWayCodes.toString());

        editor.putString("V4C010", specialConfig.getOrgTheme().getThemeValue());
        editor.putString("V4C011", specialConfig.getOrgTheme().getThemeBottomValue());

        // Stored only when positive; since the editor was cleared, 0 or a negative value leaves
        // this key absent.
        if (specialConfig.getCourseReadTime() > 0) {
            editor.putInt("V4C022", specialConfig.getCourseReadTime());
        }

        // Accepted only in 1..100, e.g. 100 is stored while 0 or 150 leaves the key absent.
        if (specialConfig.getCourseReadRate() > 0 && specialConfig.getCourseReadRate() <= 100) {
            editor.putInt("V4C023", specialConfig.getCourseReadRate());
        }

        editor.putString("V4C024", specialConfig.getTopicalImageType());
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        // Starts the image chain; later steps run from download callbacks after this method has
        // returned.
        cacheLoginLogo(context);
    }

    /**
     * 缓存登录Logo
     */
    public static void cacheLoginLogo(final Context context) {
        final String remoteUrl = specialConfig.getLoginLogoUrl();

        // With no logo URL neither logo key is written, so both stay cleared.
        if (TextUtils.isEmpty(remoteUrl)) {
            cacheThemeImage(context);
            return;
        }
        // The URL is recorded before any download, so it is kept even if the download fails.
        CompanyPrefs.putCompanyString("V4C013", remoteUrl);

        // The old path must be written back because the clear removed it. After a failed download
        // the path key stays empty, so on the next load the URL matches but new File("").exists()
        // is false and the file is downloaded again.
        if (remoteUrl.equals(loginLogoUrl) && (new File(loginLogoPath)).exists()) {
            CompanyPrefs.putCompanyString("V4C017", loginLogoPath);
            cacheThemeImage(context);
            return;
        }

        // The directory is emptied first, so the previous logo file is gone even if this download
        // then fails.
        FileUtil.deleteDirectory(FileUtil.getCompanyLogoPath(context));
        final String localPath = FileUtil.createCompanyLogoDir(context) + randomImageFileName();
        ApiRequests.downloadFile(remoteUrl, localPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                CompanyPrefs.putCompanyString("V4C017", localPath);
                continueWithThemeImage(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                continueWithThemeImage(context);
            }
        });
    }

    /**
     * 继续缓存背景图
     */
    public static void continueWithThemeImage(Context context) {
        cacheThemeImage(context);
    }

    /**
     * 缓存主题背景图
     */
    public static void cacheThemeImage(final Context context) {
        Map<String, String> themeImages = specialConfig.getOrgTheme().getThemeImage();
        if (themeImages == null) {
            cacheCoinIcon(context);
            return;
        }
        // Uses the fixed "86*720" entry, not screenSizeKey, so other entries in the map are
        // ignored.
        final String remoteUrl = themeImages.get("86*720");

        if (TextUtils.isEmpty(remoteUrl)) {
            cacheCoinIcon(context);
            return;
        }
        CompanyPrefs.putCompanyString("V4C009", remoteUrl);

        if (remoteUrl.equals(themeImageUrl) && (new File(themeImagePath)).exists()) {
            CompanyPrefs.putCompanyString("V4C018", themeImagePath);
            cacheCoinIcon(context);
            return;
        }

        // Each image type has its own directory, so clearing this one leaves the other steps'
        // files alone.
        FileUtil.deleteDirectory(FileUtil.getTitleBarBackgroundPath(context));
        final String localPath = FileUtil.createTitleBarBackgroundDir(context) + randomImageFileName();
        ApiRequests.downloadFile(remoteUrl, localPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                CompanyPrefs.putCompanyString("V4C018", localPath);
                continueWithCoinIcon(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                continueWithCoinIcon(context);
            }
        });
    }

    /**
     * 继续缓存金币图标
     */
    public static void continueWithCoinIcon(Context context) {
        cacheCoinIcon(context);
    }

    /**
     * 缓存金币图标
     */
    public static void cacheCoinIcon(final Context context) {
        // Unlike the theme image, this URL comes from the organization info rather than the theme.
        final String remoteUrl = specialConfig.getNewOrgInfoVo().getCoinIcon();

        if (TextUtils.isEmpty(remoteUrl)) {
            cacheLaunchPage(context);
            return;
        }
        CompanyPrefs.putCompanyString("V4C014", remoteUrl);

        if (remoteUrl.equals(coinIconUrl) && (new File(coinIconPath)).exists()) {
            CompanyPrefs.putCompanyString("V4C019", coinIconPath);
            cacheLaunchPage(context);
            return;
        }

        FileUtil.deleteDirectory(FileUtil.getLeaningIconPath(context));
        final String localPath = FileUtil.createLeaningIconDir(context) + randomImageFileName();
        ApiRequests.downloadFile(remoteUrl, localPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                CompanyPrefs.putCompanyString("V4C019", localPath);
                continueWithLaunchPage(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                continueWithLaunchPage(context);
            }
        });
    }

    /**
     * 继续缓存启动页
     */
    public static void continueWithLaunchPage(Context context) {
        cacheLaunchPage(context);
    }

    /**
     * 缓存启动页
     */
    public static void cacheLaunchPage(final Context context) {
        Map<String, List<String>> launchPages = specialConfig.getLaunchPages();
        if (launchPages == null) {
            cacheLoginBackground(context);
            return;
        }
        List<String> remoteUrls = launchPages.get(screenSizeKey);
        if (remoteUrls == null || remoteUrls.isEmpty()) {
            cacheLoginBackground(context);
            return;
        }
        // Only the first URL for this screen size is cached; any further entries are ignored.
        final String remoteUrl = remoteUrls.get(0);

        if (TextUtils.isEmpty(remoteUrl)) {
            cacheLoginBackground(context);
            return;
        }
        CompanyPrefs.putCompanyString("V4C015", remoteUrl);

        if (remoteUrl.equals(launchPageUrl) && (new File(launchPagePath)).exists()) {
            CompanyPrefs.putCompanyString("V4C020", launchPagePath);
            cacheLoginBackground(context);
            return;
        }

        FileUtil.deleteDirectory(FileUtil.getSplashImagePath(context));
        final String localPath = FileUtil.createSplashImageDir(context) + randomImageFileName();
        ApiRequests.downloadFile(remoteUrl, localPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                CompanyPrefs.putCompanyString("V4C020", localPath);
                continueWithLoginBackground(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                continueWithLoginBackground(context);
            }
        });
    }

    /**
     * 继续缓存登录页背景
     */
    public static void continueWithLoginBackground(Context context) {
        cacheLoginBackground(context);
    }

    /**
     * 缓存登录页背景
     */
    public static void cacheLoginBackground(final Context context) {
        Map<String, List<String>> loginBackGrounds = specialConfig.getLoginBackGround();
        if (loginBackGrounds == null) {
            cacheIntroPages(context);
            return;
        }
        List<String> remoteUrls = loginBackGrounds.get(screenSizeKey);
        if (remoteUrls == null || remoteUrls.isEmpty()) {
            cacheIntroPages(context);
            return;
        }
        // As with the launch page, only the first URL for the screen size is used.
        final String remoteUrl = remoteUrls.get(0);

        if (TextUtils.isEmpty(remoteUrl)) {
            cacheIntroPages(context);
            return;
        }
        CompanyPrefs.putCompanyString("V4C016", remoteUrl);

        if (remoteUrl.equals(loginBackgroundUrl) && (new File(loginBackgroundPath)).exists()) {
            CompanyPrefs.putCompanyString("V4C021", loginBackgroundPath);
            cacheIntroPages(context);
            return;
        }

        FileUtil.deleteDirectory(FileUtil.getLoginBackgroundPath(context));
        final String localPath = FileUtil.createLoginBackgroundDir(context) + randomImageFileName();
        ApiRequests.downloadFile(remoteUrl, localPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                CompanyPrefs.putCompanyString("V4C021", localPath);
                continueWithIntroPages(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                continueWithIntroPages(context);
            }
        });
    }

    /**
     * 继续缓存引导页
     */
    public static void continueWithIntroPages(Context context) {
        cacheIntroPages(context);
    }

    /**
     * 缓存引导页
     */
    public static void cacheIntroPages(Context context) {
        // Intro pages are only fetched when the organization code differs from the one stored
        // before this load, e.g. on a first run where orgCode is "". With the same code the
        // listener gets null and the existing intro files are left as they are.
        if (AppUtils.equalsSafe(orgCode, specialConfig.getNewOrgInfoVo().getCode())) {
            notifyPagesLoaded(null);
            return;
        }
        // The old intro pictures are deleted before checking for new ones, so a changed
        // organization with no intro pages ends with none on disk.
        FileUtil.deleteDirectory(FileUtil.getIntroductionPicturePath(context));

        Map<String, List<String>> introducePages = specialConfig.getIntroducePages();
        if (introducePages == null) {
            notifyPagesLoaded(null);
            return;
        }
        pendingPages = introducePages.get(screenSizeKey);
        if (pendingPages == null || pendingPages.isEmpty()) {
            notifyPagesLoaded(null);
            return;
        }

        // A fresh list per run, so paths from an earlier run are never reported again.
        downloadedPages = new ArrayList<>();

        downloadNextIntroPage(context);
    }

    /**
     * 下载下一张引导页
     */
    public static void downloadNextIntroPage(final Context context) {
        // Checked before every download, so setting pagesEnabled to false mid-run ends with null;
        // files already downloaded stay on disk.
        if (pendingPages == null || !pagesEnabled) {
            notifyPagesLoaded(null);
            return;
        }
        // The queue is drained: report the paths in their original order. A failed download only
        // leaves out its own entry, e.g. three URLs with the second failing give two paths.
        if (pendingPages.isEmpty()) {
            notifyPagesLoaded(downloadedPages);
            return;
        }

        // Downloads run one at a time, because the next one is only started from the previous
        // one's callback.
        final String remoteUrl = pendingPages.remove(0);
        final String localPath = FileUtil.createIntroductionPictureDir(context) + randomImageFileName();

        ApiRequests.downloadFile(remoteUrl, localPath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                getDownloadedPages().add(localPath);
                onIntroPageDone(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onIntroPageDone(context);
            }
        });
    }

    /**
     * 引导页下载完成回调
     */
    public static void onIntroPageDone(Context context) {
        downloadNextIntroPage(context);
    }

    /**
     * Returns the raw list type; the success callback above adds paths to it.
     */
    public static List getDownloadedPages() {
        return downloadedPages;
    }

    /**
     * 通知页面加载完成
     */
    public static void notifyPagesLoaded(List<String> pages) {
        if (pageListener != null) {
            pageListener.onPagesReady(pages);
        }
    }

    public interface PageListener {
        void onPagesReady(List<String> pages);
    }

    /**
     * The leading slash lets the name be appended directly to a directory path; the extension is
     * always ".png", whatever the downloaded format.
     */
    public static String randomImageFileName() {
        return "/" + java.util.UUID.randomUUID().toString() + ".png";
    }
}
