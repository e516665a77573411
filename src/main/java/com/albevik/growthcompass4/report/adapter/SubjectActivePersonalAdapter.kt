/*
 * Binds a list of PersonalSubjectActiveBean rows in two layouts. Rows flagged isActive show a
 * logo, a name and a rounded star total. Other rows show the evaluator and time, a remark, a
 * nested index list, attachments and a type icon. getItemViewType picks the type from isActive,
 * getLayoutId maps that type to a layout, and bindView fills the matching views. Clicks inside a
 * nested list are forwarded to the listener registered on this adapter, with the parent row's
 * position.
 */
package com.albevik.growthcompass4.report.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.PersonalSubjectActiveBean
import app.util.DateUtils
import image.ImageLoader

class SubjectActivePersonalAdapter(datas: MutableList<PersonalSubjectActiveBean>) :
    BaseRecyclerViewAdapter<PersonalSubjectActiveBean,BaseViewHolder>(datas) {

    /**
     * Own reference to the listener, read only when a child item is clicked, so a listener set
     * after rows are bound is still the one that gets called.
     */
    private var itemClickListener: OnItemClickListener?=null

    /**
     * Marker type returned by getItemViewType for active rows; getLayoutId and bindView compare
     * against it, so all three must use this same value.
     */
    private val activeViewType = 1795


    /**
     * Any type other than activeViewType, including whatever the base class returns, falls back to
     * the evaluation layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == activeViewType) {
            R.layout.item_subject_active_personal_active
        } else {
            R.layout.item_subject_active_personal
        }
    }

    override fun bindView(
        holder: BaseViewHolder,
        bean: PersonalSubjectActiveBean,
        position: Int
    ) {
        // Branching on the holder's view type rather than on bean.isActive means every view
        // fetched below exists in the layout that was inflated.
        if (activeViewType == holder.itemViewType){
            val ivLogoView = holder.getView<CircleImageView>(R.id.ivLogoView)
            ImageLoader.getInstance().loadImage(mContext,bean.activeLogo,ivLogoView,R.drawable.shaky_defaultimg)
            holder.setText(R.id.tvActiveName,bean.activeName)
            holder.getView<TextView>(R.id.tvTotalStar).text = formatStarCount(bean.totalStar)
        }else{
            // Evaluator name and formatted evaluation time share one text view, separated by two
            // tab characters.
            holder.setText(R.id.evalutionTime,bean.pjrxm + "\t\t" + DateUtils.toDateString(bean.pjsj))
            holder.setText(R.id.evalutionContent,bean.bz)
            // The remark view is hidden when bz is null or empty.
            holder.setVisible(R.id.evalutionContent,!TextUtils.isEmpty(bean.bz))
            bindChildRecycler(holder, bean, position)
            val mediaView = holder.getView<MediaRecyclerView>(R.id.mediaView)
            // The media view is registered as a lifecycle observer only when the context is an
            // AppCompatActivity; any other context skips this.
            if (mContext is AppCompatActivity){
                (mContext as AppCompatActivity).lifecycle.addObserver(mediaView)
            }
            mediaView.setHasAdded(false)
            mediaView.setAttachments(bean.fjList)
            val ivActitveType = holder.getView<ImageView>(R.id.ivActitveType)
            // hdxs values 1 and 2 pick their own icons, and every other value, including
            // unexpected codes, gets the third icon.
            val resId = when (bean.hdxs) {
                1 -> {
                    R.drawable.icon_discuss_self
                }
                2 -> {
                    R.drawable.icon_discuss_mutual
                }
                else -> {
                    R.drawable.icon_discuss_proactive
                }
            }
            ivActitveType.setImageResource(resId)
            holder.setVisible(R.id.ivActitveType,false)
        }

    }

    override fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        super.setOnItemClickListener(onItemClickListener)
        this.itemClickListener = onItemClickListener
    }
    /**
     * Builds a new LinearLayoutManager and ReportStarPersonalChildAdapter on each bind, so the
     * nested list always shows this bean's indexList.
     */
    private fun bindChildRecycler(
        holder: BaseViewHolder,
        bean: PersonalSubjectActiveBean,
        position: Int
    ) {
        val childRecycler = holder.getView<RecyclerView>(R.id.childRecycler)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.setSmoothScrollbarEnabled(true)
        layoutManager.isAutoMeasureEnabled = true
        childRecycler.layoutManager = layoutManager
        childRecycler.setHasFixedSize(true)
        // With nested scrolling off, the outer list handles scrolling for this embedded list.
        childRecycler.isNestedScrollingEnabled = false
        childRecycler.isFocusableInTouchMode = false
        val childAdapter = ReportStarPersonalChildAdapter(bean.indexList)
        // A click on a child item is reported as a click on the parent item
        childAdapter.setOnItemClickListener(object : OnItemClickListener {
            // The parent's position is captured at bind time, and the click reports
            // holder.itemView rather than the child view that was tapped.
            override fun onItemClickListener(v: View?, childPosition: Int) {
                itemClickListener?.onItemClickListener(holder.itemView, position)
            }
        })
        childRecycler.adapter = childAdapter
    }

    /**
     * Rounds the star total half up and styles only the number. For 3.5 the sum is 4.0, giving "4"
     * plus the two-character suffix, length 3, so the spans cover index 0 to 1, the digit alone;
     * 3.4 gives 3. toInt truncates toward zero, so half-up rounding holds only for non-negative
     * totals.
     */
    private fun formatStarCount(starCount: Double): SpannableString {
        val total = "${(starCount + 0.5).toInt()}颗星"
        val spannableTotal = SpannableString(total)
        val foregroundSpan = ForegroundColorSpan(Color.parseColor("#ffba00"))
        val textSizeSpan = RelativeSizeSpan(1.2f)
        // total.length-2 leaves out the fixed two-character suffix, so the colour and 1.2x size
        // cover all the digits, however many there are.
        spannableTotal.setSpan(foregroundSpan, 0, total.length-2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableTotal.setSpan(textSizeSpan, 0, total.length-2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableTotal
    }

    /**
     * mDatas[position] is read directly, so position must be a valid index into mDatas.
     */
    override fun getItemViewType(position: Int): Int {
        if (mDatas[position].isActive){
            return activeViewType
        }
        return super.getItemViewType(position)
    }


}
