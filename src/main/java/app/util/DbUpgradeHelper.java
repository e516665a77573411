/*
 * Opens the app's greenDAO database. When the schema version rises, it passes a fixed list of DAO
 * classes to MigrationHelper.migrate in a single call instead of using the parent DevOpenHelper's
 * upgrade. Because super.onUpgrade is never called, the parent's upgrade handling does not run for
 * any version change.
 */
package app.util;

import android.content.Context;

import com.albevik.base.greendao.ActiveCacheEntityDao;
import com.albevik.base.greendao.AddressBookEntityDao;
import com.albevik.base.greendao.BannerEntityDao;
import com.albevik.base.greendao.CacheEntityDao;
import com.albevik.base.greendao.ClassAndCourseEntityDao;
import com.albevik.base.greendao.CourseEntityDao;
import com.albevik.base.greendao.CourseTableEntityDao;
import com.albevik.base.greendao.DaoMaster;
import com.albevik.base.greendao.DimensionEntityDao;
import com.albevik.base.greendao.EvaluateIndexEntityDao;
import com.albevik.base.greendao.GroupEntityDao;
import com.albevik.base.greendao.LinkedClassEntityDao;
import com.albevik.base.greendao.PenultIndexEntityDao;
import com.albevik.base.greendao.PromotionEntityDao;
import com.albevik.base.greendao.RankFrequencyEntityDao;
import com.albevik.base.greendao.RankSystemEntityDao;
import com.albevik.base.greendao.SchoolCourseEntityDao;
import com.albevik.base.greendao.StudentEntityDao;
import com.albevik.base.greendao.TeacherEntityDao;
import com.albevik.base.greendao.TeacherGroupEntityDao;
import com.albevik.base.greendao.TemplateEntityDao;
import com.albevik.base.greendao.UserEntityDao;
import com.albevik.base.greendao.WeekEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * desc   : 数据库工具
 */
public class DbUpgradeHelper extends DaoMaster.DevOpenHelper {


    /**
     * The name is the database file name and is handed straight to the greenDAO open helper.
     */
    public DbUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The guard makes this method do nothing when newVersion is not greater than oldVersion.
        if (newVersion > oldVersion) {
            // Each table that must survive an upgrade has to be listed here. A DAO that is added
            // to the schema but left out of this list is not passed to the migration.
            MigrationHelper.getInstance().migrate(db,
                    ActiveCacheEntityDao.class,
                    AddressBookEntityDao.class,
                    BannerEntityDao.class,
                    CacheEntityDao.class,
                    ClassAndCourseEntityDao.class,
                    CourseEntityDao.class,
                    CourseTableEntityDao.class,
                    DimensionEntityDao.class,
                    EvaluateIndexEntityDao.class,
                    GroupEntityDao.class,
                    LinkedClassEntityDao.class,
                    PenultIndexEntityDao.class,
                    PromotionEntityDao.class,
                    RankFrequencyEntityDao.class,
                    RankSystemEntityDao.class,
                    SchoolCourseEntityDao.class,
                    StudentEntityDao.class,
                    TeacherEntityDao.class,
                    TeacherGroupEntityDao.class,
                    TemplateEntityDao.class,
                    UserEntityDao.class,
                    WeekEntityDao.class);
        }
    }
}
