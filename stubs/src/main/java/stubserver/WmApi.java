/*
 * Stand-in for the WM API v2 (:21020, paths under /v2/ other than the SMS gateway's): members,
 * login tokens, profile, password, daily sign-in points, service time, certificates, specialities,
 * post topics and posts, media upload and the app config. Envelope {code: 10000, message, data};
 * member-only calls need the token the login gave (header "token") and answer HTTP 403 without one.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class WmApi {
    private static final String P = "/v2/api/app/";
    private final Store store;

    WmApi(Store store) {
        this.store = store;
    }

    private static StubServer.Resp ok(Object data, String message) {
        JSONObject o = new JSONObject();
        o.put("code", 10000);
        o.put("message", message);
        o.put("data", data);
        return StubServer.Resp.json(o);
    }

    private static StubServer.Resp fail(int code, String message) {
        return StubServer.Resp.json(StubServer.err(code, message));
    }

    private JSONObject memberBy(String key, String value) {
        for (JSONObject m : store.wmMembers) {
            if (value != null && value.equals(m.getString(key))) {
                return m;
            }
        }
        return null;
    }

    /** The member as MemberInfo reads it (no password). */
    private static JSONObject info(JSONObject m) {
        JSONObject o = m.clone();
        o.remove("password");
        o.remove("lastSignDate");
        return o;
    }

    StubServer.Resp handle(StubServer.Req r) {
        String p = r.path.startsWith(P) ? r.path.substring(P.length()) : r.path;
        switch (p) {
            case "ap_member/auth/login": {
                JSONObject m = memberBy("phone", r.param("phone"));
                if (m == null || !m.getString("password").equals(r.param("password"))) {
                    return fail(10001, "账号或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                store.wmTokens.put(token, m.getIntValue("id"));
                JSONObject data = info(m);
                data.put("token", token);
                data.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
                data.put("expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
                return ok(data, "登录成功");
            }
            case "ap_member/auth/register": {
                String phone = r.param("phone", "");
                if (phone.isEmpty() || r.param("password", "").isEmpty()) {
                    return fail(10002, "手机号和密码不能为空");
                }
                if (memberBy("phone", phone) != null) {
                    return fail(10002, "该手机号已注册");
                }
                JSONObject m = new JSONObject();
                m.put("id", store.newId());
                m.put("phone", phone);
                m.put("password", r.param("password"));
                m.put("nickname", r.param("nickname", "志愿者" + phone.substring(Math.max(0, phone.length() - 4))));
                m.put("avatar", store.base + "/img/wm" + m.getString("id") + ".png");
                m.put("realName", "");
                m.put("idNumber", "");
                m.put("sex", 2);
                m.put("score", 0);
                m.put("specialList", new JSONArray());
                store.wmMembers.add(m);
                return ok(info(m), "注册成功");
            }
            case "ap_member/member/query/check/phone":
                return ok(memberBy("phone", r.param("phone")) != null, "成功");
            case "ap_member/member/query/forgot/password": {
                JSONObject m = memberBy("phone", r.param("phone"));
                if (m == null) {
                    return fail(10006, "该手机号未注册");
                }
                m.put("password", r.param("newPassword"));
                dropTokens(m);
                return ok(null, "密码重置成功");
            }
            case "ap_contribution/app/AppContribution/getAPPConfig": {
                String url = store.seed.getJSONObject("wm").getString("privacyAgreement");
                JSONObject o = new JSONObject();
                o.put("code", 10000);
                o.put("message", "成功");
                o.put("privacyAgreement", url);
                JSONObject data = new JSONObject();
                data.put("privacyAgreement", url);
                o.put("data", data);
                return StubServer.Resp.json(o);
            }
            case "ap_media/app/mediaManage/uploadSimpleMedia":
                return upload(r);
            default:
                break;
        }
        Integer id = r.token == null ? null : store.wmTokens.get(r.token);
        JSONObject m = id == null ? null : memberBy("id", String.valueOf(id));
        if (m == null) {
            return StubServer.Resp.json(403, StubServer.err(403, "未登录会员不能执行此操作"));
        }
        String mid = m.getString("id");
        switch (p) {
            case "ap_member/auth/logout":
                store.wmTokens.remove(r.token);
                return ok(null, "已退出登录");
            case "ap_member/member/query_info":
                return ok(info(m), "成功");
            case "ap_member/member/update_account":
                return updateAccount(m, r);
            case "ap_member/member/update_password":
                if (!m.getString("password").equals(r.param("oldPass"))) {
                    return fail(10003, "原密码错误");
                }
                m.put("password", r.param("newPass"));
                dropTokens(m);
                return ok(null, "密码修改成功，请重新登录");
            case "ad_user/score/add/score":
                return sign(m, r);
            case "ad_user/score/query/list":
                return ok(mine(store.scores, mid), "成功");
            case "ad_user/serviceTime/query/list":
                return ok(mine(store.serviceTimes, mid), "成功");
            case "ad_user/special/query_all":
                return ok(store.seed.getJSONObject("wm").getJSONArray("specials"), "成功");
            case "ap_member/app/Certificate/getCertificateTypeList":
                return ok(store.seed.getJSONObject("wm").getJSONArray("certificateTypes"), "成功");
            case "ap_member/app/Certificate/getCertificateList":
                return ok(mine(store.certificates, mid), "成功");
            case "ap_member/app/Certificate/updateCertificate":
                return updateCertificate(mid, r);
            case "ad_other/ugc/query/ugcType":
                return ok(store.seed.getJSONObject("wm").getJSONArray("ugcTypes"), "成功");
            case "ad_other/ugc/query/list":
                return ok(mine(store.wmPosts, mid), "成功");
            case "ad_other/ugc/add_or_update/ugcApp":
                return addPost(m, r);
            default:
                return StubServer.Resp.json(404, StubServer.err(404, "no such path: " + r.path));
        }
    }

    private void dropTokens(JSONObject m) {
        store.wmTokens.values().removeIf(v -> v == m.getIntValue("id"));
    }

    /** The records of this member, newest first. */
    private static JSONArray mine(List<JSONObject> all, String memberId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : all) {
            if (memberId.equals(o.getString("memberId"))) {
                found.add(o);
            }
        }
        found.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return new JSONArray(new ArrayList<Object>(found));
    }

    private StubServer.Resp updateAccount(JSONObject m, StubServer.Req r) {
        for (String k : new String[]{"nickname", "realName", "idNumber", "avatar"}) {
            if (r.param(k) != null) m.put(k, r.param(k));
        }
        if (r.param("sex") != null) m.put("sex", r.intParam("sex", 2));
        JSONArray specials = r.json.getJSONArray("specialList");
        if (specials != null) {
            JSONArray kept = new JSONArray();
            for (Object o : specials) {
                JSONObject s = new JSONObject();
                s.put("id", ((JSONObject) o).getIntValue("id"));
                s.put("specialName", ((JSONObject) o).getString("specialName"));
                kept.add(s);
            }
            m.put("specialList", kept);
        }
        return ok(null, "修改成功");
    }

    private StubServer.Resp sign(JSONObject m, StubServer.Req r) {
        if (r.intParam("code", 0) != 1) {
            return fail(10004, "未知的积分类型");
        }
        if (Store.today().equals(m.getString("lastSignDate"))) {
            return fail(10005, "今天已经签到过了");
        }
        int points = 5;
        m.put("lastSignDate", Store.today());
        m.put("score", m.getIntValue("score") + points);
        JSONObject rec = new JSONObject();
        rec.put("id", store.newId());
        rec.put("memberId", m.get("id"));
        rec.put("title", "每日签到");
        rec.put("score", points);
        rec.put("createTime", Store.time(System.currentTimeMillis()));
        store.scores.add(rec);
        return ok(null, "签到成功，积分+" + points);
    }

    private StubServer.Resp updateCertificate(String memberId, StubServer.Req r) {
        JSONObject cert = null;
        for (JSONObject c : store.certificates) {
            if (memberId.equals(c.getString("memberId")) && c.getString("id").equals(r.param("id"))) {
                cert = c;
            }
        }
        if (cert == null) {
            return fail(10007, "证书不存在");
        }
        int typeId = r.intParam("certificateTypeId", cert.getIntValue("certificateTypeId"));
        for (Object o : store.seed.getJSONObject("wm").getJSONArray("certificateTypes")) {
            if (((JSONObject) o).getIntValue("id") == typeId) {
                cert.put("certificateTypeName", ((JSONObject) o).getString("certificateTypeName"));
            }
        }
        cert.put("certificateTypeId", typeId);
        cert.put("certificateCount", r.param("certificatePath", cert.getString("certificateCount")));
        cert.put("certificateStatus", 1);
        cert.put("aduitText", "");
        cert.put("createTime", Store.time(System.currentTimeMillis()));
        return ok(null, "提交成功，等待审核");
    }

    private StubServer.Resp addPost(JSONObject m, StubServer.Req r) {
        JSONObject post = new JSONObject();
        post.put("id", store.newId());
        post.put("memberId", m.get("id"));
        post.put("nickname", m.getString("nickname"));
        post.put("avatar", m.getString("avatar"));
        post.put("textContent", r.param("textContent", ""));
        for (String k : new String[]{"picUrlList", "audioUrlList", "videoUrlList"}) {
            JSONArray a = r.json.getJSONArray(k);
            post.put(k, a == null ? new JSONArray() : a);
        }
        post.put("position", r.param("position", ""));
        int typeId = r.intParam("ugcTypeId", 0);
        post.put("ugcTypeId", typeId);
        for (Object o : store.seed.getJSONObject("wm").getJSONArray("ugcTypes")) {
            if (((JSONObject) o).getIntValue("id") == typeId) {
                post.put("ugcTypeName", ((JSONObject) o).getString("typeName"));
            }
        }
        post.put("createTime", Store.time(System.currentTimeMillis()));
        store.wmPosts.add(0, post);
        return ok(null, "发布成功");
    }

    private StubServer.Resp upload(StubServer.Req r) {
        if (r.fileParts.isEmpty()) {
            return fail(10008, "没有上传文件");
        }
        String part = r.fileParts.containsKey("file") ? "file" : r.fileParts.keySet().iterator().next();
        String name = r.fileNames.get(part);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : r.param("mediaSuffix", "");
        ext = ext.substring(ext.lastIndexOf('/') + 1).replace(".", "").toLowerCase();
        return ok(store.saveFile(ext, r.fileParts.get(part)), "上传成功");
    }
}
