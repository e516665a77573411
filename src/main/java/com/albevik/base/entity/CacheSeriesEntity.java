package com.albevik.base.entity;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Unique;

/**
 * Version of one server cache (cacheMode); oldVersion and loadTime record what this device last loaded.
 */
@Entity
public class CacheSeriesEntity implements Serializable {
    @Unique
    private int CacheMode;
    private String Version;
    private String OldVersion;
    private String LoadTime;
    private boolean IsUpdate;

    public CacheSeriesEntity() {
    }

    public CacheSeriesEntity(int CacheMode, String Version, String OldVersion, String LoadTime, boolean IsUpdate) {
        this.CacheMode = CacheMode;
        this.Version = Version;
        this.OldVersion = OldVersion;
        this.LoadTime = LoadTime;
        this.IsUpdate = IsUpdate;
    }

    public int getCacheMode() {
        return CacheMode;
    }

    public void setCacheMode(int CacheMode) {
        this.CacheMode = CacheMode;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getOldVersion() {
        return OldVersion;
    }

    public void setOldVersion(String OldVersion) {
        this.OldVersion = OldVersion;
    }

    public String getLoadTime() {
        return LoadTime;
    }

    public void setLoadTime(String LoadTime) {
        this.LoadTime = LoadTime;
    }

    public boolean isUpdate() {
        return IsUpdate;
    }

    public void setUpdate(boolean IsUpdate) {
        this.IsUpdate = IsUpdate;
    }

    /**
     * True when the server's version differs from the one loaded last.
     */
    public boolean hasNewVersion() {
        return Version != null && !Version.equals(OldVersion);
    }

    /**
     * A cache may be reloaded when it has a new version or was never loaded.
     */
    public boolean canUpdate() {
        return hasNewVersion() || LoadTime == null;
    }
}
