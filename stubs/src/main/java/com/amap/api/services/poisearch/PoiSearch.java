// Stand-in for AMap search SDK's com.amap.api.services.poisearch.PoiSearch: a nearby-places search through
// the web-service path /v3/place/around (location, radius, keywords, types, city, offset, page), run off
// the main thread and reported on the main looper with the SDK's result code (1000 = success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.WebServiceClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCategory() {
            return type;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        StringBuilder path = new StringBuilder("/v3/place/around?offset=").append(q.getPageSize())
                .append("&page=").append(Math.max(1, q.getPageNum())); // the web service counts pages from 1
        // Without a bound the request still goes to the around path with no location, which that
        // web-service path needs, whereas the real PoiSearch then runs a keyword search in the
        // query's city.
        if (bound != null) {
            path.append(String.format(Locale.US, "&location=%.6f,%.6f&radius=%d",
                    bound.getCenter().getLongitude(), bound.getCenter().getLatitude(), bound.getRange()));
        }
        append(path, "keywords", q.getQueryString());
        append(path, "types", q.getCategory());
        append(path, "city", q.getCity());
        WebServiceClient.get(path.toString(), new WebServiceClient.Callback() {
            @Override
            public void onResult(JSONObject response, int code) {
                PoiResult result = null;
                if (response != null) {
                    ArrayList<PoiItem> items = new ArrayList<>();
                    JSONArray pois = response.optJSONArray("pois");
                    for (int i = 0; pois != null && i < pois.length(); i++) {
                        JSONObject p = pois.optJSONObject(i);
                        // Only name and address are kept, whereas the real PoiItem also carries
                        // the place's coordinates, distance, id and type.
                        items.add(new PoiItem(WebServiceClient.text(p, "name"), WebServiceClient.text(p, "address")));
                    }
                    result = new PoiResult(items);
                }
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    private static void append(StringBuilder path, String name, String value) {
        if (value != null && !value.isEmpty()) {
            path.append('&').append(name).append('=').append(Uri.encode(value));
        }
    }
}
