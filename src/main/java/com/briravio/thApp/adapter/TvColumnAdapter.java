/*
 * Fills layout_tv_item rows with a video's title and thumbnail, using one image loader per
 * adapter. The base class calls convert for each bound row and supplies the holder used to look up
 * views by id.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.LmVideoBean;

import java.util.List;

public class TvColumnAdapter extends BaseQuickAdapter<LmVideoBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader ;
    public TvColumnAdapter(Context context, @Nullable List<LmVideoBean> data) {
        super(R.layout.layout_tv_item, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, LmVideoBean item) {
        // Title and image are both set on every bind, so a recycled row never keeps an earlier
        // video's values.
        helper.setText(R.id.tv_title,item.getTitle());
        ImageView imageView = helper.getView(R.id.riv_thumb);
        imageLoader.displayImage(item.getThumb(),imageView);
    }
}
