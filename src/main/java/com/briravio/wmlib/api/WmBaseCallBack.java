/*
 * Retrofit callback base that reduces each response to one of two outcomes: onSuccessful for HTTP
 * 200 with body code 10000, or onFail with a message otherwise. An HTTP 403 also posts a
 * LoginMsgEvent and clears the member held by PartyUserUtil before calling onFail. Transport
 * errors reach onFailure, which maps the exception type to a fixed message and then calls onFail
 * as well. The default onFail shows a toast and removes the saved "user_info" when the message
 * reports a member who is not logged in. Subclasses implement onSuccessful and may override
 * onFail.
 */
package com.briravio.wmlib.api;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.util.PartyUserUtil;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WmBaseCallBack<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (HttpURLConnection.HTTP_OK == response.code()) {
                // Assumes T is JSONObject. A cast failure or a null body lands in the catch and goes
                // on to onFailure.
                JSONObject result = (JSONObject) response.body();
                // A body without "code" reads as 0, so it goes to onFail with the body's
                // "message".
                if (result.getIntValue("code") == 10000) {
                    onSuccessful(call, result);
                } else {
                    onFail(result.getString("message"));
                }

            } else if (HttpURLConnection.HTTP_FORBIDDEN == response.code()) {
                EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.WM_WAY));
                PartyUserUtil.clearMember();
                onFail(response.message());
            } else {
                onFail(response.message());
            }
        } catch (Exception e) {
            // An exception from the caller's own onSuccessful or onFail is dropped, not handed on.
            if (HttpURLConnection.HTTP_OK == response.code() && !(response.body() instanceof JSONObject)) {
                onFailure(call, e);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        call.isExecuted();
        String msg;
        // Exception types are checked in this order, and any type not listed gets the generic
        // unknown-error message.
        if (t instanceof JSONException || t instanceof ParseException) {
            msg = "解析异常";
        } else if (t instanceof ConnectException) {
            msg = "网络异常";
        } else if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            msg = "连接超时，请检查网络";
        } else {
            msg = "未知异常";
        }
        onFail(msg);
    }

    protected void onFail(String err) {
        // Matched as a substring, so any message that contains this phrase clears the stored user
        // info before the toast.
        if (err.contains("未登录会员不能执行此操作")) {
            SpUtils.remove("user_info");
        }
        ToastUtils.showToast(err);
    }

    /**
     * 请求成功
     */
    public abstract void onSuccessful(Call<T> call, JSONObject result);
}
