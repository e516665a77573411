/*
 * Gives subclasses a ZoneApi Retrofit service, created per instance from RetrofitClient when the
 * model is constructed.
 */
package app.model

import app.network.RetrofitClient
import app.zone.api.ZoneApi
import com.banzhi.lib.base.IModel

/**
 * 外界调用接口的模型，提供给子类接口调用对象的获取功能
 */
open class ApiModel : IModel{

    var apiService: ZoneApi = RetrofitClient.getClient().create(ZoneApi::class.java)

    override fun httpUtil() {
    }

}
