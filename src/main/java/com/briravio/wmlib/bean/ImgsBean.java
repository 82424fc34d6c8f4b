/*
 * Plain holder pairing a media file name with its server address.
 */
package com.briravio.wmlib.bean;

/**
 * describe： 发布内容里的一个媒体文件（picUrlList / audioUrlList 的一项）：name 文件名，url 服务器地址
 */
public class ImgsBean {
    private String name;
    private String url;

    /**
     * Declared so an empty instance can still be built and filled through setters, since the
     * two-argument constructor would otherwise remove the default one.
     */
    public ImgsBean() {
    }

    public ImgsBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
