/*
 * Describes one plugin as Gson reads it. It holds the plugin's identity (name, alias, pluginName,
 * platform, version), a url, the goods it offers, the URL used to create payment orders, and
 * whether payment runs on the web or in the client.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PluginConfig : Serializable {

    @SerializedName("name")
    var name: String = ""

    @SerializedName("alias")
    var alias: String = ""

    @SerializedName("url")
    var url: String = ""

    /**
     * 平台
     */
    @SerializedName("platform")
    var platform: Int = 0

    /**
     * 插件名称
     */
    @SerializedName("pluginName")
    var pluginName: String? = null

    /**
     * 版本号
     */
    @SerializedName("version")
    var version: Int = 0

    /**
     * Stays null, not empty, when goods is absent.
     */
    @SerializedName("goods")
    var goods: ArrayList<GoodsInfo>? = null

    /**
     * 后台创建支付订单的地址
     */
    @SerializedName("createOrder")
    var createOrderUrl: String? = null

    /**
     * 支付类型（web支付还是客户端支付）
     */
    @SerializedName("isWebPay")
    var isWebPay: Boolean = false

    /**
     * An integer that defaults to 0 when limit is absent.
     */
    @SerializedName("limit")
    var limit: Int = 0

}
