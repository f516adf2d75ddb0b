/*
 * Holds either a single data string or a name and count pair. Each constructor fills only its own
 * fields, so the getters for the other fields return null.
 */
package com.calrara.ui.agent.propertyview;

public class AdListingInfoModel {
    private String Name,count;
    private String data;

    public AdListingInfoModel(String data) {
        this.data = data;
    }

    public AdListingInfoModel(String name, String count) {
        Name = name;
        this.count = count;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return Name;
    }

    public String getCount() {
        return count;
    }


    }
