// Stand-in of the app's API server (stubs/server, replacement of the real backend): state in memory and the JSON calls.
package face3d.stub;

import face3d.stub.StubServer.ApiErr;
import face3d.stub.StubServer.Env;
import face3d.stub.StubServer.Handler;
import face3d.stub.StubServer.Part;
import face3d.stub.StubServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.crypto.Cipher;

import static face3d.stub.Json.o;

final class Api {
    static final class User {
        long id; int gender; String mobile, name, portrait = "", birthday = "", motto = "", pw;
        final Map<Integer, String[]> binds = new HashMap<>(); // channel -> {uid, thirdPartyName}
    }
    static final class Work {
        long id, memberId, modelId, toolId, time; boolean deleted; String title, productUrl, modelName = "", modelUrl = "";
        final Set<Long> tags = new LinkedHashSet<>(), likes = new LinkedHashSet<>(), favs = new LinkedHashSet<>();
    }
    static final class Comment { long id, workId, memberId, replyMemberId, time; int flag; String series, text; }
    static final class Model { long id, memberId, time; String name, url, thumb; }
    static final class Look { long id; int updateTime; String name, jsonData; List<String> bins; }
    static final class Insp { long id, memberId, modelId, toolId, time; String title, productUrl; }
    static final class News { long id, to, from, workId, time; int box, action, level; boolean read; String text, title, url; }
    static final class Product { long id; String name, pic, price, desc; }
    static final class Order { long memberId, productId, time; int qty, payType; boolean paid; String no, amount, address, remark; }

    static final int BOX_COMMENT = 0, BOX_STATE = 1, BOX_SYSTEM = 2;
    static final long CODE_TTL = 10 * 60 * 1000L, VERIFIED_TTL = 30 * 60 * 1000L;

    final Map<String, Handler> routes = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    long seq = 100;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, PrivateKey> keys = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();   // mobile -> {code, oper, time}
    final Map<String, Long> verified = new HashMap<>();     // mobile -> time of a good code
    final Map<Long, String[]> tags = new LinkedHashMap<>(); // id -> {name, recommended "1"/"0"}
    final Map<Long, Work> works = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Set<Long>> following = new HashMap<>();
    final Map<Long, Map<String, Object>> addresses = new LinkedHashMap<>();
    final Map<Long, Long> addressOwner = new HashMap<>();
    final Map<Long, Model> models = new LinkedHashMap<>();
    final Map<Long, Long> defaultModel = new HashMap<>();  // user -> model
    final Map<Long, Look> looks = new LinkedHashMap<>();
    final Map<Long, Insp> insps = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> shares = new LinkedHashMap<>();
    final List<News> news = new ArrayList<>();
    final Map<Long, Set<Long>> systemRead = new HashMap<>(); // system news -> users who read it
    final Map<Long, Product> products = new LinkedHashMap<>();
    final Map<Long, Set<Long>> productFavs = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Object> buryPoints = new ArrayList<>(), feedback = new ArrayList<>();
    Model sample;
    int version;
    String versionName, apkName, apkMd5;
    boolean forceUpdate;

    Api() throws Exception {
        deleteTree(StubServer.uploads);
        StubServer.uploads.mkdirs();
        Files.write(new File(StubServer.root, "sms-outbox.txt").toPath(), new byte[0]);
        member();
        works();
        social();
        models();
        store();
        misc();
        seed();
    }

    void on(String key, Handler h) { routes.put(key, h); }

    // ---------------------------------------------------------------- helpers

    long next() { return ++seq; }

    static String now(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)); }

    User meOpt(Req r) {
        Long id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    User me(Req r) {
        User u = meOpt(r);
        if (u == null) throw new ApiErr("1111", "please log in again");
        return u;
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw new ApiErr("0004", "no such member");
        return u;
    }

    static String need(Req r, String k) {
        String v = r.s(k);
        if (v == null || v.trim().isEmpty()) throw new ApiErr("0002", "missing " + k);
        return v.trim();
    }

    static <T> List<T> page(List<T> l, Req r) {
        int no = Math.max(0, r.i("pageNo", 0)), size = r.i("pageSize", 20);
        if (size <= 0) size = 20;
        int from = (int) Math.min((long) no * size, l.size());
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static <T> List<T> newestFirst(java.util.Collection<T> c) { List<T> l = new ArrayList<>(c); Collections.reverse(l); return l; }

    boolean follows(long a, long b) { Set<Long> s = following.get(a); return s != null && s.contains(b); }

    int fans(long id) { int n = 0; for (Set<Long> s : following.values()) if (s.contains(id)) n++; return n; }

    Set<Long> followsOf(long id) { Set<Long> s = following.get(id); if (s == null) following.put(id, s = new LinkedHashSet<>()); return s; }

    /** 0 not followed, 1 followed by the viewer, 2 both ways. */
    int attention(User viewer, long other) {
        if (viewer == null || !follows(viewer.id, other)) return 0;
        return follows(other, viewer.id) ? 2 : 1;
    }

    List<Work> liveWorks() { List<Work> l = new ArrayList<>(); for (Work w : works.values()) if (!w.deleted) l.add(w); Collections.reverse(l); return l; }

    Work work(long id) {
        Work w = works.get(id);
        if (w == null || w.deleted) throw new ApiErr("0020", "this work no longer exists");
        return w;
    }

    String hash(String pw) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(("face3d:" + pw).getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    /** The password the app sent as base64 of RSA/ECB/PKCS1Padding under the key of keyFlag. */
    String decrypt(Req r, String field) {
        PrivateKey k = keys.get(r.s("keyFlag", ""));
        if (k == null) throw new ApiErr("0009", "the key has expired, please try again");
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, k);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(need(r, field))), StandardCharsets.UTF_8);
        } catch (ApiErr e) {
            throw e;
        } catch (Exception e) {
            throw new ApiErr("0010", "the password could not be read");
        }
    }

    static String checkPassword(String pw) {
        if (!pw.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,20}")) throw new ApiErr("0011", "the password must be 8-20 letters and digits");
        return pw;
    }

    User byMobile(String mobile) { for (User u : users.values()) if (mobile.equals(u.mobile)) return u; return null; }

    User byBinding(int channel, String uid) {
        for (User u : users.values()) { String[] b = u.binds.get(channel); if (b != null && b[0].equals(uid)) return u; }
        return null;
    }

    boolean isVerified(String mobile) { Long t = verified.get(mobile); return t != null && System.currentTimeMillis() - t < VERIFIED_TTL; }

    Map<String, Object> member(User u) {
        return o("id", u.id, "name", u.name, "portraitUrl", u.portrait, "loginName", u.mobile, "point", 0, "hotPoint", 0,
                "pointLevel", "1", "birthday", u.birthday, "gender", u.gender, "motto", u.motto, "mobile", u.mobile);
    }

    Map<String, Object> loginResult(User u) {
        String t = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        tokens.put(t, u.id);
        return o("token", t, "member", member(u));
    }

    /** A stored file name (flat, no directories), or null. */
    File file(String name) {
        if (name == null || !name.matches("[A-Za-z0-9][A-Za-z0-9._-]*")) return null;
        File f = new File(StubServer.uploads, name);
        return f.isFile() ? f : null;
    }

    String save(Part p, String kind) throws IOException {
        String ext = p.filename == null ? "" : p.filename.replaceAll("^.*\\.", "").toLowerCase();
        if (!ext.matches("[a-z0-9]{1,5}") || ext.equals(p.filename)) ext = "bin";
        String name = kind + next() + "." + ext;
        Files.write(new File(StubServer.uploads, name).toPath(), p.data);
        return name;
    }

    Part needFile(Req r, String k) {
        Part p = r.file(k);
        if (p == null) p = r.anyFile();
        if (p == null || p.data.length == 0) throw new ApiErr("0002", "no file in " + k);
        return p;
    }

    void notify(int box, long to, long from, long workId, int action, String text) {
        if (to == from || !users.containsKey(to)) return;
        News n = new News();
        n.id = next(); n.box = box; n.to = to; n.from = from; n.workId = workId; n.action = action; n.text = text;
        n.time = System.currentTimeMillis();
        news.add(n);
    }

    // ---------------------------------------------------------------- accounts

    @SuppressWarnings("unchecked")
    void member() {
        on("member/getPublicKey", r -> {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            KeyPair kp = g.generateKeyPair();
            String flag = "k" + next();
            keys.put(flag, kp.getPrivate());
            return o("keyFlag", flag, "publicKey", Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()));
        });
        on("member/getVerifyCode", r -> {
            String mobile = need(r, "mobile");
            int oper = r.i("oper", 1);
            if (!mobile.matches("1\\d{10}")) throw new ApiErr("0002", "invalid mobile number");
            if (oper == 1 && byMobile(mobile) != null) throw new ApiErr("0003", "this mobile number is already registered");
            if (oper == 2 && byMobile(mobile) == null) throw new ApiErr("0004", "no account with this mobile number");
            String code = String.format("%04d", rnd.nextInt(10000));
            codes.put(mobile, new String[]{code, String.valueOf(oper), String.valueOf(System.currentTimeMillis())});
            System.out.println("[sms] " + mobile + " " + code);
            try (Writer w = new FileWriter(new File(StubServer.root, "sms-outbox.txt"), true)) { w.write(mobile + " " + code + "\n"); }
            return "";
        });
        on("member/checkVerifyCode", r -> {
            String mobile = need(r, "mobile"), code = need(r, "code");
            String[] c = codes.get(mobile);
            if (c == null || System.currentTimeMillis() - Long.parseLong(c[2]) > CODE_TTL || !c[0].equals(code))
                throw new ApiErr("0006", "wrong or expired verification code");
            codes.remove(mobile);
            verified.put(mobile, System.currentTimeMillis());
            int channel = r.i("channel", 0);
            String uid = r.s("uid", "");
            User u = byMobile(mobile);
            if (channel >= 1 && channel <= 3 && !uid.isEmpty() && u != null) {
                User other = byBinding(channel, uid);
                if (other != null && other != u) throw new ApiErr("0015", "this account is bound to another member");
                u.binds.put(channel, new String[]{uid, r.s("name", "")});
                verified.remove(mobile);
                return new Env("0013", "this mobile number is already registered; the account is now bound", loginResult(u));
            }
            return "";
        });
        on("member/login", r -> {
            User u = byMobile(need(r, "loginName"));
            if (u == null) throw new ApiErr("0004", "no account with this mobile number");
            if (!hash(decrypt(r, "loginPassword")).equals(u.pw)) throw new ApiErr("0005", "wrong password");
            return loginResult(u);
        });
        on("member/othersLogin", r -> {
            User u = byBinding(r.i("channel", 0), need(r, "uid"));
            if (u == null) return new Env("0008", "please bind a mobile number first", "");
            return loginResult(u);
        });
        on("member/register", r -> {
            String mobile = need(r, "mobile");
            if (byMobile(mobile) != null) throw new ApiErr("0003", "this mobile number is already registered");
            if (!isVerified(mobile)) throw new ApiErr("0007", "please verify the mobile number first");
            String pw = checkPassword(decrypt(r, "loginPassword"));
            int channel = r.i("loginChannel", 0);
            String uid = r.s("uid", "");
            if (channel >= 1 && channel <= 3 && !uid.isEmpty() && byBinding(channel, uid) != null)
                throw new ApiErr("0015", "this account is bound to another member");
            User u = addUser(mobile, pw, channel >= 1 && !r.s("thirdPartyName", "").isEmpty() ? r.s("thirdPartyName") : null);
            if (channel >= 1 && channel <= 3 && !uid.isEmpty()) {
                u.binds.put(channel, new String[]{uid, r.s("thirdPartyName", "")});
                u.gender = Math.max(0, Math.min(2, r.i("gender", 0)));
            }
            verified.remove(mobile);
            Map<String, Object> res = loginResult(u);
            ((Map<String, Object>) res.get("member")).put("loginPassword", "");
            return res;
        });
        on("member/forgetPassword", r -> {
            String mobile = need(r, "mobile");
            User u = byMobile(mobile);
            if (u == null) throw new ApiErr("0004", "no account with this mobile number");
            if (!isVerified(mobile)) throw new ApiErr("0007", "please verify the mobile number first");
            u.pw = hash(checkPassword(decrypt(r, "password")));
            verified.remove(mobile);
            return loginResult(u);
        });
        on("member/changePassword", r -> {
            User u = me(r);
            u.pw = hash(checkPassword(decrypt(r, "newPassword")));
            return "";
        });
        on("member/logout", r -> { me(r); tokens.remove(r.token); return ""; });
        on("member/getThirdBindInfo", r -> {
            User u = me(r);
            return o("qq", bindName(u, 3), "weiBo", bindName(u, 2), "weiXin", bindName(u, 1));
        });
        on("member/bind", r -> {
            User u = me(r);
            int channel = r.i("channel", 0);
            String uid = need(r, "uid");
            if (channel < 1 || channel > 3) throw new ApiErr("0002", "unknown channel");
            User other = byBinding(channel, uid);
            if (other != null && other != u) throw new ApiErr("0015", "this account is bound to another member");
            if (u.binds.containsKey(channel) && other == null) throw new ApiErr("0016", "unbind the current account of this kind first");
            u.binds.put(channel, new String[]{uid, r.s("thirdPartyName", "")});
            return "";
        });
        on("member/unBind", r -> {
            User u = me(r);
            if (u.binds.remove(r.i("channel", 0)) == null) throw new ApiErr("0017", "no account of this kind is bound");
            return "";
        });
        on("member/updateMemberInfo", r -> {
            User u = me(r);
            if (r.s("name") != null && !r.s("name").trim().isEmpty()) u.name = r.s("name").trim();
            if (r.s("birth") != null) u.birthday = r.s("birth");
            if (r.s("gender") != null) u.gender = Math.max(0, Math.min(2, r.i("gender", 0)));
            if (r.s("motto") != null) u.motto = r.s("motto");
            return member(u);
        });
        on("member/uploadPortraitUrl", r -> {
            User u = me(r);
            u.portrait = save(needFile(r, "file"), "a");
            return u.portrait;
        });
        on("member/termsAddr", r -> {
            int type = r.i("type", 0);
            if (type < 1 || type > 3) throw new ApiErr("0002", "unknown terms type");
            return StubServer.host + "member/terms?type=" + type;
        });
        on("member/terms", r -> Pages.terms(r.i("type", 3)));
        on("version/update", r -> o("version", version, "downloadUrl", StubServer.host + "version/" + apkName,
                "forceUpdate", forceUpdate, "versionDesc", "Face3D " + versionName + ": new looks and fixes.",
                "versionName", versionName, "md5", apkMd5));
    }

    static String bindName(User u, int channel) {
        String[] b = u.binds.get(channel);
        return b == null ? "" : b[1].isEmpty() ? b[0] : b[1];
    }

    User addUser(String mobile, String pw, String name) throws Exception {
        User u = new User();
        u.id = next();
        u.mobile = mobile;
        u.name = name != null ? name : "user" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.pw = hash(pw);
        users.put(u.id, u);
        return u;
    }

    // ---------------------------------------------------------------- works and comments

    Map<String, Object> card(Work w, User viewer, boolean byType) {
        User a = users.get(w.memberId);
        Map<String, Object> m = byType ? o("memberWorksId", w.id, "memberWorksTitle", w.title) : o("id", w.id, "title", w.title);
        m.putAll(o("productUrl", w.productUrl, "memberId", w.memberId, "memberName", a == null ? "" : a.name,
                "portraitUrl", a == null ? "" : a.portrait, "likeCount", w.likes.size(),
                "isLike", viewer != null && w.likes.contains(viewer.id) ? 1 : 0, "isAttention", viewer != null && follows(viewer.id, w.memberId) ? 1 : 0,
                "type", viewer != null && viewer.id == w.memberId ? 1 : 0));
        return m;
    }

    List<Object> cards(List<Work> l, User viewer, boolean byType) {
        List<Object> out = new ArrayList<>();
        for (Work w : l) out.add(card(w, viewer, byType));
        return out;
    }

    List<Object> tagList(boolean recommendedOnly, String nameKey) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Long, String[]> e : tags.entrySet())
            if (!recommendedOnly || "1".equals(e.getValue()[1])) l.add(o("id", e.getKey(), nameKey, e.getValue()[0]));
        return l;
    }

    long workId(Req r) { return r.l(-1, "id", "memberWorksId", "worksId"); }

    Map<String, Object> modelJson(Model m) { return o("modelUrl", m.url, "name", m.name, "id", m.id); }

    Map<String, Object> commentJson(Comment c) {
        User u = users.get(c.memberId);
        return o("id", c.id, "memberId", c.memberId, "memberName", u == null ? "" : u.name, "portraitUrl", u == null ? "" : u.portrait,
                "comment", c.text, "commentSeriesNo", c.series, "dateTime", now(c.time));
    }

    List<Comment> replies(String series) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments.values()) if (c.series.equals(series) && c.flag != 1) l.add(c);
        return l;
    }

    Comment root(String series) {
        for (Comment c : comments.values()) if (c.series.equals(series) && c.flag == 1) return c;
        return null;
    }

    void works() {
        on("discover/listMemberType", r -> tagList(true, "worksTypeName"));
        on("discover/listWorksType", r -> tagList(false, "name"));
        on("discover/worksTypeList", r -> tagList(false, "name"));
        on("discover/listrecommended", r -> cards(page(liveWorks(), r), meOpt(r), false));
        on("discover/listMemberAttention", r -> {
            User u = me(r);
            List<Work> l = new ArrayList<>();
            for (Work w : liveWorks()) if (follows(u.id, w.memberId)) l.add(w);
            return cards(page(l, r), u, false);
        });
        on("discover/listWorksByType", r -> {
            long type = r.l("worksTypeId", -1);
            List<Work> l = new ArrayList<>();
            for (Work w : liveWorks()) if (w.tags.contains(type)) l.add(w);
            return cards(page(l, r), meOpt(r), true);
        });
        on("discover/publish", r -> {
            User u = me(r);
            Work w = new Work();
            w.title = need(r, "title");
            w.productUrl = need(r, "productUrl");
            if (file(w.productUrl) == null) throw new ApiErr("0002", "upload the picture first");
            w.toolId = r.l("toolId", 0);
            if (w.toolId > 0 && !looks.containsKey(w.toolId)) throw new ApiErr("0041", "no such look");
            w.modelId = r.l("modelId", 0);
            Model m = models.get(w.modelId);
            if (m != null && (m.memberId == 0 || m.memberId == u.id)) { w.modelName = m.name; w.modelUrl = m.url; }
            for (String t : r.s("worksTypeId", "").split("[,\\s]+")) {
                if (t.isEmpty()) continue;
                long id = Long.parseLong(t);
                if (!tags.containsKey(id)) throw new ApiErr("0002", "no such tag " + t);
                w.tags.add(id);
            }
            w.id = next(); w.memberId = u.id; w.time = System.currentTimeMillis();
            works.put(w.id, w);
            return w.id;
        });
        on("discover/detlMemberWorks", r -> {
            Insp i = r.i("type", 1) == 2 ? insps.get(workId(r)) : null; // type 2: one of the member's inspirations
            if (i != null) {
                User a = users.get(i.memberId);
                Map<String, Object> m = o("id", i.id, "title", i.title, "productUrl", i.productUrl, "memberId", a.id,
                        "memberName", a.name, "portraitUrl", a.portrait, "toolId", i.toolId);
                if (models.containsKey(i.modelId)) m.put("model", modelJson(models.get(i.modelId)));
                return m;
            }
            Work w = work(workId(r));
            User viewer = meOpt(r);
            Map<String, Object> m = card(w, viewer, false);
            m.putAll(o("isFavorite", viewer != null && w.favs.contains(viewer.id) ? 1 : 0, "favoriteCount", w.favs.size(),
                    "toolId", w.toolId, "worksTypeId", w.tags, "dateTime", now(w.time)));
            if (!w.modelUrl.isEmpty()) m.put("model", o("modelUrl", w.modelUrl, "name", w.modelName, "id", w.modelId));
            return m;
        });
        on("discover/worksFavorite", r -> {
            User u = me(r);
            Work w = work(workId(r));
            boolean on = r.p.get("type") == null ? !w.favs.contains(u.id) : r.i("type", 1) == 1;
            if (on && w.favs.add(u.id)) notify(BOX_STATE, w.memberId, u.id, w.id, 1, "collected your work \u201c" + w.title + "\u201d");
            if (!on) w.favs.remove(u.id);
            return w.favs.size();
        });
        on("discover/likeOrCancel", r -> {
            User u = me(r);
            Work w = work(workId(r));
            if (r.i("type", 1) == 1) {
                if (w.likes.add(u.id)) notify(BOX_STATE, w.memberId, u.id, w.id, 1, "liked your work \u201c" + w.title + "\u201d");
            } else w.likes.remove(u.id);
            return w.likes.size();
        });
        on("discover/deleteWorks", r -> {
            User u = me(r);
            Work w = work(workId(r));
            if (w.memberId != u.id) throw new ApiErr("0021", "this is not your work");
            w.deleted = true;
            int n = 0;
            for (Work x : works.values()) if (!x.deleted && x.memberId == u.id) n++;
            return n;
        });
        on("discover/memberWorksList", r -> {
            long mid = r.l("memberId", 0);
            User viewer = meOpt(r), owner = mid > 0 ? user(mid) : me(r);
            int type = r.i("listType", 1);
            List<Object> all = new ArrayList<>();
            if (type == 2) {
                for (Insp i : newestFirst(insps.values()))
                    if (i.memberId == owner.id) all.add(o("id", i.id, "title", i.title, "memberName", owner.name, "likeCount", 0,
                            "productUrl", i.productUrl, "portraitUrl", owner.portrait, "isLike", 0, "type", type, "toolId", i.toolId, "modelId", i.modelId));
            } else {
                for (Work w : liveWorks()) {
                    if (type == 1 ? w.memberId != owner.id : type == 3 ? !w.favs.contains(owner.id) : !w.likes.contains(owner.id)) continue;
                    User a = users.get(w.memberId);
                    all.add(o("id", w.id, "title", w.title, "memberName", a.name, "likeCount", w.likes.size(), "productUrl", w.productUrl,
                            "portraitUrl", a.portrait, "isLike", viewer != null && w.likes.contains(viewer.id) ? 1 : 0, "type", type));
                }
            }
            return o("count", all.size(), "list", page(all, r));
        });
        on("comment/getComment", r -> {
            long wid = r.l(-1, "memberWorksId", "id");
            work(wid);
            List<Object> l = new ArrayList<>();
            int total = 0;
            for (Comment c : newestFirst(comments.values())) {
                if (c.workId != wid) continue;
                total++;
                if (c.flag != 1) continue;
                Map<String, Object> m = commentJson(c);
                List<Comment> rs = replies(c.series);
                if (!rs.isEmpty()) {
                    Map<String, Object> last = commentJson(rs.get(rs.size() - 1));
                    last.put("commentSize", rs.size());
                    m.put("childComment", last);
                }
                l.add(m);
            }
            return new Env("0000", "success", page(l, r)).put("total", total);
        });
        on("comment/comment", r -> {
            User u = me(r);
            Work w = work(r.l("memberWorksId", -1));
            Comment c = new Comment();
            c.id = next();
            c.text = need(r, "comment");
            c.flag = r.i("flag", 1);
            Comment parent = comments.get(r.l("id", -1));
            if (parent != null && parent.workId != w.id) parent = null;
            if (c.flag == 1 || parent == null && root(r.s("commentSeriesNo", "")) == null) {
                if (c.flag != 1) throw new ApiErr("0002", "the comment to reply to no longer exists");
                c.series = "S" + c.id;
                c.replyMemberId = w.memberId;
            } else {
                c.series = parent != null ? parent.series : r.s("commentSeriesNo");
                c.replyMemberId = r.l("replyMemberId", parent != null ? parent.memberId : root(c.series).memberId);
                if (!users.containsKey(c.replyMemberId)) c.replyMemberId = parent != null ? parent.memberId : root(c.series).memberId;
            }
            c.workId = w.id; c.memberId = u.id; c.time = System.currentTimeMillis();
            comments.put(c.id, c);
            notify(BOX_COMMENT, c.replyMemberId, u.id, w.id, c.flag == 1 ? 1 : 2, c.text);
            return c.id;
        });
        on("comment/getChildComment", r -> {
            Comment root = root(need(r, "commentSeriesNo"));
            if (root == null) throw new ApiErr("0022", "this comment no longer exists");
            List<Comment> rs = replies(root.series);
            Map<String, Object> m = commentJson(root);
            m.put("commentSize", rs.size());
            m.put("total", rs.size());
            List<Object> l = new ArrayList<>();
            for (Comment c : page(rs, r)) {
                Map<String, Object> x = commentJson(c);
                User to = users.get(c.replyMemberId);
                x.put("replyMemberId", c.replyMemberId);
                x.put("replymemberName", to == null ? "" : to.name);
                x.put("flag", c.flag);
                l.add(x);
            }
            m.put("childComment", l);
            return m;
        });
    }

    // ---------------------------------------------------------------- follows, addresses, member info, news

    void social() {
        on("mine/attentionOrCancel", r -> {
            User u = me(r);
            long other = r.l("attentionMemberId", -1);
            user(other);
            if (other == u.id) throw new ApiErr("0023", "you cannot follow yourself");
            if (r.i("type", 1) == 1) {
                if (followsOf(u.id).add(other)) notify(BOX_STATE, other, u.id, 0, 2, "started following you");
            } else followsOf(u.id).remove(other);
            return attention(u, other);
        });
        on("mine/relationList", r -> {
            User viewer = meOpt(r);
            long mid = r.l("memberId", 0);
            User owner = mid > 0 ? user(mid) : me(r);
            int type = (int) r.l(1, "listType", "type");
            List<Long> ids = new ArrayList<>();
            if (type == 2) {
                for (Map.Entry<Long, Set<Long>> e : following.entrySet()) if (e.getValue().contains(owner.id)) ids.add(e.getKey());
            } else ids.addAll(followsOf(owner.id));
            List<Object> l = new ArrayList<>();
            for (long id : page(newestFirst(ids), r)) {
                User x = users.get(id);
                int n = 0;
                for (Work w : works.values()) if (!w.deleted && w.memberId == id) n++;
                String flag = viewer == null ? "0" : viewer.id == id ? "3" : follows(viewer.id, id) ? (follows(id, viewer.id) ? "2" : "-1") : follows(id, viewer.id) ? "1" : "0";
                l.add(o("memberId", id, "portraitUrl", x.portrait, "name", x.name, "worksNum", String.valueOf(n), "fansNum", String.valueOf(fans(id)), "flag", flag));
            }
            return l;
        });
        on("mine/memberInfo", r -> {
            User viewer = meOpt(r);
            long mid = r.l("memberId", 0);
            User u = r.i("flag", 1) == 1 || mid <= 0 ? me(r) : user(mid);
            int n = 0;
            for (Work w : works.values()) if (!w.deleted && w.memberId == u.id) n++;
            int[] unread = unread(u);
            return o("id", u.id, "name", u.name, "portraitUrl", u.portrait, "motto", u.motto, "gender", u.gender, "birthday", u.birthday,
                    "fansNum", fans(u.id), "attentionNum", followsOf(u.id).size(), "worksNum", n,
                    "noReadNum", viewer == u ? unread[0] + unread[1] + unread[2] : 0, "isAttention", attention(viewer, u.id));
        });
        on("mine/address/list", r -> {
            User u = me(r);
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Long, Map<String, Object>> e : addresses.entrySet()) if (addressOwner.get(e.getKey()) == u.id) l.add(e.getValue());
            return l;
        });
        on("mine/address/add", r -> saveAddress(me(r), r, next()));
        on("mine/address/update", r -> {
            User u = me(r);
            return saveAddress(u, r, ownAddress(u, r.l("id", -1)));
        });
        on("mine/address/delete", r -> {
            User u = me(r);
            long id = ownAddress(u, r.l("id", -1));
            Map<String, Object> a = addresses.remove(id);
            addressOwner.remove(id);
            if (Integer.valueOf(1).equals(a.get("isDefault"))) {
                for (Map.Entry<Long, Map<String, Object>> e : addresses.entrySet())
                    if (addressOwner.get(e.getKey()) == u.id) { e.getValue().put("isDefault", 1); break; }
            }
            return id;
        });
        on("mine/news/commentList", r -> newsList(me(r), BOX_COMMENT, r));
        on("mine/news/stateList", r -> newsList(me(r), BOX_STATE, r));
        on("mine/news/systemList", r -> newsList(me(r), BOX_SYSTEM, r));
        on("mine/news/unread", r -> {
            int[] n = unread(me(r));
            return o("commentNum", n[0], "stateNum", n[1], "systemNum", n[2]);
        });
        on("mine/news/read", r -> {
            User u = me(r);
            News n = newsItem(u, r.l("id", -1));
            if (n.box == BOX_SYSTEM) systemRead.get(n.id).add(u.id); else n.read = true;
            return n.id;
        });
        on("mine/news/delete", r -> {
            User u = me(r);
            News n = newsItem(u, r.l("id", -1));
            if (n.box == BOX_SYSTEM) throw new ApiErr("0050", "system messages cannot be deleted");
            news.remove(n);
            return n.id;
        });
    }

    long ownAddress(User u, long id) {
        if (!addresses.containsKey(id) || addressOwner.get(id) != u.id) throw new ApiErr("0024", "no such address");
        return id;
    }

    Object saveAddress(User u, Req r, long id) {
        boolean others = false;
        for (Map.Entry<Long, Long> e : addressOwner.entrySet()) if (e.getValue() == u.id && e.getKey() != id) others = true;
        int isDefault = !others || r.i("isDefault", 0) == 1 ? 1 : 0;
        if (isDefault == 1)
            for (Map.Entry<Long, Map<String, Object>> e : addresses.entrySet()) if (addressOwner.get(e.getKey()) == u.id) e.getValue().put("isDefault", 0);
        addresses.put(id, o("id", id, "receiverName", need(r, "receiverName"), "receiverMobile", need(r, "receiverMobile"),
                "receiverDistrict", r.s("receiverDistrict", ""), "receiverAddress", need(r, "receiverAddress"), "isDefault", isDefault,
                "addressProvinceId", r.l("addressProvinceId", 0), "addressCityId", r.l("addressCityId", 0), "addressDistrictId", r.l("addressDistrictId", 0)));
        addressOwner.put(id, u.id);
        return id;
    }

    boolean isRead(News n, User u) { return n.box == BOX_SYSTEM ? systemRead.get(n.id).contains(u.id) : n.read; }

    boolean mine(News n, User u) { return n.box == BOX_SYSTEM ? n.to == 0 || n.to == u.id : n.to == u.id; }

    int[] unread(User u) {
        int[] c = new int[3];
        for (News n : news) if (mine(n, u) && !isRead(n, u)) c[n.box]++;
        return c;
    }

    News newsItem(User u, long id) {
        for (News n : news) if (n.id == id && mine(n, u)) return n;
        throw new ApiErr("0050", "no such message");
    }

    List<Object> newsList(User u, int box, Req r) {
        List<News> l = new ArrayList<>();
        for (News n : newestFirst(news)) if (n.box == box && mine(n, u)) l.add(n);
        List<Object> out = new ArrayList<>();
        for (News n : page(l, r)) {
            int read = isRead(n, u) ? 1 : 0;
            if (box == BOX_SYSTEM) {
                out.add(o("id", n.id, "title", n.title, "content", n.text, "summary", n.text, "level", n.level, "url", n.url,
                        "dateTime", now(n.time), "isRead", read, "kind", read));
                continue;
            }
            User from = users.get(n.from);
            Work w = works.get(n.workId);
            Map<String, Object> m = o("id", n.id, "memberId", n.from, "memberWorksId", n.workId, "memberName", from == null ? "" : from.name,
                    "portraitUrl", from == null ? "" : from.portrait, "productUrl", w == null ? "" : w.productUrl, "dateTime", now(n.time),
                    "isRead", read, "kind", read);
            if (box == BOX_COMMENT) m.putAll(o("comment", n.text, "title", n.action == 1 ? "commented on your work" : "replied to your comment"));
            else { m.put("action", n.action); m.put("content", n.text); n.read = true; }
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- face models, looks, uploads

    Model ownModel(User u, long id) {
        Model m = models.get(id);
        if (m == null || m.memberId != u.id) throw new ApiErr("0040", "no such face model");
        return m;
    }

    Model defaultOf(User u) {
        Long id = u == null ? null : defaultModel.get(u.id);
        return id == null ? null : models.get(id);
    }

    boolean favoriteLook(User u, long toolId) {
        if (u != null) for (Insp i : insps.values()) if (i.memberId == u.id && i.toolId == toolId) return true;
        return false;
    }

    void models() {
        on("upload/upload/photo", r -> save(needFile(r, "file"), "p"));
        on("upload/upload", r -> { me(r); return save(needFile(r, "file"), "m"); });
        on("model/add", r -> {
            User u = me(r);
            Model m = new Model();
            m.url = need(r, "modelUrl");
            if (file(m.url) == null) throw new ApiErr("0002", "upload the model file first");
            m.name = r.s("name", "model");
            m.thumb = r.s("thumbnail", "");
            m.id = next(); m.memberId = u.id; m.time = System.currentTimeMillis();
            models.put(m.id, m);
            if (defaultOf(u) == null) defaultModel.put(u.id, m.id);
            return o("id", m.id, "modelUrl", m.url);
        });
        on("model/list", r -> {
            User u = me(r);
            Model d = defaultOf(u);
            List<Object> l = new ArrayList<>();
            for (Model m : newestFirst(models.values()))
                if (m.memberId == u.id) l.add(o("id", m.id, "name", m.name, "modelUrl", m.url, "isDefault", m == d ? 1 : 0, "thumbnail", m.thumb));
            return l;
        });
        on("model/setDefault", r -> { User u = me(r); defaultModel.put(u.id, ownModel(u, r.l(-1, "modelId", "id")).id); return ""; });
        on("model/details", r -> {
            User u = me(r);
            Model m = ownModel(u, r.l(-1, "id", "modelId"));
            defaultModel.put(u.id, m.id);
            return o("id", m.id, "name", m.name, "modelUrl", m.url, "isDefault", 1, "thumbnail", m.thumb);
        });
        on("model/delete", r -> {
            User u = me(r);
            Model m = ownModel(u, r.l(-1, "id", "modelId"));
            models.remove(m.id);
            if (Long.valueOf(m.id).equals(defaultModel.get(u.id))) {
                defaultModel.remove(u.id);
                for (Model x : newestFirst(models.values())) if (x.memberId == u.id) { defaultModel.put(u.id, x.id); break; }
            }
            return m.id;
        });
        on("model/toolIdList", r -> {
            User u = meOpt(r);
            List<Object> l = new ArrayList<>();
            for (Look k : looks.values()) l.add(o("toolId", k.id, "toolName", k.name, "favorite", favoriteLook(u, k.id), "updateTime", k.updateTime));
            Model d = defaultOf(u);
            if (d == null) d = sample;
            return o("toolIdInfoList", l, "defaultModel", o("id", d.id, "name", d.name, "modelUrl", d.url, "isPublic", d.memberId == 0 ? 1 : 0));
        });
        on("model/getToolInfoById", r -> {
            Look k = looks.get(r.l(-1, "id", "toolId"));
            if (k == null) throw new ApiErr("0041", "no such look");
            return o("jsonData", k.jsonData, "mvcBinList", k.bins);
        });
        on("model/favorite", r -> {
            User u = me(r);
            long toolId = r.l("toolId", -1), modelId = r.l("modelId", 0);
            if (!looks.containsKey(toolId)) throw new ApiErr("0041", "no such look");
            for (Iterator<Insp> it = insps.values().iterator(); it.hasNext(); ) {
                Insp i = it.next();
                if (i.memberId == u.id && i.toolId == toolId && i.modelId == modelId) { it.remove(); return 0; }
            }
            Insp i = new Insp();
            i.id = next(); i.memberId = u.id; i.toolId = toolId; i.modelId = modelId; i.time = System.currentTimeMillis();
            i.title = r.s("title", looks.get(toolId).name);
            i.productUrl = r.s("productUrl", "");
            insps.put(i.id, i);
            return 1;
        });
        on("model/toShare", r -> {
            User u = meOpt(r);
            Look k = looks.get(r.l("toolId", -1));
            if (k == null) throw new ApiErr("0041", "no such look");
            long id = next();
            String title = "Face3D look: " + k.name, content = (u == null ? "Someone" : u.name) + " tried the " + k.name + " look in 3D";
            shares.put(id, o("id", id, "title", title, "content", content, "toolId", k.id, "image", r.s("shareImage", ""), "memberId", u == null ? 0 : u.id));
            return o("title", title, "content", content, "id", String.valueOf(id));
        });
        on("model/makeToSelf", r -> {
            User u = me(r);
            Work w = work(r.l(-1, "memberWorksId", "id"));
            Model d = defaultOf(u);
            if (d == null) return new Env("2030", "create your own face model first", "");
            return o("model", modelJson(d), "toolId", w.toolId, "isFavorite", favoriteLook(u, w.toolId) ? 1 : 0);
        });
        on("model/localDelete", r -> { User u = meOpt(r); return u == null ? 0 : u.id; });
    }

    // ---------------------------------------------------------------- store, orders, payment

    Order ownOrder(User u, String no) {
        Order o = orders.get(no);
        if (o == null || o.memberId != u.id) throw new ApiErr("0030", "no such order");
        return o;
    }

    void store() {
        on("commerce/product/favoriteList", r -> {
            User u = me(r);
            List<Object> l = new ArrayList<>();
            for (long id : newestFirst(favsOf(u.id))) {
                Product p = products.get(id);
                l.add(o("id", p.id, "name", p.name, "surfacePicture", p.pic, "price", p.price, "status", 1));
            }
            return page(l, r);
        });
        on("commerce/order/list", r -> {
            User u = me(r);
            List<Object> l = new ArrayList<>();
            for (Order x : newestFirst(orders.values())) {
                if (x.memberId != u.id) continue;
                Product p = products.get(x.productId);
                l.add(o("ordersNo", x.no, "transactionId", "", "createTime", now(x.time), "productName", p.name, "productPic", p.pic,
                        "address", x.address, "quantity", x.qty, "remark", x.remark, "amount", x.amount, "refundStatus", 0,
                        "payType", x.payType, "status", x.paid ? 1 : 0));
            }
            return page(l, r);
        });
        on("pay/payMents", r -> {
            User u = me(r);
            Order x = ownOrder(u, need(r, "payRequestNo"));
            if (x.paid) throw new ApiErr("0031", "this order is already paid");
            int type = r.i("payType", 0);
            if (type != 1 && type != 2) throw new ApiErr("0002", "unknown pay type");
            x.payType = type;
            long cents = Math.round(Double.parseDouble(x.amount) * 100);
            return o("payRequestNo", x.no, "transAmount", cents, "responseCode", "0000", "responseMessage", "payment created, waiting for the payer",
                    "payOrderInfo", type == 2 ? "out_trade_no=" + x.no + "&total_amount=" + x.amount + "&subject=" + products.get(x.productId).name : "",
                    "prepayId", type == 1 ? "wx" + x.no : "");
        });
        on("pay/queryOrder", r -> {
            Order x = ownOrder(me(r), need(r, "payRequestNo"));
            return x.paid ? o("code", "0000", "desc", "paid") : o("code", "2001", "desc", "the order is not paid");
        });
        // store pages (WebView) and their forms
        on("store/", r -> Pages.home(this, r));
        on("store/productDetails", r -> Pages.product(this, r));
        on("store/orderDetails", r -> Pages.order(this, r));
        on("commerce/orderDetails", r -> Pages.order(this, r));
        on("store/paySuccess", r -> Pages.payResult(this, r, true));
        on("store/payFail", r -> Pages.payResult(this, r, false));
        on("store/favorite", r -> Pages.form(r, () -> {
            User u = me(r);
            long id = product(r.l("productId", -1)).id;
            if (!favsOf(u.id).remove(id)) favsOf(u.id).add(id);
            return Pages.redirect("store/productDetails?productId=" + id, r);
        }));
        on("store/buy", r -> Pages.form(r, () -> {
            User u = me(r);
            Product p = product(r.l("productId", -1));
            Map<String, Object> a = addresses.get(r.l("addressId", -1));
            if (a == null || addressOwner.get((Long) a.get("id")) != u.id) throw new ApiErr("0024", "choose a delivery address first");
            int qty = Math.max(1, r.i("quantity", 1));
            Order x = new Order();
            x.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next();
            x.memberId = u.id; x.productId = p.id; x.qty = qty; x.time = System.currentTimeMillis();
            x.amount = String.format("%.2f", Double.parseDouble(p.price) * qty);
            x.address = a.get("receiverName") + " " + a.get("receiverMobile") + " " + a.get("receiverDistrict") + " " + a.get("receiverAddress");
            x.remark = r.s("remark", "");
            orders.put(x.no, x);
            return Pages.redirect("store/orderDetails?ordersNo=" + x.no, r);
        }));
    }

    Set<Long> favsOf(long user) { Set<Long> s = productFavs.get(user); if (s == null) productFavs.put(user, s = new LinkedHashSet<>()); return s; }

    Product product(long id) {
        Product p = products.get(id);
        if (p == null) throw new ApiErr("0032", "no such product");
        return p;
    }

    // ---------------------------------------------------------------- feedback, bury points, pages

    void misc() {
        on("mine/addFeedback", r -> {
            User u = meOpt(r);
            List<String> saved = new ArrayList<>();
            for (List<Part> l : r.files.values()) for (Part p : l) saved.add(save(p, "f"));
            if (saved.isEmpty() && r.s("content", "").trim().isEmpty()) throw new ApiErr("0002", "write something or add a picture");
            long id = next();
            feedback.add(o("id", id, "memberId", u == null ? 0 : u.id, "content", r.s("content", ""), "modelId", r.l("modelId", 0),
                    "files", saved, "time", now(System.currentTimeMillis())));
            return id;
        });
        on("burypoint/add", r -> bury("add", r));
        on("burypoint/addException", r -> bury("addException", r));
        on("burypoint/list", r -> buryPoints);
        on("mine/feedbackList", r -> feedback);
        on("faq/", r -> Pages.faq());
        on("share/*", this::sharePage);
    }

    Object bury(String kind, Req r) {
        User u = meOpt(r);
        Map<String, Object> m = o("kind", kind, "memberId", u == null ? 0 : u.id, "time", now(System.currentTimeMillis()));
        m.putAll(r.p);
        buryPoints.add(m);
        return "";
    }

    Object sharePage(Req r) {
        Map<String, Object> s;
        try { s = shares.get(Long.parseLong(r.rest)); } catch (NumberFormatException e) { s = null; }
        return Pages.share(s);
    }

    // ---------------------------------------------------------------- seed data and generated files

    void seed() throws Exception {
        String[][] t = {{"Daily", "1"}, {"Party", "1"}, {"Cosplay", "1"}, {"Vintage", "0"}, {"Natural", "0"}, {"Bold", "0"}};
        for (int k = 0; k < t.length; k++) tags.put((long) k + 1, t[k]);
        String[] lookNames = {"Rose", "Smoky", "Peach", "Night"};
        int[][] colors = {{200, 60, 90}, {70, 70, 80}, {240, 150, 120}, {40, 40, 120}};
        for (int k = 0; k < lookNames.length; k++) {
            Look l = new Look();
            l.id = k + 1; l.name = lookNames[k]; l.updateTime = 20240101 + k;
            l.bins = new ArrayList<>();
            for (String part : new String[]{"base", "color"}) {
                String n = "look" + l.id + "_" + part + ".bin";
                write(n, ("MVCBIN look=" + l.id + " part=" + part + " name=" + l.name + "\n").getBytes(StandardCharsets.UTF_8));
                l.bins.add(n);
            }
            l.jsonData = Json.write(o("name", l.name, "color", String.format("#%02x%02x%02x", colors[k][0], colors[k][1], colors[k][2]), "bins", l.bins));
            looks.put(l.id, l);
        }
        sample = new Model();
        sample.id = next(); sample.name = "Sample face"; sample.url = "model_sample.bin"; sample.thumb = png("model_sample.png", 180, 160, 150);
        write(sample.url, "MVCBIN sample face model\n".getBytes(StandardCharsets.UTF_8));
        models.put(sample.id, sample);

        String[][] prods = {{"Rose Lipstick", "89.00", "200,60,90"}, {"Face Palette", "129.00", "230,170,120"}, {"Brush Set", "59.00", "90,90,110"}};
        for (String[] p : prods) {
            Product x = new Product();
            x.id = next(); x.name = p[0]; x.price = p[1]; x.desc = "A " + p[0].toLowerCase() + " for the looks you try in Face3D.";
            String[] c = p[2].split(",");
            x.pic = png("product" + x.id + ".png", Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]));
            products.put(x.id, x);
        }
        User lily = addUser("13800000001", "face3d2024", "Lily"), mia = addUser("13800000002", "face3d2024", "Mia");
        lily.motto = "Looks every day"; lily.gender = 2; lily.portrait = png("avatar" + lily.id + ".png", 230, 120, 160);
        mia.motto = "Party time"; mia.gender = 2; mia.portrait = png("avatar" + mia.id + ".png", 120, 160, 230);
        Object[][] ws = {{lily, "Rose evening", 1L, new long[]{1, 2}}, {lily, "Peach morning", 3L, new long[]{1, 5}}, {mia, "Smoky party", 2L, new long[]{2, 6}}};
        for (Object[] x : ws) {
            Work w = new Work();
            w.id = next(); w.memberId = ((User) x[0]).id; w.title = (String) x[1]; w.toolId = (Long) x[2];
            for (long tg : (long[]) x[3]) w.tags.add(tg);
            int[] c = colors[(int) w.toolId - 1];
            w.productUrl = png("work" + w.id + ".png", c[0], c[1], c[2]);
            w.modelId = sample.id; w.modelName = sample.name; w.modelUrl = sample.url; w.time = System.currentTimeMillis();
            works.put(w.id, w);
        }
        followsOf(mia.id).add(lily.id);
        notify(BOX_STATE, lily.id, mia.id, 0, 2, "started following you");
        Work first = works.values().iterator().next();
        first.likes.add(mia.id);
        notify(BOX_STATE, lily.id, mia.id, first.id, 1, "liked your work \u201c" + first.title + "\u201d");
        Comment c = new Comment();
        c.id = next(); c.workId = first.id; c.memberId = mia.id; c.replyMemberId = lily.id; c.flag = 1; c.series = "S" + c.id;
        c.text = "Love this look!"; c.time = System.currentTimeMillis();
        comments.put(c.id, c);
        notify(BOX_COMMENT, lily.id, mia.id, first.id, 1, c.text);
        systemNews("Welcome to Face3D", "Try a look on your own 3D face, then share it.", StubServer.host + "faq/");
        systemNews("New looks", "Four looks are ready: Rose, Smoky, Peach and Night.", StubServer.host + "faq/");

        version = Integer.parseInt(StubServer.conf("stub.version", "STUB_VERSION", "1"));
        versionName = StubServer.conf("stub.versionName", "STUB_VERSION_NAME", "1.0." + version);
        forceUpdate = Boolean.parseBoolean(StubServer.conf("stub.forceUpdate", "STUB_FORCE_UPDATE", "false"));
        apkName = "face3d-" + version + ".apk";
        byte[] apk = ("stand-in APK of Face3D version " + versionName + " (" + version + ")\n").getBytes(StandardCharsets.UTF_8);
        write(apkName, apk);
        StringBuilder md5 = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(apk)) md5.append(String.format("%02x", x));
        apkMd5 = md5.toString();
    }

    void systemNews(String title, String text, String url) {
        News n = new News();
        n.id = next(); n.box = BOX_SYSTEM; n.title = title; n.text = text; n.url = url; n.level = 1; n.time = System.currentTimeMillis();
        news.add(n);
        systemRead.put(n.id, new HashSet<Long>());
    }

    static void write(String name, byte[] data) throws IOException { Files.write(new File(StubServer.uploads, name).toPath(), data); }

    static void deleteTree(File f) {
        File[] l = f.listFiles();
        if (l != null) for (File c : l) deleteTree(c);
        f.delete();
    }

    /** Writes a 96x96 PNG: a diagonal blend of the colour into white. */
    static String png(String name, int r, int g, int b) throws IOException {
        int w = 96, h = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int f = (x + y) * 255 / (w + h);
                raw.write(r + (255 - r) * f / 255);
                raw.write(g + (255 - g) * f / 255);
                raw.write(b + (255 - b) * f / 255);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        write(name, out.toByteArray());
        return name;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
