/*
 * Resolves server addresses. The base URL comes from the "BaseUrl" preference, and file paths come
 * from the session's SchoolEntity, else its UserBean, else DEFAULT_BASE_PATH.
 */
package app.util;

import android.text.TextUtils;

import com.banzhi.lib.utils.SPUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.SchoolEntity;
import com.albevik.base.entity.UserBean;

public class ServerUrls {
    /** The central server; the "app.defaultBaseUrl" setting points it elsewhere (e.g. a local stand-in). */
    public static final String DEFAULT_BASE_PATH = System.getProperty("app.defaultBaseUrl", "http://203.0.113.10:5000/");

    public static String getBaseUrl() {
        // An unset or empty stored value falls back to DEFAULT_BASE_PATH.
        String baseUrl = SPUtils.getInstance("BaseUrl").getString("BaseUrl");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = DEFAULT_BASE_PATH;
        }
        return baseUrl;
    }

    /**
     * 获取文件服务器地址
     */
    public static String getFileServerUrl() {
        String fileServerPath;
        Commons commons = Commons.Companion.getInstance();
        SchoolEntity schoolEntity = commons.getSchoolEntity();
        if (schoolEntity != null) {
            fileServerPath = schoolEntity.getFileServerApiPath();
        } else {
            UserBean userBean = commons.getUserBean();
            if (userBean != null) {
                fileServerPath = userBean.getFileServerApiPath();
            } else {
                fileServerPath = DEFAULT_BASE_PATH;
                // Returns the default directly, skipping the trailing-slash trim applied to paths
                // taken from the entities.
                return fileServerPath;
            }
        }
        // Drops one trailing slash, so "/files/" becomes "/files". A path that was just "/"
        // becomes empty and then falls back to the default.
        if (fileServerPath != null && fileServerPath.endsWith("/")) {
            fileServerPath = fileServerPath.substring(0, fileServerPath.length() - 1);
        }
        if (TextUtils.isEmpty(fileServerPath)) {
            fileServerPath = DEFAULT_BASE_PATH;
        }
        return fileServerPath;
    }


    public static String getWebFileUrl() {
        String webFile;
        Commons commons = Commons.Companion.getInstance();
        SchoolEntity schoolEntity = commons.getSchoolEntity();
        if (schoolEntity != null) {
            // The school's or user's value is returned as is, without trimming or an empty check,
            // so it may be null or empty.
            webFile = schoolEntity.getWebFilePath();
        } else {
            UserBean userBean = commons.getUserBean();
            if (userBean != null) {
                webFile = userBean.getWebFilePath();
            } else {
                webFile = DEFAULT_BASE_PATH;
                return webFile;
            }
        }
        return webFile;

    }
}
