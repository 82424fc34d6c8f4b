/*
 * A category entry with an int id and a type name; CertificateListBean carries the same pair as
 * certificateTypeId and certificateTypeName.
 */
package com.briravio.wmlib.bean;

/**
 * describe： 证书分类（Certificate/getCertificateTypeList 的一项）
 */
public class ZSCateListBean {
    private int id;
    private String certificateTypeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCertificateTypeName() {
        return certificateTypeName;
    }

    public void setCertificateTypeName(String certificateTypeName) {
        this.certificateTypeName = certificateTypeName;
    }
}
