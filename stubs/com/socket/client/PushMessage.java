// Stand-in for the room socket client's pushed message (com.socket.client.PushMessage): one
// message the server pushed on an event, carrying its JSON payload.
package com.socket.client;

import org.json.JSONObject;

public class PushMessage {
    private final JSONObject message;

    public PushMessage(JSONObject message) {
        this.message = message;
    }

    /** The pushed payload. */
    public JSONObject getMessage() {
        return message;
    }
}
