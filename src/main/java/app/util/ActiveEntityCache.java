/*
 * Caches ActiveEntity rows in memory and loads misses through the greenDAO ActiveEntityDao.
 * getActiveEntity chooses the key prefix: ownerKey when ThemeManager reports isParent and
 * getUserType returns 2, otherwise the current user's key. In report mode the id alone is the key.
 * updateChildList and flushTempList swap a cached entity's evaChildList and tempList, and
 * clearCache empties both the map and ownerKey.
 */
package app.util;

import android.text.TextUtils;

import com.albevik.base.common.Commons;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.evaluate.ActiveChildEntity;
import com.albevik.base.entity.evaluate.ActiveEntity;
import com.albevik.base.greendao.ActiveEntityDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveEntityCache {

    /**
     * Keys are the user key followed by the active id, so "u7" and "a3" give "u7a3". In report
     * mode the entry is stored under "a3" alone.
     */
    public Map<String, ActiveEntity> entityCache = new HashMap<>();
    /**
     * Used instead of the current user key in the isParent, type 2 case; while it is unset, string
     * concatenation makes the key "null" + id.
     */
    public String ownerKey;

    public ActiveEntityCache() {

    }

    public static ActiveEntityCache getInstance() {
        return ActiveEntityCacheHolder.instance;
    }

    public ActiveEntity getActiveEntity(String activeId) {
        ActiveEntity activeEntity;
        if (ThemeManager.getInstance().isParent() && getUserType() == 2) {
            activeEntity = getCachedEntity(ownerKey, activeId);
        } else {
            activeEntity = getCachedEntity(getCurrentUserKey(), activeId);
        }
        return activeEntity;
    }

    public ActiveEntity getCachedEntity(String key, String activeId) {
        // A missing "isReport" entry counts as false. A present value must be a Boolean, or the
        // cast throws ClassCastException.
        Object isReport = SessionCache.getInstance().get("isReport");
        return getOrLoadEntity(key, activeId, isReport == null ? false : (Boolean) isReport);
    }

    public ActiveEntity getOrLoadEntity(String key, String activeId, boolean isReport) {
        String metaKey = key + activeId;
        if (isReport) {
            metaKey = activeId;
        }
        // Only non-null results are stored, so an id with no row queries the database again on
        // each call.
        if (entityCache.containsKey(metaKey)) {
            return entityCache.get(metaKey);
        }
        ActiveEntity activeEntity = queryActiveEntity(activeId);
        if (activeEntity != null) {
            entityCache.put(metaKey, activeEntity);
        }
        return activeEntity;
    }

    public final ActiveEntity queryActiveEntity(String activeId) {
        if (TextUtils.isEmpty(activeId)) {
            return null;
        }
        return CacheManager.getInstance().getDaoSession().getActiveEntityDao().queryBuilder()
                .where(ActiveEntityDao.Properties.Id.eq(activeId))
                .unique();
    }

    public final String getCurrentUserKey() {
        UserBean currentUser = Commons.Companion.getInstance().getUserBean();
        if (currentUser == null) {
            return "";
        }
        // User type 3 is keyed by getJZGLXX instead of getUserId. With no logged-in user the key
        // is empty, so entries fall under the bare id.
        if (currentUser.getUserType() == 3) {
            return currentUser.getJZGLXX();
        }
        return currentUser.getUserId();
    }

    public final int getUserType() {
        UserBean currentUser = Commons.Companion.getInstance().getUserBean();
        if (currentUser == null) {
            // Without a user bean the type is inferred from the theme: 3 when isParent, otherwise
            // 1.
            return ThemeManager.getInstance().isParent() ? 3 : 1;
        }
        return currentUser.getUserType();
    }

    public void clearCache() {
        entityCache.clear();
        ownerKey = null;
    }

    public void flushTempList(String id) {
        String key;
        if (ThemeManager.getInstance().isParent() && getUserType() == 2) {
            key = ownerKey;
        } else {
            key = getCurrentUserKey();
        }
        String metaKey = key + id;
        // Undoes updateChildList: evaChildList takes back the stashed tempList and tempList is
        // cleared.
        if (entityCache.containsKey(metaKey)) {
            ActiveEntity entity = entityCache.get(metaKey);
            final List<ActiveChildEntity> tempList = entity.getTempList();
            entity.setTempList(null);
            entity.setEvaChildList(tempList);
            entityCache.put(metaKey, entity);
        }
    }

    public void putEntity(String key, ActiveEntity activeEntity) {
        entityCache.put(key, activeEntity);
    }

    public void setOwnerKey(String key) {
        ownerKey = key;
    }

    public void updateChildList(String id, List<ActiveChildEntity> tmpList) {
        String key;
        if (ThemeManager.getInstance().isParent() && getUserType() == 2) {
            key = ownerKey;
        } else {
            key = getCurrentUserKey();
        }
        String metaKey = key + id;
        // Stashes the current evaChildList in tempList before installing tmpList, and a second
        // call before flushTempList overwrites that stash. Both methods look up key + id only,
        // never the bare report-mode id.
        if (entityCache.containsKey(metaKey)) {
            ActiveEntity entity = entityCache.get(metaKey);
            entity.setTempList(entity.getEvaChildList());
            entity.setEvaChildList(tmpList);
            entityCache.put(metaKey, entity);
        }
    }

    public static class ActiveEntityCacheHolder {
        public static ActiveEntityCache instance = new ActiveEntityCache();
    }
}
