/*
 * Lets each call through, then reads the response body and treats a JSON Code of -1 as an expired
 * token. On expiry it logs in again, blocking, with the username and password saved in the Account
 * preferences. It stores the returned target as the new token and repeats the original request
 * once with that token header. If the refresh or the retry throws, it opens the login screen,
 * unless the failing call was one of the two login endpoints, and returns the first response. The
 * refresh runs on its own OkHttpClient, so the login call never passes through this interceptor.
 */
package app.interceptor

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import api3.ApiService
import app.util.AppContext
import app.util.ServerUrls
import app.util.ThemeManager
import app.util.TreeCoinManager
import com.alibaba.android.arouter.launcher.ARouter
import com.banzhi.lib.utils.SPUtils
import com.albevik.base.app.LibApplication
import com.albevik.base.common.Commons
import com.albevik.base.entity.request.LoginRequest
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @desc: Token 拦截器
 * 检测 token 过期 → 尝试静默刷新 (1 次) → 失败跳转登录页
 */
class TokenInterceptor : Interceptor {

    private val charset: Charset = Charset.forName("UTF-8")

    /**
     * 标记首次加载
     */
    private fun markFirstLoad() {
        // Only on a first login: clears the coin root and writes true into the first_load
        // preferences, keyed by the user's JZGLXX, or by the literal first_load when there is no
        // user.
        if (ThemeManager.getInstance().isFirstLogin) {
            TreeCoinManager.clearCoinRoot()
            val firstLoadSP = SPUtils.getInstance("first_load")
            val userBean = Commons.getInstance().userBean
            firstLoadSP.put(
                userBean?.JZGLXX ?: "first_load",
                true
            )
        }
    }

    /**
     * 用 Retrofit 主动刷新 Token
     */
    private fun refreshToken(): String {
        // An empty configured base URL falls back to ServerUrls.DEFAULT_BASE_PATH.
        var baseUrl = ServerUrls.getBaseUrl()
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ServerUrls.DEFAULT_BASE_PATH
        }
        // This client has only a logging interceptor, so the login call is never checked for
        // expiry and cannot start a nested refresh.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().apply {
                        // 请求体含账号密码，响应体含 token，不记录报文内容
                        level = HttpLoggingInterceptor.Level.BASIC
                    }).build()
            )
            .build()

        val accountSP = SPUtils.getInstance("Account")
        val username = accountSP.getString("username")
        val password = accountSP.getString("password")
        SPUtils.getInstance("token").getString("token")
        val userId = SPUtils.getInstance("token").getString("userId")
        val service = retrofit.create(ApiService::class.java)
        val loginUrl = buildTokenUrl(baseUrl)
        val response = service.submitLoginByUrl(
            loginUrl,
            LoginRequest(username, password).apply {
                this.userId = userId
            }
        ).execute()
        // A missing body or an unsuccessful result throws; intercept catches it and redirects to
        // login.
        if (response.body()?.isSuccessful != true) {
            throw IOException("token已过期")
        }
        val target = response.body()?.target.orEmpty()
        // The saved token is the response target, or an empty string when target is absent.
        SPUtils.getInstance("token").put("token", target)
        return target
    }

    private fun buildTokenUrl(baseUrl: String): String {
        val path = "/v1/home/GetTokenBYPassword"
        // The path always begins with a slash, so only a trailing slash on the base matters: base/
        // becomes base/v1/home/GetTokenBYPassword, not a double slash.
        return if (baseUrl.endsWith("/") && path.startsWith("/")) {
            baseUrl.substring(0, baseUrl.length - 1) + path
        } else {
            baseUrl + path
        }
    }

    private fun isTokenExpired(response: Response): Boolean {
        val body = response.body()!!
        val bufferClone = body.source()
        // Buffers the whole body. Reading from a clone of that buffer leaves the bytes in place,
        // so the caller can still read the body afterwards.
        bufferClone.request(Long.MAX_VALUE)
        val buffer = bufferClone.buffer
        var charset: Charset? = this@TokenInterceptor.charset
        body.contentType()?.let { charset = it.charset(this@TokenInterceptor.charset) }

        val bodyString = buffer.clone().readString(charset!!)
        try {
            // An empty body, text that is not a JSON object, or a missing Code (optInt gives 0)
            // all count as not expired.
            if (bodyString.isEmpty()) return false
            val jo = JSONObject(bodyString)
            Log.e("TOKEN===>", "isTokenExpired================>${jo.optInt("Code")}")
            return jo.optInt("Code") == -1
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * markFirstLoad reads the current userBean, so it runs before the shared Commons instance is
     * reset.
     */
    private fun redirectToLogin() {
        // 标记首次加载
        markFirstLoad()
        // 共享单例重置
        Commons.getInstance().reset()
        // 带上已保存的账号密码跳转到登录页，随后清空账号缓存
        val accountSP = SPUtils.getInstance("Account")
        // The saved username and password are passed to the login screen before the Account
        // preferences are cleared, so later refreshes find no stored credentials.
        ARouter.getInstance()
            .build("/login/LoginActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .withString("userName", accountSP.getString("username"))
            .withString("password", accountSP.getString("password"))
            .navigation()
        accountSP.clear()
        (AppContext.getAppContext() as? LibApplication)?.initVideoRecorder()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().build()
        val response = chain.proceed(request)

        if (!isTokenExpired(response)) {
            return response
        }

        // Token 过期 — 尝试静默刷新 1 次
        try {
            // A failure in the refresh or in the retried call falls through to the catch below.
            val newToken = refreshToken()
            val newRequest = chain.request().newBuilder()
                .removeHeader("token")
                .addHeader("token", newToken)
                .build()
            val newResponse = chain.proceed(newRequest)
            // The expired response is closed only after a retried one is in hand. The retried
            // response is returned without a second expiry check.
            response.close()
            return newResponse
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val url = chain.request().url().uri().path
                // Paths are matched by substring, so a failed refresh during either login call
                // never opens the login screen.
                val isLoginPage = url.contains("v1/home/TeacherEncLogin") ||
                        url.contains("v1/home/ParentStuEncLogin")
                if (!isLoginPage) {
                    // 刷新失败且不是登录接口 — 跳转登录页
                    redirectToLogin()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // The original expired response goes back to the caller. Its body is still readable
            // because only a clone of its buffer was read.
            return response
        }
    }
}
