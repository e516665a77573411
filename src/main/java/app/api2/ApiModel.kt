/*
 * Base model where each instance creates its own MessageApi from the shared Retrofit client.
 */
package app.api2

import app.message.api.MessageApi
import app.network.RetrofitClient
import com.banzhi.lib.base.IModel

open class ApiModel : IModel {

    val apiService: MessageApi = RetrofitClient.instance.getRetrofit().create(MessageApi::class.java)

    override fun httpUtil() {

    }

}
