/*
 * Shows one certificate handed in through the intent, lets the user change its category and image,
 * and sends the update to the server. initView fills the views from the bean, sets the status icon
 * and requests the category list; that list fills the selector's names, and picking a name sets
 * selectedTypeId from the matching cateList entry. On submit, a newly picked image is uploaded
 * first and its returned path is saved; otherwise the value from getCertificateCount is sent back.
 * A successful save posts "refresh_zs" on LiveDataBus and closes the screen.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.SingleSelectorView;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.bean.CertificateListBean;
import com.briravio.wmlib.bean.ZSCateListBean;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WmZSDetailActivity extends BaseActivity {

    @BindView(R2.id.topBar)
    TopBar topBar;
    @BindView(R2.id.tv_cateType)
    TextView tvCateType;
    @BindView(R2.id.iv_add)
    ImageView ivAdd;
    @BindView(R2.id.tv_sure)
    TextView tvSure;
    @BindView(R2.id.iv_status)
    ImageView ivStatus;
    @BindView(R2.id.tv_advices)
    TextView tvAdvices;
    private CertificateListBean mCertificateBean;//当前证书对象
    /**
     * Shared by getCateType and toSaveZS, and each clears it before filling it, so keys from one
     * request don't carry into the next.
     */
    private Map<String, Object> paramMap = new HashMap<>();
    /**
     * Names shown by the selector, in the same order as cateList, so a selector position is also
     * an index into cateList.
     */
    private List<String> typeList = new ArrayList<>();
    private SingleSelectorView singleSelectorView;
    private List<ZSCateListBean> cateList = new ArrayList<>();
    /**
     * Image chosen in the picker; only the first entry is uploaded, and while it is empty submit
     * resends the bean's current path.
     */
    private List<LocalMedia> selectedImgs = new ArrayList<>();
    /**
     * -1 means no category; initView overwrites it with the bean's type id, so the submit check
     * only stops the user when that id is itself -1.
     */
    private int selectedTypeId = -1;
    private GlideImageLoader imageLoader = new GlideImageLoader();

    /**
     * initView reads the bean back under the same "param0" key, so this is the way to open the
     * screen with a certificate.
     */
    public static void actionStart(Context context, CertificateListBean zsBean) {
        Intent intent = new Intent(context, WmZSDetailActivity.class);
        intent.putExtra("param0", zsBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_wm_z_s_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // Must be non-null: every later step reads this bean, so opening the screen without
        // actionStart throws here.
        mCertificateBean = (CertificateListBean) getIntent().getSerializableExtra("param0");
        topBar.setTitle("证书详情")
                .hideSpace()
                .setLeftImage(R.mipmap.cm_ic_arrow_back)
                .addStatusBarHeight()
                .setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Built over typeList while it is still empty; resetSingleSelectorView pushes the names in
        // later through notifyBindArrayList.
        singleSelectorView = new SingleSelectorView(mContext, typeList);
        tvCateType.setText(mCertificateBean.getCertificateTypeName());
        tvAdvices.setText(mCertificateBean.getAduitText());
        // The same getCertificateCount value is resent as certificatePath when no new image is
        // picked, so it holds the current image's path.
        imageLoader.displayImage(mCertificateBean.getCertificateCount(), ivAdd);
        // Preselects the current category, so submitting without touching the selector passes the
        // -1 check.
        selectedTypeId = mCertificateBean.getCertificateTypeId();
        setStatus();
        getCateType();
        // Status 1 (pending) and 2 (passed) make the screen read-only by hiding submit and
        // disabling both pickers; status 3 (rejected) and any other value leave it editable.
        if (mCertificateBean.getCertificateStatus() == 1 || mCertificateBean.getCertificateStatus() == 2) {
            tvSure.setVisibility(View.GONE);
            tvCateType.setEnabled(false);
            ivAdd.setEnabled(false);
        }
    }

    //设置状态
    private void setStatus() {
        // Values outside 1 to 3 leave the icon as the layout sets it.
        switch (mCertificateBean.getCertificateStatus()) {
            case 1://审核中 1待审核 2审核通过 3审核驳回
                ivStatus.setImageResource(R.mipmap.wm_icon_zs_reviewing);
                break;
            case 2:
                ivStatus.setImageResource(R.mipmap.wm_icon_zs_pass);
                break;
            case 3:
                ivStatus.setImageResource(R.mipmap.wm_icon_zs_bh);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        //选择分类
        singleSelectorView.setSelectCallBack(new SingleSelectorView.selectorCallBack() {
            @Override
            public void selectCondition(String msg, int position) {
                tvCateType.setText(msg);
                // Position indexes cateList directly; e.g. cateList [A, B] gives typeList ["A",
                // "B"], so position 1 picks B's id.
                selectedTypeId = cateList.get(position).getId();
            }
        });
        //选择分类
        tvCateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singleSelectorView.showConditionalSelectorView();
            }
        });
        //选择图片
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSelectedImg();
            }
        });
        //提交证书
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTypeId == -1) {
                    ToastUtils.showToast("请选择证书分类");
                    return;
                }
                // With a new image the save waits for the upload: uploadImg's success calls
                // toSaveZS with the server path, and a failed upload saves nothing.
                if (!selectedImgs.isEmpty()) {
                    uploadImg(new File(selectedImgs.get(0).getCompressPath()),
                            selectedImgs.get(0).getMimeType());
                } else {
                    toSaveZS(mCertificateBean.getCertificateCount());
                }
            }
        });
    }

    //获取证书分类
    private void getCateType() {
        paramMap.clear();
        paramMap.put("appName", Config.APP_NAME);
        NetQuestUtil.questPost("http://203.0.113.10:21020/v2/api/app/ap_member/app/Certificate/getCertificateTypeList",
                true, paramMap, null, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        // The "data" field is parsed as a ZSCateListBean array; when it is missing
                        // or empty the method returns after clearing typeList, and the selector
                        // stays empty.
                        List<ZSCateListBean> list = JSON.parseArray(result.getString("data"), ZSCateListBean.class);
                        typeList.clear();
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        cateList.addAll(list);
                        resetSingleSelectorView();
                    }

                    @Override
                    public void responseFail(String msg) {
                    }
                });
    }

    //整理选择器数据
    private void resetSingleSelectorView() {
        //重新解析新数据
        for (int i = 0; i < cateList.size(); i++) {
            // One name per category in cateList order, which keeps selector positions aligned with
            // cateList indices.
            typeList.add(cateList.get(i).getCertificateTypeName());
        }
        singleSelectorView.notifyBindArrayList(typeList);
    }

    //上传图片
    private void uploadImg(File file, String mimeType) {
        // The dialog opened here is closed either by this upload's failure callback or by
        // toSaveZS's callbacks, because the save continues from the upload's success.
        showLoadingDialog("正在上传...");
        Map<String, Object> map = new HashMap<>();
        // Takes the MIME type reported by the picker for the chosen image.
        map.put("mediaSuffix", mimeType);
        map.put("deviceNumber", AppUtils.getUniqueId(mContext));
        NetQuestUtil.uploadImgPost("http://203.0.113.10:21020/v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia",
                map, file, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        // "data" holds the uploaded file's server path, which toSaveZS sends as
                        // certificatePath.
                        toSaveZS(result.getString("data"));
                    }

                    @Override
                    public void responseFail(String msg) {
                        dismissLoadingDialog();
                    }
                });
    }

    //提交证书
    private void toSaveZS(String newPath) {
        paramMap.clear();
        paramMap.put("appName", Config.APP_NAME);
        paramMap.put("id", mCertificateBean.getId());
        paramMap.put("certificatePath", newPath);
        // Either the bean's original type id or the one picked last in the selector.
        paramMap.put("certificateTypeId", selectedTypeId);
        NetQuestUtil.questPost("http://203.0.113.10:21020/v2/api/app/ap_member/app/Certificate/updateCertificate",
                true, paramMap, null, new NetQuestUtil.QuestResponse() {
                    @Override
                    public void responseSuccess(JSONObject result) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(result.getString("message"));
                        // Posted before finish so that observers of "refresh_zs" can reload their
                        // certificate data.
                        LiveDataBus.get().with("refresh_zs").postValue(true);
                        finish();
                    }

                    @Override
                    public void responseFail(String msg) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 相册选择
     */
    private void toSelectedImg() {
        // Opens a single-image gallery with a camera entry and compression turned on; passing
        // selectedImgs preselects the last choice, and the result comes back to onActivityResult
        // under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(true)
                .imageFormat(".png")
                .selectionMedia(selectedImgs)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(true)
                .minimumCompressSize(10)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 图片选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(intent);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Later display and upload use only the compressed path, so a result without one is
            // rejected and the previous choice is kept.
            if (StringUtils.isEmpty(list.get(0).getCompressPath())) {
                ToastUtils.showToast("图片地址无效");
                return;
            }
            // The list is replaced rather than appended to, so it holds only this result and
            // submit uploads its first entry.
            selectedImgs.clear();
            selectedImgs.addAll(list);
            imageLoader.displayImage(new File(selectedImgs.get(0).getCompressPath()), ivAdd);
        }
    }
}
