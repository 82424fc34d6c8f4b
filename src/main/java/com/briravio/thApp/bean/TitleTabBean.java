/*
 * Describes one column tab: its title, a web link, a kind marker, a list address and a token. All
 * five are strings that fastjson binds through the setters by key name, and a key missing from the
 * reply leaves its field null. Callers use either the web link or the list address, depending on
 * the tab.
 */
package com.briravio.thApp.bean;

/**
 * One column tab of "lanmudingyue": a web link (linkerapp) or a list at datalinker whose kind is
 * told by subscriber.
 */
public class TitleTabBean {

    private String title;
    private String linkerapp;
    private String subscriber;
    private String datalinker;
    private String accesstoken;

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

    public String getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    public String getDatalinker() {
        return datalinker;
    }

    public void setDatalinker(String datalinker) {
        this.datalinker = datalinker;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }
}
