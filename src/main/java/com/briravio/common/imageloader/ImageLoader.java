package com.briravio.common.imageloader;

import android.widget.ImageView;

/**
 * Loads an image url (or local path) into an ImageView.
 */
public interface ImageLoader {

    void displayImage(String url, ImageView imageView);
}
