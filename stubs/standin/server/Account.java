// Stand-in backend: one stored user record (ordinary user, guest or anchor), as the store keeps it.
package standin.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class Account {
    String id;
    /** Login name; for phone sign-ups the phone number. */
    String account = "";
    String password = "";
    String phone = "";
    String nickname = "";
    int sex = 3;
    String birthdayDate = "";
    String signature = "";
    String mail = "";
    /** Path on this server ("/upload/..." or "/img/...") or a full URL; null = generated avatar. */
    String avatar;
    long gold;
    long bean;
    long wealthIntegral;
    long starIntegral;
    int vip;
    long vipExpire;
    /** 0 ordinary user, 1 anchor. */
    int userType;
    /** 1 live anchor, 2 private-chat anchor, 3 both. */
    int anchorType;
    int registerType = 4;
    String session;
    String pushToken = "";
    String tokenType = "";
    String openId = "";
    String unionId = "";
    /** Set for guest accounts: the device id that created it. */
    String guestImei = "";
    final LinkedHashSet<String> follows = new LinkedHashSet<>();
    long signUpTime;
    long lastLoginTime;

    // ---- anchor side ----
    boolean online;
    int liveNum;
    final Set<Integer> categories = new HashSet<>();
    String location = "";
    String roomDescription = "";
    String gameId = "0";
    long weekStarScore;
    long weekWealthScore;

    // ---- belongings and daily state ----
    /** car id -> expiry time in ms. */
    final Map<String, Long> cars = new LinkedHashMap<>();
    String carInUse = "";
    int signCount;
    String lastSignDay = "";
    String ticketDay = "";
    String loginDay = "";
    /** task id -> times done (for the tasks that count something). */
    final Map<Integer, Integer> taskDone = new HashMap<>();
    final Set<Integer> taskClaimed = new HashSet<>();
    String taskDay = "";
    int nicknameChanges;

    boolean isAnchor() {
        return userType == 1;
    }

    boolean boundPhone() {
        return phone != null && !phone.isEmpty();
    }

    boolean vipActive(long now) {
        return vip > 0 && (vipExpire == 0 || vipExpire > now);
    }
}
