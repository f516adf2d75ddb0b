/*
 * Callback reporting a subtype's name and category code when selected or deselected.
 */
package com.calrara.ui.projects.addproject;

public interface PropertyTypeItemClicked {
    void onPropertyTypeItemClicked(String subtype, String type);
    void onUnSelectPropertyTypeItemClicked(String subtype, String type);
}
