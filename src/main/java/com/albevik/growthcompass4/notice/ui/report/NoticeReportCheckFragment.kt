/*
 * Shows two themed buttons and reports the user's pick to the host activity through
 * OnUserTypeListener. The host is captured in onAttach and released in onDetach, so a click
 * reaches it only while the fragment is attached. Views are looked up in initView, which must run
 * before initListener registers their clicks, since both are lateinit.
 */
package com.albevik.growthcompass4.notice.ui.report

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseFragment
import com.albevik.growthcompass4.notice.R

import app.util.ThemeManager

/**
 * 选择反馈类型
 */
class NoticeReportCheckFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {
    lateinit var tvTeacher: TextView
    lateinit var tvStudent: TextView
    private var listener: OnUserTypeListener? = null
    companion object {
        @JvmStatic
        fun newInstance(): NoticeReportCheckFragment {
            // The arguments are an empty bundle, so no values are passed in.
            val fragment = NoticeReportCheckFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notice_report_check
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun loadData() {

    }

    override fun initData() {

    }

    override fun initView() {
        tvTeacher = findView(R.id.tvTeacher)
        tvStudent = findView(R.id.tvStudent)
        // Both buttons get the same theme background and white text.
        ThemeManager.getInstance().setThemeBackground(tvTeacher, 6f)
        ThemeManager.getInstance().setTextColor(tvTeacher, resources.getColor(R.color.colorWhite))

        ThemeManager.getInstance().setThemeBackground(tvStudent, 6f)
        ThemeManager.getInstance().setTextColor(tvStudent, resources.getColor(R.color.colorWhite))
    }

    override fun initListener() {
        setOnClick(tvTeacher)
        setOnClick(tvStudent)
    }

    override fun processClick(v: View) {
        // Matches the clicked view by identity: tvTeacher sends 1 and tvStudent sends 2, the same
        // userType values NoticeReportActivity derives from receiveType.
        when (v) {
            tvTeacher -> {
                listener?.onUserTypeSelected(1)
            }
            tvStudent -> {
                listener?.onUserTypeSelected(2)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnUserTypeListener; any other context makes attaching throw.
        if (context is OnUserTypeListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops the fragment from holding the activity after detach, and
        // the safe call then ignores later clicks.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnUserTypeListener {
        fun onUserTypeSelected(userType: Int)
    }
}
