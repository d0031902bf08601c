/*
 * Wraps one lazily opened LiteOrm database with static helpers for saving, querying and pruning
 * local records. Every helper goes through getDatabase, which opens the file on first use, so
 * nothing has to be called first beyond SaasApplication.app being set. Most queries scope rows to
 * the current user through UserPrefs.getUserId. The download and section-course queries also match
 * CompanyPrefs.getCompanyStatus against an org column. The time-based helpers share a cutoff of
 * now minus 30 days on the _time column, read as epoch milliseconds; clearExpiredRecords deletes
 * older rows and the list helpers select newer ones.
 */
package app.util;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.course.db.SectionCourseRecord;
import com.sylefen.saas_reconfiguration.modules.examination.bean.UserExamCacheBean;
import com.sylefen.saas_reconfiguration.modules.study.db.CourseThemeRecord;
import com.sylefen.saas_reconfiguration.modules.study.db.PictureScanRecord;
import com.sylefen.saas_reconfiguration.modules.study_game.db.GameRecord;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;

/**
 * 数据库操作工具类
 * 堤供：数据库实例管理、CRUD操作、数据清理等功能
 */
public class DatabaseUtils {

    /**
     * Shared database handle, null until getDatabase first runs; anything that assigns it changes
     * the database every helper here uses.
     */
    public static LiteOrm liteOrm = null;

    // ==================== 数据清理 ====================

    /**
     * 清除过期的行为数据（30天之前的数据）
     */
    public static void clearExpiredRecords() {
        // Behavior rows are pruned first, then BehaviorLog rows, and each call computes its own
        // cutoff from the current time.
        deleteExpiredBehaviors();
        deleteExpiredTimeRecords();
    }

    /**
     * 删除30天前的行为数据
     */
    public static void deleteExpiredBehaviors() {
        WhereBuilder wb = WhereBuilder.create(Behavior.class);
        // lessThan is strict, so only rows stamped before the moment 30 days ago are deleted; a
        // row stamped exactly at the cutoff stays.
        wb.lessThan("_time", new DateTime().minusDays(30).getMillis());
        getDatabase().delete(wb);
    }

    /**
     * 删除30天前的时间记录数据
     */
    public static void deleteExpiredTimeRecords() {
        WhereBuilder wb = WhereBuilder.create(BehaviorLog.class);
        wb.lessThan("_time", new DateTime().minusDays(30).getMillis());
        getDatabase().delete(wb);
    }

    // ==================== 行为数据操作 ====================

    /**
     * 保存用户行为数据
     *
     * @param behavior 行为数据
     */
    public static void saveBehavior(Behavior behavior) {
        // save is LiteOrm's insert-or-update, so a Behavior that already has a stored id
        // overwrites that row rather than adding a new one.
        getDatabase().save(behavior);
    }

    /**
     * 查询最近30天内的行为数据
     *
     * @return 行为数据列表
     */
    public static List<Behavior> queryRecentBehaviors() {
        QueryBuilder qb = QueryBuilder.create(Behavior.class);
        // whereGreaterThan is strict, the mirror of the lessThan used for pruning, and the
        // ascending order puts the oldest record in the window first.
        qb.whereGreaterThan("_time", new DateTime().minusDays(30).getMillis());
        qb.orderBy("_time asc");

        ArrayList<Behavior> list = getDatabase().query(qb);
        // Callers always get a list, never null, when the query yields no rows.
        return list != null ? list : new ArrayList<Behavior>();
    }

    // ==================== 本地图片操作 ====================

    public static void deleteUserExamCache(long examId) {
        // Both deletes remove cached answers for the current user and this exam. The first uses a
        // raw where clause with bound arguments, and the second builds the same two conditions
        // through andEquals. cascade() makes LiteOrm also act on the mapped relations of
        // UserExamCacheBean.
        getDatabase().cascade().delete(new WhereBuilder(UserExamCacheBean.class, "userId = ? and examId = ?",
                new Object[]{UserPrefs.getUserId(), examId}));
        getDatabase().cascade().delete(WhereBuilder.create(UserExamCacheBean.class)
                .andEquals(UserExamCacheBean.COLUMN_USERID, UserPrefs.getUserId())
                .andEquals(UserExamCacheBean.COLUMN_EXAMID, examId));
    }

    /**
     * 查询图片扫描记录（过滤无效文件）
     *
     * @return 有效的图片记录列表
     */
    public static List<PictureScanRecord> queryPictureScanRecords() {
        QueryBuilder qb = QueryBuilder.create(PictureScanRecord.class);
        // Newest records come first because _time is sorted descending.
        qb.appendOrderDescBy("_time");

        List<PictureScanRecord> list = getDatabase().query(qb);
        if (list == null) {
            return new ArrayList<>();
        }

        // 过滤掉不存在或大小异常的文件
        List<PictureScanRecord> validList = new ArrayList<>();
        for (PictureScanRecord item : list) {
            // new File throws NullPointerException on a null path, so every stored record needs a
            // path.
            File file = new File(item.getPath());
            // A record is kept only if its file still exists and is larger than 10 bytes. A
            // missing file reports length 0, and a file of exactly 10 bytes is dropped too.
            // Filtered records stay in the database.
            if (file.exists() && file.length() > 10) {
                validList.add(item);
            }
        }
        return validList;
    }

    // ==================== 数据库实例管理 ====================

    /**
     * 获取数据库实例（单例模式）
     *
     * @return LiteOrm 数据库操作对象
     */
    public static LiteOrm getDatabase() {
        // Opened on first use with the application context and the fixed file name; later calls
        // reuse the same handle.
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(SaasApplication.app, "new_scho_db.db");
        }
        return liteOrm;
    }


    // ==================== 时间记录操作 ====================

    /**
     * 保存时间记录
     *
     * @param timeRecord 时间记录数据
     */
    public static void saveTimeRecord(BehaviorLog timeRecord) {
        // Uses the same insert-or-update save as saveBehavior.
        getDatabase().save(timeRecord);
    }

    /**
     * 查询最近30天内的时间记录
     *
     * @return 时间记录列表
     */
    public static List<BehaviorLog> listRecentTimeRecords() {
        QueryBuilder qb = QueryBuilder.create(BehaviorLog.class);
        qb.whereGreaterThan("_time", new DateTime().minusDays(30).getMillis());
        qb.orderBy("_time asc");

        ArrayList<BehaviorLog> list = getDatabase().query(qb);
        return list != null ? list : new ArrayList<BehaviorLog>();
    }

    // ==================== 下载管理操作 ====================

    /**
     * 保存或更新下载任务信息
     *
     * @param downloadInfo 下载任务信息
     */
    public static void saveDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            // updateCourseJson runs before save, so whatever it sets on the object is part of the
            // written row. A null argument is ignored without touching the database.
            downloadInfo.updateCourseJson();
            getDatabase().save(downloadInfo);
        }
    }

    /**
     * 列出所有有效的下载任务
     * 有效条件：状态为1(已完成)
     *
     * @return 下载任务列表
     */
    public static List<DownloadInfo> listActiveDownloads() {
        // Rows must match the current org value, the current user and _status 1. Together with
        // listUnfinishedDownloads, this splits the user's rows by whether _status equals 1.
        QueryBuilder qb = QueryBuilder.create(DownloadInfo.class)
                .whereEquals("_orgId", CompanyPrefs.getCompanyStatus())
                .whereAppendAnd()
                .whereEquals("_userId", UserPrefs.getUserId())
                .whereAppendAnd()
                .whereEquals("_status", 1);  // 状态：已完成

        ArrayList<DownloadInfo> list = getDatabase().query(qb);
        return list != null ? list : new ArrayList<>();
    }

    /**
     * 列出所有未完成的下载任务
     * 未完成条件：状态不为1
     *
     * @return 未完成下载任务列表
     */
    public static List<DownloadInfo> listUnfinishedDownloads() {
        // Same scope as listActiveDownloads but with _status not equal to 1, so any other status
        // value, for example 0 or 2, lands here.
        QueryBuilder qb = QueryBuilder.create(DownloadInfo.class)
                .whereEquals("_orgId", CompanyPrefs.getCompanyStatus())
                .whereAppendAnd()
                .whereEquals("_userId", UserPrefs.getUserId())
                .whereAppendAnd()
                .whereNoEquals("_status", 1);  // 状态：非已完成

        ArrayList<DownloadInfo> list = getDatabase().query(qb);
        return list != null ? list : new ArrayList<>();
    }

    /**
     * 根据ID查找有效的下载任务
     *
     * @param id 下载任务ID
     * @return 下载任务信息，未找到返回null
     */
    public static DownloadInfo findDownloadInfoById(int id) {
        // Besides matching the id, only finished rows (_status 1) of the current org and user
        // qualify, so an unfinished task with this id still returns null.
        QueryBuilder qb = QueryBuilder.create(DownloadInfo.class)
                .whereEquals("_orgId", CompanyPrefs.getCompanyStatus())
                .whereAppendAnd()
                .whereEquals("_userId", UserPrefs.getUserId())
                .whereAppendAnd()
                .whereEquals("_status", 1)  // 状态：已完成
                .whereAppendAnd()
                .whereEquals("_id", id);

        List<DownloadInfo> list = getDatabase().query(qb);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据课程ID查找有效的下载任务
     *
     * @param courseId 课程ID
     * @return 下载任务信息，未找到返回null
     */
    public static DownloadInfo findDownloadInfoByCourse(long courseId) {
        QueryBuilder qb = QueryBuilder.create(DownloadInfo.class)
                .whereEquals("_orgId", CompanyPrefs.getCompanyStatus())
                .whereAppendAnd()
                .whereEquals("_userId", UserPrefs.getUserId())
                .whereAppendAnd()
                .whereEquals("_status", 1)  // 状态：已完成
                .whereAppendAnd()
                .whereEquals("_courseId", courseId);

        List<DownloadInfo> list = getDatabase().query(qb);
        if (list != null && !list.isEmpty()) {
            // No order clause is given, so if several finished rows share this courseId the first
            // row the query returns is used.
            return list.get(0);
        }
        return null;
    }

    // ==================== 课程主题记录操作 ====================

    /**
     * 根据用户ID和主题ID查找课程主题记录
     *
     * @param userId  用户ID
     * @param topicId 主题ID
     * @return 课程主题记录，未找到返回null
     */
    public static CourseThemeRecord findCourseTheme(String userId, long topicId) {
        // Here the user id comes from the caller rather than UserPrefs, and no org filter applies.
        // Ordering by _id descending makes the row with the highest id win when several match.
        QueryBuilder qb = QueryBuilder.create(CourseThemeRecord.class)
                .whereEquals("_uid", userId)
                .whereAppendAnd()
                .whereEquals("_topicalId", topicId)
                .appendOrderDescBy("_id");

        List<CourseThemeRecord> list = getDatabase().query(qb);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    // ==================== 游戏记录操作 ====================

    /**
     * 根据通关ID查找对应的游戏ID
     *
     * @param passId 通关ID
     * @return 游戏ID，未找到返回null
     */
    public static String findGameId(String passId) {
        // Sorting by _id descending pairs with saveGameRecord: if several rows were stored for the
        // same passId, the one with the highest _id supplies the game id.
        QueryBuilder qb = QueryBuilder.create(GameRecord.class)
                .whereEquals("_userId", UserPrefs.getUserId())
                .whereAppendAnd()
                .whereEquals("_passId", passId)
                .appendOrderDescBy("_id");

        List<GameRecord> list = getDatabase().query(qb);
        if (list != null && !list.isEmpty()) {
            return list.get(0).getGameId();
        }
        return null;
    }

    /**
     * 保存游戏记录
     *
     * @param passId 通关ID
     * @param gameId 游戏ID
     */
    public static void saveGameRecord(String passId, String gameId) {
        // Each call builds a fresh GameRecord for the current user, which findGameId later reads
        // back by passId.
        getDatabase().save(new GameRecord(UserPrefs.getUserId(), passId, gameId));
    }

    // ==================== 选修课程操作 ====================

    /**
     * 根据用户ID和选修课程ID查找选修课程记录
     *
     * @param sectionCourseId 选修课程ID
     * @return 选修课程记录，未找到返回null
     */
    public static SectionCourseRecord findSectionCourse(long sectionCourseId) {
        // These column names carry no leading underscore, unlike the other tables here. The row
        // must match org, user and section course id.
        QueryBuilder qb = QueryBuilder.create(SectionCourseRecord.class)
                .whereEquals("orgId", CompanyPrefs.getCompanyStatus())
                .whereAppendAnd()
                .whereEquals("userId", UserPrefs.getUserId())
                .whereAppendAnd()
                .whereEquals("sectionCourseId", sectionCourseId);

        List<SectionCourseRecord> list = getDatabase().query(qb);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    // ==================== PPT 记录操作 ====================

    /**
     * 根据用户ID和PPT URL查找PPT记录
     *
     * @param userId 用户ID
     * @param url    PPT的URL
     * @return PPT记录，未找到返回null
     */
    public static PPTRecord findPptRecord(String userId, String url) {
        // Same lookup shape as findCourseTheme: a caller-supplied user id, an exact url match, and
        // the highest _id first.
        QueryBuilder qb = QueryBuilder.create(PPTRecord.class)
                .whereEquals("_uid", userId)
                .whereAppendAnd()
                .whereEquals("_url", url)
                .appendOrderDescBy("_id");

        List<PPTRecord> list = getDatabase().query(qb);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    //================== 用户答题缓存 操作 ======================
    /**
     * 根据考试id定位本次答题
     */
    public static ArrayList<UserExamCacheBean> listUserExamCache(long examId) {
        // Rows for the current user and exam come back in ascending order number, loaded through
        // cascade() so the mapped relations of each bean are filled as well.
        QueryBuilder qb = new QueryBuilder(UserExamCacheBean.class)
                .whereEquals(UserExamCacheBean.COLUMN_USERID, UserPrefs.getUserId())
                .whereAppendAnd()
                .whereEquals(UserExamCacheBean.COLUMN_EXAMID, examId)
                .appendOrderAscBy(UserExamCacheBean.COLUMN_ORDERNO);
        return getDatabase().cascade().query(qb);
    }
}
