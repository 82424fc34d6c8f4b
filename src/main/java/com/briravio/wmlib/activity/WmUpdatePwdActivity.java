/*
 * Lets a logged-in member change their login password. Tapping submit runs checkData, which
 * validates the three fields in a fixed order and stops at the first failure with a toast. Only
 * when every check passes does resetPassword post the old password, the new password and the
 * stored member id. On success the stored member is cleared and the screen closes; on failure only
 * the loading dialog is dismissed.
 */
package com.briravio.wmlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;

public class WmUpdatePwdActivity extends BaseActivity {
    @BindView(R2.id.mEtOldPwd)
    CleanableEditText mEtOldPwd;

    @BindView(R2.id.mEtNewPwd)
    CleanableEditText mEtNewPwd;

    @BindView(R2.id.mEtPwd)
    CleanableEditText mEtPwd;

    @BindView(R2.id.mTopBar)
    TopBar mTopBar;

    @BindView(R2.id.tvSumit)
    TextView tvSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_update_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mTopBar.setLeftImage(R.mipmap.cm_ic_arrow_back).addStatusBarHeight()
                .setTitle("修改密码").setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData();
            }
        });
    }

    /**
     * All three inputs are trimmed first, so " abc1 " and "abc1" compare equal and a field holding
     * only spaces counts as empty.
     */
    private void checkData() {
        final String oldPwd = mEtOldPwd.getText().toString().trim();
        final String newPwd = mEtNewPwd.getText().toString().trim();
        final String confirmPwd = mEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast("请输入原登录密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast("请输入新密码");
            return;
        }
        // The strength rule is applied to the new password only; the confirmation passes only if
        // it is equal to it, so it meets the same rule.
        if (!StringUtils.checkPasswordSecurity2(newPwd)) {
            ToastUtils.showToast("密码设置不符合");
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToast("请再次输入新密码");
            return;
        }
        if (!TextUtils.equals(newPwd, confirmPwd)) {
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }
        resetPassword(oldPwd, newPwd, confirmPwd);
    }

    /**
     * The loading dialog shown here is dismissed in both callbacks, so every finished request
     * closes it.
     */
    protected void resetPassword(final String oldPwd, final String newPwd, final String confirmPwd) {
        showLoadingDialog("");
        // A member must be stored before this runs, since its id is read directly to say whose
        // password changes.
        MemberInfo member = PartyUserUtil.getMember();
        final JSONObject updateJson = new JSONObject();
        updateJson.put("oldPass", oldPwd);
        updateJson.put("newPass", newPwd);
        updateJson.put("memberId", member.getId());
        NetQuestUtil.questPost("http://203.0.113.10:21020/v2/api/app/ap_member/member/update_password", true, null, updateJson, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                dismissLoadingDialog();
                ToastUtils.showToast("密码修改成功!");
                // The locally stored member is dropped only after the server accepts the change,
                // and then the screen closes.
                PartyUserUtil.clearMember();
                finish();
            }

            @Override
            public void responseFail(String errorMsg) {
                // On failure the screen stays open with the inputs kept, so the user can submit
                // again.
                dismissLoadingDialog();
            }
        });
    }
}
