/*
 * Lists service sections: each row shows a section title and a four-column grid of that section's
 * entries, rendered by a nested FwInnerAdapter.
 */
package com.briravio.thApp.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.FwBean;

import java.util.List;

public class FwOutAdapter extends BaseQuickAdapter<FwBean, BaseViewHolder> {
    private Context context;

    public FwOutAdapter(Context context, @Nullable List<FwBean> data) {
        super(R.layout.item_fw_out_layout, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, FwBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        RecyclerView rv_data = helper.getView(R.id.rv_data);
        // A span count of 4 puts four entries on each line, so 9 entries fill three lines of 4, 4
        // and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rv_data.setLayoutManager(layoutManager);
        // A fresh inner adapter is created on each bind, so a recycled row always shows this
        // section's own list.
        FwInnerAdapter fwInnerAdapter = new FwInnerAdapter(context, item.getList());
        rv_data.setAdapter(fwInnerAdapter);

    }
}
