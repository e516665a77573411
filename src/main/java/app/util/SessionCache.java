/*
 * Process-wide in-memory store for session values keyed by string, plus one avatar listener slot
 * and one user listener slot. The map is a plain HashMap, so each key holds one value, put
 * replaces any earlier value, and get returns null for an absent key.
 */
package app.util;

import app.listener.AvatarListener;
import app.listener.UserListener;

import java.util.HashMap;
import java.util.Map;

public class SessionCache {
    public Map<String, Object> store;
    public AvatarListener avatarListener;
    public UserListener userListener;

    //单例
    public static SessionCache getInstance() {
        return SessionCacheHolder.instance;
    }

    public static class SessionCacheHolder {
        public static SessionCache instance = new SessionCache();
    }
    /**
     * The constructor is public, so instances other than the shared one can be created, each with
     * its own separate map.
     */
    public SessionCache() {
        store = new HashMap<>();
    }

    public AvatarListener getAvatarListener() {
        return avatarListener;
    }

    public Object get(String key) {
        return store.get(key);
    }

    public UserListener getUserListener() {
        return userListener;
    }

    public void remove(String key) {
        store.remove(key);
    }

    public void clearUserListener() {
        this.userListener = null;
    }

    public void put(String key, Object object) {
        store.put(key, object);
    }

    public void setUserListener(UserListener userListener) {
        this.userListener = userListener;
    }

    public void setAvatarListener(AvatarListener avatarListener) {
        this.avatarListener = avatarListener;
    }
}
