/*
 * Backs a grid of images in which each cell inflates the item layout and loads the string at its
 * position into that layout's ImageView. isLoadFile is true unless the three-argument constructor
 * passes false, and it decides whether the string is wrapped in a File as a local path or handed
 * to the loader as it is. A null list counts as empty.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.wmlib.R;

import java.io.File;
import java.util.List;

public class WmGridImgAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> results;
	private LayoutInflater inflater;
	private GlideImageLoader imageLoader;
	private boolean isLoadFile=true;

	public WmGridImgAdapter(Context mContext, List<String> results) {
		this.mContext = mContext;
		this.results = results;
		inflater = LayoutInflater.from(mContext);
		imageLoader = new GlideImageLoader();
	}

	public WmGridImgAdapter(Context mContext, List<String> results,boolean isLoadFile) {
		this.mContext = mContext;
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
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.wm_item_gridview_sc, null);
		ViewHolder holder = new ViewHolder();
		holder.image = convertView.findViewById(R.id.imageView1);
		convertView.setTag(holder);
		// Null entries skip loading, so the cell keeps whatever image the item layout gives it.
		if (results.get(position) != null) {
			if(isLoadFile){
				imageLoader.displayImage(new File(results.get(position)), holder.image);
			}else {
				imageLoader.displayImage(results.get(position), holder.image);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
	}
}
