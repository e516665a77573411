/*
 * Builds and holds one data access object for each of 59 entity classes, under a session that
 * receives the database handle and one identity scope mode. The constructor works in three passes.
 * First it copies each DAO's configuration out of the supplied map and sets that copy's identity
 * scope. Then it builds each DAO from its copy and this session. Finally it registers each DAO
 * under its entity class so the inherited generic session methods can find it. clear() empties
 * every per-entity identity scope in one call, and the getters hand out the DAO instances made
 * during construction.
 */
package com.albevik.base.greendao;

import com.albevik.base.entity.ActiveCacheEntity;
import com.albevik.base.entity.AddressBookEntity;
import com.albevik.base.entity.AwardCacheEntity;
import com.albevik.base.entity.AwardCategory;
import com.albevik.base.entity.AwardLevel;
import com.albevik.base.entity.BannerEntity;
import com.albevik.base.entity.BreakFile;
import com.albevik.base.entity.CacheEntity;
import com.albevik.base.entity.CacheSeriesEntity;
import com.albevik.base.entity.CacheSpecialEntity;
import com.albevik.base.entity.ClassAndCourseEntity;
import com.albevik.base.entity.ClassTreeScoreEntity;
import com.albevik.base.entity.CourseEntity;
import com.albevik.base.entity.CourseTableEntity;
import com.albevik.base.entity.DimensionEntity;
import com.albevik.base.entity.ElectiveBean;
import com.albevik.base.entity.ElectiveLog;
import com.albevik.base.entity.ExamEntity;
import com.albevik.base.entity.ExamResultEntity;
import com.albevik.base.entity.GroupEntity;
import com.albevik.base.entity.GrowthCommentSetEntity;
import com.albevik.base.entity.GrowthSystemCountEntity;
import com.albevik.base.entity.GrowthSystemEntity;
import com.albevik.base.entity.InteractiveEntity;
import com.albevik.base.entity.LimitEvaluateEntity;
import com.albevik.base.entity.LinkedClassEntity;
import com.albevik.base.entity.MenuEntity;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.PenultIndexEntity;
import com.albevik.base.entity.PromotionEntity;
import com.albevik.base.entity.RankFrequencyEntity;
import com.albevik.base.entity.RankSystemEntity;
import com.albevik.base.entity.SchoolCourseEntity;
import com.albevik.base.entity.SchoolEntity;
import com.albevik.base.entity.StudentEntity;
import com.albevik.base.entity.SwitchSetEntity;
import com.albevik.base.entity.SystemNoticeBean;
import com.albevik.base.entity.TeacherEntity;
import com.albevik.base.entity.TeacherGroupEntity;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.TodoActiveInfo;
import com.albevik.base.entity.TodoFootprintInfo;
import com.albevik.base.entity.TodoHomeworkInfo;
import com.albevik.base.entity.TodoNoticeInfo;
import com.albevik.base.entity.TodoPlanInfo;
import com.albevik.base.entity.TreeCoinRoot;
import com.albevik.base.entity.TreeLevelEntity;
import com.albevik.base.entity.UsedMenuEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.UserEntity;
import com.albevik.base.entity.WeekEntity;
import com.albevik.base.entity.evaluate.ActiveEntity;
import com.albevik.base.entity.evaluate.EvaluateIndexEntity;
import com.albevik.base.entity.evaluate.EvaluateMemberEntity;
import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import com.albevik.base.entity.evaluate.MutualEntity;
import com.albevik.base.entity.evaluate.QuestionEntity;
import com.albevik.base.entity.evaluate.TemplateEntity;
import com.albevik.base.entity.quarerix.ReportTemplateEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One configuration per DAO, each a private copy taken from the constructor's map and holding
     * that DAO's identity scope. The same config object is handed to the matching DAO, so when
     * clear() empties the scope here, the DAO's cache is emptied too. These fields are final and
     * set only in the constructor.
     */
    private final DaoConfig activeCacheEntityDaoConfig;
    private final DaoConfig addressBookEntityDaoConfig;
    private final DaoConfig awardCacheEntityDaoConfig;
    private final DaoConfig awardCategoryDaoConfig;
    private final DaoConfig awardLevelDaoConfig;
    private final DaoConfig bannerEntityDaoConfig;
    private final DaoConfig breakFileDaoConfig;
    private final DaoConfig cacheEntityDaoConfig;
    private final DaoConfig cacheSeriesEntityDaoConfig;
    private final DaoConfig cacheSpecialEntityDaoConfig;
    private final DaoConfig classAndCourseEntityDaoConfig;
    private final DaoConfig classTreeScoreEntityDaoConfig;
    private final DaoConfig courseEntityDaoConfig;
    private final DaoConfig courseTableEntityDaoConfig;
    private final DaoConfig dimensionEntityDaoConfig;
    private final DaoConfig electiveBeanDaoConfig;
    private final DaoConfig electiveLogDaoConfig;
    private final DaoConfig examEntityDaoConfig;
    private final DaoConfig examResultEntityDaoConfig;
    private final DaoConfig groupEntityDaoConfig;
    private final DaoConfig growthCommentSetEntityDaoConfig;
    private final DaoConfig growthSystemCountEntityDaoConfig;
    private final DaoConfig growthSystemEntityDaoConfig;
    private final DaoConfig interactiveEntityDaoConfig;
    private final DaoConfig limitEvaluateEntityDaoConfig;
    private final DaoConfig linkedClassEntityDaoConfig;
    private final DaoConfig menuEntityDaoConfig;
    private final DaoConfig orgEntityDaoConfig;
    private final DaoConfig penultIndexEntityDaoConfig;
    private final DaoConfig promotionEntityDaoConfig;
    private final DaoConfig rankFrequencyEntityDaoConfig;
    private final DaoConfig rankSystemEntityDaoConfig;
    private final DaoConfig schoolCourseEntityDaoConfig;
    private final DaoConfig schoolEntityDaoConfig;
    private final DaoConfig studentEntityDaoConfig;
    private final DaoConfig switchSetEntityDaoConfig;
    private final DaoConfig systemNoticeBeanDaoConfig;
    private final DaoConfig teacherEntityDaoConfig;
    private final DaoConfig teacherGroupEntityDaoConfig;
    private final DaoConfig termEntityDaoConfig;
    private final DaoConfig todoActiveInfoDaoConfig;
    private final DaoConfig todoFootprintInfoDaoConfig;
    private final DaoConfig todoHomeworkInfoDaoConfig;
    private final DaoConfig todoNoticeInfoDaoConfig;
    private final DaoConfig todoPlanInfoDaoConfig;
    private final DaoConfig treeCoinRootDaoConfig;
    private final DaoConfig treeLevelEntityDaoConfig;
    private final DaoConfig usedMenuEntityDaoConfig;
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig weekEntityDaoConfig;
    private final DaoConfig activeEntityDaoConfig;
    private final DaoConfig evaluateIndexEntityDaoConfig;
    private final DaoConfig evaluateMemberEntityDaoConfig;
    private final DaoConfig evalutionIndexInfoDaoConfig;
    private final DaoConfig mutualEntityDaoConfig;
    private final DaoConfig questionEntityDaoConfig;
    private final DaoConfig templateEntityDaoConfig;
    /**
     * Final config field. Like the others it stays the same object for the session's life: clear()
     * empties the scope inside it but never replaces the config.
     */
    private final DaoConfig reportTemplateEntityDaoConfig;

    /**
     * DAO instances, one per entity class, each built once in the constructor from its matching
     * config and this session. The DAO types are not imported, so they resolve to classes in this
     * same package. Each getter returns its field directly, so every caller shares one DAO object,
     * and through it one identity scope, while this session lives.
     */
    private final ActiveCacheEntityDao activeCacheEntityDao;
    private final AddressBookEntityDao addressBookEntityDao;
    private final AwardCacheEntityDao awardCacheEntityDao;
    private final AwardCategoryDao awardCategoryDao;
    private final AwardLevelDao awardLevelDao;
    private final BannerEntityDao bannerEntityDao;
    private final BreakFileDao breakFileDao;
    private final CacheEntityDao cacheEntityDao;
    private final CacheSeriesEntityDao cacheSeriesEntityDao;
    private final CacheSpecialEntityDao cacheSpecialEntityDao;
    private final ClassAndCourseEntityDao classAndCourseEntityDao;
    private final ClassTreeScoreEntityDao classTreeScoreEntityDao;
    private final CourseEntityDao courseEntityDao;
    private final CourseTableEntityDao courseTableEntityDao;
    private final DimensionEntityDao dimensionEntityDao;
    private final ElectiveBeanDao electiveBeanDao;
    private final ElectiveLogDao electiveLogDao;
    private final ExamEntityDao examEntityDao;
    private final ExamResultEntityDao examResultEntityDao;
    private final GroupEntityDao groupEntityDao;
    private final GrowthCommentSetEntityDao growthCommentSetEntityDao;
    private final GrowthSystemCountEntityDao growthSystemCountEntityDao;
    private final GrowthSystemEntityDao growthSystemEntityDao;
    private final InteractiveEntityDao interactiveEntityDao;
    private final LimitEvaluateEntityDao limitEvaluateEntityDao;
    private final LinkedClassEntityDao linkedClassEntityDao;
    private final MenuEntityDao menuEntityDao;
    private final OrgEntityDao orgEntityDao;
    private final PenultIndexEntityDao penultIndexEntityDao;
    private final PromotionEntityDao promotionEntityDao;
    private final RankFrequencyEntityDao rankFrequencyEntityDao;
    private final RankSystemEntityDao rankSystemEntityDao;
    private final SchoolCourseEntityDao schoolCourseEntityDao;
    private final SchoolEntityDao schoolEntityDao;
    private final StudentEntityDao studentEntityDao;
    private final SwitchSetEntityDao switchSetEntityDao;
    private final SystemNoticeBeanDao systemNoticeBeanDao;
    private final TeacherEntityDao teacherEntityDao;
    private final TeacherGroupEntityDao teacherGroupEntityDao;
    private final TermEntityDao termEntityDao;
    private final TodoActiveInfoDao todoActiveInfoDao;
    private final TodoFootprintInfoDao todoFootprintInfoDao;
    private final TodoHomeworkInfoDao todoHomeworkInfoDao;
    private final TodoNoticeInfoDao todoNoticeInfoDao;
    private final TodoPlanInfoDao todoPlanInfoDao;
    private final TreeCoinRootDao treeCoinRootDao;
    private final TreeLevelEntityDao treeLevelEntityDao;
    private final UsedMenuEntityDao usedMenuEntityDao;
    private final UserBeanDao userBeanDao;
    private final UserEntityDao userEntityDao;
    private final WeekEntityDao weekEntityDao;
    private final ActiveEntityDao activeEntityDao;
    private final EvaluateIndexEntityDao evaluateIndexEntityDao;
    private final EvaluateMemberEntityDao evaluateMemberEntityDao;
    private final EvalutionIndexInfoDao evalutionIndexInfoDao;
    private final MutualEntityDao mutualEntityDao;
    private final QuestionEntityDao questionEntityDao;
    private final TemplateEntityDao templateEntityDao;
    /**
     * The DAO fields match the config fields one to one and in the same order. Construction,
     * registration, clearing and the getters all follow that order, so each block can be checked
     * line by line against the others.
     */
    private final ReportTemplateEntityDao reportTemplateEntityDao;

    /**
     * Takes the database, the identity scope mode applied to every entity, and a map from DAO
     * class to its base configuration. The map must hold an entry for each of the 59 DAO classes
     * used below. A missing key makes get return null, and the chained clone() then throws a
     * NullPointerException before the session is built. Every entity gets the same scope type;
     * nothing here overrides it for a single entity.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for its session-level helpers
        // such as running work in a transaction. Java requires this call before anything else in
        // the constructor.
        super(db);

        // clone() gives this session its own DaoConfig instead of changing the map's entry, so the
        // same map can seed further sessions, each with a separate identity scope. Without the
        // copy, a second session built from the same map would set its scope on the very object
        // the first session's DAO already holds. The copy must come before initIdentityScope,
        // because that call stores the scope on whichever object it is called on.
        activeCacheEntityDaoConfig = daoConfigMap.get(ActiveCacheEntityDao.class).clone();
        // With IdentityScopeType.None this leaves the config without a scope, so each load builds
        // a fresh object. With Session it creates a cache keyed by primary key, using a long-keyed
        // map when the key is numeric. For example, under Session, loading the row with key 5
        // twice through the same DAO returns the same Java object both times until clear() runs.
        activeCacheEntityDaoConfig.initIdentityScope(type);

        // Each pair below repeats the same two steps for one more DAO class. A pair touches only
        // its own config, so the order between pairs does not matter. Within a pair, clone must
        // still come before initIdentityScope.
        addressBookEntityDaoConfig = daoConfigMap.get(AddressBookEntityDao.class).clone();
        addressBookEntityDaoConfig.initIdentityScope(type);

        awardCacheEntityDaoConfig = daoConfigMap.get(AwardCacheEntityDao.class).clone();
        awardCacheEntityDaoConfig.initIdentityScope(type);

        awardCategoryDaoConfig = daoConfigMap.get(AwardCategoryDao.class).clone();
        awardCategoryDaoConfig.initIdentityScope(type);

        awardLevelDaoConfig = daoConfigMap.get(AwardLevelDao.class).clone();
        awardLevelDaoConfig.initIdentityScope(type);

        bannerEntityDaoConfig = daoConfigMap.get(BannerEntityDao.class).clone();
        bannerEntityDaoConfig.initIdentityScope(type);

        breakFileDaoConfig = daoConfigMap.get(BreakFileDao.class).clone();
        breakFileDaoConfig.initIdentityScope(type);

        cacheEntityDaoConfig = daoConfigMap.get(CacheEntityDao.class).clone();
        cacheEntityDaoConfig.initIdentityScope(type);

        cacheSeriesEntityDaoConfig = daoConfigMap.get(CacheSeriesEntityDao.class).clone();
        cacheSeriesEntityDaoConfig.initIdentityScope(type);

        cacheSpecialEntityDaoConfig = daoConfigMap.get(CacheSpecialEntityDao.class).clone();
        cacheSpecialEntityDaoConfig.initIdentityScope(type);

        classAndCourseEntityDaoConfig = daoConfigMap.get(ClassAndCourseEntityDao.class).clone();
        classAndCourseEntityDaoConfig.initIdentityScope(type);

        classTreeScoreEntityDaoConfig = daoConfigMap.get(ClassTreeScoreEntityDao.class).clone();
        classTreeScoreEntityDaoConfig.initIdentityScope(type);

        courseEntityDaoConfig = daoConfigMap.get(CourseEntityDao.class).clone();
        courseEntityDaoConfig.initIdentityScope(type);

        courseTableEntityDaoConfig = daoConfigMap.get(CourseTableEntityDao.class).clone();
        courseTableEntityDaoConfig.initIdentityScope(type);

        dimensionEntityDaoConfig = daoConfigMap.get(DimensionEntityDao.class).clone();
        dimensionEntityDaoConfig.initIdentityScope(type);

        electiveBeanDaoConfig = daoConfigMap.get(ElectiveBeanDao.class).clone();
        electiveBeanDaoConfig.initIdentityScope(type);

        electiveLogDaoConfig = daoConfigMap.get(ElectiveLogDao.class).clone();
        electiveLogDaoConfig.initIdentityScope(type);

        examEntityDaoConfig = daoConfigMap.get(ExamEntityDao.class).clone();
        examEntityDaoConfig.initIdentityScope(type);

        examResultEntityDaoConfig = daoConfigMap.get(ExamResultEntityDao.class).clone();
        examResultEntityDaoConfig.initIdentityScope(type);

        groupEntityDaoConfig = daoConfigMap.get(GroupEntityDao.class).clone();
        groupEntityDaoConfig.initIdentityScope(type);

        growthCommentSetEntityDaoConfig = daoConfigMap.get(GrowthCommentSetEntityDao.class).clone();
        growthCommentSetEntityDaoConfig.initIdentityScope(type);

        growthSystemCountEntityDaoConfig = daoConfigMap.get(GrowthSystemCountEntityDao.class).clone();
        growthSystemCountEntityDaoConfig.initIdentityScope(type);

        growthSystemEntityDaoConfig = daoConfigMap.get(GrowthSystemEntityDao.class).clone();
        growthSystemEntityDaoConfig.initIdentityScope(type);

        interactiveEntityDaoConfig = daoConfigMap.get(InteractiveEntityDao.class).clone();
        interactiveEntityDaoConfig.initIdentityScope(type);

        limitEvaluateEntityDaoConfig = daoConfigMap.get(LimitEvaluateEntityDao.class).clone();
        limitEvaluateEntityDaoConfig.initIdentityScope(type);

        linkedClassEntityDaoConfig = daoConfigMap.get(LinkedClassEntityDao.class).clone();
        linkedClassEntityDaoConfig.initIdentityScope(type);

        menuEntityDaoConfig = daoConfigMap.get(MenuEntityDao.class).clone();
        menuEntityDaoConfig.initIdentityScope(type);

        orgEntityDaoConfig = daoConfigMap.get(OrgEntityDao.class).clone();
        orgEntityDaoConfig.initIdentityScope(type);

        penultIndexEntityDaoConfig = daoConfigMap.get(PenultIndexEntityDao.class).clone();
        penultIndexEntityDaoConfig.initIdentityScope(type);

        promotionEntityDaoConfig = daoConfigMap.get(PromotionEntityDao.class).clone();
        promotionEntityDaoConfig.initIdentityScope(type);

        rankFrequencyEntityDaoConfig = daoConfigMap.get(RankFrequencyEntityDao.class).clone();
        rankFrequencyEntityDaoConfig.initIdentityScope(type);

        rankSystemEntityDaoConfig = daoConfigMap.get(RankSystemEntityDao.class).clone();
        rankSystemEntityDaoConfig.initIdentityScope(type);

        schoolCourseEntityDaoConfig = daoConfigMap.get(SchoolCourseEntityDao.class).clone();
        schoolCourseEntityDaoConfig.initIdentityScope(type);

        schoolEntityDaoConfig = daoConfigMap.get(SchoolEntityDao.class).clone();
        schoolEntityDaoConfig.initIdentityScope(type);

        // StudentEntityDao gets the same scope type as every other DAO. No entity is left out of
        // caching when Session is requested, and none gets caching when None is requested.
        studentEntityDaoConfig = daoConfigMap.get(StudentEntityDao.class).clone();
        studentEntityDaoConfig.initIdentityScope(type);

        switchSetEntityDaoConfig = daoConfigMap.get(SwitchSetEntityDao.class).clone();
        switchSetEntityDaoConfig.initIdentityScope(type);

        systemNoticeBeanDaoConfig = daoConfigMap.get(SystemNoticeBeanDao.class).clone();
        systemNoticeBeanDaoConfig.initIdentityScope(type);

        teacherEntityDaoConfig = daoConfigMap.get(TeacherEntityDao.class).clone();
        teacherEntityDaoConfig.initIdentityScope(type);

        teacherGroupEntityDaoConfig = daoConfigMap.get(TeacherGroupEntityDao.class).clone();
        teacherGroupEntityDaoConfig.initIdentityScope(type);

        termEntityDaoConfig = daoConfigMap.get(TermEntityDao.class).clone();
        termEntityDaoConfig.initIdentityScope(type);

        todoActiveInfoDaoConfig = daoConfigMap.get(TodoActiveInfoDao.class).clone();
        todoActiveInfoDaoConfig.initIdentityScope(type);

        todoFootprintInfoDaoConfig = daoConfigMap.get(TodoFootprintInfoDao.class).clone();
        todoFootprintInfoDaoConfig.initIdentityScope(type);

        todoHomeworkInfoDaoConfig = daoConfigMap.get(TodoHomeworkInfoDao.class).clone();
        todoHomeworkInfoDaoConfig.initIdentityScope(type);

        todoNoticeInfoDaoConfig = daoConfigMap.get(TodoNoticeInfoDao.class).clone();
        todoNoticeInfoDaoConfig.initIdentityScope(type);

        todoPlanInfoDaoConfig = daoConfigMap.get(TodoPlanInfoDao.class).clone();
        todoPlanInfoDaoConfig.initIdentityScope(type);

        treeCoinRootDaoConfig = daoConfigMap.get(TreeCoinRootDao.class).clone();
        treeCoinRootDaoConfig.initIdentityScope(type);

        treeLevelEntityDaoConfig = daoConfigMap.get(TreeLevelEntityDao.class).clone();
        treeLevelEntityDaoConfig.initIdentityScope(type);

        usedMenuEntityDaoConfig = daoConfigMap.get(UsedMenuEntityDao.class).clone();
        usedMenuEntityDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        weekEntityDaoConfig = daoConfigMap.get(WeekEntityDao.class).clone();
        weekEntityDaoConfig.initIdentityScope(type);

        // These entities come from the evaluate and quarerix subpackages. They are handled
        // exactly like the rest: cloned, scoped with the same type, built, registered and cleared.
        activeEntityDaoConfig = daoConfigMap.get(ActiveEntityDao.class).clone();
        activeEntityDaoConfig.initIdentityScope(type);

        evaluateIndexEntityDaoConfig = daoConfigMap.get(EvaluateIndexEntityDao.class).clone();
        evaluateIndexEntityDaoConfig.initIdentityScope(type);

        evaluateMemberEntityDaoConfig = daoConfigMap.get(EvaluateMemberEntityDao.class).clone();
        evaluateMemberEntityDaoConfig.initIdentityScope(type);

        evalutionIndexInfoDaoConfig = daoConfigMap.get(EvalutionIndexInfoDao.class).clone();
        evalutionIndexInfoDaoConfig.initIdentityScope(type);

        mutualEntityDaoConfig = daoConfigMap.get(MutualEntityDao.class).clone();
        mutualEntityDaoConfig.initIdentityScope(type);

        questionEntityDaoConfig = daoConfigMap.get(QuestionEntityDao.class).clone();
        questionEntityDaoConfig.initIdentityScope(type);

        templateEntityDaoConfig = daoConfigMap.get(TemplateEntityDao.class).clone();
        templateEntityDaoConfig.initIdentityScope(type);

        // ReportTemplateEntityDao is the only DAO here whose entity comes from the quarerix
        // subpackage. It is also the last config prepared before any DAO is built.
        reportTemplateEntityDaoConfig = daoConfigMap.get(ReportTemplateEntityDao.class).clone();
        reportTemplateEntityDaoConfig.initIdentityScope(type);

        // DAO construction begins only after all 59 configs are prepared, so each DAO receives a
        // config whose identity scope is already set. AbstractDao reads the scope from its config
        // when it is constructed, so setting the scope afterwards would leave the DAO without that
        // cache. Each DAO also receives a reference to this session.
        activeCacheEntityDao = new ActiveCacheEntityDao(activeCacheEntityDaoConfig, this);
        addressBookEntityDao = new AddressBookEntityDao(addressBookEntityDaoConfig, this);
        awardCacheEntityDao = new AwardCacheEntityDao(awardCacheEntityDaoConfig, this);
        awardCategoryDao = new AwardCategoryDao(awardCategoryDaoConfig, this);
        awardLevelDao = new AwardLevelDao(awardLevelDaoConfig, this);
        bannerEntityDao = new BannerEntityDao(bannerEntityDaoConfig, this);
        breakFileDao = new BreakFileDao(breakFileDaoConfig, this);
        cacheEntityDao = new CacheEntityDao(cacheEntityDaoConfig, this);
        cacheSeriesEntityDao = new CacheSeriesEntityDao(cacheSeriesEntityDaoConfig, this);
        cacheSpecialEntityDao = new CacheSpecialEntityDao(cacheSpecialEntityDaoConfig, this);
        classAndCourseEntityDao = new ClassAndCourseEntityDao(classAndCourseEntityDaoConfig, this);
        classTreeScoreEntityDao = new ClassTreeScoreEntityDao(classTreeScoreEntityDaoConfig, this);
        courseEntityDao = new CourseEntityDao(courseEntityDaoConfig, this);
        courseTableEntityDao = new CourseTableEntityDao(courseTableEntityDaoConfig, this);
        dimensionEntityDao = new DimensionEntityDao(dimensionEntityDaoConfig, this);
        electiveBeanDao = new ElectiveBeanDao(electiveBeanDaoConfig, this);
        electiveLogDao = new ElectiveLogDao(electiveLogDaoConfig, this);
        examEntityDao = new ExamEntityDao(examEntityDaoConfig, this);
        examResultEntityDao = new ExamResultEntityDao(examResultEntityDaoConfig, this);
        groupEntityDao = new GroupEntityDao(groupEntityDaoConfig, this);
        growthCommentSetEntityDao = new GrowthCommentSetEntityDao(growthCommentSetEntityDaoConfig, this);
        growthSystemCountEntityDao = new GrowthSystemCountEntityDao(growthSystemCountEntityDaoConfig, this);
        growthSystemEntityDao = new GrowthSystemEntityDao(growthSystemEntityDaoConfig, this);
        interactiveEntityDao = new InteractiveEntityDao(interactiveEntityDaoConfig, this);
        limitEvaluateEntityDao = new LimitEvaluateEntityDao(limitEvaluateEntityDaoConfig, this);
        linkedClassEntityDao = new LinkedClassEntityDao(linkedClassEntityDaoConfig, this);
        menuEntityDao = new MenuEntityDao(menuEntityDaoConfig, this);
        orgEntityDao = new OrgEntityDao(orgEntityDaoConfig, this);
        penultIndexEntityDao = new PenultIndexEntityDao(penultIndexEntityDaoConfig, this);
        promotionEntityDao = new PromotionEntityDao(promotionEntityDaoConfig, this);
        rankFrequencyEntityDao = new RankFrequencyEntityDao(rankFrequencyEntityDaoConfig, this);
        rankSystemEntityDao = new RankSystemEntityDao(rankSystemEntityDaoConfig, this);
        schoolCourseEntityDao = new SchoolCourseEntityDao(schoolCourseEntityDaoConfig, this);
        schoolEntityDao = new SchoolEntityDao(schoolEntityDaoConfig, this);
        studentEntityDao = new StudentEntityDao(studentEntityDaoConfig, this);
        switchSetEntityDao = new SwitchSetEntityDao(switchSetEntityDaoConfig, this);
        systemNoticeBeanDao = new SystemNoticeBeanDao(systemNoticeBeanDaoConfig, this);
        teacherEntityDao = new TeacherEntityDao(teacherEntityDaoConfig, this);
        teacherGroupEntityDao = new TeacherGroupEntityDao(teacherGroupEntityDaoConfig, this);
        termEntityDao = new TermEntityDao(termEntityDaoConfig, this);
        todoActiveInfoDao = new TodoActiveInfoDao(todoActiveInfoDaoConfig, this);
        todoFootprintInfoDao = new TodoFootprintInfoDao(todoFootprintInfoDaoConfig, this);
        todoHomeworkInfoDao = new TodoHomeworkInfoDao(todoHomeworkInfoDaoConfig, this);
        todoNoticeInfoDao = new TodoNoticeInfoDao(todoNoticeInfoDaoConfig, this);
        todoPlanInfoDao = new TodoPlanInfoDao(todoPlanInfoDaoConfig, this);
        treeCoinRootDao = new TreeCoinRootDao(treeCoinRootDaoConfig, this);
        treeLevelEntityDao = new TreeLevelEntityDao(treeLevelEntityDaoConfig, this);
        usedMenuEntityDao = new UsedMenuEntityDao(usedMenuEntityDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        weekEntityDao = new WeekEntityDao(weekEntityDaoConfig, this);
        activeEntityDao = new ActiveEntityDao(activeEntityDaoConfig, this);
        evaluateIndexEntityDao = new EvaluateIndexEntityDao(evaluateIndexEntityDaoConfig, this);
        evaluateMemberEntityDao = new EvaluateMemberEntityDao(evaluateMemberEntityDaoConfig, this);
        // EvalutionIndexInfoDao and EvaluateIndexEntityDao are separate DAOs over separate entity
        // classes, each with its own config and identity scope.
        evalutionIndexInfoDao = new EvalutionIndexInfoDao(evalutionIndexInfoDaoConfig, this);
        mutualEntityDao = new MutualEntityDao(mutualEntityDaoConfig, this);
        questionEntityDao = new QuestionEntityDao(questionEntityDaoConfig, this);
        templateEntityDao = new TemplateEntityDao(templateEntityDaoConfig, this);
        reportTemplateEntityDao = new ReportTemplateEntityDao(reportTemplateEntityDaoConfig, this);

        // registerDao maps each entity class to its DAO inside AbstractDaoSession. The inherited
        // generic methods, such as insert, update, delete and load, use that map to pick a DAO
        // from an entity's class. If an entity class were left out, those generic calls would fail
        // with a DaoException, though its DAO would still work through its getter. Registration
        // needs the DAO objects, so it must come after the construction block above.
        registerDao(ActiveCacheEntity.class, activeCacheEntityDao);
        registerDao(AddressBookEntity.class, addressBookEntityDao);
        registerDao(AwardCacheEntity.class, awardCacheEntityDao);
        registerDao(AwardCategory.class, awardCategoryDao);
        registerDao(AwardLevel.class, awardLevelDao);
        registerDao(BannerEntity.class, bannerEntityDao);
        registerDao(BreakFile.class, breakFileDao);
        registerDao(CacheEntity.class, cacheEntityDao);
        registerDao(CacheSeriesEntity.class, cacheSeriesEntityDao);
        registerDao(CacheSpecialEntity.class, cacheSpecialEntityDao);
        registerDao(ClassAndCourseEntity.class, classAndCourseEntityDao);
        registerDao(ClassTreeScoreEntity.class, classTreeScoreEntityDao);
        registerDao(CourseEntity.class, courseEntityDao);
        registerDao(CourseTableEntity.class, courseTableEntityDao);
        registerDao(DimensionEntity.class, dimensionEntityDao);
        // ElectiveBean and ElectiveLog are registered separately, each to its own DAO, so the
        // generic methods send each class to its own DAO and scope.
        registerDao(ElectiveBean.class, electiveBeanDao);
        registerDao(ElectiveLog.class, electiveLogDao);
        registerDao(ExamEntity.class, examEntityDao);
        registerDao(ExamResultEntity.class, examResultEntityDao);
        registerDao(GroupEntity.class, groupEntityDao);
        registerDao(GrowthCommentSetEntity.class, growthCommentSetEntityDao);
        registerDao(GrowthSystemCountEntity.class, growthSystemCountEntityDao);
        registerDao(GrowthSystemEntity.class, growthSystemEntityDao);
        registerDao(InteractiveEntity.class, interactiveEntityDao);
        registerDao(LimitEvaluateEntity.class, limitEvaluateEntityDao);
        registerDao(LinkedClassEntity.class, linkedClassEntityDao);
        registerDao(MenuEntity.class, menuEntityDao);
        registerDao(OrgEntity.class, orgEntityDao);
        registerDao(PenultIndexEntity.class, penultIndexEntityDao);
        registerDao(PromotionEntity.class, promotionEntityDao);
        registerDao(RankFrequencyEntity.class, rankFrequencyEntityDao);
        registerDao(RankSystemEntity.class, rankSystemEntityDao);
        registerDao(SchoolCourseEntity.class, schoolCourseEntityDao);
        registerDao(SchoolEntity.class, schoolEntityDao);
        registerDao(StudentEntity.class, studentEntityDao);
        registerDao(SwitchSetEntity.class, switchSetEntityDao);
        registerDao(SystemNoticeBean.class, systemNoticeBeanDao);
        registerDao(TeacherEntity.class, teacherEntityDao);
        registerDao(TeacherGroupEntity.class, teacherGroupEntityDao);
        registerDao(TermEntity.class, termEntityDao);
        registerDao(TodoActiveInfo.class, todoActiveInfoDao);
        registerDao(TodoFootprintInfo.class, todoFootprintInfoDao);
        registerDao(TodoHomeworkInfo.class, todoHomeworkInfoDao);
        registerDao(TodoNoticeInfo.class, todoNoticeInfoDao);
        registerDao(TodoPlanInfo.class, todoPlanInfoDao);
        registerDao(TreeCoinRoot.class, treeCoinRootDao);
        registerDao(TreeLevelEntity.class, treeLevelEntityDao);
        registerDao(UsedMenuEntity.class, usedMenuEntityDao);
        // UserBean and UserEntity are distinct classes with distinct DAOs, so each needs its own
        // registration. The generic methods will not route one class to the other's DAO.
        registerDao(UserBean.class, userBeanDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(WeekEntity.class, weekEntityDao);
        registerDao(ActiveEntity.class, activeEntityDao);
        registerDao(EvaluateIndexEntity.class, evaluateIndexEntityDao);
        registerDao(EvaluateMemberEntity.class, evaluateMemberEntityDao);
        registerDao(EvalutionIndexInfo.class, evalutionIndexInfoDao);
        registerDao(MutualEntity.class, mutualEntityDao);
        registerDao(QuestionEntity.class, questionEntityDao);
        registerDao(TemplateEntity.class, templateEntityDao);
        // Last registration. Every DAO built above can now be reached both through its getter and
        // by entity class through the generic session methods.
        registerDao(ReportTemplateEntity.class, reportTemplateEntityDao);
    }
    
    /**
     * Empties the identity scope of each of the 59 configs, so later loads read rows from the
     * database again instead of returning cached objects. Objects handed out earlier are not
     * changed; they just stop being the instances that later loads return. Under the Session
     * scope, two reads of the same row, one before and one after clear(), give different objects.
     * Rows in the database are untouched. If the session was built with IdentityScopeType.None,
     * each call here does nothing, because there is no scope to clear.
     */
    public void clear() {
        // Each call empties only the scope held by one config. Because that config is the object
        // the DAO was built with, the DAO sees the emptied cache at once.
        activeCacheEntityDaoConfig.clearIdentityScope();
        addressBookEntityDaoConfig.clearIdentityScope();
        awardCacheEntityDaoConfig.clearIdentityScope();
        awardCategoryDaoConfig.clearIdentityScope();
        awardLevelDaoConfig.clearIdentityScope();
        bannerEntityDaoConfig.clearIdentityScope();
        breakFileDaoConfig.clearIdentityScope();
        cacheEntityDaoConfig.clearIdentityScope();
        cacheSeriesEntityDaoConfig.clearIdentityScope();
        cacheSpecialEntityDaoConfig.clearIdentityScope();
        classAndCourseEntityDaoConfig.clearIdentityScope();
        classTreeScoreEntityDaoConfig.clearIdentityScope();
        courseEntityDaoConfig.clearIdentityScope();
        courseTableEntityDaoConfig.clearIdentityScope();
        dimensionEntityDaoConfig.clearIdentityScope();
        electiveBeanDaoConfig.clearIdentityScope();
        electiveLogDaoConfig.clearIdentityScope();
        examEntityDaoConfig.clearIdentityScope();
        examResultEntityDaoConfig.clearIdentityScope();
        groupEntityDaoConfig.clearIdentityScope();
        growthCommentSetEntityDaoConfig.clearIdentityScope();
        growthSystemCountEntityDaoConfig.clearIdentityScope();
        growthSystemEntityDaoConfig.clearIdentityScope();
        interactiveEntityDaoConfig.clearIdentityScope();
        limitEvaluateEntityDaoConfig.clearIdentityScope();
        linkedClassEntityDaoConfig.clearIdentityScope();
        menuEntityDaoConfig.clearIdentityScope();
        orgEntityDaoConfig.clearIdentityScope();
        penultIndexEntityDaoConfig.clearIdentityScope();
        promotionEntityDaoConfig.clearIdentityScope();
        rankFrequencyEntityDaoConfig.clearIdentityScope();
        rankSystemEntityDaoConfig.clearIdentityScope();
        schoolCourseEntityDaoConfig.clearIdentityScope();
        schoolEntityDaoConfig.clearIdentityScope();
        studentEntityDaoConfig.clearIdentityScope();
        switchSetEntityDaoConfig.clearIdentityScope();
        systemNoticeBeanDaoConfig.clearIdentityScope();
        teacherEntityDaoConfig.clearIdentityScope();
        teacherGroupEntityDaoConfig.clearIdentityScope();
        termEntityDaoConfig.clearIdentityScope();
        todoActiveInfoDaoConfig.clearIdentityScope();
        todoFootprintInfoDaoConfig.clearIdentityScope();
        todoHomeworkInfoDaoConfig.clearIdentityScope();
        todoNoticeInfoDaoConfig.clearIdentityScope();
        todoPlanInfoDaoConfig.clearIdentityScope();
        treeCoinRootDaoConfig.clearIdentityScope();
        treeLevelEntityDaoConfig.clearIdentityScope();
        usedMenuEntityDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
        weekEntityDaoConfig.clearIdentityScope();
        // The scopes for the evaluate and quarerix entities are cleared along with the rest. A DAO
        // added to this session needs a line here as well, or its cached objects would outlive
        // clear().
        activeEntityDaoConfig.clearIdentityScope();
        evaluateIndexEntityDaoConfig.clearIdentityScope();
        evaluateMemberEntityDaoConfig.clearIdentityScope();
        evalutionIndexInfoDaoConfig.clearIdentityScope();
        mutualEntityDaoConfig.clearIdentityScope();
        questionEntityDaoConfig.clearIdentityScope();
        templateEntityDaoConfig.clearIdentityScope();
        // Last scope cleared. The order of these calls does not change the outcome, since each one
        // touches a separate scope.
        reportTemplateEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor. Each call yields the same instance, which is never
     * null once construction has finished.
     */
    public ActiveCacheEntityDao getActiveCacheEntityDao() {
        return activeCacheEntityDao;
    }

    public AddressBookEntityDao getAddressBookEntityDao() {
        return addressBookEntityDao;
    }

    public AwardCacheEntityDao getAwardCacheEntityDao() {
        return awardCacheEntityDao;
    }

    public AwardCategoryDao getAwardCategoryDao() {
        return awardCategoryDao;
    }

    public AwardLevelDao getAwardLevelDao() {
        return awardLevelDao;
    }

    public BannerEntityDao getBannerEntityDao() {
        return bannerEntityDao;
    }

    /**
     * Like every getter here, this does no lookup and creates nothing. The DAO it returns reads
     * through the identity scope that clear() empties.
     */
    public BreakFileDao getBreakFileDao() {
        return breakFileDao;
    }

    public CacheEntityDao getCacheEntityDao() {
        return cacheEntityDao;
    }

    public CacheSeriesEntityDao getCacheSeriesEntityDao() {
        return cacheSeriesEntityDao;
    }

    public CacheSpecialEntityDao getCacheSpecialEntityDao() {
        return cacheSpecialEntityDao;
    }

    public ClassAndCourseEntityDao getClassAndCourseEntityDao() {
        return classAndCourseEntityDao;
    }

    public ClassTreeScoreEntityDao getClassTreeScoreEntityDao() {
        return classTreeScoreEntityDao;
    }

    /**
     * CourseEntity, ClassAndCourseEntity and SchoolCourseEntity each have their own getter, DAO
     * and identity scope. Clearing or loading through one does not go through another's cache.
     */
    public CourseEntityDao getCourseEntityDao() {
        return courseEntityDao;
    }

    public CourseTableEntityDao getCourseTableEntityDao() {
        return courseTableEntityDao;
    }

    public DimensionEntityDao getDimensionEntityDao() {
        return dimensionEntityDao;
    }

    public ElectiveBeanDao getElectiveBeanDao() {
        return electiveBeanDao;
    }

    public ElectiveLogDao getElectiveLogDao() {
        return electiveLogDao;
    }

    public ExamEntityDao getExamEntityDao() {
        return examEntityDao;
    }

    public ExamResultEntityDao getExamResultEntityDao() {
        return examResultEntityDao;
    }

    public GroupEntityDao getGroupEntityDao() {
        return groupEntityDao;
    }

    public GrowthCommentSetEntityDao getGrowthCommentSetEntityDao() {
        return growthCommentSetEntityDao;
    }

    public GrowthSystemCountEntityDao getGrowthSystemCountEntityDao() {
        return growthSystemCountEntityDao;
    }

    public GrowthSystemEntityDao getGrowthSystemEntityDao() {
        return growthSystemEntityDao;
    }

    public InteractiveEntityDao getInteractiveEntityDao() {
        return interactiveEntityDao;
    }

    public LimitEvaluateEntityDao getLimitEvaluateEntityDao() {
        return limitEvaluateEntityDao;
    }

    public LinkedClassEntityDao getLinkedClassEntityDao() {
        return linkedClassEntityDao;
    }

    public MenuEntityDao getMenuEntityDao() {
        return menuEntityDao;
    }

    public OrgEntityDao getOrgEntityDao() {
        return orgEntityDao;
    }

    public PenultIndexEntityDao getPenultIndexEntityDao() {
        return penultIndexEntityDao;
    }

    public PromotionEntityDao getPromotionEntityDao() {
        return promotionEntityDao;
    }

    public RankFrequencyEntityDao getRankFrequencyEntityDao() {
        return rankFrequencyEntityDao;
    }

    public RankSystemEntityDao getRankSystemEntityDao() {
        return rankSystemEntityDao;
    }

    public SchoolCourseEntityDao getSchoolCourseEntityDao() {
        return schoolCourseEntityDao;
    }

    public SchoolEntityDao getSchoolEntityDao() {
        return schoolEntityDao;
    }

    /**
     * Returns the same DAO that the generic session methods pick for a StudentEntity, since both
     * come from the single field assigned in the constructor.
     */
    public StudentEntityDao getStudentEntityDao() {
        return studentEntityDao;
    }

    public SwitchSetEntityDao getSwitchSetEntityDao() {
        return switchSetEntityDao;
    }

    public SystemNoticeBeanDao getSystemNoticeBeanDao() {
        return systemNoticeBeanDao;
    }

    /**
     * TeacherEntity and TeacherGroupEntity are served by separate DAOs. The DAO returned here
     * covers only TeacherEntity.
     */
    public TeacherEntityDao getTeacherEntityDao() {
        return teacherEntityDao;
    }

    public TeacherGroupEntityDao getTeacherGroupEntityDao() {
        return teacherGroupEntityDao;
    }

    public TermEntityDao getTermEntityDao() {
        return termEntityDao;
    }

    public TodoActiveInfoDao getTodoActiveInfoDao() {
        return todoActiveInfoDao;
    }

    public TodoFootprintInfoDao getTodoFootprintInfoDao() {
        return todoFootprintInfoDao;
    }

    public TodoHomeworkInfoDao getTodoHomeworkInfoDao() {
        return todoHomeworkInfoDao;
    }

    public TodoNoticeInfoDao getTodoNoticeInfoDao() {
        return todoNoticeInfoDao;
    }

    public TodoPlanInfoDao getTodoPlanInfoDao() {
        return todoPlanInfoDao;
    }

    public TreeCoinRootDao getTreeCoinRootDao() {
        return treeCoinRootDao;
    }

    public TreeLevelEntityDao getTreeLevelEntityDao() {
        return treeLevelEntityDao;
    }

    public UsedMenuEntityDao getUsedMenuEntityDao() {
        return usedMenuEntityDao;
    }

    /**
     * Returns the DAO for UserBean only; UserEntity has its own getter just below.
     */
    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public WeekEntityDao getWeekEntityDao() {
        return weekEntityDao;
    }

    /**
     * This DAO serves the evaluate package's ActiveEntity. It is separate from
     * ActiveCacheEntityDao, which serves ActiveCacheEntity.
     */
    public ActiveEntityDao getActiveEntityDao() {
        return activeEntityDao;
    }

    public EvaluateIndexEntityDao getEvaluateIndexEntityDao() {
        return evaluateIndexEntityDao;
    }

    public EvaluateMemberEntityDao getEvaluateMemberEntityDao() {
        return evaluateMemberEntityDao;
    }

    /**
     * Returns the DAO whose entity is EvalutionIndexInfo. It is distinct from the
     * EvaluateIndexEntityDao returned above.
     */
    public EvalutionIndexInfoDao getEvalutionIndexInfoDao() {
        return evalutionIndexInfoDao;
    }

    public MutualEntityDao getMutualEntityDao() {
        return mutualEntityDao;
    }

    public QuestionEntityDao getQuestionEntityDao() {
        return questionEntityDao;
    }

    public TemplateEntityDao getTemplateEntityDao() {
        return templateEntityDao;
    }

    /**
     * Returns the DAO for ReportTemplateEntity, which was built and registered last in the
     * constructor and whose scope clear() empties last.
     */
    public ReportTemplateEntityDao getReportTemplateEntityDao() {
        return reportTemplateEntityDao;
    }

}
