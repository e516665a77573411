/*
 * Base IModel that creates an AccountApi Retrofit service per instance; httpUtil does nothing.
 */
package model

import app.account.AccountApi
import app.network.RetrofitClient
import com.banzhi.lib.base.IModel

open class ApiModel : IModel {
    /**
     * 通用的API
     * @return AccountApi
     */
    val apiService: AccountApi = RetrofitClient.getInstance().create(AccountApi::class.java)

    override fun httpUtil() {

    }
}
