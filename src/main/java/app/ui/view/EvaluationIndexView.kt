/*
 * Screen contract that receives evaluation indexes with an optional message and is told whether
 * saving an index succeeded.
 */
package app.ui.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.evaluate.EvalutionIndexInfo

interface EvaluationIndexView:IView{
    fun showEvaluationIndexes(message :String?,list : List<EvalutionIndexInfo>?);
    fun onIndexSaved(isSuccess: Boolean);
}
