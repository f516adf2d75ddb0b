package com.calrara.ui.listingsearches.property.advance;

/**
 * One property subtype chip: its display name, its icon (a drawable resource id kept as text) and
 * whether it is selected.
 */
public class SubtypeItemModel {
    private String name;
    /**
     * Text, not an int: it has to be turned into a number before use as a resource id.
     */
    private String icon;
    /**
     * Only the selection changes after construction; name and icon have no setters.
     */
    private boolean selected;

    public SubtypeItemModel(String name, String icon, boolean selected) {
        this.name = name;
        this.icon = icon;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
