package com.lanlaren.chieoboardreview.models;

/**
 * One leaderboard row as the server sends it; every field is kept as a String.
 */
public class TopUser {

    private String id;
    private String name;
    private String date;
    private String formatdate;
    /**
     * Kept as text for setText. Parse it before comparing, since "9" sorts after "10" as a String.
     */
    private String score;
    private String pickimage;

    public TopUser(String id, String name, String date, String formatdate, String score, String pickimage) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.formatdate = formatdate;
        this.score = score;
        this.pickimage = pickimage;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getPickimage() {
        return pickimage;
    }
}
