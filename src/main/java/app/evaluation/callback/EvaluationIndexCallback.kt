/*
 * Callback interface that hands a loaded evaluation index to its listener.
 */
package app.evaluation.callback

import com.albevik.base.entity.evaluate.EvalutionIndexInfo

interface EvaluationIndexCallback {

    fun onIndexLoaded(indexInfo: EvalutionIndexInfo)
}
