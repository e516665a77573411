/*
 * Screen contract that receives area search results; the list may be null.
 */
package app.ui.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.AreaBean

interface AreaSearchView :IView {
    fun showAreaSearchResult(areas:List<AreaBean>?);
}
