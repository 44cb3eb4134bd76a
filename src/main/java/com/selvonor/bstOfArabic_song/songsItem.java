/*
 * Holds one song entry as a mutable title, an int favPhoto value and a song id; the
 * package-private constructor sets all three, and plain getters and setters read and replace them.
 */
package com.selvonor.bstOfArabic_song;

public class songsItem {
    private  String Title;
    private int favPhoto;
    private int songID;

    songsItem(String t,int s,int id){
        this.Title=t;
        favPhoto=s;
        songID=id;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setFavPhoto(int favPhoto){
        this.favPhoto=favPhoto;
    }

    public  void setSongID(int id){
        songID=id;
    }

    public String getTitle(){
        return Title;
    }

    public int getFavPhoto(){
        return this.favPhoto;
    }

    public int getSongID(){
        return songID;
    }
}
