/*
 * Holds one heading's label and whether it is selected. The adapter reads the flag to pick the
 * text view and sets it again on each tap.
 */
package com.calrara.ui.listingsearches.property.advance;

public class HeadingModel {
    private String heading;
    private boolean isSelected;

    public HeadingModel(String heading, boolean isSelected) {
        this.heading = heading;
        this.isSelected = isSelected;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
