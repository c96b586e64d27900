// Stand-in for Umeng push's UMessage (com.umeng.message.entity, push 6.0.1): one push message as
// the app reads it, with public fields title, ticker and the extra key/value map.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public String title;
    public String ticker;
    public Map<String, String> extra = new HashMap<>();

    public UMessage() {
    }
}
