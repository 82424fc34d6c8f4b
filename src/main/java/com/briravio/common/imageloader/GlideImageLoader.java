/*
 * Loads images into ImageViews through Glide, keyed to the view's context. Each string overload
 * first passes the url through RetrofitApi.resolve, so an http(s) url follows the api.base rewrite
 * while anything else, null included, reaches Glide unchanged.
 */
package com.briravio.common.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briravio.common.net.RetrofitApi;

import java.io.File;

/**
 * ImageLoader on Glide. Urls go through RetrofitApi.resolve (the api.base rewrite); local paths
 * pass unchanged. A placeholder also stands in when the load fails.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(RetrofitApi.resolve(url)).into(imageView);
    }

    public void displayImage(String url, int placeholderRes, ImageView imageView) {
        // The same resource serves as both placeholder and error image, so a failed load keeps
        // showing it.
        Glide.with(imageView.getContext()).load(RetrofitApi.resolve(url))
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public void displayImage(String url, Drawable placeholder, ImageView imageView) {
        Glide.with(imageView.getContext()).load(RetrofitApi.resolve(url))
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * A File is handed to Glide as is, with no url rewrite.
     */
    public void displayImage(File file, ImageView imageView) {
        Glide.with(imageView.getContext()).load(file).into(imageView);
    }

    public void displayImageCenterCrope(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(RetrofitApi.resolve(url)).centerCrop().into(imageView);
    }
}
