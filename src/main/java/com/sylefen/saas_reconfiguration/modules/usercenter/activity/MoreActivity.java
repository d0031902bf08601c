/*
 * Drives the settings ("more") page of the user center. It shows rows whose labels and visibility
 * come from a JSON item list stored under module key "V4M086", and displays computed sizes for
 * cache and attachment folders, the current font and language labels, and the bound mobile number.
 * Row clicks open other screens or run actions such as clearing files and checking for updates.
 * Log export runs as a chain: startLogExport writes two JSON files on an IO thread, then
 * uploadLogFile and sendLogDataToServer alternate, using the shared pageIndex field as a cursor
 * through the resulting list until every entry has been uploaded or a step fails.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.LogDataSubmitVo;
import com.sylefen.saas_reconfiguration.statistics.Behavior;
import com.sylefen.saas_reconfiguration.statistics.LogData;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import app.config.UpdateUtils;
import app.ui.dialog.ConfirmDialog;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.web.WebConfig;
import app.util.BehaviorLog;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import download.DownloadHelper;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.FileUtil;
import app.util.JsonUtils;
import app.net.api.ApiEndpoints;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity2 {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.tv_gobing)
    public TextView tvGoBinding;
    @BindView(click = true, id = R.id.rl_bingding_phone)
    public RelativeLayout rlBindingPhone;
    @BindView(id = R.id.tv_bingding_password)
    public TextView tvBindingPassword;
    @BindView(click = true, id = R.id.rl_more_font)
    public RelativeLayout rlMoreFont;
    @BindView(id = R.id.more_font_size)
    public TextView moreFontSize;
    @BindView(click = true, id = R.id.rl_more_aboutus)
    public RelativeLayout rlMoreAboutus;
    @BindView(id = R.id.more_aboutus)
    public TextView moreAboutus;
    @BindView(click = true, id = R.id.rl_more_clean)
    public RelativeLayout rlMoreClean;
    @BindView(id = R.id.more_clean)
    public TextView moreClean;
    @BindView(id = R.id.mLayoutClearEnclosure)
    public RelativeLayout layoutClearEnclosure;
    @BindView(id = R.id.mTvEnclosureSize)
    public TextView enclosureSize;
    @BindView(click = true, id = R.id.rl_more_update)
    public RelativeLayout rlMoreUpdate;
    @BindView(id = R.id.more_update)
    public TextView moreUpdate;
    @BindView(click = true, id = R.id.rl_more_change)
    public RelativeLayout rlMoreChange;
    @BindView(id = R.id.more_change_password)
    public TextView moreChangePassword;
    @BindView(click = true, id = R.id.rl_more_help)
    public RelativeLayout rlMoreHelp;
    @BindView(id = R.id.more_change_help)
    public TextView moreChangeHelp;
    @BindView(click = true, id = R.id.rl_more_introduce)
    public RelativeLayout rlMoreIntroduce;
    @BindView(id = R.id.more_change_introduce)
    public TextView moreChangeIntroduce;
    @BindView(id = R.id.tv_banben)
    public TextView tvVersion;
    @BindView(id = R.id.more_size)
    public TextView moreSize;
    @BindView(id = R.id.mLayoutLanguage)
    public RelativeLayout layoutLanguage;
    @BindView(id = R.id.mTvLanguage)
    public TextView tvLanguage;
    @BindView(id = R.id.mLayoutReport)
    public RelativeLayout layoutReport;

    /**
     * 帮助中心URL
     */
    public String helpCenterUrl = "";
    /**
     * Holds the subscription created by startLogExport so onDestroy can dispose it; it stays null
     * until an export is started.
     */
    public Disposable disposable;
    /**
     * Cursor into the log list being uploaded; startLogExport sets it to 0, each failure callback
     * resets it to 0, and the final successful upload also resets it.
     */
    public int pageIndex = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check needed because the page can close without an export ever having been started.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void initView() {
        super.initView();

        layoutReport.setOnClickListener(this);
        layoutLanguage.setOnClickListener(this);

        // Title text comes from module prefs key "V4M066", falling back to the string resource
        // when that key has no value.
        String sTitle = ModulePrefs.getModuleString("V4M066",
                getString(R.string.home_mine_fragment_011));
        headerView.setTitleAndBack(sTitle, new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        initCacheSize();

        initFontSize();

        // The default "[]" parses to an empty list, in which case applyConfigItems makes no row
        // visible and sets no label.
        List<AppModulePageItemConfigVo> itemList = JsonUtils.parseJsonArray(ModulePrefs.getModuleString(
                "V4M086", "[]"),
                AppModulePageItemConfigVo[].class);
        applyConfigItems(itemList);

        // The version shown here is a fixed literal, the same one written as appVersionName in the
        // exported logs, so both must change together.
        tvVersion.setText(getString(R.string.more_activity_003, "3.15.5"));

        // Sums the same five directories that the clean-cache action deletes, so the figure shown
        // matches what a clean removes; a folder that does not exist is skipped.
        long size = 0;
        File file = new File(FileUtil.getKJCachePath());
        if (file.exists()) {
            size += calculateFolderSize(file);
        }

        file = new File(FileUtil.getCacheDir());
        if (file.exists()) {
            size += calculateFolderSize(file);
        }

        File cacheFile = new File(FileUtil.getCachePath());
        if (cacheFile.exists()) {
            size += calculateFolderSize(cacheFile);
        }
        File imageCacheFile = new File(FileUtil.getImageCachePath());
        if (imageCacheFile.exists()) {
            size += calculateFolderSize(imageCacheFile);
        }
        File practiseCacheFile = new File(FileUtil.getPractisePath());
        if (practiseCacheFile.exists()) {
            size += calculateFolderSize(practiseCacheFile);
        }

        // The pattern gives at least one integer digit and exactly two decimals; e.g. 1572864
        // bytes / 1048576 = 1.5, shown as "1.50M", and 0 bytes is shown as "0.00M".
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        String num = decimalFormat.format(size / (1024.0 * 1024.0));
        moreSize.setText(num + "M");

        initLanguageText();
    }

    /**
     * Maps token versions 2, 3 and 4 to their own labels; every other value, including unset,
     * shows language_activity_003. Called from initView and again from onResume.
     */
    public final void initLanguageText() {
        if (UserPrefs.getTokenVersion() == 2) {
            tvLanguage.setText(getString(R.string.language_activity_004));
        } else if (UserPrefs.getTokenVersion() == 3) {
            tvLanguage.setText(getString(R.string.language_activity_005));
        } else if (UserPrefs.getTokenVersion() == 4) {
            tvLanguage.setText(getString(R.string.language_activity_006));
        } else {
            tvLanguage.setText(getString(R.string.language_activity_003));
        }
    }

    /**
     * Despite the name, this returns nothing and instead sets the content layout directly.
     */
    @Override
    public void getLayoutId() {
        setContentLayout(R.layout.act_usercenter_more);
    }

    /**
     * Matches each item's code exactly (case-sensitive equals) against the known codes, then sets
     * that row's label to the item name and makes it visible. Codes that match nothing are
     * ignored, and a repeated code simply overwrites the label. Every item needs a non-null code,
     * because equals is called on it.
     */
    public final void applyConfigItems(List<AppModulePageItemConfigVo> itemList) {
        int itemListLen = itemList.size();
        for (int pos = 0; pos < itemListLen; pos++) {
            AppModulePageItemConfigVo item = itemList.get(pos);
            if (item.getItemCode().equals("FUN_MINE_PAGE_MORE_MOD_PASSWORD")) {
                moreChangePassword.setText(item.getItemName());
                rlMoreChange.setVisibility(View.VISIBLE);
            } else if (item.getItemCode().equals("FUN_MINE_PAGE_MORE_BIND_MOBILE")) {
                tvBindingPassword.setText(item.getItemName());
                rlBindingPhone.setVisibility(View.VISIBLE);
            } else if (item.getItemCode().equals("FUN_MINE_PAGE_MORE_HELP_CENTER")) {
                moreChangeHelp.setText(item.getItemName());
                rlMoreHelp.setVisibility(View.VISIBLE);
                // Scans this item's attributes for HELP_CENTER_URL, then appends schoPlatform=1 to
                // the value. If several attributes match, the last one wins; if none match,
                // helpCenterUrl keeps its previous value.
                int attributesLen = item.getAttributes().size();
                for (int j = 0; j < attributesLen; j++) {
                    if (item.getAttributes().get(j).getAttrCode().equals("HELP_CENTER_URL")) {
                        helpCenterUrl = item.getAttributes().get(j).getAttrValue();
                        helpCenterUrl = AppUtils.appendUrlParam(helpCenterUrl, "schoPlatform", "1");
                    }
                }
            } else if (item.getItemCode().equals("FUN_MINE_PAGE_MORE_FUN_INTRODUCE")) {
                moreChangeIntroduce.setText(item.getItemName());
                rlMoreIntroduce.setVisibility(View.VISIBLE);
            } else if (item.getItemCode().equals("FUN_MINE_PAGE_MORE_WORD_SIZE")) {
                moreFontSize.setText(item.getItemName());
                rlMoreFont.setVisibility(View.VISIBLE);
            } else if (item.getItemCode().equals("FUN_MINE_PAGE_MORE_CLEAN_CACHE")) {
                moreClean.setText(item.getItemName());
                rlMoreClean.setVisibility(View.VISIBLE);
            } else if (item.getItemCode().equals("FUN_MINE_PAGE_MORE_CHECK_UPDATE")) {
                moreUpdate.setText(item.getItemName());
                rlMoreUpdate.setVisibility(View.VISIBLE);
            } else if (item.getItemCode().equals("FUN_MINE_PAGE_MORE_ABOUT_US")) {
                moreAboutus.setText(item.getItemName());
                rlMoreAboutus.setVisibility(View.VISIBLE);
            } else if (item.getItemCode().equals("FUN_MINE_PAGE_MORE_INTRODUCE")) {
            }
        }
    }

    /**
     * 显示导出日志提示
     */
    public final void showExportDialog() {
        // Confirming starts the export chain; cancelling does nothing.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.more_activity_006), getString(R.string.more_activity_007), new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                startLogExport();
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.setContent(getString(R.string.more_activity_008));
        confirmDialog.show();
    }

    /**
     * 上传日志文件
     */
    public final void uploadLogFile(final List<LogDataSubmitVo> logs) {
        // Uploads the file of the entry at pageIndex. On success, the returned string is passed as
        // the file id to sendLogDataToServer, which then either advances the cursor or finishes
        // the chain.
        LogDataSubmitVo log = logs.get(pageIndex);
        ImageUploader imageUploader = new ImageUploader(context, log.getFile(), "5");
        imageUploader.start(new UploadListener() {

            @Override
            public void onProgress(long totalSize, long uploadedSize) {

            }

            @Override
            public void onFailure(int code, String msg) {
                // Any upload failure ends the whole chain: the cursor is reset, the loading
                // indicator started in startLogExport is hidden and the error is shown, so later
                // entries are not sent.
                pageIndex = 0;
                ToastUtils.hideLoading();
                showMessage(msg);
            }

            @Override
            public void onSuccess(String result) {
                sendLogDataToServer(result, logs);
            }
        });
    }

    /**
     * 准备日志文件，准备好了再写到服务器
     */
    public final void startLogExport() {
        // The loading indicator stays up across the whole chain and is hidden only on one of its
        // end paths: an empty list, an upload failure, a send failure, or the last successful
        // send.
        ToastUtils.showLoading(this);
        // File building runs on the IO scheduler and the result is delivered on the main thread,
        // where the upload chain and UI updates happen. Exactly one list is emitted per export.
        disposable = Observable.create(new ObservableOnSubscribe<List<LogDataSubmitVo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<LogDataSubmitVo>> e) throws Exception {
                FileOutputStream fos = null;
                int sdkVersion = Build.VERSION.SDK_INT;
                List<LogDataSubmitVo> logs = new ArrayList<>();
                try {
                    LogDataSubmitVo logDataSubmitVo = new LogDataSubmitVo();
                    logDataSubmitVo.setType("course");
                    // Start and end times come from the first and last records, so they depend on
                    // the order the query returns; an empty result leaves both times unset.
                    List<Behavior> logData = DatabaseUtils.queryRecentBehaviors();
                    if (!logData.isEmpty()) {
                        logDataSubmitVo.setStartTime(logData.get(0).getTime());
                        logDataSubmitVo.setEndTime(logData.get(logData.size() - 1).getTime());
                    }
                    // The times have already been read above before formatTimeToString runs on
                    // each record.
                    for (Behavior behavior : logData) {
                        behavior.formatTimeToString();
                    }

                    LogData<Behavior> data = new LogData<>(logData);
                    data.setSystem("ANDROID");
                    // Joins SDK_INT, the SDK string and the release name, e.g. "29_29_10" on an
                    // SDK 29 device.
                    data.setSystemVersion(sdkVersion + "_" + Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
                    data.setModel(Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT);
                    data.setAppVersion("420");
                    data.setAppVersionName("3.15.5");
                    data.setAppPackageName(getPackageName());
                    data.setLogType("course");
                    String courseBehaviorsJsonString = JsonUtils.objectToJson(data);
                    // Any existing file with this name in the app cache directory is removed
                    // before the new JSON is written.
                    File courseFile = new File(getCacheDir(), "courseDailyLog.json");
                    FileUtil.deleteFileQuietly(courseFile);
                    fos = new FileOutputStream(courseFile);
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    fos.write(courseBehaviorsJsonString.getBytes());
                    fos.flush();
                    fos.close();

                    logDataSubmitVo.setFile(courseFile);
                    logs.add(logDataSubmitVo);

                    // Repeats the same steps for the workbench time records, producing the second
                    // list entry.
                    LogDataSubmitVo workLogVo = new LogDataSubmitVo();
                    workLogVo.setType("workbench");
                    List<BehaviorLog> workLogData = DatabaseUtils.listRecentTimeRecords();
                    if (!workLogData.isEmpty()) {
                        workLogVo.setStartTime(workLogData.get(0).getTime());
                        workLogVo.setEndTime(workLogData.get(workLogData.size() - 1).getTime());
                    }
                    for (BehaviorLog behaviorLog : workLogData) {
                        behaviorLog.formatTimeToString();
                    }

                    // Reuses the data variable with a raw LogData, since these records are
                    // BehaviorLog rather than Behavior.
                    data = new LogData(workLogData);
                    data.setSystem("ANDROID");
                    data.setSystemVersion(sdkVersion + "_" + Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
                    data.setModel(Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT);
                    data.setAppVersion("420");
                    data.setAppVersionName("3.15.5");
                    data.setAppPackageName(getPackageName());
                    data.setLogType("workbench");
                    String workLogDataJsonString = JsonUtils.objectToJson(data);
                    File workFile = new File(getCacheDir(), "workstationDailyLog.json");
                    FileUtil.deleteFileQuietly(workFile);
                    fos = new FileOutputStream(workFile);
                    fos.write(workLogDataJsonString.getBytes());
                    fos.flush();
                    fos.close();

                    workLogVo.setFile(workFile);
                    logs.add(workLogVo);

                    // Emits two entries in a fixed order, course first and then workbench, which
                    // is the order they are uploaded in.
                    e.onNext(logs);
                } catch (Exception e1) {
                    // Entries built before the failure are discarded too, so nothing is uploaded
                    // even if the course file was written successfully.
                    e1.printStackTrace();
                    // 出错时发送空列表，由订阅方提示
                    logs.clear();
                    e.onNext(logs);
                } finally {
                    // Closes the stream if an exception happened between opening it and the
                    // explicit close above.
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<LogDataSubmitVo>>() {
            @Override
            public void accept(@NonNull List<LogDataSubmitVo> logs) throws Exception {
                // An empty list means building failed, so the chain stops with a message;
                // otherwise the chain starts from the first entry.
                if (AppUtils.isEmptyCollection(logs)) {
                    ToastUtils.hideLoading();
                    showMessage(getString(R.string.more_activity_009));
                } else {
                    pageIndex = 0;
                    uploadLogFile(logs);
                }
            }
        });
    }

    /**
     * 上传日志信息到服务器
     */
    public final void sendLogDataToServer(String fileId, final List<LogDataSubmitVo> logs) {
        // Posts the metadata of the entry at pageIndex together with the file id from its upload.
        // Trace for two entries: the last index is 1; after the first success pageIndex goes from
        // 0 to 1 and the workbench file is uploaded; after the second success 1 equals 1, so the
        // cursor resets and the done message is shown.
        LogDataSubmitVo log = logs.get(pageIndex);
        ApiRequests.uploadLog(fileId, log.getStartTime(), log.getEndTime(), log.getType(), new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                pageIndex = 0;
                ToastUtils.hideLoading();
                showMessage(msg);
            }

            @Override
            public void onSuccess(String result, int code, String msg) {
                int fileLen = logs.size() - 1;
                if (pageIndex == fileLen) {
                    pageIndex = 0;
                    ToastUtils.hideLoading();
                    showMessage(getString(R.string.more_activity_010));
                } else {
                    pageIndex++;
                    uploadLogFile(logs);
                }
            }
        });
    }

    /**
     * 循环取得文件夹大小
     */
    public final long calculateFolderSize(File f) {
        long size = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File flist : files) {
                if (flist.isDirectory()) {
                    size = size + calculateFolderSize(flist);
                } else {
                    size = size + flist.length();
                }
            }
        }
        return size;
    }

    /**
     * Registers the attachment-row click here, then shows the size of the attachment folder. A
     * missing folder shows "0.00M", because calculateFolderSize returns 0 for it.
     */
    public final void initCacheSize() {
        layoutClearEnclosure.setOnClickListener(this);
        // 初始化附件大小
        File file = new File(FileUtil.getFilePath());
        long size = calculateFolderSize(file);
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        enclosureSize.setText(decimalFormat.format(size / (1024.0 * 1024.0)) + "M");

    }

    /**
     * 初始化字体大小
     */
    public final void initFontSize() {
        // The stored value is a layout id under key "V4U033", defaulting to the middle option; any
        // value that matches none of the four ids also shows the middle label.
        int fontChecked = UserPrefs.getUserInt("V4U033", R.id.font_rl_middle);
        String fontType = null;
        if (fontChecked == R.id.font_rl_biggest) {
            fontType = getString(R.string.font_size_001);
        } else if (fontChecked == R.id.font_rl_big) {
            fontType = getString(R.string.font_size_002);
        } else if (fontChecked == R.id.font_rl_middle) {
            fontType = getString(R.string.font_size_003);
        } else if (fontChecked == R.id.font_rl_small) {
            fontType = getString(R.string.font_size_004);
        } else {
            fontType = getString(R.string.font_size_003);
        }
        ((TextView) findViewById(R.id.more_font_type)).setText(fontType);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by the id of the clicked row; unknown ids fall through to the default case
        // and do nothing.
        int id = v.getId();
        switch (id) {
            // Deletes the attachment folder, sets the label to "0M" without re-measuring, and
            // cancels work in the shared DownloadHelper so a running download does not keep
            // writing there.
            case R.id.mLayoutClearEnclosure:
                //清除附件
                ConfirmDialog dialog = new ConfirmDialog(this,
                        getString(R.string.more_activity_013, "/Scho", "/File"),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                FileUtil.deleteRecursively(new File(FileUtil.getFilePath()));
                                enclosureSize.setText("0M");
                                DownloadHelper.getInstance().cancel();
                            }

                            @Override
                            public void onCancel() {

                            }


                        }
                );
                dialog.show();
                break;
            case R.id.rl_more_change:  //密码修改
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.rl_more_aboutus: //关于我们
                startActivity(new Intent(appContext, HtmlAboutActivity.class));
                break;
            case R.id.rl_more_introduce:  //功能介绍
                WebActivity.start(this.context, new WebConfig(ApiEndpoints.mobileIndexUrl(), getString(R.string.html_power_activity_001)));
                break;
            case R.id.rl_more_font:
                Intent fontIntent = new Intent(appContext, TypeFontActivity.class);
                // Request code 100 starts the font screen; the font label is refreshed by onResume
                // when the user comes back.
                startActivityForResult(fontIntent, 100);
                break;
            case R.id.rl_more_clean: //清楚缓存
                // Deletes the same five cache directories that initView sums, then sets the label
                // to "0M" without re-measuring.
                new ConfirmDialog(this, getString(R.string.more_activity_004), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // 删除各类缓存文件
                        FileUtil.deleteRecursively(new File(FileUtil.getKJCachePath()));
                        FileUtil.deleteRecursively(new File(FileUtil.getCacheDir()));
                        FileUtil.deleteRecursively(new File(FileUtil.getCachePath()));
                        FileUtil.deleteRecursively(new File(FileUtil.getImageCachePath()));
                        FileUtil.deleteRecursively(new File(FileUtil.getPractisePath()));
                        moreSize.setText("0M");
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
                break;
            case R.id.rl_more_update: //检查更新
                // Only the no-update and error outcomes give feedback on this screen; the ignore
                // and start-download callbacks are left empty.
                UpdateUtils.uploadDeviceInfoAndCheck(this, true, new UpdateUtils.UpdateCallback() {

                    @Override
                    public void onNoUpdate() {
                        showMessage(getString(R.string.more_activity_005));
                    }

                    @Override
                    public void onError(String message) {
                        showMessage(message);
                    }

                    @Override
                    public void onIgnore() {

                    }

                    @Override
                    public void onStartDownload() {

                    }
                });
                break;
            case R.id.rl_more_help:
                // Uses the URL taken from the help-center config item, and hides the web page
                // title.
                WebConfig helpConfig = new WebConfig(helpCenterUrl);
                helpConfig.setShowTitle(false);
                WebActivity.start(this.context, helpConfig);
                break;
            case R.id.mLayoutLanguage:
                LanguageActivity.launch(this.context);
                break;
            case R.id.mLayoutReport:
                showExportDialog();
                break;
            case R.id.rl_bingding_phone:
                BindPhoneActivity.launch(this.context, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Reads the font and language settings again on every resume, so a change made on the font
        // or language screen shows up when the user returns.
        initFontSize();
        initLanguageText();
        super.onResume();
        // The mobile number is read again on every resume, so a number bound on the bind-phone
        // screen appears on return; an empty value shows the prompt text instead.
        String mobile = UserPrefs.getMobile();
        if (AppUtils.isEmptyString(mobile)) {
            tvGoBinding.setText(getString(R.string.more_activity_002));
        } else {
            tvGoBinding.setText(mobile);
        }
    }

}
