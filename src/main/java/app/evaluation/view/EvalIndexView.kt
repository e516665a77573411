/*
 * Declares a view callback that receives a possibly null list of evaluation indexes.
 */
package app.evaluation.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.evaluate.EvalutionIndexInfo

interface EvalIndexView: IView {
    fun showIndexes(indexs: List<EvalutionIndexInfo>?)
}
