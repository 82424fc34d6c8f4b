/*
 * Carries one post: author, text, category, status and attached media, plus the reply text and
 * reply media. The media fields hold JSON arrays as plain strings, so readers must parse them
 * before use, and an absent one is null. Because the class implements Serializable, every field
 * type here must stay serializable for the Intent to carry it.
 */
package com.briravio.thApp.bean;

import java.io.Serializable;

/**
 * One 随手拍 post. material and backMaterial are JSON-array strings of urls; status "0" means
 * waiting for a reply. Serializable because it travels in an Intent.
 */
public class PKListBean implements Serializable {

    private String createName;
    private String avatar;
    private String updateTime;
    private String content;
    private String type;
    /**
     * A string, so status checks compare text; a number 0 would not match.
     */
    private String status;
    /**
     * Raw JSON text, not a list; parse it before counting or showing the items.
     */
    private String material;
    private String backText;
    private String backMaterial;

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getBackText() {
        return backText;
    }

    public void setBackText(String backText) {
        this.backText = backText;
    }

    public String getBackMaterial() {
        return backMaterial;
    }

    public void setBackMaterial(String backMaterial) {
        this.backMaterial = backMaterial;
    }
}
