/*
 * Logs a member in with a phone number and password. initView binds the views and styles the
 * status bar and top bar, and initClick wires the login, register and forgot-password actions. A
 * login tap runs checkLogin, which validates the input and hands off to login. login posts the
 * credentials as a JSON body, with the app name in a separate parameter map. On success it stores
 * the returned member, posts a login event on EventBus and closes the screen.
 */
package com.briravio.wmlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * describe： 文明实践会员登录（手机号 + 密码）
 */
public class WmLoginActivity extends BaseActivity {
    private TopBar topBar;
    private EditText etPhone;
    private EditText etPassword;
    private TextView tvLogin;
    private TextView tvToRegister;
    private TextView tvForgetPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar = findViewById(R.id.top_bar);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        tvLogin = findViewById(R.id.tv_login);
        tvToRegister = findViewById(R.id.tv_to_register);
        tvForgetPwd = findViewById(R.id.tv_forget_pwd);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back)
                .addStatusBarHeight()
                .setTitle("登录")
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLogin();
            }
        });
        tvToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, WmRegisterActivity.class);
            }
        });
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, WmFindPWDActivity.class);
            }
        });
    }

    private void checkLogin() {
        // Both values are trimmed, so a password of only spaces counts as empty and leading or
        // trailing spaces never reach the server.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Checks run in order and stop at the first failure with a single toast: empty phone, then
        // phone format per StringUtils.isPhone, then empty password. Only input that passes all
        // three reaches login.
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

    private void login(String phone, String password) {
        // The loading dialog is dismissed in both callbacks, so either outcome of the request
        // closes it.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("appName", Config.APP_NAME);
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("password", password);
        NetQuestUtil.questPost("http://203.0.113.10:21020/v2/api/app/ap_member/auth/login", false, params, body,
                new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        dismissLoadingDialog();
                        // The member is parsed from the data field's JSON text. When data is
                        // absent, parseObject yields null, so the server's message is shown and
                        // nothing is stored.
                        MemberInfo memberInfo = JSON.parseObject(result.getString("data"), MemberInfo.class);
                        if (memberInfo == null) {
                            ToastUtils.showToast(result.getString("message"));
                            return;
                        }
                        // The member is stored before the event is posted, so anything reacting to
                        // the login event runs after the save.
                        PartyUserUtil.saveMember(memberInfo);
                        EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.WM_WAY));
                        ToastUtils.showToast("登录成功");
                        finish();
                    }

                    @Override
                    public void responseFail(String msg) {
                        // A failure only closes the dialog; the screen stays open for another
                        // attempt.
                        dismissLoadingDialog();
                    }
                });
    }
}
