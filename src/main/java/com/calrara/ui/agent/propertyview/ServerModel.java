/*
 * Gson model for a listing's activity counts. It uses the same keys as PropertyViewScreenModel
 * except that it adds an emails count and has no view_counter. All counts are Strings and must be
 * parsed before use.
 */
package com.calrara.ui.agent.propertyview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerModel {

    @SerializedName("listing_id")
    @Expose
    private String listingId;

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

    /**
     * This is the only count here that PropertyViewScreenModel lacks, so converting between the
     * two models drops or leaves it unset.
     */
    @SerializedName("emails")
    @Expose
    private String emails;

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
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

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }
}
