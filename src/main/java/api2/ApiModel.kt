/*
 * Gives each instance a HomeApi service created from the shared Retrofit client, and httpUtil does
 * nothing.
 */
package api2

import app.home.HomeApi
import app.network.RetrofitClient
import com.banzhi.lib.base.IModel

open class ApiModel : IModel {

    val api: HomeApi =
        RetrofitClient.holder.getInstance().getRetrofit().create(HomeApi::class.java)!!

    override fun httpUtil() {}
}
