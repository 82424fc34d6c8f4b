/*
 * Lists point-of-interest results in a classic list adapter, each row showing the item's title and
 * its snippet as the address line. A new row is inflated and its two text views cached in a tag
 * holder. A recycled row reuses that holder, so scrolling only runs setText.
 */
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
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_location, null);
            holder.name = view.findViewById(R.id.tv_name);
            holder.address = view.findViewById(R.id.tv_address);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(list.get(position).getTitle());
        holder.address.setText(list.get(position).getSnippet());
        return view;
    }

    class ViewHolder {
        TextView name, address;
    }
}
