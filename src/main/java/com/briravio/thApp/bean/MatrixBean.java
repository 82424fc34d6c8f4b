/*
 * Plain data holder for one entry of a matrix list, built by fastjson through its implicit default
 * constructor and setters. FocusFragment parses the "matrix" array of the first response item into
 * a list of these and hands the whole list to a single column row.
 */
package com.briravio.thApp.bean;

public class MatrixBean {

    /**
     * id : 1
     * parentId : 0
     * parentName : 人物栏目
     * matrixName : 风云人物
     * matrixIcon : 风云人物
     * essayNumber : 10
     * attentionNumber : 10
     * zanNumber : 10
     * matrixUrl : null
     * type : gz_fbxg_czcp
     * attention : null
     * children : null
     */

    private int id;
    private int parentId;
    private String parentName;
    private String matrixName;
    private String matrixIcon;
    /**
     * The counters are primitive int, so a missing or null JSON value leaves them at 0 rather than
     * null.
     */
    private int essayNumber;
    private int attentionNumber;
    private int zanNumber;
    /**
     * matrixUrl, attention and children are typed Object, so any JSON value is accepted without
     * type checking; callers must inspect or cast the value before using it.
     */
    private Object matrixUrl;
    /**
     * A free-form string from the server, separate from the integer row-type constants used by the
     * list entities.
     */
    private String type;
    private Object attention;
    private Object children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getMatrixName() {
        return matrixName;
    }

    public void setMatrixName(String matrixName) {
        this.matrixName = matrixName;
    }

    public String getMatrixIcon() {
        return matrixIcon;
    }

    public void setMatrixIcon(String matrixIcon) {
        this.matrixIcon = matrixIcon;
    }

    public int getEssayNumber() {
        return essayNumber;
    }

    public void setEssayNumber(int essayNumber) {
        this.essayNumber = essayNumber;
    }

    public int getAttentionNumber() {
        return attentionNumber;
    }

    public void setAttentionNumber(int attentionNumber) {
        this.attentionNumber = attentionNumber;
    }

    public int getZanNumber() {
        return zanNumber;
    }

    public void setZanNumber(int zanNumber) {
        this.zanNumber = zanNumber;
    }

    public Object getMatrixUrl() {
        return matrixUrl;
    }

    public void setMatrixUrl(Object matrixUrl) {
        this.matrixUrl = matrixUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getAttention() {
        return attention;
    }

    public void setAttention(Object attention) {
        this.attention = attention;
    }

    public Object getChildren() {
        return children;
    }

    public void setChildren(Object children) {
        this.children = children;
    }
}
