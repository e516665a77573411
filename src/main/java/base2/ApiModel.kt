/*
 * Base model whose instances each create a HomeworkApi proxy through RetrofitClient.getInstance()
 * at construction.
 */
package base2

import com.banzhi.lib.base.IModel
import app.network.RetrofitClient
import base.HomeworkApi

/**
 * 持有 [HomeworkApi] 实例的基础 Model。
 */
open class ApiModel : IModel {

    val api: HomeworkApi = RetrofitClient.getInstance().create(HomeworkApi::class.java)

    override fun httpUtil() {
    }
}
