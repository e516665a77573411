/*
 * Adds a fixed set of headers plus the current session's token, organisation id, app, device and
 * time headers to each request passing through the OkHttp chain, then forwards it. The token and
 * organisation id are read first, and are also handed to CacheManager2.loadCache with the request
 * path before the session headers are attached. Any exception in that block is printed, and the
 * request still goes out with whatever headers were added up to that point.
 */
package app.interceptor;

import com.banzhi.lib.utils.DeviceUtils;
import com.banzhi.lib.utils.SPUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.AppInfo;
import com.albevik.base.entity.UserBean;

import java.io.IOException;

import app.util.CacheManager2;
import app.util.LoginTimeRecorder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * 获取机构id
     */
    public final String getUserOrgId(){
        // Yields an empty string when Commons holds no user bean.
        UserBean userBean = Commons.Companion.getInstance().getUserBean();
        if(userBean != null){
            return userBean.getOrgId();
        }
        return  "";
    }

    /**
     * 获取token
     */
    public final String getToken(){
        SPUtils sharedPreferences = SPUtils.getInstance("token");
        // Yields an empty string when the "token" preferences have no token entry.
        return sharedPreferences.getString("token","");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        request
                .addHeader("Content-type", "application/json")
                .addHeader("Accept","*/*")
                .addHeader("Terminal", "$0" )
                .addHeader("User-Agent",System.getProperty("http.agent"));

        try {
            String token = getToken();
            String orgId = getUserOrgId();

            // Runs before the session headers are added, so an exception thrown here means none of
            // them are attached.
            CacheManager2.Companion.getInstance().loadCache(chain.request().url().url().getPath(),token,orgId);

            request
                    .addHeader("token", token)
                    .addHeader("device", "Android")
                    .addHeader("APPINFO", AppInfo.appInfoJson())
                    .addHeader("manufacturer", DeviceUtils.getManufacturer())
                    .addHeader("model", DeviceUtils.getModel())
                    .addHeader("servertime",LoginTimeRecorder.getServerTime())
                    .addHeader("deviceTime",LoginTimeRecorder.getDeviceTime())
                    ;
        }catch (Exception e){
            e.printStackTrace();
        }
        return chain.proceed(request.build());
    }
}
