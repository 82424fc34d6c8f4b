/*
 * A topic that can be picked for publishing; the picker returns its id and typeName to the caller.
 */
package com.briravio.wmlib.bean;

/**
 * describe： 发布话题（ad_other/ugc/query/ugcType 的一项）
 */
public class UgcTypeBean {
    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
