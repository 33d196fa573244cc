// Backend stand-in: a small working replacement for the app's server (see the class comment below).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The backend stand-in's calls (see Backend): every "api/..." path the app posts, the pay address, uploads and
 * customer-service chat, answered from content.json and the per-user state kept here. Answers are
 * {status, message, data} with the JSON keys the app's beans bind; lists page by "page" (pageSize items).
 */
class Api {
    private static final long DAY = 24L * 3600 * 1000;

    private final Backend backend;
    private final JSONObject c;
    private final int pageSize;
    private final String base;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> byId = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> usedCards = new HashSet<>();
    private int nextUid = 10001;

    static class User {
        String uid, token = "", code, uuid, imei, inviteCode, ubh;
        int balance, freeView, freeShort, unread, unreadNews;
        long vipUntil;
        boolean banned;
        final List<JSONObject> ledger = new ArrayList<>(), chat = new ArrayList<>(), news = new ArrayList<>();
        /** "type:vid" -> {type, vid, sid, logged}; type 3 (novel from the list) is kept as 6. */
        final Map<String, JSONObject> bought = new LinkedHashMap<>();
        /** "type:id" of the favourites, oldest first. */
        final LinkedHashSet<String> collects = new LinkedHashSet<>();

        boolean vip() {
            return vipUntil > System.currentTimeMillis();
        }
    }

    Api(Backend backend, JSONObject content) {
        this.backend = backend;
        this.c = content;
        this.base = backend.baseUrl();
        this.pageSize = content.getIntValue("pageSize");
        for (String[] kind : new String[][]{{"video", "videos", "id"}, {"short", "shorts", "id"}, {"special", "specials", "id"},
                {"album", "albums", "id"}, {"person", "people", "id"}, {"room", "rooms", "ident_code"}, {"way", "payWays", "way"}}) {
            for (JSONObject o : list(kind[1])) byId.put(kind[0] + ":" + o.getString(kind[2]), o);
        }
        for (String kind : new String[]{"vip", "money"}) {
            for (Object o : c.getJSONObject("prices").getJSONArray(kind)) byId.put("price:" + ((JSONObject) o).getString("id"), (JSONObject) o);
        }
        for (String[] kind : new String[][]{{"cartoon", "cartoons", "chapter", "cartoon_id"}, {"novel", "novels", "nchapter", "n_id"}}) {
            for (JSONObject work : list(kind[1])) {
                byId.put(kind[0] + ":" + work.getString("id"), work);
                int index = 0;
                for (Object o : work.getJSONArray("chapters")) {
                    JSONObject ch = (JSONObject) o;
                    ch.put(kind[3], work.getString("id"));
                    ch.put("model_type", work.getIntValue("model_type"));
                    ch.put("index", ++index);
                    byId.put(kind[2] + ":" + ch.getString("id"), ch);
                }
            }
        }
    }

    // ---- dispatch ----

    synchronized JSONObject call(String path, JSONObject p) {
        if (path.equals("api/memberLogin")) return login(p);
        User u = userByToken(p.getString("uid"), p.getString("token"));
        if (u == null) return result(302, "Please log in again", null);
        if (u.banned) return result(301, "This account has been disabled", null);
        String id = p.getString("id");
        switch (path.substring(4)) {
            case "userInfo": return ok(userBean(u));
            case "userbalance": return ok(obj("balance", String.valueOf(u.balance)));
            case "rechargeList": return ok(obj("userInfo", userBean(u), "lists", obj("vip", payInfos("vip"), "money", payInfos("money"))));
            case "moneylog": return ok(page(reversed(u.ledger), p));
            case "newsList": {
                if (p.getIntValue("page") <= 1) u.unreadNews = 0;
                return ok(page(reversed(u.news), p));
            }
            case "exchangeVip": {
                String code = p.getString("code");
                if (code == null || !c.getJSONObject("cards").containsKey(code)) return result(201, "Invalid exchange code", null);
                if (!usedCards.add(code)) return result(201, "This code has already been used", null);
                int days = c.getJSONObject("cards").getIntValue(code);
                credit(u, 0, days, "VIP card exchanged: " + days + " days");
                return result(200, "VIP extended by " + days + " days", null);
            }
            case "shareInfo": {
                String url = base + "page/invite?code=" + u.ubh;
                return ok(obj("url", url, "cpText", "Join me: " + url, "official_url", config().getString("official_url")));
            }
            case "categoryHistory": return ok(map(list("historyKinds"), k -> with(k, "logo", img("kind-" + k.getString("nick")))));
            case "videoIndex": return ok(home(u));
            case "newsVideoLists": {
                List<JSONObject> all = list("videos");
                all.sort(p.getIntValue("type") == 2 ? byNumber("view_num") : Comparator.comparing((JSONObject v) -> v.getString("t")).reversed());
                return ok(map(page(all, p), v -> videoBean(v, u)));
            }
            case "categoryVideoLists": return ok(map(page(videosOf(p.getString("cid")), p), v -> videoBean(v, u)));
            case "specialLists": return ok(map(page(list("specials"), p), s -> obj("id", s.getString("id"), "title", s.getString("title"),
                    "logo", img("special-logo-" + s.getString("id")), "img", img("special-" + s.getString("id")),
                    "videoNum", String.valueOf(s.getJSONArray("videos").size()))));
            case "videoInfo": return videoInfo(u, item("video", p.getString("vid")));
            case "videobuy": return buy(u, p.getIntValue("type"), p.getString("vid"));
            case "shortVideoLists": {
                List<JSONObject> l = page(list("shorts"), p);
                JSONObject r = ok(map(l, s -> shortBean(s, u)));
                r.put("num", Math.max(1, p.getIntValue("page")) + (l.isEmpty() ? 0 : 1));
                return r;
            }
            case "shortVideoView": return shortView(u, item("short", p.getString("vid")));
            case "shortvideoinfo": {
                List<JSONObject> l = new ArrayList<>();
                for (Object vid : JSON.parseArray(p.getString("vid"))) if (item("short", vid.toString()) != null) l.add(shortBean(item("short", vid.toString()), u));
                return ok(l);
            }
            case "cartoonRecommend": return ok(map(list("cartoonCategories"), g -> with(g, "cartoon",
                    map(filter(list("cartoons"), "cid", g.getString("id")), w -> cartoonBean(w, u)))));
            case "cartoonList": return ok(map(page(filter(list("cartoons"), "cid", p.getString("cid")), p), w -> cartoonBean(w, u)));
            case "cartoonInfo":
            case "cartoonChapter": {
                JSONObject w = item("cartoon", p.getString("cartoon_id"));
                if (w == null) return result(404, "Cartoon not found", null);
                List<JSONObject> chapters = map(ordered(w, p), ch -> chapterBean(ch, u));
                if (path.endsWith("Chapter")) return ok(chapters);
                return ok(obj("info", with(cartoonBean(w, u), "isCollect", collected(u, 4, w)), "chapter", chapters));
            }
            case "cartoonPlay": return cartoonPlay(u, item("chapter", p.getString("cc_id")));
            case "novel": return ok(obj("category", c.get("novelCategories"), "recommend", map(tagged("recommend"), n -> novelBean(n, u)),
                    "sole", map(tagged("sole"), n -> novelBean(n, u))));
            case "novellist": return novelList(u, p);
            case "ficLists": return ok(map(list("novelCategories"), g -> with(g, "child",
                    map(filter(list("novels"), "cid", g.getString("id")), n -> novelBean(n, u)))));
            case "fictionInfo": {
                JSONObject n = item("novel", p.getString("fid"));
                if (n == null) return result(404, "Novel not found", null);
                JSONObject ch = (JSONObject) n.getJSONArray("chapters").get(0);
                return ok(with(with(with(novelBean(n, u), "chapter_id", ch.getString("id")), "price", ch.getString("price")),
                        "txt_path", unlocked(u, 6, ch) ? txt(ch) : ""));
            }
            case "novelchapter": {
                JSONObject n = item("novel", id);
                if (n == null) return result(404, "Novel not found", null);
                return ok(obj("info", novelBean(n, u), "chapter", map(ordered(n, p), ch -> obj("chapter", ch.getString("index"),
                        "chapter_id", ch.getString("id"), "chapter_title", ch.getString("title"), "n_id", ch.getString("n_id"),
                        "play", unlocked(u, 6, ch) ? "1" : "0", "price", ch.getString("price"), "txt_path", unlocked(u, 6, ch) ? txt(ch) : ""))));
            }
            case "noveltxt": {
                JSONObject ch = item("nchapter", p.getString("chapter_id"));
                if (ch == null) return result(404, "Chapter not found", null);
                return ok(obj("txt_path", unlocked(u, 6, ch) ? txt(ch) : "", "link", ""));
            }
            case "novelinfo": {
                JSONObject n = item("novel", id);
                if (n == null) return result(404, "Novel not found", null);
                JSONObject ch = (JSONObject) n.getJSONArray("chapters").get(0);
                List<JSONObject> others = filter(list("novels"), "cid", n.getString("cid"));
                others.remove(n);
                return ok(obj("info", with(with(novelBean(n, u), "cid", n.getString("cid")), "up", n.getIntValue("up")),
                        "chapter", obj("chapter", 1, "chapter_id", ch.getString("id"), "chapter_title", ch.getString("title"),
                                "price", ch.getString("price"), "itime", "2024-05-01"),
                        "recomment", map(others.isEmpty() ? tagged("recommend") : others, o -> novelBean(o, u))));
            }
            case "photoRecommend": return ok(map(list("photoCategories"), g -> with(g, "cartoon",
                    map(filter(list("albums"), "cid", g.getString("id")), a -> productItem(a)))));
            case "photoList": return ok(map(page(filter(list("albums"), "cid", p.getString("cid")), p), this::productItem));
            case "photoInfo":
            case "beautyinfo": {
                JSONObject a = item("album", id);
                if (a == null) return result(404, "Album not found", null);
                return ok(obj("info", obj("id", a.getString("id"), "title", a.getString("title"), "model_type", a.getIntValue("model_type"),
                        "price", a.getString("price"), "itime", a.getString("itime"), "isCollect", collected(u, 7, a), "collectNum", collectNum(a),
                        "play", unlocked(u, 7, a) ? 1 : 0, "num", a.getIntValue("images"), "img", img("album-" + a.getString("id"))),
                        "img_arr", albumImages(u, a)));
            }
            case "beauty": {
                String cid = p.getString("cid");
                List<JSONObject> albums = cid == null || cid.isEmpty() ? list("albums") : filter(list("albums"), "cid", cid);
                return ok(obj("category", map(list("photoCategories"), g -> with(g, "logo", img("photo-cat-" + g.getString("id")))),
                        "cont_arr", map(page(albums, p), a -> contentItem(u, a))));
            }
            case "categorylive": return ok(c.get("liveCategories"));
            case "liveList": return ok(map(page(filter(list("rooms"), "cid", p.getString("cid")), p), this::liveBean));
            case "liveInfo": {
                JSONObject room = item("room", p.getString("ident_code"));
                if (room == null) return result(404, "Room not found", null);
                boolean allowed = !room.getBooleanValue("vip") || u.vip();
                return ok(with(with(liveBean(room), "vip_status", allowed ? 1 : 0), "addr",
                        allowed && room.getBooleanValue("online") ? base + "media/live-" + room.getString("ident_code") + ".m3u8" : ""));
            }
            case "addrelist":
            case "peoplelist":
            case "peopleinfo": return config().getIntValue("people_switch") != 1 ? result(400, "This feature is closed", null) : find(u, path.substring(4), p);
            case "hotWords": return ok(obj("hotWords", c.get("hotWords"), "category", c.get("searchCategories")));
            case "searchLists": return search(u, p);
            case "gameList": return ok(map(page(list("games"), p), g -> obj("id", g.getIntValue("id"), "title", g.getString("title"),
                    "img", img("game-" + g.getString("id")), "link", g.getString("link"), "open_type", g.getIntValue("open_type"),
                    "start_time", 0L, "end_time", 0L, "status", 1)));
            case "setCollect": return setCollect(u, p.getIntValue("type"), id);
            case "colLists": {
                int type = p.getIntValue("type");
                List<JSONObject> l = new ArrayList<>();
                for (String k : u.collects) if (k.startsWith(type + ":")) l.add(0, item(kind(type), k.substring(k.indexOf(':') + 1)));
                return ok(map(page(l, p), w -> bean(u, type, w)));
            }
            case "videobuylog": {
                int type = p.getIntValue("type");
                LinkedHashSet<String> ids = new LinkedHashSet<>();
                for (JSONObject b : reversed(new ArrayList<>(u.bought.values()))) {
                    if (b.getIntValue("type") == type && b.getBooleanValue("logged")) ids.add(b.getString(type == 4 || type == 6 ? "sid" : "vid"));
                }
                return ok(map(page(map(new ArrayList<>(ids), k -> item(kind(type), k)), p), w -> bean(u, type, w)));
            }
            case "videobuylogdel": {
                int type = p.getIntValue("type");
                for (JSONObject b : u.bought.values()) {
                    if (b.getIntValue("type") == type && (id == null || id.isEmpty() || id.equals(b.getString("vid")) || id.equals(b.getString("sid")))) {
                        b.put("logged", false);
                    }
                }
                return result(200, "Deleted", null);
            }
            case "chatlist": {
                int end = u.chat.size() - (Math.max(1, p.getIntValue("page")) - 1) * pageSize;
                if (p.getIntValue("page") <= 1) u.unread = 0;
                return ok(obj("touid", agent(), "list", end <= 0 ? new ArrayList<>() : new ArrayList<>(u.chat.subList(Math.max(0, end - pageSize), end))));
            }
            default: return result(404, "Unknown call " + path, null);
        }
    }

    // ---- users ----

    synchronized User user(String uid) {
        return users.get(uid);
    }

    synchronized User userByToken(String uid, String token) {
        User u = uid == null ? null : users.get(uid);
        return u != null && !u.token.isEmpty() && u.token.equals(token) ? u : null;
    }

    /** Finds the device by code or uuid, or creates a user; keeps the user's token until it is expired. */
    private JSONObject login(JSONObject p) {
        String code = p.getString("code"), uuid = p.getString("uuid");
        User u = null;
        for (User x : users.values()) {
            if (code != null && !code.isEmpty() && code.equals(x.code) || uuid != null && uuid.equals(x.uuid)) u = x;
        }
        if (u == null) {
            JSONObject n = c.getJSONObject("newUser");
            u = new User();
            u.uid = String.valueOf(nextUid++);
            u.ubh = "U" + u.uid;
            u.code = code;
            u.uuid = uuid;
            u.imei = p.getString("imei");
            u.inviteCode = p.getString("inviteCode");
            u.balance = n.getIntValue("balance");
            u.freeView = n.getIntValue("freeViewNum");
            u.freeShort = n.getIntValue("freeShortViewNum");
            u.chat.add(chatMessage(agent(), u.uid, n.getString("welcome"), 1));
            u.unread = 1;
            u.news.add(obj("title", "Welcome", "content", n.getString("notice"), "createtime", date(System.currentTimeMillis()), "flag", 0));
            u.unreadNews = 1;
            users.put(u.uid, u);
        }
        if (u.banned) return result(301, "This account has been disabled", null);
        if (u.token.isEmpty()) u.token = UUID.randomUUID().toString().replace("-", "");
        return ok(userBean(u));
    }

    private JSONObject userBean(User u) {
        JSONObject n = c.getJSONObject("newUser");
        long days = u.vip() ? (u.vipUntil - System.currentTimeMillis() + DAY - 1) / DAY : 0;
        return obj("uid", u.uid, "token", u.token, "ubh", u.ubh, "invite_code", u.ubh, "head", img("head-" + u.uid),
                "balance", String.valueOf(u.balance), "is_vip", u.vip() ? 1 : 0, "vip_status", u.vip() ? 1 : 0, "days", String.valueOf(days),
                "vip_time", u.vip() ? date(u.vipUntil) : "", "freeModel", n.getIntValue("freeModel"), "freeViewNum", String.valueOf(u.freeView),
                "freeShortViewNum", String.valueOf(u.freeShort), "chatNum", u.unread, "userNewsNum", u.unreadNews,
                "member_card_status", n.getIntValue("member_card_status"));
    }

    synchronized JSONObject config() {
        return c.getJSONObject("config");
    }

    synchronized JSONObject accountSettings() {
        return c.getJSONObject("newUser");
    }

    /** Adds gold and/or VIP days, writes the ledger and a message, and pushes {"type":"user","pay_refresh":1}. */
    synchronized void credit(User u, int gold, int days, String text) {
        u.balance += gold;
        u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + days * DAY;
        ledger(u, text);
        u.news.add(obj("title", "Account", "content", text, "createtime", date(System.currentTimeMillis()), "flag", 0));
        u.unreadNews++;
        backend.push(u.uid, with(Backend.frame("user"), "pay_refresh", 1));
    }

    private void ledger(User u, String text) {
        u.ledger.add(obj("createtime", date(System.currentTimeMillis()), "content", text));
    }

    // ---- content rules ----

    /** Free (no model_type 1/2 or no price), VIP content for a VIP user, or bought. */
    private boolean unlocked(User u, int type, JSONObject item) {
        int mt = item.getIntValue("model_type");
        if (mt != 1 && mt != 2 || price(item) == 0) return true;
        return mt == 1 && u.vip() || u.bought.containsKey(type + ":" + item.getString("id"));
    }

    private JSONObject buy(User u, int type, String vid) {
        if (type == 3) type = 6;
        JSONObject it = item(type == 4 ? "chapter" : type == 6 ? "nchapter" : kind(type), vid);
        if (it == null) return result(404, "Item not found", null);
        if (!unlocked(u, type, it)) {
            int price = price(it);
            if (u.balance < price) return result(201, "Not enough gold: the price is " + price + ", your balance is " + u.balance, null);
            u.balance -= price;
            String sid = type == 4 ? it.getString("cartoon_id") : type == 6 ? it.getString("n_id") : null;
            u.bought.put(type + ":" + vid, obj("type", type, "vid", vid, "sid", sid, "logged", true));
            ledger(u, "Bought " + (sid == null ? "" : item(kind(type), sid).getString("title") + " - ") + it.getString("title") + ": -" + price + " gold");
        }
        String link = type == 1 ? base + "media/video-" + vid + ".mp4" : type == 2 ? shortLink(it) : type == 6 ? txt(it) : "";
        return ok(obj("link", link, "txt_path", type == 6 ? link : ""));
    }

    private JSONObject videoInfo(User u, JSONObject v) {
        if (v == null) return result(404, "Video not found", null);
        String id = v.getString("id");
        boolean open = unlocked(u, 1, v);
        int flag = open ? 1 : u.freeView > 0 ? 0 : 2;
        if (flag == 0) u.freeView--;
        List<JSONObject> others = filter(list("videos"), "cid", v.getString("cid"));
        others.remove(v);
        JSONObject d = videoBean(v, u);
        d.putAll(obj("play_flag", flag, "link", flag == 1 ? base + "media/video-" + id + ".mp4" : flag == 0 ? base + "media/video-" + id + "-trial.mp4" : "",
                "play_header", obj("Referer", base), "balance", String.valueOf(u.balance),
                "viewDesc", open ? "" : flag == 0 ? "Free trial" : "Buy to watch", "desMore", "Unlock the full video for " + price(v) + " gold",
                "adLists", banners(), "adStop", banners().subList(0, 1), "recommendLists", map(others, o -> videoBean(o, u))));
        return ok(d);
    }

    private JSONObject shortView(User u, JSONObject s) {
        if (s == null) return result(404, "Video not found", null);
        int flag = unlocked(u, 2, s) ? 1 : u.freeShort > 0 ? 0 : 2;
        if (flag == 0) u.freeShort--;
        return ok(obj("flag", flag));
    }

    private JSONObject cartoonPlay(User u, JSONObject ch) {
        if (ch == null) return result(404, "Chapter not found", null);
        JSONObject w = item("cartoon", ch.getString("cartoon_id"));
        JSONArray chapters = w.getJSONArray("chapters");
        int i = ch.getIntValue("index") - 1;
        boolean play = unlocked(u, 4, ch);
        List<String> pages = new ArrayList<>();
        for (int n = 1; play && n <= ch.getIntValue("pages"); n++) pages.add(img("page-" + ch.getString("id") + "-" + n, ".ceb"));
        JSONObject r = cartoonBean(w, u);
        r.putAll(obj("cartoon_id", w.getString("id"), "cc_id", ch.getString("id"), "title_chapter", ch.getString("title"),
                "price", ch.getString("price"), "play", play ? 1 : 0, "contData", pages,
                "up_chapter", i > 0 ? neighbour(u, chapters.getJSONObject(i - 1)) : null,
                "next_chapter", i + 1 < chapters.size() ? neighbour(u, chapters.getJSONObject(i + 1)) : null));
        return ok(r);
    }

    private JSONObject neighbour(User u, JSONObject ch) {
        return obj("cc_id", ch.getString("id"), "price", ch.getString("price"), "cartoon_id", ch.getString("cartoon_id"),
                "play", unlocked(u, 4, ch) ? 1 : 0, "chapter_title", ch.getString("title"));
    }

    /** type "1" recommended, "3" exclusive, "2" all by popularity, else a category; filters o (sort), up (status), cid. */
    private JSONObject novelList(User u, JSONObject p) {
        String type = p.getString("type"), cid = p.getString("cid"), up = p.getString("up");
        List<JSONObject> l = "1".equals(type) ? tagged("recommend") : "3".equals(type) ? tagged("sole")
                : "2".equals(type) ? list("novels") : filter(list("novels"), "cid", type);
        if (cid != null && !cid.isEmpty()) l = filter(l, "cid", cid);
        if (up != null && !up.equals("0")) l = filter(l, "up", up);
        if ("2".equals(p.getString("o")) || "2".equals(type) && p.getString("o") == null) l.sort(byNumber("view_num"));
        return ok(obj("category", p.getIntValue("ret_category") == 1 ? c.get("novelCategories") : new ArrayList<>(),
                "cont_arr", map(page(l, p), n -> novelBean(n, u))));
    }

    private JSONObject find(User u, String call, JSONObject p) {
        if (call.equals("addrelist")) {
            if (p.getIntValue("type") == 2) return ok(obj("addre", map(list("countries"), k -> with(k, "type", "3")), "hotCity", new ArrayList<>()));
            List<JSONObject> hot = new ArrayList<>();
            for (Object code : c.getJSONArray("hotCity")) hot.add(with(city(code.toString()), "type", "2"));
            return ok(obj("addre", map(list("provinces"), k -> with(k, "type", "1")), "hotCity", hot));
        }
        if (call.equals("peoplelist")) {
            String area = p.getString("addre_id");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : list("people")) {
                if (area == null || area.isEmpty() || m.getString("area_code").startsWith(area) || m.getString("country").equals(area)) l.add(m);
            }
            return ok(map(page(l, p), m -> obj("id", m.getString("id"), "nick", m.getString("nick"), "age", m.getString("age"),
                    "provname", city(m.getString("area_code")).getString("title"), "beautiful", m.getString("beautiful"), "file_arr", map(
                            Arrays.asList(1, 2, 3), n -> obj("file_path", img("person-" + m.getString("id") + "-" + n), "file_type", 1)))));
        }
        JSONObject m = item("person", p.getString("id"));
        if (m == null) return result(400, "This profile is gone", null);
        String id = m.getString("id");
        return ok(obj("info", Arrays.asList(obj("title", "Age", "val", m.getString("age"), "color", 0),
                obj("title", "Height", "val", m.getString("height"), "color", 0),
                obj("title", "City", "val", city(m.getString("area_code")).getString("title"), "color", 0),
                obj("title", "Contact", "val", u.vip() ? m.getString("contact") : "VIP only", "color", u.vip() ? 0 : 1)),
                "file_arr", Arrays.asList(obj("file_path", img("person-" + id + "-1"), "file_type", 1), obj("file_path", img("person-" + id + "-2"), "file_type", 1),
                        obj("file_path", base + "media/person-" + id + ".mp4", "file_type", 2, "play_header", new JSONObject()))));
    }

    /** A city, province or country by area code (provname falls back to the code). */
    private JSONObject city(String code) {
        for (JSONObject k : list("countries")) if (k.getString("area_code").equals(code)) return k;
        for (JSONObject prov : list("provinces")) {
            for (Object o : prov.getJSONArray("child")) if (((JSONObject) o).getString("area_code").equals(code)) return (JSONObject) o;
        }
        return obj("title", code, "area_code", code);
    }

    /** Titles containing the keyword (any case) in the tab's kind; recommend = the kind's first page. */
    private JSONObject search(User u, JSONObject p) {
        int type = p.getIntValue("type");
        String word = p.getString("search") == null ? "" : p.getString("search").toLowerCase();
        List<JSONObject> all = type == 4 ? list("cartoons") : type == 6 ? list("rooms") : type == 2 ? filter(list("shorts"), "type", "1")
                : type == 7 ? list("albums") : type == 8 ? list("novels") : list("videos");
        Function<JSONObject, JSONObject> bean = type == 4 ? w -> cartoonBean(w, u) : type == 6 ? this::liveBean : type == 2 ? s -> shortBean(s, u)
                : type == 7 ? a -> contentItem(u, a) : type == 8 ? n -> novelBean(n, u) : v -> videoBean(v, u);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : all) if (o.getString(type == 6 ? "name" : "title").toLowerCase().contains(word)) found.add(o);
        return ok(obj("searData", map(page(found, p), bean), "recommend", map(all.subList(0, Math.min(pageSize, all.size())), bean)));
    }

    private JSONObject setCollect(User u, int type, String id) {
        if (id == null || id.isEmpty()) {
            u.collects.removeIf(k -> k.startsWith(type + ":"));
            return result(200, "Favourites cleared", obj("collect", 0));
        }
        if (u.collects.remove(type + ":" + id)) return result(200, "Removed from favourites", obj("collect", 0));
        if (item(kind(type), id) == null) return result(404, "Item not found", null);
        u.collects.add(type + ":" + id);
        return result(200, "Added to favourites", obj("collect", 1));
    }

    // ---- chat, uploads, pay orders (called by Backend) ----

    /** Stores the user's message and the agent's answer; returns the answer as the WebSocket "chat" frame. */
    synchronized JSONObject chat(User u, JSONObject m) {
        String text = m.getString("message");
        u.chat.add(chatMessage(u.uid, agent(), text, m.getIntValue("mtype")));
        JSONObject answer = chatMessage(agent(), u.uid, m.getIntValue("mtype") == 2 ? "We received your picture."
                : "We received your message \"" + text + "\". An agent will answer soon.", 1);
        u.chat.add(answer);
        u.unread++;
        return with(with(answer, "type", "chat"), "role", "answer");
    }

    private static JSONObject chatMessage(String from, String to, String text, int mtype) {
        return obj("uid", from, "touid", to, "message", text, "mtype", mtype, "createtime", System.currentTimeMillis() / 1000);
    }

    private String agent() {
        return c.getJSONObject("newUser").getString("agent");
    }

    /** Multipart upload (ChatActivity): parts token, uid, file. Answers {status 1, imgurl}. */
    synchronized JSONObject upload(RecordedRequest r) {
        String type = r.getHeader("Content-Type");
        Map<String, String> parts = new HashMap<>();
        for (String part : r.getBody().readString(StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) parts.putIfAbsent(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
        }
        User u = userByToken(parts.get("uid"), parts.get("token"));
        if (u == null) return result(302, "Please log in again", null);
        if (parts.get("file") == null) return result(0, "No file", null);
        String name = (uploads.size() + 1) + ".png";
        uploads.put(name, parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
        return obj("status", 1, "message", "ok", "imgurl", base + "upload/" + name);
    }

    synchronized byte[] uploaded(String name) {
        return uploads.get(name);
    }

    /** The pay address (PayType.url): params id (price id) and source; the pay page URL is in "message". */
    synchronized JSONObject order(String wayKey, JSONObject p) {
        User u = userByToken(p.getString("uid"), p.getString("token"));
        if (u == null) return result(302, "Please log in again", null);
        JSONObject price = item("price", p.getString("id")), way = item("way", wayKey);
        if (price == null || way == null) return result(400, "Unknown price or pay way", null);
        String id = String.valueOf(orders.size() + 1);
        orders.put(id, obj("id", id, "uid", u.uid, "gid", price.getString("id"), "source", p.getString("source"), "way", wayKey, "paid", false));
        String text = "out_trade_no=" + id + "&total_amount=" + price.getString("price") + "&subject=" + price.getString("vip_desc");
        return result(200, base + "pay/page?order=" + id, "1".equals(way.getString("id")) && "1".equals(way.getString("url_type")) ? text : obj("order_id", id));
    }

    synchronized String orderPage(String id) {
        JSONObject o = orders.get(id);
        if (o == null) return "No such order";
        JSONObject price = item("price", o.getString("gid"));
        return "Order " + id + ": " + price.getString("vip_desc") + ", " + price.getString("price") + " yuan by "
                + item("way", o.getString("way")).getString("title") + ". " + (o.getBooleanValue("paid") ? "Paid." : "Waiting for payment.");
    }

    synchronized void completeOrder(String id) {
        JSONObject o = orders.get(id);
        if (o.getBooleanValue("paid")) return;
        o.put("paid", true);
        JSONObject price = item("price", o.getString("gid"));
        credit(users.get(o.getString("uid")), price.getIntValue("gold"), price.getIntValue("days"), "Recharge: " + price.getString("vip_desc"));
    }

    synchronized String lastOrderId() {
        return orders.isEmpty() ? null : String.valueOf(orders.size());
    }

    /** The chapter text as ReadNovelActivity shows it (HTML), or null. */
    synchronized String chapterHtml(String chapterId) {
        JSONObject ch = item("nchapter", chapterId);
        return ch == null ? null : "<h3>" + ch.getString("title") + "</h3><p>" + ch.getString("text") + "</p>";
    }

    // ---- beans ----

    private JSONObject home(User u) {
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject g : list("categories")) {
            if (g.getString("nick").equals("new") || g.getString("nick").equals("hot")) continue;
            groups.add(obj("id", g.getString("id"), "name", g.getString("name"), "child", map(videosOf(g.getString("id")), v -> videoBean(v, u))));
        }
        return obj("adLists", banners(), "adStart", banners(), "categoryList", c.get("categories"), "config", config(), "videoLists", groups);
    }

    private List<JSONObject> banners() {
        return map(list("banners"), b -> obj("id", b.getString("id"), "title", b.getString("title"), "pic", img("banner-" + b.getString("id")), "url", b.getString("url")));
    }

    private List<JSONObject> videosOf(String cid) {
        JSONObject special = item("special", cid);
        if (special == null) return filter(list("videos"), "cid", cid);
        return map(special.getJSONArray("videos").toJavaList(String.class), id -> item("video", id));
    }

    private JSONObject videoBean(JSONObject v, User u) {
        String id = v.getString("id");
        return obj("id", id, "title", v.getString("title"), "img", img("video-" + id), "logo", img("video-" + id), "desc", v.getString("desc"),
                "model_type", v.getIntValue("model_type"), "price", v.getString("price"), "view_num", v.getString("view_num"),
                "number", v.getString("view_num"), "t", v.getString("t"), "v_time", v.getString("t"), "isCollect", collected(u, 1, v));
    }

    private JSONObject shortBean(JSONObject s, User u) {
        String id = s.getString("id");
        return obj("id", id, "type", s.getIntValue("type"), "title", s.getString("title"), "img", img("short-" + id), "link", shortLink(s),
                "model_type", s.getIntValue("model_type"), "price", s.getString("price"), "video_time", s.getString("video_time"),
                "play_header", new JSONObject(), "play_flag", unlocked(u, 2, s) ? 1 : 0,
                "click", s.getIntValue("click") + collectors(2, id), "isCollect", collected(u, 2, s));
    }

    private String shortLink(JSONObject s) {
        return s.getIntValue("type") == 1 ? base + "media/short-" + s.getString("id") + ".mp4" : s.getString("link");
    }

    private JSONObject cartoonBean(JSONObject w, User u) {
        JSONArray chapters = w.getJSONArray("chapters");
        return obj("id", w.getString("id"), "title", w.getString("title"), "img", img("cartoon-" + w.getString("id")), "name", w.getString("name"),
                "desc", w.getString("desc"), "view_num", w.getString("view_num"), "general_chapter", String.valueOf(chapters.size()),
                "model_type", w.getIntValue("model_type"), "price", String.valueOf(maxPrice(chapters)));
    }

    private JSONObject chapterBean(JSONObject ch, User u) {
        return obj("id", ch.getString("id"), "cartoon_id", ch.getString("cartoon_id"), "chapter", ch.getString("index"),
                "chapter_title", ch.getString("title"), "img", img("chapter-" + ch.getString("id")), "price", ch.getString("price"),
                "model_type", ch.getIntValue("model_type"), "buy_flag", unlocked(u, 4, ch) ? 1 : 0);
    }

    private JSONObject novelBean(JSONObject n, User u) {
        return obj("id", n.getString("id"), "title", n.getString("title"), "img", img("novel-" + n.getString("id")), "desc", n.getString("desc"),
                "view_num", n.getString("view_num"), "model_type", n.getIntValue("model_type"), "price", String.valueOf(maxPrice(n.getJSONArray("chapters"))),
                "general_chapter", String.valueOf(n.getJSONArray("chapters").size()), "isCollect", collected(u, 6, n));
    }

    private JSONObject productItem(JSONObject a) {
        return obj("id", a.getString("id"), "title", a.getString("title"), "img", img("album-" + a.getString("id")),
                "view_num", a.getString("view_num"), "model_type", a.getIntValue("model_type"), "price", a.getString("price"));
    }

    private JSONObject contentItem(User u, JSONObject a) {
        return obj("id", a.getString("id"), "title", a.getString("title"), "img_arr", albumImages(u, a), "itime", a.getString("itime"),
                "collectNum", collectNum(a), "isCollect", collected(u, 7, a), "model_type", a.getIntValue("model_type"), "price", a.getString("price"));
    }

    /** All images when unlocked, else the preview; the full list starts with the preview images. */
    private List<JSONObject> albumImages(User u, JSONObject a) {
        List<JSONObject> l = new ArrayList<>();
        int n = unlocked(u, 7, a) ? a.getIntValue("images") : a.getIntValue("preview");
        for (int i = 1; i <= n; i++) l.add(obj("id", a.getString("id") + "-" + i, "img", img("photo-" + a.getString("id") + "-" + i, ".ceb")));
        return l;
    }

    private JSONObject liveBean(JSONObject room) {
        return obj("ident_code", room.getString("ident_code"), "name", room.getString("name"), "cover", img("room-" + room.getString("ident_code")));
    }

    private List<JSONObject> payInfos(String kind) {
        return map(c.getJSONObject("prices").getJSONArray(kind).toJavaList(JSONObject.class), price -> obj("id", price.getString("id"),
                "vip_desc", price.getString("vip_desc"), "desc", price.getString("desc"), "price", price.getString("price"),
                "old_price", price.getString("old_price"), "rc", price.getIntValue("rc"), "payType", map(list("payWays"), w -> obj(
                        "id", w.getString("id"), "title", w.getString("title"), "pic", img("pay-" + w.getString("way")), "rc", w.getIntValue("rc"),
                        "url", base + "pay/order?way=" + w.getString("way"), "gid", price.getString("id"), "url_type", w.getString("url_type"),
                        "browser", w.getIntValue("browser"), "android_url", w.getString("android_url")))));
    }

    /** Bean of a favourite / purchase-log row by content type code. */
    private JSONObject bean(User u, int type, JSONObject w) {
        return type == 1 ? videoBean(w, u) : type == 2 ? shortBean(w, u) : type == 4 ? cartoonBean(w, u) : type == 6 ? novelBean(w, u) : productItem(w);
    }

    private static String kind(int type) {
        return type == 1 ? "video" : type == 2 ? "short" : type == 4 ? "cartoon" : type == 6 ? "novel" : "album";
    }

    private int collected(User u, int type, JSONObject item) {
        return u.collects.contains(type + ":" + item.getString("id")) ? 1 : 0;
    }

    private int collectors(int type, String id) {
        int n = 0;
        for (User u : users.values()) if (u.collects.contains(type + ":" + id)) n++;
        return n;
    }

    private String collectNum(JSONObject a) {
        return String.valueOf(a.getIntValue("collectNum") + collectors(7, a.getString("id")));
    }

    private String txt(JSONObject chapter) {
        return base + "txt/" + chapter.getString("id") + ".txt";
    }

    private String img(String name) {
        return img(name, ".png");
    }

    /** Image URL; ".ceb" images are served encrypted as OkHttpFetcher decrypts them. */
    private String img(String name, String ext) {
        return base + "img/" + name + ext;
    }

    // ---- small helpers ----

    private JSONObject item(String kind, String id) {
        return id == null ? null : byId.get(kind + ":" + id);
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : c.getJSONArray(key)) l.add((JSONObject) o);
        return l;
    }

    private List<JSONObject> tagged(String tag) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : list("novels")) if (n.getJSONArray("tags").contains(tag)) l.add(n);
        return l;
    }

    private static List<JSONObject> filter(List<JSONObject> l, String key, String value) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : l) if (o.getString(key).equals(value)) r.add(o);
        return r;
    }

    private static List<JSONObject> ordered(JSONObject work, JSONObject p) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : work.getJSONArray("chapters")) l.add((JSONObject) o);
        if (p.getIntValue("order") == 2) Collections.reverse(l);
        return l;
    }

    private <T> List<T> page(List<T> all, JSONObject p) {
        int from = Math.min(all.size(), (Math.max(1, p.getIntValue("page")) - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private static <A, B> List<B> map(List<A> l, Function<A, B> f) {
        List<B> r = new ArrayList<>();
        for (A a : l) r.add(f.apply(a));
        return r;
    }

    private static Comparator<JSONObject> byNumber(String key) {
        return Comparator.comparingInt((JSONObject o) -> o.getIntValue(key)).reversed();
    }

    private static int price(JSONObject item) {
        String p = item.getString("price");
        return p == null || p.isEmpty() ? 0 : Integer.parseInt(p);
    }

    private static int maxPrice(JSONArray chapters) {
        int max = 0;
        for (Object o : chapters) max = Math.max(max, price((JSONObject) o));
        return max;
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static JSONObject with(JSONObject o, String key, Object value) {
        JSONObject r = new JSONObject(new LinkedHashMap<>(o));
        r.put(key, value);
        return r;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject ok(Object data) {
        return result(200, "ok", data);
    }

    private static JSONObject result(int status, String message, Object data) {
        return obj("status", status, "message", message, "data", data);
    }
}
