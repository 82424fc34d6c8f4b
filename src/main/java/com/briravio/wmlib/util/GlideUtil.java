/*
 * Loads an image address into an ImageView with Glide after passing it through
 * RetrofitApi.resolve.
 */
package com.briravio.wmlib.util;

import android.content.Context;
import android.widget.ImageView;

import com.briravio.common.net.RetrofitApi;
import com.bumptech.glide.Glide;

/**
 * describe： 图片加载（加载中和失败时显示占位图）
 */
public class GlideUtil {

    public static void load(Context context, int placeholderRes, String url, ImageView imageView) {
        // The same resource covers loading and failure, so a failed load looks like one still in
        // progress.
        Glide.with(context)
                .load(RetrofitApi.resolve(url))
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }
}
