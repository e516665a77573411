/*
 * Shows a system notice in a custom AlertDialog with a confirm button and a close icon. The
 * constructor calls onCreate itself, so the layout, the view lookups and the click listeners are
 * all set up before show() is called. Confirming can open the help web page when the notice's sftz
 * flag is 1. Confirming then stores the notice through CacheManager before dismissing. Closing
 * only dismisses and stores nothing.
 */
package com.albevik.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.util.CacheManager
import com.albevik.base.R
import com.albevik.base.entity.SystemNoticeBean
import web.WebUrlHelper

class SystemMessageDialog(context: Context, entity: SystemNoticeBean?) :
    AlertDialog(context),
    View.OnClickListener {
    private var notice: SystemNoticeBean? = entity
    private var titleView: AppCompatTextView? = null
    private var contentView: AppCompatTextView? = null
    private var confirmButton: AppCompatButton? = null
    private var closeButton: AppCompatImageView? = null

    init {

        // Runs setup in the constructor so that bindViews finds the views in the inflated layout
        // right away.
        this.onCreate(null)

    }

    private fun bindViews() {
        titleView = findViewById(R.id.tvTitle)
        contentView = findViewById(R.id.tvContent)
        confirmButton = findViewById(R.id.btnSure)
        closeButton = findViewById(R.id.ivClose)
        // Only the content text comes from the notice; titleView keeps the text from the layout.
        contentView?.text = notice?.xxnr
        // With sftz equal to 1 the confirm button's label changes, and onClick then also
        // navigates.
        if (notice?.sftz == 1) {
            confirmButton?.text = "去看看";
        }
    }

    private fun bindListeners() {
        confirmButton?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == confirmButton) {
            if (notice?.sftz == 1) {

                // Navigates through ARouter by route path, passing the help URL and a display name
                // for the web screen.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/WebActivity")
                    .withString("webPath", WebUrlHelper.getHelpUrl(context))
                    .withBoolean("isOutReport", true)
                    .withString("reportName", "帮助中心")
                    .navigation()

            }
            // Stored whether or not navigation happened; the close icon skips this step.
            CacheManager.getInstance().saveSystemNotice(notice)
            dismiss()
        } else if (v == closeButton) {
            dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_system_dialog)
        // A transparent window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Touching outside does not close the dialog, so it ends through the buttons.
        setCanceledOnTouchOutside(false)
        bindViews()
        bindListeners()


    }

}
