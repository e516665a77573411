/*
 * View callback for a nullable parent-count list and its isShared flag.
 */
package app.home6

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.home.bean.ParentEvaCountBean

interface ParentCountView : IView{
    fun showParentCounts(list: List<ParentEvaCountBean>?, isShared: Boolean)
}
