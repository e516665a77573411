/*
 * Open base model that creates a ParentApi client from the shared Retrofit holder for each
 * instance; httpUtil does nothing.
 */
package app.service

import app.network.RetrofitClient
import com.banzhi.lib.base.IModel
import parent.api.ParentApi

open class ServiceModel :IModel {
    override fun httpUtil() {

    }

    var api =RetrofitClient.ServiceHolder.getInstance().create(ParentApi::class.java)
}
