// Stand-in backend: one API action (a path such as /user/login.php) and the reply envelope helpers.
package standin.server;

import com.google.gson.JsonObject;

@FunctionalInterface
interface Action {
    /**
     * Answers one request. viewer is the account whose uid/session_id came with the request, or
     * null. The returned object gets "result", "description" and "needLogin" filled if missing.
     */
    JsonObject run(Req r, Account viewer) throws Exception;

    static JsonObject ok(String description) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("description", description);
        o.addProperty("needLogin", false);
        return o;
    }

    static JsonObject ok() {
        return ok("成功");
    }

    static JsonObject fail(String description) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("description", description);
        o.addProperty("needLogin", false);
        return o;
    }

    static JsonObject fail(int code, String description) {
        JsonObject o = fail(description);
        o.addProperty("result", code);
        return o;
    }

    /** The reply for a request that needs a signed-in user but has no valid uid/session_id. */
    static JsonObject needLogin() {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("description", "登录已失效，请重新登录");
        o.addProperty("needLogin", true);
        return o;
    }
}
