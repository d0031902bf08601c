/*
 * Deletes an attachment's file at its store path, then every saved record with that same path; a
 * null record does nothing.
 */
package download;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;

import app.util.DatabaseUtils;
import app.util.FileUtil;

/**
 * Removes a downloaded attachment: its file and its record.
 */
public class DownloadFileUtil {

    public static void deleteFile(DownloadInfoVo info) {
        if (info == null) {
            return;
        }
        FileUtil.deleteFile(info.getStorePath());
        // Matching on the path removes duplicate records as well.
        DatabaseUtils.getDatabase().delete(WhereBuilder.create(DownloadInfoVo.class)
                .andEquals("_storePath", info.getStorePath()));
    }
}
