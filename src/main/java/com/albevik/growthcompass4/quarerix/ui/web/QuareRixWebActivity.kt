/*
 * Shows a growth report page in a WebView built in code, loaded from a URL made from intent
 * extras, the current school and a stored token. handleIntent reads the extras first, initView
 * creates and configures the WebView, then initData fills the term list and school and loads the
 * page, so buildUrl sees those values. The page calls back through the "albevik" JavaScript
 * interface: getters answer at once, while navigation, toolbar and colour requests go as messages
 * to a main-looper handler. A menu item opens a term picker, and the picked term id is passed to a
 * JavaScript function the page has named.
 */
package com.albevik.growthcompass4.quarerix.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.SPUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.grwothreport.R
import app.util.ThemeManager
import web.WebUrlHelper
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView

@Route(path = "/quarerix/QuareRixWebActivity")
class QuareRixWebActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {
    /**
     * Filled from intent extras in handleIntent; studentId comes from the "userId" extra, and
     * gender is 1 when that extra is absent.
     */
    private var studentId: String? = null
    private var userName: String? = null
    private var photoPath: String? = null
    private var classId: String? = null
    private var clazzName: String? = null
    private var termId: String? = null
    private var gender = 1
    /**
     * Given to WebUrlHelper.getHtmlUrl to get the page base, both for the loaded URL and for
     * checking navigation targets in isNavigableUrl.
     */
    private var htmlPath: String? = null

    private val defaultUrl =
        "http://203.0.113.10:5012/js/czbaogao/detail?ssxx=00000000-0000-0000-0000-000000000000&SchoolCode=zj&xsid=00000000-0000-0000-0000-000000000000&token=YOUR_TOKEN"

    /**
     * Created in initView, so any use before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var mWebView: WebView
    private var school: SchoolEntity? = null
    private var user: UserBean? = null
    private var term: TermEntity? = null

    @SuppressLint("JavascriptInterface")
    fun initWebView(){
        mWebView.webViewClient = webViewClient
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE,null)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.allowFileAccess = true
        mWebView.settings.defaultTextEncodingName = "UTF-8"
        mWebView.settings.useWideViewPort = true
        mWebView.settings.loadWithOverviewMode = true
        mWebView.webChromeClient = object :WebChromeClient(){
            override fun onReceivedTitle(view: WebView, title: String) {
                Log.e(logTag,title)
                super.onReceivedTitle(view, title)
            }

            // Received favicons are ignored.
            override fun onReceivedIcon(view: WebView, icon: Bitmap) {
            }

            override fun onReceivedTouchIconUrl(view: WebView, url: String, precomposed: Boolean) {
                Log.e(logTag,url)
                super.onReceivedTouchIconUrl(view, url, precomposed)
            }
        }
        // Downloads are only logged; nothing is fetched.
        mWebView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            logDownload(url,userAgent,contentDisposition,mimetype,contentLength)
        }
        mWebView.addJavascriptInterface(this,"albevik")
    }

    private fun logDownload(url:String?,userAgent:String?,contentDisposition:String?,mimetype: String?,contentLength: Long){
        LogUtils.i("$url\n$userAgent\n$contentDisposition\n$mimetype\n$contentLength")
    }

    private val logTag:String = "webView"
    /**
     * Each logged URL is cut at "&token=", so the token that buildUrl appends last stays out of
     * the log; for example ".../detail?ssxx=a&SchoolCode=b&xsid=c&token=t" is logged as
     * ".../detail?ssxx=a&SchoolCode=b&xsid=c". Every callback keeps default behaviour by calling
     * super.
     */
    private var webViewClient:WebViewClient = object :WebViewClient(){
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.e(logTag + "onPageFinished", url?.substringBefore("&token=") ?: "")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.e(logTag + "onPageStarted", url?.substringBefore("&token=") ?: "")
        }

        // Both overloads return the super result, so the WebView follows links itself rather than
        // handing them to another app.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Log.e("shouldOverrideUrlLoadin", url?.substringBefore("&token=") ?: "")
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            Log.e(
                "shouldOverrideUrlLoadin",
                "${request?.url}".substringBefore("&token=")
            )
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            Log.e(
                "onReceivedHttpError",
                errorResponse.toString()
            )
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            Log.e("shouldInterceptRequest",
                "${request?.url}".substringBefore("&token=")
            )
            // Logs the header count followed by the header map itself.
            Log.e("shouldInterceptRequest",
                "${request?.requestHeaders?.size}${request?.requestHeaders}"
            )
            return super.shouldInterceptRequest(view, request)
        }
    }

    /**
     * Built on the first showTermPicker call and reused after that.
     */
    private var termPicker: OptionsPickerView<TermEntity>? = null
    /**
     * Name of a page JavaScript function, set through setNavigationBarRightTitle; while it is null
     * or empty, picking a term calls nothing in the page.
     */
    private var rightTitleMethod:String? = null
    /**
     * Filled once in initData from the class's term list; the picker's selected index is looked up
     * here.
     */
    private val terms = mutableListOf<TermEntity>()

    override fun getLayoutId(): Int = R.layout.activity_growth_report_web

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            studentId = getStringExtra("userId")
            userName = getStringExtra("userName")
            photoPath = getStringExtra("photoPath")
            classId = getStringExtra("classId")
            clazzName = getStringExtra("clazzName")
            termId = getStringExtra("termId")
            gender = getIntExtra("gender", 1)
            htmlPath = getStringExtra("htmlPath")
        }
    }

    /**
     * The school must be assigned before loadUrl, because buildUrl reads its id and code.
     */
    override fun initData() {
        Commons.getInstance().getTermEntities(classId)?.apply {
            terms.addAll(this)
        }
        term = Commons.getInstance().getTermEntity(termId)
        user = Commons.getInstance().userBean
        term = Commons.getInstance().termEntity
        school = Commons.getInstance().getSchoolEntity()
        mWebView.loadUrl(buildUrl())
    }

    /**
     * Runs a script in the current page by loading a javascript: URL; the string is passed through
     * unchanged.
     */
    fun invokeJs(js:String){
        Log.e("invokeJsMethod",js)
        mWebView.loadUrl("javascript:"+js)
    }

    @SuppressLint("RtlHardcoded")
    override fun initListener() {
        // The back arrow uses onBackPressed, so it steps back through web history before it closes
        // the activity.
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The WebView is added to the container, then configured, so settings and clients are in place
     * before initData loads the page.
     */
    override fun initView(savedInstanceState: Bundle?) {
        title = userName
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        mWebView = WebView(this)
        findViewById<FrameLayout>(R.id.container).addView(mWebView)
        initWebView()
    }

    override fun processClick(v: View) {

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter_screen, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any menu item opens the term picker, whichever one was tapped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showTermPicker()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Restores the plain theme colour; the picker's dismiss listener calls this.
     */
    fun applyStatusBarColor(){
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    /**
     * Sets the theme colour with alpha 95 while the picker is showing.
     */
    fun applyStatusBarColorAlpha(){
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(),95, false)
    }

    /**
     * Picking the third row gives options1 = 2: terms[2] becomes the current term, its id becomes
     * termId, its name becomes the subtitle, and with a registered method the page then gets
     * buildJsCall(termId). setPicker runs only when the picker is built, so terms added later do
     * not appear in it.
     */
    private fun showTermPicker(){
        if (termPicker == null) {
            termPicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                val termEntity = terms[options1]
                term = termEntity
                termId = termEntity.id
                setSubTitle(termEntity.name)
                rightTitleMethod.apply {
                    if (!this.isNullOrEmpty()){
                        invokeJs(buildJsCall(termId))
                    }
                }
                termPicker?.dismiss()
            }
                .setTitleText("选择学期")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setCyclic(true)
                .build<TermEntity>().apply {
                    setOnDismissListener { applyStatusBarColor()
                    }
            }


            termPicker?.setPicker(terms)
        }
        // The status bar is tinted before showing, and the dismiss listener restores it.
        applyStatusBarColorAlpha()
        termPicker!!.show()
    }

    /**
     * Reports only the platform name to the page.
     */
    @JavascriptInterface
    fun appData(): Map<String, String> {
        val map =  HashMap<String,String>()
        map["platform"] = "android"
        return map
    }

    /**
     * With method "changeTerm" and termId "42" this gives "changeTerm('42')"; a null termId
     * becomes the text null inside the quotes.
     */
    private fun buildJsCall(termId:String?):String{
        return rightTitleMethod+"('"+termId+"')"
    }

    /**
     * Fixed reply the page can use to check that the bridge is connected.
     */
    @JavascriptInterface
    fun getTest():String{
        return "test connect"
    }

    /**
     * Bridge methods run on a WebView background thread, not the main thread; these getters only
     * read fields.
     */
    @JavascriptInterface
    fun getUserId_2():String?{
        return user?.userId
    }

    @JavascriptInterface
    fun getStudentId():String?{
        return studentId
    }

    @JavascriptInterface
    fun getClassId():String?{
        return classId
    }

    @JavascriptInterface
    fun getSchoolId():String?{
        return school?.schoolId
    }

    @JavascriptInterface
    fun getSchoolCode():String?{
        return school?.schoolCode
    }

    /**
     * Message codes; they only tell the handler's cases apart.
     */
    val backMsg = 0x306
    val navigateMsg = 0x406
    val hideToolbarMsg = 0x314
    val actionBarColorMsg = 0x315
    val subTitleMsg = 0x703
    /**
     * Bridge calls arrive off the main thread, so UI changes are posted here and run on the main
     * looper. A navigate target that is null or fails isNavigableUrl is dropped without notice.
     * The colour text goes to Color.parseColor, which throws IllegalArgumentException on a value
     * it cannot read.
     */
    private val handler = object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            msg.apply {
                when(what){
                    subTitleMsg->{
                        setSubTitle(msg.obj.toString())
                    }
                    backMsg-> {
                        onBackPressed()
                    }
                    navigateMsg ->{
                        val target = msg.obj?.toString()
                        if (target != null && isNavigableUrl(target)) {
                            mWebView.loadUrl(target)
                        }
                    }
                    hideToolbarMsg->{
                        mToolbar?.visibility = View.GONE
                    }
                    actionBarColorMsg->{
                        Log.e("mHandler", "==============>" + msg.obj)
                        BarUtils.setColorBar(this@QuareRixWebActivity,Color.parseColor(msg.obj.toString()),0,false)
                    }
                }
            }
        }
    }

    /**
     * Accepts a URL only if its scheme matches the page base ignoring case, and its host and port
     * match too. A string with no scheme, such as a relative path, is rejected. A port left out
     * gives -1, so two URLs that both omit it still match.
     */
    private fun isNavigableUrl(url: String): Boolean {
        val target = Uri.parse(url)
        val scheme = target.scheme ?: return false
        val base = Uri.parse(WebUrlHelper.getHtmlUrl(this, htmlPath))
        return scheme.equals(base.scheme, ignoreCase = true) && target.host.equals(base.host, ignoreCase = true)
                && target.port == base.port
    }

    @JavascriptInterface
    fun navigateTo(action:String?){
        handler.sendMessage(handler.obtainMessage(navigateMsg,action))
    }

    @JavascriptInterface
    fun navigateBack(){
        handler.sendMessage(handler.obtainMessage(backMsg))
    }

    /**
     * The argument is ignored; any call hides the toolbar.
     */
    @JavascriptInterface
    fun setNavigationBarHidden(b:Any?){
        handler.sendMessage(handler.obtainMessage(hideToolbarMsg))
    }
    @JavascriptInterface
    fun setNavigationBarRightTitle(title:String?,method:String?){
        handler.sendMessage(handler.obtainMessage(subTitleMsg,title))
        rightTitleMethod = method
    }
    @JavascriptInterface
    fun setNavigationBarRightTitle(arr:Array<String>?){
        arr?.apply {
            handler.sendMessage(handler.obtainMessage(subTitleMsg,this[0]))
            rightTitleMethod = this[1]
        }
    }

    @JavascriptInterface
    fun setActionBarColor(color:String?){
        Log.e("mHandler", "setActionBarColor==============")
        handler.sendMessage(handler.obtainMessage(actionBarColorMsg,color))
    }

    /**
     * The token is read from the "token" preferences file. Null values become the text null
     * through the string template, so with no school the query starts
     * "?ssxx=null&SchoolCode=null". The token comes last, which is what the "&token=" cut in the
     * log lines depends on.
     */
    fun buildUrl():String{
        val token = SPUtils.getInstance("token").getString("token")
        val schoolGuid = school?.schoolId
        val schoolCode = school?.schoolCode
        return WebUrlHelper.getHtmlUrl(this, htmlPath) + "?ssxx=$schoolGuid&SchoolCode=$schoolCode&xsid=$studentId&token=$token"
    }


    /**
     * While the web history can go back, back stays in the page and the title is set from the
     * current history item; only at the first page does the activity close.
     */
    override fun onBackPressed() {
        val webView = mWebView
        if (webView.canGoBack()){
            webView.goBack()
            webView.copyBackForwardList().currentItem?.apply {
                setTitle(this.title)
            }
        }else{
            super.onBackPressed()
        }
    }

    /**
     * The WebView is removed from its container before it is stopped and destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<FrameLayout>(R.id.container).removeAllViews()
        mWebView.stopLoading()
        mWebView.destroy()
    }

}
