// Stand-in for Umeng U-Share's com.umeng.socialize.media.UMImage: an image (app resource) with title,
// thumbnail and description to share. The stand-in share sends no media, so none of them is kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
