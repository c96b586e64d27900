/*
 * Wraps the platform WebView as a WebViewController, the same interface TransparentWebView
 * implements, so shared code drives either one the same way. The constructor fixes page settings
 * and error handling once. Callers then gate touch input with loadPageThen, give one drag gesture
 * to the page with resumeWebView, and detach the view with pauseWebView. isEnableEvent and canMove
 * hold the touch state that dispatchTouchEvent and onTouchEvent read.
 */
package com.cylaria.abroad.component.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cylaria.abroad.component.share.WebViewController
import com.welraro.sdk.device.DisplayUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface

class TransparentAndroidWebView : WebView, WebViewController, CrashReport.WebViewInterface {
    override fun getWebView(): TransparentAndroidWebView {
        return this
    }

    constructor(context: Context?) : super(context) {
        settings?.userAgentString = settings?.userAgentString
        //文本编码设置
        settings?.defaultTextEncodingName = "GBK"
        settings.allowContentAccess = true
        settings.databaseEnabled = true
        // 开启 DOM storage API 功能
        settings.domStorageEnabled = true
        settings.setSupportZoom(false)
        settings.setAppCacheEnabled(true)
        // Mixed-content mode exists only from Lollipop on, so older devices keep their default
        // behaviour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            // A load error reported through this callback stops loading and clears the shown
            // content. super is not called.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                view?.stopLoading()
                view?.clearView()
            }
        }
    }



    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(instance: H5JavaScriptInterface?, name: String?) {
            // The bridge object is passed to the platform method as Any under the given name. Page
            // scripts can only reach it while JavaScript is enabled through setJavaScriptEnabled.
            super.addJavascriptInterface(instance as Any, name)
    }

    fun getUserAgent():String{
        return settings.userAgentString
    }

    override fun setJavaScriptEnabled(isEnable: Boolean) {
        settings.javaScriptEnabled = isEnable
    }

    /**
     * Only removes the view from a ViewGroup parent and does nothing when the parent is of another
     * kind or absent.
     */
    override fun pauseWebView() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private var isEnableEvent = true
    private var interceptAction: (() -> Unit)? = null
    /**
     * Passing false makes dispatchTouchEvent swallow every event and run block instead, until this
     * is called again with true. block runs once per event, so a single tap can trigger it several
     * times.
     */
    override fun loadPageThen(isEnable: Boolean, block: () -> Unit) {
        isEnableEvent = isEnable
        interceptAction = block
    }

    private var canMove = false

    /**
     * Arms canMove for a single gesture, and onTouchEvent disarms it at the next up or cancel.
     */
    override fun resumeWebView() {
        canMove = true
    }

    /**
     * super runs first, so the page still scrolls. While armed, a move stops the parent from
     * intercepting and is reported as consumed, and up or cancel hands interception back.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = super.onTouchEvent(event)
        // 滑动期间阻止父布局拦截触摸事件
        if (canMove)
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    requestDisallowInterceptTouchEvent(true)
                    return true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    requestDisallowInterceptTouchEvent(false)
                    canMove = false
                }
            }
        return result
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Checked before normal dispatch, so blocked touches reach neither the page nor
        // onTouchEvent.
        if(!isEnableEvent){
            interceptAction?.invoke()
            return true
        }
        return super.dispatchTouchEvent(event)
    }

   private val paint by lazy {
        Paint().apply {
            color= Color.GREEN
            textSize= DisplayUtils.dpToPx(15f).toFloat()
        }
    }
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
    }
}
