package com.calrara.ui.propertydetails;

/**
 * One known feature or utility of a listing: its display name and its icon's drawable id.
 */
public class SpecificationsModel {
    private String name;
    /**
     * A drawable resource id, unlike SubtypeItemModel, which keeps its icon as text.
     */
    private int icon;

    public SpecificationsModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
