package com.cylaria.abroad.dongbysdk.socket;

import org.json.JSONObject;

/**
 * Base of parsed room messages that also keep the raw socket message: SocketManager sets the
 * whole received object ({"body":{"msgType":..,"msg":..}}) as json and the msgType as code.
 */
public class ServerMessage {
    private transient JSONObject json;
    private transient int code;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
