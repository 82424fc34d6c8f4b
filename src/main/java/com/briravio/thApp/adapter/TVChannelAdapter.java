/*
 * Binds channel beans to item_tv_head_layout, showing each channel's thumbnail in the icon view
 * and its title as the name; TVLMAdapter uses the same layout and ids, so layout changes affect
 * both.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.ChannelBean;

import java.util.List;

public class TVChannelAdapter  extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;
    public TVChannelAdapter(Context context, @Nullable List<ChannelBean> data) {
        super(R.layout.item_tv_head_layout, data);
        this.context = context;
        // Each adapter creates its own loader, reused across all of its row binds.
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelBean item) {
        ImageView iv = helper.getView(R.id.icon_tv);
        imageLoader.displayImage(item.getThumb(),iv);
        helper.setText(R.id.tv_channel_name,item.getTitle());
    }
}
