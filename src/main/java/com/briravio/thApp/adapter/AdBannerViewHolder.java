/*
 * Builds and binds one page of the ad carousel: createView inflates the page, hides its title and
 * keeps the context, then onBind loads an ADBean's thumbnail and wires a tap. The tap opens
 * WMHomeActivity when the bean's project sign is "wenming". Otherwise it opens WebviewActivity on
 * the bean's app link, passing title, url and image as extras. createView must run before onBind,
 * since onBind uses the views, loader and context it stores.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.ADBean;
import com.briravio.wmlib.activity.WMHomeActivity;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class AdBannerViewHolder implements MZViewHolder<ADBean> {
    private Context mContext;
    private ImageView imageView;
    private TextView tvTitle;
    private ImageLoader imageLoader;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.banner_detial,null);
        imageView= view.findViewById(R.id.iv_img);
        tvTitle= view.findViewById(R.id.tv_title);
        // The title is hidden once here, and onBind still sets its text, so the page shows only
        // the image.
        tvTitle.setVisibility(View.GONE);
        imageLoader = new GlideImageLoader();
        mContext=context;
        return view;
    }

    @Override
    public void onBind(Context context, int position, ADBean bean) {
        // 数据绑定
        imageLoader.displayImage(bean.getThumb(),imageView);
        tvTitle.setText(bean.getTitle());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check comes first, so a "wenming" bean opens WMHomeActivity even when its
                // app link is empty.
                if("wenming".equals(bean.getProjectsign())){
                    ActivityUtils.startActivity( mContext, WMHomeActivity.class);
                }else {
                    // For any other bean, a link that StringUtils.isEmpty reports as empty makes
                    // the tap do nothing.
                    if(StringUtils.isEmpty(bean.getLinkerapp())){
                        return;
                    }
                    Intent intent=new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("title",bean.getTitle());
                    intent.putExtra("url",bean.getLinkerapp());
                    intent.putExtra("img",bean.getThumb());
                    ActivityUtils.startActivity( mContext, intent);
                }

            }
        });
    }
}
