/*
 * Registration screen: the user enters a phone number, requests an SMS code, sets a password and
 * nickname, and the account is created once local checks pass and SendMsgUtil accepts the code.
 * Requesting a code first asks the backend whether the phone is already registered, and only if it
 * is not does it send the SMS, start a 60-second countdown on the button and record the send time.
 * The Register button runs its input checks in order, validates the code, and in the callback
 * calls checkRegister. checkRegister uses the PARAM1 intent flag to choose plain registration or
 * registration plus third-party binding. In bind mode, the openId, name, avatar and login type
 * from PARAM2 to PARAM5 are sent, and on success the returned member is stored, the user is marked
 * logged in, listeners are notified and the screen closes.
 */
package com.briravio.thApp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.MyCountDownTimer;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.NewMediaApi;
import com.briravio.thApp.util.SendMsgUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * @Description 注册界面
 * <p>
 * isBindToRegister 为true 则为绑定后直接注册 false为 直接注册
 */

public class RegisterActivity extends BaseActivity {

    /**
     * The view fields below are assigned by RegisterActivity_ViewBinding, which sets them back to
     * null in unbind, so they are usable only while bound.
     */
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_verify_password)
    EditText mEtVerifyPassword;
    @BindView(R.id.et_nike_name)
    EditText mEtNickName;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;

    private SendMsgUtil sendMsgUtil;
    /**
     * Read only by toRegister to decide between registering and resubmitting the code; cleared
     * whenever a new submission starts or the code has expired.
     */
    private boolean isCodeSuccess = false;
    /**
     * A new timer is created each time a code is sent, and onDestroy cancels it so it stops
     * driving the button once the screen is gone.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * Phone number captured when Get code is tapped; it is stored before validation, so it can
     * hold an empty or malformed number.
     */
    private String currentPhone;
    /**
     * Wall-clock milliseconds when the SMS send callback fired; 0 means no code has been sent yet.
     */
    private long currentSendTime = 0;
    private boolean isBindToRegister = false; //是否是绑定后直接注册
    @BindView(R.id.btn_register)
    TextView tvRegister;

    @BindView(R.id.tv_to_bind)
    TextView tvToBind; //跳转绑定已有账号
    /**
     * Request code given to BindActivity; onActivityResult closes this screen only when a
     * RESULT_OK reply carries this code.
     */
    private final int QUEST_CODE = 0x99; //绑定回调
    /**
     * Set when BindActivity is opened and cleared in onResume, so it is true only while the bind
     * screen is in front.
     */
    private boolean isOpenBindActivity = false;

    private String openId; //第三方登录openid
    private String thirdTypeName; //第三方登录名称，这里是昵称
    private String thirdTypeHead; //第三方头像
    private String loginType; //第三方登陆方式

    /**
     * The launch extras set the mode: PARAM1 turns on bind mode, and PARAM2 to PARAM5 hold openId,
     * third-party name, avatar and login type. They are null when the activity is started without
     * them.
     */
    @Override
    protected void initView() {
        super.initView();
        sendMsgUtil = new SendMsgUtil(this);
        isBindToRegister = getIntent().getBooleanExtra("PARAM1", false);
        //绑定后
        openId = getIntent().getStringExtra("PARAM2");
        thirdTypeName = getIntent().getStringExtra("PARAM3");
        thirdTypeHead = getIntent().getStringExtra("PARAM4");
        loginType = getIntent().getStringExtra("PARAM5");
        mTopBar.setTitle("").setLeftImage(R.mipmap.cm_ic_arrow_back)
                .hideSpace().setBgIvVisible(false).addStatusBarHeight()
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        // Makes the status bar translucent with dark icons, so the transparent top bar sits under
        // it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // Bind mode hides the nickname field because registerAndBind sends the third-party name as
        // alias; hiding it also disables the empty-nickname check in onClick.
        if (isBindToRegister) { //绑定后直接注册，不需要昵称
            mEtNickName.setVisibility(View.GONE);
            tvRegister.setText("注册并绑定");
            tvToBind.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Consent state toggled by the iv_flag image; registration is refused while it is false.
     */
    private boolean isAgree = false;

    /**
     * One handler serves all six clickable views, and the view id selects the action.
     */
    @OnClick({R.id.tv_yhxy, R.id.tv_ysxy, R.id.tv_get_captcha, R.id.btn_register, R.id.tv_to_bind, R.id.iv_flag})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_captcha:
                toGetCaptcha();
                break;
            case R.id.btn_register:
                //注册
                String phone = mEtMobile.getText().toString().trim();
                String captcha = mEtCaptcha.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                String verifyPassword = mEtVerifyPassword.getText().toString().trim();
                String nickName = mEtNickName.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (!StringUtils.isPhone(phone)) {
                    ToastUtils.showToast("手机号格式不正确");
                    return;
                }

                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showToast("输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请设置密码");
                    return;
                }

                if (!StringUtils.checkPasswordSecurity(password)) {
                    ToastUtils.showToast("密码设置不符合");
                    return;
                }

                if (TextUtils.isEmpty(verifyPassword)) {
                    ToastUtils.showToast("请确认密码");
                    return;
                }

                if (!password.equals(verifyPassword)) {
                    ToastUtils.showToast("两次输入密码不一致");
                    return;
                }

                // The empty check applies only while the field is visible, so bind mode passes
                // with no nickname.
                if (TextUtils.isEmpty(nickName) && mEtNickName.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToast("请输入昵称");
                    return;
                }

                // Length is still checked when the field is hidden: an 11-character name is
                // refused and a 10-character one passes.
                if (nickName.length() > 10) {
                    ToastUtils.showToast("昵称设置不符合，请设置10位以内");
                    return;
                }

                if (!isAgree) {
                    ToastUtils.showToast("请先阅读隐私协议并点击同意");
                    return;
                }

                //验证码
                sendMsgUtil.toValidateCode(phone, captcha, new SendMsgUtil.QuestCallback() {
                    @Override
                    public void questCallback() {
                        checkRegister();
                    }
                });

                break;

            case R.id.tv_to_bind:
                // The bind screen receives the third-party data so it can link an existing account
                // instead of creating one.
                isOpenBindActivity = true;
                BindActivity.actionStart(mContext, openId, thirdTypeName, thirdTypeHead, loginType, QUEST_CODE);
                break;

            case R.id.tv_ysxy:
                // Both agreement links open NewsWebDetailActivity with a JSON string holding a
                // page title and URL.
                JSONObject privacyPolicy = new JSONObject();
                privacyPolicy.put("title", "隐私协议");
                privacyPolicy.put("url", "http://203.0.113.10:19999/ys.html");
                NewsWebDetailActivity.actionStart(mContext, privacyPolicy.toJSONString());
                break;

            case R.id.tv_yhxy:
                JSONObject userAgreement = new JSONObject();
                userAgreement.put("title", "用户协议");
                userAgreement.put("url", "http://203.0.113.10:19999/yonghu.html");
                NewsWebDetailActivity.actionStart(mContext, userAgreement.toJSONString());
                break;

            case R.id.iv_flag:
                // The icon is chosen from the old value before it is flipped. Tapping while
                // unselected shows icon_selected, and isAgree becomes true.
                ivFlag.setImageResource(isAgree ? R.mipmap.icon_unselected : R.mipmap.icon_selected);
                isAgree = !isAgree;
                break;

        }
    }


    /**
     * 注册接口
     */
    private void toRegister(String phone, String captcha) {
        // Gate based on local code state: a code must have been requested first, a changed phone
        // number leads to resubmission, codes older than five minutes are rejected, and otherwise
        // the user registers or resubmits.
        if (StringUtils.isEmpty(currentPhone)) {
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        if (!currentPhone.equals(phone)) {
            sendCodeValidate(phone, captcha);
            return;
        }

        if (currentSendTime == 0) {
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        // 5 * 60 * 1000 = 300000 ms. A code sent at t and used at t + 301000 ms is expired, which
        // clears the captcha field and the success flag.
        if (System.currentTimeMillis() - currentSendTime > 5 * 60 * 1000) {
            mEtCaptcha.setText("");
            isCodeSuccess = false;
            ToastUtils.showToast("验证码已过期，请重新获取验证码");
            return;
        }
        if (isCodeSuccess) {
            //前台进行注册
            checkRegister();
        } else {
            sendCodeValidate(phone, captcha);
        }

    }


    /**
     * Marks the code as unconfirmed, then submits phone and code to SMSSDK with country code 86.
     */
    private void sendCodeValidate(String phone, String captcha) {
        isCodeSuccess = false;
        SMSSDK.submitVerificationCode("86", phone, captcha);
    }

    /**
     * 获取验证码流程
     */
    private void toGetCaptcha() {
        // The phone is saved to currentPhone before the checks, so a rejected empty or malformed
        // number still replaces the earlier one.
        String phone = mEtMobile.getText().toString().trim();
        currentPhone = phone;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isPhone(phone)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        //判断 验证手机号 码
        toJudge(phone);
    }


    /**
     * 启动倒计时
     */
    public void onGetVerificationCode() {
        // 60000 ms total with 1000 ms ticks gives a 60-second countdown. The button is disabled so
        // no second request can start while it runs.
        countDownTimer = new MyCountDownTimer(1000 * 60, 1000, mTvGetCaptcha);
        countDownTimer.start();
        mTvGetCaptcha.setEnabled(false);
    }

    /**
     * 验证通过后进行 最终注册
     */
    private void checkRegister() {
        // Fields are read again when the code callback fires, so any edits made while validation
        // was in flight are what get sent.
        String phone = mEtMobile.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String verifyPassword = mEtVerifyPassword.getText().toString().trim();
        String nickName = mEtNickName.getText().toString().trim();


        if (isBindToRegister) {
            //绑定后注册
            registerAndBind(phone, password, verifyPassword, nickName);

        } else {
            //直接请求注册
            requestRegister(phone, password, verifyPassword, nickName);

        }
    }


    /**
     * 注册接口
     */
    protected void requestRegister(String phone, String password, String verifyPassword, String nickName) {
        // The loading dialog is dismissed in both the success and failure callbacks.
        showLoadingDialog();

        // The body uses fixed groupId 25 and type 0 with the typed nickname as alias; success only
        // shows a toast and closes, and nothing is saved locally.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", phone);
        jsonObject.put("password", password);
        jsonObject.put("groupId", 25);
        jsonObject.put("type", 0);
        jsonObject.put("alias", nickName);
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/regist", jsonObject).enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                dismissLoadingDialog();
                registerSuccess();
            }

            @Override
            protected void onFail(String message) {
                dismissLoadingDialog();
                super.onFail(message);
            }
        });
    }


    /**
     * 第三方登录后跳转进该接口，携带三方 openId 注册并绑定，成功后保存用户信息并发送登录通知
     */
    protected void registerAndBind(String phone, String password, String verifyPassword, String nickName) {
        showLoadingDialog();
        // openId and loginType travel in the separate params map while account fields go in the
        // JSON body. Alias and avatar come from the third-party profile, not from the hidden
        // nickname field.
        Map<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("loginType", loginType);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", phone);
        jsonObject.put("password", password);
        jsonObject.put("groupId", 25);
        jsonObject.put("type", 0);
        jsonObject.put("alias", thirdTypeName);
        jsonObject.put("avatar", thirdTypeHead);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/memberLogin/addOpenIdNo", params, jsonObject).enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                dismissLoadingDialog();
                // The response's data field is parsed into VIPInfo, and its alias and avatar are
                // overwritten with the third-party values before it is saved under vip_info.
                VIPInfo vipInfo = JSON.parseObject(response.getString("data"), VIPInfo.class);
                //保存该用户
                vipInfo.setAlias(thirdTypeName);
                vipInfo.setAvatar(thirdTypeHead);
                SpUtils.put("vip_info", vipInfo);

                // Stores the login flag and then posts user_logined and get_user_info on
                // LiveDataBus plus a LoginMsgEvent on EventBus, so other screens can react to the
                // new session.
                SpUtils.put("is_login", true);
                LiveDataBus.get().with("user_logined").postValue(true);
                LiveDataBus.get().with("get_user_info").postValue(true);
                //发送绑定成功通知
                EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.RM_WAY));

                finish();
            }

            @Override
            protected void onFail(String message) {
                dismissLoadingDialog();
                super.onFail(message);
            }

            @Override
            protected void onErrorCode(int code) {
                super.onErrorCode(code);
                if (code == 20040) {
                    finish();
                }
            }
        });
    }


    /**
     * 注册成功（直接注册回调）
     */

    private void registerSuccess() {
        // Plain registration ends here: a toast, then the screen closes without storing any
        // session.
        ToastUtils.showToast("注册成功");
        finish();

    }

    /**
     * 判断手机号是否已注册，未注册则发送验证码
     *
     * @param mobile
     */
    protected void toJudge(String mobile) {
        // A true data value means the phone is already registered. Only false sends the SMS, and
        // the send callback starts the countdown and records the time that toRegister's
        // five-minute check uses.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "0");
        params.put("phone", mobile);
        RetrofitApi.getService(NewMediaApi.class).baseQuestGet("http://203.0.113.10:10010/api/usercenter/member/app/check/phone", params).enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                if (response.getBoolean("data")) {
                    ToastUtils.showToast("手机号已经注册");
                } else {
                    sendMsgUtil.sendMsg(mobile, new SendMsgUtil.QuestCallback() {
                        @Override
                        public void questCallback() {
                            onGetVerificationCode();
                            currentSendTime = System.currentTimeMillis();
                        }
                    });
                }

            }

            @Override
            protected void onFail(String message) {
                super.onFail(message);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The bind screen has been left once this screen resumes, so the open flag is cleared.
        isOpenBindActivity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating a button that belongs to a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful bind makes this registration screen unneeded, so it closes too.
        if (requestCode == QUEST_CODE && resultCode == RESULT_OK) {
            //绑定成功跳转
            finish();
        }
    }

}
