/*
 * Mirrors the live list reply, so one fastjson parse yields the activities with their pages nested
 * inside. ZbFragment parses each page of results into it, appends the activities, and opens
 * page.url when a row is tapped. The outer list is null when the reply lacks the key, and the
 * fragment treats that as a page with no rows.
 */
package com.briravio.thApp.bean;

import java.util.List;

/**
 * The live list reply: {activities: [...]}.
 */
public class ZBResponseBean {

    /**
     * Null when the reply has no activities key; an empty array gives an empty list.
     */
    private List<ActivitiesBean> activities;

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitiesBean> activities) {
        this.activities = activities;
    }

    /**
     * One live activity. ZBAdapter shows live_status 1 as live; for any other value it tells
     * planned from replay by start_time.
     */
    public static class ActivitiesBean {

        private String id;
        private String name;
        /**
         * An int, so a missing key reads as 0, which is not the live value 1.
         */
        private int live_status;
        /**
         * Null when the reply carries no page object.
         */
        private PageBean page;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLive_status() {
            return live_status;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * The live's page: cover image, start time and the page url.
         */
        public static class PageBean {

            private String live_img;
            /**
             * Kept as the raw string, so it must be parsed before it is compared with the clock.
             */
            private String start_time;
            private String url;

            public String getLive_img() {
                return live_img;
            }

            public void setLive_img(String live_img) {
                this.live_img = live_img;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
