package com.briravio.thApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.briravio.thApp.R;

import java.util.List;

public class LocationAdapter extends BaseAdapter {
    private List<PoiItem> list;
    private Context context;

    public LocationAdapter(List<PoiItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHodle hodle;
        if (view == null) {
            hodle = new ViewHodle();
            view = View.inflate(context, R.layout.item_location, null);
            hodle.name = view.findViewById(R.id.tv_name);
            hodle.address = view.findViewById(R.id.tv_address);
            view.setTag(hodle);
        } else {
            hodle = (ViewHodle) view.getTag();
        }
        hodle.name.setText(list.get(position).getTitle());
        hodle.address.setText(list.get(position).getSnippet());
        return view;
    }

    class ViewHodle {
        TextView name, address;
    }
}
