/*
 * A screen for composing a post: text, up to nine gallery images when launched in picture mode, an
 * optional location and a required topic. initView reads the launch flag that sets the title and
 * whether the image grid shows, and initClick wires the grid and the two pickers, whose answers
 * come back through onActivityResult. On 发布, isAllFull validates and uploadImg sends each image on
 * its own. Each successful upload appends to imgPathServer and signals mHandler, which posts the
 * whole entry through upload once that list is as long as selectedImgs.
 */
package com.briravio.wmlib.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.WmGridImgAdapter;
import com.briravio.wmlib.bean.ImgsBean;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe： 上传拍客
 */
public class WmUploadPaiKeActivity extends BaseActivity {
    @BindView(R2.id.toolBar)
    TopBar toolBar;
    @BindView(R2.id.tv_ht)
    TextView tvHt;
    @BindView(R2.id.tv_location)
    TextView tvLocation;
    @BindView(R2.id.et_paike)
    EditText etPaiKe;
    @BindView(R2.id.gv_selected_img)
    GridView gvSelectedImg;
    @BindView(R2.id.ll_ht)
    LinearLayout llHt;
    @BindView(R2.id.ll_location)
    LinearLayout llLocation;
    /**
     * Grid contents: one display path per selected image in selection order, followed by a single
     * null add slot while fewer than nine are chosen.
     */
    private List<String> mResults = new ArrayList<>();
    private WmGridImgAdapter adapter;
    /**
     * Media last returned by the picker. It is handed back to the picker as the preselection, and
     * its size is the count the handler waits for before posting.
     */
    private List<LocalMedia> selectedImgs = new ArrayList<>();
    /**
     * Sent as position and empty until a location is picked.
     */
    private String locationAddress = "";
    /**
     * Request codes that tell the two pickers apart in onActivityResult; the image picker uses the
     * library's CHOOSE_REQUEST.
     */
    private static final int LOCATION = 1;
    private static final int SELECTED_TYPE = 2;
    /**
     * True for a picture post. It controls the title, the grid's visibility and whether at least
     * one image is required.
     */
    private boolean isAddImg = true;
    private String title = "";
    /**
     * One entry per successful upload, added in completion order, which may differ from selection
     * order.
     */
    private List<ImgsBean> imgPathServer = new ArrayList<>();
    /**
     * -1 means no topic chosen; isAllFull blocks publishing until the topic picker returns an id.
     */
    private int selectedUgcId = -1;
    private String selectedUgcName = "";
    /**
     * Sent as picUrlList for a text-only post, and always sent for the audio and video lists.
     */
    private List<ImgsBean> emptyList = new ArrayList<>();
    /**
     * describe： 启动方法
     *
     * @param context
     * @param isAddImg 是否需要添加图片
     */
    public static void actionStart(Context context, boolean isAddImg) {
        // The flag travels as extra "param1"; initView falls back to true when it is absent.
        Intent intent = new Intent(context, WmUploadPaiKeActivity.class);
        intent.putExtra("param1", isAddImg);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_upload_pai_ke;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        isAddImg = getIntent().getBooleanExtra("param1", true);
        title = isAddImg ? "我要拍" : "我要说";
        toolBar.setLeftText("取消")
                .setLeftTextColor(R.color.text_color)
                .hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title)
                .setTitleTxtColor(R.color.text_color)
                .setTitle(title)
                .addRightText("发布", R.color.text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //检查必填项
                        if (isAllFull()) {
                            uploadImg();
                        }
                    }
                });
        gvSelectedImg.setVisibility(isAddImg ? View.VISIBLE : View.GONE);
        // Seeds the grid with one add slot before anything is selected.
        mResults.add(null);
        adapter = new WmGridImgAdapter(mContext, mResults);
        gvSelectedImg.setAdapter(adapter);
    }

    /**
     * 判断必填项
     *
     * @return
     */
    private boolean isAllFull() {
        if (StringUtils.isEmpty(etPaiKe.getText().toString().trim())) {
            ToastUtils.showToast("请输入发布内容");
            return false;
        }
        if (isAddImg && selectedImgs.isEmpty()) {
            ToastUtils.showToast("至少上传一张图片");
            return false;
        }
        if (selectedUgcId == -1) {
            ToastUtils.showToast("请选择话题");
            return false;
        }
        return true;

    }

    @Override
    protected void initClick() {
        super.initClick();
        gvSelectedImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A filled slot opens the viewer. The empty slot asks for storage and camera
                // permissions and opens the picker only once they are granted.
                if (!StringUtils.isEmpty(mResults.get(position))) {//查看大图
                    showBigImg(position);
                } else {//添加图片
                    PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            selectLocalImg();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            ToastUtils.showToast("请打开手机相应权限");
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                }

            }
        });

        //选择位置
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivityForResult(mContext, WmNearbyLocationActivity.class, LOCATION);
            }
        });

        //选择话题
        llHt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivityForResult(mContext, WmSelectedBLTypeActivity.class, SELECTED_TYPE);
            }
        });
    }

    /**
     * Collects the non-null paths. Because the null slot is always last, a tapped index maps to
     * the same index here: [a, b, null] tapped at 1 gives images [a, b] and position 1.
     */
    private void showBigImg(int position) {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < mResults.size(); i++) {
            if (mResults.get(i) != null) {
                images.add(mResults.get(i).toString());
            }
        }
        WmShowBigImgActivity.actionStart(mContext, images, position, false);
    }

    /**
     * 选择本地图片
     */
    private void selectLocalImg() {
        // Passing selectedImgs as the preselection makes the returned list the whole new
        // selection, not an addition. It arrives in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(WmUploadPaiKeActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMedia(selectedImgs)// 是否传入已选图片 List<LocalMedia> list
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .queryMaxFileSize(20)// 只查多少M以内的图片、视频、音频  单位M
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Rebuilds the grid from scratch, preferring the compressed path when it is non-empty and the
     * original otherwise.
     */
    private void addResult(List<LocalMedia> selectedImgs) {
        mResults.clear();
        for (int i = 0; i < selectedImgs.size(); i++) {
            String path = !StringUtils.isEmpty(selectedImgs.get(i).getCompressPath()) ? selectedImgs.get(i).getCompressPath() : selectedImgs.get(i).getPath();
            mResults.add(path);
        }
        // The add slot appears only below nine images: three images give four entries, while nine
        // give nine and no way to add more.
        if (mResults.size() < 9) {
            mResults.add(null);
        }
        for (int i = 0; i < mResults.size() - 1; i++) {
            Log.d("选择图片地址：", mResults.get(i).toString());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted whenever data comes back, whatever the result code. An empty address restores
        // the default label.
        if (requestCode == LOCATION && data != null) {
            locationAddress = data.getStringExtra("adree");
            if (locationAddress.length() > 0) {
                tvLocation.setText(locationAddress);
            } else {
                tvLocation.setText("所在位置");
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == SELECTED_TYPE) {
            if (data != null) {
                // The id arrives as "param1" and the name as "param2". A missing id yields -1,
                // which keeps publishing blocked.
                selectedUgcId = data.getIntExtra("param1", -1);
                tvHt.setText(data.getStringExtra("param2"));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Replaces the selection wholesale, since the picker started from the previous picks.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            selectedImgs.clear();
            selectedImgs.addAll(result);
            addResult(selectedImgs);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 103) {
            Toast.makeText(mContext, "请检查录音权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        if (selectedImgs != null && !selectedImgs.isEmpty()) {
            // Each 发布 counts its uploads from zero: paths from an earlier, partly failed one go.
            imgPathServer.clear();
            for (int i = 0; i < selectedImgs.size(); i++) {
                // Uses the same path rule as addResult, so the uploaded file is the one shown in
                // the grid.
                String path = StringUtils.isEmpty(selectedImgs.get(i).getCompressPath()) ? selectedImgs.get(i).getPath() : selectedImgs.get(i).getCompressPath();
                File file = new File(path);
                uploadImage(file, selectedImgs.get(i).getMimeType());
            }
        } else {
            upload(null);
        }


    }

    /**
     * Built as the activity is constructed on the main thread, so messages are handled on that
     * thread. Each upload success sends message 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //是否上传完毕; a reply that lands after the screen is gone posts nothing
                    if (imgPathServer.size() == selectedImgs.size() && !isDestroyed()) {
                        // Drops any queued duplicates so the entry is posted once.
                        removeMessages(0);
                        dismissLoadingDialog();
                        upload(imgPathServer);
                    }
                    break;
            }
        }
    };

    /**
     * describe： 上传单张图片
     *
     * @param file
     * @param mimeType
     */
    private void uploadImage(File file, String mimeType) {
        showLoadingDialog("正在上传...");
        Map<String, Object> params = new HashMap<>();
        params.put("mediaSuffix", mimeType);
        params.put("deviceNumber", AppUtils.getUniqueId(mContext));
        NetQuestUtil.uploadImgPost("http://203.0.113.1:21020/v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia", params, file, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                // Pairs the local file name with the server's "data" value.
                ImgsBean imgsBean = new ImgsBean(file.getName(), response.getString("data"));
                imgPathServer.add(imgsBean);
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void responseFail(String message) {

                // A failed image is never added, so the count cannot reach its target and nothing
                // is posted. Pressing 发布 again clears the list and re-uploads every image.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends appName as a parameter and the post as a JSON body. The text goes untrimmed, even
     * though validation trims it.
     */
    private void upload(List<ImgsBean> imgPaths) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("appName", Config.APP_NAME);
        JSONObject requestBody = new JSONObject();
        // The member id comes from the user record PartyUserUtil holds.
        requestBody.put("memberId", PartyUserUtil.getMember().getId());
        requestBody.put("textContent", etPaiKe.getText().toString());
        if (imgPaths != null) {
            requestBody.put("picUrlList", imgPaths);
        } else {
            requestBody.put("picUrlList", emptyList);
        }
        requestBody.put("audioUrlList", emptyList);
        requestBody.put("videoUrlList", emptyList);
        requestBody.put("position", locationAddress);
        requestBody.put("ugcTypeId", selectedUgcId);
        NetQuestUtil.questPost("http://203.0.113.1:21020/v2/api/app/ad_other/ugc/add_or_update/ugcApp", true, params, requestBody, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                // On success it shows the server's message and closes the screen.
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("message"));
                finish();
            }

            @Override
            public void responseFail(String message) {
                // Clearing lets a retry start counting from zero.
                imgPathServer.clear();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending completion messages once the screen is destroyed.
        mHandler.removeMessages(0);
    }
}
