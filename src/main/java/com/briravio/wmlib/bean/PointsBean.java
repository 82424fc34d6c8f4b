/*
 * One points record: title, score and creation time, all kept as text.
 */
package com.briravio.wmlib.bean;

/**
 * describe： 积分明细的一条（ad_user/score/query/list）
 */
public class PointsBean {
    private String title;
    /**
     * Text so a sign can be kept; WmPointsAdapter shows "-3" as is and prefixes other values with
     * "+".
     */
    private String score;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
