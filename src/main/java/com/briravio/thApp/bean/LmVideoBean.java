package com.briravio.thApp.bean;

import java.io.Serializable;

/**
 * One video of a TV column ("rs_lists"). It travels in an Intent to TvDetailsActivity, hence
 * Serializable.
 */
public class LmVideoBean implements Serializable {

    private String id;
    private String title;
    private String thumb;
    private String video;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
