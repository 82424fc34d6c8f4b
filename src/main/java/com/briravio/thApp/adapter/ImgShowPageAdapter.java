/*
 * Pages through a list of image paths, one zoomable photo view per page. instantiateItem inflates
 * a fresh page, loads it as a local file or as a plain string depending on the constructor flag,
 * and adds it to the container. destroyItem removes that same view, and isViewFromObject matches
 * page and view by identity. A tap on any photo calls the optional click callback, and
 * POSITION_NONE makes notifyDataSetChanged rebuild every page.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.thApp.R;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.util.List;

public class ImgShowPageAdapter extends PagerAdapter {
    private List<String> imgPaths;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * When true every path is wrapped in a File; when false the string goes to the loader
     * unchanged, so one adapter cannot mix both kinds.
     */
    private boolean isLoadFile =false;
    private GlideImageLoader imageLoader;
    private ImgClickBack imgClickBack;
    public ImgShowPageAdapter(Context context, List<String> imgPaths,boolean isLoadFile) {
        this.imgPaths = imgPaths;
        this.context = context;
        this.isLoadFile = isLoadFile;
        mInflater = LayoutInflater.from(context);
        imageLoader = new GlideImageLoader();
    }

    public void setImgClickBack(ImgClickBack imgClickBack) {
        this.imgClickBack = imgClickBack;
    }

    public interface ImgClickBack{
        void imgClick();
    }

    @Override
    public int getCount() {
        // imgPaths must be non-null. Its size is the page count.
        return imgPaths.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; the view is attached to the container by addView below.
        View view = mInflater.inflate(R.layout.img_view_layout, null);
        PhotoView iv = view.findViewById(R.id.imgview);
        if(isLoadFile){
            imageLoader.displayImage(new File(imgPaths.get(position)),iv);
        }else {
            imageLoader.displayImage(imgPaths.get(position),iv);
        }
        iv.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // The callback is read at tap time, so it may be set or replaced after pages
                // already exist.
                if(imgClickBack !=null){
                    imgClickBack.imgClick();
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }
}
