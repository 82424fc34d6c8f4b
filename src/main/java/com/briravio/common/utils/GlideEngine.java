/*
 * Image engine that PictureSelector calls to load pictures, kept as one lazily created instance.
 * Each load method builds a Glide request tied to the given context. Grid and folder thumbnails
 * get fixed sizes with centre cropping. Preview requests decode a Bitmap into PreviewTarget, which
 * shows either the ImageView or the subsampling long-image view, sets the other one's visibility
 * to match, and reports loading start and end to the optional callback.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image engine on Glide: thumbnails, folder covers, gifs and the preview
 * (a long image goes to the subsampling view).
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap is needed because PreviewTarget reads the decoded width and height to decide
        // whether the image is long.
        Glide.with(context).asBitmap().load(url)
                .into(new PreviewTarget(imageView, longImageView, callback));
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // A null callback makes PreviewTarget skip its loading notifications.
        Glide.with(context).asBitmap().load(url)
                .into(new PreviewTarget(imageView, longImageView, null));
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // sizeMultiplier scales the 180 by 180 override, so the folder cover is decoded at about
        // 90 by 90 pixels.
        Glide.with(context).asBitmap().load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif decodes an animated drawable, so the gif plays instead of showing one frame.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid thumbnails are decoded at 200 by 200 and cropped to fill the cell.
        Glide.with(context).load(url)
                .override(200, 200)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Shows a long image in the subsampling view and anything else in the ImageView, reporting
     * loading start and end to the callback.
     */
    private static class PreviewTarget extends ImageViewTarget<Bitmap> {
        /**
         * May be null; in that case every result goes to the ImageView.
         */
        private final SubsamplingScaleImageView longImageView;
        /**
         * May be null; every use checks for it first.
         */
        private final OnImageCompleteCallback callback;

        PreviewTarget(ImageView view, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            super(view);
            this.longImageView = longImageView;
            this.callback = callback;
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // super shows the placeholder; the callback then shows the loading indicator.
            super.onLoadStarted(placeholder);
            if (callback != null) {
                callback.onShowLoading();
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // Hides the loading indicator on failure too, so it does not keep spinning.
            super.onLoadFailed(errorDrawable);
            if (callback != null) {
                callback.onHideLoading();
            }
        }

        @Override
        protected void setResource(@Nullable Bitmap resource) {
            // Hidden before the null check, so the indicator also clears when no bitmap arrives.
            if (callback != null) {
                callback.onHideLoading();
            }
            if (resource == null) {
                return;
            }
            // eqLongImage can only be true when a long view exists, so the long-view calls below
            // never run on null.
            boolean eqLongImage = longImageView != null
                    && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
            if (longImageView != null) {
                longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
            }
            // view is the ImageView held by ImageViewTarget; it is hidden whenever the long view
            // takes over.
            view.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
            if (eqLongImage) {
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                // cachedBitmap marks the bitmap as owned elsewhere (Glide) so the subsampling view
                // does not recycle it; the state starts it at point (0,0) with orientation 0.
                longImageView.setImage(ImageSource.cachedBitmap(resource),
                        new ImageViewState(0, new PointF(0, 0), 0));
            } else {
                view.setImageBitmap(resource);
            }
        }
    }
}
