/*
 * Open base model whose api field is a QuareRixApi created from the shared RetrofitClient retrofit
 * at construction.
 */
package app.api.model

import app.quarerix.QuareRixApi
import app.network.RetrofitClient
import com.banzhi.lib.base.IModel

open class ApiModel : IModel {
    val api: QuareRixApi =
        RetrofitClient.instance.retrofit.create(QuareRixApi::class.java)

    override fun httpUtil() {
    }
}
