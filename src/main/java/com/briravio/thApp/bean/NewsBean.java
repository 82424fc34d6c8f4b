/*
 * Carries one news row for several list replies that share these keys. fastjson fills the fields
 * by name and leaves absent ones at null or false. Most fields stay strings as sent, so dateline
 * must be parsed before use. Because one class serves rows of several kinds, a row may lack fields
 * that another list always sends.
 */
package com.briravio.thApp.bean;

import java.util.List;

/**
 * One news row of the news-site lists (rs_lists, hds_list, tuijian, article). dateline is seconds
 * as a string; pictures are image urls; top marks recommended rows.
 */
public class NewsBean {

    private String id;
    /**
     * The name is kept exactly as the reply spells it, because fastjson matches on it.
     */
    private String medid_id;
    private String title;
    private String source;
    /**
     * A primitive, so a reply without this key reads as false, not null.
     */
    private boolean top;
    private String dateline;
    private String thumb;
    /**
     * Null when the key is missing; an empty array gives an empty list.
     */
    private List<String> pictures;
    private String linkerapp;
    private String video;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMedid_id() {
        return medid_id;
    }

    public void setMedid_id(String medid_id) {
        this.medid_id = medid_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getLinkerapp() {
        return linkerapp;
    }

    public void setLinkerapp(String linkerapp) {
        this.linkerapp = linkerapp;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
