/*
 * Keeps the current user's red-point notices, stored as RedPointVo rows, and decides whether a
 * place on screen should show a badge. Each notice carries a location bit mask. assignLocations
 * sets that mask when notices are added, the getters and hasRedPoint test it with bitwise AND, and
 * the clear methods remove bits and save the rows back. Every read goes through getValidRedPoints,
 * which loads the rows once into cachedRedPoints and then returns that same list, so a change made
 * by any method is seen by the others until reset() drops the cache. Permission flags parsed from
 * module strings, and the two shortcut masks built by reloadShortcutMasks, narrow which notice
 * types count.
 */
package app.notice.redpoint;

import android.text.TextUtils;
import android.view.View;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.util.JsonUtils;
import app.util.DatabaseUtils;
import app.util.AppUtils;
import app.prefs.UserPrefs;
import app.prefs.ModulePrefs;
import app.config.ShortcutHelper;
import app.event.BadgeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * All members are static, so every caller in the process shares one cache, one set of flags and
 * one pair of shortcut masks.
 */
public class RedPointManager {

    /**
     * Null until getValidRedPoints loads the current user's unexpired rows, ordered by expireTime.
     * The list itself is handed to callers and appended to by addRedPoints, so it is the shared
     * working copy until reset().
     */
    public static List<RedPointVo> cachedRedPoints;

    /**
     * Two entries from V4M041, null until getClassFlags first runs: in hasRedPoint(1024), entry 0
     * admits task notices and entry 1 admits class notices.
     */
    public static Boolean[] classFlags;

    /**
     * One entry holding whether V4M051 contains 'F'; null until hasMessageFlag first runs.
     */
    public static Boolean[] messageFlags;

    /**
     * Nine entries from V4M105 and V4M106, null until getTypeFlags runs; in hasRedPoint(64), each
     * entry gates its own group of top-level types.
     */
    public static Boolean[] typeFlags;

    /**
     * Bits of the shortcuts shown on the page, set by reloadShortcutMasks; bit 8 is set when the
     * overflow entry SHORTCUT_DEFINE_BY_LOCAL is shown.
     */
    public static long shortcutMask = 0;

    /**
     * Bits of the shortcuts placed behind the overflow entry; stays 0 when ten or fewer shortcuts
     * are valid.
     */
    public static long extraShortcutMask = 0;

    /**
     * Maps each known item code to one bit and adds the bits up, while unknown codes add nothing,
     * so an empty or unknown-only list gives 0. Because the bits are added rather than ORed, a
     * code listed twice adds its value twice: two job-page items give 65536.
     */
    public static long computeShortcutMask(List< AppModulePageItemConfigVo > shortcuts) {
        long tempMask = 0;
        for(AppModulePageItemConfigVo item : shortcuts) {
            if("MODEL_CONFIG_COMPANY_JOB_PAGE".equals(item.getItemCode())) {
                tempMask += 32768L;
            } else if("MODEL_CONFIG_COMPANY_CLASS_PAGE".equals(item.getItemCode())) {
                tempMask += 2048L;
            } else if("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD".equals(item.getItemCode())) {
                tempMask += 2L;
            } else if("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE".equals(item.getItemCode())) {
                tempMask += 4L;
            } else if("SHORTCUT_DEFINE_BY_LOCAL".equals(item.getItemCode())) {
                tempMask += 8L;
            }
        }

        return tempMask;
    }

    /**
     * Shows or hides the badge view for each shortcut code present in the map. A null map does
     * nothing and missing keys are skipped. A view with no matching point is set to GONE, not
     * INVISIBLE.
     */
    public static void updateShortcutVisibility(Map<String, View> views) {
        if(views != null) {
            // The job page and both task-classify shortcuts share one visibility, computed once
            // from the points that carry bit 32768.
            int visibility = getRedPointsByLocation(32768L).size() > 0? View.VISIBLE: View.GONE;
            if(views.get("MODEL_CONFIG_COMPANY_JOB_PAGE") != null) {
                views.get("MODEL_CONFIG_COMPANY_JOB_PAGE").setVisibility(visibility);
            }

            if(views.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1") != null) {
                views.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1").setVisibility(visibility);
            }

            if(views.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2") != null) {
                views.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2").setVisibility(visibility);
            }
            if(views.get("MODEL_CONFIG_COMPANY_CLASS_PAGE") != null) {
                views.get("MODEL_CONFIG_COMPANY_CLASS_PAGE").setVisibility(getRedPointsByLocation(2048L).size() > 0? View.VISIBLE: View.GONE);
            }
            if(views.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD") != null) {
                views.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD").setVisibility(getRedPointsByLocation(2L).size() > 0? View.VISIBLE: View.GONE);
            }
            if(views.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE") != null) {
                views.get("FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE").setVisibility(getRedPointsByLocation(4L).size() > 0? View.VISIBLE: View.GONE);
            }

            // The overflow entry is decided by hasShortcutNotice, which also limits its bit-8
            // points to the types allowed by extraShortcutMask.
            if(views.get("SHORTCUT_DEFINE_BY_LOCAL") != null) {
                views.get("SHORTCUT_DEFINE_BY_LOCAL").setVisibility(hasShortcutNotice()? View.VISIBLE: View.GONE);
            }
        }
    }

    /**
     * Builds a single download notice for objId and stores it through addRedPoints, which gives it
     * a location mask and appends it to the cache. The uuid is objId as text, and an expireTime of
     * Long.MAX_VALUE keeps it past every expiry check in getValidRedPoints. No duplicate check is
     * made, so a second call with the same objId adds a second item to the cache.
     */
    public static  List<RedPointVo>  addDownloadNotice(long objId) {
        List<RedPointVo> points = new ArrayList<>();
        RedPointVo downloadPoint = new RedPointVo();
        downloadPoint.setUuid(String.valueOf(objId) );
        downloadPoint.setUserId(UserPrefs.getUserId());
        downloadPoint.setExpireTime(Long.MAX_VALUE );
        downloadPoint.setObjId(objId);
        downloadPoint.setMessageUse(false);
        downloadPoint.setTopLevelType("DOWNLOAD_NOTICE");
        downloadPoint.setSecondLevelType("DOWNLOADED_NOTICE");
        points.add(downloadPoint);

        return addRedPoints(points);
    }


    /**
     * Drops every cache so that the next getter call reloads from the database and the module
     * preferences; the shortcut masks stay 0 until reloadShortcutMasks runs again.
     */
    public static void reset() {
        cachedRedPoints = null;
        classFlags = null;
        messageFlags = null;
        typeFlags = null;
        shortcutMask = 0;
        extraShortcutMask = 0;
    }

    /**
     * Deletes the current user's rows that show nowhere (location 0) and are not used by the
     * message list. cachedRedPoints is not updated, so those rows stay in it until reset().
     */
    public static void deleteIdleRedPoints() {
        WhereBuilder wb;
        wb = WhereBuilder.create(RedPointVo.class );
        wb.andEquals("userId",  UserPrefs.getUserId());
        wb.andEquals("location",  0);
        wb.andEquals("messageUse",  false);
        DatabaseUtils.getDatabase().delete(wb);
    }

    /**
     * Parsed once and then cached. Each 'A' or 'B' in the V4M041 string turns on its entry and
     * other characters are ignored, so "BA" and "AB" give the same result, and an empty string
     * leaves both entries false.
     */
    public static Boolean[] getClassFlags() {
        if(classFlags == null) {
            classFlags = new Boolean[2];
            classFlags[0] = false;
            classFlags[1] = false;
            String privilege = ModulePrefs.getModuleString("V4M041", "");
            if(!TextUtils.isEmpty(privilege)) {
                for(int i=0; i< privilege.length();i++) {
                    if('A' == privilege.charAt(i)) {
                        classFlags[0] = true;
                    } else if('B' == privilege.charAt(i)){
                        classFlags[1] = true;
                    }
                }
            }
        }
        return classFlags;
    }


    /**
     * Parsed once and then cached. The letters B to E in V4M105 turn on entries 5 to 8 directly,
     * while an 'A' turns on entries 0 to 4 according to the letters A to E in V4M106. Example:
     * V4M105 "AC" with V4M106 "BE" sets entries 1, 4 and 6.
     */
    public static Boolean[] getTypeFlags() {
        if(typeFlags == null) {
            typeFlags = new Boolean[9];
            typeFlags[0] = false;
            typeFlags[1] = false;
            typeFlags[2] = false;
            typeFlags[3] = false;
            typeFlags[4] = false;
            typeFlags[5] = false;
            typeFlags[6] = false;
            typeFlags[7] = false;
            typeFlags[8] = false;
            String privilege = ModulePrefs.getModuleString("V4M105", "");
            if(!TextUtils.isEmpty(privilege)) {
                for(int i=0; i< privilege.length();i++) {
                    if('A' == privilege.charAt(i)) {
                        // Read only when V4M105 contains 'A', so V4M106 has no effect without it.
                        String messageCenterTop = ModulePrefs.getModuleString("V4M106", "");
                        for(int j=0; j< messageCenterTop.length();j++) {
                            if('A' == messageCenterTop.charAt(j)) {
                                typeFlags[0] = true;
                            } else if('B' == messageCenterTop.charAt(j)){
                                typeFlags[1] = true;
                            }  else if('C' == messageCenterTop.charAt(j)){
                                typeFlags[2] = true;
                            }  else if('D' == messageCenterTop.charAt(j)){
                                typeFlags[3] = true;
                            }  else if('E' == messageCenterTop.charAt(j)){
                                typeFlags[4] = true;
                            }
                        }


                    } else if('B' == privilege.charAt(i)){
                        typeFlags[5] = true;
                    }  else if('C' == privilege.charAt(i)){
                        typeFlags[6] = true;
                    }  else if('D' == privilege.charAt(i)){
                        typeFlags[7] = true;
                    }  else if('E' == privilege.charAt(i)){
                        typeFlags[8] = true;
                    }
                }
            }
        }
        return typeFlags;
    }

    /**
     * True when some point at bit 8 (the overflow shortcut) has a second-level type belonging to a
     * shortcut hidden behind the overflow entry, as recorded in extraShortcutMask.
     */
    public static boolean hasShortcutNotice() {
        List<RedPointVo> points = getRedPointsByLocation(8L);
        List<String> levels = new ArrayList<>();
        if ((extraShortcutMask & 0x8000L) > 0) {
            levels.add("TASK_NEWS_NOTICE");
            levels.add("TASK_PASS_STU_NOTICE");
        }

        if ((extraShortcutMask & 0x800L) > 0) {
            levels.add("CLASS_CAN_APPLY_NOTICE");
            levels.add("CLASS_JOIN_MEMBER_NOTICE");
            levels.add("CLASS_AUTH_1_NOTICE");
            levels.add("CLASS_NOTICE_NOTICE");
        }

        if ((extraShortcutMask & 2L) > 0) {
            levels.add("ACTIVITY_START_NOTICE");
        }

        if ((extraShortcutMask & 0x10L) > 0)  {
            levels.add("PK_END_NOTICE");
            levels.add("PK_START_NOTICE");
        }

        if ((extraShortcutMask & 4L) > 0) {
            levels.add("LIVE_NEWS_NOTICE");
        }

        // When extraShortcutMask has none of the tested bits, levels is empty and
        // filterBySecondLevelType returns the list unfiltered, so any bit-8 point counts.
        points = filterBySecondLevelType(points, AppUtils.toStringArray(levels));
        return  points.size() > 0 ;

    }

    /**
     * Queries only while the cache is null. Expiry is compared with the clock at load time, so a
     * point that expires later stays in the list until reset(). Callers receive the cached list
     * itself.
     */
    public static  List<RedPointVo> getValidRedPoints() {
        if(cachedRedPoints == null) {
            QueryBuilder qb = new QueryBuilder(RedPointVo.class);
            qb.whereEquals("userId", UserPrefs.getUserId());
            qb.whereAppendAnd();
            qb.whereGreaterThan("expireTime", new DateTime().getMillis());
            qb.appendOrderAscBy("expireTime" );
            cachedRedPoints = DatabaseUtils.getDatabase().query(qb);
        }

        return cachedRedPoints;
    }

    /**
     * A point matches when its mask shares any bit with location, so a multi-bit argument matches
     * points on any one of those bits; points with location 0 or below are skipped. Example:
     * 230473 & 1024 = 1024, so a task notice is returned for 1024.
     */
    public static  List<RedPointVo> getRedPointsByLocation(long location) {
        List<RedPointVo> result = new ArrayList<>();
        for(RedPointVo item : getValidRedPoints()) {
            if(item.getLocation() > 0 &&
                    ((item.getLocation() & location) > 0)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Same bit test as getRedPointsByLocation, applied to a given list; a null or empty list gives
     * a new empty list.
     */
    public static List<RedPointVo> filterByLocation(List<RedPointVo> list, long location) {
        List<RedPointVo> filteredItems = new ArrayList<>();
        if(!AppUtils.isEmptyCollection(list)) {
            for(RedPointVo item : list) {
                if(item.getLocation() > 0 &&
                        ((item.getLocation() & location) > 0)) {
                    filteredItems.add(item);
                }
            }
        }

        return filteredItems;
    }

    /**
     * Keeps the items whose second-level type equals any of the names, in list order, and the
     * break adds each item at most once. With no names the input list itself is returned
     * unfiltered rather than copied, and a null list becomes a new empty one.
     */
    public static List<RedPointVo> filterBySecondLevelType(List<RedPointVo> list, String[] names) {
        if(names == null || names.length < 1) {
            return list == null? new ArrayList<RedPointVo>(): list;
        }

        List<RedPointVo> filteredItems = new ArrayList<>();
        if(!AppUtils.isEmptyCollection(list)) {
            for(RedPointVo item : list) {
                for(int i=0; i<names.length;i++) {
                    if(AppUtils.equalsSafe(item.getSecondLevelType(), names[i])) {
                        filteredItems.add(item);
                        break;
                    }
                }
            }
        }
        return filteredItems;
    }

    /**
     * Same rules as filterBySecondLevelType, but matches on the top-level type.
     */
    public static List<RedPointVo> filterByTopLevelType(List<RedPointVo> list, String[] names) {
        if(names == null || names.length < 1) {
            return list == null? new ArrayList<RedPointVo>(): list;
        }
        List<RedPointVo> filteredItems = new ArrayList<>();
        if(!AppUtils.isEmptyCollection(list)) {
            for(RedPointVo item : list) {
                for(int i=0; i<names.length;i++) {
                    if(AppUtils.equalsSafe(item.getTopLevelType(), names[i])) {
                        filteredItems.add(item);
                        break;
                    }
                }
            }
        }
        return filteredItems;
    }

    /**
     * Returns the cached points with a location of at least 1, limited to the given second-level
     * types when names is non-empty.
     */
    public static List<RedPointVo> getLocatedBySecondLevelType(String[] names) {
        List<RedPointVo> result = new ArrayList<>();
        List<RedPointVo> vos = getValidRedPoints();
        if(names == null || names.length < 1) {
            for(RedPointVo item : vos) {
                if(item.getLocation() < 1) {
                    continue;
                }
                result.add(item);
            }
        } else {
            for(RedPointVo item : vos) {
                if(item.getLocation() < 1) {
                    continue;
                }
                for(int i=0; i<names.length;i++) {
                    if(AppUtils.equalsSafe(item.getSecondLevelType(), names[i])) {
                        result.add(item);
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Only locations 1, 1024, 64 and 33554432 are handled; any other value returns false even when
     * points carry that bit. Each branch takes the points on the location bit and keeps only the
     * types enabled by the matching mask or flags. The result list may hold a point twice, which
     * does not matter because only its size is read.
     */
    public static boolean hasRedPoint(long location) {
        List<RedPointVo> points = getRedPointsByLocation(location);
        List<RedPointVo> ret = new ArrayList<>();
        // The allowed second-level types follow the shortcuts shown on the page. If shortcutMask
        // has none of the tested bits, levels stays empty and every point at bit 1 counts.
        if(location == 1L) {
            List<String> levels = new ArrayList<>();
            if ((shortcutMask & 0x8000L) > 0) {
                levels.add("TASK_NEWS_NOTICE");
                levels.add("TASK_PASS_STU_NOTICE");
            }

            if ((shortcutMask & 0x800L) > 0) {
                levels.add("CLASS_CAN_APPLY_NOTICE");
                levels.add("CLASS_JOIN_MEMBER_NOTICE");
                levels.add("CLASS_AUTH_1_NOTICE");
                levels.add("CLASS_NOTICE_NOTICE");
            }

            if ((shortcutMask & 2L) > 0) {
                levels.add("ACTIVITY_START_NOTICE");
            }

            if ((shortcutMask & 0x10L) > 0)  {
                levels.add("PK_START_NOTICE");
                levels.add("PK_END_NOTICE");
            }

            if ((shortcutMask & 4L) > 0) {
                levels.add("LIVE_NEWS_NOTICE");
            }

            // When the overflow entry is shown, points that also carry bit 8 count if their type
            // belongs to a hidden shortcut in extraShortcutMask, the same test hasShortcutNotice
            // makes.
            if ((shortcutMask & 8L) > 0) {
                List<RedPointVo> moreShortcuts = filterByLocation(points, 8L);
                List<String> extraLevels = new ArrayList<>();
                if ((extraShortcutMask & 0x8000L) > 0) {
                    extraLevels.add("TASK_NEWS_NOTICE");
                    extraLevels.add("TASK_PASS_STU_NOTICE");
                }

                if ((extraShortcutMask & 0x800L) > 0) {
                    extraLevels.add("CLASS_CAN_APPLY_NOTICE");
                    extraLevels.add("CLASS_JOIN_MEMBER_NOTICE");
                    extraLevels.add("CLASS_AUTH_1_NOTICE");
                    extraLevels.add("CLASS_NOTICE_NOTICE");
                }

                if ((extraShortcutMask & 2L) > 0) {
                    extraLevels.add("ACTIVITY_START_NOTICE");
                }

                if ((extraShortcutMask & 0x10L) > 0)  {
                    extraLevels.add("PK_START_NOTICE");
                    extraLevels.add("PK_END_NOTICE");
                }

                if ((extraShortcutMask & 4L) > 0) {
                    extraLevels.add("LIVE_NEWS_NOTICE");
                }

                moreShortcuts = filterBySecondLevelType(moreShortcuts, AppUtils.toStringArray(extraLevels));
                ret.addAll(moreShortcuts);

            }

            points = filterBySecondLevelType(points, AppUtils.toStringArray(levels));
            ret.addAll(points);

        } else if(location == 1024L) {
            // Entry 0 admits task notices and entry 1 admits class notices; with both false,
            // nothing counts.
            Boolean[] flags = getClassFlags();
            List<RedPointVo> subPoints;
            if(flags[0]) {
                subPoints = filterBySecondLevelType(points,
                        new String[]{"TASK_NEWS_NOTICE", "TASK_PASS_STU_NOTICE"});
                ret.addAll(subPoints);
            }

            if(flags[1]) {
                subPoints = filterBySecondLevelType(points,
                        new String[]{"CLASS_CAN_APPLY_NOTICE", "CLASS_JOIN_MEMBER_NOTICE",
                                "CLASS_AUTH_1_NOTICE", "CLASS_NOTICE_NOTICE"});
                ret.addAll(subPoints);
            }
        } else if(location == 64L) {
            // Each of the nine flags admits its own top-level types; entry 4 covers a group of ten
            // types.
            Boolean[] flags = getTypeFlags();
            List<RedPointVo> subPoints;
            if(flags[0]) {
                subPoints = filterByTopLevelType(points, new String[]{"COMMENT_NOTICE"});
                ret.addAll(subPoints);
            }

            if(flags[1]) {
                subPoints = filterByTopLevelType(points, new String[]{"ALERT_NOTICE"});
                ret.addAll(subPoints);
            }

            if(flags[2]) {
                subPoints = filterByTopLevelType(points, new String[]{"PRAISE_NOTICE"});
                ret.addAll(subPoints);
            }

            if(flags[3]) {
                subPoints = filterByTopLevelType(points, new String[]{"REWARD_NOTICE"});
                ret.addAll(subPoints);
            }

            if(flags[4]) {
                subPoints = filterByTopLevelType(points, new String[]{"ORG_NOTICE","PLATFORM_NOTICE",
                        "CIRCLE_NOTICE", "ACTIVITY_NOTICE","GAME_NOTICE",
                        "INSPECTORS_NOTICE","PK_NOTICE","AI_TRAIN_NOTICE",
                        "COURSE_NOTICE","ASSESS_NOTICE"});
                ret.addAll(subPoints);
            }

            if(flags[5]) {
                subPoints = filterByTopLevelType(points, new String[]{"LIVE_NOTICE"});
                ret.addAll(subPoints);
            }

            if(flags[6]) {
                subPoints = filterByTopLevelType(points, new String[]{"TASK_NOTICE"});
                ret.addAll(subPoints);
            }

            if(flags[7]) {
                subPoints = filterByTopLevelType(points, new String[]{"CLASS_NOTICE"});
                ret.addAll(subPoints);
            }

            if(flags[8]) {
                subPoints = filterByTopLevelType(points, new String[]{"WORK_NOTICE"});
                ret.addAll(subPoints);
            }
        } else if(location == 33554432L) {
            // Download notices count only when hasMessageFlag is true.
            if(hasMessageFlag()) {
                List<RedPointVo> subPoints =filterBySecondLevelType(points, new String[]{"DOWNLOADED_NOTICE"});
                ret.addAll(subPoints);
            }
        }

        return ret.size() > 0;
    }


    /**
     * Returns the cached points marked messageUse, limited to the given top-level types when names
     * is non-empty; location is not checked here.
     */
    public static List<RedPointVo> getMessageUseRedPoints(String[] names) {
        List<RedPointVo> result = new ArrayList<>();
        List<RedPointVo> vos = getValidRedPoints();
        if(names == null || names.length < 1) {
            for(RedPointVo item : vos) {
                if(!item.isMessageUse()) {
                    continue;
                }
                result.add(item);
            }
        } else {
            for(RedPointVo item : vos) {
                if(!item.isMessageUse()) {
                    continue;
                }
                for(int i=0; i<names.length;i++) {
                    if(AppUtils.equalsSafe(item.getTopLevelType(), names[i])) {
                        result.add(item);
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Cached after the first call. An empty V4M051 returns false early, but the array already
     * holds false, so later calls also return false without reading the preference again.
     */
    public static boolean hasMessageFlag() {
        if(messageFlags  == null ) {
            messageFlags = new Boolean[1];
            messageFlags[0] = false;
            String privilege = ModulePrefs.getModuleString("V4M051", "");
           if(TextUtils.isEmpty(privilege)) {
               return false;
            }
            for(int j=0; j< privilege.length();j++) {
                if('F' == privilege.charAt(j)) {
                   messageFlags[0] = true;
                    break;
                }
            }
        }

        return messageFlags[0];
    }

    /**
     * Rebuilds both shortcut masks from the V4M021 JSON after ShortcutHelper filtering. Both masks
     * are reset to 0 first, so an empty list leaves them at 0. Example: with 10 valid items all
     * are shown and extraShortcutMask stays 0; with 11 or more items the overflow entry joins the
     * shown list, which sets bit 8 in shortcutMask.
     */
    public static void reloadShortcutMasks() {
        shortcutMask = 0;
        extraShortcutMask = 0;
        String shortcuts = ModulePrefs.getModuleString("V4M021",  "");
        List<AppModulePageItemConfigVo> models = JsonUtils.parseJsonArray(shortcuts, AppModulePageItemConfigVo[].class);

        if(models.isEmpty()) {
            return;
        }
        List<AppModulePageItemConfigVo> validItems = ShortcutHelper.filterShortcutItems(models);

        List<AppModulePageItemConfigVo> shownItems = new ArrayList<>();
        // more than 10 shortcuts: the first 9 are shown, followed by a "more" entry
        if(validItems.size()> 10) {
            shownItems = validItems.subList(0, 9);
            AppModulePageItemConfigVo moreEntry = new AppModulePageItemConfigVo();
            moreEntry.setItemCode("SHORTCUT_DEFINE_BY_LOCAL");
            shownItems.add(moreEntry);
            List<AppModulePageItemConfigVo> movedItems = validItems.subList(9, validItems.size());
            extraShortcutMask = computeShortcutMask(movedItems);
        } else {
            shownItems.clear();
            shownItems.addAll(validItems);
        }

        shortcutMask = computeShortcutMask(shownItems);

    }

    /**
     * Clears the given bits only on points whose objId matches and that carry at least one of
     * those bits, and saves just those points. Example: clearing 1024 from 230473 leaves 229449.
     * BadgeEvent(1, null) is posted even when nothing changed.
     */
    public static void clearLocationBit(long location, long objId) {
        if(location < 1) {
            return;
        }

        List<RedPointVo> vos = getValidRedPoints();
        List<RedPointVo> saved = new ArrayList<>();
        for(RedPointVo item : vos) {
            if(item.getLocation() < 1 || item.getObjId() != objId) {
                continue;
            }

            if(((item.getLocation() & location) > 0)) {
                // (x | bits) ^ bits clears the given bits
                item.setLocation((item.getLocation() | location) ^ location);
                saved.add(item);
            }
        }

        DatabaseUtils.getDatabase().save(saved);
        EventBus.getDefault().post(new BadgeEvent(1, null));
    }

    /**
     * Each point with this uuid keeps only bit 64 if it had it and otherwise drops to 0. Example:
     * 230473 becomes 64. The whole cached list is saved, and no event is posted here.
     */
    public static void clearByUuid(String uuid) {
        List<RedPointVo> vos = getValidRedPoints();

        for(RedPointVo item : vos) {
            if(AppUtils.equalsSafe(item.getUuid(), uuid)) {
                if(((item.getLocation() & 64L) > 0)) {
                    item.setLocation(64L);
                } else {
                    item.setLocation(0L);
                }

            }
        }

        DatabaseUtils.getDatabase().save(vos);
    }

    /**
     * Matches each given point to the cached point with the same uuid and clears messageUse and
     * bit 64 on both, so the caller's copies agree with the cache; points without a match are left
     * unchanged. Both new locations are computed from the cached point's value before that value
     * changes. A null or empty list does nothing, not even post an event.
     */
    public static void markMessageRead(List<RedPointVo> cleared) {
        if(cleared != null && cleared.size() > 0) {
            List<RedPointVo> valid = getValidRedPoints();
            for(RedPointVo first:  cleared ) {
                for(RedPointVo second : valid) {
                    if(AppUtils.equalsSafe(first.getUuid(), second.getUuid())) {

                        first.setMessageUse(false);
                        first.setLocation((second.getLocation() | 64L) ^ 64L);
                        second.setMessageUse(false);
                        second.setLocation((second.getLocation() | 64L) ^ 64L);
                        break;
                    }
                }
            }

            DatabaseUtils.getDatabase().save(valid);
            EventBus.getDefault().post(new BadgeEvent(2, cleared));
        }
    }

    /**
     * Clears the mask bits from every cached point that has any of them, then saves the whole
     * cache without posting an event; a mask below 1 does nothing.
     */
    public static void clearLocationMask(long mask) {
        if(mask < 1) {
            return;
        }
        List<RedPointVo> vos = getValidRedPoints();

        for(RedPointVo item : vos) {
            if(item.getLocation() > 0 &&
                    ((item.getLocation() & mask) > 0)) {
                item.setLocation((item.getLocation() | mask) ^ mask);
            }
        }

        DatabaseUtils.getDatabase().save(vos);
    }

    /**
     * With no levels this falls back to clearLocationMask for all points; otherwise only the
     * points whose second-level type matches lose the location bits. No event is posted.
     */
    public static void clearLocationBitBySecondLevelType(long location, String[] levels) {
        if(location < 1) {
            return;
        }
        if(levels == null || levels.length < 1) {
            clearLocationMask(location);
            return;
        }

        List<RedPointVo> vos = getValidRedPoints();
        for(RedPointVo item : vos) {
            if(item.getLocation() < 1) {
                continue;
            }

            for(String level : levels) {
                if(AppUtils.equalsSafe(item.getSecondLevelType(), level)) {
                    if(((item.getLocation() & location) > 0)) {
                        item.setLocation((item.getLocation() | location) ^ location);
                    }
                    break;
                }
            }
        }

        DatabaseUtils.getDatabase().save(vos);
    }

    /**
     * Null-checked single-item form of clearRedPoints.
     */
    public static void clearRedPoint(RedPointVo target) {
        if(target == null) {
            return;
        }

        List<RedPointVo> targets = new ArrayList<>();
        targets.add(target);
        clearRedPoints(targets);
    }

    /**
     * Calls clearByUuid for each point, and each of those calls saves the whole cache, then posts
     * one BadgeEvent(1, cleared) at the end. A null or empty list does nothing.
     */
    public static void clearRedPoints(List<RedPointVo> cleared) {
        if(AppUtils.isEmptyCollection(cleared)) {
            return;
        }

        for(RedPointVo second : cleared){

            clearByUuid(second.getUuid());

        }

        EventBus.getDefault().post(new BadgeEvent(1,cleared));


    }

    /**
     * Overwrites the location of each point that has a second-level type with a fixed mask for
     * that type plus 64. Points with an empty type keep their location, and unknown types get just
     * 64. Example: TASK_NEWS_NOTICE gets 230409 + 64 = 230473, whose set bits include 1, 8, 1024
     * and 32768, so hasRedPoint(1), the overflow check, hasRedPoint(1024) and the job-page
     * shortcut all find it. The input objects are changed in place and the same list is returned.
     */
    public static List<RedPointVo> assignLocations(List<RedPointVo> points) {
        if(points == null || points.size() < 1) {
            return new ArrayList<>();
        }

        for(RedPointVo point : points) {
            // bit mask of the places where this notice shows a red point
            long location = 0L;
            if(!TextUtils.isEmpty(point.getSecondLevelType())) {
                switch (point.getSecondLevelType()) {
                    case "TASK_NEWS_NOTICE":
                    case "TASK_PASS_STU_NOTICE":
                        location = 230409L;
                        break;
                    case "CLASS_CAN_APPLY_NOTICE":
                        location = 27657L;
                        break;
                    case "CLASS_JOIN_MEMBER_NOTICE":
                    case "CLASS_AUTH_1_NOTICE":
                        location = 23561L;
                        break;
                    case "CLASS_NOTICE_NOTICE":
                        location = 285705L;
                        break;
                    case "ACTIVITY_START_NOTICE":
                        location = 1048587L;
                        break;
                    case "PK_START_NOTICE":
                    case "PK_END_NOTICE":
                        location = 25L;
                        break;
                    case "LIVE_NEWS_NOTICE":
                        location = 4194317L;
                        break;
                    case "DOWNLOADED_NOTICE":
                        location = 503316416L;
                        break;
                    default:
                        break;
                }

                location = location + 64L;

                point.setLocation(location);
            }


        }

        return points;

    }

    /**
     * Assigns locations, appends the new points to the cached list and saves only those points.
     * The cache is fetched before the save, so a first load from the database cannot already
     * contain the new rows and they are not appended twice. No duplicate check by uuid is made and
     * no event is posted.
     */
    public static List<RedPointVo> addRedPoints(List<RedPointVo> points) {
        if(points == null || points.size() < 1) {
            return new ArrayList<>();
        }


        List<RedPointVo> vos = assignLocations(points);

        List<RedPointVo> validPoints = getValidRedPoints();
        validPoints.addAll(vos);
        DatabaseUtils.getDatabase().save(vos);

        return vos;
    }

}
