/*
 * Plain holder for one category entry: id, display name and icon, each a string bound by fastjson
 * through its setter. The id is a string, so compare it with equals.
 */
package com.briravio.thApp.bean;

/**
 * One 随手拍 category (selectType): id, name and icon.
 */
public class PKCateTypeBean {

    private String id;
    private String typeName;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
