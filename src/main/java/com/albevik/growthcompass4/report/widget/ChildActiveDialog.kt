/*
 * A dialog that lists child activities and marks the tapped one as selected, reporting the
 * selection only when the confirm button is pressed. setData fills or refills the list at any time
 * after construction.
 */
package com.albevik.growthcompass4.report.widget

import android.app.Dialog
import android.content.Context
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ChildActivesAdapter

/** Lists an activity's child activities to check one; the button hands the one checked (null if none) to the listener and closes. */
class ChildActiveDialog(context: Context) : Dialog(context) {
    /**
     * Starts without data until setData is called.
     */
    private val adapter = ChildActivesAdapter(null)
    private var listener: ((ActiveChildEntity?) -> Unit)? = null

    init {
        // Must come before the findViewById calls, which return null without a content view.
        setContentView(R.layout.dialog_child_active)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, position -> adapter.setSelectedPosition(position) }
        findViewById<Button>(R.id.btnSure).setOnClickListener {
            // The listener may be unset; the dialog still dismisses.
            listener?.invoke(adapter.getSelectedItem())
            dismiss()
        }
    }

    fun setOnChildSelectedListener(listener: (ActiveChildEntity?) -> Unit) {
        this.listener = listener
    }

    fun setData(list: List<ActiveChildEntity>?) {
        adapter.notify(list)
    }
}
