/*
 * Shows each CertificateListBean as a row with its type name, a status label and an image, passing
 * certificateCount to a GlideImageLoader. The integer status is turned into text by getStatusText
 * before it reaches the row.
 */
package com.briravio.wmlib.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.CertificateListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * describe： 我的证书
 */
public class WmZSListAdapter extends BaseQuickAdapter<CertificateListBean, BaseViewHolder> {
    /**
     * One loader per adapter, reused by every bound row.
     */
    private GlideImageLoader imageLoader = new GlideImageLoader();

    public WmZSListAdapter(@Nullable List<CertificateListBean> data) {
        super(R.layout.wm_item_zs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CertificateListBean item) {
        helper.setText(R.id.tv_title, item.getCertificateTypeName());
        helper.setText(R.id.tv_status, getStatusText(item.getCertificateStatus()));
        ImageView ivImg = helper.getView(R.id.iv_img);
        imageLoader.displayImage(item.getCertificateCount(), ivImg);
    }

    //1待审核 2审核通过 3审核驳回
    private String getStatusText(int status) {
        // Only 1, 2 and 3 have labels; any other value, including the int default 0 when no status
        // was set, gives an empty label.
        switch (status) {
            case 1:
                return "审核中";
            case 2:
                return "审核通过";
            case 3:
                return "审核驳回";
            default:
                return "";
        }
    }
}
