/*
 * Plain data holder for one ad entry: image, caption, project sign and link, all kept as strings
 * exactly as the reply gives them. fastjson fills it through the setters, so each field name must
 * match its reply key.
 */
package com.briravio.thApp.bean;

/**
 * One ad of "adlist". projectsign "wenming" opens the WM home, otherwise linkerapp is loaded.
 */
public class ADBean {

    private String thumb;
    private String title;
    private String projectsign;
    private String linkerapp;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectsign() {
        return projectsign;
    }

    public void setProjectsign(String projectsign) {
        this.projectsign = projectsign;
    }

    public String getLinkerapp() {
        return linkerapp;
    }

    public void setLinkerapp(String linkerapp) {
        this.linkerapp = linkerapp;
    }
}
