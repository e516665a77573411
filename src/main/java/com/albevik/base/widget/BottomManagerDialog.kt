package com.albevik.base.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The manage menu that slides up from the bottom: one row per item; a tap reports the row's
 * position to the listener (the caller reads the item's type to act on it).
 */
class BottomManagerDialog(context: Context) : Dialog(context) {

    class Item(val type: Int, val name: String)

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private val items = mutableListOf<Item>()
    private var listener: OnItemClickListener? = null
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }

    init {
        setContentView(list)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setItems(items: List<Item>) {
        this.items.clear()
        this.items.addAll(items)
        list.removeAllViews()
        items.forEachIndexed { position, item ->
            list.addView(TextView(context).apply {
                text = item.name
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                val pad = (14 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                setOnClickListener { v -> listener?.onItemClick(v, position) }
            })
        }
    }

    fun getItem(position: Int): Item = items[position]

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    companion object {
        /**
         * The evaluation screens' manage menu. buttonScore adds 3 for a group-manage button (type 3)
         * and 4 for an index-manage button (type 4): groups are managed where students are evaluated
         * and groups take part, indexes where the activity has the general format.
         */
        @JvmStatic
        fun buildItems(evalutionFormat: Int, buttonScore: Int, evaluatedObject: Int, groupParticipationType: Int): List<Item> {
            val items = mutableListOf<Item>()
            if ((buttonScore == 3 || buttonScore == 7) && evaluatedObject == 1 && groupParticipationType != 1) {
                items.add(Item(1, "添加小组"))
                items.add(Item(2, "管理小组"))
                items.add(Item(3, "小组成员"))
            }
            if ((buttonScore == 4 || buttonScore == 7) && evalutionFormat == 1) {
                items.add(Item(5, "添加指标"))
                items.add(Item(6, "指标管理"))
            }
            return items
        }

        /** The class list's manage menu: the classes' students are evaluated (object 1). */
        @JvmStatic
        fun buildItems(evalutionFormat: Int, buttonScore: Int, groupParticipationType: Int): List<Item> =
            buildItems(evalutionFormat, buttonScore, 1, groupParticipationType)

        /** The class manager's actions, by the type the screen acts on. */
        @JvmStatic
        fun defaultItems(): List<Item> = listOf(
            Item(1, "添加小组"),
            Item(2, "管理小组"),
            Item(3, "小组成员"),
            Item(8, "添加学生"),
            Item(9, "删除学生"),
            Item(15, "修改学号"),
            Item(14, "导出账号"),
            Item(12, "重置学生密码"),
            Item(11, "重置家长密码")
        )
    }
}
