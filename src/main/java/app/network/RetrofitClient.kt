/*
 * Holds one shared Retrofit instance and its base URL. Callers set the URL with setBaseUrl and
 * then call build, which attaches an OkHttp client configured by the block, an optional converter
 * factory, Gson and the RxJava2 call adapter. getRetrofit, the retrofit property and create all
 * need build to have run first. The companion and ServiceHolder expose the same single instance
 * under several names.
 */
package app.network

import android.annotation.SuppressLint
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.Serializable
import java.util.Objects

class RetrofitClient : Serializable {
    /**
     * 100L * 1024 * 1024 equals 104,857,600 bytes.
     */
    val cacheSize: Long = 100L * 1024 * 1024 //100M
    private var retrofitOrNull: Retrofit? = null
    private var baseUrl: String = ""
    fun setBaseUrl(baseUrl: String): RetrofitClient {
        this.baseUrl = baseUrl
        return this
    }

    fun build(factory: Converter.Factory? = null, block: OkHttpClient.Builder.() -> Unit) {
        if (baseUrl.isEmpty()) throw UninitializedPropertyAccessException("未设置baseurl")
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        // Retrofit tries converter factories in the order they were added, so a supplied factory
        // gets the first chance before Gson.
        factory?.let { builder.addConverterFactory(it) }
        builder.addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val client = OkHttpClient.Builder().apply(block).build()
        this.retrofitOrNull = builder.client(client).build()
    }

    /**
     * Throws NullPointerException until build has run.
     */
    fun getRetrofit() = retrofitOrNull!!
    /**
     * JvmName keeps this property's getter from clashing on the JVM with the getRetrofit()
     * function.
     */
    @get:JvmName("retrofit") val retrofit: Retrofit get() = getRetrofit()

    fun <T> create(service: Class<T>?): T {
        // If build has not run, this throws NullPointerException with a message instead of the
        // bare one from getRetrofit.
        return Objects.requireNonNull<Retrofit>(retrofitOrNull,"需要在application中调用create()创建retrofit对象").create(service)
    }

    /**
     * Before build, only the stored URL changes. Afterwards the Retrofit is rebuilt with the same
     * client and factories.
     */
    fun updateBaseUrl(url: String) {
        baseUrl = url
        retrofitOrNull?.let { retrofitOrNull = it.newBuilder().baseUrl(baseUrl).build() }
    }

    object ServiceHolder {
        @SuppressLint("StaticFieldLeak")
        val client = RetrofitClient()
        @JvmStatic fun getInstance() = client
    }

    companion object {
        val instance: RetrofitClient
            get() = ServiceHolder.client
        /** Other names callers use for the same singleton. */
        @JvmName("instance") fun getInstance() = instance
        @JvmStatic fun getClient() = instance
        val holder get() = ServiceHolder
    }
}
