/*
 * A singleton cache of the signed-in user's school data: user, user profile, terms, current term,
 * weeks, menus and organizations. Each getter returns its field if it is filled. Otherwise it
 * queries the local greenDAO database, and when that yields nothing it calls the server
 * synchronously through SchoolDataRepository and stores the answer locally. The lookups chain:
 * getUserBean finds the user by the username saved in the "Account" preferences, and the others
 * key on its ids or on getUserEntity's school id, so one getter can trigger several database reads
 * and network calls. Because Retrofit's execute() blocks, these getters must run off the Android
 * main thread.
 */
package com.albevik.base.common;

import android.util.Log;

import com.banzhi.lib.utils.SPUtils;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.MenuEntity;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.UserEntity;
import com.albevik.base.entity.WeekEntity;
import com.albevik.base.greendao.MenuEntityDao;
import com.albevik.base.greendao.OrgEntityDao;
import com.albevik.base.greendao.TermEntityDao;
import com.albevik.base.greendao.UserBeanDao;
import com.albevik.base.greendao.UserEntityDao;
import com.albevik.base.greendao.WeekEntityDao;

import app.data.remote.SchoolDataRepository;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ThreadFactory;

import retrofit2.Response;

import app.util.CacheManager;

public class Commons2 {
    /**
     * The only instance is Inner.INSTANCE.
     */
    private Commons2(){}

    private static final String TAG = "TAG";

    public static Commons2 getInstance(){
        return Inner.INSTANCE;
    }


    /**
     * Holder idiom: the JVM initializes Inner, and so creates INSTANCE, on first access, normally
     * the first getInstance call.
     */
    public static class Inner{
        public static Commons2 INSTANCE=new Commons2();

        private Inner(){}
    }

    /**
     * Null means not loaded yet. For the list fields, a non-null empty list skips the database
     * query but still goes to the server on the next call.
     */
    public UserBean userBean;
    public TermEntity termEntity;
    public List<TermEntity> termEntities;
    public List<WeekEntity> weeks;
    public UserEntity userEntity;
    public List<MenuEntity> menuEntities;
    public List<OrgEntity> orgEntities;

    /**
     * Every thread from this factory gets the same name and the given daemon flag; daemon threads
     * do not keep the JVM running.
     */
    public static ThreadFactory threadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }


    public List<MenuEntity> getMenuEntities() {
        // This requires getUserBean to find a row; menus are filtered by both its user id and its
        // user type.
        if (menuEntities == null)
            menuEntities = CacheManager.getInstance().getDaoSession()
                    .getMenuEntityDao().queryBuilder()
                    .where(MenuEntityDao.Properties.UserId.eq(getUserBean().getUserId()))
                    .where(MenuEntityDao.Properties.UserType.eq(getUserBean().getUserType()))
                    .list();
        if (menuEntities == null || menuEntities.isEmpty()) {
            try {
                SchoolDataRepository dataRepository = new SchoolDataRepository();
                // execute() runs the request on the calling thread and returns only when the
                // answer arrives.
                Response<BaseBean<List<MenuEntity>>> response = dataRepository.loadMenusCall(getUserBean().getOrgId(),getUserBean().getUserId(),getUserBean().getUserType(),getUserBean().getSection()).execute();
                if (response.isSuccessful()) {
                    // Only a 2xx response replaces the list; otherwise the list stays empty or
                    // null and nothing is cached.
                    menuEntities = response.body().getTarget();
                    CacheManager.getInstance().cacheMenuEntities(menuEntities,getUserBean().getUserId(),getUserBean().getUserType(),getUserBean().getSection());
                }
            } catch (IOException e) {
                // A network failure is only printed, and the caller gets the empty or null list
                // back.
                e.printStackTrace();
            }
        }
        return menuEntities;
    }

    public List<OrgEntity> getOrgEntities() {
        if (orgEntities == null)
            orgEntities = CacheManager.getInstance().getDaoSession()
                    .getOrgEntityDao().queryBuilder()
                    .where(OrgEntityDao.Properties.SchoolId.eq(getUserEntity().getSchoolId()))
                    .list();
        if (orgEntities == null || orgEntities.isEmpty()) {
            try {
                SchoolDataRepository dataRepository = new SchoolDataRepository();
                Response<BaseBean<List<OrgEntity>>> response = dataRepository.loadOrgsCall(getUserEntity().getSchoolId()).execute();
                if (response.isSuccessful()) {
                    orgEntities = response.body().getTarget();
                    CacheManager.getInstance().cacheOrgEntities(getUserEntity().getSchoolId(),orgEntities);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return orgEntities;
    }

    public List<TermEntity> getTermEntities() {
        if (termEntities == null)
            termEntities = CacheManager.getInstance().getDaoSession()
                    .getTermEntityDao().queryBuilder()
                    .where(TermEntityDao.Properties.SchoolId.eq(getUserEntity().getSchoolId()))
                    .list();
        if (termEntities == null || termEntities.isEmpty()) {
            try {
                SchoolDataRepository dataRepository = new SchoolDataRepository();
                // The server request and the cache write both use getUserBean's org id.
                Response<BaseBean<List<TermEntity>>> response = dataRepository.loadTermsCall(getUserBean().getOrgId()).execute();
                if (response.isSuccessful()) {
                    termEntities = response.body().getTarget();
                    CacheManager.getInstance().cacheTermEntities(getUserBean().getOrgId(),termEntities);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return termEntities;
    }

    public TermEntity getTermEntity(){
        // The query requires both the school id and IsCurrent 1, and limit(1) keeps unique() to at
        // most one row. If none is stored, the first term in getTermEntities with IsCurrent 1 is
        // used, and null is returned if there is none.
        if(null==termEntity) termEntity= CacheManager.getInstance().getDaoSession().getTermEntityDao().queryBuilder().where(TermEntityDao.Properties.SchoolId.eq(getUserEntity().getSchoolId()), TermEntityDao.Properties.IsCurrent.eq(1)).limit(1).unique();
        if(null==termEntity) {
            for (TermEntity term : getTermEntities()) {
                if (term.getIsCurrent() == 1){
                    termEntity = term;
                    break;
                }
            }
        }
        return termEntity;
    }

    public List<WeekEntity> getWeeks() {
        // getTermEntity must find a current term, because its id is read directly.
        return getWeeks(getTermEntity().getId());
    }
    public List<WeekEntity> getWeeks(String termId) {
        // The field is not tied to a term: once it holds weeks, any termId gets those same weeks
        // until setWeeks(null) or reset clears it.
        if(null==weeks) weeks = CacheManager.getInstance().getDaoSession().getWeekEntityDao().queryBuilder()
                .where(WeekEntityDao.Properties.TermId.eq(termId))
                .list();
        if (weeks == null || weeks.isEmpty()) {
            try {
                SchoolDataRepository dataRepository = new SchoolDataRepository();
                Response<BaseBean<List<WeekEntity>>> response = dataRepository.loadWeeksCall(termId).execute();
                if (response.isSuccessful()) {
                    weeks = response.body().getTarget();
                    // Writes the whole list in one database transaction, replacing rows that have
                    // the same keys.
                    CacheManager.getInstance().getDaoSession().getWeekEntityDao().insertOrReplaceInTx(weeks);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return weeks;
    }

    public UserBean getUserBean() {
        if(null==userBean){
            // unique() gives null when no user row matches that username, and the later getters
            // depend on this row.
            String username = SPUtils.getInstance("Account").getString("username");
            userBean=CacheManager.getInstance().getDaoSession().getUserBeanDao().queryBuilder().where(UserBeanDao.Properties.DLM.eq(username)).unique();
        }
        return userBean;
    }

    public UserEntity getUserEntity() {
        if(null==userEntity){
            userEntity= CacheManager.getInstance().getDaoSession().getUserEntityDao().queryBuilder().where(UserEntityDao.Properties.UserId.eq(getUserBean().getUserId())).unique();
        }
        // Kept so that both failure paths below can return the stored user.
        UserEntity localEntity = userEntity;
        // 总是从服务器重新获取
        userEntity = null;
        // This always runs, so every call blocks on the network. When the load fails (an I/O error
        // or an error answer) it returns the locally stored user.
        if (userEntity == null) {
            try {
                Log.e(TAG, "getUserEntity: ===========>3");
                SchoolDataRepository dataRepository = new SchoolDataRepository();
                Response<BaseBean<UserEntity>> response = dataRepository.loadUserCall(getUserBean().getUserId(),getUserBean().getUserType()).execute();
                Log.e(TAG, "getUserEntity: ===========>4");
                // Both the HTTP status and the body's own success flag must pass before the stored
                // user is replaced.
                if (response.isSuccessful() && response.body().isSuccessful()) {
                    userEntity = response.body().getTarget();
                    CacheManager.getInstance().getDaoSession().getUserEntityDao().insertOrReplace(userEntity);
                } else {
                    userEntity = localEntity;
                }
                Log.e(TAG, "getUserEntity: ===========>5");
            } catch (IOException e) {
                e.printStackTrace();
                userEntity = localEntity;
            }
        }
        return userEntity;
    }

    /**
     * The setters only swap the cached field and write nothing to the database.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void setTermEntity(TermEntity termEntity) {
        this.termEntity = termEntity;
    }

    public void setTermEntities(List<TermEntity> termEntities) {
        this.termEntities = termEntities;
    }

    public void setWeeks(List<WeekEntity> weeks) {
        this.weeks = weeks;
    }

    public void setMenuEntities(List<MenuEntity> menuEntities) {
        this.menuEntities = menuEntities;
    }

    public void setOrgEntities(List<OrgEntity> orgEntities) {
        this.orgEntities = orgEntities;
    }

    public void reset() {
        // Clears every cache so the next getter reloads; the saved username in preferences is
        // untouched.
        this.userBean=null;
        this.userEntity=null;
        this.termEntity=null;
        this.termEntities = null;
        this.weeks=null;
        this.menuEntities = null;
        this.orgEntities = null;
    }

    public void updateCurrentTerm(String id) {
        // Example: for terms A, B and C with id "B", B gets IsCurrent 1 and becomes the current
        // term, while A and C get 2. An id that matches none marks all of them 2 and keeps the old
        // current term.
        for (TermEntity term : getTermEntities()) {
            if (term.getId().equals(id)) {
                term.setIsCurrent(1);
                termEntity=term;
            } else {
                term.setIsCurrent(2);
            }
        }
        // All flags are written back in one transaction; this second getTermEntities call returns
        // the list just edited whenever it is non-empty.
        CacheManager.getInstance().getDaoSession().getTermEntityDao().insertOrReplaceInTx(getTermEntities());
    }

    public void updateUserEntity(UserEntity entity) {
        // Unlike setUserEntity, this also persists the user.
        userEntity=entity;
        CacheManager.getInstance().getDaoSession().getUserEntityDao().insertOrReplace(entity);
    }
}
