/*
 * Holds four strings from an upload result: a file path, a file key and two server addresses, each
 * behind a plain getter and setter.
 */
package com.albevik.base.entity;

/**
 * Where the file service stored an upload (and the key to go on with a chunked one).
 */
public class UploadResponse {
    /**
     * The capitalized field names are kept as they are; a reflection-based JSON mapper such as
     * Gson matches keys by these exact names, so renaming a field changes the key it reads.
     */
    private String FilePath;
    private String FileKey;
    private String FileServeAddress;
    private String ServeAddress;

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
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
}
