/*
 * Collects a description of the running app and device and turns it into JSON. appInfoJson() reads
 * the package manager, the SDK level, the system http.agent property and a stored app UUID into a
 * fresh instance, then serializes it with Gson. JSON keys come from @SerializedName where present;
 * PlatType and agent have none, so Gson writes them under their Java field names.
 */
package com.albevik.base.entity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.util.AppContext;
import app.util.LoginTimeRecorder;

/**
 * App信息
 */

public class AppInfo {
    @SerializedName("Platform")
    private String platform = "Android";
    /**
     * Nothing in this class changes this after initialization, so the default 3 is serialized
     * under the key PlatType.
     */
    private int PlatType = 3;
    @SerializedName("Version")
    private String versionName;
    @SerializedName("Bundle")
    private String versionCode;
    @SerializedName("SystemVersion")
    private String systemVersion;
    /**
     * 包名
     */
    @SerializedName("BundleIdentifier")
    private String bundleIdentifier;

    @SerializedName("Appuuid")
    private String appUUId;

    /**
     * Api的user-agent
     */
    private String agent;


    /**
     * Unlike the no-arg path, this overwrites the default platform with the argument, which may be
     * null; agent and PlatType keep their initial values.
     */
    public AppInfo(String versionName, String versionCode, String systemVersion, String bundleIdentifier, String platform, String appUUId) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.systemVersion = systemVersion;
        this.bundleIdentifier = bundleIdentifier;
        this.platform = platform;
        this.appUUId = appUUId;
    }

    public AppInfo(){
    }

    /**
     * Starts from the no-arg instance, so platform stays Android. If getPackageInfo throws
     * NameNotFoundException, the trace is printed and every later setter is skipped. The JSON is
     * still returned, and since Gson omits null fields by default, it then carries only Platform
     * and PlatType.
     */
    public static String appInfoJson(){
        AppInfo appInfo = new AppInfo();
        try {
            PackageManager mgr = AppContext.getAppContext().getPackageManager();
            PackageInfo packageInfo = mgr.getPackageInfo(AppContext.getAppContext().getPackageName(), 0);
            // The int versionCode is turned into text to fit the String field, so 42 becomes "42".
            appInfo.setVersionCode(String.valueOf(packageInfo.versionCode));
            appInfo.setVersionName(packageInfo.versionName);
            appInfo.setBundleIdentifier(packageInfo.packageName);
            // The SDK level is also stored as text, so 30 becomes "30".
            appInfo.setSystemVersion(String.valueOf(Build.VERSION.SDK_INT));
            appInfo.setAgent(System.getProperty("http.agent"));
            appInfo.setAppUUId(LoginTimeRecorder.getAppUuid());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Gson().toJson(appInfo);
    }

    public String getAgent() {
        return agent;
    }

    public String getAppUUId() {
        return appUUId;
    }

    public String getBundleIdentifier() {
        return bundleIdentifier;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAppUUId(String appUUId) {
        this.appUUId = appUUId;
    }

    public void setBundleIdentifier(String bundleIdentifier) {
        this.bundleIdentifier = bundleIdentifier;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
