// Stand-in for the room socket client's reply callback (com.socket.client.RequestCallback):
// receives the payload of the server's reply to one request.
package com.socket.client;

import org.json.JSONObject;

public interface RequestCallback {
    void onResponse(JSONObject data);
}
