/*
 * Caches a student's growth tree in greenDAO, one row per StudentId. It holds the coins still to
 * pick, the growth systems, the total points per system, the system averages and the tree levels.
 * Each list is stored as one String column through its own converter. LoadTime holds epoch
 * milliseconds so canLoad can tell whether the cached copy is from today. The two shorter
 * constructors build partial roots: one without a student or load time, and one for the state
 * after coins were picked.
 */
package com.albevik.base.entity;

import com.albevik.base.entity.converter.GrowthSystemEntityListConverter;
import com.albevik.base.entity.converter.SystemScoreListConverter;
import com.albevik.base.entity.converter.TreeCoinListConverter;
import com.albevik.base.entity.converter.TreeLevelListConverter;
import com.albevik.base.entity.converter.TreeScoreListConverter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A student's growth tree: coins to pick, systems, total points, system averages and tree levels.
 */
@Entity
public class TreeCoinRoot implements Serializable {
    /**
     * Unique, so there is at most one cached tree per student, and inserting another row for the
     * same id fails.
     */
    @Unique
    private String StudentId;
    /**
     * Epoch milliseconds of the last load, as read by Calendar.setTimeInMillis in canLoad. A value
     * of 0 or below makes canLoad return true.
     */
    private long LoadTime;
    @Convert(converter = TreeCoinListConverter.class, columnType = String.class)
    private List<TreeCoinBean> CoinList;
    @Convert(converter = GrowthSystemEntityListConverter.class, columnType = String.class)
    private List<GrowthSystemEntity> SystemEntities;
    @Convert(converter = TreeScoreListConverter.class, columnType = String.class)
    private List<TreeScoreBean> EvaTotalPoints;
    /**
     * This list is public, so it can be written directly without going through setTXAVGDataS.
     */
    @Convert(converter = SystemScoreListConverter.class, columnType = String.class)
    public List<SystemScoreBean> tXAVGDataS;
    @Convert(converter = TreeLevelListConverter.class, columnType = String.class)
    private List<TreeLevelEntity> TreeLevels;

    public TreeCoinRoot() {
    }

    public TreeCoinRoot(String StudentId, long LoadTime, List<TreeCoinBean> CoinList, List<GrowthSystemEntity> SystemEntities, List<TreeScoreBean> EvaTotalPoints, List<SystemScoreBean> tXAVGDataS, List<TreeLevelEntity> TreeLevels) {
        this.StudentId = StudentId;
        this.LoadTime = LoadTime;
        this.CoinList = CoinList;
        this.SystemEntities = SystemEntities;
        this.EvaTotalPoints = EvaTotalPoints;
        this.tXAVGDataS = tXAVGDataS;
        this.TreeLevels = TreeLevels;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public long getLoadTime() {
        return LoadTime;
    }

    public void setLoadTime(long LoadTime) {
        this.LoadTime = LoadTime;
    }

    public List<TreeCoinBean> getCoinList() {
        return CoinList;
    }

    public void setCoinList(List<TreeCoinBean> CoinList) {
        this.CoinList = CoinList;
    }

    public List<GrowthSystemEntity> getSystemEntities() {
        return SystemEntities;
    }

    public void setSystemEntities(List<GrowthSystemEntity> SystemEntities) {
        this.SystemEntities = SystemEntities;
    }

    public List<TreeScoreBean> getEvaTotalPoints() {
        return EvaTotalPoints;
    }

    public void setEvaTotalPoints(List<TreeScoreBean> EvaTotalPoints) {
        this.EvaTotalPoints = EvaTotalPoints;
    }

    public List<SystemScoreBean> getTXAVGDataS() {
        return tXAVGDataS;
    }

    public void setTXAVGDataS(List<SystemScoreBean> tXAVGDataS) {
        this.tXAVGDataS = tXAVGDataS;
    }

    public List<TreeLevelEntity> getTreeLevels() {
        return TreeLevels;
    }

    public void setTreeLevels(List<TreeLevelEntity> TreeLevels) {
        this.TreeLevels = TreeLevels;
    }

    /**
     * Leaves StudentId null, LoadTime 0 and tXAVGDataS null. Because LoadTime is 0, canLoad
     * returns true for a root built this way.
     */
    public TreeCoinRoot(List<TreeCoinBean> coinList, List<GrowthSystemEntity> systemEntities,
                        List<TreeScoreBean> evaTotalPoints, List<TreeLevelEntity> treeLevels) {
        this.CoinList = coinList;
        this.SystemEntities = systemEntities;
        this.EvaTotalPoints = evaTotalPoints;
        this.TreeLevels = treeLevels;
    }

    /**
     * The root kept after coins were picked: the points, the coins left, the system averages and
     * when and for whom it was loaded.
     */
    public TreeCoinRoot(List<TreeScoreBean> evaTotalPoints, List<TreeCoinBean> coinList, List<SystemScoreBean> tXAVGDataS,
                        long loadTime, String studentId) {
        // SystemEntities and TreeLevels stay null here, so isEmpty on such a root depends only on
        // the coins and the points.
        this.EvaTotalPoints = evaTotalPoints;
        this.CoinList = coinList;
        this.tXAVGDataS = tXAVGDataS;
        this.LoadTime = loadTime;
        this.StudentId = studentId;
    }

    /** True when the root holds no coins, systems, points or levels. */
    public boolean isEmpty() {
        // tXAVGDataS and StudentId are not checked, so a root that holds only system averages
        // still counts as empty. A null list counts the same as an empty one.
        return (CoinList == null || CoinList.isEmpty())
                && (SystemEntities == null || SystemEntities.isEmpty())
                && (EvaTotalPoints == null || EvaTotalPoints.isEmpty())
                && (TreeLevels == null || TreeLevels.isEmpty());
    }

    /** True when this cached copy should be loaded again: it was not loaded today. */
    public boolean canLoad() {
        // Calendar.getInstance uses the default time zone, so "today" means the device's local
        // calendar day.
        java.util.Calendar loaded = java.util.Calendar.getInstance();
        loaded.setTimeInMillis(LoadTime);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Year and day of year together identify one date. For example, a load on day 45 of one
        // year checked on day 45 of the next differs in YEAR, so the method returns true. A
        // LoadTime of 0 or below returns true at once.
        return LoadTime <= 0 || loaded.get(java.util.Calendar.YEAR) != now.get(java.util.Calendar.YEAR)
                || loaded.get(java.util.Calendar.DAY_OF_YEAR) != now.get(java.util.Calendar.DAY_OF_YEAR);
    }
}
