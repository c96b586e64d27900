/*
 * Bridges one shared web view and a game page. Kotlin pushes state into the page by loading
 * javascript: URLs, and the page calls back through methods exposed as the "android" JavaScript
 * object, which forward to the currently bound WebGameProtocol. A single web view is created
 * lazily and reused, and the roomId parameters never select a different one. Before the first
 * bindWebView every page call does nothing, and after reset callbacks from the page are dropped
 * because the protocol is null.
 */
package com.cylaria.abroad.live.game

import android.support.annotation.Keep
import android.webkit.JavascriptInterface
import com.cylaria.abroad.component.share.WebViewController
import com.cylaria.abroad.component.widget.TransparentAndroidWebView
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.tencent.smtt.sdk.CookieManager
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

object WebGameHelper {

    /**
     * Shared by every room and kept through reset, so the next bind reuses it.
     */
    private var webView: WebViewController? = null
    private var protocol: WebGameProtocol? = null

    fun bindWebView(roomId: String, webGameProtocol: WebGameProtocol): WebViewController {
        this.protocol = webGameProtocol
        // Creates the view only on the first bind; later binds register the interface again on the
        // same view.
        webView = webView ?: createWebView()
        // Paused right after binding; within this object it is resumed only when the page calls
        // preventParentTouchEvent.
        webView?.pauseWebView()
        webView?.addJavascriptInterface(this, "android")
        return webView!!
    }

    private fun createWebView(): WebViewController {
        return TransparentAndroidWebView(WelraroApplication.getInstance())
    }

    fun sendSwitcherStatus(roomId: String, status: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("msgType", "-8")
        // Status is inverted for the page: true is sent as 0 and false as 1, under msgType "-8".
        jsonObject.put("status", if (status) 0 else 1)
        sendGameResponse(roomId, jsonObject.toString())
    }

    fun setGameType2(roomId: String, type: Int, betType: Int) {
        webView?.loadUrl("javascript:setGameType($type,$betType)")
    }

    fun sendGameResponse(roomId: String, data: String) {
        webView?.loadUrl("javascript:onGameResponse(${jsString(data)})")
    }

    fun betScore2(roomId: String, score: String) {
        webView?.loadUrl("javascript:betScore(${jsString(score)})")
    }

    fun notifyRecharge(roomId: String, gold: String?) {
        gold?: return
        val json = JSONObject().put("gold_now", gold)
        webView?.loadUrl("javascript:onRecharge(${jsString(json.toString())})")
    }

    fun notifyBelongToAnchor(roomId: String, isAnchor: Boolean) {
        // The boolean is wrapped in quotes, so the page receives the string 'true' or 'false'
        // rather than a JavaScript boolean.
        webView?.loadUrl("javascript:onBelongToAnchor('$isAnchor')")
    }

    fun notifyAnchorGetOffLive(roomId: String, offPosition: Boolean) {
        webView?.loadUrl("javascript:onAnchorGetOffLive('$offPosition')")
    }

    fun notifyExchange(roomId: String, curncy: String?) {
        // A null currency is sent as the text "null" via toString.
        webView?.loadUrl("javascript:onExchange(${jsString(curncy.toString())})")
    }

    private fun jsString(value: String): String {
        return JSONObject.quote(value).replace("%", "\\u0025")
    }


    fun loadPage(roomId: String, url: String) {
        webView?.loadUrl(url)
    }

    fun getWebView(roomId: String): WebViewController? {
        return webView
    }

    fun reset(roomId: String) {
        protocol = null
        webView?.loadUrl("about:blank")
        webView?.clearHistory()
        webView?.pauseWebView()
    }

    @JavascriptInterface
    @Keep
    @Throws(JSONException::class)
    fun gameRequest(params: String) {
        protocol?.onGameRequest(params)
    }

    @JvmStatic
    fun clearCache(roomId: String) {
        webView?.clearCache(true)
        // Removes cookies for every site, not only those of the game page.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    @JavascriptInterface
    @Keep
    fun gameInit() {
        protocol?.onGameInit()
    }

    @JavascriptInterface
    @Keep
    fun setSwitcherState(state: Boolean) {
        protocol?.onSwitcherState(state)
    }

    @JavascriptInterface
    @Keep
    fun exit(isFinish: Boolean) {
        protocol?.onExit(isFinish)
    }

    @JavascriptInterface
    @Keep
    fun exit() {
        // Form for pages that call exit with no argument; it is treated as not finishing.
        protocol?.onExit(false)
    }

    @JavascriptInterface
    @Keep
    fun switchMode(mode: Int) {
        protocol?.onSwitchMode(mode)
    }

    @JavascriptInterface
    @Keep
    fun recharge() {
        protocol?.onRecharge()
    }

    @JavascriptInterface
    @Keep
    fun showHelper() {
        protocol?.onShowHelper()
    }

    @JavascriptInterface
    @Keep
    fun preventParentTouchEvent() {
        // Only resumes the web view; no touch handling happens here.
        webView?.resumeWebView()
    }
}
