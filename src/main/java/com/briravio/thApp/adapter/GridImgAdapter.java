/*
 * Supplies GridView cells that each show one image from a list of strings, read either as local
 * file paths or passed straight to the Glide loader. The choice is fixed per adapter by
 * isLoadFile, which only the three-argument constructor can change.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.thApp.R;

import java.io.File;
import java.util.List;

/**
 * gridview适配器，用于显示图片
 */
public class GridImgAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> results;
    private Context mContext;
    private GlideImageLoader imageLoader;
    /**
     * Defaults to true, so the two-argument constructor treats every string as a file path.
     */
    private boolean isLoadFile =true;//是否要加载本地文件

    public GridImgAdapter(Context context, List<String> results) {
        mContext = context;
        this.results = results;
        inflater = LayoutInflater.from(mContext);
        imageLoader = new GlideImageLoader();

    }

    public GridImgAdapter(Context context, List<String> results,boolean isLoadFile) {
        mContext = context;
        this.results = results;
        this.isLoadFile = isLoadFile;
        inflater = LayoutInflater.from(mContext);
        imageLoader = new GlideImageLoader();
    }
    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw string at that position, whether it is a path or a URL.
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, and the convertView passed in is not reused.
        convertView = inflater.inflate(R.layout.item_gridview_sc, null);
        ViewHolder holder = new ViewHolder();
        holder.image = convertView.findViewById(R.id.imageView1);
        convertView.setTag(holder);
        // A null entry still gets a cell, but no image is loaded into it.
        if (results.get(position) != null) {
            if (isLoadFile){
                // Wrapping the string in a File selects the loader's file overload instead of its
                // string overload.
                imageLoader.displayImage(new File(results.get(position)),holder.image);
            }else {
                imageLoader.displayImage(results.get(position),holder.image);
            }
        }
        return convertView;
   }

    public class ViewHolder {
        public ImageView image;
    }
}
