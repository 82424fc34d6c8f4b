/*
 * Checks the old, new and repeated password fields when the button is tapped. If all checks pass,
 * it posts them with the stored member id to the user centre. onClick checks the fields in a fixed
 * order and stops at the first failure with a toast. updatePassword shows a loading dialog, reads
 * the member from SpUtils and sends a JSON body. The dialog is closed on both success and failure,
 * and success also closes the screen.
 */
package com.briravio.thApp.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.NewMediaApi;

import retrofit2.Call;

/**
 * Changes the logged-in member's password on the user centre. Started by VIPFragment only when
 * "vip_info" is stored.
 */
public class UpdatePwdActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_old_pwd)
    CleanableEditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    CleanableEditText mEtNewPwd;
    @BindView(R.id.et_password)
    CleanableEditText mEtPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("修改密码").hideSpace();
    }

    /**
     * Checks run in screen order, so the toast names the first missing or bad field. For example,
     * an empty old field stops here even if the two new ones differ.
     */
    @OnClick(R.id.btn_define)
    void onClick(View view) {
        // Trimmed, so a field of only spaces counts as empty, and spaces at either end never
        // become part of the password.
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        String surePwd = mEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast("请输入新密码");
            return;
        }
        // The strength rule runs on the new password only. The repeat must equal it exactly, so
        // the repeat needs no check of its own.
        if (!StringUtils.checkPasswordSecurity(newPwd)) {
            ToastUtils.showToast("密码设置不符合");
            return;
        }
        if (TextUtils.isEmpty(surePwd)) {
            ToastUtils.showToast("请再次输入新密码");
            return;
        }
        if (!newPwd.equals(surePwd)) {
            ToastUtils.showToast("两次输入密码不一致");
            return;
        }
        updatePassword(oldPwd, newPwd);
    }

    private void updatePassword(String oldPwd, String newPwd) {
        showLoadingDialog();
        // Read at send time rather than kept in a field, so the id sent is the one stored now.
        VIPInfo vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberId", vipInfo.getMemberId());
        jsonObject.put("oldPassword", oldPwd);
        jsonObject.put("newPassword", newPwd);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/updatePassword", jsonObject)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // The dialog is closed in both paths, so it never stays up after the
                        // reply.
                        dismissLoadingDialog();
                        ToastUtils.showToast("密码修改成功");
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        dismissLoadingDialog();
                        // The base onFail gets the message after the dialog is gone, and the
                        // screen stays open so the user can try again.
                        super.onFail(message);
                    }
                });
    }
}
