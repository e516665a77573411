/*
 * Fails each outgoing call with an IOException, before anything is sent, when CommonModel reports
 * no network.
 */
package app.interceptor

import android.content.Context
import app.util.CommonModel
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * @desc: 网络检查拦截器
 * 在请求发出前检查网络状态，无网络直接拦截
 */
class NetworkCheckInterceptor(private val context: Context) : Interceptor {
    
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!CommonModel.isNetworkAvailable(context)) {
            // Thrown so the call never proceeds down the chain.
            throw IOException("No network available")
        }
        return chain.proceed(chain.request())
    }
}
