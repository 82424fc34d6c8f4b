/*
 * Declares Retrofit calls that take a full request url, a token header and query parameters, and
 * return the reply parsed as a fastjson JSONObject: a GET, a POST with a JSON body, and a
 * multipart POST that carries one file part.
 */
package com.briravio.wmlib.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * describe： 文明实践接口（v2），地址为完整 url；token 为空时不发送该请求头
 */
public interface WmApi {

    @GET
    Call<JSONObject> questGet(@Url String url, @Header("token") String token, @QueryMap Map<String, Object> params);

    @POST
    Call<JSONObject> questPost(@Url String url, @Header("token") String token, @QueryMap Map<String, Object> params, @Body JSONObject body);

    /**
     * Only the file goes in the multipart body; the other parameters travel in the query string.
     */
    @Multipart
    @POST
    Call<JSONObject> uploadImg(@Url String url, @Header("token") String token, @QueryMap Map<String, Object> params, @Part MultipartBody.Part file);
}
