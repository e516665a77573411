/*
 * Keeps one process-wide cache of the signed-in account's data (user, school, terms, weeks, menus,
 * organisation tree, courses, groups and evaluation indexes) behind the Commons singleton. Most
 * getters read the in-memory field first, then query the greenDAO session from CacheManager, and
 * as a last step start a SchoolDataRepository call on Dispatchers.IO that fills the field and the
 * database when it succeeds. The blocking getters sleep TIME after starting that call and return
 * whatever the field holds by then; the callback getters pass their result to a block later
 * instead. Most queries are keyed on getUserBean(), whose orgId, userId, userType and section come
 * from the stored account, so that bean must resolve before the other lookups find rows. reset()
 * clears the cached fields so the next reads load everything again.
 */
package com.albevik.base.common

import android.text.TextUtils
import android.util.Log
import app.data.remote.SchoolDataRepository
import app.util.CacheManager
import app.util.DateUtils
import app.util.EvalutionIndexInfoMapper
import app.util.ThemeManager
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.TimeUtils
import com.albevik.base.entity.CourseEntity
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.base.entity.WeekEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.greendao.CourseEntityDao
import com.albevik.base.greendao.GroupEntityDao
import com.albevik.base.greendao.LinkedClassEntityDao
import com.albevik.base.greendao.MenuEntityDao
import com.albevik.base.greendao.OrgEntityDao
import com.albevik.base.greendao.SchoolCourseEntityDao
import com.albevik.base.greendao.TermEntityDao
import com.albevik.base.greendao.UserBeanDao
import com.albevik.base.greendao.UserEntityDao
import com.albevik.base.greendao.WeekEntityDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The private constructor leaves Inner.INSTANCE as the single object, which is reached through
 * getInstance() or the instance property.
 */
class Commons private constructor() {

    companion object {
        /**
         * Milliseconds that the blocking getters sleep after starting a background load. A fast
         * response can fill the field before they return; a slower one leaves them returning null
         * while the field is filled later.
         */
        private const val TIME: Long = 200
        private const val TAG = "TAG"


        /** The same instance, for callers that read it as a property. */
        @get:JvmName("instanceProperty")
        val instance: Commons get() = Inner.INSTANCE
        fun getInstance(): Commons {
            return Inner.INSTANCE
        }
    }

    /**
     * A Kotlin object is initialised on first access, so the Commons instance is only created when
     * Inner is first read.
     */
    object Inner {
        var INSTANCE = Commons()
    }



    /**
     * Filled by getSchoolEntity or updateSchoolEntity and cleared by reset.
     */
    private var schoolEntity: SchoolEntity? = null

    /**
     * Valid only for the pair held in linkedClassUserId and linkedClassTermId. getLinkedClass
     * compares that pair before reusing the cached value.
     */
    internal var linkedClass: LinkedClassEntity? = null

    /**
     * reset() clears linkedClass but keeps this key and linkedClassTermId; the null linkedClass
     * still forces a reload on the next getLinkedClass call.
     */
    private var linkedClassUserId: String? = null

    private var linkedClassTermId: String? = null


    //当前选择的班级的孩子的实体bean
    var childrenEntity: UserEntity? = null

    /**
     * The signed-in user's record. updateUserEntity replaces it only when the incoming userId
     * equals the cached one.
     */
    internal var userEntity :UserEntity? = null

    internal var termEntity: TermEntity? = null

    /**
     * Holds every term of the school in getUserBean().orgId, unfiltered. Per-org filtering through
     * filterTerms happens on each read and never changes this list.
     */
    internal var termEntities: MutableList<TermEntity>? = null

    /**
     * Holds the weeks of one term only. getWeeks detects a term switch by reading the termId of
     * the first element.
     */
    internal var weeks: List<WeekEntity>? = null

    /**
     * Filled from the DB by user, userType, section and CJ equal to "3", or from loadMenusCall
     * when the DB has none.
     */
    internal var menuEntities: MutableList<MenuEntity>? = null

    /**
     * Top-level organisations (Hierarchy 1) sorted by number, each with its own chidOrgList. The
     * update, add and delete methods edit this tree in memory only and write nothing to the
     * database.
     */
    internal var orgEntities: MutableList<OrgEntity>? = null


    internal var schoolCourseList: MutableList<SchoolCourseEntity>? = null

    /**
     * Changed only by the add, set and update methods; nothing in this class loads it from the DB
     * or the network.
     */
    internal var schoolIndexList: MutableList<EvalutionIndexInfo>? = null



    internal var userBean: UserBean? = null

    /**
     * Lazy. It reads the "username" value from the "Account" preferences file and looks up the
     * UserBean whose DLM equals it. A null result is not cached, so every call queries again until
     * a row exists. greenDAO's unique() throws when more than one row matches.
     */
    fun getUserBean(): UserBean? {
        if (userBean == null) {
            val account = SPUtils.getInstance("Account").getString("username")
            userBean = CacheManager.getInstance().getDaoSession().getUserBeanDao()
                    .queryBuilder()
                    .where(UserBeanDao.Properties.DLM.eq(account))
                    .unique()
        }
        return userBean
    }

    fun setUserBean(userBean: UserBean) {
        this.userBean = userBean
    }


    /**更新本地班级信息之后，需要调用此方法重置一下缓存，或者直接修改缓存数据中的相应的数据 *
     */
    fun updateEntities(orgEntity: OrgEntity, parentId: String) {

        updateEntities(mutableListOf(orgEntity), parentId)

    }


    /**
     * Loads the tree first when it is empty. If parentId matches no node the tree is left
     * unchanged, and if the load still yields nothing, orgEntities stays null or empty.
     */
    fun updateEntities(orgEntityList: MutableList<OrgEntity>,  parentId: String?) {
        if (orgEntities.isNullOrEmpty()) {
            orgEntities = getOrgEntityList()
        }
        orgEntities = updateEntities(orgEntities, orgEntityList, parentId)
    }

    /**
     * Depth-first walk that replaces the children of every node whose id equals parentId; the
     * return inside forEach exits only the current level. Example with tree [A[B,C]] and parentId
     * C: A does not match, so [B,C] is searched; B does not match and its children are walked; C
     * matches, gets newEntities, and [B,C] is returned and reassigned to A.chidOrgList. A null
     * child list comes back as null.
     */
    private fun updateEntities(oldEntites: MutableList<OrgEntity>?, newEntities: MutableList<OrgEntity>, parentId: String?): MutableList<OrgEntity>? {
        oldEntites?.forEach {
            if (it.id == parentId) {
                it.chidOrgList = newEntities
                return oldEntites
            }
            val children = updateEntities(it.chidOrgList, newEntities,parentId)
            it.chidOrgList = children
        }
        return oldEntites
    }

    /**
     * Appends the entity to its parent's children in memory. Nothing is written when the tree is
     * still empty after the load.
     */
    fun addOrgEntity(orgEntity: OrgEntity) {
        if (orgEntities.isNullOrEmpty()) {
            orgEntities = getOrgEntityList()
        }
        if (!orgEntities.isNullOrEmpty()) {
            addOrgEntityToParent(orgEntities, orgEntity)
        }
    }

    /**
     * Scans only the top level, so a parentId that names a deeper node adds nothing. The child
     * takes its schoolId from the parent before it is appended.
     */
    private fun addOrgEntityToParent(orgEntities: List<OrgEntity>?, orgEntity: OrgEntity) {
        orgEntities?.forEach {
            if (it.id == orgEntity.parentId) {
                orgEntity.schoolId=it.schoolId
                it.chidOrgList.add(orgEntity)
            }
        }
    }

    fun deleteOrgEntity(orgEntity: OrgEntity) {
        deleteOrgEntityById(orgEntity.id)

    }

    /**
     * Soft delete in memory: matching top-level nodes get isDelete 1 and stay in the list. Child
     * lists are not searched, and nothing is written to the DB.
     */
    fun deleteOrgEntityById(orgId: String) {
        if (orgEntities.isNullOrEmpty()) {
            orgEntities = getOrgEntityList()
        }
        if (!orgEntities.isNullOrEmpty()) {
            orgEntities?.forEach {
                if (it.id == orgId) {
                    it.isDelete=1
                }
            }
        }
    }


    fun setUserEntity(userEntity: UserEntity) {
        this.userEntity = userEntity
    }

    @Deprecated("修改协程的使用", ReplaceWith("getUserEntity {  }"))
    fun getUserEntity(): UserEntity? {
        if (userEntity == null) {
            getUserBean()?.let {
                userEntity = CacheManager.getInstance().daoSession.userEntityDao.queryBuilder()
                        .where(UserEntityDao.Properties.UserId.eq(it.userId))
                        .unique()

            }
        }
        if (userEntity == null) {
            GlobalScope.launch (Dispatchers.IO){
                try {
                    val userType = getUserBean()?.userType ?: 1
                    val loadUserEntity = SchoolDataRepository().loadUserCall(getUserBean()?.userId, userType).execute()
                    if (loadUserEntity.isSuccessful) {
                        userEntity = loadUserEntity.body()?.target
                        // Set before insertOrReplace so the stored row carries the userType used
                        // for the request.
                        userEntity?.userType = userType
                        CacheManager.getInstance().daoSession.userEntityDao.insertOrReplace(userEntity)
                    }
                }catch (io: IOException){
                    io.printStackTrace()
                }
            }
            Thread.sleep(TIME)
        }
        return userEntity
    }

    /**
     * Runs the package-level getUserEntity on an IO coroutine, passing this instance. method is
     * invoked only when that function hands back a non-null entity.
     */
    fun getUserEntity(userId: String?, userType: Int, method: (UserEntity) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            getUserEntity(userId, userType, this@Commons) { it?.let(method) }
        }
    }

    /**
     * Adapts InitDataCallback to the lambda form. The parameter order here is userType then
     * userId, the reverse of the overload it calls.
     */
    fun getUserEntity(userType: Int, userId: String?, callback: com.albevik.base.listener.InitDataCallback<UserEntity>) {
        getUserEntity(userId, userType) { callback.setData(it) }
    }

    @Deprecated("修改协程使用方式",ReplaceWith("getUserEntity(userId,userType,methos"))
    fun getUserEntityByUserId(userId: String?): UserEntity? {

        // Uses userType 2 for the network fallback.
        return getUserEntityByUserId(userId, 2)
    }


    /**
     * 修改学生时会改变对应的数据
     */
    fun updateUserEntity(userEntity: UserEntity?) {
        if (userEntity?.userId == this.userEntity?.userId) {
            this.userEntity = userEntity
        }
        CacheManager.getInstance().daoSession.userEntityDao.insertOrReplace(userEntity)
    }

    @Deprecated("修改协程使用方式", ReplaceWith("getUserEntity(userId,userType,methos"))
    fun getUserEntityByUserId(userId: String?, userType: Int): UserEntity? {
        // childrenEntity is reloaded when it is missing or belongs to another userId. A network
        // result here is kept in memory only and is not written to the DB.
        if ((childrenEntity == null || childrenEntity?.userId != userId)&&!TextUtils.isEmpty(userId)) {
                // Skipped for an empty userId; in that case a non-null childrenEntity of another
                // user is returned unchanged.
                childrenEntity = CacheManager.getInstance().daoSession.userEntityDao.queryBuilder()
                        .where(UserEntityDao.Properties.UserId.eq(userId))
                        .unique()
        }
        if (childrenEntity == null) {
            GlobalScope.launch (Dispatchers.IO){
                try {
                    val body = SchoolDataRepository().loadUserCall(userId, userType)
                            .execute().body()
                    body?.let {
                        childrenEntity = it.target
                    }
                }catch (io: IOException){
                    io.printStackTrace()
                }
            }
            // Blocks the caller for TIME; when loadUserCall has not finished by then, null is
            // returned and childrenEntity is set afterwards.
            Thread.sleep(TIME)
        }
        return childrenEntity
    }

    /**
     * Returns termList unchanged when orgId is empty or the org has no rxn. Otherwise it builds a
     * new list that keeps a term when compareTime(rxn, beginTime) is below 1, or when it is above
     * 0 and compareTime(rxn, endTime) is below 1. A null termList with a known rxn therefore
     * yields an empty list, not null.
     */
    internal fun filterTerms(orgId: String?, termList: MutableList<TermEntity>?): MutableList<TermEntity>? {
        if (!android.text.TextUtils.isEmpty(orgId)) {
            val entities = ArrayList<TermEntity>()
            //获取当前机构的注册年
            val rxn = getRegisterYear(orgId)
            if(TextUtils.isEmpty(rxn)){
                return termList
            }
            if (termList != null) {
                for (entity in termList) {
                    //比注册年还小的需要去除，大一点的也有可能需要去除
                    //1.1不在(开始，结束之间) ，需要去除
                    if(TimeUtils.compareTime(rxn,entity.beginTime, DateUtils.dateTimeFormat)<1){
                        entities.add(entity)
                    }else if(TimeUtils.compareTime(rxn,entity.beginTime,DateUtils.dateTimeFormat)>0&&TimeUtils.compareTime(rxn,entity.endTime,DateUtils.dateTimeFormat)<1){
                        entities.add(entity)
                    }
                }
            }
            return entities
        }
        return termList
    }

    /**
     * 根据机构id获取对应注册学年，注意：grade的id和class的id也是机构的，返回的也是所在学年的注册学年
     */
    fun getRegisterYear(orgId: String?): String? {
        val orgEntityList = getOrgEntityList()
        if (orgEntityList != null) {
            for (entity in orgEntityList) {
                if (entity.id == orgId) {
                    return entity.rxn
                } else {
                    val chidOrgList = entity.chidOrgList
                    if (chidOrgList != null) {
                        for (entity1 in chidOrgList!!) {
                            if (entity1.id == orgId) {
                                return entity1.rxn
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    fun setTermEntity(termEntity: TermEntity) {
        this.termEntity = termEntity
    }

    /**
     * Goes through the blocking getTermEntity(), so it can query the DB, read the term list, or
     * start a network load and sleep.
     */
    fun getTermId(): String? {
        return getTermEntity()?.getId()
    }

    /**
     * 查询当前学期
     */
    fun getTermEntity(termId: String? = null, block: (TermEntity) -> Unit) {
        // Resolution order: cached term, then the DB row marked current for this school, each used
        // only when termId is null or equals its id, then the full list matched by termId. If
        // termId is null or matches nothing, block is never called, and the student lookups that
        // chain through here never fire their callbacks.
        if (this.termEntity != null && (termId == null || this.termEntity?.id == termId)) {
            // Called right away on the caller's thread when the cache already answers.
            block(this.termEntity!!)
            return
        }
        var entity: TermEntity? = CacheManager.getInstance().daoSession.termEntityDao.queryBuilder()
                .where(TermEntityDao.Properties.IsCurrent.eq(1))
                .where(TermEntityDao.Properties.SchoolId.eq(getUserBean()?.orgId?:""))
                .unique()
        // The DB's current term is cached whenever nothing is cached yet, even if it does not
        // match termId. A later getTermEntity() then returns it.
        if (this.termEntity == null) {
            this.termEntity = entity
        }
        if (entity != null && (termId == null || entity.id == termId)){
            block(entity)
            return
        }
        // getTermEntities calls this block right away when terms are cached, or on Main after an
        // IO load. The labelled return stops after the first match, so block runs at most once.
        // termEntity is only filled here when it is still null.
        getTermEntities { list->
            Log.e("commons==503","getTermEntity")
            list.forEach {
                if (it.id == termId){
                    if (termEntity == null) {
                        termEntity = it
                    }
                    block(it)
                    return@getTermEntities
                }
            }
        }

    }

    /**
     * 查询当前学期
     */
    fun getTermEntity(): TermEntity? {
        // Order: the cached term, then the DB row with IsCurrent 1 for the bean's school, then the
        // first term in the full list whose isCurrent is 1.
        if (termEntity == null) {
            this.termEntity = CacheManager.getInstance().daoSession.termEntityDao.queryBuilder()
                    .where(TermEntityDao.Properties.IsCurrent.eq(1))
                    .where(TermEntityDao.Properties.SchoolId.eq(getUserBean()?.orgId?:""))
                    .unique()
        }

        if (termEntity == null) {
            // getTermEntities(null) can start a network load and sleep TIME. The !! makes a null
            // list throw NullPointerException.
            for (entity in getTermEntities(null)!!) {
                if (entity.isCurrent == 1) {
                    termEntity = entity
                    break
                }
            }

        }
        // When no current term is found, a non-empty list only produces a log entry and null is
        // returned.
        if (termEntity == null) {
            if(getTermEntities(null)?.isNullOrEmpty()==false){
                Log.e("commons==503","getTermEntity")
            }
        }
        return termEntity
    }

    /**
     * A null termId falls back to the current term. Any other termId is looked up in the DB within
     * the school of the userBean field (not getUserBean()), so the school filter is "" until the
     * bean has been loaded. An empty termId adds no conditions at all, so unique() runs over the
     * whole term table.
     */
    fun getTermEntity(termId: String?): TermEntity? {
        if (termId == null) {
            return getTermEntity()
        }
        val builder = CacheManager.getInstance().daoSession.termEntityDao.queryBuilder()
        if (!TextUtils.isEmpty(termId)) {
            builder.where(TermEntityDao.Properties.Id.eq(termId))
                    .where(TermEntityDao.Properties.SchoolId.eq(userBean?.orgId ?: ""))
        }
        var entity = builder.unique()
        if (entity == null) {
            // Fallback scan of the cached, unfiltered term list when the DB has no row for that
            // id.
            for (term in getTermEntities(null)!!) {
                if (term.id == termId) {
                    entity = term
                    break
                }
            }
        }
        return entity
    }


    fun setTermEntities(termEntities: MutableList<TermEntity>?) {
        this.termEntities = termEntities
    }

    /**
     * With a non-empty cache the list is filtered and block runs at once on the caller's thread.
     * Otherwise, on IO: if the field is null the DB is read, and a non-empty result is filtered
     * and delivered on Main. If not, loadTermsCall runs, and only a successful response whose body
     * also reports isSuccessful is stored, cached and delivered. On any other outcome block is
     * never called.
     */
    fun getTermEntities(orgId: String? = null, block: (MutableList<TermEntity>) -> Unit){
        if (termEntities.isNullOrEmpty()){
            GlobalScope.launch(Dispatchers.IO){
                // Checked again inside the coroutine, so a list that is non-null but empty skips
                // the DB and goes straight to the network.
                if (termEntities == null){
                    try {
                        termEntities = CacheManager.getInstance().daoSession.termEntityDao.queryBuilder()
                                .where(TermEntityDao.Properties.SchoolId.eq(getUserBean()?.orgId?:""))
                                .list()
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                    if (!termEntities.isNullOrEmpty()){
                        withContext(Dispatchers.Main){
                            // Runs on Main, and filterTerms can reach getOrgEntityList, which may
                            // sleep TIME on that thread.
                            val list  = filterTerms(orgId, termEntities!!)
                            block(list?.toMutableList() ?: mutableListOf())
                        }
                        return@launch
                    }
                }
                try{
                    val response = SchoolDataRepository().loadTermsCall(getUserBean()?.orgId).execute()
                    if (response.isSuccessful){
                        val termBean = response.body()
                        if (termBean != null && termBean.isSuccessful){
                            termEntities = termBean.target?.toMutableList()
                            CacheManager.getInstance().cacheTerms(getUserBean()?.orgId, termEntities)
                            withContext(Dispatchers.Main){
                                block(filterTerms(orgId, termEntities!!)?.toMutableList() ?: mutableListOf())
                            }
                        }
                    }
                }catch (io: IOException){
                    io.printStackTrace()
                }
            }
        }else{
            val list = filterTerms(orgId, termEntities)
            block(list!!)
        }
    }
    /**
     * 查询全部学期 ，返回时按注册学年过滤
     */
    @Deprecated("修改协程使用",ReplaceWith("getTermEntities(block)"))
    fun getTermEntities(orgId: String?= null): MutableList<TermEntity>? {

        if (termEntities == null) {

            try {
                termEntities = CacheManager.getInstance().daoSession.termEntityDao.queryBuilder()
                        .where(TermEntityDao.Properties.SchoolId.eq(getUserBean()?.orgId?:""))
                        .list()
            }catch (e: Exception){
                termEntities = CacheManager.getInstance().daoSession.termEntityDao.queryBuilder().list()
            }
        }
        if (termEntities.isNullOrEmpty()) {

            GlobalScope.launch (Dispatchers.IO){
                try{
                    val response = SchoolDataRepository().loadTermsCall(getUserBean()?.orgId)
                            .execute()
                    if (response.isSuccessful) {
                        termEntities = response.body()?.target?.toMutableList()
                        CacheManager.getInstance().cacheTerms(getUserBean()?.orgId,termEntities)
                    }

                }catch (io: IOException){
                    io.printStackTrace()
                }
            }
            Thread.sleep(TIME)

        }

        // Applies the same rxn rule as filterTerms to a new list; the cached termEntities itself
        // is never filtered.
        if (!TextUtils.isEmpty(orgId)){


            val entities = mutableListOf<TermEntity>()
            //获取当前机构的注册年
            val rxn = getRegisterYear(orgId)
            if(TextUtils.isEmpty(rxn)){
                return this.termEntities
            }
            termEntities?.forEach {
                //比注册年还小的需要去除，大一点的也有可能需要去除
                //1.1不在(开始，结束之间) ，需要去除
                if(TimeUtils.compareTime(rxn,it.beginTime,DateUtils.dateTimeFormat)<1){
                    entities.add(it)
                }else if(TimeUtils.compareTime(rxn,it.beginTime,DateUtils.dateTimeFormat)>0&&TimeUtils.compareTime(rxn,it.endTime,DateUtils.dateTimeFormat)<1){
                    entities.add(it)
                }
            }
            return entities

        }else{
            return termEntities

        }
    }


    fun setWeeks(weeks: List<WeekEntity>?) {
        this.weeks = weeks
    }

    /**
     * The default termId is evaluated on each call through getTermEntity(), which can block. When
     * termId is null and weeks is already set, the cache is reused whatever term it holds; when
     * both are null the DB is queried with TermId "".
     */
    @JvmOverloads
    fun getWeeks(termId: String? = getTermEntity()?.id): List<WeekEntity>? {

        // weeks is reloaded from the DB when it is missing or holds the weeks of another termId.
        if (weeks == null || (termId != null && weeks?.firstOrNull()?.termId != termId)) {
            weeks = CacheManager.getInstance().daoSession.weekEntityDao.queryBuilder()
                    .where(WeekEntityDao.Properties.TermId.eq(termId ?: ""))
                    .list()
        }

        // Starts the package-level getWeeks on IO and blocks the caller for TIME; an empty or null
        // list is returned when that load is slower.
        if (weeks.isNullOrEmpty()) {
            GlobalScope.launch (Dispatchers.IO){
                getWeeks(termId,this@Commons)
            }
            Thread.sleep(TIME)

        }

        return weeks
    }

    @JvmOverloads
    fun getCurrentWeek(termId: String? = getTermEntity()?.id): WeekEntity? {
        // This is the formatter TimeUtils uses to compare each week's beginTime and endTime with
        // the current time, not a time string. The first week containing now is returned, or null.
        val nowTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        for (entity in getWeeks(termId) ?: emptyList()) {
            if (TimeUtils.nowTimeBelong(entity.beginTime, entity.endTime, nowTime)) {
                return entity
            }
        }
        return null
    }

    /**
     * Reads the DB directly and bypasses the menuEntities cache.
     */
    fun getMenuEntitiesFromDb(userId: String?, userType: Int, section: Int) =
            CacheManager.getInstance().daoSession.menuEntityDao.queryBuilder()
                    .where(MenuEntityDao.Properties.UserId.eq(userId))
                    .where(MenuEntityDao.Properties.UserType.eq(userType))
                    .where(MenuEntityDao.Properties.Section.eq(section))
                    .where(MenuEntityDao.Properties.CJ.eq("3"))
                    .list()

    /**
     * Matches the user and userType, then any row with ModuleType 2 or one of the three CodeOREId
     * values. There is no section or CJ filter here.
     */
    fun getAssistantMenuEntities(userId: String?, userType: Int): MutableList<MenuEntity>? {
        val builder = CacheManager.getInstance().daoSession.menuEntityDao.queryBuilder()
        builder.where(MenuEntityDao.Properties.UserId.eq(userId))
                .where(MenuEntityDao.Properties.UserType.eq(userType))
        builder.where(builder.or(MenuEntityDao.Properties.ModuleType.eq(2),
                MenuEntityDao.Properties.CodeOREId.eq("HomeWork"),
                MenuEntityDao.Properties.CodeOREId.eq("CurriculaVariable"),
                MenuEntityDao.Properties.CodeOREId.eq("ScoreManager")))
        return builder.list()
    }


    /**
     * Synchronized on this instance, the same monitor the callback getUserEntity uses.
     */
    @Synchronized
    fun setMenuEntities(menuEntities: MutableList<MenuEntity>) {
        this.menuEntities = menuEntities
    }

    /**
     * A non-empty cache is returned as is; otherwise the DB is queried by the bean's userId,
     * userType, section (default 1) and CJ "3". If that finds nothing, loadMenusCall runs on IO
     * and the caller sleeps TIME.
     */
    fun getMenuEntities(): MutableList<MenuEntity>? {



        if (!menuEntities.isNullOrEmpty()) {
            return menuEntities
        }


        menuEntities = CacheManager
                .getInstance()
                .daoSession
                .menuEntityDao
                .queryBuilder()
                .where(MenuEntityDao.Properties.UserId.eq(getUserBean()?.userId))
                .where(MenuEntityDao.Properties.UserType.eq(getUserBean()?.userType))
                .where(MenuEntityDao.Properties.Section.eq(getUserBean()?.section?:1))
                .where(MenuEntityDao.Properties.CJ.eq("3"))
                .list()

        if (menuEntities.isNullOrEmpty()) {

            GlobalScope.launch (Dispatchers.IO){
                try {
                    val response = SchoolDataRepository().loadMenusCall(getUserBean()?.orgId, getUserBean()?.userId, getUserBean()!!.userType, getUserBean()!!.section).execute()
                    if (response.isSuccessful){
                        val menuEntities = response.body()
                        this@Commons.menuEntities = menuEntities?.target?.toMutableList()
                        // The cache key is the bean's getJZGLXX() when ThemeManager reports a
                        // teacher, and its userId otherwise.
                        CacheManager.getInstance()
                                .cacheMenus(this@Commons.menuEntities,
                                        if (ThemeManager.getInstance().isTeacher) getUserBean()?.getJZGLXX() else getUserBean()?.userId,
                                        getUserBean()?.userType ?: 1, getUserBean()?.section ?: 1)
                    }
                }catch (io: IOException){
                    io.printStackTrace()
                }
            }


            Thread.sleep(TIME)
        }

        return menuEntities
    }

    /**
     * 查询二级菜单
     */
    fun getMenuEntitesByParentId(parentId: String?): MutableList<MenuEntity>? {
        // A null or empty parentId returns the top-level menus themselves.
        if (parentId.isNullOrEmpty()) {
            return getMenuEntities()
        }
        var entitiesById = getEntitiesById(parentId, getMenuEntities())

        if (entitiesById.isNullOrEmpty()) {
            // DB fallback by ParentId for the bean's user and userType, with no section or CJ
            // condition.
            entitiesById = CacheManager
                    .getInstance()
                    .daoSession
                    .menuEntityDao
                    .queryBuilder()
                    .where(MenuEntityDao.Properties.UserId.eq(getUserBean()?.userId))
                    .where(MenuEntityDao.Properties.UserType.eq(getUserBean()?.userType))
                    .where(MenuEntityDao.Properties.ParentId.eq(parentId))
                    .list()
        }

        return entitiesById
    }

    /**
     * The default userId and userType are read from getUserBean() on each call. A null code is
     * matched as "".
     */
    fun getMenuEntityByCode(
            code: String?,
            userId: String? = getUserBean()?.userId,
            userType: Int = getUserBean()?.userType ?: 1
    ): MenuEntity? {

        return CacheManager
                .getInstance()
                .daoSession
                .menuEntityDao
                .queryBuilder()
                .where(MenuEntityDao.Properties.UserId.eq(userId))
                .where(MenuEntityDao.Properties.UserType.eq(userType))
                .where(MenuEntityDao.Properties.CodeOREId.eq(code ?: ""))
                .unique()
    }

    /**
     * Descends through the first element of each level only. Example: for [M1[M2[M3]]] and id M2,
     * M1 does not match, so [M2[M3]] is searched and M2's children [M3] are returned. A match in
     * any later sibling is not reached, and an empty list comes back.
     */
    private fun getEntitiesById(id: String?, list: MutableList<MenuEntity>?): MutableList<MenuEntity>? {

        list?.let {
            if (it.isNotEmpty()) {
                val menuEntity = it[0]
                if (id == menuEntity.menuId) {

                    return menuEntity.childMenusList
                }
                return getEntitiesById(id, menuEntity.childMenusList)
            }
        }
        return mutableListOf()
    }


    /**
     * 重置所有缓存数据
     */
    fun reset() {

        weeks = null
        termEntity = null
        termEntities = null
        menuEntities = null
        orgEntities = null
        userBean = null
        schoolCourseList = null
        schoolIndexList = null
        schoolEntity = null
        childrenEntity = null
        userEntity = null
        linkedClass = null
    }

    /**
     *
     * 保存并更新课程信息
     */
    fun saveSchoolCourses(schoolId: String?, courseList: MutableList<SchoolCourseEntity>?) {
        this.schoolCourseList = courseList
        courseList?.forEach {
            it.schoolId = schoolId
            CacheManager.getInstance().getDaoSession().schoolCourseEntityDao.insertOrReplace(it)
        }
    }

    /**
     * Returns null for an empty schoolId. A non-empty cached list is returned even if it was
     * filled for another school. When DB and cache are both empty, loadSchoolCourses is started
     * without waiting, so this call returns the empty or null list.
     */
    fun getSchoolCourses(schoolId: String?): MutableList<SchoolCourseEntity>? {
        if (TextUtils.isEmpty(schoolId)) {
            return null
        }
        if (schoolCourseList.isNullOrEmpty()) {
            schoolCourseList = CacheManager.getInstance().getDaoSession().schoolCourseEntityDao.queryBuilder()
                    .where(SchoolCourseEntityDao.Properties.SchoolId.eq(schoolId))
                    .list()
        }

        if (schoolCourseList.isNullOrEmpty()) {
            GlobalScope.launch (Dispatchers.IO){
                loadSchoolCourses(schoolId)
            }
        }

        return schoolCourseList
    }

    /**
     * Same as getSchoolCourses, without the network step.
     */
    fun getSchoolCoursesFromDB(schoolId: String?): MutableList<SchoolCourseEntity>? {
        if (TextUtils.isEmpty(schoolId)) {
            return null
        }
        if (schoolCourseList.isNullOrEmpty()) {
            schoolCourseList = CacheManager.getInstance().daoSession.schoolCourseEntityDao.queryBuilder()
                    .where(SchoolCourseEntityDao.Properties.SchoolId.eq(schoolId))
                    .list()
        }
        return schoolCourseList
    }

    /**
     *
     * 保存课程信息分组信息
     */
    fun saveCourse(key: String?, termId: String?, schoolId: String?, courseList: MutableList<CourseEntity>?) {
        courseList?.forEach {
            it.key = key
            it.termId = termId
            it.schoolId = schoolId
            CacheManager.getInstance().getDaoSession().courseEntityDao.insertOrReplace(it)
        }
    }

    /**
     *
     * 查询课程
     */
    fun getCourse(key: String?, termId: String?, schoolId: String?): MutableList<CourseEntity>? {

        // Needs both key and termId. schoolId is not checked and goes into the query as given.
        if (key.isNullOrEmpty() || termId.isNullOrEmpty()) {
            return null
        }
        return CacheManager.getInstance().getDaoSession().courseEntityDao.queryBuilder()
                .where(CourseEntityDao.Properties.Key.eq(key))
                .where(CourseEntityDao.Properties.SchoolId.eq(schoolId))
                .where(CourseEntityDao.Properties.TermId.eq(termId))
                .list()
    }

    /**
     * 根据ID获取分组的实体类
     */
    fun getGroupById(groupId: String?): GroupEntity? {
        val groupEntities = CacheManager.getInstance().getDaoSession().groupEntityDao.queryBuilder()
                .where(GroupEntityDao.Properties.Id.eq(groupId))
                .list()

        return if (groupEntities.isNullOrEmpty()) {
            null
        } else {
            groupEntities[0]
        }

    }

    /**
     * An empty teacherId means no user filter. With groupType 1, only classId and EIdOrCId IS NULL
     * apply and courseId is ignored. Otherwise evaId and classId filter when non-empty, then the
     * course rule applies. Example: groupType 2, evaId "e", courseId "", igoreCourse false gives
     * EIdOrCId = e, GroupType = 2 and CourseId IS NULL.
     */
    fun getGroupsFromDb(teacherId: String?, groupType: Int = 1, classId: String?, evaId: String?, courseId: String?, igoreCourse: Boolean = false): MutableList<GroupEntity>? {

        val builder = CacheManager.getInstance().getDaoSession().groupEntityDao.queryBuilder()
        if (!TextUtils.isEmpty(teacherId)) {
            builder.where(GroupEntityDao.Properties.UserId.eq(teacherId))
        }

        if (groupType == 1) {
            if (!TextUtils.isEmpty(classId)) {
                builder.where(GroupEntityDao.Properties.ClassId.eq(classId))
            }
            builder.where(GroupEntityDao.Properties.EIdOrCId.isNull)
        } else {
            if (!TextUtils.isEmpty(evaId)) {
                builder.where(GroupEntityDao.Properties.EIdOrCId.eq(evaId))
            }
            if (!TextUtils.isEmpty(classId)) {
                builder.where(GroupEntityDao.Properties.ClassId.eq(classId))
            }
        }

        builder.where(GroupEntityDao.Properties.GroupType.eq(groupType))


        if (groupType != 1) {
            // When the course is ignored, a non-empty courseId only requires some course to be
            // set, and an empty one adds no course condition at all.
            if(igoreCourse){
                if (!TextUtils.isEmpty(courseId)){
                    builder.where(GroupEntityDao.Properties.CourseId.isNotNull)
                }
            }else{
                if (TextUtils.isEmpty(courseId)) {
                    builder.where(GroupEntityDao.Properties.CourseId.isNull)
                } else {
                    builder.where(GroupEntityDao.Properties.CourseId.eq(courseId))
                }
            }

        }




        return builder.list()
    }

    /**
     * 保存分组信息
     */
    fun saveGroups(groups: List<GroupEntity>?, teacherId: String?, groupType: Int?, classId: String?, evaId: String?, versions: String?) {
        val schoolId = getUserBean()?.orgId
        groups?.forEach {
            it.userId = teacherId
            it.groupType = groupType!!
            it.classId = classId
            it.eIdOrCId = evaId
            it.schoolId = schoolId
            it.cacheVersion = versions
            CacheManager.getInstance().daoSession.groupEntityDao.insertOrReplaceInTx(it)
        }
    }

    fun setOrgEntities(orgEntities: MutableList<OrgEntity>?) {
        this.orgEntities = orgEntities
    }

    /**
     * An empty groupId returns the top-level list. A top-level match returns its children.
     * Otherwise the DB rows whose Id equals groupId are returned, which is the org itself rather
     * than its children. getUserBean() must be non-null for that query.
     */
    fun getOrgEntites(groupId: String?): MutableList<OrgEntity>? {

        if (android.text.TextUtils.isEmpty(groupId)) {
            return getOrgEntityList()
        }

        getOrgEntityList()?.forEach {
            if (it.id == groupId) {
                return it.chidOrgList
            }
        }

        return CacheManager.getInstance()
                .getDaoSession()
                .orgEntityDao
                .queryBuilder()
                .where(OrgEntityDao.Properties.SchoolId.eq(getUserBean()!!.orgId))
                .where(OrgEntityDao.Properties.Id.eq(groupId))
                .list()
    }


    /**
     * 获取年级
     */
    fun getOrgEntities(section: Int = OrgEntity.SECTION_PRIMARY): MutableList<OrgEntity> {

        val orgEntityList = getOrgEntities(true)
        val list = mutableListOf<OrgEntity>()
        orgEntityList?.forEach {
            if (section == OrgEntity.SECTION_BOTH || section == it.section) {
                list.add(it)
            }
        }
        return list
    }

    fun getOrgEntities(): MutableList<OrgEntity> {
        // Uses the bean's section, or 1 when there is no bean.
        return getOrgEntities(getUserBean()?.section ?: 1)
    }

    /**
     * With false, the cached list itself is returned, so edits to it change the cache. With true,
     * each enabled top-level org is copied and only its enabled children are put into a new list
     * set on the copy.
     */
    fun getOrgEntities(onlyEnable: Boolean): MutableList<OrgEntity>? {
        if (!onlyEnable){
            return getOrgEntityList()
        }

        val list = mutableListOf<OrgEntity>()
        getOrgEntityList()?.forEach {
            if (it.isEnable()){
                val orgCopy = EvalutionIndexInfoMapper.copyOrg(it)
                val newList = mutableListOf<OrgEntity>()
                // The session is attached so greenDAO can resolve relations on orgCopy.
                // Disabled children are then filtered into a new list assigned to it.
                orgCopy.__setDaoSession(CacheManager.getInstance().daoSession)
                orgCopy.chidOrgList?.forEach { subIt->
                    if (subIt.isEnable()){
                        newList.add(subIt)
                    }
                }
                orgCopy.chidOrgList = newList
                list.add(orgCopy)
            }
        }

        return list

    }



    /**
     * Loads top-level orgs of the school ordered by GradeNumber, then re-sorts by number. sortBy
     * is stable, so orgs with equal number keep their GradeNumber order. Example: [g1 n2, g2 n1]
     * becomes [g2, g1].
     */
    private fun getOrgEntityList(): MutableList<OrgEntity>?{
        if (orgEntities.isNullOrEmpty()){
            orgEntities = CacheManager.getInstance()
                    .getDaoSession()
                    .orgEntityDao
                    .queryBuilder()
                    .where(OrgEntityDao.Properties.SchoolId.eq(getUserBean()?.orgId ?: ""))
                    .where(OrgEntityDao.Properties.Hierarchy.eq(1))
                    .orderAsc(OrgEntityDao.Properties.GradeNumber)
                    .list()
            if ((orgEntities?.size ?: 0) > 1){
                orgEntities?.sortBy { it.number }
            }
        }
        // The network result is sorted the same way before it is assigned, so readers of
        // orgEntities never see it unsorted. The caller sleeps TIME and can still get an empty or
        // null list.
        if (orgEntities.isNullOrEmpty()){
            GlobalScope.launch (Dispatchers.IO){
                try {
                    val response = SchoolDataRepository().loadOrgsCall(getUserBean()?.orgId).execute()
                    if (response.isSuccessful){
                        val loaded = response.body()?.target?.toMutableList()
                        if ((loaded?.size ?: 0) > 1){
                            loaded?.sortBy { it.number }
                        }
                        orgEntities = loaded
                        CacheManager.getInstance().cacheOrgs(getUserBean()?.orgId?:"", orgEntities)
                    }
                }catch (io: IOException){
                    io.printStackTrace()
                }
            }
            Thread.sleep(TIME)
        }
        return orgEntities
    }

    /**
     * 获取当前用户的linkedclass
     */
    fun getLinkedClass(): LinkedClassEntity? {
        // getTermId() may block while it resolves the current term.
        return getLinkedClass(getUserBean()?.userId, getTermId())
    }

    fun getLinkedClass(userId: String?, termId: String?): LinkedClassEntity? {


        // Returns null when either id is empty. The cached linkedClass is reused only for the
        // userId and termId it was loaded or set for.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(termId)) {
            return null
        }
        if (linkedClass == null || linkedClassUserId != userId || linkedClassTermId != termId) {
            linkedClass = CacheManager.getInstance().daoSession.linkedClassEntityDao.queryBuilder()
                    .where(LinkedClassEntityDao.Properties.UserId.eq(userId))
                    .where(LinkedClassEntityDao.Properties.TermId.eq(termId))
                    .unique()
            linkedClassUserId = userId
            linkedClassTermId = termId
        }

        // When neither cache nor DB has a row, loadLinkedClass runs on IO and the caller sleeps
        // TIME. null is returned if it is still missing.
        if (linkedClass == null) {
            GlobalScope.launch (Dispatchers.IO){
                loadLinkedClass(userId,termId)
            }
            Thread.sleep(TIME)
        }
        return linkedClass
    }

    /**
     * Records the key pair too, so a later getLinkedClass with the same userId and termId returns
     * this entity without a DB query.
     */
    fun setLinkedClass(userId: String?, termId: String?, entity: LinkedClassEntity) {
        this.linkedClass = entity
        this.linkedClassUserId = userId
        this.linkedClassTermId = termId
    }


    /**
     * Checks top-level orgs in memory first, then the DB for any org of the school with that id,
     * including deeper ones. getUserBean() must be non-null for the DB query.
     */
    fun getOrgEntityById(orgId: String?): OrgEntity? {

        if (TextUtils.isEmpty(orgId)) {
            return null
        }
        getOrgEntityList()?.forEach {
            if (it.id == orgId) {
                return it
            }
        }

        return CacheManager.getInstance()
                .getDaoSession()
                .orgEntityDao
                .queryBuilder()
                .where(OrgEntityDao.Properties.SchoolId.eq(getUserBean()!!.orgId))
                .where(OrgEntityDao.Properties.Id.eq(orgId))
                .unique()
    }

    /**
     * DB only; when there is no bean the school filter is "".
     */
    fun getOrgEntityByIdFromDb(orgId: String?): OrgEntity? {


        return CacheManager.getInstance().getDaoSession().orgEntityDao.queryBuilder()
                .where(OrgEntityDao.Properties.SchoolId.eq(getUserBean()?.orgId?:""))
                .where(OrgEntityDao.Properties.Id.eq(orgId))
                .unique()
    }

    /**
     * map is used only for its side effects on the cached terms: the matching term gets isCurrent
     * 1 and becomes termEntity, all others get 2. If nothing matches, all become 2 and termEntity
     * is unchanged. getTermEntities(null) returns the cached list itself, which is then written in
     * one transaction.
     */
    public fun updateCurrentTerm(termId: String){
        val list = getTermEntities(null)!!

        list.map {
            if (it.id == termId){
                it.isCurrent =1
                this.termEntity = it
            }else{
                it.isCurrent = 2
            }
        }

        CacheManager.getInstance().getDaoSession().termEntityDao.insertOrReplaceInTx(getTermEntities(null))
    }


    /**
     * Order: memory, then CacheManager.getSchool for the bean's orgId, then loadSchoolCall on IO
     * while the caller sleeps TIME.
     */
    fun getSchoolEntity(): SchoolEntity? {
        if (null == schoolEntity) {
            schoolEntity = CacheManager.getInstance().getSchool(getUserBean()?.orgId)
        }


        if (null == schoolEntity) {
            GlobalScope.launch (Dispatchers.IO){
                try {
                    val response = SchoolDataRepository().loadSchoolCall(getUserBean()?.orgId).execute()
                    if (response.isSuccessful){
                        val school = response.body()
                        // A body that reports failure leaves schoolEntity and the stored URLs
                        // unchanged. A null body goes on and sets schoolEntity to null.
                        if (school != null && !school.isSuccessful) {
                            return@launch
                        }
                        schoolEntity = school?.target
                        // apiPath is stored under "BaseUrl" and faceApiPath under "faceApi" in the
                        // "BaseUrl" preferences file, each only when non-empty.
                        var spUtils = SPUtils.getInstance("BaseUrl")
                        schoolEntity?.apply {
                            if (!apiPath.isNullOrEmpty()){
                                spUtils.put("BaseUrl",schoolEntity?.apiPath)
                            }

                            if (!faceApiPath.isNullOrEmpty()){
                                spUtils.put("faceApi",schoolEntity?.faceApiPath)
                            }
                        }
                        CacheManager.getInstance().cacheSchool(school?.target, getUserBean()?.orgId)
                    }
                }catch (io: IOException){
                    io.printStackTrace()
                }
            }
            Thread.sleep(TIME)

        }

        return schoolEntity
    }

    fun updateSchoolEntity(entity: SchoolEntity?) {
        this.schoolEntity = entity
    }

    /**
     * Creates the list on first use, so adding works before any setSchoolIndexs call.
     */
    fun addSchoolIndex(info: EvalutionIndexInfo) {
        if (null == schoolIndexList) {
            schoolIndexList = mutableListOf()
        }
        schoolIndexList?.add(info)
    }

    fun addSchoolIndexs(info: MutableList<EvalutionIndexInfo>) {
        if (null == schoolIndexList) {
            schoolIndexList = mutableListOf()
        }
        schoolIndexList?.addAll(info)
    }

    /**
     * Soft delete in memory: every entry matching all four values gets deleteStatus 1 and stays in
     * the list.
     */
    fun updateschoolIndex(teacherId: String, schoolId: String, indexId: String, evaId: String) {
        schoolIndexList?.forEach {
            if (it.cjr == teacherId && schoolId == it?.getSchoolId() && it.id == indexId && evaId == it.getEvaId()) {
                it.deleteStatus = 1
            }
        }
    }

    fun setSchoolIndexs(list: MutableList<EvalutionIndexInfo>) {
        this.schoolIndexList = list
    }

    fun getSchoolIndexs(): MutableList<EvalutionIndexInfo>? {
        return schoolIndexList
    }


    /**
     * 根据code获取学生
     */
    fun getStudentFromCodeId(qrcodeId: String?, block: (StudentEntity) -> Unit) {
        // The term is resolved first to get its termYear. The school's orgId is passed as the org,
        // with orgType 0 and sourceType 1.
        getTermEntity(getTermId()){
            getStudentFromId(getUserBean()?.orgId, 0, 1, it.termYear, getUserBean()?.orgId, null, qrcodeId, block)
        }
    }

    fun getStudentFromCodeId(classId: String?, qrCodeId: String?, block: (StudentEntity) -> Unit) {
        getStudentFromCodeId(classId, getTermId(), qrCodeId, block)
    }

    /**
     * If getTermEntity cannot resolve termId, block is never called.
     */
    fun getStudentFromCodeId(classId: String?, termId: String?, qrCodeId: String?, block: (StudentEntity) -> Unit) {
        getTermEntity(termId){
            getStudentFromCodeId(classId, it.termYear, getUserBean()?.orgId, qrCodeId, block)
        }
    }

    /**
     * Passes the class as the org with orgType 2 and sourceType 1, and no studentId.
     */
    fun getStudentFromCodeId(classId: String?, termYear: String?, schoolId: String?, qrCodeId: String?, block: (StudentEntity) -> Unit) {

        getStudentFromId(classId, 2, 1, termYear, schoolId, null, qrCodeId, block)
    }

    /**
     * 根据id获取学生
     */
    fun getStudentFromId(studentId: String?, block: (StudentEntity) -> Unit) {
        // The same school-level lookup as the QR-code version, by studentId instead.
        getTermEntity(getTermId()){
            getStudentFromId(getUserBean()?.orgId, 0, 1, it.termYear, getUserBean()?.orgId, studentId, null, block)
        }
    }

    /**
     * 根据id获取学生
     */
    fun getStudentFromId(classId: String?, studentId: String?, block: (StudentEntity) -> Unit) {
        getStudentFromId(classId, getTermId(), studentId, block)
    }

    /**
     * 根据id获取对应学生
     */
    fun getStudentFromId(classId: String?, termId: String?, studentId: String?, block: (StudentEntity) -> Unit) {
        getTermEntity(termId){
            getStudentFromId(classId, it.termYear, getUserBean()?.orgId, studentId, block)
        }
    }

    fun getStudentFromId(classId: String?, termYear: String?, schoolId: String?, studentId: String?, block: (StudentEntity) -> Unit) {
        getStudentFromId(classId, 2, 1, termYear, schoolId, studentId, null, block)
    }

    fun getStudentFromId(orgId: String?, orgType: Int, sourceType: Int, termYear: String?,
                         schoolId: String?, studentId: String?, qrcodeId: String?, block: (StudentEntity) -> Unit) {
        // loadStudentFromId takes qrcodeId before studentId, the reverse of this method's
        // parameters, so they are passed by position in that order.
        GlobalScope.launch(Dispatchers.IO) {
            loadStudentFromId(orgId,orgType,sourceType,termYear,schoolId,qrcodeId,studentId, block = block)
        }

    }

    fun getStudentsFromIds(studentIds: List<String>?, block: (MutableList<StudentEntity>) -> Unit) {
        getTermEntity(getTermId()){
            getStudentsFromIds(getUserBean()?.orgId, 0, 1, it.termYear, getUserBean()?.orgId, studentIds, block)
        }
    }

    /**
     * The result list is created on the caller's thread and handed to loadStudentsFromIds together
     * with block.
     */
    private fun getStudentsFromIds(orgId: String?, orgType: Int, sourceType: Int, termYear: String?, schoolId: String?, studentIds: List<String>?, block: (MutableList<StudentEntity>) -> Unit) {
        val list = ArrayList<StudentEntity>()
        GlobalScope.launch(Dispatchers.IO) {
            loadStudentsFromIds(orgId, orgType, sourceType, termYear, schoolId, studentIds, list,block)
        }

    }


    //根据userId和userType获取user实体，老师调用teacher2User转换，学生调用student2User转换
    fun getUserEntity(userType: Int,userId: String?): UserEntity?{
        return if (userType ==1){
            teacher2User(CacheManager.getInstance().queryTeacher(getUserBean()?.orgId, userId))
        }else{
            student2User(CacheManager.getInstance().queryStudent(getUserBean()?.orgId, 0, 1, getTermEntity()?.termYear,
                    getUserBean()?.orgId, userId))
        }
    }

    /**
     * 获取老师和学生都可用，先调用getTeachEntity或getStudentFromId
     */
    @Synchronized
    fun getUserEntity(userType: Int,userId: String?,block: (UserEntity) -> Unit)
    {
        if (userType ==1){
            getTeachEntity(userId, userEntityTeacherCallback(block))
        }else{
            getStudentFromId(userId, userEntityStudentCallback(block))
        }
    }

    private fun userEntityTeacherCallback(block: (UserEntity) -> Unit): (TeacherEntity) -> Unit = { block(teacher2User(it)) }

    private fun userEntityStudentCallback(block: (UserEntity) -> Unit): (StudentEntity) -> Unit = { block(student2User(it)) }



    fun getTeachEntity(teacherId: String?, block: (TeacherEntity) -> Unit) {
        getTeachEntity(teacherId, getUserBean()?.orgId, block)
    }

    fun getTeachEntity(teacherId: String?, schoolId: String?, block: (TeacherEntity) -> Unit) {
        // Uses a new CoroutineScope on IO for each call. The package-level getTeachEntity takes
        // schoolId before teacherId.
        CoroutineScope(Dispatchers.IO).launch {
            com.albevik.base.common.getTeachEntity(schoolId, teacherId,block)
        }

    }

    /**
     * 学生转换为user
     */
    public fun student2User(studentEntity: StudentEntity?): UserEntity {
        val entity = UserEntity()
        entity.setUserType(2)

        studentEntity?.let {
            entity.setUserId(it.getId())
            entity.setName(it.getName())
            entity.setUserName(it.getXH())
            entity.setMap(it.getPhoto())
            entity.setSchoolId(it.getSchoolId())
            entity.setGender(it.getGender())
            entity.setClassId(it.getClassId())
            entity.setGradeId(it.getGradeId())
            entity.setStudentCode(it.getXH())
            entity.setQrCodeId(it.getQrCodeId())
            entity.setCollectFace(it.getSFCJRL())

        }

        return entity
    }
    /**
     * 老师转换为user
     */
    public fun teacher2User(teacherEntity: TeacherEntity?): UserEntity {
        // Always sets userType 1. Inside apply, picture, id, name, schoolId, sex and phoneNumber
        // are read from teacherEntity.
        val entity = UserEntity()
        entity.userType = 1

        teacherEntity?.apply {
            entity.map = picture
            entity.userId = id
            entity.name = name
            entity.schoolId = schoolId
            entity.gender = sex
            entity.phone = phoneNumber

        }

        return entity
    }





}
