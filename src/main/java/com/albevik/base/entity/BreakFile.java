/*
 * Persists one upload record as a greenDAO row, so its progress can be read back later. A record
 * made through the three-argument constructor has a null id, zero offsets and IsComplete 0. Its
 * server-side fields (FileKey, RomotePath, FileServeAddress, ServeAddress) stay null until they
 * are set.
 */
package com.albevik.base.entity;

import java.io.File;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A resumable upload: the source path, the compressed file sent, how far it was sent and where it goes.
 */
@Entity
public class BreakFile {
    /**
     * A null Long id marks a row not yet inserted; greenDAO fills it in on insert.
     */
    @Id
    private Long id;
    /**
     * Unique Path allows at most one record per source file, so inserting a second record for the
     * same path fails at the database instead of adding a duplicate.
     */
    @Unique
    private String Path;
    private String CompressPath;
    private long FileSize;
    private long StarSeek;
    private long EndSeek;
    private String FileKey;
    private String RomotePath;
    private String FileServeAddress;
    private String ServeAddress;
    /**
     * Kept as an int rather than a boolean; a new record starts at 0.
     */
    private int IsComplete;
    private int MediaType;

    public BreakFile() {
    }

    /**
     * Sets all twelve columns at once in field order, so the two adjacent longs StarSeek and
     * EndSeek can be swapped by mistake without a compile error.
     */
    public BreakFile(Long id, String Path, String CompressPath, long FileSize, long StarSeek, long EndSeek, String FileKey, String RomotePath, String FileServeAddress, String ServeAddress, int IsComplete, int MediaType) {
        this.id = id;
        this.Path = Path;
        this.CompressPath = CompressPath;
        this.FileSize = FileSize;
        this.StarSeek = StarSeek;
        this.EndSeek = EndSeek;
        this.FileKey = FileKey;
        this.RomotePath = RomotePath;
        this.FileServeAddress = FileServeAddress;
        this.ServeAddress = ServeAddress;
        this.IsComplete = IsComplete;
        this.MediaType = MediaType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public String getCompressPath() {
        return CompressPath;
    }

    public void setCompressPath(String CompressPath) {
        this.CompressPath = CompressPath;
    }

    public long getFileSize() {
        return FileSize;
    }

    public void setFileSize(long FileSize) {
        this.FileSize = FileSize;
    }

    public long getStarSeek() {
        return StarSeek;
    }

    public void setStarSeek(long StarSeek) {
        this.StarSeek = StarSeek;
    }

    public long getEndSeek() {
        return EndSeek;
    }

    public void setEndSeek(long EndSeek) {
        this.EndSeek = EndSeek;
    }

    public String getFileKey() {
        return FileKey;
    }

    public void setFileKey(String FileKey) {
        this.FileKey = FileKey;
    }

    public String getRomotePath() {
        return RomotePath;
    }

    public void setRomotePath(String RomotePath) {
        this.RomotePath = RomotePath;
    }

    public String getFileServeAddress() {
        return FileServeAddress;
    }

    public void setFileServeAddress(String FileServeAddress) {
        this.FileServeAddress = FileServeAddress;
    }

    public String getServeAddress() {
        return ServeAddress;
    }

    public void setServeAddress(String ServeAddress) {
        this.ServeAddress = ServeAddress;
    }

    public int getIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(int IsComplete) {
        this.IsComplete = IsComplete;
    }

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int MediaType) {
        this.MediaType = MediaType;
    }

    /**
     * A new record for path, to be sent from compressPath (the same file when nothing was
     * compressed); the size is the compressed file's length.
     */
    public BreakFile(String path, String compressPath, int mediaType) {
        this.Path = path;
        this.CompressPath = compressPath;
        this.MediaType = mediaType;
        // File.length() returns 0 when compressPath names no existing file, so a wrong path yields
        // FileSize 0 rather than an exception; a null compressPath makes the File constructor
        // throw.
        this.FileSize = new File(compressPath).length();
    }
}
