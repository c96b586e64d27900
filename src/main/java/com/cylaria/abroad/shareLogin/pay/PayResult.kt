package com.cylaria.abroad.shareLogin.pay

/**
 * The Alipay SDK's result map as AlipayPayment reads it: resultStatus "9000" paid, "6001"
 * cancelled, any other code failed.
 */
class PayResult(rawResult: Map<*, *>) {
    val resultStatus: String? = rawResult["resultStatus"]?.toString()
}
