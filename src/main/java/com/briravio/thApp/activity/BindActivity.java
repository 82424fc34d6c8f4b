/*
 * Binds a third-party login, passed in as an open ID, name, avatar and login type, to a phone
 * number verified by SMS. Getting a code first checks with the server that the number belongs to
 * an account. Only then does it send the SMS through SendMsgUtil and start a 60-second countdown
 * on the button. The bind button checks both inputs and has SendMsgUtil validate the code, after
 * which startBind posts the open ID and phone to the server. On success it stores the returned
 * member info and login flag, announces the login over LiveDataBus and EventBus, and finishes with
 * RESULT_OK for the caller.
 */
package com.briravio.thApp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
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

public class BindActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_phone)
    EditText mEtMobile;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView mTvGetCaptcha;
    private SendMsgUtil sendMsgUtil;

    private String openId;
    private String thirdTypeName;
    private String thirdTypeHead;
    private MyCountDownTimer countDownTimer;
    private String loginType;
    /**
     * Extras travel under PARAM1 to PARAM4 in this order, and initView reads them back by the same
     * keys, so both sides must change together. The caller gets the bind result through
     * requestCode.
     */
    public static void actionStart(Context context, String openId, String thirdTypeName,String thirdTypeHead,String loginType,Integer requestCode) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra("PARAM1", openId);
        intent.putExtra("PARAM2", thirdTypeName);
        intent.putExtra("PARAM3",thirdTypeHead);
        intent.putExtra("PARAM4",loginType);
        ActivityUtils.startActivityForResult(context, intent,requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initView() {
        super.initView();
        sendMsgUtil = new SendMsgUtil(mContext);
        openId = getIntent().getStringExtra("PARAM1");
        thirdTypeName = getIntent().getStringExtra("PARAM2");
        thirdTypeHead =getIntent().getStringExtra("PARAM3");
        loginType =getIntent().getStringExtra("PARAM4");
        
        // A transparent bar combined with the translucent status bar lets the layout draw behind
        // the status bar.
        mTopBar.setTitle("").setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace().setBgIvVisible(false).addStatusBarHeight().setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));;
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @OnClick({R.id.btn_bind, R.id.tv_get_captcha})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_captcha:
                toGetCaptcha();
                break;
            // The empty checks run before any network call. Only the SendMsgUtil validation
            // callback reaches startBind, so a code that fails validation never binds.
            case R.id.btn_bind:
                String mobile = mEtMobile.getText().toString().trim();
                String captcha = mEtCaptcha.getText().toString().trim();
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (StringUtils.isEmpty(captcha)) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                sendMsgUtil.toValidateCode(mobile, captcha, new SendMsgUtil.QuestCallback() {
                    @Override
                    public void questCallback() {                      
                            startBind(mobile);
                    }
                });
                break;
        }
    }

    /**
     * currentPhone is set each time a code is requested. currentSendTime and isCodeSuccess feed
     * the expiry and reuse checks in toBind.
     */
    private String currentPhone;
    private boolean isCodeSuccess = false;
    private long currentSendTime = 0;
    
    /**
     * Decides between binding and validating. A phone that differs from the one the code was
     * requested for is validated afresh. For the same phone, a code older than five minutes
     * (300,000 ms, so one sent at t is rejected at t + 300,001) clears the input, while a code
     * already validated binds directly.
     */
    private void  toBind(String mobile,String captcha){
        if (StringUtils.isEmpty(currentPhone)) {
            ToastUtils.showToast("请先获取验证码");
        }
        else if (!currentPhone.equals(mobile)) {
            sendCodeValidate(mobile,captcha);               
        }else {
            if (this.currentSendTime == 0) {
                ToastUtils.showToast("请先获取验证码");
            }
            // 五分钟验证码过期
            else if (System.currentTimeMillis() - this.currentSendTime > 1000 * 60 * 5) {
                mEtCaptcha.setText("");
                isCodeSuccess = false;
                ToastUtils.showToast("验证码已过期，请重新获取验证码");
            }
            else if (isCodeSuccess) {
                startBind(mobile);     
            }
            else {
                sendCodeValidate(mobile,captcha);
            }
        }
    }
    
    private void sendCodeValidate(String mobile,String captcha) {
        // Reset before submitting, so an earlier success cannot carry over to a new code.
        isCodeSuccess = false;
        // The country code is fixed to 86.
        SMSSDK.submitVerificationCode("86", mobile, captcha);
    }
    
    private void toGetCaptcha(){
     String mobile = mEtMobile.getText().toString().trim();
        // Stored before the checks below, so an empty or badly formatted number still replaces the
        // previous one.
        currentPhone = mobile;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号");
        } else if (!StringUtils.isPhone(mobile)) {
            ToastUtils.showToast("手机号格式不正确");
        } else {
            toJudge(mobile);
        }
    }

    protected void toJudge(final String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "0");
        map.put("phone", mobile);
        // The check sends type 0 and the phone. The boolean data field of the reply decides
        // whether an SMS is sent at all.
        RetrofitApi.getService(NewMediaApi.class).baseQuestGet("http://203.0.113.10:10010/api/usercenter/member/app/check/phone", map)
                .enqueue(new RmBaseCallBack<JSONObject>(){
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject content) {
                        if (content.getBoolean("data")) {
                            sendMsgUtil.sendMsg(mobile, new SendMsgUtil.QuestCallback() {
                                @Override
                                public void questCallback() {
                                    onGetVerificationCode();
                                }
                            });
                        } else {
                            ToastUtils.showToast("没有改账号信息");
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        super.onFail(errMsg);
                    }
                });
    }

    // 开始倒计时并禁用获取验证码按钮
    public void onGetVerificationCode() {
        // 60,000 ms with 1,000 ms ticks gives sixty one-second steps on the button, and disabling
        // it blocks a second request meanwhile.
        this.countDownTimer = new MyCountDownTimer(60000, 1000,mTvGetCaptcha);
        this.countDownTimer.start();
        this.mTvGetCaptcha.setEnabled(false);
    }
    
    protected void startBind(String mobile){
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // openId and loginType go as query parameters, while the phone goes in the JSON body with
        // type 0.
        map.put("openId", openId);
        map.put("loginType", loginType);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", mobile);
        jsonObject.put("type", 0);
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/memberLogin/addOpenId", map, jsonObject)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject content) {
                        dismissLoadingDialog();
                        // The data field is parsed into the member info and stored, and is_login
                        // is set, before the login events below are posted.
                        VIPInfo vipInfo = JSON.parseObject(content.getString("data"), VIPInfo.class);
                        SpUtils.put("vip_info", vipInfo);

                        SpUtils.put("is_login", true);
                        LiveDataBus.get().with("user_logined").postValue(true);
                        LiveDataBus.get().with("show_user_info").postValue(true);
                        EventBus.getDefault().post(new LoginMsgEvent(0,LoginMsgEvent.RM_WAY));
                        // The result reaches the activity that launched this one with
                        // actionStart's requestCode.
                        setResult(RESULT_OK);
                        finish();
                    }
                    @Override
                    protected void onFail(String errMsg) {
                        // The loading dialog is dismissed on both paths, so a failed call does not
                        // leave it open.
                        dismissLoadingDialog();
                        super.onFail(errMsg);
                    }
                });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
