/*
 * Lists album upload records. Each row has the uploader's avatar and name, an HTML description, a
 * relative time, like and collection buttons, and a nested three-column grid of that record's
 * pictures. In edit mode, tapping a picture toggles its check mark. Otherwise the tap opens a
 * gallery preview. getDeleteList gathers the checked pictures into delete requests grouped by
 * record, and selectAll sets or clears every check before rebinding all rows.
 */
package com.albevik.grwothcompass4.zone.adapter

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yanzhenjie.album.Album
import app.signature.HtmlImageGetter
import app.util.DateUtils
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.widget.view.CircleImageView
import com.google.gson.Gson
import com.albevik.base.common.Commons
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.bean.AlbumDeleteBean
import com.albevik.grwothcompass4.zone.bean.AlbumDeleteInfo
import com.albevik.grwothcompass4.zone.bean.AlbumPictureInfo
import com.albevik.grwothcompass4.zone.bean.AlbumRecordBean
import com.yanzhenjie.album.api.widget.Widget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlbumPhotoRecordAdapter : BaseRecyclerViewAdapter<AlbumRecordBean, BaseViewHolder> {
    constructor(datas: MutableList<AlbumRecordBean>) : super(datas)

    override fun bindView(holder: BaseViewHolder, bean: AlbumRecordBean, position: Int) {
        val ivHead = holder.getView<CircleImageView>(R.id.ivHead)
        loadAvatar(bean, ivHead)
        val tvLike = holder.getView<TextView>(R.id.tvLike)
        val tvCollcetion = holder.getView<TextView>(R.id.tvCollcetion)
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvRemark = holder.getView<TextView>(R.id.tvRemark)
        // Hidden on every bind, so a recycled row never shows it.
        holder.setVisible(R.id.group, false)
        tvName.text = bean.cjrxm
        // An empty or null description is rendered as empty HTML. The image getter is given
        // tvRemark so inline images can load into that view.
        tvRemark.text = Html.fromHtml(if (TextUtils.isEmpty(bean.ms)) "" else bean.ms, HtmlImageGetter(mContext, tvRemark), null)
        // The time is shown relative to now, after parsing cjsj with DateUtils.dateTimeFormat.
        val time = TimeUtils.getFriendlyTimeSpanByNow(bean.cjsj, DateUtils.dateTimeFormat)
        holder.setText(R.id.tvTime,time)
        // The like and collection icons and colors are set on every bind, so a recycled row does
        // not keep styling from a previous record.
        tvLike.setCompoundDrawables(ResHelper.getDrawable(mContext, R.drawable.fabulous_icon), null, null, null)
        tvLike.setTextColor(mContext.resources.getColor(R.color.textColor))
        tvCollcetion.setCompoundDrawables(ResHelper.getDrawable(mContext, R.drawable.collection_icon), null, null, null)
        tvCollcetion.setTextColor(mContext.resources.getColor(R.color.textColor))
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // A new layout manager and picture adapter are created on every bind, so the nested grid
        // always shows this record's urls.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        val photoAdapter = AlbumPictureAdapter(bean.urls)
        // The nested adapter's edit flag is copied here at bind time, so a change to isEdit needs
        // a rebind to show or hide the checkboxes. The click handler below reads this adapter's
        // isEdit when the click happens.
        photoAdapter.setEdit(isEdit)
        photoAdapter.setOnItemClickListener { view, i ->
            val info = photoAdapter.getItem(i)
            if (isEdit) {
                // The clicked cell's checkbox is updated directly instead of through a notify
                // call. The toggled info is then written back to the same position.
                val ivCheck = view.findViewById<AppCompatCheckBox>(R.id.checkbox)
                info.isCheck = !info.isCheck
                ivCheck.isChecked = info.isCheck
                photoAdapter.updateItem(info, i)
            } else {
                // Preview opens at the tapped index over all of this record's pictures.
                previewPictures(i, bean.urls)
            }
        }
        recyclerView.adapter = photoAdapter
        holder.setVisible(R.id.ivMore,false)


        // The click is registered even though ivMore is hidden just above. All three ids are
        // registered on every bind.
        holder.addClickListener(R.id.ivMore)
        holder.addClickListener(R.id.tvLike)
        holder.addClickListener(R.id.tvCollcetion)
    }

    /**
     * Shows a placeholder first and tags the view with the bean. The async user lookup only runs
     * for gender 0. Its callback switches to the main thread and loads the photo only if the
     * view's tag is still this same bean, so a recycled row is not given another record's avatar.
     * A null user gives a null photo and gender 1.
     */
    private fun loadAvatar(bean: AlbumRecordBean,avatar : CircleImageView) {
        avatar.setTag(R.id.ivHead, bean)
        avatar.setImageResource(R.drawable.tearch_manimg)
        when (bean.gender) {
            0 -> {
                Commons.instance.getUserEntity(1,bean.cjr){ user ->
                    GlobalScope.launch(Dispatchers.Main) {
                        if (avatar.getTag(R.id.ivHead) === bean) {
                            PortraitLoader.loadTeacherAvatar(mContext, user?.photo, avatar, user?.gender ?: 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one delete entry per record that has any checked picture. Each entry holds the
     * picture id plus the record's class, creator and term. For example, record A with 2 of 3
     * pictures checked and record B with none give one entry for A with 2 pictures. No data gives
     * an empty list.
     */
    fun getDeleteList():MutableList<AlbumDeleteBean> {
        val deletes  = arrayListOf<AlbumDeleteBean>()
        mDatas.forEach {
            val suIds = arrayListOf<AlbumDeleteInfo>()
            it.urls?.forEach {picture ->
                if (picture.isCheck){
                    val info  = AlbumDeleteInfo()
                    info.id= picture.id
                    info.classId = it.bjId
                    info.createUserId = it.cjr
                    info.termId = it.ssxq
                    suIds.add(info)
                }
            }
            if (!suIds.isNullOrEmpty()){
                val delete  = AlbumDeleteBean()
                delete.id = it.id
                delete.pictures = suIds
                deletes.add(delete)
            }
        }
        return deletes
    }


    /**
     * Sets the check state of every picture in every record, then rebinds all rows. This rebuilds
     * each nested adapter, so the checkboxes show the new state.
     */
    fun selectAll(isSelect : Boolean){
        mDatas.forEach {
            val photos  = it.urls
            photos.forEach {
                it.isCheck = isSelect
            }
            Log.e("TAG",Gson().toJson(photos))
        }
        Log.e("TEMP",Gson().toJson(mDatas))
        notifyDataSetChanged()
    }

    /**
     * 预览
     *
     * @param position 位置
     */
    fun previewPictures(position: Int, pictures: MutableList<AlbumPictureInfo>) {
        // paths keeps the order of pictures, so position points at the same picture in the
        // gallery.
        val paths = ArrayList<String?>()
        for (i in pictures.indices) {
            paths.add(pictures[i].url)
        }
        val widget = Widget.newDarkBuilder(mContext)
            .title("查看照片")
            .build()
        // All paths are passed, and the gallery starts at the given position.
        Album.gallery(mContext).checkedList(paths).widget(widget)
            .currentPosition(position).start()
    }


    /**
     * Every row uses the same layout, whatever the view type.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_album_record
    }
}
