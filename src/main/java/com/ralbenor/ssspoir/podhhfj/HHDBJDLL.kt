/*
 * Shows a web page in a screen with its own header: initData reads the "url" and "title" extras,
 * then initViewsAndEvents sets up the WebView, loads the URL if one was given and hooks the back
 * button. The WebView runs JavaScript, loads nothing from cache and starts with cache, form data,
 * history and cookies wiped. The Chrome client copies each page title into tv_title, and the view
 * client cancels the load on certificate errors. Lifecycle callbacks resume the WebView and
 * destroy it on teardown.
 */
package com.ralbenor.ssspoir.podhhfj

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.ralbenor.ssspoir.uyjjsj.HHDBJDPC
import com.gardavia.weuay.HHDBJDPP
import com.xy.clear.spray.R
import android.net.http.SslError
import kotlinx.android.synthetic.main.yd_app_web_activity_sup.*

class HHDBJDLL : HHDBJDPC() {

    private var mUrl: String? = null
    private var mInitTitle: String? = null
    private var redirect_url: String? = null

    // Missing keys fall back to an empty string, so an absent "url" leaves mUrl empty and no page
    // is loaded.
    protected fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
    }

    override fun setLayoutId(): Int = R.layout.yd_app_web_activity_sup

    protected fun initViewsAndEvents() {
        HHDBJDPP.setPaddingSmart(this, rl_top)
        HHDBJDPP.darkMode(this, true)
        initWebView()
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl!!)
        }
        initLisenter()

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    private fun initWebView() {
        val setting = webView.settings
        setting.javaScriptEnabled = true
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webView.webViewClient = webClien
        webView.webChromeClient = webChomrClient
        setting.setAppCacheEnabled(false)
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        setting.setSupportZoom(true)//支持缩放
        setting.useWideViewPort = true//将图片调整到适合webview的大小
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN//支持内容重新布局
        setting.setDisplayZoomControls(true)//设置可以显示缩放按钮
        setting.defaultFontSize = 12
        // Along with LOAD_NO_CACHE, wiping the cache (disk files included), form data, history and
        // every cookie means each opening starts without state from earlier visits.
        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()
        val cookieManager = CookieManager.getInstance()
        // With a null callback the result of the removal is not reported; flush then writes the
        // cookie store to persistent storage.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    override fun onResume() {
        super.onResume()
        webView.resumeTimers()
        webView.onResume()
        if (!TextUtils.isEmpty(redirect_url)) {
            webView.loadUrl(redirect_url!!)
        }
    }

    val webChomrClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Runs each time the page reports a title, so the header follows the latest one.
            val tvTitle: TextView = findViewById(R.id.tv_title)
            tvTitle.text = title
        }
    }
    val webClien: WebViewClient = object : WebViewClient() {
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
            // 证书校验失败时拒绝加载
            handler.cancel()
        }
    }
    override fun initData() {
        // Extras must be read before initViewsAndEvents, since that method loads mUrl; with no
        // extras mUrl stays null and nothing loads.
        val extras = intent.extras
        if (extras != null) {
            getBundleExtras(extras)
        }
        initViewsAndEvents()
    }

    fun initLisenter() {

        iv_back.setOnClickListener { finish() }
    }

    override fun finish() {
        super.finish()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes the screen instead of stepping back through WebView history; the
        // event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Errors while detaching or destroying the WebView are swallowed so teardown cannot crash
        // the screen.
        try {
            webView.removeAllViews()
            webView.destroy()
        } catch (e: Exception) {
        }
    }


}
