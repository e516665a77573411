/*
 * Gives every subclass an api field, an AttendanceApi proxy that RetrofitClient builds in each
 * instance's initializer.
 */
package app.base

import app.attendance.api.AttendanceApi
import app.network.RetrofitClient
import com.banzhi.lib.base.IModel

open class BaseApiModel : IModel {

    val api: AttendanceApi

    init {
        api = RetrofitClient.instance.create<AttendanceApi>(
            AttendanceApi::class.java
        )
    }

    override fun httpUtil() {
        // no-op
    }

}
