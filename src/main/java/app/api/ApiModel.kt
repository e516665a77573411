/*
 * Exposes to subclasses an AssistantApi Retrofit service, created for each instance from the
 * shared RetrofitClient.
 */
package app.api

import app.assistant.api.AssistantApi
import app.network.RetrofitClient
import com.banzhi.lib.base.IModel

open class ApiModel : IModel {
    val service: AssistantApi = RetrofitClient.instance.create(AssistantApi::class.java)

    override fun httpUtil() {

    }
}
