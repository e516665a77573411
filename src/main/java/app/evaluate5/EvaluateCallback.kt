/*
 * Receives a loaded EvaluateInfo, which may be null, together with its index type.
 */
package app.evaluate5

import com.albevik.base.entity.request.EvaluateInfo

interface EvaluateCallback {
    fun onIndexLoaded(info: EvaluateInfo?, indexType: Int)
}
