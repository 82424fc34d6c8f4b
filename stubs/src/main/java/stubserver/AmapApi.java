/*
 * Stand-in for AMap's web service (restapi.amap.com): reverse geocoding (/v3/geocode/regeo),
 * weather (/v3/weather/weatherInfo, extensions=base -> lives, all -> forecasts) and places around a
 * point (/v3/place/around), in AMap's JSON shapes, answered from the seeded areas and places.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class AmapApi {
    private final Store store;

    AmapApi(Store store) {
        this.store = store;
    }

    private static JSONObject status(boolean ok) {
        JSONObject o = new JSONObject();
        o.put("status", ok ? "1" : "0");
        o.put("info", ok ? "OK" : "INVALID_PARAMS");
        o.put("infocode", ok ? "10000" : "20000");
        return o;
    }

    /** lng,lat as two doubles, or null. */
    private static double[] point(String location) {
        try {
            String[] s = location.split(",");
            return new double[]{Double.parseDouble(s[0].trim()), Double.parseDouble(s[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Metres between two lng,lat points. */
    private static long distance(double[] a, double[] b) {
        double r = 6371000, la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
        double dLat = la2 - la1, dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * r * Math.asin(Math.sqrt(h)));
    }

    private JSONArray areas() {
        return store.seed.getJSONObject("amap").getJSONArray("areas");
    }

    /**
     * AMap's web service requires a key parameter, but this stub never checks it and answers
     * without one.
     */
    StubServer.Resp handle(StubServer.Req r) {
        switch (r.path) {
            case "/v3/geocode/regeo":
                return regeo(point(r.param("location", "")));
            case "/v3/weather/weatherInfo":
                return weather(r.param("city", ""), r.param("extensions", "base"));
            case "/v3/place/around":
                return around(point(r.param("location", "")), r.intParam("radius", 3000),
                        r.intParam("offset", 20), r.intParam("page", 1));
            default:
                return StubServer.Resp.json(status(false));
        }
    }

    /**
     * Unlike AMap, which geocodes the actual point, this picks the seeded area whose location is
     * nearest, however far away it lies.
     */
    private StubServer.Resp regeo(double[] at) {
        if (at == null) {
            return StubServer.Resp.json(status(false));
        }
        JSONObject nearest = null;
        for (Object o : areas()) {
            JSONObject a = (JSONObject) o;
            if (nearest == null || distance(at, point(a.getString("location"))) < distance(at, point(nearest.getString("location")))) {
                nearest = a;
            }
        }
        JSONObject comp = new JSONObject();
        comp.put("country", "中国");
        for (String k : new String[]{"province", "city", "citycode", "district", "adcode", "township"}) {
            comp.put(k, nearest.getString(k));
        }
        JSONObject regeocode = new JSONObject();
        regeocode.put("formatted_address", nearest.getString("formatted_address"));
        regeocode.put("addressComponent", comp);
        JSONObject out = status(true);
        out.put("regeocode", regeocode);
        return StubServer.Resp.json(out);
    }

    /**
     * AMap takes an adcode as city, while this stub also matches a district or city name, keeping
     * the last seeded area that matches.
     */
    private StubServer.Resp weather(String city, String extensions) {
        JSONObject area = null;
        for (Object o : areas()) {
            JSONObject a = (JSONObject) o;
            if (city.equals(a.getString("adcode")) || city.equals(a.getString("district")) || city.equals(a.getString("city"))) {
                area = a;
            }
        }
        JSONObject out = status(true);
        JSONArray list = new JSONArray();
        String now = Store.time(System.currentTimeMillis());
        if (area != null) {
            JSONObject w = area.getJSONObject("weather");
            JSONObject item = new JSONObject();
            item.put("province", area.getString("province"));
            item.put("city", area.getString("district"));
            item.put("adcode", area.getString("adcode"));
            item.put("reporttime", now);
            if ("all".equals(extensions)) {
                JSONArray casts = new JSONArray();
                Calendar day = Calendar.getInstance();
                for (Object o : w.getJSONArray("casts")) {
                    JSONObject c = ((JSONObject) o).clone();
                    c.put("date", String.format("%tF", day));
                    c.put("week", String.valueOf((day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
                    casts.add(c);
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                item.put("casts", casts);
            } else {
                item.putAll(w.getJSONObject("live"));
            }
            list.add(item);
        }
        out.put("count", String.valueOf(list.size()));
        out.put("all".equals(extensions) ? "forecasts" : "lives", list);
        return StubServer.Resp.json(out);
    }

    /**
     * AMap filters places by keywords and types, but this stub ignores both and returns every
     * seeded place within the radius, nearest first.
     */
    private StubServer.Resp around(double[] at, int radius, int offset, int page) {
        if (at == null) {
            return StubServer.Resp.json(status(false));
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.seed.getJSONObject("amap").getJSONArray("pois")) {
            JSONObject poi = ((JSONObject) o).clone();
            long d = distance(at, point(poi.getString("location")));
            if (d <= radius) {
                poi.put("distance", String.valueOf(d));
                found.add(poi);
            }
        }
        found.sort((a, b) -> Long.compare(a.getLongValue("distance"), b.getLongValue("distance")));
        JSONObject out = status(true);
        out.put("count", String.valueOf(found.size()));
        out.put("pois", Store.page(found, page, offset));
        return StubServer.Resp.json(out);
    }
}
