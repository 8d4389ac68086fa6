/*
 * One emoji face: its code name and file name, and how often the user picked it (the emoji table
 * of the bundled constant database).
 */
package com.weltario.sxchatapp.db.bean;

public class Emoji {

    private String english;
    private String filename;
    private int count;

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
