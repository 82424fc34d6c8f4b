package com.briravio.common.net;

import com.briravio.common.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plain JSON answers: an HTTP 200 body goes to onSuccessful; any other status and network failures
 * go to onFail with a short message, shown as a toast.
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() == 200) {
            onSuccessful(call, response.body());
        } else {
            onFail("请求失败(" + response.code() + ")");
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail("网络连接失败");
    }

    public abstract void onSuccessful(Call<T> call, T response);

    protected void onFail(String msg) {
        ToastUtils.showToast(msg);
    }
}
