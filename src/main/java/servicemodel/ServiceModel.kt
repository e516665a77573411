/*
 * Open IModel base that creates an AwardApi Retrofit service at construction and leaves httpUtil
 * empty.
 */
package servicemodel

import api.AwardApi
import app.network.RetrofitClient
import com.banzhi.lib.base.IModel

/**
 * @description 数据Model
 */
open class ServiceModel : IModel {
    val api: AwardApi = RetrofitClient.instance.retrofit.create(AwardApi::class.java)
    override fun httpUtil() {

    }

}
