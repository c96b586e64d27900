// Stand-in for Tencent Bugly's H5JavaScriptInterface (com.tencent.bugly.crashreport.crash.h5,
// crashreport_upgrade 1.4.5): the app uses it only as the parameter type of
// CrashReport.WebViewInterface.addJavascriptInterface; no page script reports through it here.
package com.tencent.bugly.crashreport.crash.h5;

public class H5JavaScriptInterface {
}
