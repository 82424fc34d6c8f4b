/*
 * Checks the typed phone number and password, then posts them as a JSON body to the login
 * endpoint. On success it parses the member from the response's "data" field, stores it, notifies
 * listeners and closes the screen. A loading dialog covers the request and is dismissed on both
 * outcomes.
 */
package com.briravio.thApp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.NewMediaApi;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Phone and password login to the user centre. On success the member is stored under "vip_info"
 * and announced like the other login paths (ThirdLoginUtil, BindActivity); a link opens
 * RegisterActivity in its plain mode.
 */
public class LoginActivity extends BaseActivity {

    private TopBar mTopBar;
    private EditText mEtPhone;
    private EditText mEtPassword;
    private TextView mBtnLogin;
    private TextView mTvToRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar = findViewById(R.id.top_bar);
        mEtPhone = findViewById(R.id.et_phone);
        mEtPassword = findViewById(R.id.et_password);
        mBtnLogin = findViewById(R.id.btn_login);
        mTvToRegister = findViewById(R.id.tv_to_register);
        mTopBar.setTitle("密码登录").hideSpace();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String phone = mEtPhone.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                // The checks run in order and stop at the first failure with a toast: empty phone,
                // phone rejected by StringUtils.isPhone, then empty password. login is called only
                // when all three pass.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (!StringUtils.isPhone(phone)) {
                    ToastUtils.showToast("手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请输入密码");
                    return;
                }
                login(phone, password);
            }
        });
        mTvToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No PARAM1: RegisterActivity runs in its plain (not bind) mode.
                ActivityUtils.startActivity(mContext, new Intent(mContext, RegisterActivity.class));
            }
        });
    }

    private void login(String phone, String password) {
        // The dialog is shown before the request is queued, and both onSuccessful and onFail
        // dismiss it.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", phone);
        jsonObject.put("password", password);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/memberLogin/login", jsonObject)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        dismissLoadingDialog();
                        // The "data" field is read as a JSON string and mapped onto VIPInfo.
                        VIPInfo vipInfo = JSON.parseObject(response.getString("data"), VIPInfo.class);
                        // Stored before the notifications, so their listeners can read it.
                        SpUtils.put("vip_info", vipInfo);
                        // Both the LiveData flag "show_user_info" and an EventBus LoginMsgEvent
                        // with RM_WAY are posted, so listeners on either channel learn of the
                        // login.
                        LiveDataBus.get().with("show_user_info").postValue(true);
                        EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.RM_WAY));
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        // Dismisses the dialog first, then hands the message on to
                        // RmBaseCallBack's own failure handling.
                        dismissLoadingDialog();
                        super.onFail(message);
                    }
                });
    }
}
