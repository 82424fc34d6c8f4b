/*
 * A specialty with its numeric id, its display name and a selected flag.
 */
package com.briravio.wmlib.bean;

/**
 * describe： 专长（special/query_all 的一项，也是 MemberInfo.specialList 的一项）
 */
public class SpecialityBean {
    /**
     * An int, so a missing id reads as 0.
     */
    private int id;
    private String specialName;
    /**
     * Starts false and changes here only through setSelected.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSpecialName() {
        return specialName;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
