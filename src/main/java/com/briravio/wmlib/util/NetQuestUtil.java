/*
 * Sends GET, JSON POST and single-file upload calls through the WmApi service from RetrofitApi.
 * Each call goes through the same helpers: getToken chooses the header token, getParams turns a
 * null query map into an empty one, and getCallBack adapts WmBaseCallBack to the two-method
 * QuestResponse the caller passes in.
 */
package com.briravio.wmlib.util;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.wmlib.api.WmBaseCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * describe： 文明实践接口请求。auth 为 true 的接口（会员才能调用）在请求头 token 中带上会员的 token；
 * 返回经 WmBaseCallBack 判断（code 10000 为成功，HTTP 403 视为退出登录）
 */
public class NetQuestUtil {

    public static void questGet(String url, boolean auth, Map<String, Object> params, QuestResponse response) {
        RetrofitApi.getService(WmApi.class)
                .questGet(url, getToken(auth), getParams(params))
                .enqueue(getCallBack(response));
    }

    /**
     * A null body is sent as an empty JSON object, so the call always has a body.
     */
    public static void questPost(String url, boolean auth, Map<String, Object> params, JSONObject body, QuestResponse response) {
        RetrofitApi.getService(WmApi.class)
                .questPost(url, getToken(auth), getParams(params), body == null ? new JSONObject() : body)
                .enqueue(getCallBack(response));
    }

    /**
     * 上传单个文件（表单字段 file），params 放在查询参数中
     */
    public static void uploadImgPost(String url, Map<String, Object> params, File file, QuestResponse response) {
        // The file goes out as raw bytes under its own name; file must not be null, since its name
        // is read here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Uploads always ask for a token; without a stored member the header is null.
        RetrofitApi.getService(WmApi.class)
                .uploadImg(url, getToken(true), getParams(params), part)
                .enqueue(getCallBack(response));
    }

    private static String getToken(boolean auth) {
        // Reads the stored member twice, once to test and once to fetch; when auth is false or
        // nobody is stored the header value is null.
        if (auth && PartyUserUtil.isMemberLogin()) {
            return PartyUserUtil.getMember().getToken();
        }
        return null;
    }

    private static Map<String, Object> getParams(Map<String, Object> params) {
        return params == null ? new HashMap<String, Object>() : params;
    }

    private static WmBaseCallBack<JSONObject> getCallBack(final QuestResponse response) {
        return new WmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject result) {
                if (response != null) {
                    response.responseSuccess(result);
                }
            }

            @Override
            protected void onFail(String err) {
                // super.onFail runs first so WmBaseCallBack's own failure handling happens before
                // the caller hears of it; a null response makes the call fire and forget.
                super.onFail(err);
                if (response != null) {
                    response.responseFail(err);
                }
            }
        };
    }

    public interface QuestResponse {
        void responseSuccess(JSONObject jsonObject);

        void responseFail(String msg);
    }
}
