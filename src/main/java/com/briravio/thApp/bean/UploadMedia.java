/*
 * Describes one media file queued for upload: its path, MIME type, whether it is local and whether
 * its upload has succeeded. toList converts picker results into these, all marked local by the
 * field default and not yet uploaded.
 */
package com.briravio.thApp.bean;

import com.briravio.common.utils.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class UploadMedia {
    private String path;
    private String mimeType;
    // 是否本地
    private Boolean isLocal = true;
    private Boolean isUploadSuccess = false;

    public UploadMedia() {
    }

    /**
     * Assigns the flags as given, so passing null overrides the defaults; isLocal and
     * isUploadSuccess then return null, which throws if unboxed.
     */
    public UploadMedia(String path, String mimeType, Boolean isLocal, Boolean isUploadSuccess) {
        this.path = path;
        this.mimeType = mimeType;
        this.isLocal = isLocal;
        this.isUploadSuccess = isUploadSuccess;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Boolean isLocal() {
        return isLocal;
    }

    public void setLocal(Boolean local) {
        isLocal = local;
    }

    public Boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(Boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    public static List<UploadMedia> toList(List<LocalMedia> localMedias) {
        List<UploadMedia> uploadMedias = new ArrayList<>();
        if (localMedias != null) {
            for (LocalMedia localMedia : localMedias) {
                UploadMedia uploadMedia = new UploadMedia();
                uploadMedia.setUploadSuccess(false);
                // Appending "" turns a null MIME type into the text "null" rather than a null
                // reference.
                uploadMedia.setMimeType(localMedia.getMimeType() + "");
                // Path choice: the compressed path when compressed; otherwise the real path when
                // it is non-empty; otherwise the plain path. For example, a file that is not
                // compressed and has an empty real path gets getPath().
                uploadMedia.setPath(localMedia.isCompressed() ? localMedia.getCompressPath() : StringUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getPath() : localMedia.getRealPath());
                uploadMedias.add(uploadMedia);
            }
        }
        return uploadMedias;
    }
}
