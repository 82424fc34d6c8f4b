/*
 * Plain holder for one column entry: cover, name and the address of its video list. All three are
 * strings that fastjson binds through the setters by key name.
 */
package com.briravio.thApp.bean;

/**
 * One TV column of "subarr_list"; datalinker lists its videos.
 */
public class LMBean {

    private String thumb;
    private String title;
    private String datalinker;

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

    public String getDatalinker() {
        return datalinker;
    }

    public void setDatalinker(String datalinker) {
        this.datalinker = datalinker;
    }
}
