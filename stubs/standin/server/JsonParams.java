// Stand-in backend: reads a flat JSON object body into request parameters (for clients that post JSON).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class JsonParams {
    private JsonParams() {
    }

    static void into(String text, Map<String, String> params) {
        try {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) return;
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonNull()) continue;
                params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: no parameters from the body
        }
    }
}
