/*
 * Holds the connect reply that ConnectListener parses from JSON, the serialized names mapping JSON
 * keys onto fields; outside code can read ip, port, trueIp, sign, sktime and description but
 * cannot set them.
 */
package com.cylaria.abroad.dongbysdk.socket

import com.google.gson.annotations.SerializedName

class SocketInfo {

    @SerializedName("result")
    private var result = 0

    @SerializedName("port")
    var port = 0
        private set

    @SerializedName("sktime")
    var sktime: Long = 0
        private set

    @SerializedName("url")
    private var url = ""

    @SerializedName("ip")
    var ip = ""
        private set

    @SerializedName("description")
    var description = "SOCKET ERROR"
        private set

    @SerializedName("true_ip")
    var trueIp = ""
        private set

    @SerializedName("sign")
    var sign = ""
        private set

    @SerializedName("socketType")
    private var socketType = 1

    /**
     * Only a result of 1 counts as success; the default 0 makes a reply without the key a failure.
     */
    fun isSuccess(): Boolean {
        return result == 1
    }
}
