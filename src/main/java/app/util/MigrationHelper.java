/*
 * Each given DAO table that already exists is renamed to "<name>_TEMP". DaoMaster then drops and
 * recreates every table. Each renamed table is read back for its column names, and its rows are
 * copied into the new table through the columns both versions share. Only then is the temporary
 * table dropped. The renames must all happen before dropAllTables so that the old rows sit under
 * names it does not touch.
 */
package app.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.albevik.base.greendao.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of the given tables across a schema upgrade: each table is set aside, the schema
 * is created anew, and the columns that both versions have are copied back.
 */
public class MigrationHelper {
    private static final MigrationHelper instance = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // A DAO whose table is not there yet is not queued, so its table is only created,
            // empty, by createAllTables.
            if (tableExists(db, config.tablename)) {
                // A "_TEMP" table left over from an earlier run would make the rename fail, so it
                // is removed first.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + config.tablename + "_TEMP\"");
                configs.add(config);
            }
        }
        // The renamed tables are not under the DAO names, so they survive this drop; the true flag
        // lets it pass tables that no longer exist.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        for (DaoConfig config : configs) {
            String temp = "\"" + config.tablename + "_TEMP\"";
            List<String> oldColumns;
            // LIMIT 0 returns no rows, only the old table's column names.
            Cursor cursor = db.rawQuery("SELECT * FROM " + temp + " LIMIT 0", null);
            try {
                oldColumns = Arrays.asList(cursor.getColumnNames());
            } finally {
                cursor.close();
            }
            List<String> common = new ArrayList<>();
            // The columns follow the new schema's order and are kept only if the old table has
            // them too. For example, new A,B,C and old A,C,D copy "A","C": D's values are lost and
            // B gets its default.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            // When no column is shared, no rows are copied, and the old rows go with the temporary
            // table below.
            if (!common.isEmpty()) {
                String columns = TextUtils.join(",", common);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns + " FROM " + temp);
            }
            db.execSQL("DROP TABLE " + temp);
        }
    }

    private boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
