/*
 * Binds each comment row from its bean: an avatar loaded through the Glide loader with a default
 * head image, the nickname, the text and a formatted time.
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
import com.briravio.thApp.bean.CommentListBean;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentListBean.ContentBean.RslistBean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public CommentListAdapter(Context context, @Nullable List<CommentListBean.ContentBean.RslistBean> data) {
        super(R.layout.item_comment_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ContentBean.RslistBean item) {
        ImageView iv_comment_head = helper.getView(R.id.iv_comment_head);
        imageLoader.displayImage(item.getAvatar(), R.mipmap.cm_icon_default_head, iv_comment_head);
        helper.setText(R.id.tv_comment_nickname, item.getAlias());
        helper.setText(R.id.tv_comment_content, item.getContent());
        // addtime is a count of seconds held in a string, and multiplying by 1000L gives
        // milliseconds for DateUtils.MonthDate, so "1700000000" becomes 1700000000000. A null or
        // non-numeric addtime makes Long.parseLong throw NumberFormatException.
        helper.setText(R.id.tv_comment_time, DateUtils.MonthDate(Long.parseLong(item.getAddtime())*1000L));

    }
}
