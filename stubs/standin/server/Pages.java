// Stand-in backend: the non-JSON answers (captcha PNG, generated pictures, uploaded files, small web pages).
package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Answers by path prefix the requests that are not JSON actions. It draws the captcha and labelled
 * placeholder PNGs, serves uploaded bytes from the store and builds small HTML pages. serve
 * returns null for any other path, so the caller can look for an API action instead.
 */
final class Pages {
    static final class Body {
        final int status;
        final String contentType;
        final byte[] bytes;

        Body(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Store store;

    Pages(Store store) {
        this.store = store;
    }

    /** Returns the answer for a non-JSON path, or null when the path is an API action. */
    Body serve(Req r) throws IOException {
        String p = r.path;
        if (p.equals("/app/captcha/captcha.php")) {
            String code = store.newCaptcha(r.str("imei"));
            return new Body(200, "image/png", Images.captcha(code));
        }
        if (p.startsWith("/img/") && p.endsWith(".png")) {
            return picture(p);
        }
        if (p.startsWith("/video/") && p.endsWith(".mp4")) {
            return VideoActions.file(store, p);
        }
        if (p.startsWith("/upload/")) {
            byte[] b = store.uploads.get(p);
            if (b == null) return html(404, "没有这个文件", "<p>" + esc(p) + "</p>");
            return new Body(200, guessType(p), b);
        }
        if (p.equals("/api/customerServerInfo.php")) {
            return html(200, "客服中心", "<p>这是本地替身服务器。账号问题请查看 stubs/standin/server/README.md。</p>"
                    + "<p>短信验证码写在 target/standin-sms.log 里。</p>");
        }
        if (p.equals("/") || p.equals("/index.html")) {
            return html(200, "stand-in server", "<p>stand-in backend is running.</p>");
        }
        if (p.startsWith("/web/")) {
            return web(r);
        }
        if (p.startsWith("/download/")) {
            return ServicePages.download(store, r);
        }
        return null;
    }

    private Body web(Req r) {
        String name = r.path.substring("/web/".length());
        switch (name) {
            case "about.html":
                return html(200, "关于我们", "<p>本地替身服务器提供的关于页面。</p>");
            case "event.html": {
                String id = r.str("id");
                for (com.google.gson.JsonObject b : store.banners) {
                    if (id.equals(Store.strOf(b, "id", ""))) {
                        return html(200, Store.strOf(b, "title", "活动"), "<p>活动 " + esc(id) + "：" + esc(Store.strOf(b, "title", "")) + "</p>"
                                + ServicePages.links(b));
                    }
                }
                return html(404, "活动", "<p>没有这个活动</p>");
            }
            case "share.html": {
                Account a = store.byId(r.first("id", "uid"));
                String who = a == null ? "" : a.nickname;
                return html(200, "分享", "<p>来看 " + esc(who) + " 的直播</p>");
            }
            case "invite.html": {
                Account a = store.byId(r.str("uid"));
                return html(200, "邀请码", "<p>我的邀请码：" + esc(a == null ? "" : a.id) + "</p>");
            }
            case "pay.html": {
                // The web payment page: the stand-in takes no money, so it reports the order unpaid
                // to the app's "pay" script object.
                com.google.gson.JsonObject o = store.find(store.orders, "oid", r.str("oid"));
                if (o == null) return html(404, "支付", "<p>没有这个订单</p>");
                return html(200, "支付", "<p>订单 " + esc(r.str("oid")) + "：" + esc(Store.strOf(o, "title", ""))
                        + "，" + esc(Store.strOf(o, "total_fee", "")) + "元</p><p>本地替身服务器不收款。</p>"
                        + "<button onclick=\"window.pay.result(0,'未支付')\">返回</button>");
            }
            case "game.html": {
                // The web game: its buttons call the app's bridge "android" (WebGameHelper), which plays over the room
                // socket (RoomSocket.game); the app hands the answers back to onGameResponse/onRecharge/onExchange. The page keeps
                // the game type the app sets (setGameType: 1 gold, 2 game beans) and bets with it.
                com.google.gson.JsonObject g = store.find(store.games, "id", r.str("id"));
                if (g == null) g = store.find(store.roomGames, "id", r.str("id"));
                if (g == null) return html(404, "游戏", "<p>没有这个游戏</p>");
                return html(200, Store.strOf(g, "name", "游戏"), "<p id=\"state\"></p>"
                        + "<button onclick=\"android.gameInit()\">开始</button>"
                        + "<button onclick=\"android.gameRequest('{score:100,game_type:'+type+'}')\">下注100</button>"
                        + "<button onclick=\"android.recharge()\">充值</button>"
                        + "<button onclick=\"android.exit()\">退出</button>"
                        + "<script>var type=1;function show(t){document.getElementById('state').textContent=t}"
                        + "function onGameResponse(j){show(j)}function onRecharge(j){show(j)}function onExchange(j){show(j)}"
                        + "function setGameType(t,b){type=t}function onBelongToAnchor(a){}</script>");
            }
            case "week_gift_rule.php": {
                StringBuilder gifts = new StringBuilder();
                for (com.google.gson.JsonObject w : store.weekStarGifts) {
                    String id = Store.strOf(w, "gift_id", "");
                    gifts.append("<li>").append(esc(Store.strOf(store.find(store.gifts, "gift_id", id), "gift_name", id)))
                            .append("：本周收到最多的主播夺得周星，至少 ").append(esc(Store.strOf(w, "base", "0"))).append(" 个</li>");
                }
                return html(200, "周星规则", "<p>每周一 0 点起，按主播本周收到的周星礼物排名，下周一 0 点重新开始。</p><ul>" + gifts + "</ul>");
            }
            default:
                return html(200, name, "<p>" + esc(name) + "</p>");
        }
    }

    /**
     * Every /img/ path gets a tile drawn on the fly from the store's record, and no stored picture
     * is read. An unknown kind or key still answers 200, with the key as the label.
     */
    private Body picture(String p) throws IOException {
        String rest = p.substring("/img/".length(), p.length() - ".png".length());
        int slash = rest.indexOf('/');
        String kind = slash < 0 ? rest : rest.substring(0, slash);
        String key = slash < 0 ? "" : rest.substring(slash + 1);
        String label = key;
        int w = 200, h = 200;
        switch (kind) {
            case "avatar": {
                Account a = store.byId(key);
                label = a == null || a.nickname.isEmpty() ? "?" : a.nickname.substring(0, 1);
                if (a != null && !Images.canDraw(label)) {
                    String latin = Images.asciiPart(a.nickname);
                    label = latin.isEmpty() ? a.id.substring(Math.max(0, a.id.length() - 2)) : latin.substring(0, 1).toUpperCase();
                }
                break;
            }
            case "cover": {
                Account a = store.byId(key);
                label = a == null ? key : a.nickname;
                w = 360;
                h = 360;
                break;
            }
            case "gift": {
                com.google.gson.JsonObject g = store.find(store.gifts, "gift_id", key);
                label = g == null ? key : Store.strOf(g, "gift_name", key);
                w = h = 120;
                break;
            }
            case "car": {
                com.google.gson.JsonObject c = store.find(store.cars, "car_id", key);
                label = c == null ? key : Store.strOf(c, "car_name", key);
                w = 240;
                h = 160;
                break;
            }
            case "game": {
                com.google.gson.JsonObject g = store.find(store.games, "id", key);
                label = g == null ? key : Store.strOf(g, "name", key);
                w = h = 160;
                break;
            }
            case "banner": {
                com.google.gson.JsonObject b = store.find(store.banners, "id", key);
                label = b == null ? key : Store.strOf(b, "title", key);
                w = 720;
                h = 240;
                break;
            }
            case "sign":
                label = "第" + key + "天";
                w = 108;
                h = 120;
                break;
            default:
                break;
        }
        return new Body(200, "image/png", Images.tile(kind + "/" + key, label, w, h));
    }

    private static Body html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Body(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String guessType(String p) {
        String l = p.toLowerCase();
        if (l.endsWith(".png")) return "image/png";
        if (l.endsWith(".gif")) return "image/gif";
        if (l.endsWith(".webp")) return "image/webp";
        return "image/jpeg";
    }
}
