/*
 * Stand-in for the news site: RetrofitApi's base url (told apart by the "f" / "id" form field:
 * version, launch ad, column tabs, TV channels and columns, comments), the list urls the site's own
 * data hands out (news lists, followed feed, live list, services, TV column videos) and the H5 pages.
 * Answers are plain objects without an envelope, except the followed feed, which is a user-centre
 * call ({code: 200, message, data}).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class NewsApi {
    private static final int PAGE_SIZE = 10;
    private final Store store;

    NewsApi(Store store) {
        this.store = store;
    }

    StubServer.Resp base(StubServer.Req r) {
        JSONObject seed = store.seed;
        JSONObject out = new JSONObject();
        if ("version".equals(r.param("f"))) {
            JSONArray content = new JSONArray();
            content.add(seed.getJSONObject("version"));
            out.put("content", content);
            return StubServer.Resp.json(out);
        }
        String id = r.param("id", "");
        JSONObject tv = seed.getJSONObject("tv");
        switch (id) {
            case "kaijiguanggao":
                return StubServer.Resp.json(seed.getJSONObject("launchAd"));
            case "lanmudingyue":
                out.put("content", seed.getJSONArray("columns"));
                return StubServer.Resp.json(out);
            case "dianshizhibo":
                out.put("subarr_list", tv.getJSONArray("columns"));
                out.put("slidsarr_list", tv.getJSONArray("channels"));
                return StubServer.Resp.json(out);
            case "pinglun":
                JSONArray comments = tv.getJSONObject("comments").getJSONArray(r.param("aid", ""));
                JSONObject content = new JSONObject();
                content.put("rslist", comments == null ? new JSONArray() : comments);
                out.put("content", content);
                return StubServer.Resp.json(out);
            default:
                return StubServer.Resp.json(404, StubServer.err(404, "unknown id: " + id));
        }
    }

    StubServer.Resp lists(StubServer.Req r) {
        String p = r.path;
        if (p.startsWith("/news/list/")) {
            return newsList(p.substring("/news/list/".length()), r.intParam("pageid", 1));
        }
        if (p.equals("/news/focus")) {
            return focus(r.param("uid", ""), r.intParam("page", 1), r.intParam("rows", PAGE_SIZE));
        }
        if (p.equals("/news/live")) {
            JSONObject out = new JSONObject();
            out.put("activities", Store.page(Store.list(store.seed.getJSONArray("live")), r.intParam("page", 1), PAGE_SIZE));
            return StubServer.Resp.json(out);
        }
        if (p.equals("/news/fuwu")) {
            JSONObject out = new JSONObject();
            out.put("severList", store.seed.getJSONArray("services"));
            return StubServer.Resp.json(out);
        }
        if (p.startsWith("/tv/column/")) {
            JSONArray videos = store.seed.getJSONObject("tv").getJSONObject("videos")
                    .getJSONArray(p.substring("/tv/column/".length()));
            if (videos == null) {
                return StubServer.Resp.json(404, StubServer.err(404, "no such column"));
            }
            JSONObject out = new JSONObject();
            out.put("content", paged(Store.list(videos), r.intParam("pageid", 1)));
            return StubServer.Resp.json(out);
        }
        return StubServer.Resp.json(404, StubServer.err(404, "no such list: " + p));
    }

    private JSONObject paged(List<Object> all, int page) {
        JSONObject o = new JSONObject();
        o.put("pageid", page);
        o.put("total", Store.totalPages(all.size(), PAGE_SIZE));
        o.put("rs_lists", Store.page(all, page, PAGE_SIZE));
        return o;
    }

    private StubServer.Resp newsList(String name, int page) {
        JSONObject list = store.seed.getJSONObject("newsLists").getJSONObject(name);
        if (list == null) {
            return StubServer.Resp.json(404, StubServer.err(404, "no such list: " + name));
        }
        JSONObject out = new JSONObject();
        out.put("hds_list", orEmpty(list.getJSONArray("banner")));
        out.put("adlist", orEmpty(list.getJSONArray("ads")));
        out.put("tuijian", orEmpty(list.getJSONArray("tuijian")));
        out.put("newslist", paged(Store.list(list.getJSONArray("items")), page));
        return StubServer.Resp.json(out);
    }

    private static JSONArray orEmpty(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }

    /** The followed feed of member uid: their followed matrix columns and those columns' articles. */
    private StubServer.Resp focus(String uid, int page, int rows) {
        List<Integer> follows = new ArrayList<>();
        JSONObject member = UserApi.findMember(store, "memberId", uid);
        if (member != null && member.getJSONArray("follows") != null) {
            follows = member.getJSONArray("follows").toJavaList(Integer.class);
        }
        JSONArray matrix = new JSONArray();
        for (Object o : store.seed.getJSONArray("matrix")) {
            if (follows.contains(((JSONObject) o).getInteger("id"))) {
                matrix.add(o);
            }
        }
        List<JSONObject> articles = new ArrayList<>();
        for (Object o : store.seed.getJSONArray("matrixArticles")) {
            if (follows.contains(((JSONObject) o).getInteger("matrixId"))) {
                articles.add((JSONObject) o);
            }
        }
        articles.sort((a, b) -> Long.compare(b.getLongValue("dateline"), a.getLongValue("dateline")));
        JSONObject data = new JSONObject();
        JSONArray items = new JSONArray();
        // Nothing followed (or no such member): no items at all, so the app shows its empty or
        // login state instead of an empty column row.
        if (!matrix.isEmpty()) {
            JSONObject item = new JSONObject();
            item.put("matrix", matrix);
            item.put("article", Store.page(articles, page, rows));
            items.add(item);
        }
        data.put("totalPage", matrix.isEmpty() ? 0 : Math.max(1, Store.totalPages(articles.size(), rows)));
        data.put("currentPage", page);
        data.put("items", items);
        return UserApi.ok(data, "成功");
    }

    /** Any H5 page: a small generic page naming the path it stands in for. */
    static StubServer.Resp page(String path) {
        // Every H5 path gets the same generic page that only names the path, rather than the
        // site's own page content.
        return StubServer.Resp.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>示例页面</title></head>"
                + "<body><h1>示例页面</h1><p>Stand-in page for " + path.replace("<", "&lt;") + "</p></body></html>");
    }
}
