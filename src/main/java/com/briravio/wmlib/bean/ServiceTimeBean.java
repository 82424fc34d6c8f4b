/*
 * One service-time record, read from the list response's data array by WmListActivity.listResponse
 * and shown by WmServiceTimeAdapter.
 */
package com.briravio.wmlib.bean;

/**
 * describe： 服务时长明细的一条（ad_user/serviceTime/query/list）
 */
public class ServiceTimeBean {
    private String title;
    /**
     * Text, shown unchanged with a 小时 suffix; null shows as 0.
     */
    private String hours;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
