/*
 * Renders one post in a feed: avatar, author, update time, content, topic, reply status and an
 * attachment area chosen from the material list. convert first hides every attachment view, then
 * parses the material JSON array and lets getItemType pick one layout. Taps on grid images open a
 * full-screen viewer at the tapped position. Taps on the media block and the feedback area go to
 * the base class's child-click listener.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.widget.MyGridView;
import com.briravio.thApp.R;
import com.briravio.thApp.activity.ShowBigImgActivity;
import com.briravio.thApp.bean.PKListBean;

import java.util.ArrayList;
import java.util.List;

public class PKAdapter extends BaseQuickAdapter<PKListBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader;

    public PKAdapter(Context context, @Nullable List<PKListBean> data) {
        super(R.layout.item_pk_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, PKListBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_dw = helper.getView(R.id.tv_dw);
        TextView tv_status = helper.getView(R.id.tv_status);
        LinearLayout ll_three_imgs = helper.getView(R.id.ll_three_imgs);
        RelativeLayout rl_video = helper.getView(R.id.rl_vedio);
        ImageView iv_big_img = helper.getView(R.id.iv_big_img);
        ImageView iv_play = helper.getView(R.id.iv_play);
        // Hidden before the switch because rows are recycled; only the chosen case turns its views
        // back on.
        ll_three_imgs.setVisibility(View.GONE);
        MyGridView gv_imgs = helper.getView(R.id.gv_imgs);
        rl_video.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        tv_user_name.setText(item.getCreateName());
        imageLoader.displayImage(item.getAvatar(), R.mipmap.cm_icon_default_head,iv_head);
        tv_time.setText(item.getUpdateTime());
        tv_content.setText(item.getContent());
        tv_dw.setText("话题："+item.getType());
        // Only a status of exactly "0" shows as awaiting reply; any other value, null included,
        // shows as replied.
        tv_status.setText("0".equals(item.getStatus())?"待回复":"已回复");
        final List<String> imgs = JSON.parseArray(item.getMaterial(), String.class);

        // getItemType maps a null or empty list to "normal", so no attachment view is shown.
        switch (getItemType(imgs)) {
            case "normal":
                break;
            case "img":
                rl_video.setVisibility(View.VISIBLE);
                imageLoader.displayImage(imgs.get(0),R.mipmap.img_default, iv_big_img);
                break;
            case "pictures":
                ll_three_imgs.setVisibility(View.VISIBLE);
                gv_imgs.setAdapter(new GridImgAdapter(mContext,imgs,false));
                break;
            case "video":
                rl_video.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
                imageLoader.displayImage(imgs.get(0),R.mipmap.img_default, iv_big_img);
                break;
                default:break;
        }

        if (imgs != null) {
            // Copies the paths into an ArrayList for the viewer, which receives the tapped grid
            // position as its start index.
            final ArrayList img = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                img.add(imgs.get(i));
            }
            gv_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    ShowBigImgActivity.actionStart(mContext,img,position,false);
                }
            });
        }

        // Both ids become child-click targets, handled by whoever set the adapter's child-click
        // listener, not here.
        helper.addOnClickListener(R.id.rl_vedio,R.id.ll_feedback);
    }
    //获取日志的数据类型
    private String getItemType(List<String> img) {

        // Only the first entry decides video: ["a.mp4","b.jpg"] gives "video", ["a.jpg"] gives
        // "img", ["a.jpg","b.jpg"] gives "pictures", and null or [] gives "normal".
        if (img != null && img.size() > 0) {
            String firstImg = img.get(0);

            if (firstImg.endsWith(".mp4")) {
                return "video";
            } else if (img.size() > 1) {
                return "pictures";
            } else {
                return "img";
            }
        }

        return "normal";
    }
}
