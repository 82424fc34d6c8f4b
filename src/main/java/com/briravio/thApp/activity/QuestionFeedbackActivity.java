/*
 * Shows one PKListBean passed as a Serializable extra: its author, time and text, the author's
 * media, and a feedback text with its own image grid. Both media lists come as JSON arrays of URL
 * strings from getMaterial and getBackMaterial. getItemType sorts the first list into video,
 * single image, several pictures or none, and setContent shows the matching view. Taps on either
 * grid or on the single media area parse the JSON again and open ShowBigImgActivity at the tapped
 * position, or PlayVideoActivity for a video.
 */
package com.briravio.thApp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.MyGridView;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.adapter.GridImgAdapter;
import com.briravio.thApp.bean.PKListBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionFeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_three_imgs) //图片或视频
            LinearLayout llThreeImgs;
    @BindView(R.id.gv_imgs)
    MyGridView gridView;
    @BindView(R.id.rl_vedio)  //图片或视频
            RelativeLayout rlVideo;
    @BindView(R.id.iv_big_img)  //图片或视频
            ImageView ivBig;
    @BindView(R.id.iv_play)
            ImageView ivPlay;
    @BindView(R.id.tv_feedback)
            TextView tvFeedback;
    @BindView(R.id.gv_feedback_imgs)
            GridView gvFeedbackImgs;
    /**
     * Set once in initView and read again by the click handlers to parse the material lists.
     */
    private PKListBean exposureListBean;
    private GridImgAdapter gvFeedbackAdapter;

    /**
     * exposureBean travels as a Serializable extra, so PKListBean and everything it holds must be
     * serializable.
     */
    public static void actionStart(Context context, PKListBean exposureBean) {
        Intent intent = new Intent(context, QuestionFeedbackActivity.class);
        intent.putExtra("PARAM1", exposureBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("回复详情");
        exposureListBean = (PKListBean) getIntent().getSerializableExtra("PARAM1");
        // With no bean, every view keeps its layout default.
        if (exposureListBean != null) {
            tvUserName.setText(exposureListBean.getCreateName());
            imageLoader.displayImage(exposureListBean.getAvatar(), R.mipmap.cm_icon_default_head, ivHead);
            tvTime.setText(exposureListBean.getUpdateTime());
            tvContent.setText(exposureListBean.getContent());
            // When parsing yields null, setContent is skipped and the media views stay as the
            // layout has them.
            List<String> materials = JSON.parseArray(exposureListBean.getMaterial(), String.class);
            if (materials != null)
                //设置相关内容
                setContent(materials);
            // The feedback line is shown only when the back text is non-empty, but its text is set
            // either way.
            tvFeedback.setVisibility(!StringUtils.isEmpty(exposureListBean.getBackText()) ? View.VISIBLE : View.GONE);
            tvFeedback.setText(exposureListBean.getBackText());
            List<String> backMaterials = JSON.parseArray(exposureListBean.getBackMaterial(), String.class);
            if (backMaterials != null) {
                gvFeedbackAdapter = new GridImgAdapter(mContext, backMaterials, false);
                gvFeedbackImgs.setAdapter(gvFeedbackAdapter);
                gvFeedbackImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The JSON is parsed again into an ArrayList for the viewer, and position
                        // indexes that list, matching the adapter built from the same string.
                        ArrayList<String> imgDataList = new ArrayList<>();
                        List<String> list = JSON.parseArray(exposureListBean.getBackMaterial(), String.class);
                        for (int i = 0; i < list.size(); i++)
                            imgDataList.add(list.get(i));
                        ShowBigImgActivity.actionStart(mContext, imgDataList, position, false);
                    }
                });
            }
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        rlVideo.setOnClickListener(this);
        // This grid only has items in the "pictures" case, so the handler only fires for lists of
        // two or more non-video entries.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> imgDataList = new ArrayList<>();
                List<String> list = JSON.parseArray(exposureListBean.getMaterial(), String.class);
                for (int j = 0; j < list.size(); j++)
                    imgDataList.add(list.get(j));
                ShowBigImgActivity.actionStart(mContext, imgDataList, position, false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_feedback;
    }

    /**
     * Only the first entry is shown in the single-media cases; for example ["c.mp4", "d.jpg"]
     * counts as a video and shows only c.mp4 as the cover, and "normal" shows nothing.
     */
    private void setContent(List<String> materials) {
        switch (getItemType(materials)) {
            case "video":
                rlVideo.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                imageLoader.displayImage(materials.get(0), R.mipmap.img_default, ivBig);
                break;
            case "pictures":
                llThreeImgs.setVisibility(View.VISIBLE);
                gridView.setAdapter(new GridImgAdapter(mContext, materials, false));
                break;
            case "normal":

                break;
            case "img":
                rlVideo.setVisibility(View.VISIBLE);
                imageLoader.displayImage(materials.get(0), R.mipmap.img_default, ivBig);
                break;
        }
    }

    /**
     * Only the first entry is checked for the ".mp4" suffix, and endsWith is case-sensitive, so
     * "clip.MP4" counts as an image; for example ["a.jpg"] gives "img" and ["a.jpg", "b.jpg"]
     * gives "pictures".
     */
    private String getItemType(List<String> materials) {
        if (materials != null && materials.size() > 0) {
            if (materials.get(0).endsWith(".mp4")) {
                return "video";
            } else {
                if (materials.size() > 1) {
                    return "pictures";
                } else {
                    return "img";
                }
            }
        } else return "normal";
    }

    /**
     * Only rlVideo is registered, and it is shown for both "video" and "img", so the suffix is
     * checked again to choose between the player and the image viewer.
     */
    @Override
    public void onClick(View view) {
        ArrayList<String> imgDataList = new ArrayList<>();
        List<String> list = JSON.parseArray(exposureListBean.getMaterial(), String.class);
        switch (view.getId()) {
            case R.id.rl_vedio:
                // For example ["x.mp4"] opens PlayVideoActivity with an empty title, and ["x.jpg"]
                // opens the viewer at index 0.
                if (list.get(0).endsWith(".mp4")) {
                    PlayVideoActivity.actionStart(mContext, list.get(0), "");
                } else {
                    imgDataList.add(list.get(0));
                    ShowBigImgActivity.actionStart(mContext, imgDataList, 0, false);
                }
                break;
        }
    }
}
