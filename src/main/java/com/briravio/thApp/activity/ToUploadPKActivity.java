/*
 * Drives a screen for composing a post with a category, a place, text and up to three attachments
 * that are either all images or all videos. Categories come from a server list, the place comes
 * back from another activity, and media come from the PictureSelector picker. On submit each
 * attached file is uploaded on its own; every successful upload appends its server path to
 * imgPathServer and posts message 0 to mHandler. The handler calls upload once that count equals
 * localMedias.size(), and upload sends the post with the member id read from stored preferences.
 */
package com.briravio.thApp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.SingleSelectorView;
import com.briravio.common.widget.TextViewDrawable;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.adapter.GridUploadMediaAdapter;
import com.briravio.thApp.bean.PKCateTypeBean;
import com.briravio.thApp.bean.UploadMedia;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.CollectUtils;
import com.briravio.thApp.util.NewMediaApi;
import com.briravio.thApp.util.PopupWindowUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ToUploadPKActivity extends BaseActivity {
    /**
     * Request code for the place picker; its result is read in onActivityResult from the "adree"
     * extra.
     */
    public static final int REQUEST_LOCATION_ADDRESS = 0x1111;   // 地理选择
    /**
     * The picker's last returned selection. It is passed back to the picker as the preselection,
     * so each pick returns the whole set, and its size is the count mHandler waits for before
     * publishing.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();
    private SingleSelectorView singleSelectorView;  // 分类选择
    public static final int CHOOSE_DEPT = 0x2222;   // 选择单位
    private PoiItem poiItem;
    /**
     * Backs the grid. A null element is the "add" tile; it is appended last, and at most one
     * exists.
     */
    private List<UploadMedia> mMedias = new ArrayList<>();
    private Map<String, UploadMedia> mMediaMaps = new HashMap<>();
    /**
     * Category chosen in the selector; toRelease refuses to submit while it is null.
     */
    private PKCateTypeBean deptBean;
    /**
     * Caps picker selection and decides whether the grid still shows the add tile.
     */
    public static final int localMediaMaxSize = 3;  // 图片/视频 最大附件数量
    private Map<String, LocalMedia> mLocalMediaMaps = new HashMap<>();
    /**
     * Three states: null means nothing is attached, so the user is asked for images or videos;
     * true means images only; false means videos only.
     */
    private Boolean isSelectImage = null;
    /**
     * Category names shown by the selector, kept in the same order as reportCateBeanList so a
     * selected position indexes both.
     */
    private List<String> cateList = new ArrayList<>();
    private List<PKCateTypeBean> reportCateBeanList = new ArrayList<>();
    private GridUploadMediaAdapter uploadMediaAdapter;
    /**
     * Server paths of uploaded files, filled by upload callbacks in completion order.
     */
    private ArrayList<String> imgPathServer = new ArrayList<>();
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.gv_selected_img)
    GridView mGvSelectedImg;
    @BindView(R.id.ll_video_selected)
    LinearLayout mLlVideoArea;
    @BindView(R.id.video_selected)
    VideoView mVideoView;
    @BindView(R.id.tvd_address)
    TextViewDrawable mTvdAddress;
    @BindView(R.id.tvd_dept)
    TextViewDrawable mTvdDept;
    @BindView(R.id.tv_sumit)
    TextView tvSubmit;
    // Publishes once every selected file has been uploaded
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is posted once per successful upload. With two files, the first message
            // sees one path against two selections and waits; the second sees two and publishes.
            // removeMessages drops any still-queued duplicates so upload runs once.
            if (msg.what == 0) {
                if (imgPathServer.size() == localMedias.size()) {
                    removeMessages(0);
                    dismissLoadingDialog();
                    upload(imgPathServer);
                }
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_upload_pk;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("我要拍");
        singleSelectorView = new SingleSelectorView(this, cateList);
        // Starts the grid with just the add tile so the user has something to tap.
        mMedias.add(null);
        uploadMediaAdapter = new GridUploadMediaAdapter(mContext, mMedias);
        uploadMediaAdapter.setShowDeleteIcon(true);
        mGvSelectedImg.setAdapter(uploadMediaAdapter);
        // Loads categories asynchronously; the selector stays empty until the response arrives.
        getTypeList();

    }

    @OnClick({R.id.ll_location, R.id.tvd_address, R.id.ll_dept, R.id.tvd_dept, R.id.tv_sumit})
    public void onClick(View view) {
        switch (view.getId()) {
            // The label and its enclosing row both lead to the same action.
            case R.id.tvd_address:
            case R.id.ll_location:
                ActivityUtils.startActivityForResult(mContext, NearbyLocationActivity.class, REQUEST_LOCATION_ADDRESS);
                break;
            case R.id.tvd_dept:
            case R.id.ll_dept:
                singleSelectorView.showConditionalSelectorView();
                break;
            case R.id.tv_sumit:
                toRelease();
                break;
            default:
                break;

        }
    }

    /**
     * Drops the add tile from the media list, then checks category, place and content in that
     * order. The first missing one shows a toast and stops; the title is not checked.
     */
    private void toRelease() {
        List<UploadMedia> uploadMediaList = new ArrayList<>();
        for (int i = 0; i < mMedias.size(); i++) {
            if (mMedias.get(i) != null) {
                uploadMediaList.add(mMedias.get(i));
            }
        }

        if (deptBean == null) {
            ToastUtils.showToast("请选择话题分类");
            return;
        }
        if (StringUtils.isEmpty(mTvdAddress.getText().toString().trim())) {
            ToastUtils.showToast("请选地点");
            return;
        }

        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            ToastUtils.showToast("请输入内容");
            return;
        }
        showLoadingDialog("");
        uploadMaterial(uploadMediaList);

    }

    private void uploadMaterial(List<UploadMedia> uploadMediaList) {
        // With no attachments, the upload step is skipped and the post is sent with an empty
        // material array.
        if (uploadMediaList != null && !uploadMediaList.isEmpty()) {
            // Each submit counts its uploads from zero: paths from an earlier, partly failed one go.
            imgPathServer.clear();
            // All uploads are queued at once, so server paths land in imgPathServer in completion
            // order, not grid order.
            for (int i = 0; i < uploadMediaList.size(); i++) {
                File file = new File(uploadMediaList.get(i).getPath());
                showLoadingDialog("正在上传...");
                Map<String, String> map = new HashMap<>();
                // Sends the file's extension, taken from its name, alongside a fixed "num" value.
                map.put("num", "3");
                String format = FileUtils.getFormatName(file.getName());
                map.put("ext", format);
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                MultipartBody.Part body = null;
                try {
                    // The multipart file name is URL-encoded as UTF-8, an encoding every Java
                    // runtime supports.
                    body = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), fileBody);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                RetrofitApi.getService(NewMediaApi.class)
                        .uploadImg("http://203.0.113.1:10010/api/media/upload/picupload", map, body)
                        .enqueue(new RmBaseCallBack<JSONObject>() {
                            @Override
                            public void onSuccessful(Call<JSONObject> call, JSONObject bean) {
                                // The server returns the stored file's path in "data".
                                imgPathServer.add(bean.getString("data"));
                                mHandler.sendEmptyMessage(0);
                            }

                            @Override
                            protected void onFail(String msg) {
                                super.onFail(msg);
                                // A failed upload only closes the dialog while the other uploads
                                // continue. The path count then stays short of the selection size,
                                // so the handler never publishes.
                                dismissLoadingDialog();
                            }
                        });
            }

        } else {
            upload(null);
        }
    }

    /**
     * Sends the post. The member id from the "vip_info" preference bean goes in the request map,
     * and everything else goes in the JSON body.
     */
    private void upload(ArrayList<String> mediaArray) {
        showLoadingDialog();
        VIPInfo vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);
        Map<String, Object> map = new HashMap<>();
        map.put("id", vipInfo.getMemberId());
        map.put("dustbin", 2);
        JSONObject param = new JSONObject();
        String[] mediaPaths = new String[0];
        if (mediaArray != null) {
            mediaPaths = new String[mediaArray.size()];
            mediaArray.toArray(mediaPaths);
        }
        // material is a JSON array string; when mediaArray is null it is "[]".
        param.put("material", JSON.toJSONString(mediaPaths));
        // The title field is always sent empty; mEtTitle is not read.
        param.put("title", "");
        param.put("address", mTvdAddress.getText().toString());
        param.put("content", mEtContent.getText().toString().trim());
        param.put("typeId", deptBean.getId());
        param.put("type", deptBean.getTypeName());
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.1:10010/api/activity/instaShot/addSaveOrUpdate", map, param)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject bean) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(bean.getString("message"));
                        // The screen closes only after the server accepts the post.
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        // Clears the collected paths so a resubmit does not count paths from this
                        // attempt.
                        imgPathServer.clear();
                        dismissLoadingDialog();
                    }
                });

    }


    @Override
    protected void initClick() {
        super.initClick();
        // The selector reports a position into cateList, which getTypeList filled in the same
        // order as reportCateBeanList.
        singleSelectorView.setSelectCallBack((content, position) -> {
            mTvdDept.setText(content);
            deptBean = reportCateBeanList.get(position);
        });

        // A filled tile with a path opens a preview; the add tile opens the image/video chooser.
        mGvSelectedImg.setOnItemClickListener((adapterView, view, position, id) -> {
            if (mMedias.get(position) != null) {
                if (!TextUtils.isEmpty(mMedias.get(position).getPath())) {
                    showBigImg(position);
                }
            } else {
                showMaterialDialog();
            }
        });

        // Removes the tapped item from both lists. A picker entry is matched by its compressed
        // path if compressed, otherwise its real path if non-empty, otherwise its plain path, so
        // later picks do not preselect the deleted file.
        uploadMediaAdapter.setDeleteCallback(new GridUploadMediaAdapter.DeleteCallback() {
            @Override
            public void iconDelete(UploadMedia uploadMedia) {
                List<LocalMedia> localMediaList = new ArrayList<>();
                for (int i = 0; i < localMedias.size(); i++) {
                    LocalMedia localMedia = localMedias.get(i);
                    String realPath;// 真实的path
                    realPath = localMedia.isCompressed()
                            ? localMedia.getCompressPath()
                            : !StringUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath()
                            : localMedia.getPath();
                    if (!uploadMedia.getPath().equals(realPath)) {
                        localMediaList.add(localMedias.get(i));
                    }
                }
                mMedias.remove(uploadMedia);
                localMedias.clear();
                localMedias.addAll(localMediaList);
                // Brings the add tile back once below the cap. With three videos and no tile,
                // deleting one leaves two videos plus the tile.
                if (mMedias.size() < localMediaMaxSize && !mMedias.contains(null)) {
                    mMedias.add(null);
                }
                // A size of 1 means only the add tile remains, so the kind resets to null.
                // Otherwise the first element, which is never the trailing tile, fixes the kind.
                isSelectImage = (mMedias.size() == 1 ? null : mMedias.get(0).getMimeType().contains("image"));
                uploadMediaAdapter.setList(mMedias);
                uploadMediaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches categories and rebuilds both lists. A null parse result leaves them empty, and the
     * selector is refreshed either way.
     */
    private void getTypeList() {
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuestGet("http://203.0.113.1:10010/api/activity/instaShot/selectType", new HashMap<>())
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject bean) {
                        // The category array arrives as a JSON string under "data".
                        List<PKCateTypeBean> pkCateTypeBeans = JSON.parseArray(bean.getString("data"), PKCateTypeBean.class);
                        reportCateBeanList.clear();
                        cateList.clear();
                        if (pkCateTypeBeans != null) {
                            reportCateBeanList.addAll(pkCateTypeBeans);
                        }
                        for (PKCateTypeBean reportBean : reportCateBeanList) {
                            cateList.add(reportBean.getTypeName());
                        }
                        singleSelectorView.notifyBindArrayList(cateList);
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                    }
                });

    }

    private void showMaterialDialog() {
        // Only when nothing is attached does the user choose; popup item 1 means images and 2
        // means videos.
        if (isSelectImage == null) {
            PopupWindowUtil.showSelectedPop(ToUploadPKActivity.this, "图片", "视频", null,
                    new PopupWindowUtil.PopSelectedCallback() {
                        @Override
                        public void itemClick(int type) {
                            switch (type) {
                                case 1:
                                    chooseImage();
                                    break;
                                case 2:
                                    chooseVideo();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else if (isSelectImage) {
            chooseImage();
        } else {
            chooseVideo();
        }
    }

    /**
     * Opens the picker for one to three videos of at most 60 seconds, preselecting localMedias so
     * the result replaces the whole selection.
     */
    private void chooseVideo() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .previewVideo(true)
                .isCamera(true)
                .maxSelectNum(localMediaMaxSize)
                .minSelectNum(1)
                .isWeChatStyle(true)
                .selectionMedia(localMedias)
                .compress(true)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .videoMaxSecond(60)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens the picker for up to three images with compression, preselecting the current
     * selection.
     */
    private void chooseImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)//单选or多选
                .previewImage(true)//是否可预览图片
                .isCamera(true)
                .isZoomAnim(true)
                .isWeChatStyle(true)
                .maxVideoSelectNum(localMediaMaxSize)//视频最大可选数量
                .maxSelectNum(localMediaMaxSize)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .selectionMedia(localMedias)
                .compress(true)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Collects every attached path. isVideo ends up reflecting the last attached item, and since
     * one list holds a single kind it tells the kind of all. Videos play only the tapped item;
     * images open a viewer over all paths at the tapped position, which matches because the add
     * tile is last.
     */
    private void showBigImg(int position) {
        ArrayList<String> imgList = new ArrayList<>();
        mMediaMaps.clear();
        boolean isVideo = false;
        for (int i = 0, l = mMedias.size(); i < l; i++) {
            if (mMedias.get(i) != null) {
                imgList.add(mMedias.get(i).getPath());
                isVideo = mMedias.get(i).getMimeType().contains("video");
            }
        }
        if (isVideo) {
            PlayVideoActivity.actionStart(mContext, mMedias.get(position).getPath(),"");
        } else {
            ShowBigImgActivity.actionStart(mContext, imgList, position, false);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the place and media stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_LOCATION_ADDRESS) { // 地理位置
            //保存选中的地址
            String address = data.getStringExtra("adree");
            mTvdAddress.setText(address);

        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            //添加媒体资料
            localMedias = PictureSelector.obtainMultipleResult(data);
            mMedias.clear();
            mMedias.addAll(UploadMedia.toList(localMedias));
            // The list returned by CollectUtils.repeatListWayTwo replaces mMedias, which is why
            // setList is called with the new reference below.
            mMedias = CollectUtils.repeatListWayTwo(mMedias);
            // An empty selection resets the kind to null; otherwise the first item's MIME type
            // decides it.
            isSelectImage = (mMedias.size() == 0 ? null : mMedias.get(0).getMimeType().contains("image"));
            // Image selections and an empty one get the add tile back. A video list below three has
            // no add tile.
            if (mMedias.size() < localMediaMaxSize) {
                if (isSelectImage == null || isSelectImage)
                    mMedias.add(null);
            }
            uploadMediaAdapter.setList(mMedias);
            uploadMediaAdapter.notifyDataSetChanged();


        }
    }
}
