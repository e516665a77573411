package app.parent.view

import com.banzhi.lib.base.IView
import com.albevik.parent.bean.WeldaViaActiveBean
import com.albevik.parent.bean.WeldaViaBean

/**
 * Both callbacks accept a null list, so implementations must handle that case.
 */
interface WeldaViaView : IView {
    fun showActiveRecords(list: List<WeldaViaActiveBean>?)
    /**
     * 显示成长树记录
     */ fun showWeldaVia(list: List<WeldaViaBean>?, mode: Int)

}
