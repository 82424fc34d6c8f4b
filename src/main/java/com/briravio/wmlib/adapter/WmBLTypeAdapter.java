/*
 * Renders each row of the topic picker with the wm_item_bl_type layout, writing only the topic
 * name.
 */
package com.briravio.wmlib.adapter;

import androidx.annotation.Nullable;

import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.UgcTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * describe： 发布话题
 */
public class WmBLTypeAdapter extends BaseQuickAdapter<UgcTypeBean, BaseViewHolder> {

    public WmBLTypeAdapter(@Nullable List<UgcTypeBean> data) {
        super(R.layout.wm_item_bl_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UgcTypeBean item) {
        // The name is wrapped in hash marks, so "Art" shows as "#Art#"; a null name prints as
        // "#null#".
        helper.setText(R.id.tv_name, "#" + item.getTypeName() + "#");
    }
}
