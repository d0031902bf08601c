/*
 * Static helpers for course screens. They find a downloaded course file and decrypt it into a
 * per-course cache folder, record and check course completion in the local database, and build
 * competency path text, either as plain text or as clickable links. The decrypt path shares the
 * static progressDialog field: the listener's onStart creates and shows it, and the later progress
 * and completion callbacks update and cancel that same instance. Link clicks go through
 * startActivityAfterCheck, which starts the prepared intent only when the competency request
 * succeeds.
 */
package app.course.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseListInTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import app.crypto.CipherLauncher;
import app.crypto.DecryptTask;
import app.util.DownloadPathUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.text.PlainLinkSpan;
import app.ui.dialog.LoadingDialog2;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CourseUtils {

    /**
     * 进度提示对话框
     */
    public static LoadingDialog2 progressDialog;

    /**
     * Returns the dialog last stored. It is null until setProgressDialog runs, which in this class
     * happens in the decrypt listener's onStart.
     */
    public static LoadingDialog2 getProgressDialog() {

        return progressDialog;
    }

    /**
     * Stores the dialog in the shared static field and returns the same instance, so a newer
     * dialog replaces any earlier one for every caller.
     */
    public static LoadingDialog2 setProgressDialog(LoadingDialog2 progressDialog) {

        return CourseUtils.progressDialog = progressDialog;
    }

    /**
     * 获取离线文件回调接口
     *
     */
    public interface OfflineCallback {
        /**
         * When isAlreadyOffline is true, playPath names a decrypted file. When it is false,
         * playPath is an empty string and there is no usable download.
         */
        void onResult(boolean isAlreadyOffline, String playPath);

        /**
         * Called only from the decrypt listener's onFailure.
         */
        void onError();
    }

    /**
     * Checks in order: with no download record it reports (false, ""); an existing decrypted file
     * at cache/offline/<courseId>/<fileName> is returned at once; otherwise an existing downloaded
     * file is decrypted there and the result arrives later through the listener; with neither it
     * reports (false, ""). For example, courseId 42 looks for <cacheDir>/offline/42/<fileName>.
     * The callback may be null.
     */
    public static void getOfflineFile(final Context context, final long courseId, final OfflineCallback callback) {
        DownloadInfo downloadInfo = DatabaseUtils.findDownloadInfoByCourse(courseId);

        if (null == downloadInfo) {
            if (callback != null) {
                callback.onResult(false, "");
            }
            return;
        }
        String downloadPath = DownloadPathUtils.getDownloadPath(downloadInfo);
        final File file = new File(downloadPath);

        // Each course gets its own decrypt folder keyed by courseId, so two courses with the same
        // file name do not overwrite each other.
        String decryptPath = FileUtil.getCacheDir() + "/offline" + File.separator + courseId;
        final File decrypFile = new File(decryptPath);
        if (decrypFile.exists()) {
            //解密文件目录存在
            File decryptResFile = new File(decryptPath + File.separator + downloadInfo.getFileName());
            if (decryptResFile.exists()) {
                if (callback != null) {
                    callback.onResult(true, decryptResFile.getPath());
                }
                return;
            }
        }

        // Reached only when no decrypted copy of the file exists yet.
        if (file.exists()) {
            // 文件存在
            if (!decrypFile.exists()) {
                // The target directory is created before the decrypt task writes its output file
                // into it.
                decrypFile.mkdirs();      // 递归创建自己想要的目录
            }
            //文件存在,但解密文件不存在,则解密
            CipherLauncher.decrypt(file, decryptPath + File.separator + downloadInfo.getFileName(), new DecryptTask.DecryptListener() {
                @Override
                public void onStart() {
                    // The dialog is created here with format argument 0, and onProgress and
                    // onComplete then read this same field.
                    setProgressDialog(new LoadingDialog2(context, context.getString(R.string.course_info_activity_029, 0)));
                    // The dialog cannot be closed, so it stays on screen until onComplete cancels
                    // it.
                    getProgressDialog().setCloseable(false);
                    getProgressDialog().show();
                }

                @Override
                public void onProgress(long current, long max) {
                    // The second value is the decryption's percent (the listener's "percent").
                    getProgressDialog().setProgressText(context.getString(R.string.course_info_activity_029, max));
                }

                @Override
                public void onComplete(boolean success, File newFile) {
                    // The text is set to 100 before the dialog closes, whatever the last progress
                    // update showed.
                    getProgressDialog().setProgressText(context.getString(R.string.course_info_activity_029, 100));
                    getProgressDialog().cancel();

                    // When success is false, this method does not call the callback; errors reach
                    // the caller only through onFailure.
                    if (success) {
                        try {
                            // createNewFile leaves an existing file untouched. An IOException is
                            // only logged, and the callback still receives the path.
                            newFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onResult(true, newFile.getPath());
                        }
                    }
                }

                // Left empty because the result is delivered from onComplete.
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(Exception exception) {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
            return;
        }

        if (callback != null) {
            callback.onResult(false, "");
        }
    }

    /**
     * The response body is not inspected: any success starts the intent, and any error shows the
     * server message as a toast instead.
     */
    public static void startActivityAfterCheck(String competencyId, final Context context, final Intent intent) {

        ApiRequests.getCompetency(competencyId, new JsonResponseCallback() {

            @Override
            public void onSuccess(String s, int code, String msg) {

                context.startActivity(intent);
            }

            @Override
            public void onError(int code, String msg) {

                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Returns CompanyString019 only when CompanyString014 is non-empty, and an empty string
     * otherwise.
     */
    public static String getLoginToken() {

        return TextUtils.isEmpty(CompanyPrefs.getCompanyString014("")) ? "" : CompanyPrefs.getCompanyString019("");
    }

    /**
     * Joins up to three non-empty parts with " | ": the column name, then the first competency's
     * parent name and competency name; later list items are ignored. "Sales", "Skills" and
     * "Negotiation" give "Sales | Skills | Negotiation". With an empty parent name this becomes
     * "Sales | Negotiation", and if every part is empty the result is "".
     */
    public static String buildCompetencyPath(String columnName, List<CompetencyVo> compyVoLs) {
        List<String> texts = new ArrayList<>();
        if (!TextUtils.isEmpty(columnName)) {
            texts.add(columnName);
        }

        if (null != compyVoLs && !compyVoLs.isEmpty()) {
            CompetencyVo vo = compyVoLs.get(0);
            if (vo != null) {
                if (!TextUtils.isEmpty(vo.getParentName())) {
                    texts.add(vo.getParentName());
                }
                if (!TextUtils.isEmpty(vo.getCompetencyName())) {
                    texts.add(vo.getCompetencyName());
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        int n = texts.size();
        String text;
        for (int i = 0; i < n; i++) {

            text = texts.get(i);
            builder.append(text);
            // The separator goes only between items, so the result never ends with one.
            if (i < n - 1) {
                builder.append(" | ");
            }
        }
        return builder.toString();
    }

    /**
     * On success, the returned data is stored with UserPrefs.setSecretToken. Errors are ignored,
     * so this call leaves the stored value unchanged.
     */
    public static void initLogListener() {
        ApiRequests.getAndroidConfig(new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String msg) {
                UserPrefs.setSecretToken(data);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * vo must not be null, since its getter is called directly.
     */
    public static String getResourceUrl(CourseVo vo) {
        return vo.getResUrl();
    }

    /**
     * The three conditions are combined with AND. Only the first matching row is checked, and it
     * counts as completed only when its state is 2. An empty result returns false.
     */
    public static boolean isCourseRecordCompleted(String userId, String orgId, String courseId) {
        QueryBuilder<CourseRecordVo> qb = new QueryBuilder<>(CourseRecordVo.class);
        qb.whereEquals("userId", userId);
        qb.whereAppendAnd();
        qb.whereEquals("orgId", orgId);
        qb.whereAppendAnd();
        qb.whereEquals("objectId", courseId);
        List<CourseRecordVo> courseRecordLs = DatabaseUtils.getDatabase().query(qb);
        if (AppUtils.isEmptyCollection(courseRecordLs)) {
            return false;
        }
        CourseRecordVo record = courseRecordLs.get(0);
        return record != null && record.getState() == 2;
    }

    /**
     * The org id comes from CompanyPrefs.getCompanyStatus, matching the query used by the check.
     * When the first matching record is missing or not in state 2, a new record with state 2 is
     * saved.
     */
    public static void markCourseCompleted(String courseId) {
        String userId = UserPrefs.getUserId();
        String orgId = CompanyPrefs.getCompanyStatus();
        boolean isCompleted = isCourseRecordCompleted(userId, orgId, courseId);
        if (isCompleted) {
            return;
        }
        CourseRecordVo record = new CourseRecordVo();
        record.setUserId(userId);
        record.setOrgId(orgId);
        record.setObjectId(courseId);
        record.setState(2);
        DatabaseUtils.getDatabase().save(record);
    }

    /**
     * Builds the same parts as buildCompetencyPath but joins them with " · " and writes the result
     * straight to tv. An empty result sets empty text.
     */
    public static void setCompetencyPathText(TextView tv, String columnName, List<CompetencyVo> compyVoLs) {
        List<String> texts = new ArrayList<>();
        if (!TextUtils.isEmpty(columnName)) {
            texts.add(columnName);
        }
        if (null != compyVoLs && !compyVoLs.isEmpty()) {
            CompetencyVo vo = compyVoLs.get(0);
            if (null != vo) {
                if (!TextUtils.isEmpty(vo.getParentName())) {
                    texts.add(vo.getParentName());
                }
                if (!TextUtils.isEmpty(vo.getCompetencyName())) {
                    texts.add(vo.getCompetencyName());
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        int n = texts.size();
        for (int i = 0; i < n; i++) {
            builder.append(texts.get(i));
            if (i < n - 1) {
                builder.append(" \u00B7 ");
            }
        }
        tv.setText(builder.toString());
    }

    /**
     * Appends to tv, so any text already there stays in front. The column piece is added whenever
     * the column name is non-empty, but it gets a link only if the first competency exists. Parent
     * and competency pieces are added only when isCollect is true.
     */
    public static void appendCompetencyLinks(final Context context, final CourseVo vo, final TextView tv, boolean isCollect) {
        if (vo == null) {
            return;
        }
        final List<CompetencyVo> compyVoLs = vo.getCompyVoLs();
        if (!TextUtils.isEmpty(vo.getColumnName())) {
            String path = vo.getColumnName() + " ";
            final SpannableString text = new SpannableString(path);
            if (null != compyVoLs && !compyVoLs.isEmpty()) {
                final CompetencyVo competency = compyVoLs.get(0);
                if (null != competency) {
                    PlainLinkSpan span = new PlainLinkSpan(tv.getCurrentTextColor()) {

                        @Override
                        public void onClick(View widget) {
                            // The column link opens the list only when the class, parent and
                            // competency states are all 1; otherwise it shows a toast. The ids are
                            // parsed with Long.parseLong, so a non-numeric id throws
                            // NumberFormatException on click.
                            if (competency.getClassState() == 1 && competency.getParentState() == 1 && competency.getCompetencyState() == 1) {
                                Intent intent = CourseListInTypeActivity.createStartIntent(context, Long.parseLong(competency.getClassId()),
                                        Long.parseLong(competency.getParentId()), Long.parseLong(competency.getCompetencyId()),
                                        Long.parseLong(vo.getColumnId()), null);
                                CourseUtils.startActivityAfterCheck(competency.getCompetencyId(), context, intent);
                            } else {
                                ToastUtils.showToast(context.getString(R.string.course_utils_002));
                            }
                        }
                    };
                    // The span covers the whole piece, including its trailing space.
                    text.setSpan(span, 0, path.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            tv.append(text);
        }

        if (isCollect && null != compyVoLs && !compyVoLs.isEmpty()) {
            final CompetencyVo competency = compyVoLs.get(0);
            if (null != competency) {
                if (!TextUtils.isEmpty(competency.getParentName())) {
                    // The leading "· " is added only when a column piece came before, so the first
                    // visible piece has no separator. Column "Sales" and parent "Skills" give
                    // "Sales · Skills ".
                    String path = (TextUtils.isEmpty(vo.getColumnName()) ? "" : "\u00B7 ") + competency.getParentName() + " ";
                    SpannableString text = new SpannableString(path);
                    PlainLinkSpan span = new PlainLinkSpan(tv.getCurrentTextColor()) {

                        @Override
                        public void onClick(View widget) {
                            // The parent link needs only the class and parent states to be 1. It
                            // passes 0 for the competency and column ids and runs the check with
                            // the parent id.
                            if (competency.getClassState() == 1 && competency.getParentState() == 1) {
                                Intent intent = CourseListInTypeActivity.createStartIntent(context, Long.parseLong(competency.getClassId()),
                                        Long.parseLong(competency.getParentId()), 0, 0, null);
                                CourseUtils.startActivityAfterCheck(competency.getParentId(), context, intent);
                            } else {
                                ToastUtils.showToast(context.getString(R.string.course_utils_002));
                            }
                        }
                    };
                    text.setSpan(span, 0, path.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.append(text);
                }

                if (!TextUtils.isEmpty(competency.getCompetencyName())) {
                    // A separator is added when either an earlier column piece or an earlier
                    // parent piece was appended.
                    String path = ((TextUtils.isEmpty(vo.getColumnName()) && TextUtils.isEmpty(competency.getParentName())) ? "" : "\u00B7 ") + competency.getCompetencyName() + " ";
                    SpannableString text = new SpannableString(path);
                    PlainLinkSpan span = new PlainLinkSpan(tv.getCurrentTextColor()) {

                        @Override
                        public void onClick(View widget) {
                            // Opens the list filtered down to the competency, with column id 0.
                            if (competency.getClassState() == 1 && competency.getParentState() == 1 && competency.getCompetencyState() == 1) {
                                Intent intent = CourseListInTypeActivity.createStartIntent(context, Long.parseLong(competency.getClassId()),
                                        Long.parseLong(competency.getParentId()), Long.parseLong(competency.getCompetencyId()), 0, null);
                                CourseUtils.startActivityAfterCheck(competency.getCompetencyId(), context, intent);
                            } else {
                                ToastUtils.showToast(context.getString(R.string.course_utils_002));
                            }
                        }
                    };
                    text.setSpan(span, 0, path.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.append(text);
                }
            }
        }

        // Runs after all appends, even when nothing was appended.
        AppUtils.makeLinksClickable(tv);
    }

    public static void setCoverScaleType(ImageView iv) {
        // Company type "C" crops covers to fill the view; every other value stretches them with
        // FIT_XY.
        iv.setScaleType(AppUtils.equalsSafe("C", CompanyPrefs.getCompanyType()) ? ScaleType.CENTER_CROP : ScaleType.FIT_XY);
    }
}
