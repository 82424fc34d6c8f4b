/*
 * Binds service-time records to the same wm_item_record row as the points list: title, time via
 * WmDateUtil.formatTime, and hours with a 小时 suffix.
 */
package com.briravio.wmlib.adapter;

import androidx.annotation.Nullable;

import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.ServiceTimeBean;
import com.briravio.wmlib.util.WmDateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * describe： 服务时长明细
 */
public class WmServiceTimeAdapter extends BaseQuickAdapter<ServiceTimeBean, BaseViewHolder> {

    public WmServiceTimeAdapter(@Nullable List<ServiceTimeBean> data) {
        super(R.layout.wm_item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTimeBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, WmDateUtil.formatTime(item.getCreateTime()));
        // Hours are text and shown as they are: "2.5" becomes "2.5小时", null becomes "0小时".
        helper.setText(R.id.tv_value, (item.getHours() == null ? "0" : item.getHours()) + "小时");
    }
}
