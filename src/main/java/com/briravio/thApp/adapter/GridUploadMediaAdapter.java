/*
 * Supplies GridView cells for media picked for upload: each UploadMedia shows its picture, a play
 * badge for videos and an optional delete icon. Local items load from a File built on their path,
 * and other items pass the path string to the loader unchanged. The adapter never changes its own
 * list. A delete tap only hands the item to the registered DeleteCallback, and new data comes in
 * through setList.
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
import com.briravio.thApp.bean.UploadMedia;

import java.io.File;
import java.util.List;

/**
 * gridview适配器，用于显示添加的多媒体
 */
public class GridUploadMediaAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<UploadMedia> uploadMedias;
    private Context mContext;
    private GlideImageLoader imageLoader;
    /**
     * The new value applies on the next getView call, so cells already drawn change only after
     * notifyDataSetChanged.
     */
    private boolean isShowDeleteIcon =false;//是否显示删除按钮
    private DeleteCallback deleteCallback;//删除回调

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        isShowDeleteIcon = showDeleteIcon;
    }

    public void setDeleteCallback(DeleteCallback deleteCallback){
        this.deleteCallback=deleteCallback;
    }
    public interface DeleteCallback{

      void iconDelete(UploadMedia uploadMedia);
    }

    public GridUploadMediaAdapter(Context context, List<UploadMedia> uploadMedias) {
        mContext = context;
        this.uploadMedias = uploadMedias;
        inflater = LayoutInflater.from(mContext);
        imageLoader = new GlideImageLoader();

    }
    /**
     * This only replaces the list reference, and the grid shows the new list after
     * notifyDataSetChanged.
     */
    public void setList(List<UploadMedia> uploadMedias){
        this.uploadMedias=uploadMedias;
    }
    @Override
    public int getCount() {
        return uploadMedias == null ? 0 : uploadMedias.size();
    }

    @Override
    public UploadMedia getItem(int position) {
        return uploadMedias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UploadMedia uploadMedia=uploadMedias.get(position);
        convertView = inflater.inflate(R.layout.item_gv_upload, null);
        ViewHolder holder = new ViewHolder();
        holder.image = convertView.findViewById(R.id.imageView1);
        holder.ivPlay = convertView.findViewById(R.id.iv_play);
        holder.ivDelete = convertView.findViewById(R.id.iv_delete);
        convertView.setTag(holder);
        // A null entry gets a bare cell: no image is loaded, the delete icon stays as inflated,
        // the play badge is hidden, and a delete tap passes null to the callback.
        if (uploadMedias.get(position) != null) {
            // isLocal picks the source: true wraps getPath in a File, and false passes the path
            // string to the loader unchanged.
            if (uploadMedia.isLocal()){
                imageLoader.displayImage(new File(uploadMedia.getPath()),holder.image);
            }else {
                imageLoader.displayImage(uploadMedia.getPath(),holder.image);
            }
            if (isShowDeleteIcon){
                holder.ivDelete.setVisibility(View.VISIBLE);
            }else {
                holder.ivDelete.setVisibility(View.GONE);
            }
        }
        if (uploadMedia==null){
            holder.ivPlay.setVisibility(View.GONE);
        }else {
            // The badge shows when the MIME type contains "video": "video/mp4" shows it and
            // "image/jpeg" hides it. A null MIME type throws NullPointerException.
            holder.ivPlay.setVisibility(uploadMedia.getMimeType().contains("video")?View.VISIBLE:View.GONE);
        }
        // The listener captures this position's uploadMedia, so the callback gets the exact object
        // to remove. It is attached even when the icon is hidden.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteCallback!=null){
                    deleteCallback.iconDelete(uploadMedia);
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public ImageView image,ivPlay,ivDelete;
    }
}
