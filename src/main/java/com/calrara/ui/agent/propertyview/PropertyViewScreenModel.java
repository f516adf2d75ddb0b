/*
 * Holds one listing's activity figures as Gson decodes them from JSON. Each field is filled from
 * the key named in its @SerializedName, and the getters and setters only read or replace those
 * values. Every figure is kept as a String, so a caller must parse it before doing arithmetic.
 */
package com.calrara.ui.agent.propertyview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyViewScreenModel {

    @SerializedName("listing_id")
    @Expose
    private String listingId;
    @SerializedName("view_counter")
    @Expose
    private String viewCounter;

    @SerializedName("view")
    @Expose
    private String view;

    @SerializedName("calls")
    @Expose
    private String calls;

    @SerializedName("Inquiries")
    @Expose
    private String inquiries;


    @SerializedName("schedule_a_tour")
    @Expose
    private String scheduleATour;


    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getViewCounter() {
        return viewCounter;
    }

    public void setViewCounter(String viewCounter) {
        this.viewCounter = viewCounter;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getCalls() {
        return calls;
    }

    public void setCalls(String calls) {
        this.calls = calls;
    }

    public String getInquiries() {
        return inquiries;
    }

    public void setInquiries(String inquiries) {
        this.inquiries = inquiries;
    }

    public String getScheduleATour() {
        return scheduleATour;
    }

    public void setScheduleATour(String scheduleATour) {
        this.scheduleATour = scheduleATour;
    }


}
