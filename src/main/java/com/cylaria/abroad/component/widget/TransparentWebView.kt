/*
 * Provides the same controller as TransparentAndroidWebView, built on the WebView class from
 * com.tencent.smtt.sdk instead of the platform one. Touch gating, the one-gesture drag mode and
 * detaching work exactly the same way, through isEnableEvent and canMove. The constructor also
 * renders on a hardware layer, uses the default cache mode and loads images automatically. It also
 * stops pages opened from file URLs from scripting other file URLs or other origins.
 */
package com.cylaria.abroad.component.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.view.MotionEvent
import android.view.ViewGroup
import com.cylaria.abroad.component.share.WebViewController
import com.welraro.sdk.device.DisplayUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class TransparentWebView : com.tencent.smtt.sdk.WebView, WebViewController, CrashReport.WebViewInterface{
    override fun getWebView(): TransparentWebView {
        return this
    }

    constructor(context: Context?) : super(context) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        settings?.userAgentString = settings?.userAgentString
        //文本编码设置
        settings?.defaultTextEncodingName = "GBK"
        //设置 缓存模式
        settings?.cacheMode = WebSettings.LOAD_DEFAULT
        // With both off, a page opened from a file URL cannot script other file URLs or any other
        // origin.
        settings?.setAllowFileAccessFromFileURLs(false)
        settings?.setAllowUniversalAccessFromFileURLs(false)
        settings.allowContentAccess = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(true)
        //设置是否支持缩放
        settings.setSupportZoom(false)
        // The SDK settings receive the platform constant's value, and the call is made only from
        // Lollipop on, where that mode exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        settings?.loadsImagesAutomatically = true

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

            // A load error reported here stops loading and clears the content, without calling
            // super.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                view?.stopLoading()
                view?.clearView()
            }
        }
    }


    fun getUserAgent():String{
        return settings.userAgentString
    }

    /**
     * The bridge object goes to the SDK method as Any under the given name, and scripts reach it
     * only with JavaScript enabled.
     */
    override fun addJavascriptInterface(instance: H5JavaScriptInterface?, name: String?) {
        super.addJavascriptInterface(instance as Any, name)
    }

    override fun setJavaScriptEnabled(isEnable:Boolean) {
        settings.javaScriptEnabled = isEnable
    }

    /**
     * Detaching from a ViewGroup parent is its only effect.
     */
    override fun pauseWebView() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private var isEnableEvent = true
    private var interceptAction: (()->Unit)? = null
    /**
     * With false, every touch is swallowed and block runs once per event instead, so one tap can
     * run it several times.
     */
    override fun loadPageThen(isEnable: Boolean, block: () -> Unit) {
        isEnableEvent = isEnable
        interceptAction = block
    }

    private var canMove = false

    /**
     * Arms one gesture during which the parent cannot steal move events.
     */
    override fun resumeWebView() {
        canMove = true
    }

    /**
     * super handles the event first. While armed, a move blocks parent interception and returns
     * true, and up or cancel restores interception and disarms.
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
        // Runs before normal dispatch, so blocked touches never reach the page.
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
