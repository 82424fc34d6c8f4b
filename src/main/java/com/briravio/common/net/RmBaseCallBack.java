package com.briravio.common.net;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * User-centre answers, an envelope {code, message, data} (T is the JSONObject).
 * Code 200 goes to onSuccessful with the whole envelope; any other code to onErrorCode(code) and
 * then onFail(message). HTTP errors and network failures go to onFail. onFail shows a toast.
 */
public abstract class RmBaseCallBack<T> implements Callback<T> {
    public static final int SUCCESS_CODE = 200;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() != 200) {
            onFail("请求失败(" + response.code() + ")");
            return;
        }
        JSONObject result = (JSONObject) response.body();
        int code = result.getIntValue("code");
        if (code == SUCCESS_CODE) {
            onSuccessful(call, response.body());
        } else {
            onErrorCode(code);
            onFail(result.getString("message"));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail("网络连接失败");
    }

    public abstract void onSuccessful(Call<T> call, T response);

    protected void onErrorCode(int code) {
    }

    protected void onFail(String msg) {
        ToastUtils.showToast(msg);
    }
}
