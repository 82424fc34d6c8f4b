/*
 * Binds points records to the shared wm_item_record row: title, formatted creation time and a
 * signed score.
 */
package com.briravio.wmlib.adapter;

import androidx.annotation.Nullable;

import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.PointsBean;
import com.briravio.wmlib.util.WmDateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * describe： 积分明细
 */
public class WmPointsAdapter extends BaseQuickAdapter<PointsBean, BaseViewHolder> {

    public WmPointsAdapter(@Nullable List<PointsBean> data) {
        super(R.layout.wm_item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsBean item) {
        // Score is text and null counts as "0". A leading minus is kept, anything else gets a
        // plus: "5" gives "+5", "-3" stays "-3", null gives "+0".
        String score = item.getScore() == null ? "0" : item.getScore();
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, WmDateUtil.formatTime(item.getCreateTime()));
        helper.setText(R.id.tv_value, score.startsWith("-") ? score : "+" + score);
    }
}
