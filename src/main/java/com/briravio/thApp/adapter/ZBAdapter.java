/*
 * Lists activities with a cover image, a name and a status label. The label reads 直播 when
 * live_status is 1. Otherwise the current time, formatted by DateUtils.getTime2, is compared with
 * the item's start time. A comparison result of 1 gives 筹划, and any other result gives 回放.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.ZBResponseBean;

import java.util.List;

public class ZBAdapter extends BaseQuickAdapter<ZBResponseBean.ActivitiesBean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public ZBAdapter(Context context, @Nullable List<ZBResponseBean.ActivitiesBean> data) {
        super(R.layout.item_zb_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZBResponseBean.ActivitiesBean item) {
        ImageView iv = helper.getView(R.id.iv_big);
        // The cover comes from the nested page object, which every item must carry; the start time
        // is read from it only when the item is not live.
        imageLoader.displayImage(item.getPage().getLive_img(), iv);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_live_status, item.getLive_status() == 1 ? "直播" :
                DateUtils.timeCompare(DateUtils.getTime2(System.currentTimeMillis()),
                        item.getPage().getStart_time()
                ) == 1 ?
                        "筹划"
                        : "回放");
    }
}
