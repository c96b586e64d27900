// Stand-in backend: short-video actions (feeds, a user's videos and profile, likes, comments, reports, delete)
// answered from the store's videos (seed.json "videos"), and the placeholder video files.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class VideoActions {
    /** Videos per page of a feed or a user's list; comments per page. */
    static final int PAGE = 10;
    static final int COMMENT_PAGE = 20;
    private final Store s;

    private VideoActions(Store s) {
        this.s = s;
    }

    static void register(Map<String, Action> m, Store s) {
        VideoActions a = new VideoActions(s);
        long now = System.currentTimeMillis();
        int nextComment = 1;
        // seed records: their time from "minutes_ago", likers and comments as stored lists
        for (JsonObject v : s.videos) {
            // Seed times are recomputed from "minutes_ago" each time register runs, so every video
            // and its seeded comments are dated relative to that moment on each start, rather than
            // keeping fixed stored upload times as a real backend would.
            v.addProperty("ctime", now - Store.intOf(v, "minutes_ago", 0) * 60_000L);
            if (!v.has("likers")) v.add("likers", new JsonArray());
            if (!v.has("reports")) v.add("reports", new JsonArray());
            JsonArray comments = v.has("comments") ? v.getAsJsonArray("comments") : new JsonArray();
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                c.addProperty("id", nextComment++);
                c.addProperty("ctime", v.get("ctime").getAsLong() + 60_000L * nextComment);
            }
            v.add("comments", comments);
        }
        m.put("/app/video/list.php", a::feed);
        m.put("/app/video/video.php", a::video);
        m.put("/app/video/like.php", a::like);
        m.put("/app/video/comment_list.php", a::commentList);
        m.put("/app/video/comment.php", a::comment);
        m.put("/app/video/report.php", a::report);
        m.put("/app/video/user_video_list.php", a::userVideos);
        m.put("/app/myprofile/profile.php", a::profile);
        m.put("/app/video/delete.php", a::delete);
    }

    /** The placeholder file behind a video's url ("/video/<vid>.mp4"): a few bytes naming the video. */
    static Pages.Body file(Store s, String path) {
        String vid = path.substring("/video/".length(), path.length() - ".mp4".length());
        for (JsonObject v : s.videos) {
            if (vid.equals(Store.strOf(v, "vid", ""))) {
                // The body is a short UTF-8 text naming the video, served as video/mp4, so a
                // player receives no decodable video here, unlike a real video file.
                byte[] b = ("stand-in video " + vid + ": " + Store.strOf(v, "title", "")).getBytes(StandardCharsets.UTF_8);
                return new Pages.Body(200, "video/mp4", b);
            }
        }
        return new Pages.Body(404, "text/plain; charset=utf-8", ("no video " + vid).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ views

    private JsonObject find(String vid) {
        for (JsonObject v : s.videos) if (vid.equals(Store.strOf(v, "vid", ""))) return v;
        return null;
    }

    /** Published (status 1) and playable: what others may see. */
    private static boolean isPublic(JsonObject v) {
        return Store.intOf(v, "status", 1) == 1 && Store.intOf(v, "forbidden_play", 0) == 0;
    }

    private static boolean likedBy(JsonObject v, Account viewer) {
        if (viewer == null) return false;
        for (JsonElement e : v.getAsJsonArray("likers")) if (viewer.id.equals(e.getAsString())) return true;
        return false;
    }

    /** VideoDetail (VideoBean plus plays, status, forbidden_play, reason) with its author as LiveRoomInfo. */
    private JsonObject view(Req r, JsonObject v, Account viewer) {
        String vid = Store.strOf(v, "vid", "0");
        JsonObject o = new JsonObject();
        o.addProperty("vid", Store.intOf(v, "vid", 0));
        o.addProperty("uid", Store.strOf(v, "uid", ""));
        o.addProperty("title", Store.strOf(v, "title", ""));
        o.addProperty("pic", Views.url(r, "/img/cover/" + Store.strOf(v, "uid", "0") + ".png"));
        o.addProperty("video_time", Store.intOf(v, "video_time", 0));
        o.addProperty("resolution", Store.strOf(v, "resolution", ""));
        o.addProperty("url", Views.url(r, "/video/" + vid + ".mp4"));
        o.addProperty("likes", Store.intOf(v, "likes", 0) + v.getAsJsonArray("likers").size());
        o.addProperty("comments", v.getAsJsonArray("comments").size());
        o.addProperty("is_like", likedBy(v, viewer));
        o.addProperty("plays", Store.intOf(v, "plays", 0));
        o.addProperty("status", Store.intOf(v, "status", 1));
        o.addProperty("forbidden_play", Store.intOf(v, "forbidden_play", 0));
        o.addProperty("reason", Store.strOf(v, "reason", ""));
        Account author = s.byId(Store.strOf(v, "uid", ""));
        if (author != null) o.add("user_info", Views.room(s, r, author, viewer));
        return o;
    }

    private JsonArray page(Req r, List<JsonObject> list, int page, Account viewer) {
        JsonArray arr = new JsonArray();
        int from = Math.max(0, page) * PAGE;
        for (int i = from; i < list.size() && i < from + PAGE; i++) arr.add(view(r, list.get(i), viewer));
        return arr;
    }

    private static long ctime(JsonObject v) {
        return v.get("ctime").getAsLong();
    }

    // ------------------------------------------------------------------ actions

    /**
     * VideoListResult data {follow, new, recommend}: the list of the asked type is filled. recommend = public videos
     * by likes, new = by time, follow = the caller's followed users' videos by time (none without a caller).
     */
    private JsonObject feed(Req r, Account viewer) {
        String type = r.str("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : s.videos) {
            if (!isPublic(v)) continue;
            if (type.equals("follow") && (viewer == null || !viewer.follows.contains(Store.strOf(v, "uid", "")))) continue;
            list.add(v);
        }
        if (type.equals("recommend")) {
            list.sort(Comparator.comparingInt((JsonObject v) -> Store.intOf(v, "likes", 0) + v.getAsJsonArray("likers").size()).reversed()
                    .thenComparing(Comparator.comparingLong(VideoActions::ctime).reversed()));
        } else {
            list.sort(Comparator.comparingLong(VideoActions::ctime).reversed());
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"follow", "new", "recommend"}) {
            data.add(key, key.equals(type) ? page(r, list, r.integer("page", 0), viewer) : new JsonArray());
        }
        JsonObject o = Action.ok("");
        o.add("data", data);
        return o;
    }

    /** One video's fresh counts: data {video}. */
    private JsonObject video(Req r, Account viewer) {
        JsonObject v = find(r.str("vid"));
        if (v == null) return Action.fail("视频不存在");
        JsonObject data = new JsonObject();
        data.add("video", view(r, v, viewer));
        JsonObject o = Action.ok("");
        o.add("data", data);
        return o;
    }

    /** vote=upvote adds the caller to the video's likers, downvote takes them out. */
    private JsonObject like(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        JsonObject v = find(r.str("vid"));
        if (v == null) return Action.fail("视频不存在");
        boolean up = !r.str("vote").equals("downvote");
        if (up == likedBy(v, viewer)) return Action.fail(up ? "已经赞过了" : "还没有赞过");
        JsonArray likers = v.getAsJsonArray("likers");
        if (up) {
            likers.add(viewer.id);
        } else {
            JsonArray kept = new JsonArray();
            for (JsonElement e : likers) if (!viewer.id.equals(e.getAsString())) kept.add(e);
            v.add("likers", kept);
        }
        return Action.ok(up ? "点赞成功" : "已取消点赞");
    }

    private JsonObject commentView(Req r, JsonObject v, JsonObject c) {
        JsonObject o = new JsonObject();
        Account a = s.byId(Store.strOf(c, "uid", ""));
        o.addProperty("comment_id", Store.strOf(c, "id", ""));
        o.addProperty("id", Store.strOf(c, "id", ""));
        o.addProperty("vid", Store.intOf(v, "vid", 0));
        o.addProperty("uid", Store.strOf(c, "uid", ""));
        o.addProperty("nickname", a == null ? "" : a.nickname);
        o.addProperty("head_image", a == null ? "" : Views.avatar(r, a));
        long t = c.get("ctime").getAsLong();
        o.addProperty("ctime", String.valueOf(t / 1000));
        o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)));
        o.addProperty("content", Store.strOf(c, "content", ""));
        return o;
    }

    /** CommentListData {comments}, newest first, a page of 20. */
    private JsonObject commentList(Req r, Account viewer) {
        JsonObject v = find(r.str("vid"));
        if (v == null) return Action.fail("视频不存在");
        JsonArray all = v.getAsJsonArray("comments");
        JsonArray arr = new JsonArray();
        int from = Math.max(0, r.integer("page", 0)) * COMMENT_PAGE;
        for (int i = all.size() - 1 - from, n = 0; i >= 0 && n < COMMENT_PAGE; i--, n++) {
            arr.add(commentView(r, v, all.get(i).getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("comments", arr);
        JsonObject o = Action.ok("");
        o.add("data", data);
        return o;
    }

    /** Keeps the caller's comment; CommentData holds it under "comments". */
    private JsonObject comment(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        JsonObject v = find(r.str("vid"));
        if (v == null) return Action.fail("视频不存在");
        String content = r.str("content");
        if (content.isEmpty()) return Action.fail("评论内容不能为空");
        JsonArray all = v.getAsJsonArray("comments");
        int id = 1;
        for (JsonObject x : s.videos) for (JsonElement e : x.getAsJsonArray("comments")) id = Math.max(id, Store.intOf(e.getAsJsonObject(), "id", 0) + 1);
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("uid", viewer.id);
        c.addProperty("content", content);
        c.addProperty("ctime", System.currentTimeMillis());
        all.add(c);
        JsonObject data = new JsonObject();
        data.add("comments", commentView(r, v, c));
        JsonObject o = Action.ok("评论成功");
        o.add("data", data);
        return o;
    }

    /** Records the caller's report (report_type 1-5) once per video. */
    private JsonObject report(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        JsonObject v = find(r.str("vid"));
        if (v == null) return Action.fail("视频不存在");
        JsonArray reports = v.getAsJsonArray("reports");
        for (JsonElement e : reports) {
            if (viewer.id.equals(Store.strOf(e.getAsJsonObject(), "uid", ""))) return Action.fail("已经举报过了");
        }
        JsonObject rep = new JsonObject();
        rep.addProperty("uid", viewer.id);
        rep.addProperty("report_type", r.str("report_type"));
        reports.add(rep);
        return Action.ok("举报成功");
    }

    /** A user's videos, newest first; type 1 (the user's own list) keeps those under review or rejected. */
    private List<JsonObject> videosOf(String uid, boolean own) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : s.videos) {
            if (uid.equals(Store.strOf(v, "uid", "")) && (own || isPublic(v))) list.add(v);
        }
        list.sort(Comparator.comparingLong(VideoActions::ctime).reversed());
        return list;
    }

    /** data {video_list, user}: the page of user_id's videos. */
    private JsonObject userVideos(Req r, Account viewer) {
        String uid = r.str("user_id");
        Account user = s.byId(uid);
        if (user == null) return Action.fail("用户不存在");
        boolean own = r.str("type").equals("1") && viewer != null && viewer.id.equals(uid);
        JsonObject data = new JsonObject();
        data.add("video_list", page(r, videosOf(uid, own), r.integer("page", 0), viewer));
        data.add("user", Views.room(s, r, user, viewer));
        JsonObject o = Action.ok("");
        o.add("data", data);
        return o;
    }

    /** A user's profile with the first page of their public videos: data {user, video_list}. */
    private JsonObject profile(Req r, Account viewer) {
        Account user = s.byId(r.str("user_id"));
        if (user == null) return Action.fail("用户不存在");
        JsonObject data = new JsonObject();
        data.add("user", Views.room(s, r, user, viewer));
        data.add("video_list", page(r, videosOf(user.id, false), 0, viewer));
        JsonObject o = Action.ok("");
        o.add("data", data);
        return o;
    }

    /** Removes the caller's own videos among vids (comma-separated). */
    private JsonObject delete(Req r, Account viewer) {
        if (viewer == null) return Action.needLogin();
        Set<String> vids = new HashSet<>();
        for (String x : r.str("vids").split(",")) if (!x.trim().isEmpty()) vids.add(x.trim());
        int removed = 0;
        for (int i = s.videos.size() - 1; i >= 0; i--) {
            JsonObject v = s.videos.get(i);
            if (vids.contains(Store.strOf(v, "vid", "")) && viewer.id.equals(Store.strOf(v, "uid", ""))) {
                s.videos.remove(i);
                removed++;
            }
        }
        if (removed == 0) return Action.fail("没有找到要删除的视频");
        return Action.ok("删除成功");
    }
}
