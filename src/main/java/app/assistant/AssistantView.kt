/*
 * View callback receiving the possibly null list of active assistants.
 */
package app.assistant

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.assistant.bean.AssistantActiveBean

interface AssistantView : IView {
    fun showActiveAssistants(list: List<AssistantActiveBean>?)
}
