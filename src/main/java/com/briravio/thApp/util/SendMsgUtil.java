/*
 * Sends an SMS verification code to a phone number and checks a code the user entered, each
 * through a GET request. An instance owns one loading dialog and one parameter map. Each call
 * clears and refills the map, shows the loading dialog, and dismisses it when the request succeeds
 * or fails. The QuestCallback runs only on success.
 */
package com.briravio.thApp.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 发送短信、校验短信
 */

public class SendMsgUtil {

    private LoadingDialog mLoading;
    /**
     * One map is reused by both requests and is cleared at the start of each call, so parameters
     * from an earlier request never carry over.
     */
    private Map<String, Object> paramMap = new HashMap<>();

    public SendMsgUtil(Context context) {
        mLoading = new LoadingDialog(context);
    }

    public void sendMsg(String phoneNum, QuestCallback callback) {
        paramMap.clear();
        paramMap.put("phone", phoneNum);
        paramMap.put("appName", "示例应用");
        mLoading.show();
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuestGet("http://gateway.example/v2/api/app/ap_member/auth/sendVerificationCode", paramMap)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        mLoading.dismiss();
                        // The server's "message" field is shown as a toast before the callback
                        // runs.
                        ToastUtils.showToast(response.getString("message"));
                        callback.questCallback();
                    }

                    @Override
                    protected void onFail(String error) {
                        // On failure, the base callback's handling runs and QuestCallback is not
                        // called, so the caller gets no signal.
                        super.onFail(error);
                        mLoading.dismiss();
                    }
                });
    }

    public void toValidateCode(String phoneNum, String msgCode, QuestCallback callback) {
        paramMap.clear();
        paramMap.put("code", msgCode);
        paramMap.put("phone", phoneNum);
        mLoading.show();
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuestGet("http://gateway.example/v2/api/app/ap_member/auth/verificationCodeIsTrue", paramMap)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        mLoading.dismiss();
                        // Unlike sendMsg, no toast is shown here; success only dismisses the
                        // loading dialog and calls back.
                        callback.questCallback();
                    }

                    @Override
                    protected void onFail(String error) {
                        super.onFail(error);
                        mLoading.dismiss();
                    }
                });

    }

    public interface QuestCallback {
        void questCallback();
    }
}
