/*
 * Lists the classes a teacher can open albums for and reports a tap to the listener. initData
 * builds the list from the linked class record: the head class first, then each lecturer class not
 * yet present, each named from the flattened child org list. initView must run first, since it
 * creates the adapter over the same classes list that initData refills and initListener wires up.
 */
package com.albevik.grwothcompass4.zone.ui.album

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.grwothcompass4.zone.R
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.base.IView

/**
 * The class albums a teacher opens: the class the teacher heads (which the teacher manages) and the
 * classes the teacher lectures, named from the school's class tree. A tap hands the class to the
 * listener that ZoneAlbumActivity sets.
 */
class AlbumClassFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {

    interface OnClassItemClickListener {
        fun onClassClick(classId: String, className: String, isManage: Boolean)
    }

    /**
     * isManage is true only for the head class, and it sets both the row label and the flag passed
     * on a tap.
     */
    class AlbumClass(val id: String, val name: String, val isManage: Boolean)

    /**
     * Stays null until setOnItemClickListener is called; until then a tap does nothing, because
     * the call is made with ?.
     */
    private var listener: OnClassItemClickListener? = null
    private val classes = mutableListOf<AlbumClass>()
    private lateinit var adapter: BaseRecyclerViewAdapter<AlbumClass, BaseViewHolder>

    fun setOnItemClickListener(listener: OnClassItemClickListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.fragment_album_class

    override fun initView() {
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        adapter = object : BaseRecyclerViewAdapter<AlbumClass, BaseViewHolder>(classes) {
            override fun getLayoutId(viewType: Int): Int = R.layout.item_album_class

            override fun bindView(holder: BaseViewHolder, item: AlbumClass, position: Int) {
                holder.setText(R.id.tvClassName, item.name)
                holder.setText(R.id.tvClassRole, if (item.isManage) "班主任" else "任课")
            }
        }
        recyclerView.adapter = adapter
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, position ->
            val item = adapter.getItem(position)
            listener?.onClassClick(item.id, item.name, item.isManage)
        }
    }

    override fun initData() {
        classes.clear()
        // Flattens the child lists of every org entity, skipping null ones; if two entries share
        // an id, the first one supplies the name.
        val names = Commons.getInstance().getOrgEntities().flatMap { it.chidOrgList ?: emptyList() }
        val linkedClass = Commons.getInstance().getLinkedClass()
        val headClass = linkedClass?.teacherClass
        val ids = mutableListOf<String>()
        if (!headClass.isNullOrEmpty()) ids.add(headClass)
        // Example: head class c1 and lecturer classes [c2, c1, c2] give ids [c1, c2], because the
        // contains check drops the head class and any repeats within the lecturer list.
        linkedClass?.lecturerClass?.forEach { if (!ids.contains(it)) ids.add(it) }
        // A class missing from the org tree is labelled with its id, so c2 shows as c2 when no
        // entry matches.
        ids.forEach { id ->
            classes.add(AlbumClass(id, names.firstOrNull { it.id == id }?.name ?: id, id == headClass))
        }
        adapter.notify(classes)
    }

    override fun loadData() {
    }

    override fun processClick(v: View) {
    }

    companion object {
        @JvmStatic
        fun newInstance(userId: String?) = AlbumClassFragment().apply {
            arguments = Bundle().apply { putString("userId", userId) }
        }
    }
}
