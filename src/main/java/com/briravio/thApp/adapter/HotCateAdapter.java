/*
 * Binds category beans to rows of item_hot_cate_layout, showing each category's thumbnail through
 * one shared image loader and its type name as text; the base adapter calls convert once per bound
 * row.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.PKCateTypeBean;

import java.util.List;

public class HotCateAdapter  extends BaseQuickAdapter<PKCateTypeBean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;
    public HotCateAdapter(Context context, @Nullable List<PKCateTypeBean> data) {
        super(R.layout.item_hot_cate_layout, data);
        this.context = context;
        // One loader per adapter, reused by every row bind.
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, PKCateTypeBean item) {
        ImageView iv = helper.getView(R.id.iv);
        imageLoader.displayImage(item.getThumb(),iv);
        helper.setText(R.id.tv,item.getTypeName());
    }
}
