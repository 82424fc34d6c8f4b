/*
 * Shows and edits the signed-in member's profile: avatar, nickname, real name, ID number, sex and
 * specialities, plus a logout action. initView fills the views from the member stored by
 * PartyUserUtil and fetches the full speciality catalogue into allSpecialties. Each edit dialog
 * builds a partial JSON body and hands it to modifyUserInfo. modifyUserInfo posts the body and, on
 * success, calls requestUserInfo, which stores the server's copy and redraws through showUserInfo.
 * Avatar changes first go through the picture selector, onActivityResult and an upload, and only
 * then reach the same update path.
 */
package com.briravio.wmlib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.bean.SpecialityBean;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.PopupWindowUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for the member's own profile; every edit is sent to the server, and the views are
 * refreshed from the server's answer rather than from the local input.
 */
public class WmUserInfoActivity extends BaseActivity{
    @BindView(R2.id.topBar)
    TopBar mTopBar;
    @BindView(R2.id.civ_head)
    CircleImageView mCivAvatar;
    @BindView(R2.id.tv_nickname)
    TextView tvNickName;
    @BindView(R2.id.tv_sex)
    TextView tv_sex;
    @BindView(R2.id.rl_civ_head)
    RelativeLayout rl_civ_head;
    @BindView(R2.id.rl_nickname)
    RelativeLayout rl_nickname;
    @BindView(R2.id.rl_realname)
    RelativeLayout rlRealname;
    @BindView(R2.id.rl_user_card)
    RelativeLayout rlUserCard;
    @BindView(R2.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R2.id.rl_specialty)
    RelativeLayout rlSpecialty;
    @BindView(R2.id.tv_logout)
    TextView tvLogout;
    @BindView(R2.id.tv_realname)
    TextView tvRealname;
    @BindView(R2.id.tv_user_card)
    TextView tvUserCard;
    @BindView(R2.id.tv_specialty)
    TextView tvSpecialty;

    protected final static int REQUEST_SELECT_IMAGES_CODE = 1002;
    private ExpandableListView elv;

    /**
     * Full speciality catalogue filled once by getSpecialList; its selected flags are overwritten
     * by resetSpecialityList each time the speciality dialog opens, so it also carries the
     * dialog's current state.
     */
    private List<SpecialityBean> allSpecialties = new ArrayList<>();

    /**
     * Cached member read by showUserInfo; the click handlers and modifyUserInfo read its id, name,
     * ID number and specialities, so it must be loaded before any row is tapped.
     */
    private MemberInfo mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // Draws the content under a transparent status bar; addStatusBarHeight on the top bar
        // below then keeps the title clear of it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mTopBar.setTitle("个人信息").hideSpace()
                .setLeftImage(R.mipmap.cm_ic_arrow_back)
                .addStatusBarHeight().setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        showUserInfo();
        // The catalogue request runs in parallel with the first draw; the speciality dialog only
        // lists what has arrived by the time it opens.
        getSpecialList();
    }

    /**
     * Appends the catalogue parsed from the response's "data" array to allSpecialties; it is
     * called only from initView, so the list is not duplicated.
     */
    private void getSpecialList() {
        NetQuestUtil.questGet("http://203.0.113.10:21020/v2/api/app/ad_user/special/query_all",
                true, null, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        List<SpecialityBean> specialityBeans = JSON.parseArray(result.getString("data"), SpecialityBean.class);
                        // A null or empty array leaves the catalogue empty, and a failed request
                        // is ignored the same way.
                        if(specialityBeans == null || specialityBeans.isEmpty()){
                            return;
                        }
                        allSpecialties.addAll(specialityBeans);
                    }

                    @Override
                    public void responseFail(String error) {
                    }
                });
    }

    /**
     * Re-reads the stored member on every call, so it shows the latest copy saved by
     * requestUserInfo; with no stored member the views keep their current text.
     */
    private void showUserInfo() {
        mUser = PartyUserUtil.getMember();
        if(mUser != null){
            imageLoader.displayImage(mUser.getAvatar(),R.mipmap.wm_icon_default_head,mCivAvatar);
            tvNickName.setText(mUser.getNickname());
            // An empty real name or ID number shows "未认证" instead of a blank.
            tvRealname.setText(StringUtils.isEmpty(mUser.getRealName()) ? "未认证" : mUser.getRealName());
            tvUserCard.setText(StringUtils.isEmpty(mUser.getIdNumber()) ? "未认证" : mUser.getIdNumber());
            // Sex codes map 1 to 男 and 0 to 女; any other value, such as 2, shows 保密.
            if(mUser.getSex() == 1){
                tv_sex.setText("男");
            }else if(mUser.getSex() == 0){
                tv_sex.setText("女");
            }else{
                tv_sex.setText("保密");
            }
            if(mUser.getSpecialList() != null && !mUser.getSpecialList().isEmpty()){
                tvSpecialty.setText(getSpecialString());
            }else{
                tvSpecialty.setText("");
            }
        }
    }

    /**
     * Joins speciality names, each followed by a comma, then drops the last character; for names A
     * and B the builder holds "A,B," and the result is "A,B". The caller calls it only for a
     * non-empty list, so there is always a trailing comma to remove.
     */
    private String getSpecialString(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i<mUser.getSpecialList().size();i++){
            sb.append(mUser.getSpecialList().get(i).getSpecialName());
            sb.append(",");
        }
        String result = sb.toString();
        return result.substring(0,result.length() - 1);
    }
    @Override
    protected void initClick() {
        super.initClick();
        rl_civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
        rl_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtil.showInputBack(WmUserInfoActivity.this, "修改昵称", new PopupWindowUtil.BtnClickBack() {
                    @Override
                    public void click(String nickname, String msg2) {
                        // The limit counts Java chars, so a 10-character nickname is accepted and
                        // an 11-character one gets the toast without a request.
                        if(nickname.length() > 10){
                            ToastUtils.showToast("请输入10位以下的昵称");
                            return;
                        }
                        JSONObject updateJson = new JSONObject();
                        updateJson.put("nickname",nickname);
                        modifyUserInfo(updateJson,false);
                    }
                });
            }
        });
        rlRealname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a real name is on record, this row no longer opens the dialog.
                if(!StringUtils.isEmpty(mUser.getRealName())){
                    return;
                }
                // The dialog returns both the real name and the ID number, and both go into one
                // update.
                PopupWindowUtil.showInputIdcard(WmUserInfoActivity.this,
                        StringUtils.isEmpty(mUser.getRealName()) ? "" : mUser.getRealName(),
                        new PopupWindowUtil.BtnClickBack() {
                    @Override
                    public void click(String realName, String idNumber) {
                        JSONObject updateJson = new JSONObject();
                        updateJson.put("realName",realName);
                        updateJson.put("idNumber",idNumber);
                        modifyUserInfo(updateJson,false);
                    }
                });
            }
        });
        rlUserCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog and body as the real-name row, but it is blocked once an ID number
                // is on record, so the two rows can lock independently.
                if(!StringUtils.isEmpty(mUser.getIdNumber())){
                    return;
                }
                PopupWindowUtil.showInputIdcard(WmUserInfoActivity.this,
                        StringUtils.isEmpty(mUser.getRealName()) ? "" : mUser.getRealName(),
                        new PopupWindowUtil.BtnClickBack() {
                    @Override
                    public void click(String realName, String idNumber) {
                        JSONObject updateJson = new JSONObject();
                        updateJson.put("realName",realName);
                        updateJson.put("idNumber",idNumber);
                        modifyUserInfo(updateJson,false);
                    }
                });
            }
        });
        rl_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtil.showSelectedPop(WmUserInfoActivity.this,
                        "女", "男", "保密",
                        new PopupWindowUtil.PopSelectedCallback() {
                            @Override
                            public void itemClick(int itemPos) {
                                JSONObject updateJson = new JSONObject();
                                // The chosen position minus one becomes the sex code; an itemPos
                                // of 2 sends 1, which showUserInfo renders as 男.
                                updateJson.put("sex",itemPos-1);
                                modifyUserInfo(updateJson,false);
                            }
                        });
            }
        });
        rlSpecialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecialityDialog();
            }
        });
        // Tapping the value text opens the same dialog as tapping the row.
        tvSpecialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecialityDialog();
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogout();
            }
        });
    }

    /*专业修改列表选择*/
    private void showSpecialityDialog() {
        // Flags have to be synced to the member's current specialities before the shared catalogue
        // is handed to the dialog.
        resetSpecialityList();
        PopupWindowUtil.showSpecialitySelected(this, allSpecialties, new PopupWindowUtil.SpecilitySelectedCallback() {
            @Override
            public void clickCallback(List<SpecialityBean> lists) {

                JSONObject updateJson = new JSONObject();
                // Sends the dialog's chosen list as the whole speciality list and passes true, so
                // modifyUserInfo does not overwrite it with the cached one.
                updateJson.put("specialList",lists);
                modifyUserInfo(updateJson,true);
            }
        });
    }

    /**
     * Clears every flag, then sets the flag on each catalogue entry whose id matches one of the
     * member's specialities; the break stops at the first matching entry, and member specialities
     * missing from the catalogue are skipped.
     */
    private void resetSpecialityList() {
        for (SpecialityBean specialty : allSpecialties) {
            specialty.setSelected(false);
        }
        if(mUser.getSpecialList() == null || mUser.getSpecialList().isEmpty()){
            return;
        }

        for (int i =0;i < mUser.getSpecialList().size();i++){
            for (SpecialityBean  selectedSpecialty: allSpecialties){
                if(selectedSpecialty.getId() == mUser.getSpecialList().get(i).getId()){
                    selectedSpecialty.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * On success it wipes the stored member, posts a LoginMsgEvent with -1 and WM_WAY on the
     * EventBus for other listeners, and closes the screen; on failure it only hides the loading
     * dialog and stays.
     */
    private void toLogout() {
        showLoadingDialog();
        NetQuestUtil.questPost("http://203.0.113.10:21020/v2/api/app/ap_member/auth/logout",
                true, null, null, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        dismissLoadingDialog();
                        PartyUserUtil.clearMember();
                        EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.WM_WAY));
                        finish();
                    }

                    @Override
                    public void responseFail(String msg) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Fetches the member record with empty regionId and id parameters and replaces the stored
     * member with it.
     */
    public void requestUserInfo() {
        Map<String,Object> params = new HashMap<>();
        params.put("regionId","");
        params.put("id","");
        NetQuestUtil.questGet("http://203.0.113.10:21020/v2/api/app/ap_member/member/query_info", true, params,
                new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        MemberInfo oldUser = PartyUserUtil.getMember();
                        MemberInfo newUser = JSON.parseObject(result.getString("data"), MemberInfo.class);
                        // The token, refresh token and expiry time are copied from the previously
                        // stored member so these session fields survive the overwrite by the
                        // server's record.
                        newUser.setToken(oldUser.getToken());
                        newUser.setRefreshToken(oldUser.getRefreshToken());
                        newUser.setExpireTime(oldUser.getExpireTime());
                        PartyUserUtil.saveMember(newUser);

                        // Redraws from the newly saved member, which is the last step of every
                        // successful edit.
                        showUserInfo();
                    }

                    @Override
                    public void responseFail(String error) {
                    }
                });
    }

    /**
     * Opens single-image selection with the camera option, free-style cropping under a circular
     * mask and compression; the result returns through onActivityResult under CHOOSE_REQUEST.
     */
    private void showPhotoDialog() {
        PictureSelector.create(WmUserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .compress(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or cancelled selections, fall through to the superclass
        // only.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if(selectList == null || selectList.isEmpty()){
                return;
            }
            // Single-selection mode gives at most one item, so only the first is used.
            LocalMedia selectedImage = selectList.get(0);
            // Cropping is enabled, so the cropped file's path is what gets uploaded; without it
            // the user gets a toast and nothing is uploaded.
            if(StringUtils.isEmpty(selectedImage.getCutPath())){
                ToastUtils.showToast("图片地址无效");
                return;
            }
            File imgFile = new File(selectedImage.getCutPath());
            upHeadImage(imgFile,selectedImage.getMimeType());
        }
    }

    /**
     * Uploads the image as multipart with its MIME type as mediaSuffix and a device id; the "data"
     * string in the reply becomes the new avatar value, which is then saved through
     * modifyUserInfo.
     */
    private void upHeadImage(File imgFile, String mimeType) {
        showLoadingDialog("正在上传...");
        Map<String,Object> params = new HashMap<>();
        params.put("mediaSuffix",mimeType);
        params.put("deviceNumber",AppUtils.getUniqueId(mContext));
        NetQuestUtil.uploadImgPost("http://203.0.113.10:21020/v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia", params,
                imgFile, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        dismissLoadingDialog();
                        ToastUtils.showToast("上传成功");
                        JSONObject updateJson = new JSONObject();
                        updateJson.put("avatar",result.getString("data"));
                        modifyUserInfo(updateJson,false);
                    }

                    @Override
                    public void responseFail(String error) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Fills in the member id, posts the partial update, shows the server's "message" as a toast
     * and reloads the member on success; the caller's JSON object is changed in place.
     */
    public void modifyUserInfo(JSONObject updateJson,boolean isSpecialityUpdate) {
        showLoadingDialog("正在更新...");
        updateJson.put("id",mUser.getId());
        // Updates other than specialities still resend the member's current speciality list, so
        // every update body carries it.
        if(!isSpecialityUpdate){
            updateJson.put("specialList",mUser.getSpecialList());
        }
        NetQuestUtil.questPost("http://203.0.113.10:21020/v2/api/app/ap_member/member/update_account",
                true, null, updateJson, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(result.getString("message"));
                        requestUserInfo();
                    }

                    @Override
                    public void responseFail(String error) {
                        // A failed update leaves both the views and the stored member as they
                        // were.
                        dismissLoadingDialog();
                    }
                });
    }

}
