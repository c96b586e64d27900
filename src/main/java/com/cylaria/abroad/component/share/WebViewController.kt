package com.cylaria.abroad.component.share

import android.view.View

/**
 * Callers reach the underlying view only as a plain View through getWebView.
 */
interface WebViewController {
    fun getWebView(): View
    fun addJavascriptInterface(obj: Any, name: String)
    fun setJavaScriptEnabled(isEnable: Boolean)
    fun loadUrl(url: String)
    fun clearCache(includeDiskFiles: Boolean)
    fun clearHistory()
    fun pauseWebView()
    fun resumeWebView()
    fun loadPageThen(reload: Boolean, onLoaded: () -> Unit)
    fun setBackgroundColor(color: Int)
}
