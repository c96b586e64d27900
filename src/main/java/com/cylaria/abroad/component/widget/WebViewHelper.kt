/*
 * Lends a single shared WebView, built once from the application instance, to one WebViewProtocol
 * holder at a time. A caller takes it with attach, which notifies the previous holder, resets the
 * view and returns it for the caller to add to its own layout. Page script reaches the app through
 * the "router" bridge methods, and non-web links and page-finished events also go to the current
 * holder; with no holder attached they are dropped. The isClearPending flag set by attach makes
 * the next real page clear the back history, so earlier holders' pages cannot be reached with back
 * navigation.
 */
package com.cylaria.abroad.component.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.info.DeviceInfo
import com.cylaria.abroad.dongbysdk.utils.ToastUtils

@SuppressLint("StaticFieldLeak")
object WebViewHelper {
    /**
     * Set by attach and cleared in onPageFinished after the first finished page other than
     * about:blank has wiped the history.
     */
    var isClearPending = false
    /**
     * Changed only by attach and reset; every bridge call and client callback reads it at call
     * time.
     */
    var protocol: WebViewProtocol? = null
        private set
    val webView: WebView = WebView(WelraroApplication.getInstance())

    init {
        val webSettings = webView.settings
        webSettings.defaultTextEncodingName = "UTF8"
        webSettings.javaScriptEnabled = true
        webView.settings.setSupportMultipleWindows(true)

        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        // Exposes this object to page script as "router", so the @JavascriptInterface methods
        // below can be called as router.go(...) and so on; WebView runs such calls on its own
        // background thread, not the UI thread.
        webView.addJavascriptInterface(this, "router")
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    // Any URL starting with "http" or "ftp" returns false and WebView loads it
                    // itself; for example "tel:123" is parsed into an Intent, handed to the holder
                    // and consumed with true, while an unparsable URI returns false.
                    if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            // Clearing component and selector and masking out the URI-grant flags
                            // means a page link cannot name a specific component or carry URI
                            // permissions into the Intent.
                            intent.component = null
                            intent.selector = null
                            intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                            // The link is consumed even when no holder is attached, so nothing
                            // opens in that case.
                            protocol?.onIntent(intent)
                            return true
                        } catch (localException: Exception) {
                            return false
                        }

                    }
                    return false
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                protocol?.onPageFinished2(url)
                // about:blank is skipped so that a blank page does not use up the pending history
                // clear.
                if ("about:blank" != url) {
                    if (isClearPending) {
                        webView.clearHistory()
                        isClearPending = false
                    }
                }
            }

        }
        webView.webChromeClient = object : WebChromeClient() {
            // Returns true so WebView waits for this dialog; it cannot be cancelled, so the page's
            // confirm resolves only through one of the two buttons.
            override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
                val activity = ActivityStack.topActivity
                if (null != activity) {
                    val dialog = AlertDialog.Builder(activity)
                            .setMessage(message)
                            .setCancelable(false)
                            .setNeutralButton(R.string.queding) { _, _ -> result.confirm() }
                            .setNegativeButton(R.string.quxiao) { _, _ -> result.cancel() }
                            .create()
                    dialog.show()
                }
                return true
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                ToastUtils.showToast(message)
                // Returning false leaves the alert to WebView's default handling after the toast.
                return false
            }
        }


    }

    /**
     * isClearPending is set before reset so the new holder's first page clears history. onDetach
     * is sent only when a different holder was attached; re-attaching the same holder still resets
     * the view and removes it from its old parent.
     */
    @JvmStatic
    fun attach(webViewProtocol: WebViewProtocol): WebView {

        isClearPending = true
        if (null != protocol && protocol != webViewProtocol) {
            protocol?.onDetach()
        }
        reset()
        protocol = webViewProtocol
        return webView
    }

    @android.webkit.JavascriptInterface
    fun go(path: String) {
        protocol?.onGo(path)
    }

    @android.webkit.JavascriptInterface
    fun go(path: String, isClose: Boolean) {
        protocol?.onGoAndClose(path, isClose)
    }

    @android.webkit.JavascriptInterface
    fun bindPhone() {
        protocol?.onBindPhone()
    }

    @android.webkit.JavascriptInterface
    fun gotFirstPayReward() {
        protocol?.onFirstPayReward()
    }

    @android.webkit.JavascriptInterface
    fun live(roomId: String?, isClose: Boolean) {
        protocol?.onLive(roomId, isClose)
    }

    @android.webkit.JavascriptInterface
    fun login() {
        protocol?.onLoginRequest()
    }

    @android.webkit.JavascriptInterface
    fun login(isClose: Boolean) {
        protocol?.onLogin(isClose)
    }
    /**
     * Append params
     * uid=xxx&session_id=xxx&packname=xxx&version_code=xxx&client_side=2&new_version=1
     */
    @JvmStatic
    fun loadAppendedUrl(url: String) {
        val urlWithParam = (url
                + (if (url.contains("?")) "&" else "?")
                + "uid=" + UserManager.getCurrentUser().id
                + "&session_id=" + UserManager.getCurrentUser().session
                + "&packname=" + DeviceInfo.getPackageName2()
                + "&version_code=" + DeviceInfo.getVersionCode()
                + "&client_side=2"
                + "&new_version=1")
        webView.loadUrl(urlWithParam)
    }

    /**
     * Interfaces added here live on the shared view across attach and reset, so each must be
     * removed by name with removeJsInterface.
     */
    @SuppressLint("JavascriptInterface")
    @JvmStatic
    fun addJsInterface(o: Any, name: String) {
        webView.addJavascriptInterface(o, name)
    }

    @JvmStatic
    fun removeJsInterface(name: String) {
        webView.removeJavascriptInterface(name)
    }

    @JvmStatic
    fun reset() {
        // Loads an empty URL to drop the current page and removes the view from its parent so a
        // new holder can add it. Holders are not notified.
        protocol = null
        webView.loadUrl("")
        val viewGroup = webView.parent as? ViewGroup
        viewGroup?.removeView(webView)
    }

    /** The developer sheet's web view switch. */
    @JvmStatic
    fun isDebugMode(): Boolean {
        return com.cylaria.abroad.component.dialog.DebugDialog.debugEnabled
    }

    /**
     * One callback per bridge method, plus link Intents, page-finished URLs and detach notice.
     */
    interface WebViewProtocol {
        fun onIntent(intent: Intent)
        fun onGo(path: String)
        fun onGoAndClose(path: String, isClose: Boolean)
        fun onLogin(isClose: Boolean)
        fun onPageFinished2(url: String?)
        fun onLive(roomId: String?, isClose: Boolean)
        fun onBindPhone()
        fun onLoginRequest()
        fun onFirstPayReward()
        fun onDetach()
    }

}
