// Stand-in backend (replaces the app's real server): the table of the app's 53 calls, one lambda per
// path, over users, friends, reminders, notes, sign-ins, points, cities and orders kept in memory.
// The seed data (version, products, VIP plans, ads, cities and weather) comes from /backend/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import backend.Server.No;

class Api {

    static final ThreadLocal<String> BASE = new ThreadLocal<>();
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String PLAIN = "普通用户";

    final Map<String, Server.Handler> table = new HashMap<>();
    private final JsonObject seed;
    private final String bucket = System.getProperty("remind.oss.bucket", "remind");
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Friend> friends = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    private final List<Remind> reminds = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private int seq = 1;

    static class User {
        int id, integral;
        String appId, phone, password, token, name, head = "", gender = "", city = "", sign = "", role = PLAIN;
        String vipEnd = "", regId, model, located;
        boolean tourist;
        final Map<String, Integer> signs = new TreeMap<>();
        final Set<String> shared = new HashSet<>(), claims = new HashSet<>();
        final List<String> cities = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    static class Friend {
        int id, a, b;
        String noteA = "", noteB = "";
    }

    static class Request {
        int id, from, to;
        String note, info, time;
    }

    /** Fields as HomeOneListBean.RemindListBean / LunarBean.RemindBean name them. */
    static class Remind {
        int id, userId, remindId, remindType = 1, everyDay, stamp, played, audioFileSize;
        String userName, userHeadPortrait, remindUserName, remindUserHeadPortrait, remindTitle, textContent, audioFileUrl, createTime;
        long remindTime;
    }

    /** Fields as AddWebEditBean names them. */
    static class Note {
        int id;
        transient int owner;
        String noteTitle, noteSize, noteContextHtml, noteContextText, firstPicturePath, createTime, lastUpdateTime;
    }

    Api(Server server) {
        try (Reader r = new InputStreamReader(Api.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = Server.GSON.fromJson(r, JsonObject.class);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed /backend/seed.json not on the classpath", e);
        }
        // The pictures the seed names are made here and served like uploaded objects.
        List<String> pictures = new ArrayList<>();
        pictures.add("avatar/default.png");
        for (JsonElement p : seed.getAsJsonArray("products")) {
            pictures.add(str(p, "pictureSmall"));
            pictures.add(str(p, "pictureBig"));
        }
        for (JsonElement a : seed.getAsJsonArray("ads")) {
            pictures.add(str(a, "pictureUrl"));
            if (has(str(a, "advertiseUrl"))) pictures.add(str(a, "advertiseUrl"));
        }
        for (int i = 0; i < pictures.size(); i++) server.put("/" + bucket + "/" + pictures.get(i), png(Color.getHSBColor(i / 9f, 0.5f, 0.9f)));
        // The version's download: a small file standing in for the package.
        String download = str(seed.get("version"), "url");
        if (has(download)) server.put("/" + bucket + "/" + download, ("stand-in for " + download + "\n").getBytes(StandardCharsets.UTF_8));
        accounts();
        social();
        remindsAndNotes();
        signAndPoints();
        weather();
        misc();
    }

    // ---------------------------------------------------------------- accounts and profiles

    private void accounts() {
        table.put("user/btnTouristsLogin", f -> {
            User u = find(f.get("userId"));
            if (u == null || !u.tourist) u = find(f.get("appId"));
            if (u == null || !u.tourist) {
                u = newUser();
                u.tourist = true;
                u.name = "游客" + u.appId.substring(4);
            }
            return login(u, f);
        });
        table.put("user/btnLogin", f -> {
            String phone = f.get("telephone");
            Server.checkCode(phone, f.get("verificationCode"));
            User u = byPhone(phone);
            if (u == null) {
                u = find(f.get("appId"));
                if (u == null || !u.tourist) u = newUser();
                u.tourist = false;
                u.phone = phone;
                u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            }
            return login(u, f);
        });
        table.put("user/btnLoginpass", f -> {
            User u = byPhone(f.get("telephone"));
            if (u == null) throw new No("该手机号未注册，请用验证码登录");
            if (u.password == null) throw new No("尚未设置密码，请用验证码登录");
            if (!u.password.equals(f.get("password"))) throw new No("密码错误");
            return login(u, f);
        });
        table.put("user/setPassword", f -> {
            User u = me(f, "userid");
            if (u.tourist) throw new No("请先登录");
            newPassword(u, f);
            return "设置成功";
        });
        table.put("user/updatePassword", f -> {
            User u = me(f, "userid");
            if (u.password == null) throw new No("尚未设置密码");
            if (!u.password.equals(f.get("old_password"))) throw new No("原密码错误");
            newPassword(u, f);
            return "修改成功";
        });
        table.put("user/forgetPassword", f -> {
            User u = byPhone(f.get("telephone"));
            checkPassword(f);
            Server.checkCode(f.get("telephone"), f.get("verificationCode"));
            if (u == null) throw new No("该手机号未注册");
            newPassword(u, f);
            return "密码已重置";
        });
        table.put("user/logout", f -> {
            me(f, "appId").token = null;
            return "退出成功";
        });
        table.put("user/updateRegisterInfo", f -> {
            User u = me(f, "appId");
            u.regId = f.get("deviceRegisterId");
            u.model = f.get("deviceModel");
            return "保存成功";
        });
        table.put("user/findInfo", f -> loginBean(me(f, "userid")));
        table.put("user/updateInfo", f -> {
            User u = me(f, "userid");
            if (has(f, "icon")) u.head = f.get("icon");
            if (has(f, "nickName")) u.name = f.get("nickName");
            if (has(f, "gender_name")) u.gender = f.get("gender_name");
            if (has(f, "city")) u.city = f.get("city");
            if (f.get("synopsis") != null) u.sign = f.get("synopsis");
            return "修改成功";
        });
        table.put("user/feedback", f -> {
            User u = me(f, "appId");
            if (!has(f, "context")) throw new No("请输入反馈内容");
            feedback.add(m("userId", u.id, "context", f.get("context"), "contactInformation", f.get("contactInformation"), "time", now()));
            return "提交成功，感谢您的反馈";
        });
    }

    private User newUser() {
        User u = new User();
        u.id = 10000 + users.size() + 1;
        u.appId = String.valueOf(20000000 + users.size() + 1);
        users.put(u.id, u);
        return u;
    }

    private Map<String, Object> login(User u, Map<String, String> f) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        if (has(f, "registId")) u.regId = f.get("registId");
        if (has(f, "deviceMotorcycleType")) u.model = f.get("deviceMotorcycleType");
        return loginBean(u);
    }

    private Map<String, Object> loginBean(User u) {
        long bytes = 0;
        for (Note n : notes) if (n.owner == u.id) bytes += n.noteContextHtml.getBytes(StandardCharsets.UTF_8).length;
        return m("userId", String.valueOf(u.id), "appId", u.appId, "userRedisToken", u.token, "isTourist", u.tourist ? "1" : "0",
                "roleyType", u.role, "name", u.name, "headPortrait", head(u), "gender", u.gender, "city", u.city,
                "personalSignature", u.sign, "useMemory", String.format("%.2f", bytes / 1048576.0));
    }

    private static void checkPassword(Map<String, String> f) throws No {
        String p = f.get("password");
        if (p == null || p.length() < 6) throw new No("密码至少6位");
        if (!p.equals(f.get("confirm_password"))) throw new No("两次输入的密码不一致");
    }

    private static void newPassword(User u, Map<String, String> f) throws No {
        checkPassword(f);
        u.password = f.get("password");
    }

    // ---------------------------------------------------------------- friends

    private void social() {
        table.put("user/searchUsers", f -> {
            User u = me(f, "userId");
            User p = byPhone(f.get("telephone"));
            if (p == null) throw new No("未找到该用户");
            if (p == u) throw new No("不能添加自己为好友");
            return m("userIdPeer", p.id, "namePeer", p.name, "headPortrait", head(p));
        });
        table.put("user/whetherRedSpot", f -> {
            User u = me(f, "userid");
            int result = 0;
            for (Request r : requests) if (r.to == u.id) result = 1;
            return m("result", result);
        });
        table.put("friend/add", f -> {
            User u = me(f, "appId");
            User p = find(f.get("userIdPeer"));
            if (u.tourist) throw new No("请先登录");
            if (p == null || p.tourist) throw new No("未找到该用户");
            if (p == u) throw new No("不能添加自己为好友");
            if (friendship(u.id, p.id) != null) throw new No("你们已经是好友了");
            Request r = null;
            for (Request x : requests) if (x.from == u.id && x.to == p.id) r = x;
            if (r == null) {
                r = new Request();
                r.id = seq++;
                r.from = u.id;
                r.to = p.id;
                requests.add(r);
            }
            r.note = str(f, "friendNoteToPeer");
            r.info = str(f, "friendNoteToMe");
            r.time = now();
            return "好友申请已发送";
        });
        table.put("friend/applications", f -> {
            User u = me(f, "appId");
            List<Object> list = new ArrayList<>();
            for (Request r : requests) {
                if (r.to != u.id) continue;
                User p = users.get(r.from);
                list.add(m("id", String.valueOf(r.id), "userIdPeer", String.valueOf(p.id), "userNamePeer", p.name,
                        "userHeadportraitPeer", head(p), "verificationInfo", r.info, "createTimeString", r.time));
            }
            return list;
        });
        table.put("friend/handle", f -> {
            User u = me(f, "appId");
            Request r = null;
            for (Request x : requests) if (String.valueOf(x.id).equals(f.get("requestId")) && x.to == u.id) r = x;
            if (r == null) throw new No("该申请不存在或已处理");
            requests.remove(r);
            if (!"1".equals(f.get("handleCode"))) return "已忽略";
            if (friendship(r.from, r.to) == null) {
                Friend fr = new Friend();
                fr.id = seq++;
                fr.a = r.from;
                fr.b = r.to;
                fr.noteA = r.note;
                fr.noteB = str(f, "friendNoteToPeer");
                friends.add(fr);
            }
            return "已添加好友";
        });
        table.put("friend/list", f -> {
            User u = me(f, "userid");
            List<Object> list = new ArrayList<>();
            for (Friend fr : friends) {
                if (fr.a != u.id && fr.b != u.id) continue;
                User p = users.get(fr.a == u.id ? fr.b : fr.a);
                String note = fr.a == u.id ? fr.noteA : fr.noteB;
                list.add(m("id", fr.id, "userIdPeer", p.id, "userNamePeer", note == null || note.isEmpty() ? p.name : note,
                        "userHeadportraitPeer", head(p)));
            }
            return list;
        });
        table.put("friend/updateRemarks", f -> {
            User u = me(f, "userid");
            Friend fr = myFriendship(u, f.get("friendListID"));
            if (fr.a == u.id) fr.noteA = str(f, "friendNoteToPeer");
            else fr.noteB = str(f, "friendNoteToPeer");
            return "修改成功";
        });
        table.put("friend/unbund", f -> {
            friends.remove(myFriendship(me(f, "userid"), f.get("friendListID")));
            return "已解除绑定";
        });
    }

    private Friend friendship(int a, int b) {
        for (Friend fr : friends) if ((fr.a == a && fr.b == b) || (fr.a == b && fr.b == a)) return fr;
        return null;
    }

    private Friend myFriendship(User u, String id) throws No {
        for (Friend fr : friends) if (String.valueOf(fr.id).equals(id) && (fr.a == u.id || fr.b == u.id)) return fr;
        throw new No("好友关系不存在");
    }

    // ---------------------------------------------------------------- reminders and notes

    private void remindsAndNotes() {
        // createRemind's form names come from AUMSManager's parameters; callers put the recipient in
        // remindType, everyDay in remindEveryday, the creation time in remindSolarTime, the text in
        // remindDescription and the audio url and length in the two advanced* fields.
        table.put("remind/create", f -> {
            User u = me(f, "appId");
            Remind r = new Remind();
            r.id = seq++;
            r.userId = u.id;
            fill(u, r, f.get("remindTitle"), f.get("remindTime"), f.get("remindType"), f.get("remindEveryday"), f.get("remindSolarTime"),
                    f.get("remindDescription"), f.get("advancedPromptType"), f.get("advancedRemindTitle"));
            reminds.add(r);
            return "创建成功";
        });
        table.put("remind/modify", f -> {
            User u = me(f, "appId");
            Remind r = remind(u, f.get("id"));
            fill(u, r, f.get("remindTitle"), f.get("remindTime"), f.get("remindId"), f.get("everyDay"), f.get("createTime"),
                    f.get("textContent"), f.get("audioFileUrl"), f.get("audioFileSize"));
            return "修改成功";
        });
        table.put("remind/details", f -> named(remind(me(f, "appId"), f.get("remindId"))));
        table.put("remind/list", f -> {
            User u = me(f, "appId");
            List<Remind> list = new ArrayList<>();
            for (Remind r : reminds) if (r.userId == u.id || r.remindId == u.id) list.add(named(r));
            list.sort((x, y) -> Long.compare(y.remindTime, x.remindTime));
            int count = 0;
            for (Friend fr : friends) if (fr.a == u.id || fr.b == u.id) count++;
            return m("friendSize", count, "remindList", list);
        });
        table.put("remind/delete", f -> {
            reminds.remove(remind(me(f, "appId"), f.get("id")));
            return "删除成功";
        });
        table.put("remind/stamp", f -> {
            Remind r = remind(me(f, "appId"), f.get("remindId"));
            r.stamp = 1 - r.stamp;
            return r.stamp == 1 ? "已标记" : "已取消标记";
        });
        table.put("calendar/getLunar", f -> {
            LocalDate day;
            try {
                day = LocalDate.parse(str(f, "strDate"), DAY);
            } catch (RuntimeException e) {
                throw new No("日期格式错误");
            }
            User u = me(f, "appid");
            List<Remind> today = new ArrayList<>();
            Set<String> days = new java.util.TreeSet<>();
            for (Remind r : reminds) {
                if (r.userId != u.id && r.remindId != u.id) continue;
                String d = java.time.Instant.ofEpochMilli(r.remindTime).atZone(CHINA).toLocalDate().format(DAY);
                days.add(d);
                if (d.equals(day.format(DAY))) today.add(named(r));
            }
            List<Object> stamps = new ArrayList<>();
            for (String d : days) stamps.add(m("data", d, "type", 1));
            return m("lunar", Lunar.of(day, seed.getAsJsonObject("version").get("inreview").getAsBoolean()), "remind", today, "stamp", stamps);
        });
        table.put("notation/add", f -> {
            Note n = new Note();
            n.id = seq++;
            n.owner = me(f, "appId").id;
            n.createTime = now();
            note(n, f);
            notes.add(n);
            return n;
        });
        table.put("notation/update", f -> note(note(me(f, "userId"), f.get("id")), f));
        table.put("notation/list", f -> {
            User u = me(f, "appId");
            List<Note> list = new ArrayList<>();
            for (Note n : notes) if (n.owner == u.id) list.add(n);
            return list;
        });
        table.put("notation/delete", f -> {
            notes.remove(note(me(f, "appid"), f.get("notationId")));
            return "删除成功";
        });
    }

    private void fill(User u, Remind r, String title, String time, String target, String everyDay, String created,
                      String text, String audio, String audioSize) throws No {
        if (title == null || title.isEmpty()) throw new No("请输入提醒标题");
        long when = num(time);
        if (when <= 0) throw new No("请选择提醒时间");
        User t = has(target) ? find(target) : u;
        if (t == null) throw new No("提醒对象不存在");
        int to = t.id;
        if (to != u.id && friendship(u.id, to) == null) throw new No("对方不是您的好友");
        r.remindTitle = title;
        r.remindTime = when;
        r.remindId = to;
        r.everyDay = (int) Math.max(0, num(everyDay));
        r.createTime = has(created) ? created : String.valueOf(System.currentTimeMillis());
        r.textContent = text == null ? "" : text;
        r.audioFileUrl = audio == null ? "" : audio;
        r.audioFileSize = (int) Math.max(0, num(audioSize));
    }

    private Remind remind(User u, String id) throws No {
        for (Remind r : reminds) if (String.valueOf(r.id).equals(id) && (r.userId == u.id || r.remindId == u.id)) return r;
        throw new No("提醒不存在");
    }

    private Remind named(Remind r) {
        User from = users.get(r.userId), to = users.get(r.remindId);
        r.userName = from == null ? "" : from.name;
        r.userHeadPortrait = from == null ? "" : head(from);
        r.remindUserName = to == null ? "" : to.name;
        r.remindUserHeadPortrait = to == null ? "" : head(to);
        return r;
    }

    private Note note(User u, String id) throws No {
        for (Note n : notes) if (String.valueOf(n.id).equals(id) && n.owner == u.id) return n;
        throw new No("笔记不存在");
    }

    private Note note(Note n, Map<String, String> f) throws No {
        String html = str(f, "notationContent");
        try {
            html = URLDecoder.decode(html, "UTF-8");
        } catch (IOException | IllegalArgumentException ignored) {
        }
        if (!has(f, "notationTitle") && html.isEmpty()) throw new No("笔记内容不能为空");
        n.noteTitle = str(f, "notationTitle");
        n.noteSize = str(f, "fileSize");
        n.noteContextHtml = html;
        n.noteContextText = html.replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
        java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img[^>]*src=\"([^\"]*)\"").matcher(html);
        n.firstPicturePath = img.find() ? img.group(1) : "";
        n.lastUpdateTime = now();
        return n;
    }

    // ---------------------------------------------------------------- sign-ins, points, mall, VIP

    private void signAndPoints() {
        table.put("sign/list", f -> {
            User u = me(f, "appId");
            LocalDate today = today();
            List<Object> week = new ArrayList<>();
            for (LocalDate d = today.with(DayOfWeek.MONDAY); week.size() < 7; d = d.plusDays(1)) {
                Integer s = u.signs.get(d.format(DAY));
                week.add(m("day", d.format(DAY), "month_day", d.format(DateTimeFormatter.ofPattern("MM.dd")),
                        "sign_up", s != null ? String.valueOf(s) : d.isAfter(today) ? "-1" : "0", "dayNow", d.equals(today)));
            }
            int streak = streak(u);
            return m("name", u.name, "headPortrait", head(u), "roleyType", u.role, "integral", u.integral, "totalCount", streak,
                    "loopDay", loopDay(streak), "consecutiveSign", loopReady(u) ? "1" : "0",
                    "share", u.shared.contains(today.format(DAY)) ? "1" : "0", "signList", week);
        });
        table.put("sign/signInUp", f -> {
            User u = me(f, "appId");
            String today = today().format(DAY);
            if (!today.equals(f.get("dateCurrent"))) throw new No("只能签到今天");
            if (u.signs.containsKey(today)) throw new No("今天已签到");
            u.signs.put(today, 1);
            int points = (vip(u) ? 2 : 1) * (streak(u) % 7 == 0 ? 20 : 5);
            u.integral += points;
            return "签到成功，积分+" + points;
        });
        table.put("sign/supSignature", f -> {
            User u = me(f, "appId");
            String day = has(f, "signInDate") ? f.get("signInDate") : str(f, "signInTime");
            LocalDate d;
            try {
                d = LocalDate.parse(day, DAY);
            } catch (RuntimeException e) {
                throw new No("日期格式错误");
            }
            if (!d.isBefore(today()) || d.isBefore(today().with(DayOfWeek.MONDAY))) throw new No("只能补签本周之前的日子");
            if (u.signs.containsKey(day)) throw new No("该日已签到");
            u.signs.put(day, 2);
            return "补签成功";
        });
        table.put("sign/task", f -> {
            User u = me(f, "appId");
            if (!loopReady(u)) throw new No("连续签到满30天才能领取");
            u.claims.add(loopKey(u));
            int points = vip(u) ? 100 : 50;
            u.integral += points;
            return "领取成功，积分+" + points;
        });
        table.put("sign/share", f -> {
            User u = me(f, "userId");
            if (!u.shared.add(today().format(DAY))) throw new No("今日分享奖励已领取");
            u.integral += 10;
            return "分享成功，积分+10";
        });
        table.put("mall/list", f -> {
            User u = me(f, "appId");
            List<Object> list = new ArrayList<>();
            for (JsonElement p : seed.getAsJsonArray("products")) list.add(product(p));
            return m("headPortrait", head(u), "integral", u.integral, "integralMallListModels", list);
        });
        table.put("mall/enough", f -> m("isEnough", me(f, "appId").integral >= price(f) ? 1 : 0));
        table.put("mall/redeem", f -> {
            User u = me(f, "appId");
            int price = price(f);
            if (u.integral < price) throw new No("积分不足");
            u.integral -= price;
            JsonObject p = productById(f.get("productId"));
            u.records.add(0, m("id", seq++, "productName", str(p, "name"), "productPrice", price,
                    "productPicture", pic(str(p, "pictureSmall")), "status", "待发货"));
            return "兑换成功";
        });
        table.put("mall/records", f -> me(f, "appId").records);
        table.put("mall/strikeOut", f -> {
            User u = me(f, "appId");
            for (Map<String, Object> r : u.records) {
                if (String.valueOf(r.get("id")).equals(f.get("verificationCode"))) {
                    u.records.remove(r);
                    return "删除成功";
                }
            }
            throw new No("兑换记录不存在");
        });
        table.put("vip/page", f -> {
            User u = me(f, "appId");
            List<Object> plans = new ArrayList<>();
            for (JsonElement p : seed.getAsJsonArray("vipPlans")) {
                Map<String, Object> plan = Server.GSON.fromJson(p, LinkedHashMap.class);
                plan.put("id", p.getAsJsonObject().get("id").getAsInt());
                plan.put("selectType", 1);
                plans.add(plan);
            }
            return m("name", u.name, "headPortrait", head(u), "roleyType", u.role, "endTime", u.vipEnd, "jyProductVipModels", plans);
        });
        table.put("vip/alipay", f -> {
            Map<String, Object> o = order(f, "alipay");
            // The returned order string carries no signature, unlike an Alipay order string, which
            // must be signed before the Alipay SDK accepts it.
            return "out_trade_no=" + o.get("orderNo") + "&subject=" + o.get("title") + "&total_amount=" + o.get("amount");
        });
        table.put("vip/wxpay", f -> {
            Map<String, Object> o = order(f, "wxpay");
            JsonObject wx = seed.getAsJsonObject("wxPay");
            // The sign field is the fixed text "unsigned" in this stub, whereas WeChat Pay checks
            // a real signature over these parameters before it opens a payment.
            return m("appid", str(wx, "appid"), "partnerid", str(wx, "partnerid"), "prepayid", o.get("orderNo"),
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "unsigned");
        });
    }

    private static int streak(User u) {
        LocalDate d = today();
        if (!u.signs.containsKey(d.format(DAY))) d = d.minusDays(1);
        int n = 0;
        for (; u.signs.containsKey(d.format(DAY)); d = d.minusDays(1)) n++;
        return n;
    }

    private static int loopDay(int streak) {
        return streak == 0 ? 0 : (streak - 1) % 30 + 1;
    }

    private static String loopKey(User u) {
        int s = streak(u);
        return today().minusDays(s).format(DAY) + "#" + (s - 1) / 30;
    }

    private static boolean loopReady(User u) {
        return loopDay(streak(u)) == 30 && !u.claims.contains(loopKey(u));
    }

    private static boolean vip(User u) {
        return !PLAIN.equals(u.role);
    }

    private Map<String, Object> product(JsonElement p) {
        return m("id", p.getAsJsonObject().get("id").getAsInt(), "name", str(p, "name"), "price", p.getAsJsonObject().get("price").getAsInt(),
                "pictureSmall", pic(str(p, "pictureSmall")), "pictureBig", pic(str(p, "pictureBig")),
                "productIntegralDescribe", str(p, "productIntegralDescribe"));
    }

    private JsonObject productById(String id) throws No {
        for (JsonElement p : seed.getAsJsonArray("products")) if (str(p, "id").equals(id)) return p.getAsJsonObject();
        throw new No("商品不存在");
    }

    private int price(Map<String, String> f) throws No {
        return productById(f.get("productId")).get("price").getAsInt();
    }

    /** The VIP order calls: callers put the plan id in appId and their own id in userId. */
    private Map<String, Object> order(Map<String, String> f, String channel) throws No {
        User u = find(f.get("userId"));
        String planId = f.get("appId");
        if (u == null) {
            u = me(f, "appId");
            planId = f.get("userId");
        }
        for (JsonElement p : seed.getAsJsonArray("vipPlans")) {
            if (!str(p, "id").equals(planId)) continue;
            JsonObject plan = p.getAsJsonObject();
            Map<String, Object> o = m("orderNo", "R" + System.currentTimeMillis() + seq++, "userId", u.id, "planId", planId,
                    "title", str(plan, "title"), "amount", String.format("%.2f", plan.get("price").getAsDouble() * plan.get("discount").getAsDouble()),
                    "channel", channel, "tradeFrom", f.get("tradeFrom"), "status", "unpaid");
            orders.add(o);
            return o;
        }
        throw new No("会员套餐不存在");
    }

    // ---------------------------------------------------------------- cities and weather

    private void weather() {
        table.put("city/hot", f -> {
            me(f, "appId");
            List<Object> list = new ArrayList<>();
            for (JsonElement c : cities()) {
                if (c.getAsJsonObject().get("hot").getAsBoolean()) list.add(m("cityName", str(c, "name"), "cityCode", str(c, "id")));
            }
            return list;
        });
        // Callers pass (appId, "location=<text>") into (location, appId): the query is whichever
        // field carries "location=".
        table.put("city/search", f -> {
            User u = me(f, "appId", "location");
            String q = str(f, "appId").startsWith("location=") ? f.get("appId") : str(f, "location");
            q = q.startsWith("location=") ? q.substring(9).trim() : q.equals(u.appId) ? "" : q.trim();
            List<Object> list = new ArrayList<>();
            for (JsonElement c : cities()) {
                if (q.isEmpty()) break;
                if ((str(c, "name") + str(c, "adm2") + str(c, "adm1") + str(c, "id")).contains(q)) {
                    list.add(m("id", str(c, "id"), "name", str(c, "name"), "adm2", str(c, "adm2"), "adm1", str(c, "adm1"),
                            "country", str(c, "country")));
                }
            }
            return list;
        });
        table.put("city/add", f -> {
            User u = me(f, "appId", "cityId");
            String code = city(f.get("cityId")) != null ? f.get("cityId") : f.get("appId");
            if (city(code) == null) throw new No("城市不存在");
            if (u.cities.contains(code)) throw new No("该城市已添加");
            u.cities.add(code);
            return "添加成功";
        });
        table.put("city/delete", f -> {
            User u = me(f, "appId");
            if (!u.cities.remove(f.get("cityId"))) throw new No("定位城市不能删除");
            return "删除成功";
        });
        table.put("city/exchange", f -> {
            User u = me(f, "userId");
            int a = u.cities.indexOf(f.get("ids")), b = u.cities.indexOf(f.get("targetIds"));
            if (a < 0 || b < 0) throw new No("定位城市不能移动");
            Collections.swap(u.cities, a, b);
            return "排序成功";
        });
        table.put("city/list", f -> {
            User u = me(f, "appid");
            List<Object> list = new ArrayList<>();
            for (String code : myCities(u)) {
                JsonObject c = city(code), now = c.getAsJsonObject("now");
                list.add(m("cityName", str(c, "name"), "cityCode", code, "tmp", str(now, "tmp"), "cond_txt", str(now, "cond_txt"),
                        "location", code.equals(located(u, null)) ? 1 : 0));
            }
            return list;
        });
        // Callers pass (appId, "location=<lon,lat>") into (cityId, appid).
        table.put("weather/info", f -> {
            User u = me(f, "appid", "cityId");
            located(u, str(f, "appid").startsWith("location=") ? f.get("appid") : f.get("cityId"));
            List<Object> list = new ArrayList<>();
            for (String code : myCities(u)) list.add(forecast(u, code));
            return list;
        });
        table.put("weather/now", f -> {
            User u = me(f, "appId");
            String code = city(f.get("cityId")) != null ? f.get("cityId") : located(u, f.get("params"));
            return forecast(u, code).get("now");
        });
    }

    private JsonArray cities() {
        return seed.getAsJsonArray("cities");
    }

    private JsonObject city(String code) {
        for (JsonElement c : cities()) if (str(c, "id").equals(code)) return c.getAsJsonObject();
        return null;
    }

    /** The user's location city from "location=<lon,lat>" (either order) or a city name; the last one when absent. */
    private String located(User u, String param) {
        String q = param == null ? "" : param.startsWith("location=") ? param.substring(9) : param;
        String[] parts = q.split(",");
        String best = null;
        try {
            double x = Double.parseDouble(parts[0].trim()), y = Double.parseDouble(parts[1].trim());
            double lon = Math.max(x, y), lat = Math.min(x, y), d = Double.MAX_VALUE;
            for (JsonElement c : cities()) {
                JsonObject o = c.getAsJsonObject();
                double dd = Math.pow(o.get("lat").getAsDouble() - lat, 2) + Math.pow(o.get("lon").getAsDouble() - lon, 2);
                if (dd < d) {
                    d = dd;
                    best = str(o, "id");
                }
            }
        } catch (RuntimeException notNumbers) {
            for (JsonElement c : cities()) if (!q.trim().isEmpty() && str(c, "name").contains(q.trim())) best = str(c, "id");
        }
        if (best != null) u.located = best;
        if (u.located == null) u.located = str(cities().get(0), "id");
        return u.located;
    }

    private List<String> myCities(User u) {
        List<String> list = new ArrayList<>();
        list.add(located(u, null));
        for (String c : u.cities) if (!list.contains(c)) list.add(c);
        return list;
    }

    private Map<String, Object> forecast(User u, String code) {
        JsonObject c = city(code), now = c.getAsJsonObject("now");
        JsonArray week = c.getAsJsonArray("daily");
        JsonObject first = week.get(0).getAsJsonObject();
        Map<String, Object> n = Server.GSON.fromJson(now, LinkedHashMap.class);
        n.put("cityName", str(c, "name"));
        n.put("cityCode", code);
        n.put("location", code.equals(located(u, null)) ? "1" : "0");
        n.put("talkingSkills", str(c, "name") + "今天" + str(first, "cond_txt_d") + "，气温" + str(first, "tmp_min") + "到"
                + str(first, "tmp_max") + "度，" + str(first, "wind_dir") + str(first, "wind_sc") + "级，当前" + str(now, "tmp") + "度。");
        List<Object> daily = new ArrayList<>();
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < week.size(); i++) {
            LocalDate d = today().plusDays(i);
            Map<String, Object> day = Server.GSON.fromJson(week.get(i), LinkedHashMap.class);
            day.put("date", d.format(DAY));
            day.put("dayInfo", i == 0 ? "今天" : i == 1 ? "明天" : names[d.getDayOfWeek().getValue() - 1]);
            daily.add(day);
        }
        List<Object> hourly = new ArrayList<>();
        LocalDateTime t = LocalDateTime.now(CHINA).withMinute(0).withSecond(0).withNano(0);
        int max = Integer.parseInt(str(first, "tmp_max")), min = Integer.parseInt(str(first, "tmp_min"));
        for (int i = 0; i < 24; i++, t = t.plusHours(1)) {
            boolean day = t.getHour() >= 6 && t.getHour() < 18;
            // Warmest at 14:00, coolest at 02:00.
            int tmp = (int) Math.round(min + (max - min) * (1 + Math.cos((t.getHour() - 14) * Math.PI / 12)) / 2);
            hourly.add(m("time", t.format(MINUTE), "cond_code", str(first, day ? "cond_code_d" : "cond_code_n"),
                    "cond_txt", str(first, day ? "cond_txt_d" : "cond_txt_n"), "tmp", String.valueOf(tmp), "wind_dir", str(first, "wind_dir")));
        }
        return m("now", n, "daily", daily, "hourly", hourly);
    }

    // ---------------------------------------------------------------- version and ads

    private void misc() {
        table.put("app/version", f -> {
            Map<String, Object> v = Server.GSON.fromJson(seed.get("version"), LinkedHashMap.class);
            if (has((String) v.get("url"))) v.put("url", pic((String) v.get("url")));
            return v;
        });
        table.put("app/advertise", f -> {
            me(f, "appId");
            List<Object> list = new ArrayList<>();
            for (JsonElement a : seed.getAsJsonArray("ads")) {
                if (str(a, "type").equals(f.get("advertisingType"))) {
                    list.add(m("name", str(a, "name"), "pictureUrl", pic(str(a, "pictureUrl")), "advertiseUrl", has(str(a, "advertiseUrl")) ? pic(str(a, "advertiseUrl")) : ""));
                }
            }
            return list;
        });
    }

    // ---------------------------------------------------------------- helpers

    String[] device(String id) {
        User u = find(id);
        return u == null ? null : new String[]{u.regId, u.model};
    }

    /** A user named by its appId or its userId. */
    private User find(String id) {
        if (id == null || id.isEmpty()) return null;
        for (User u : users.values()) if (id.equals(u.appId) || id.equals(String.valueOf(u.id))) return u;
        return null;
    }

    /** The calling user, from the first of these fields that names one. */
    private User me(Map<String, String> f, String... keys) throws No {
        for (String k : keys) {
            User u = find(f.get(k));
            if (u != null) return u;
        }
        throw new No("用户不存在，请重新登录");
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    private String head(User u) {
        return u.head.isEmpty() ? pic("avatar/default.png") : u.head;
    }

    private String pic(String key) {
        return BASE.get() + bucket + "/" + key;
    }

    private static LocalDate today() {
        return LocalDate.now(CHINA);
    }

    private static String now() {
        return LocalDateTime.now(CHINA).format(MINUTE);
    }

    private static boolean has(String v) {
        return v != null && !v.isEmpty();
    }

    private static boolean has(Map<String, String> f, String k) {
        return has(f.get(k));
    }

    private static String str(Map<String, String> f, String k) {
        return f.get(k) == null ? "" : f.get(k);
    }

    private static String str(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static long num(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
