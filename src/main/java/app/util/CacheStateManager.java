package app.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Which locally cached lists must be fetched again. Everything counts as changed once per launch
 * and again whenever the server announces a new cache version (CacheSeriesManager notifies); a
 * loader resets its flag after it has stored a fresh copy.
 */
public final class CacheStateManager {

    private static final CacheStateManager INSTANCE = new CacheStateManager();

    private final Set<String> fresh = new HashSet<>();
    private boolean needRefresh;
    private boolean menuUpdated;

    private CacheStateManager() {
        CacheSeriesManager.INSTANCE.addObserver((observable, arg) -> invalidateAll());
    }

    public static CacheStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void invalidateAll() {
        fresh.clear();
    }

    private synchronized boolean changed(String key) {
        return !fresh.contains(key);
    }

    private synchronized void reset(String key) {
        fresh.add(key);
    }

    public boolean isAwardLevelChanged() { return changed("awardLevel"); }
    public void resetAwardLevelState() { reset("awardLevel"); }

    public boolean isAwardCategoryChanged() { return changed("awardCategory"); }
    public void resetAwardCategoryState() { reset("awardCategory"); }

    public boolean isBannerChanged() { return changed("banner"); }
    public void resetBannerState() { reset("banner"); }

    public boolean isDimensionChanged() { return changed("dimension"); }
    public void resetDimensionState() { reset("dimension"); }

    public boolean isSchoolCourseChanged() { return changed("schoolCourse"); }
    public void resetSchoolCourseState() { reset("schoolCourse"); }

    public boolean isTeacherChanged() { return changed("teacher"); }
    public void resetTeacherChanged() { reset("teacher"); }

    public boolean isTeacherGroupChanged() { return changed("teacherGroup"); }
    public void resetTeacherGroupChanged() { reset("teacherGroup"); }

    public boolean isGrowthSystemExpired() { return changed("growthSystem"); }
    public void resetGrowthSystemExpired() { reset("growthSystem"); }

    public boolean isInteractiveExpired() { return changed("interactive"); }
    public void resetInteractiveExpired() { reset("interactive"); }

    public boolean isTreeLevelExpired() { return changed("treeLevel"); }
    public void resetTreeLevelExpired() { reset("treeLevel"); }

    /** Indexes of one index type. */
    public boolean needsRefresh(int indexType) { return changed("index" + indexType); }
    public void markRefreshed(int indexType) { reset("index" + indexType); }

    /** The menus must be reloaded (set after switching account, cleared on sign-out). */
    public synchronized boolean needsRefresh() { return needRefresh; }
    public synchronized void setNeedRefresh(boolean needRefresh) { this.needRefresh = needRefresh; }

    public synchronized boolean isMenuUpdated() { return menuUpdated; }
    public synchronized void setMenuUpdated(boolean menuUpdated) { this.menuUpdated = menuUpdated; }
}
