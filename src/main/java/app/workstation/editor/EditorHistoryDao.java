/*
 * Stores editor history rows in the local database, keyed by user, version id, main id and verId,
 * each holding an AppsSubmitInfoVo as JSON. Queries filter on the current user id from UserPrefs.
 * saveHistory looks up an existing row first so it updates that row instead of adding another.
 * findSubmitInfo keeps the first matching row and deletes any others.
 */
package app.workstation.editor;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkstationEditorHistoryVo;

import app.prefs.UserPrefs;
import app.util.DatabaseUtils;
import app.util.JsonUtils;

import java.util.List;

public class EditorHistoryDao {

    /**
     * 根据版本ID、任务ID、应用副本ID删除本地记录
     */
    public static void deleteByVersion(long versionId, long mainId, int verId) {
        WhereBuilder whereBuilder = WhereBuilder.create(WorkstationEditorHistoryVo.class);
        whereBuilder.andEquals("userId", UserPrefs.getUserId());
        whereBuilder.andEquals("versionId", versionId);
        whereBuilder.andEquals("mainId", mainId);
        whereBuilder.andEquals("verId", verId);
        // Scoped to the current user, unlike deleteById, which matches the row id alone.
        DatabaseUtils.getDatabase().delete(whereBuilder);
    }

    /**
     * 根据ID删除本地记录
     */
    public static void deleteById(long id) {
        WhereBuilder whereBuilder = WhereBuilder.create(WorkstationEditorHistoryVo.class);
        whereBuilder.andEquals("id", id);
        DatabaseUtils.getDatabase().delete(whereBuilder);
    }

    /**
     * 根据版本ID、任务ID、应用副本ID获取服务器版本ID、服务器任务ID、本地应用副本ID的历史记录
     */
    public static AppsSubmitInfoVo findSubmitInfo(long versionId, long mainId, int verId) {
        AppsSubmitInfoVo appsSubmitInfoVo = null;
        QueryBuilder<WorkstationEditorHistoryVo> queryBuilder = new QueryBuilder<>(WorkstationEditorHistoryVo.class);
        queryBuilder.whereEquals("userId", UserPrefs.getUserId())
                .whereAppendAnd()
                .whereEquals("versionId", versionId)
                .whereAppendAnd()
                .whereEquals("mainId", mainId)
                .whereAppendAnd()
                .whereEquals("verId", verId);
        List<WorkstationEditorHistoryVo> list = DatabaseUtils.getDatabase().query(queryBuilder);
        if(list != null && list.size() > 0) {
            String jsonStr = list.get(0).getEditorHistoryJsonStr();
            // Starting at index 1 keeps the first row, whose JSON is returned, and removes the
            // duplicates; with three matches, rows 1 and 2 are deleted.
            for (int i = 1; i < list.size(); i++) {
                WorkstationEditorHistoryVo vo = list.get(i);
                if(vo != null) {
                    deleteById(vo.getId());
                }
            }
            appsSubmitInfoVo = JsonUtils.parseJsonOrDefault(jsonStr, AppsSubmitInfoVo.class);
        }
        // Stays null when no row matches.
        return appsSubmitInfoVo;
    }

    /**
     * 根据版本ID、任务ID、应用副本ID查找历史记录ID
     */
    public static long findHistoryId(long versionId, long mainId, int verId) {
        // -1 marks no match; saveHistory treats any value above -1 as an existing row.
        long id = -1;
        QueryBuilder<WorkstationEditorHistoryVo> queryBuilder = new QueryBuilder<>(WorkstationEditorHistoryVo.class);
        queryBuilder.whereEquals("userId", UserPrefs.getUserId())
                .whereAppendAnd()
                .whereEquals("versionId", versionId)
                .whereAppendAnd()
                .whereEquals("mainId", mainId)
                .whereAppendAnd()
                .whereEquals("verId", verId);
        List<WorkstationEditorHistoryVo> list = DatabaseUtils.getDatabase().query(queryBuilder);
        if(list != null && list.size() > 0) {
            id = list.get(0).getId();
        }
        return id;
    }

    /**
     * 保存历史记录
     */
    public static void saveHistory(AppsSubmitInfoVo appsSubmitInfoVo, int verId) {
        // The submit info's own id serves as the versionId key, the same key that findSubmitInfo
        // and deleteByVersion take.
        long historyId = findHistoryId(appsSubmitInfoVo.getId(), appsSubmitInfoVo.getMainId(), verId);
        WorkstationEditorHistoryVo historyVo = new WorkstationEditorHistoryVo();
        if(historyId > -1) {
            // Reusing the found id makes the save write over that row; without it, no id is set
            // here and the record is stored as a new row.
            historyVo.setId(historyId);
        }
        historyVo.setUserId(UserPrefs.getUserId());
        historyVo.setVersionId(appsSubmitInfoVo.getId());
        historyVo.setMainId(appsSubmitInfoVo.getMainId());
        historyVo.setVerId(verId);
        historyVo.setEditorHistoryJsonStr(JsonUtils.objectToJson(appsSubmitInfoVo));
        DatabaseUtils.getDatabase().save(historyVo);
    }

}
