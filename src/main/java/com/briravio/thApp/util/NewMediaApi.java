package com.briravio.thApp.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The app's Retrofit service (RetrofitApi.getService). Every call answers a fastjson JSONObject.
 * baseQuest(Map) goes to the news site at the base url; the other forms take a full url.
 * <p>
 * baseQuest(String, Map) and baseQuest(String, JSONObject) are overloads: JSONObject is also a
 * Map, and Java picks the JSONObject (JSON body) form for JSONObject arguments.
 */
public interface NewMediaApi {

    /**
     * News-site request told apart by its parameters ({f:"version"}, {id:"kaijiguanggao"}, ...),
     * sent as a form to the base url.
     */
    @FormUrlEncoded
    @POST("/")
    Call<JSONObject> baseQuest(@FieldMap Map<String, Object> params);

    /**
     * Form POST to a full url.
     */
    @FormUrlEncoded
    @POST
    Call<JSONObject> baseQuest(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * POST with a JSON body.
     */
    @POST
    Call<JSONObject> baseQuest(@Url String url, @Body JSONObject body);

    /**
     * POST with query parameters and a JSON body.
     */
    @POST
    Call<JSONObject> baseQuest(@Url String url, @QueryMap Map<String, Object> params, @Body JSONObject body);

    /**
     * GET with query parameters.
     */
    @GET
    Call<JSONObject> baseQuestGet(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Multipart upload of one file part; params ({num, ext}) go in the query.
     */
    @Multipart
    @POST
    Call<JSONObject> uploadImg(@Url String url, @QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    /**
     * AMap web-service weather of a city (adcode).
     */
    @GET
    Call<JSONObject> getWeatherInfo(@Url String url, @Query("city") String city, @Query("key") String key);
}
