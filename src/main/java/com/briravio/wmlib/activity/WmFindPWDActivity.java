/*
 * Runs a phone-based password reset. A captcha tap validates the number and asks the member server
 * whether that phone has an account; only then does it start the 60-second countdown and have the
 * SMS SDK send a code. The confirm tap validates the form, then takes one of two paths. Before any
 * code is accepted it submits the code to the SDK, whose callback stores it and calls resetPwd;
 * after that it checks the code locally and calls resetPwd directly. resetPwd sends the new
 * password and closes the screen on success. registerMap carries the requested phone and accepted
 * code between these steps.
 */
package com.briravio.wmlib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.MyCountDownTimer;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;

import java.util.HashMap;
import java.util.Map;

public class WmFindPWDActivity extends BaseActivity {
    @BindView(R2.id.top_bar)
    TopBar topBar;
    @BindView(R2.id.et_phone)
    CleanableEditText etPhone;
    @BindView(R2.id.tv_captcha)
    TextView tvCaptcha;
    @BindView(R2.id.et_captcha)
    EditText etCaptcha;
    @BindView(R2.id.et_new_pwd)
    CleanableEditText etNewPwd;
    @BindView(R2.id.et_sure_pwd)
    CleanableEditText etSurePwd;
    @BindView(R2.id.tv_sure)
    TextView tvSure;
    /**
     * Kept so onDestroy can cancel a running countdown that still updates tvCaptcha.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * Time in ms when a code was last requested; 0 means none yet, which skips the five-minute
     * expiry check in checkFind.
     */
    private long codeSendTime = 0;
    /**
     * Gets "mobile" once a code is requested and "code" once the SDK accepts one; checkFind uses
     * their presence to choose between SDK submission and local comparison.
     */
    private Map<String, String> registerMap = new HashMap<>();
    private String editType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_find_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back)
                .addStatusBarHeight()
                .setTitle("找回密码")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Must be registered before any code is requested so SDK results reach the handler;
        // onDestroy unregisters it.
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
    }

    public void onGetVerificationCode() {
        if (tvCaptcha != null) {
            // 60000 ms total with 1000 ms ticks gives a 60-second countdown on the captcha view,
            // which is disabled so another request cannot be made meanwhile.
            countDownTimer = new MyCountDownTimer(60000, 1000, tvCaptcha);
            countDownTimer.start();
            tvCaptcha.setEnabled(false);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGetCaptcha();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkFind();
            }
        });


    }

    /**
     * SDK results are posted to the UI thread with runOnUiThread before any toast or view is
     * touched.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {  //获取验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            ToastUtils.showToast("验证码已发送，请注意查收");
                        } else {  //其他出错
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) { //提交验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // Stores the code that is in the field when the SDK reports success;
                            // later confirm taps compare against it instead of resubmitting.
                            registerMap.put("code", etCaptcha.getText().toString().trim());
                            resetPwd();
                        } else {  //未成功
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();

                        }
                    }
                }
            });

        }
    };

    /**
     * Two local checks, empty then format, each stop with a toast before any network request is
     * made.
     */
    private void toGetCaptcha() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isPhone(phone)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        toJudge(phone);
    }

    /**
     * 请求 是否存在用户信息
     */
    protected void toJudge(final String mobile) {
        // Asks the member server whether the phone belongs to an existing account; a code is sent
        // only when the response's boolean data field is true.
        Map<String, Object> map = new HashMap<>();
        map.put("appName", Config.APP_NAME);
        map.put("phone", mobile);
        NetQuestUtil.questGet("http://203.0.113.20:21020/v2/api/app/ap_member/member/query/check/phone",
                false, map, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject jsonObject) {
                        boolean isExist = jsonObject.getBooleanValue("data");
                        if (isExist) {
                            onGetVerificationCode();
                            // Starts the five-minute validity window that checkFind enforces.
                            codeSendTime = System.currentTimeMillis();
                            // Marks that a code was requested for this number; checkFind refuses
                            // to continue until this entry is set.
                            registerMap.put("mobile", etPhone.getText().toString().trim());
                            //发送验证码
                            SMSSDK.getVerificationCode("86", mobile);
                        } else {
                            ToastUtils.showToast("手机号用户信息不存在");
                        }
                    }

                    @Override
                    public void responseFail(String msg) {
                    }
                });
    }

    /**
     * 校验输入并提交找回密码
     */
    private void checkFind() {
        // Checks run in field order and stop at the first failure, so each tap shows at most one
        // toast.
        String phone = etPhone.getText().toString().trim();
        if (!StringUtils.isPhone(phone)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(etCaptcha.getText().toString().trim())) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(etNewPwd.getText().toString().trim())) {
            ToastUtils.showToast("请设置新密码");
            return;
        }
        if (!StringUtils.checkPasswordSecurity2(etNewPwd.getText().toString().trim())) {
            ToastUtils.showToast("密码设置不符合");
            return;
        }
        if (StringUtils.isEmpty(etSurePwd.getText().toString().trim())) {
            ToastUtils.showToast("请确认新密码");
            return;
        }
        if (!etNewPwd.getText().toString().trim().equals(etSurePwd.getText().toString().trim())) {
            ToastUtils.showToast("两次密码不一致");
            return;
        }
        if (codeSendTime != 0) {
            // 300000 ms is five minutes: a confirm tap 300001 ms after the request is rejected and
            // the captcha field is cleared.
            if ((System.currentTimeMillis() - codeSendTime) > 300000) {
                ToastUtils.showToast("验证码失效，请重新获取验证码");
                etCaptcha.setText("");
                return;
            }
        }

        if (StringUtils.isEmpty(registerMap.get("mobile"))) {
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        // With no accepted code yet, verification goes to the SDK and continues asynchronously in
        // eventHandler.
        if (StringUtils.isEmpty(registerMap.get("code"))) {
            SMSSDK.submitVerificationCode("86", etPhone.getText().toString().trim(), etCaptcha.getText().toString().trim());
        } else {
            // Once a code has been accepted, a changed phone number or code is rejected rather
            // than reusing the earlier verification.
            if (!etPhone.getText().toString().trim().equals(registerMap.get("mobile"))) {
                ToastUtils.showToast("手机号更换，请重新获取验证码");
                return;
            }
            if (!etCaptcha.getText().toString().trim().equals(registerMap.get("code"))) {
                ToastUtils.showToast("验证码错误");
                return;
            }
            resetPwd();
        }
    }

    /**
     * 提交修改密码
     */
    private void resetPwd() {
        // The loading dialog is dismissed in both response callbacks.
        showLoadingDialog();
        String phone = etPhone.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("newPassword", newPwd);
        map.put("appName", Config.APP_NAME);
        NetQuestUtil.questGet("http://203.0.113.20:21020/v2/api/app/ap_member/member/query/forgot/password"
                , false, map, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject jsonObject) {
                        dismissLoadingDialog();
                        // Shows the server's message field as-is, then closes the screen.
                        ToastUtils.showToast(jsonObject.getString("message"));
                        finish();
                    }

                    @Override
                    public void responseFail(String msg) {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops SDK callbacks into this destroyed activity, and cancelling the
        // countdown stops further updates to tvCaptcha.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
