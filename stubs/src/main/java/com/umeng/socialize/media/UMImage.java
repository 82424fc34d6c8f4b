// Stand-in for Umeng U-Share's com.umeng.socialize.media.UMImage: an image (app resource) with title,
// thumbnail and description to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;
    private String title;
    private String description;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
