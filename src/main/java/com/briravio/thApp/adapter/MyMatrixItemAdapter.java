/*
 * Shows each matrix entry as an icon and a name, and opens a web detail screen when the row is
 * tapped. The tap handler packs a title and a page address into a JSON string, the form
 * NewsWebDetailActivity.actionStart is given here.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.thApp.R;
import com.briravio.thApp.activity.NewsWebDetailActivity;
import com.briravio.thApp.bean.MatrixBean;

import java.util.List;

public class MyMatrixItemAdapter extends BaseQuickAdapter<MatrixBean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public MyMatrixItemAdapter(Context context, @Nullable List<MatrixBean> data) {
        super(R.layout.item_matrix_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, final MatrixBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        imageLoader.displayImage(item.getMatrixIcon(),imageView);
        helper.setText(R.id.tv_title, item.getMatrixName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is captured as final, so the click uses the bean bound in this call; a
                // recycled row gets a new listener on its next bind.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title",item.getMatrixName());
                // The address is a fixed web page with the matrix id appended as a query
                // parameter.
                jsonObject.put("url", "http://203.0.113.10:19999/apphtml/#/everyPlace?matrixId="+item.getId());

                NewsWebDetailActivity.actionStart(context,jsonObject.toJSONString());
            }
        });
    }
}
