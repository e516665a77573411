/*
 * Screen contract that receives one class tree score entity, which may be null.
 */
package classtree

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ClassTreeScoreEntity

 interface ClassTreeScoreView:IView {
    fun showClassTreeScore(classTreeScoreBean: ClassTreeScoreEntity?)
}
