package com.calrara.ui.agent.propertyview;

/**
 * One rank or add-on that can be used on a listing, project or user: its name, icon, the
 * package's description and the credits text ("<count> units available").
 */
public class PackageRankModel {
    private String name;
    /**
     * icon has no getter; only name, description and credits are read back.
     */
    private int icon;
    private String description;
    /**
     * Display text such as "3 units available", not a number.
     */
    private String credits;

    public PackageRankModel(String name, int icon, String description, String credits) {
        this.name = name;
        this.icon = icon;
        this.description = description;
        this.credits = credits;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCredits() {
        return credits;
    }
}
