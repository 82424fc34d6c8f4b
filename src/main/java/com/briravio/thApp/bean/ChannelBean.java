/*
 * Plain holder for one channel entry: cover image, name, live page link and the slide flag, all
 * strings as sent. Because the flag stays a string, callers compare it as text. fastjson fills the
 * fields through the setters by key name.
 */
package com.briravio.thApp.bean;

/**
 * One TV or radio channel of "slidsarr_list"; zhibourl is its live page, ifslide a "0"/"1" flag.
 */
public class ChannelBean {

    private String thumb;
    private String title;
    private String zhibourl;
    private String ifslide;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZhibourl() {
        return zhibourl;
    }

    public void setZhibourl(String zhibourl) {
        this.zhibourl = zhibourl;
    }

    public String getIfslide() {
        return ifslide;
    }

    public void setIfslide(String ifslide) {
        this.ifslide = ifslide;
    }
}
