/*
 * Binds each entry of a service section as an icon and a title; a tap opens WebviewActivity on the
 * entry's app link with its title.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.FwBean;

import java.util.List;

public class FwInnerAdapter extends BaseQuickAdapter<FwBean.ListBean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public FwInnerAdapter(Context context, @Nullable List<FwBean.ListBean> data) {
        super(R.layout.item_fw_inner_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();

    }

    @Override
    protected void convert(BaseViewHolder helper, final FwBean.ListBean item) {
        ImageView iv_img = helper.getView(R.id.iv_icon);
        imageLoader.displayImage(item.getThumb(), iv_img);
        helper.setText(R.id.tv_title,item.getTitle());
        // The listener is reset on each bind, so a recycled holder opens the item it currently
        // shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built on mContext, which is not the context field set in this
                // class's constructor.
                Intent intent=new Intent(mContext, WebviewActivity.class);
                // The link is passed as is, with no emptiness check before launch.
                intent.putExtra("url",item.getLinkerapp());
                intent.putExtra("title",item.getTitle());
                ActivityUtils.startActivity( mContext, intent);
            }
        });

    }
}
