/*
 * Lazily opens one shared database handle on first use. The synchronized getter keeps two threads
 * from creating it twice, and every later call reuses it.
 */
package app.util;

import com.lidroid.xutils.DbUtils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

/**
 * The app's record database for screens that save a record directly (read records and offline
 * library reads), opened once on the application.
 */
public class DbManager {

    private static DbUtils db;

    public static synchronized DbUtils getDb() {
        if (db == null) {
            db = DbUtils.create(SaasApplication.app, "scho_record.db");
        }
        return db;
    }
}
