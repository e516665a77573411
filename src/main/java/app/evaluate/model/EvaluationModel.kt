/*
 * Model whose api field builds an EvaluationApi from RetrofitClient's shared instance, with an
 * empty httpUtil.
 */
package app.evaluate.model

import app.network.RetrofitClient
import com.banzhi.lib.base.IModel
import evaluation.EvaluationApi

/**
 * 评价相关Model
 */
open class EvaluationModel : IModel {

    override fun httpUtil() {}

    var api: EvaluationApi = RetrofitClient.getInstance().create(EvaluationApi::class.java)
}
