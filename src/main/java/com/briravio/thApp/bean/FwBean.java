/*
 * Holds one service group as the reply sends it: a heading and its entries, each with an icon, a
 * name and a target link. The nested class mirrors the JSON nesting, so fastjson fills both levels
 * from one parse.
 */
package com.briravio.thApp.bean;

import java.util.List;

/**
 * One service group of "severList": a title and its services.
 */
public class FwBean {

    private String title;
    /**
     * Null when the group has no list key in the reply.
     */
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One service: icon, name and the page it opens.
     */
    public static class ListBean {

        private String thumb;
        private String title;
        private String linkerapp;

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

        public String getLinkerapp() {
            return linkerapp;
        }

        public void setLinkerapp(String linkerapp) {
            this.linkerapp = linkerapp;
        }
    }
}
