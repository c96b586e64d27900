// Stand-in backend: session, login, sign-up, SMS codes, passwords, phone and WeChat binding, profile edits.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

final class AccountActions {
    private final Store s;

    private AccountActions(Store s) {
        this.s = s;
    }

    static void register(Map<String, Action> m, Store s) {
        AccountActions a = new AccountActions(s);
        m.put("/user/session_china.php", a::session);
        m.put("/user/login.php", a::login);
        m.put("/myprofile/update_token.php", a::updateToken);
        m.put("/user/getuser.php", a::getUser);
        m.put("/myprofile/sendsms.php", a::sendSms);
        m.put("/user/registerv6.php", a::register);
        m.put("/myprofile/findpassword.php", a::findPassword);
        m.put("/myprofile/editpassword.php", a::editPassword);
        m.put("/user/binding.php", a::bindPhone);
        m.put("/user/accounts_binding.php", a::bindWeChat);
        m.put("/myprofile/person_followdynamics.php", a::refreshUser);
        m.put("/myprofile/editinfo.php", a::editInfo);
        m.put("/myprofile/check_nickname.php", a::checkNickname);
        m.put("/myprofile/edit_nickname.php", a::editNickname);
        m.put("/app/myprofile/mysignature.php", a::signature);
    }

    // ------------------------------------------------------------------ session

    /** SessionBean (component/model/SessionBean.kt), with "login" when uid/session_id are valid. */
    private JsonObject session(Req r, Account viewer) {
        JsonObject cfg = s.sessionConfig;
        JsonObject o = Action.ok("");
        if (viewer != null) {
            if (r.has("token")) {
                viewer.pushToken = r.str("token");
                viewer.tokenType = r.str("token_type");
            }
            o.add("login", Views.user(s, r, viewer, true));
        }
        JsonArray cats = new JsonArray();
        for (JsonObject c : s.categories) {
            // the home pager has a place for the follow and hot lists only: from its third page on, every page is a call page
            if (Store.strOf(c, "list", "tag").equals("tag")) continue;
            JsonObject x = new JsonObject();
            x.addProperty("name", Store.strOf(c, "name", ""));
            x.addProperty("type", Store.intOf(c, "type", 0));
            cats.add(x);
        }
        o.add("anchor_category", cats);
        JsonArray games = new JsonArray();
        for (JsonObject g : s.games) games.add(Views.game(r, g));
        o.add("games", games);
        JsonArray roomGames = new JsonArray();
        for (JsonObject g : s.roomGames) roomGames.add(Views.game(r, g));
        o.add("roomGames", roomGames);
        JsonArray pays = new JsonArray();
        for (JsonObject p : s.payments) {
            JsonObject x = p.deepCopy();
            x.addProperty("url", Views.url(r, "/web/pay.html?alias=" + Store.strOf(p, "alias", "")));
            x.addProperty("createOrder", "/pay/create_order.php?alias=" + Store.strOf(p, "alias", ""));
            pays.add(x);
        }
        o.add("payment", pays);
        JsonArray vips = new JsonArray();
        for (JsonObject v : s.vipPackages) vips.add(v.deepCopy());
        o.add("vip_list", vips);
        o.add("bean_vip_list", new JsonArray());
        o.addProperty("host_now", r.host);
        o.addProperty("host_replace", r.host);
        o.addProperty("shareUrl", Views.url(r, "/web/share.html"));
        o.addProperty("shareVideoUrl", Views.url(r, "/web/share.html?video=1"));
        o.addProperty("inviteCodeUrl", Views.url(r, "/web/invite.html" + (viewer == null ? "" : "?uid=" + viewer.id)));
        o.addProperty("first_pay_activity_url", Views.url(r, "/web/event.html?id=first_pay"));
        o.addProperty("lucky_money_rule_url", Views.url(r, "/web/about.html"));
        o.addProperty("topUpWaringImageUrl", "");
        o.addProperty("updateTime", 120);
        o.addProperty("currentPeriodUpdateTime", 30);
        o.addProperty("bubbleUpdateTime", 10);
        o.addProperty("chat_anchor_update_interval", 10);
        o.addProperty("chat_user_charge_interval", 60);
        // longer than the charge interval: the call's ticker counts a tick as timed out past it since the last answer
        o.addProperty("chat_heartbeat_response_timeout", 90);
        o.addProperty("ignoreByCompressSize", 400);
        o.addProperty("location_info", "");
        o.addProperty("trusteeship", "");
        o.addProperty("p2pPriceRule", "");
        o.addProperty("isSupportedSonic", false);
        o.add("anchor_rank_info", new JsonArray());
        JsonArray windows = new JsonArray();
        JsonArray hours = cfg.has("headline_hours") ? cfg.getAsJsonArray("headline_hours") : null;
        if (hours != null && hours.size() == 2) {
            long day = LocalDate.now(ZoneId.systemDefault()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            JsonObject w = new JsonObject();
            w.addProperty("startTime", day + hours.get(0).getAsLong() * 3600);
            w.addProperty("endTime", day + hours.get(1).getAsLong() * 3600 - 1);
            windows.add(w);
        }
        o.add("showHeadlinesTicketTime", windows);
        // everything else the seed's "session" block says (task_switch, hot_sms, p2pSwitch, ...)
        for (Map.Entry<String, JsonElement> e : cfg.entrySet()) {
            if (e.getKey().equals("headline_hours")) continue;
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    // ------------------------------------------------------------------ login

    private JsonObject loginReply(Req r, Account a, String description) {
        s.login(a);
        JsonObject o = Action.ok(description);
        o.add("login", Views.user(s, r, a, true));
        return o;
    }

    private JsonObject login(Req r, Account viewer) {
        if (r.integer("login_type", 0) == 1) {
            // guest login: one guest account per device
            String imei = r.first("imei", "imei16");
            if (imei.isEmpty()) return Action.fail("缺少设备标识，无法游客登录");
            Account a = s.byGuestImei(imei);
            if (a == null) {
                a = s.create(null);
                a.nickname = "游客" + a.id.substring(Math.max(0, a.id.length() - 4));
                a.guestImei = imei;
                a.registerType = 6;
            }
            return loginReply(r, a, "登录成功");
        }
        String name = r.str("user");
        String pass = r.params.getOrDefault("pass", "");
        if (name.isEmpty()) return Action.fail("请输入账号");
        if (pass.isEmpty()) return Action.fail("请输入密码");
        Account a = s.byLogin(name);
        if (a == null) return Action.fail("账号不存在");
        if (a.password.isEmpty() || !a.password.equals(pass)) return Action.fail("账号或密码错误");
        return loginReply(r, a, "登录成功");
    }

    private JsonObject updateToken(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        viewer.pushToken = r.str("token");
        viewer.tokenType = r.str("token_type");
        return Action.ok("");
    }

    // ------------------------------------------------------------------ sign-up

    static boolean validAccountName(String name) {
        return name.matches("[A-Za-z0-9_@.]{6,12}");
    }

    static boolean validPhone(String phone) {
        return phone.matches("1[0-9]{10}");
    }

    /** Suggests a free account name ("temp_user_id"); with "username", says whether it is free. */
    private JsonObject getUser(Req r, Account viewer) {
        String wanted = r.first("username", "user", "account");
        if (!wanted.isEmpty()) {
            if (!validAccountName(wanted)) return Action.fail("账号为6-12位字母或数字");
            if (s.byLogin(wanted) != null) return Action.fail("账号已被注册");
            JsonObject o = Action.ok("账号可以使用");
            o.addProperty("temp_user_id", wanted);
            return o;
        }
        String name;
        do {
            name = "wl" + s.digits(7);
        } while (s.byLogin(name) != null);
        JsonObject o = Action.ok("");
        o.addProperty("temp_user_id", name);
        return o;
    }

    private JsonObject sendSms(Req r, Account viewer) {
        String phone = r.str("phone");
        int type = r.integer("type", 1);
        if (!validPhone(phone)) return Action.fail("手机号码格式不正确");
        // the picture code comes with every request from the verification dialog
        if (r.params.containsKey("code") && !s.takeCaptcha(r.str("imei"), r.str("code"))) {
            return Action.fail("图形验证码错误，请点击图片换一张");
        }
        Account owner = s.byPhone(phone);
        switch (type) {
            case 1:
                if (owner != null) return Action.fail("该手机号已注册，请直接登录");
                break;
            case 2:
                if (owner == null) return Action.fail("该手机号未注册");
                break;
            case 3:
                if (owner != null && (viewer == null || owner != viewer)) return Action.fail("该手机号已绑定其他账号");
                break;
            default:
                return Action.fail("未知的验证码类型");
        }
        s.newSms(phone, type);
        return Action.ok("验证码已发送（本地服务器：见 target/standin-sms.log）");
    }

    private JsonObject register(Req r, Account viewer) {
        int type = r.integer("register_type", 0);
        String imei = r.str("imei");
        switch (type) {
            case 1: { // phone + SMS code
                String phone = r.str("phone");
                String password = r.params.getOrDefault("password", "").trim();
                if (!validPhone(phone)) return Action.fail("手机号码格式不正确");
                if (password.length() < 6 || password.length() > 20) return Action.fail("密码为6-20位");
                if (s.byPhone(phone) != null || s.byLogin(phone) != null) return Action.fail("该手机号已注册，请直接登录");
                String bad = s.takeSms(phone, r.first("image_code", "code"), 1);
                if (bad != null) return Action.fail(bad);
                Account a = s.create(null);
                a.account = phone;
                a.phone = phone;
                a.password = password;
                a.registerType = 1;
                a.nickname = "用户" + phone.substring(phone.length() - 4);
                return loginReply(r, a, "注册成功");
            }
            case 4: { // account name + password + picture code
                String name = r.first("username", "user");
                String password = r.params.getOrDefault("password", "").trim();
                if (!validAccountName(name)) return Action.fail("账号格式错误");
                if (password.length() < 6 || password.length() > 20) return Action.fail("密码格式错误");
                if (s.byLogin(name) != null) return Action.fail("账号已被注册");
                if (!s.takeCaptcha(imei, r.first("image_code", "code"))) return Action.fail("验证码错误，请点击图片换一张");
                Account a = s.create(null);
                a.account = name;
                a.password = password;
                a.registerType = 4;
                a.nickname = name;
                return loginReply(r, a, "注册成功");
            }
            case 11: { // WeChat, through the third-party login
                String openId = r.str("open_id");
                String unionId = r.str("union_id");
                if (openId.isEmpty() && unionId.isEmpty()) return Action.fail("微信授权信息缺失");
                Account a = s.byUnionId(unionId, openId);
                if (a == null) {
                    a = s.create(r.str("nickname"));
                    a.openId = openId;
                    a.unionId = unionId;
                    a.registerType = 11;
                    a.mail = r.str("email");
                    String sex = r.str("sex");
                    a.sex = sex.equals("1") || sex.equals("男") ? 1 : sex.equals("2") || sex.equals("女") ? 2 : 3;
                    if (!r.str("head_image").isEmpty()) a.avatar = r.str("head_image");
                }
                return loginReply(r, a, "登录成功");
            }
            default:
                return Action.fail("不支持的注册方式 " + type);
        }
    }

    private JsonObject findPassword(Req r, Account viewer) {
        String phone = r.str("phone");
        String password = r.params.getOrDefault("password", "").trim();
        Account a = s.byPhone(phone);
        if (a == null) return Action.fail("该手机号未注册");
        if (password.length() < 6 || password.length() > 20) return Action.fail("密码为6-20位");
        String bad = s.takeSms(phone, r.str("code"), 2);
        if (bad != null) return Action.fail(bad);
        a.password = password;
        a.session = null;
        return Action.ok("密码已重置，请用新密码登录");
    }

    private JsonObject editPassword(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        String old = r.params.getOrDefault("password_old", "");
        String neu = r.params.getOrDefault("password_new", "").trim();
        if (!viewer.password.isEmpty() && !viewer.password.equals(old)) return Action.fail("原密码错误");
        if (neu.length() < 6 || neu.length() > 20) return Action.fail("新密码为6-20位");
        viewer.password = neu;
        return Action.ok("密码修改成功");
    }

    private JsonObject bindPhone(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        String phone = r.str("phone");
        if (!validPhone(phone)) return Action.fail("手机号码格式不正确");
        Account owner = s.byPhone(phone);
        if (owner != null && owner != viewer) return Action.fail("该手机号已绑定其他账号");
        String bad = s.takeSms(phone, r.str("code"), 3);
        if (bad != null) return Action.fail(bad);
        viewer.phone = phone;
        String password = r.params.getOrDefault("password", "").trim();
        if (!password.isEmpty()) viewer.password = password;
        return Action.ok("绑定成功");
    }

    /** RoomUsersResponse; result -1 with the other account in user_info when it is bound elsewhere. */
    private JsonObject bindWeChat(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        String openId = r.str("open_id");
        String unionId = r.str("union_id");
        if (openId.isEmpty() && unionId.isEmpty()) return Action.fail("微信授权信息缺失");
        Account other = s.byUnionId(unionId, openId);
        if (other != null && other != viewer) {
            JsonObject o = Action.fail(-1, "该微信已绑定其他账号");
            o.add("user_info", Views.room(s, r, other, viewer));
            return o;
        }
        viewer.openId = openId;
        viewer.unionId = unionId;
        return Action.ok("微信绑定成功");
    }

    // ------------------------------------------------------------------ profile

    /** TaskDetail: the caller's fresh user data in user_info, and the tasks whose reward waits to be claimed. */
    private JsonObject refreshUser(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        JsonObject o = Action.ok("");
        o.add("user_info", Views.user(s, r, viewer, true));
        // the tasks done and not yet claimed
        int unclaimed = 0;
        s.rollTasks(viewer);
        for (JsonObject t : s.tasks) {
            if (s.taskToClaim(viewer, t)) unclaimed++;
        }
        o.addProperty("task_reward", unclaimed);
        o.addProperty("task_description", unclaimed > 0 ? unclaimed + "个任务奖励待领取" : "");
        JsonObject car = viewer.carInUse.isEmpty() ? null : s.find(s.cars, "car_id", viewer.carInUse);
        o.addProperty("car_description", car == null ? "" : Store.strOf(car, "car_name", ""));
        return o;
    }

    private JsonObject editInfo(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        boolean changed = false;
        if (r.params.containsKey("signature")) {
            String sig = r.params.get("signature").trim();
            if (sig.length() > 60) return Action.fail("签名不能超过60个字");
            viewer.signature = sig;
            changed = true;
        }
        if (r.has("sex")) {
            int sex = r.integer("sex", viewer.sex);
            viewer.sex = sex == 1 || sex == 2 ? sex : 3;
            changed = true;
        }
        if (r.has("birthdayDate")) {
            // the app's date picker sends months and days without a leading zero ("1995-5-20")
            String d;
            try {
                d = LocalDate.parse(r.str("birthdayDate"), java.time.format.DateTimeFormatter.ofPattern("y-M-d")).toString();
            } catch (RuntimeException e) {
                return Action.fail("生日格式应为 yyyy-MM-dd");
            }
            viewer.birthdayDate = d;
            changed = true;
        }
        if (r.params.containsKey("mail")) {
            String mail = r.str("mail");
            if (!mail.isEmpty() && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Action.fail("邮箱格式不正确");
            viewer.mail = mail;
            changed = true;
        }
        Req.Upload img = r.files.get("image");
        if (img != null && img.bytes.length > 0) {
            String ext = img.fileName != null && img.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
            String path = "/upload/avatar/" + viewer.id + "_" + s.hex(4) + ext;
            s.uploads.put(path, img.bytes);
            viewer.avatar = path;
            changed = true;
        }
        if (!changed) return Action.fail("没有要修改的内容");
        s.taskStep(viewer, "profile");
        JsonObject o = Action.ok("修改成功");
        o.add("user_info", Views.user(s, r, viewer, true));
        return o;
    }

    private JsonObject checkNickname(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        if (viewer.nicknameChanges == 0) return Action.ok("可免费修改一次昵称");
        return Action.fail("再次修改昵称需要花费100钻石");
    }

    private JsonObject editNickname(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        String name = r.str("nickname");
        if (name.isEmpty()) return Action.fail("请输入昵称");
        if (name.length() > 12) return Action.fail("昵称不能超过12个字");
        for (Account a : s.accounts.values()) {
            if (a != viewer && a.nickname.equals(name)) return Action.fail("昵称已被使用");
        }
        if (viewer.nicknameChanges > 0) {
            if (viewer.gold < 100) return Action.fail(2, "钻石不足，修改昵称需要100钻石");
            Store.spend(viewer, 100);
        }
        viewer.nickname = name;
        viewer.nicknameChanges++;
        s.taskStep(viewer, "profile");
        return Action.ok("昵称修改成功");
    }

    /** UserSimpleInfo: another user's signature and star level. */
    private JsonObject signature(Req r, Account viewer) {
        Account a = s.byId(r.first("user_id", "uid"));
        if (a == null) return Action.fail("用户不存在");
        JsonObject o = Action.ok("");
        o.addProperty("signature", a.signature);
        o.addProperty("star_level", Store.level(s.starLevels, a.starIntegral));
        return o;
    }
}
