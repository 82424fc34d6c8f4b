/*
 * Registers a member in steps that must run in order. Tapping the captcha button validates the
 * phone and asks the server whether it is already registered. If it is not, the screen starts a
 * 60-second countdown, has SMSSDK send a code and records the phone in codePhone. Tapping register
 * validates every field and submits the code to SMSSDK. Only the SMSSDK handler's success callback
 * calls register, which posts the phone, password and nickname. The handler is registered in
 * initView; onDestroy removes it and cancels the countdown.
 */
package com.briravio.wmlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.MyCountDownTimer;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * describe： 文明实践会员注册：手机号、短信验证码（SMSSDK）、密码、昵称
 */
public class WmRegisterActivity extends BaseActivity {
    private TopBar topBar;
    private EditText etPhone;
    private EditText etCaptcha;
    private TextView tvCaptcha;
    private EditText etPassword;
    private EditText etNickname;
    private TextView tvRegister;
    private MyCountDownTimer countDownTimer;
    /**
     * 已发送验证码的手机号
     */
    private String codePhone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar = findViewById(R.id.top_bar);
        etPhone = findViewById(R.id.et_phone);
        etCaptcha = findViewById(R.id.et_captcha);
        tvCaptcha = findViewById(R.id.tv_captcha);
        etPassword = findViewById(R.id.et_password);
        etNickname = findViewById(R.id.et_nickname);
        tvRegister = findViewById(R.id.tv_register);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back)
                .addStatusBarHeight()
                .setTitle("注册")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // The handler is an inner object that holds this activity, which is why onDestroy
        // unregisters it.
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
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
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRegister();
            }
        });
    }

    /**
     * Each outcome is posted to the UI thread with runOnUiThread before it shows toasts or starts
     * the register request.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Two events are handled. A completed send only shows a toast, while a
                    // completed code check is the only path into register. On failure, data
                    // carries the Throwable. Any other event is ignored.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {  //获取验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            ToastUtils.showToast("验证码已发送，请注意查收");
                        } else {
                            ((Throwable) data).printStackTrace();
                            ToastUtils.showToast("验证码发送失败！");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) { //提交验证码
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            register();
                        } else {
                            ToastUtils.showToast("验证码错误请重新输入！");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                }
            });
        }
    };

    private void toGetCaptcha() {
        String phone = etPhone.getText().toString().trim();
        // An empty or badly formatted phone stops here with a toast; nothing is sent until the
        // server check in toJudge passes.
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
     * 手机号未注册时发送验证码
     */
    private void toJudge(final String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("appName", Config.APP_NAME);
        map.put("phone", mobile);
        NetQuestUtil.questGet("http://203.0.113.20:21020/v2/api/app/ap_member/member/query/check/phone",
                false, map, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject jsonObject) {
                        // getBooleanValue reads a missing data field as false, so in that case the
                        // phone counts as unregistered and a code is sent.
                        boolean isExist = jsonObject.getBooleanValue("data");
                        if (isExist) {
                            ToastUtils.showToast("该手机号已注册");
                        } else {
                            // The countdown runs 60000 ms in 1000 ms ticks on tvCaptcha while the
                            // button is disabled. Each request replaces the timer held in the
                            // field.
                            countDownTimer = new MyCountDownTimer(60000, 1000, tvCaptcha);
                            countDownTimer.start();
                            tvCaptcha.setEnabled(false);
                            // codePhone is set only after the existence check, just before the
                            // code is sent with country code 86.
                            codePhone = mobile;
                            SMSSDK.getVerificationCode("86", mobile);
                        }
                    }

                    // A failed check does nothing here: there is no countdown or send, and
                    // codePhone is unchanged.
                    @Override
                    public void responseFail(String msg) {
                    }
                });
    }

    private void checkRegister() {
        // Fields are trimmed, and checks stop at the first failure in this order: phone format, a
        // code requested, the same phone as codePhone, captcha, password present, the
        // checkPasswordSecurity2 rule, then nickname. For example, requesting a code for one
        // number and then editing the phone produces the re-request toast.
        String phone = etPhone.getText().toString().trim();
        String captcha = etCaptcha.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String nickname = etNickname.getText().toString().trim();
        if (!StringUtils.isPhone(phone)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        if (StringUtils.isEmpty(codePhone)) {
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        if (!phone.equals(codePhone)) {
            ToastUtils.showToast("手机号更换，请重新获取验证码");
            return;
        }
        if (StringUtils.isEmpty(captcha)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast("请设置密码");
            return;
        }
        if (!StringUtils.checkPasswordSecurity2(password)) {
            ToastUtils.showToast("密码设置不符合");
            return;
        }
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.showToast("请输入昵称");
            return;
        }
        // This only submits the code; the account request waits for the SMSSDK submit event, whose
        // success calls register.
        SMSSDK.submitVerificationCode("86", phone, captcha);
    }

    private void register() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("appName", Config.APP_NAME);
        JSONObject body = new JSONObject();
        // The fields are read again here instead of reusing the values checkRegister validated, so
        // they hold whatever the inputs contain when the SMSSDK callback arrives.
        body.put("phone", etPhone.getText().toString().trim());
        body.put("password", etPassword.getText().toString().trim());
        body.put("nickname", etNickname.getText().toString().trim());
        NetQuestUtil.questPost("http://203.0.113.10:21020/v2/api/app/ap_member/auth/register", false, params, body,
                new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        dismissLoadingDialog();
                        // Any success callback shows the server's message and closes the screen.
                        // Nothing is stored, so the member still has to log in separately.
                        ToastUtils.showToast(result.getString("message"));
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
        // countDownTimer is null if no code was ever requested. Cancelling it stops ticks from
        // updating tvCaptcha after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
