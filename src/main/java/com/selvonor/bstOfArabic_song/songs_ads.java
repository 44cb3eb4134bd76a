/*
 * Holds one listed app as a mutable record of name, package name and icon id, set by a
 * package-private constructor and exposed through plain getters and setters.
 */
package com.selvonor.bstOfArabic_song;

public class songs_ads {
    private String app_name;
    private String app_packageName;
    private int app_icon_id;

    /**
     * Arguments come as name, icon id, package name, so the int is second; app_id is stored as
     * app_icon_id.
     */
    songs_ads(String app_name, int app_id, String app_packageName){
        this.app_name=app_name;
        app_icon_id=app_id;
        this.app_packageName=app_packageName;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_icon_id(int app_icon_id) {
        this.app_icon_id = app_icon_id;
    }

    public void setApp_packageName(String app_packageName) {
        this.app_packageName = app_packageName;
    }




    public String getApp_name() {
        return app_name;
    }

    public int getApp_icon_id() {
        return app_icon_id;
    }

    public String getApp_packageName() {
        return app_packageName;
    }
}
