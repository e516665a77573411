/*
 * Shows a web report in a WebView built in code inside the layout's container. handleIntent takes
 * the report's path, id, name, outside-report flag and permission level from the intent. initView
 * gets the user from Commons, creates the WebView and configures it with a JavaScript bridge.
 * initData then loads either the bare path or a URL that carries user, term and token parameters.
 * initData depends on initView having run first, because mWebView is lateinit and buildUrl reads
 * userBean. Back presses step through the web history before closing the screen.
 */
package com.albevik.base.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.LogUtils
import com.albevik.base.R
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.WebInteractiveBean
import kotlinx.android.synthetic.main.activity_web.*
import app.util.ServerUrls

@Route(path = "/base/WebActivity")
class WebActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    /**
     * Missing extras leave the strings null, isOutReport false and permissionType 0.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            webPath = getStringExtra("webPath")
            isOutReport = getBooleanExtra("isOutReport", false)
            reportId = getStringExtra("reportId")
            reportName = getStringExtra("reportName")
            permissionType = getIntExtra("permissionType", 0)
        }
    }

    private var webPath: String? = null
    private var reportId: String? = null
    private var reportName: String? = null
    private var isOutReport = false
    private var permissionType = 0
    private lateinit var mWebView: WebView
    private val TAG = "webView"

    /**
     * Every override only logs and defers to the superclass, so loading behaves as it does by
     * default; each URL is cut at "&token=" before it is logged.
     */
    private var webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.e(TAG + "onPageFinished", url?.substringBefore("&token=") ?: "")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.e(TAG + "onPageStarted", url?.substringBefore("&token=") ?: "")
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            Log.e("onReceivedHttpError", errorResponse.toString())
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            Log.e("shouldInterceptRequest", request?.url.toString().substringBefore("&token="))
            val header = request?.requestHeaders
            Log.e("shouldInterceptRequest", "${header?.size}$header")
            // The superclass result lets the WebView fetch the resource itself.
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Log.e(TAG + "shouldOverrideUrlLoading", url?.substringBefore("&token=") ?: "")
            // The superclass result leaves the navigation to the WebView.
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Log.e("shouldOverrideUrl", request?.url.toString().substringBefore("&token="))
            return super.shouldOverrideUrlLoading(view, request)
        }
    }


    /**
     * Runs from initView after userBean is assigned, which the bridge object below depends on.
     */
    @SuppressLint("JavascriptInterface")
    fun setupWebView() {
        mWebView.webViewClient = webViewClient
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        mWebView.settings.javaScriptEnabled = true
        // JavaScript, file access and DOM storage are switched on for the report pages.
        mWebView.settings.allowFileAccess = true
        mWebView.settings.defaultTextEncodingName = "UTF-8"//设置默认为utf-8
        mWebView.settings.useWideViewPort = true //设置此属性，可任意比例缩放。大视图模式
        mWebView.settings.loadWithOverviewMode = true //和setUseWideViewPort(true)一起解决网页自适应问题
        mWebView.settings.domStorageEnabled = true
        // The chrome client ignores icons and only logs titles and touch-icon URLs.
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedIcon(view: WebView, icon: Bitmap) {
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                Log.e(TAG, title)
                super.onReceivedTitle(view, title)
            }

            override fun onReceivedTouchIconUrl(view: WebView, url: String, precomposed: Boolean) {
                Log.e(TAG, url)
                super.onReceivedTouchIconUrl(view, url, precomposed)
            }
        }

        // Download requests from the page are only logged and never started.
        mWebView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            LogUtils.i("${url}\n${userAgent}\n${contentDisposition}\n${mimetype}\n${contentLength}")
        }

        // Page scripts reach WebInteractiveBean under the name "albevik"; it is built from
        // userBean as it stands at this call.
        mWebView.addJavascriptInterface(WebInteractiveBean(userBean), "albevik")

    }


    fun buildUrl(): String {
        // Null fields appear as the text "null" through the string template; BPJDXLX is always 5,
        // and the token is the last parameter, so cutting at "&token=" removes only it. For
        // example, webPath "h/r" with orgId "7" begins "h/r?SSXX=7&SchoolCode=…".
        return "${webPath}?SSXX=${userBean?.orgId}&SchoolCode=${userBean?.schoolCode}&SSXQ=${termEntity?.id}${"&CodeOREId=$reportId"}&UserId=${userBean?.userId}&UserName=${userBean?.xsm}${"&qxdj=$permissionType"}&SJGS=${userBean?.orgId}&BPJDXLX=5${"&base=${ServerUrls.getBaseUrl()}"}&token=${userBean?.token}"
    }

    private var userBean: UserBean? = null
    private var termEntity: TermEntity? = null
    override fun initData() {
        termEntity = Commons.getInstance().termEntity
        // the token is left out of the log
        Log.e("path==>", buildUrl().substringBefore("&token="))
        // Outside reports load webPath unchanged, or "" when it is null; other reports load the
        // URL with parameters.
        val url = if (isOutReport) webPath ?: "" else buildUrl()
        mWebView.loadUrl(url)
    }

    override fun processClick(v: View) {

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // reportName may be null, which leaves the title empty.
        title = reportName
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        userBean = Commons.getInstance().userBean
        // The WebView is created with the activity as its context and added to container, which
        // onDestroy empties again.
        mWebView = WebView(this)
        container.addView(mWebView)
        setupWebView()
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            val history = mWebView.copyBackForwardList()
            // The entry one step back is the page goBack will show, so the title is taken from it
            // before going back; apply is skipped when that entry is null.
            history.getItemAtIndex(history.currentIndex - 1)?.apply {
                this@WebActivity.title = this.title
            }
            mWebView.goBack()
        } else super.onBackPressed()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from the layout, then loading is stopped before destroy releases
        // it.
        container.removeAllViews()
        mWebView.stopLoading()
        mWebView.destroy()
    }


}
