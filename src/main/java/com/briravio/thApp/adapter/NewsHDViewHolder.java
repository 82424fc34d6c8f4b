/*
 * Builds and fills one banner page for a news item. createView inflates the layout and caches its
 * image view, title view, context and loader. onBind then shows the thumbnail and title and sets a
 * click handler. createView has to run before onBind, because onBind uses the views and loader
 * that createView sets up.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.StringUtils;
import com.briravio.thApp.R;
import com.briravio.thApp.activity.NewsWebDetailActivity;
import com.briravio.thApp.bean.NewsBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class NewsHDViewHolder implements MZViewHolder<NewsBean> {
    private ImageView imageView;
    private TextView tvTitle;
    private GlideImageLoader imageLoader;
    private Context mContext;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.banner_detial, null);
        imageView = view.findViewById(R.id.iv_img);
        tvTitle = view.findViewById(R.id.tv_title);
        mContext = context;
        imageLoader = new GlideImageLoader();
        return view;
    }

    @Override
    public void onBind(Context context, int position, final NewsBean newsBean) {
        // 数据绑定
        imageLoader.displayImage(newsBean.getThumb(), imageView);
        tvTitle.setText(newsBean.getTitle());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                // When the news item has a link of its own, that link opens with sharing enabled
                // and the thumbnail as cover. When the link is empty, a fixed details page with
                // the news id opens with sharing off and an empty cover.
                jsonObject.put("title",newsBean.getTitle());
                jsonObject.put("url", StringUtils.isEmpty(newsBean.getLinkerapp()) ? "http://203.0.113.10:19999/apphtml/#/details"+"?id="+newsBean.getId() : newsBean.getLinkerapp());
                jsonObject.put("needToShare",StringUtils.isEmpty(newsBean.getLinkerapp()) ? false : true);
                jsonObject.put("coverImg",StringUtils.isEmpty(newsBean.getLinkerapp()) ? "" : newsBean.getThumb());
                NewsWebDetailActivity.actionStart(mContext,jsonObject.toJSONString());
            }
        });
    }

}
