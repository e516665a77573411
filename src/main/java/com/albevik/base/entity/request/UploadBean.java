/*
 * Carries the fields of one upload call as plain mutable properties. Nothing here checks that they
 * agree with each other, so values such as FileSize, Offset and the StartSeed/EndSeek pair are
 * passed on exactly as the caller set them.
 */
package com.albevik.base.entity.request;

/**
 * A file sent to the file service: whole as base64, or one chunk of a resumable upload.
 */
public class UploadBean {
    private String SchoolId;
    private String ClassId;
    /**
     * The int and long fields start at 0 until set, so an unset AttachType, Offset, FileSize,
     * FileStatus, StartSeed or EndSeek reads as 0 rather than as absent.
     */
    private int AttachType;
    private String FileExten;
    private String FileBaseString;
    /**
     * Content is held as an int array rather than byte[]. Both accessors pass the same array
     * reference through without copying, so a change the caller makes to that array after
     * setFileBytes or getFileBytes is seen by this bean.
     */
    private int[] FileBytes;
    /**
     * Offset, FileSize, StartSeed and EndSeek are long, so positions and sizes past 2,147,483,647,
     * the int limit, still fit.
     */
    private long Offset;
    private String RomotePath;
    private String FileKey;
    private String FileServeAddress;
    private String ServeAddress;
    private long FileSize;
    private int FileStatus;
    private long StartSeed;
    private long EndSeek;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public int getAttachType() {
        return AttachType;
    }

    public void setAttachType(int AttachType) {
        this.AttachType = AttachType;
    }

    public String getFileExten() {
        return FileExten;
    }

    public void setFileExten(String FileExten) {
        this.FileExten = FileExten;
    }

    public String getFileBaseString() {
        return FileBaseString;
    }

    public void setFileBaseString(String FileBaseString) {
        this.FileBaseString = FileBaseString;
    }

    public int[] getFileBytes() {
        return FileBytes;
    }

    public void setFileBytes(int[] FileBytes) {
        this.FileBytes = FileBytes;
    }

    public long getOffset() {
        return Offset;
    }

    public void setOffset(long Offset) {
        this.Offset = Offset;
    }

    public String getRomotePath() {
        return RomotePath;
    }

    public void setRomotePath(String RomotePath) {
        this.RomotePath = RomotePath;
    }

    public String getFileKey() {
        return FileKey;
    }

    public void setFileKey(String FileKey) {
        this.FileKey = FileKey;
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

    public long getFileSize() {
        return FileSize;
    }

    public void setFileSize(long FileSize) {
        this.FileSize = FileSize;
    }

    public int getFileStatus() {
        return FileStatus;
    }

    public void setFileStatus(int FileStatus) {
        this.FileStatus = FileStatus;
    }

    public long getStartSeed() {
        return StartSeed;
    }

    public void setStartSeed(long StartSeed) {
        this.StartSeed = StartSeed;
    }

    public long getEndSeek() {
        return EndSeek;
    }

    public void setEndSeek(long EndSeek) {
        this.EndSeek = EndSeek;
    }
}
