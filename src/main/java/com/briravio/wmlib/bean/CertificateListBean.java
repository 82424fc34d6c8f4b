/*
 * Holds one certificate entry as shown by WmZSListAdapter, which reads the type name, status and
 * image address; being Serializable, an entry can travel in an Intent or Bundle.
 */
package com.briravio.wmlib.bean;

import java.io.Serializable;

/**
 * describe： 我的证书列表的一项（Certificate/getCertificateList）
 */
public class CertificateListBean implements Serializable {
    private String id;
    /**
     * An int, unlike the text id above, so a missing value reads as 0.
     */
    private int certificateTypeId;
    private String certificateTypeName;
    /**
     * 证书图片地址
     */
    private String certificateCount;
    /**
     * 1 待审核，2 审核通过，3 审核驳回
     */
    private int certificateStatus;
    private String aduitText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCertificateTypeId() {
        return certificateTypeId;
    }

    public void setCertificateTypeId(int certificateTypeId) {
        this.certificateTypeId = certificateTypeId;
    }

    public String getCertificateTypeName() {
        return certificateTypeName;
    }

    public void setCertificateTypeName(String certificateTypeName) {
        this.certificateTypeName = certificateTypeName;
    }

    public String getCertificateCount() {
        return certificateCount;
    }

    public void setCertificateCount(String certificateCount) {
        this.certificateCount = certificateCount;
    }

    /**
     * Returns 0 when no status was ever set, which WmZSListAdapter shows as an empty label.
     */
    public int getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(int certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getAduitText() {
        return aduitText;
    }

    public void setAduitText(String aduitText) {
        this.aduitText = aduitText;
    }
}
