package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.albevik.base.entity.ActiveCacheEntity;
import com.albevik.base.entity.AwardCacheEntity;
import com.albevik.base.entity.AwardCategory;
import com.albevik.base.entity.AwardLevel;
import com.albevik.base.entity.BannerEntity;
import com.albevik.base.entity.CacheSeriesEntity;
import com.albevik.base.entity.ClassTreeScoreEntity;
import com.albevik.base.entity.CourseTableEntity;
import com.albevik.base.entity.DimensionEntity;
import com.albevik.base.entity.ExamEntity;
import com.albevik.base.entity.ExamResultEntity;
import com.albevik.base.entity.GrowthCommentSetEntity;
import com.albevik.base.entity.GrowthSystemEntity;
import com.albevik.base.entity.InteractiveEntity;
import com.albevik.base.entity.LinkedClassEntity;
import com.albevik.base.entity.MenuEntity;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.SchoolEntity;
import com.albevik.base.entity.StudentEntity;
import com.albevik.base.entity.SystemNoticeBean;
import com.albevik.base.entity.TeacherEntity;
import com.albevik.base.entity.TeacherGroupEntity;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.TodoActiveInfo;
import com.albevik.base.entity.TodoFootprintInfo;
import com.albevik.base.entity.TodoHomeworkInfo;
import com.albevik.base.entity.TodoNoticeInfo;
import com.albevik.base.entity.TodoPlanInfo;
import com.albevik.base.entity.TodoRoot;
import com.albevik.base.entity.TreeCoinRoot;
import com.albevik.base.entity.TreeLevelEntity;
import com.albevik.base.entity.WeekEntity;
import com.albevik.base.entity.evaluate.ActiveEntity;
import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import com.albevik.base.entity.evaluate.TemplateInfo;
import com.albevik.base.entity.evaluate.UserEObjectEntity;
import com.albevik.base.entity.evaluate.MutualEntity;
import com.albevik.base.entity.evaluate.QuestionEntity;
import com.albevik.base.entity.quarerix.ReportTemplateEntity;
import com.albevik.base.greendao.DaoMaster;
import com.albevik.base.greendao.BreakFileDao;
import com.albevik.base.greendao.DaoSession;
import com.albevik.base.greendao.MenuEntityDao;
import com.albevik.base.greendao.OrgEntityDao;
import com.albevik.base.greendao.StudentEntityDao;
import com.albevik.base.greendao.TermEntityDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.query.QueryBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local cache. Lists that other code reads straight from greenDAO (terms, orgs, weeks,
 * menus, linked classes, course tables, students, to-dos, class tree scores) go to their tables in
 * the DaoSession; the rest is kept as JSON in a private preferences file, one entry per school (and
 * term, student ... where the loaders key it so).
 */
public final class CacheManager {

    private static final String DB_NAME = "growth_compass.db";
    /**
     * The instance is created eagerly but stays empty: its session and store are null until init()
     * fills them.
     */
    private static final CacheManager INSTANCE = new CacheManager();

    private DaoSession daoSession;
    private SharedPreferences store;
    private final Gson gson = new Gson();

    private CacheManager() {
    }

    public static void init(Context context) {
        // The application context keeps the singleton from holding on to an activity. The fallback
        // covers a context whose getApplicationContext() returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCE.daoSession = new DaoMaster(new DbUpgradeHelper(app, DB_NAME).getWritableDb()).newSession();
        INSTANCE.store = app.getSharedPreferences("CacheManager", Context.MODE_PRIVATE);
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** The records of resumable uploads (MediaUploader). */
    public static BreakFileDao getBreakFileDao() {
        // This accessor is static, unlike the others, and it throws a NullPointerException if
        // init() has not run yet.
        return INSTANCE.daoSession.getBreakFileDao();
    }

    /** Drops the in-memory copies greenDAO keeps, so the next reads come from the database. */
    public void refresh() {
        daoSession.clear();
    }

    // ---------------------------------------------------------------- JSON store

    private static Type listOf(Class<?> type) {
        // This gives Gson the element class, so a stored list reads back as a list of that entity
        // rather than a list of generic maps.
        return TypeToken.getParameterized(List.class, type).getType();
    }

    private <T> T read(String key, Type type) {
        String json = store.getString(key, null);
        // A missing key yields null, so callers can tell "never stored" apart from a stored empty
        // list.
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    private void write(String key, Object value) {
        // Saving null deletes the entry, so the next read returns null again.
        if (value == null) {
            store.edit().remove(key).apply();
        } else {
            // apply() updates the in-memory preferences at once and writes the file in the
            // background, so a read right after a write already sees the new value.
            store.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    private static String key(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Every part, the last one included, is followed by '|'. For example,
            // key("awardLevels", "s1", 2) gives "awardLevels|s1|2|". A null part is written as
            // "null", so a null school id gets an entry of its own.
            sb.append(part).append('|');
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- awards, banners, school

    public List<AwardLevel> getAwardLevels(String schoolId, int memberType) {
        // memberType is part of the key, so the levels for different member types of one school
        // are stored apart.
        return read(key("awardLevels", schoolId, memberType), listOf(AwardLevel.class));
    }

    public void saveAwardLevels(String schoolId, int memberType, List<AwardLevel> levels) {
        write(key("awardLevels", schoolId, memberType), levels);
    }

    public List<AwardCategory> getAwardCategories(String schoolId, int memberType) {
        return read(key("awardCategories", schoolId, memberType), listOf(AwardCategory.class));
    }

    public void saveAwardCategories(String schoolId, int memberType, List<AwardCategory> categories) {
        write(key("awardCategories", schoolId, memberType), categories);
    }

    public AwardCacheEntity getAwardCache(String schoolId) {
        return read(key("awardCache", schoolId), AwardCacheEntity.class);
    }

    public void saveAwardCache(String schoolId, AwardCacheEntity entity) {
        write(key("awardCache", schoolId), entity);
    }

    public List<BannerEntity> getBanners(String schoolId) {
        return read(key("banners", schoolId), listOf(BannerEntity.class));
    }

    public void saveBanners(String schoolId, List<BannerEntity> banners) {
        write(key("banners", schoolId), banners);
    }

    public SchoolEntity getSchoolEntity(String schoolId) {
        return read(key("school", schoolId), SchoolEntity.class);
    }

    public void saveSchoolEntity(SchoolEntity school, String schoolId) {
        write(key("school", schoolId), school);
    }

    public SchoolEntity getSchool(String schoolId) {
        return getSchoolEntity(schoolId);
    }

    public void cacheSchool(SchoolEntity school, String schoolId) {
        saveSchoolEntity(school, schoolId);
    }

    public List<DimensionEntity> getDimensions(String schoolId) {
        return read(key("dimensions", schoolId), listOf(DimensionEntity.class));
    }

    public void saveDimensions(List<DimensionEntity> dimensions, String schoolId) {
        write(key("dimensions", schoolId), dimensions);
    }

    public List<ExamEntity> getSchoolExams(String schoolId, String termId) {
        return read(key("schoolExams", schoolId, termId), listOf(ExamEntity.class));
    }

    public void saveSchoolExams(String schoolId, String termId, List<ExamEntity> exams) {
        write(key("schoolExams", schoolId, termId), exams);
    }

    public List<ExamResultEntity> getExamResults(String schoolId, String termId, String studentId, String examId) {
        return read(key("examResults", schoolId, termId, studentId, examId), listOf(ExamResultEntity.class));
    }

    /** All entries carry the school, term, student and exam they were loaded for. */
    public void saveExamResults(List<ExamResultEntity> results) {
        // A null or empty list returns without touching the stored entry, so this method cannot
        // clear results.
        if (results == null || results.isEmpty()) {
            return;
        }
        ExamResultEntity first = results.get(0);
        // The key comes from the first entry's school, term, student and exam, and the whole list
        // is stored under it.
        write(key("examResults", first.getSchoolId(), first.getTermId(), first.getStudentId(), first.getExamId()), results);
    }

    public GrowthCommentSetEntity getGrowthCommentSet(String schoolId) {
        return read(key("growthCommentSet", schoolId), GrowthCommentSetEntity.class);
    }

    public void saveGrowthCommentSet(GrowthCommentSetEntity entity) {
        // The key uses the entity's own school id, so getGrowthCommentSet(schoolId) finds it only
        // when the caller passes that same id.
        write(key("growthCommentSet", entity.getSchoolId()), entity);
    }

    /** The notices are one list for the app's area. */
    public List<SystemNoticeBean> getSystemNotices(String areaId) {
        return read(key("systemNotices"), listOf(SystemNoticeBean.class));
    }

    public void saveSystemNotices(List<SystemNoticeBean> notices) {
        write(key("systemNotices"), notices);
    }

    /** Keeps a confirmed notice in the cached list, read. */
    public void saveSystemNotice(SystemNoticeBean notice) {
        List<SystemNoticeBean> notices = getSystemNotices(null);
        if (notices == null) {
            notices = new ArrayList<>();
        }
        // The passed notice is marked read in every case. When a cached copy with the same id
        // exists, only that cached copy is saved and the passed object is not added.
        notice.setRead(true);
        for (SystemNoticeBean cached : notices) {
            // TextUtils.equals treats two null ids as equal, so a notice without an id matches the
            // first cached notice without an id.
            if (android.text.TextUtils.equals(cached.getID(), notice.getID())) {
                cached.setRead(true);
                saveSystemNotices(notices);
                return;
            }
        }
        notices.add(notice);
        saveSystemNotices(notices);
    }

    public ReportTemplateEntity getReportTemplate(String schoolId, String termId) {
        return read(key("reportTemplate", schoolId, termId), ReportTemplateEntity.class);
    }

    public void saveReportTemplate(ReportTemplateEntity template, String schoolId, String termId) {
        write(key("reportTemplate", schoolId, termId), template);
    }

    public List<ActiveCacheEntity> getActiveCaches(String schoolId) {
        return read(key("activeCaches", schoolId), listOf(ActiveCacheEntity.class));
    }

    public void saveActiveCaches(List<ActiveCacheEntity> list, String schoolId) {
        write(key("activeCaches", schoolId), list);
    }

    // ---------------------------------------------------------------- activities and indexes

    public ActiveEntity getActiveEntity(String activeId) {
        return read(key("active", activeId), ActiveEntity.class);
    }

    public ActiveEntity getActiveEntityByCode(String activeCode) {
        // The lookup takes two reads. The code index written by saveActiveEntity gives the id, and
        // the id gives the entity. If the code or its entity is missing, the result is null.
        String activeId = read(key("activeCode", activeCode), String.class);
        return activeId == null ? null : getActiveEntity(activeId);
    }

    public void saveActiveEntity(ActiveEntity entity) {
        if (entity == null) {
            return;
        }
        // The entity is stored in two places: the JSON entry that getActiveEntity reads and the
        // greenDAO table.
        write(key("active", entity.getId()), entity);
        // The report screens read activities through ActiveEntityCache, from greenDAO's table.
        getDaoSession().getActiveEntityDao().insertOrReplace(entity);
        // An activity without a code gets no code index, so getActiveEntityByCode cannot find it.
        if (entity.getCode() != null) {
            write(key("activeCode", entity.getCode()), entity.getId());
        }
    }

    public void saveActiveEntities(List<ActiveEntity> entities) {
        if (entities != null) {
            for (ActiveEntity entity : entities) {
                saveActiveEntity(entity);
            }
        }
    }

    /** The cached activities among activeIds; the ids with no cached entry are added to missingIds. */
    public List<ActiveEntity> getActiveEntities(List<String> activeIds, List<String> missingIds) {
        List<ActiveEntity> result = new ArrayList<>();
        if (activeIds == null) {
            return result;
        }
        // The result follows the order of activeIds. A repeated id appears twice, either in the
        // result or in missingIds.
        for (String id : activeIds) {
            ActiveEntity entity = getActiveEntity(id);
            if (entity != null) {
                result.add(entity);
            } else if (missingIds != null) {
                missingIds.add(id);
            }
        }
        return result;
    }

    /** One list per school: the loader stores what it fetched for the index type it asked for. */
    public List<EvalutionIndexInfo> querySchoolIndexes(String schoolId, int indexType) {
        return read(key("schoolIndexes", schoolId), listOf(EvalutionIndexInfo.class));
    }

    public void saveSchoolIndexes(List<EvalutionIndexInfo> indexes, String schoolId) {
        write(key("schoolIndexes", schoolId), indexes);
    }

    /** Keeps a custom index the user added to an activity (with the evaluation objects it was added for). */
    public void cacheIndex(EvalutionIndexInfo index, String userId, String activeId, String schoolId, List<UserEObjectEntity> userEObjects) {
        String k = key("customIndexes", schoolId, userId, activeId);
        // The list is read, appended to and written back, so adding the same index twice stores it
        // twice. The key scopes the list by school, user and activity.
        List<EvalutionIndexInfo> list = read(k, listOf(EvalutionIndexInfo.class));
        if (list == null) list = new ArrayList<>();
        list.add(index);
        write(k, list);
    }

    /** Adds an index to the school's evaluation indexes. */
    public void cacheEvaluationIndex(EvalutionIndexInfo index, String schoolId) {
        List<EvalutionIndexInfo> list = read(key("evaIndexes", schoolId), listOf(EvalutionIndexInfo.class));
        if (list == null) list = new ArrayList<>();
        list.add(index);
        // Saving goes through saveEvaIndexes, so the list lands under the same "evaIndexes" key
        // that queryEvaIndexes reads.
        saveEvaIndexes(list, schoolId);
    }

    public List<EvalutionIndexInfo> queryEvaIndexes(String schoolId, String evalId) {
        return read(key("evaIndexes", schoolId), listOf(EvalutionIndexInfo.class));
    }

    public void saveEvaIndexes(List<EvalutionIndexInfo> indexes, String schoolId) {
        write(key("evaIndexes", schoolId), indexes);
    }

    public List<QuestionEntity> queryQuestions(List<String> questionIds) {
        List<QuestionEntity> result = new ArrayList<>();
        if (questionIds != null) {
            for (String id : questionIds) {
                // Each question is its own entry. Ids with no entry are left out, so the result
                // can be shorter than questionIds while keeping their order.
                QuestionEntity question = read(key("question", id), QuestionEntity.class);
                if (question != null) {
                    result.add(question);
                }
            }
        }
        return result;
    }

    public void saveQuestions(List<QuestionEntity> questions) {
        if (questions != null) {
            for (QuestionEntity question : questions) {
                write(key("question", question.getId()), question);
            }
        }
    }

    public List<MutualEntity> getMutuals(int eobjType, String classId, String schoolId, String evaluateId,
                                         String stageId, String pjrId, String termYear, int termType) {
        // The parts must match the key in saveMutuals, in the same order. For example, 1, "c1",
        // "s1", "e1", "st1", "p1", "y1", 2 gives "mutuals|1|c1|s1|e1|st1|p1|y1|2|".
        return read(key("mutuals", eobjType, classId, schoolId, evaluateId, stageId, pjrId, termYear, termType),
                listOf(MutualEntity.class));
    }

    /** All entries carry the query they were loaded for. */
    public void saveMutuals(List<MutualEntity> mutuals) {
        if (mutuals == null || mutuals.isEmpty()) {
            return;
        }
        MutualEntity m = mutuals.get(0);
        // As in saveExamResults, the first entry's fields build the key, and a null or empty list
        // changes nothing.
        write(key("mutuals", m.getEobjType(), m.getClassId(), m.getSchoolId(), m.getEvaluateId(), m.getStageId(),
                m.getPjrId(), m.getTermYear(), m.getTermType()), mutuals);
    }

    // ---------------------------------------------------------------- home: to-dos, tree, growth

    public TodoRoot getTodoCache(int agendaType, String studentId) {
        // agendaType comes before studentId in the key, both here and in saveTodoCache, even
        // though saveTodoCache takes its arguments in the other order.
        return read(key("todo", agendaType, studentId), TodoRoot.class);
    }

    public void saveTodoCache(TodoRoot root, String studentId, int agendaType) {
        write(key("todo", agendaType, studentId), root);
    }

    public void updateTodoActive(TodoActiveInfo info) {
        daoSession.getTodoActiveInfoDao().insertOrReplace(info);
    }

    public void updateTodoNotice(TodoNoticeInfo info) {
        daoSession.getTodoNoticeInfoDao().insertOrReplace(info);
    }

    public void updateTodoFootprint(TodoFootprintInfo info) {
        daoSession.getTodoFootprintInfoDao().insertOrReplace(info);
    }

    public void deleteTodoFootprint(TodoFootprintInfo info) {
        daoSession.getTodoFootprintInfoDao().delete(info);
    }

    public void updateTodoPlan(TodoPlanInfo info) {
        daoSession.getTodoPlanInfoDao().insertOrReplace(info);
    }

    public void updateTodoHomework(TodoHomeworkInfo info) {
        daoSession.getTodoHomeworkInfoDao().insertOrReplace(info);
    }

    public TreeCoinRoot getTreeCoinRoot(String studentId) {
        return read(key("treeCoin", studentId), TreeCoinRoot.class);
    }

    public void saveTreeCoinRoot(TreeCoinRoot root) {
        // The key uses the root's own student id, which must equal the id later passed to
        // getTreeCoinRoot.
        write(key("treeCoin", root.getStudentId()), root);
    }

    public List<TreeLevelEntity> getTreeLevels(String schoolId, int treeType) {
        List<TreeLevelEntity> all = read(key("treeLevels", schoolId), listOf(TreeLevelEntity.class));
        // Null means nothing is stored for the school. A stored list with no level of this tree
        // type gives an empty list instead.
        if (all == null) {
            return null;
        }
        List<TreeLevelEntity> result = new ArrayList<>();
        for (TreeLevelEntity level : all) {
            if (level.getTreeType() == treeType) {
                result.add(level);
            }
        }
        return result;
    }

    public void saveTreeLevels(List<TreeLevelEntity> levels, String schoolId) {
        write(key("treeLevels", schoolId), levels);
    }

    public List<InteractiveEntity> getInteractives(String schoolId) {
        return read(key("interactives", schoolId), listOf(InteractiveEntity.class));
    }

    public void saveInteractives(List<InteractiveEntity> list, String schoolId) {
        write(key("interactives", schoolId), list);
    }

    /** Mode 0 is every growth system type. */
    public List<GrowthSystemEntity> getGrowthSystems(String schoolId, int mode) {
        List<GrowthSystemEntity> all = read(key("growthSystems", schoolId), listOf(GrowthSystemEntity.class));
        if (all == null) {
            return null;
        }
        List<GrowthSystemEntity> result = new ArrayList<>();
        for (GrowthSystemEntity system : all) {
            // For example, stored types 1, 2 and 2 give all three entries for mode 0, two for mode
            // 2 and none for mode 3.
            if (mode == 0 || system.getGrowthSystemType() == mode) {
                result.add(system);
            }
        }
        return result;
    }

    public void saveGrowthSystems(List<GrowthSystemEntity> list, String schoolId) {
        write(key("growthSystems", schoolId), list);
    }

    public void saveClassTreeScore(ClassTreeScoreEntity score) {
        daoSession.getClassTreeScoreEntityDao().insertOrReplace(score);
    }

    // ---------------------------------------------------------------- terms, weeks, orgs, menus, classes

    public void saveTerms(String schoolId, List<TermEntity> terms) {
        TermEntityDao dao = daoSession.getTermEntityDao();
        // The school's rows are deleted first, so terms the server dropped disappear, and a null
        // list leaves the school with no terms at all.
        dao.queryBuilder().where(TermEntityDao.Properties.SchoolId.eq(schoolId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        if (terms != null) {
            dao.insertOrReplaceInTx(terms);
        }
    }

    public void cacheTerms(String schoolId, List<TermEntity> terms) {
        saveTerms(schoolId, terms);
    }

    public void cacheTermEntities(String schoolId, List<TermEntity> terms) {
        saveTerms(schoolId, terms);
    }

    public void saveWeeks(String termId, List<WeekEntity> weeks) {
        // No rows are deleted here. Weeks from earlier calls stay stored unless an inserted week
        // replaces them by key.
        if (weeks == null) {
            return;
        }
        for (WeekEntity week : weeks) {
            week.termId = termId;
        }
        daoSession.getWeekEntityDao().insertOrReplaceInTx(weeks);
    }

    public void saveOrgs(String schoolId, List<OrgEntity> orgs) {
        OrgEntityDao dao = daoSession.getOrgEntityDao();
        dao.queryBuilder().where(OrgEntityDao.Properties.SchoolId.eq(schoolId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        if (orgs != null) {
            List<OrgEntity> all = new ArrayList<>();
            // The org tree is flattened first, so child orgs are stored as rows too, not only the
            // top level.
            addWithChildren(orgs, all);
            dao.insertOrReplaceInTx(all);
        }
    }

    /** Each org and, below it, its ChidOrgList: the children are rows of their own, found by ParentId and by id. */
    private static void addWithChildren(List<OrgEntity> orgs, List<OrgEntity> out) {
        // The walk is depth first, with each parent before its children. For example, A with
        // children B and C, where B has child D, gives A, B, D, C.
        for (OrgEntity entity : orgs) {
            out.add(entity);
            List<OrgEntity> children;
            try {
                // Reading the child list can throw DaoException, for example on an entity not
                // attached to a session. Such an org is still stored, but its children are not
                // walked.
                children = entity.getChidOrgList();
            } catch (org.greenrobot.greendao.DaoException noChildrenLoaded) {
                continue;
            }
            if (children != null) {
                addWithChildren(children, out);
            }
        }
    }

    public void cacheOrgs(String schoolId, List<OrgEntity> orgs) {
        saveOrgs(schoolId, orgs);
    }

    public void cacheOrgEntities(String schoolId, List<OrgEntity> orgs) {
        saveOrgs(schoolId, orgs);
    }

    /** Replaces the menus stored for this user and user type. */
    public void saveMenus(List<MenuEntity> menus, String userId, int userType, int section) {
        MenuEntityDao dao = daoSession.getMenuEntityDao();
        // The delete covers the user and type in every section, so saving one section's menus also
        // removes the rows this user and type had in the other sections.
        dao.queryBuilder().where(MenuEntityDao.Properties.UserId.eq(userId), MenuEntityDao.Properties.UserType.eq(userType))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        if (menus == null) {
            return;
        }
        for (MenuEntity menu : menus) {
            // Stamping all three values on every menu lets the delete above find these rows on the
            // next save.
            menu.setUserId(userId);
            menu.setUserType(userType);
            menu.setSection(section);
        }
        dao.insertOrReplaceInTx(menus);
    }

    public void cacheMenus(List<MenuEntity> menus, String userId, int userType, int section) {
        saveMenus(menus, userId, userType, section);
    }

    public void cacheMenuEntities(List<MenuEntity> menus, String userId, int userType, int section) {
        saveMenus(menus, userId, userType, section);
    }

    public void saveLinkedClass(String userId, String termId, LinkedClassEntity linkedClass) {
        if (linkedClass == null) {
            return;
        }
        linkedClass.setUserId(userId);
        linkedClass.setTermId(termId);
        daoSession.getLinkedClassEntityDao().insertOrReplace(linkedClass);
    }

    /** Stored under the key CourseTableCache looks it up by: requestId-termId. */
    public void saveCourseTable(String courseRequestId, String termId, CourseTableEntity table) {
        // For example, request id "r1" and term "t2" give the key "r1-t2". table must not be null.
        table.setKey(courseRequestId + "-" + termId);
        daoSession.getCourseTableEntityDao().insertOrReplace(table);
    }

    // ---------------------------------------------------------------- teachers and students

    public List<TeacherEntity> getTeachers(String schoolId) {
        return read(key("teachers", schoolId), listOf(TeacherEntity.class));
    }

    /** Kept per school, from each teacher's own school id. */
    public void saveTeachers(List<TeacherEntity> teachers) {
        // A null or empty list returns at once, leaving every stored school untouched.
        if (teachers == null || teachers.isEmpty()) {
            return;
        }
        // A LinkedHashMap keeps the schools in first-seen order and accepts a null school id,
        // which ends up under "teachers|null|". Each school's entry is replaced by exactly its
        // teachers from this list, and schools not in the list keep what they had.
        java.util.Map<String, List<TeacherEntity>> bySchool = new java.util.LinkedHashMap<>();
        for (TeacherEntity teacher : teachers) {
            List<TeacherEntity> list = bySchool.get(teacher.getSchoolId());
            if (list == null) {
                list = new ArrayList<>();
                bySchool.put(teacher.getSchoolId(), list);
            }
            list.add(teacher);
        }
        for (java.util.Map.Entry<String, List<TeacherEntity>> entry : bySchool.entrySet()) {
            write(key("teachers", entry.getKey()), entry.getValue());
        }
    }

    public TeacherEntity queryTeacher(String schoolId, String userId) {
        List<TeacherEntity> teachers = getTeachers(schoolId);
        if (teachers != null && userId != null) {
            for (TeacherEntity teacher : teachers) {
                // The scan returns the first teacher whose id equals userId. A null userId returns
                // null without scanning.
                if (userId.equals(teacher.getId())) {
                    return teacher;
                }
            }
        }
        return null;
    }

    public List<TeacherGroupEntity> getTeacherGroups(String schoolId) {
        return read(key("teacherGroups", schoolId), listOf(TeacherGroupEntity.class));
    }

    public void saveTeacherGroups(String schoolId, List<TeacherGroupEntity> groups) {
        write(key("teacherGroups", schoolId), groups);
    }

    public void saveStudents(List<StudentEntity> students) {
        if (students != null) {
            daoSession.getStudentEntityDao().insertOrReplaceInTx(students);
        }
    }

    /**
     * The students of one org of a school: orgType 0 is the whole school, any other the grade or
     * class whose id is schoolOrgId. A null term year matches every year.
     */
    public List<StudentEntity> getStudents(String schoolOrgId, int orgType, int sourceType, String termYear, String schoolId) {
        // greenDAO joins the where conditions with AND, and whereOr below adds one bracketed OR
        // condition to them.
        QueryBuilder<StudentEntity> qb = daoSession.getStudentEntityDao().queryBuilder()
                .where(StudentEntityDao.Properties.SchoolId.eq(schoolId),
                        StudentEntityDao.Properties.SourceType.eq(sourceType));
        if (termYear != null) {
            qb.where(StudentEntityDao.Properties.TermYear.eq(termYear));
        }
        if (orgType != 0) {
            // For any non-zero orgType, a student matches when its class id or its grade id equals
            // schoolOrgId, so one id works for a class or a grade.
            qb.whereOr(StudentEntityDao.Properties.ClassId.eq(schoolOrgId), StudentEntityDao.Properties.GradeId.eq(schoolOrgId));
        }
        return qb.list();
    }

    public StudentEntity queryStudent(String schoolOrgId, int orgType, int sourceType, String termYear, String schoolId, String userId) {
        // This runs the same query as getStudents and returns the first student with this id. A
        // null userId always gives null.
        for (StudentEntity student : getStudents(schoolOrgId, orgType, sourceType, termYear, schoolId)) {
            if (userId != null && userId.equals(student.getId())) {
                return student;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- cache series (server cache versions)

    public List<CacheSeriesEntity> queryCacheSeriesList() {
        return read(key("cacheSeries"), listOf(CacheSeriesEntity.class));
    }

    /** Stores a changed entry (after markUpdated) in the stored list. */
    public void updateCacheSeries(CacheSeriesEntity series) {
        List<CacheSeriesEntity> list = queryCacheSeriesList();
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            // Every stored entry of the same cache mode is replaced, not only the first. If none
            // matches, the entry is appended.
            if (list.get(i).getCacheMode() == series.getCacheMode()) {
                list.set(i, series);
                replaced = true;
            }
        }
        if (!replaced) {
            list.add(series);
        }
        write(key("cacheSeries"), list);
    }

    /**
     * Takes the server's list of cache versions; each entry keeps what was stored for its mode (the
     * version last loaded and when), so hasNewVersion() compares against it. Stores and returns the list.
     */
    public List<CacheSeriesEntity> cacheSeriesList(List<CacheSeriesEntity> newList, String schoolId) {
        if (newList == null) {
            // A null list returns what is already stored, without writing anything.
            return queryCacheSeriesList();
        }
        List<CacheSeriesEntity> stored = queryCacheSeriesList();
        for (CacheSeriesEntity entity : newList) {
            if (stored == null) {
                continue;
            }
            for (CacheSeriesEntity old : stored) {
                if (old.getCacheMode() == entity.getCacheMode()) {
                    // The locally tracked version and load time are copied over from the stored
                    // entry of the same mode, so a fresh server list does not reset them. With
                    // nothing stored, each entry keeps whatever values it arrived with.
                    entity.setOldVersion(old.getOldVersion());
                    entity.setLoadTime(old.getLoadTime());
                }
            }
        }
        // The new list replaces the stored one completely, so a mode absent from newList is no
        // longer kept.
        write(key("cacheSeries"), newList);
        return newList;
    }

    /** The sync service's raw list, read as cache series entries. */
    public List<CacheSeriesEntity> convertToSeries(List<?> target, String schoolId) {
        List<CacheSeriesEntity> list = target == null ? null
                : gson.<List<CacheSeriesEntity>>fromJson(gson.toJson(target), listOf(CacheSeriesEntity.class));
        return cacheSeriesList(list, schoolId);
    }

    /** The menus this user marked as used at this school. */
    public List<com.albevik.base.entity.UsedMenuEntity> getUsedMenus(String userId, String schoolId) {
        return daoSession.getUsedMenuEntityDao().queryBuilder()
                .where(com.albevik.base.greendao.UsedMenuEntityDao.Properties.UserId.eq(userId),
                        com.albevik.base.greendao.UsedMenuEntityDao.Properties.SchoolId.eq(schoolId))
                .list();
    }

    /** Stores this user's used menus in place of the ones stored before. */
    public void saveUsedMenus(List<com.albevik.base.entity.UsedMenuEntity> menus, String userId) {
        // The delete matches the user only, so this list replaces the stored used menus of every
        // school for this user.
        daoSession.getUsedMenuEntityDao().queryBuilder()
                .where(com.albevik.base.greendao.UsedMenuEntityDao.Properties.UserId.eq(userId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // menus must not be null. Each row is stamped with the user so the delete above finds it
        // on the next save.
        for (com.albevik.base.entity.UsedMenuEntity menu : menus) {
            menu.setUserId(userId);
        }
        daoSession.getUsedMenuEntityDao().insertOrReplaceInTx(menus);
    }

    public void updateStudent(StudentEntity student) {
        daoSession.getStudentEntityDao().insertOrReplace(student);
    }

    /** Stores one group (a new one, or one the server changed). */
    public void saveGroup(com.albevik.base.entity.GroupEntity group) {
        if (group != null) {
            daoSession.getGroupEntityDao().insertOrReplace(group);
        }
    }

    /** Drops the stored group groupId (of school schoolId), which the server has deleted. */
    public void saveGroup(String groupId, String schoolId) {
        if (groupId != null) {
            // The row is matched by group id alone.
            daoSession.getGroupEntityDao().queryBuilder()
                    .where(com.albevik.base.greendao.GroupEntityDao.Properties.Id.eq(groupId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /** Forgets the stored members of group groupId. */
    public void removeGroupId(String groupId) {
        // Writing null removes the entry; see write().
        write(key("groupMembers", groupId), null);
    }

    /** Stores a class's groups in the given order (numbered by position), stamped with their owner. */
    public void saveGroupList(List<com.albevik.base.entity.GroupEntity> groups, String schoolId, String classId, String userId, int groupType, String evaId) {
        if (groups == null) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            com.albevik.base.entity.GroupEntity group = groups.get(i);
            // Numbers start at 1 from the list position, so the given order is kept. Each group is
            // upserted on its own, and every one is given cache version "0".
            group.setNumber(i + 1);
            group.setSchoolId(schoolId);
            group.setUserId(userId);
            group.setGroupType(groupType);
            group.setEIdOrCId(evaId);
            group.setCacheVersion("0");
            daoSession.getGroupEntityDao().insertOrReplace(group);
        }
    }

    /** Stores the members of group groupId. */
    public void saveGroupMembers(List<?> members, String groupId) {
        // Passing null removes the stored members, as removeGroupId does.
        write(key("groupMembers", groupId), members);
    }

    /**
     * Removes the stored students with these ids (deleted from class classId) from the rows of that
     * class, school, source type and term year (a null term year: of every year).
     */
    public void deleteStudents(String classId, int orgType, int sourceType, String termId, String schoolId, List<String> ids) {
        // Null or empty ids delete nothing and build no query.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // The table has no single-column key, so the rows go by a query on their ids.
        QueryBuilder<StudentEntity> qb = daoSession.getStudentEntityDao().queryBuilder()
                .where(com.albevik.base.greendao.StudentEntityDao.Properties.Id.in(ids),
                        StudentEntityDao.Properties.ClassId.eq(classId),
                        StudentEntityDao.Properties.SchoolId.eq(schoolId),
                        StudentEntityDao.Properties.SourceType.eq(sourceType));
        if (termId != null) {
            qb.where(StudentEntityDao.Properties.TermYear.eq(termId));
        }
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** The address book stored for a class (null class: the rows stored without a class). */
    public List<com.albevik.base.entity.AddressBookEntity> getAddressBook(String classId) {
        // SQL equality never matches NULL, so the no-class case needs isNull() to find rows stored
        // without a class.
        return daoSession.getAddressBookEntityDao().queryBuilder()
                .where(classId == null ? com.albevik.base.greendao.AddressBookEntityDao.Properties.ClassId.isNull()
                        : com.albevik.base.greendao.AddressBookEntityDao.Properties.ClassId.eq(classId))
                .list();
    }

    /** Replaces the address book stored for a class. */
    public void saveAddressBook(List<com.albevik.base.entity.AddressBookEntity> list, String classId) {
        daoSession.getAddressBookEntityDao().queryBuilder()
                .where(classId == null ? com.albevik.base.greendao.AddressBookEntityDao.Properties.ClassId.isNull()
                        : com.albevik.base.greendao.AddressBookEntityDao.Properties.ClassId.eq(classId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        if (list == null) {
            return;
        }
        for (com.albevik.base.entity.AddressBookEntity entity : list) {
            // Each row is stamped with the class, so getAddressBook and the delete above find it
            // again. A plain insert follows, since the class's rows were just removed.
            entity.setClassId(classId);
        }
        daoSession.getAddressBookEntityDao().insertInTx(list);
    }

    /** Stores one teacher in its school's list, in place of the stored one with the same id. */
    public void saveTeacher(TeacherEntity teacher) {
        List<TeacherEntity> teachers = getTeachers(teacher.getSchoolId());
        // The method works on a copy of the stored list and writes it back. Every stored teacher
        // with the same non-null id is replaced; if none matches, the teacher is appended.
        List<TeacherEntity> list = teachers == null ? new ArrayList<>() : new ArrayList<>(teachers);
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() != null && list.get(i).getId().equals(teacher.getId())) {
                list.set(i, teacher);
                replaced = true;
            }
        }
        if (!replaced) {
            list.add(teacher);
        }
        write(key("teachers", teacher.getSchoolId()), list);
    }

    /** The sub-modules of the stored module (of the user's school) whose code or id is codeOrId. */
    public List<ActiveCacheEntity> getChildModules(String codeOrId) {
        com.albevik.base.entity.UserBean user = com.albevik.base.common.Commons.Companion.getInstance().getUserBean();
        // The signed-in user's org id is used as the school key. With no user, the key part
        // becomes null and "activeCaches|null|" is read.
        List<ActiveCacheEntity> caches = getActiveCaches(user == null ? null : user.getOrgId());
        if (caches != null && codeOrId != null) {
            for (ActiveCacheEntity cache : caches) {
                // The child modules of the first match are returned. A null code, no stored caches
                // or no match gives null.
                if (codeOrId.equals(cache.getCodeOrId())) return cache.getChildModule();
            }
        }
        return null;
    }

    /** A teacher's description templates of an evaluation activity. */
    public List<TemplateInfo> getTemplates(String userId, String evaluateId) {
        // The key puts the evaluation before the user, the same order saveTemplates uses.
        return read(key("templates", evaluateId, userId), listOf(TemplateInfo.class));
    }

    public void saveTemplates(List<TemplateInfo> templates, String evaluateId, String userId) {
        write(key("templates", evaluateId, userId), templates);
    }

    /**
     * Drops the students withdrawn from an elective (the rows of source type 2 that the elective
     * screens store) of a school and term year. The term type, join type and school code name the
     * same selection on the server and select nothing more here.
     */
    public void removeElectiveStudents(String termYear, int termType, int joinType, String schCode, String schoolId, List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        daoSession.getStudentEntityDao().queryBuilder()
                .where(StudentEntityDao.Properties.SchoolId.eq(schoolId),
                        StudentEntityDao.Properties.SourceType.eq(2),
                        StudentEntityDao.Properties.TermYear.eq(termYear),
                        StudentEntityDao.Properties.Id.in(ids))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Clearing the session after the delete keeps greenDAO from handing back in-memory copies
        // of the students just removed.
        daoSession.clear();
    }
}
