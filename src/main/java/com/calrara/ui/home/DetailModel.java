package com.calrara.ui.home;

/**
 * One home-screen total: a heading such as "Projects" and its count as text.
 */
public class DetailModel {
    private String heading;
    /**
     * Kept as text and shown as given; it is never parsed as a number.
     */
    private String count;

    public DetailModel(String heading, String count) {
        this.heading = heading;
        this.count = count;
    }

    public String getHeading() {
        return heading;
    }

    public String getCount() {
        return count;
    }
}
