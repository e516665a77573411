/*
 * Screen contract for showing album records, an empty state, and showing or hiding loading.
 */
package app.album.view

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.zone.bean.AlbumRecordBean

interface AlbumView : IView {
    fun showRecords(records: List<AlbumRecordBean>?)
    fun showEmpty()
    fun showLoading()
    fun hideLoading()
}
