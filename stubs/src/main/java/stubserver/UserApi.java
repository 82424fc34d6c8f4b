/*
 * Stand-in for the user centre and 随手拍 API (:10010, paths under /api/) and the SMS gateway
 * (gateway.example, sendVerificationCode / verificationCodeIsTrue). Envelope {code, message, data},
 * success code 200. Members are created by registering and kept in memory; SMS codes are made per
 * phone, printed as "SMS code for PHONE: CODE" and expire after 5 minutes.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class UserApi {
    private static final long SMS_TTL = 5 * 60 * 1000L;
    private final Store store;
    private final Random random = new Random();

    UserApi(Store store) {
        this.store = store;
    }

    static StubServer.Resp ok(Object data, String message) {
        JSONObject o = new JSONObject();
        o.put("code", 200);
        o.put("message", message);
        o.put("data", data);
        return StubServer.Resp.json(o);
    }

    static StubServer.Resp fail(int code, String message) {
        return StubServer.Resp.json(StubServer.err(code, message));
    }

    /** The first open (not closed) member whose key equals value, or null. */
    static JSONObject findMember(Store store, String key, String value) {
        for (JSONObject m : store.members) {
            if (!m.getBooleanValue("closed") && value != null && value.equals(m.getString(key))) {
                return m;
            }
        }
        return null;
    }

    /** The member as the app's VIPInfo reads it. */
    private static JSONObject vip(JSONObject m) {
        JSONObject v = new JSONObject();
        for (String k : new String[]{"memberId", "avatar", "alias", "username", "gender", "credit"}) {
            v.put(k, m.get(k));
        }
        return v;
    }

    private static String tail(String path, String prefix) {
        return path.substring(prefix.length());
    }

    StubServer.Resp handle(StubServer.Req r) {
        String p = r.path;
        if (p.equals("/api/usercenter/member/app/check/phone")) {
            return ok(findMember(store, "phoneNumber", r.param("phone")) != null, "成功");
        }
        if ((p.endsWith("/regist") || p.endsWith("/addOpenIdNo")) && r.param("phoneNumber", "").isEmpty()) {
            return fail(20001, "手机号不能为空");
        }
        if (p.equals("/api/usercenter/member/app/regist")) {
            JSONObject m = register(r);
            return m == null ? fail(20040, "该手机号已注册") : ok(vip(m), "注册成功");
        }
        if (p.equals("/api/usercenter/memberLogin/addOpenIdNo")) {
            JSONObject m = register(r);
            if (m == null) {
                return fail(20040, "该手机号已注册，请绑定已有账号");
            }
            bind(m, r.param("openId"), r.param("loginType"));
            m.put("online", true);
            return ok(vip(m), "注册并绑定成功");
        }
        if (p.equals("/api/usercenter/memberLogin/addOpenId")) {
            JSONObject m = findMember(store, "phoneNumber", r.param("phoneNumber"));
            if (m == null) {
                return fail(20041, "该手机号未注册");
            }
            bind(m, r.param("openId"), r.param("loginType"));
            m.put("online", true);
            return ok(vip(m), "绑定成功");
        }
        if (p.equals("/api/usercenter/memberLogin/openLogin")) {
            JSONObject m = boundMember(r.param("openId"), r.param("loginType"));
            if (m == null) {
                return ok(null, "该账号未绑定");
            }
            if (m.getBooleanValue("closed")) {
                return fail(20011, "该账号已注销，无法登录");
            }
            m.put("online", true);
            return ok(vip(m), "登录成功");
        }
        if (p.equals("/api/usercenter/memberLogin/login")) {
            return login(r.param("phoneNumber"), r.param("password"));
        }
        if (p.startsWith("/api/usercenter/member/app/info/")) {
            JSONObject m = findMember(store, "memberId", tail(p, "/api/usercenter/member/app/info/"));
            if (m == null) {
                return fail(20013, "会员不存在");
            }
            JSONObject data = new JSONObject();
            data.put("member", vip(m));
            data.put("credit", m.getIntValue("credit"));
            data.put("online", m.getBooleanValue("online"));
            return ok(data, "成功");
        }
        if (p.equals("/api/usercenter/member/app/updateInfo")) {
            JSONObject m = findMember(store, "memberId", r.param("memberId"));
            if (m == null) {
                return fail(20013, "会员不存在");
            }
            for (String k : new String[]{"alias", "avatar"}) {
                if (r.param(k) != null) m.put(k, r.param(k));
            }
            if (r.param("gender") != null) m.put("gender", r.intParam("gender", 2));
            return ok(null, "修改成功");
        }
        if (p.equals("/api/usercenter/member/app/updatePassword")) {
            JSONObject m = findMember(store, "memberId", r.param("memberId"));
            if (m == null) {
                return fail(20013, "会员不存在");
            }
            if (!m.getString("password").equals(r.param("oldPassword"))) {
                return fail(20014, "原密码错误");
            }
            m.put("password", r.param("newPassword"));
            return ok(null, "密码修改成功");
        }
        if (p.startsWith("/api/usercenter/member/del/")) {
            JSONObject m = findMember(store, "memberId", tail(p, "/api/usercenter/member/del/"));
            if (m == null) {
                return fail(20013, "会员不存在");
            }
            m.put("closed", true);
            m.put("online", false);
            return ok(null, "账号已注销");
        }
        if (p.equals("/api/usercenter/member/app/exit/login")) {
            JSONObject m = findMember(store, "memberId", r.param("memberId"));
            if (m != null) {
                m.put("online", false);
            }
            return ok(null, "退出成功");
        }
        if (p.equals("/api/media/upload/picupload")) {
            return upload(r);
        }
        if (p.equals("/api/activity/instaShot/selectType")) {
            return ok(store.seed.getJSONArray("pkTypes"), "成功");
        }
        if (p.equals("/api/activity/instaShot/selectInstaShot")) {
            return selectPosts(r);
        }
        if (p.equals("/api/activity/instaShot/addSaveOrUpdate")) {
            return addPost(r);
        }
        return StubServer.Resp.json(404, StubServer.err(404, "no such path: " + p));
    }

    /** A new member from {phoneNumber, password, alias, avatar}, or null when the phone is taken. */
    private JSONObject register(StubServer.Req r) {
        String phone = r.param("phoneNumber");
        if (findMember(store, "phoneNumber", phone) != null) {
            return null;
        }
        JSONObject m = new JSONObject();
        m.put("memberId", String.valueOf(store.newId()));
        m.put("phoneNumber", phone);
        m.put("username", phone);
        m.put("password", r.param("password"));
        m.put("alias", r.param("alias", "用户" + phone.substring(Math.max(0, phone.length() - 4))));
        m.put("avatar", r.param("avatar", store.base + "/img/avatar" + m.getString("memberId") + ".png"));
        m.put("gender", 2);
        m.put("credit", 0);
        m.put("follows", new JSONArray());
        m.put("openIds", new JSONArray());
        store.members.add(m);
        return m;
    }

    private void bind(JSONObject m, String openId, String loginType) {
        JSONObject old = boundMember(openId, loginType);
        if (old != null) {
            old.getJSONArray("openIds").removeIf(o -> openId.equals(((JSONObject) o).getString("openId"))
                    && loginType.equals(((JSONObject) o).getString("loginType")));
        }
        JSONObject b = new JSONObject();
        b.put("openId", openId);
        b.put("loginType", loginType);
        m.getJSONArray("openIds").add(b);
    }

    /** The member (closed or not) an openId of this login type is bound to, or null. */
    private JSONObject boundMember(String openId, String loginType) {
        for (JSONObject m : store.members) {
            for (Object o : m.getJSONArray("openIds")) {
                JSONObject b = (JSONObject) o;
                if (b.getString("openId").equals(openId) && b.getString("loginType").equals(loginType)) {
                    return m;
                }
            }
        }
        return null;
    }

    private StubServer.Resp login(String phone, String password) {
        JSONObject m = findMember(store, "phoneNumber", phone);
        if (m == null) {
            for (JSONObject c : store.members) {
                if (c.getString("phoneNumber").equals(phone)) {
                    return fail(20011, "该账号已注销，无法登录");
                }
            }
        }
        if (m == null || !m.getString("password").equals(password)) {
            return fail(20012, "手机号或密码错误");
        }
        m.put("online", true);
        return ok(vip(m), "登录成功");
    }

    private StubServer.Resp upload(StubServer.Req r) {
        if (r.fileParts.isEmpty()) {
            return fail(20020, "没有上传文件");
        }
        String part = r.fileParts.containsKey("file") ? "file" : r.fileParts.keySet().iterator().next();
        String name = r.fileNames.get(part);
        String ext = r.param("ext", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        return ok(store.saveFile(ext.toLowerCase(), r.fileParts.get(part)), "上传成功");
    }

    private StubServer.Resp selectPosts(StubServer.Req r) {
        String typeId = r.param("typeId", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : store.pkPosts) {
            if (typeId.isEmpty() || typeId.equals(post.getString("typeId"))) {
                found.add(post);
            }
        }
        found.sort((a, b) -> b.getString("updateTime").compareTo(a.getString("updateTime")));
        int page = r.intParam("page", 1), rows = r.intParam("rows", 10);
        JSONObject data = new JSONObject();
        data.put("total", found.size());
        data.put("totalPage", Store.totalPages(found.size(), rows));
        data.put("currentPage", page);
        data.put("items", Store.page(found, page, rows));
        return ok(data, "成功");
    }

    private StubServer.Resp addPost(StubServer.Req r) {
        JSONObject m = findMember(store, "memberId", r.query.get("id"));
        if (m == null) {
            return fail(20013, "会员不存在");
        }
        String now = Store.time(System.currentTimeMillis());
        JSONObject post = new JSONObject();
        post.put("id", store.newId());
        post.put("memberId", m.getString("memberId"));
        post.put("createName", m.getString("alias"));
        post.put("avatar", m.getString("avatar"));
        post.put("createTime", now);
        post.put("updateTime", now);
        post.put("title", r.param("title", ""));
        post.put("address", r.param("address", ""));
        post.put("content", r.param("content", ""));
        Object typeId = r.json.get("typeId");
        post.put("typeId", typeId != null ? typeId : r.param("typeId", ""));
        post.put("type", r.param("type", ""));
        Object material = r.json.get("material");
        post.put("material", material == null ? "[]" : material instanceof String ? material : JSON.toJSONString(material));
        post.put("status", "0");
        post.put("backText", "");
        post.put("backMaterial", "[]");
        store.pkPosts.add(0, post);
        return ok(null, "提交成功，请等待回复");
    }

    /** The SMS gateway: send a code to a phone, or check one. */
    StubServer.Resp gateway(StubServer.Req r) {
        String phone = r.param("phone", "");
        if (r.path.endsWith("/sendVerificationCode")) {
            if (phone.isEmpty()) {
                return fail(20030, "手机号不能为空");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            store.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
            System.out.println("SMS code for " + phone + ": " + code);
            return ok(null, "验证码已发送");
        }
        String[] sent = store.smsCodes.get(phone);
        if (sent == null || !sent[0].equals(r.param("code"))) {
            return fail(20031, "验证码错误");
        }
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_TTL) {
            return fail(20032, "验证码已过期，请重新获取");
        }
        return ok(true, "验证成功");
    }
}
