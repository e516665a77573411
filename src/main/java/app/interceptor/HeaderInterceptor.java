package app.interceptor;

import com.banzhi.lib.utils.DeviceUtils;
import com.banzhi.lib.utils.SPUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.AppInfo;
import com.albevik.base.entity.UserBean;

import java.io.IOException;

import app.util.CacheManager2;
import app.util.LoginTimeRecorder;

import yh.c0_2;
import yh.e0_2;
import yh.x_2;

public class HeaderInterceptor implements x_2 {

    /**
     * 获取机构id
     */
    public final String getUserOrgId(){
        // Returns "" instead of null when no user is stored, so the value can be passed on without
        // a check.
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
        // Empty string when nothing has been saved under "token", for example before login.
        String token = sharedPreferences.getString("token","");
        return  token;
    }

    @Override
    public e0_2 intercept(x_2.a_2 chain) throws IOException {
        c0_2.a_2 request = chain.request().i();
        request
                .a("Content-type", "application/json")
                .a("Accept","*/*")
                .a("Terminal", "$0" )
                .a("User-Agent",System.getProperty("http.agent"));

        // Anything thrown in this block is only logged. The request still proceeds with what was
        // set before the block. If loadCache throws, none of the values after it are set.
        try {
            String token = getToken();
            String orgId = getUserOrgId();

            // Runs before the calls below, using the same token and orgId values that are then
            // added to the request.
            CacheManager2.Companion.getInstance().loadCache(chain.request().k().t().getPath(),token,orgId);

            request
                    .a("token", token)
                    .a("device", "Android")
                    .a("APPINFO", AppInfo.appInfoJson())
                    .a("manufacturer", DeviceUtils.getManufacturer())
                    .a("model", DeviceUtils.getModel())
                    .a("servertime",LoginTimeRecorder.getServerTime())
                    .a("deviceTime",LoginTimeRecorder.getDeviceTime())
                    ;
        }catch (Exception e){
            e.printStackTrace();
        }
        return chain.proceed(request.b());
    }
}
