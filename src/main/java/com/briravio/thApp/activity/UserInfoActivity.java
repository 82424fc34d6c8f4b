/*
 * Shows the signed-in member's avatar, nickname, username and gender from a cached VIPInfo and
 * lets the user change the avatar, nickname or gender. Every edit ends in modifyUserInfo, which
 * posts the changed fields with the member id. It then calls requestUserInfo, which fetches the
 * member again, rewrites the "vip_info" cache, signals "show_user_info" on LiveDataBus and redraws
 * the views. A new avatar goes through showPhotoDialog, then onActivityResult with the cropped
 * file, then upHeadImage, and the returned image address becomes the avatar value sent on. mUser
 * is the state every request reads its memberId from, and each fetch replaces it.
 */
package com.briravio.thApp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.NewMediaApi;
import com.briravio.thApp.util.PopupWindowUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.rl_civhead_userInfo)
    RelativeLayout rl_civ_head;
    @BindView(R.id.rl_nickname_userInfo)
    RelativeLayout rl_nickname;
    @BindView(R.id.rl_username_userInfo)
    RelativeLayout rl_username;
    @BindView(R.id.rl_sex_userInfo)
    RelativeLayout rl_sex;
    @BindView(R.id.tv_nickname_userInfo)
    TextView tvNickName;
    @BindView(R.id.tv_username_userInfo)
    TextView mTvUsername;
    @BindView(R.id.tv_sex_userInfo)
    TextView tv_sex;
    @BindView(R.id.civ_head_userInfo)
    CircleImageView mCivAvatar;

    private ExpandableListView elv;
    /**
     * The member on screen. initView loads it from the cache and each successful requestUserInfo
     * replaces it. The update and fetch requests read its memberId, so it must be set before they
     * run.
     */
    private VIPInfo mUser;

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that the view binding looks up, or binding fails.
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("个人信息").hideSpace();

        // Reads the same "vip_info" key that requestUserInfo writes. If nothing is stored, mUser
        // stays null and showUserInfo leaves the layout's defaults in place.
        mUser = SpUtils.getBean("vip_info",VIPInfo.class);
        showUserInfo();
    }

    private void showUserInfo() {
        // A null member leaves every view as it is.
        if (mUser != null){
            imageLoader.displayImage(mUser.getAvatar(),R.mipmap.cm_icon_default_head,mCivAvatar);
            tvNickName.setText(mUser.getAlias());
            // Appending "" turns the username into a String whatever its declared type, so setText
            // always receives text.
            mTvUsername.setText(mUser.getUsername() + "");
            // Gender codes: 1 shows 男, 0 shows 女, and any other value, such as 2, shows 保密.
            // showSexDialog sends these same codes.
            if (mUser.getGender() == 1){
                tv_sex.setText("男");
            }else if (mUser.getGender() == 0){
                tv_sex.setText("女");
            }else{
                tv_sex.setText("保密");
            }
        }
    }

    @OnClick({R.id.rl_civhead_userInfo,
        R.id.rl_nickname_userInfo,
        R.id.rl_sex_userInfo,
        R.id.rl_username_userInfo})
    public void onClick(View view){
        // Dispatches on the clicked row's id to the editor for that field.
        switch (view.getId()) {
            case R.id.rl_civhead_userInfo://头像
                showPhotoDialog();
                break;
            case R.id.rl_nickname_userInfo:
                submitNickName();
                break;
            case R.id.rl_sex_userInfo:
                showSexDialog();
                break;
        }
    }

    //会员信息
    public  void requestUserInfo(){
        // Fetches the member by memberId, then caches it, broadcasts the change and shows it. The
        // loading dialog opened here is dismissed on both success and failure.
        showLoadingDialog();
        RetrofitApi.getService(NewMediaApi.class).baseQuestGet("http://203.0.113.10:10010/api/usercenter/member/app/info/"+mUser.getMemberId(),new HashMap<>()).
                enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        dismissLoadingDialog();
                        // The member arrives as the "member" entry inside "data". It is read out
                        // as a string and parsed into a fresh VIPInfo that replaces mUser.
                        JSONObject jsonObject = response.getJSONObject("data");
                        mUser = JSON.parseObject(jsonObject.getString("member"),VIPInfo.class);

                        // Writing the cache keeps the next initView read current, and posting true
                        // on "show_user_info" tells observers elsewhere to reload.
                        SpUtils.put("vip_info",mUser);
                        LiveDataBus.get().with("show_user_info").postValue(true);
                        showUserInfo();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The base handler runs first, then the dialog opened at the start of the
                        // request is dismissed.
                        super.onFail(msg);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 提交昵称
     */
    private void submitNickName() {
        NiceDialog.init()
                .setLayoutId(R.layout.edit_nickname_layout)     // 设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView tvInfoTitle = holder.getView(R.id.tv_info_title);
                        TextView tvSure = holder.getView(R.id.tv_sure);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        EditText editText = holder.getView(R.id.et_content);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The input is trimmed before both checks and before it is sent,
                                // so "  Tom  " is checked and sent as "Tom". Blank input, or more
                                // than 10 characters after trimming, shows a toast and keeps the
                                // dialog open.
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入昵称");
                                    return;
                                }

                                if (editText.getText().toString().trim().length() > 10) {
                                    ToastUtils.showToast("请输入10个字符以内的昵称");
                                    return;
                                }

                                JSONObject object = new JSONObject();
                                object.put("alias", editText.getText().toString().trim());
                                modifyUserInfo(object);

                                // The dialog closes as soon as the request is queued, before the
                                // server answers.
                                dialog.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)   // 设置动画
                .show(getSupportFragmentManager());

    }

    /**
     * 弹出popman 选择性别
     */
    private void showSexDialog() {
        // Popup positions start at 1: position 1 sends gender 1, position 2 sends 0 and position 3
        // sends 2. The label changes at once, and after the update succeeds, requestUserInfo
        // redraws it from the server's copy.
        PopupWindowUtil.showSelectedPop(this, "男", "女", "保密", new PopupWindowUtil.PopSelectedCallback() {
            @Override
            public void itemClick(int position) {
                JSONObject object = new JSONObject();
                switch (position){
                    case 1:
                        tv_sex.setText("男");
                        object.put("gender", 1);
                        break;
                    case 2:
                        tv_sex.setText("女");
                        object.put("gender", 0);
                        break;
                    case 3:
                        tv_sex.setText("保密");
                        object.put("gender", 2);
                        break;
                }

                // For a position outside 1 to 3 no gender is added, so the request carries only
                // memberId.
                modifyUserInfo(object);
            }
        });
    }

    /**
     * 选择图片
     */
    private void showPhotoDialog() {
        /**
         * 单独掉起相册或者相机模式
         */
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(false)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Receives the single picture chosen or taken in showPhotoDialog and starts its upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST matches the forResult code in showPhotoDialog. Cancelled picks and other request
        // codes are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
            // The result comes back as a list even in single-selection mode, and only its first
            // entry is used.
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if(localMediaList == null || localMediaList.isEmpty()){
                return ;
            }

            // Because showPhotoDialog turns on cropping, the cropped file is the one uploaded. An
            // empty crop path stops here with a toast and nothing is sent.
            if(StringUtils.isEmpty(localMediaList.get(0).getCutPath())){
                ToastUtils.showToast("图片地址无效");
                return;
            }
            upHeadImage(new File(localMediaList.get(0).getCutPath()));
        }
    }

    /**
     * Uploads the image as the multipart part "file" under its own name, with the extension from
     * FileUtils.getFormatName sent as "ext". On success, the "data" string in the response is
     * shown in the avatar view, using the current drawable as the placeholder, and is also passed
     * to modifyUserInfo as the new avatar.
     */
    private void upHeadImage(File file){
        showLoadingDialog("正在上传...");
        Map<String, String> params = new HashMap<>();
        params.put("num","3");
        params.put("ext",FileUtils.getFormatName(file.getName()));
        // The file goes up as raw bytes, and its format travels only in the file name and the
        // "ext" parameter.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        RetrofitApi.getService(NewMediaApi.class).uploadImg("http://203.0.113.10:10010/api/media/upload/picupload",params,filePart)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(response.getString("message"));
                        JSONObject object = new JSONObject();
                        object.put("avatar",response.getString("data"));

                        imageLoader.displayImage(response.getString("data"),mCivAvatar.getDrawable(),
                                mCivAvatar);
                        modifyUserInfo(object);
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        dismissLoadingDialog();
                    }
                });
    }

    /** 修改个人信息 */
    public void modifyUserInfo(JSONObject object){
        // Sends only the fields the caller put in object, plus memberId. On success it shows the
        // server's message and fetches the member again, so the screen and the cache both follow
        // what the server stored.
        showLoadingDialog("正在更新...");
        // memberId is written into the caller's own object; each caller builds a new object per
        // request.
        object.put("memberId",mUser.getMemberId());
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/updateInfo",object).
                enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // This dialog closes before requestUserInfo opens its own, so the two
                        // loading dialogs never overlap.
                        dismissLoadingDialog();
                        ToastUtils.showToast(response.getString("message"));
                        requestUserInfo();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        dismissLoadingDialog();
                    }
                });
    }

    protected static final int REQUEST_SELECT_IMAGES_CODE = 1002;

}
