/*
 * Event payload carrying a refresh flag, set through the constructor or setRefresh, plus an
 * optional project id, focus type and message code that callers fill through setters after
 * construction.
 */
package com.briravio.thApp.bean;

public class RefreshMsgEvent {
    private boolean isRefresh;
    private String projectId;
    private String focusType;
    /**
     * Defaults to 0, and projectId and focusType stay null until set.
     */
    private int msgCode;

    public RefreshMsgEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getFocusType() {
        return focusType;
    }

    public void setFocusType(String focusType) {
        this.focusType = focusType;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }
}
